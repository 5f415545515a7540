package com.bellano.util;

import android.content.Context;

/**
 * Links to the app's common screens.
 */
public class MGUriShortcut {

    public static void toLogin(Context context) {
        MG2Uri.toUriAct(context, "ids://login");
    }
}
