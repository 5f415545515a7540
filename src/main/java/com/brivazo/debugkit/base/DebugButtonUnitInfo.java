package com.brivazo.debugkit.base;

/** A row that is one button labelled with its title. */
public class DebugButtonUnitInfo extends DebugUnitInfo {
    public DebugButtonUnitInfo(String id, String title) {
        super(id, title);
    }
}
