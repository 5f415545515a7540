package com.brivazo.debugkit.base;

import java.util.ArrayList;

/** A row with a choice among values after its title. */
public class DebugSpinnerUnitInfo extends DebugUnitInfo {
    public final ArrayList<String> values;

    public DebugSpinnerUnitInfo(String id, String title, ArrayList<String> values) {
        super(id, title);
        this.values = values;
    }
}
