package com.bravomex.login.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class GDKeyboardUtils {

    /**
     * Hides the soft keyboard shown for the window that holds view.
     */
    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
