package com.brivazo.debugkit.base;

/** A row with an input box (with a hint) after its title. */
public class DebugEditUnitInfo extends DebugUnitInfo {
    public final String hint;

    public DebugEditUnitInfo(String id, String title, String hint) {
        super(id, title);
        this.hint = hint;
    }
}
