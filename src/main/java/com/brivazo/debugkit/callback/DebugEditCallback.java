package com.brivazo.debugkit.callback;

import android.content.Context;

/** The enter key was pressed in an input row. */
public interface DebugEditCallback {
    void onKeyboardEnterClicked(String unitId, String input, Context context);
}
