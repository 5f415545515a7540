package com.brivazo.debugkit.callback;

import android.content.Context;

/** A value was chosen in a choice row, or its title was clicked. */
public interface DebugSpinnerCallback {
    void onSpinnerValueChanged(String unitId, int index, String title, Context context);

    void onUnitTitleClicked(String unitId, Context context);
}
