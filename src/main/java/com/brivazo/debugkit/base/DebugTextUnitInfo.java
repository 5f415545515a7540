package com.brivazo.debugkit.base;

/** A row showing a text after its title. */
public class DebugTextUnitInfo extends DebugUnitInfo {
    public final String text;

    public DebugTextUnitInfo(String id, String title, String text) {
        super(id, title);
        this.text = text;
    }
}
