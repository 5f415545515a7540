package com.brivazo.debugkit.callback;

import android.content.Context;

/** A button row was clicked. */
public interface DebugButtonCallback {
    void onUnitButtonClicked(String unitId, Context context);
}
