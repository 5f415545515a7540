package com.brivazo.debugkit.base;

/**
 * One row of the debug kit screen: its id and its title.
 */
public abstract class DebugUnitInfo {
    public final String id;
    public final String title;

    protected DebugUnitInfo(String id, String title) {
        this.id = id;
        this.title = title;
    }
}
