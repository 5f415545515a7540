package com.bellano.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a link: an app address such as "ids://login" reaches the screen whose intent filter takes it, a web
 * address whatever shows web pages.
 */
public class MG2Uri {

    /**
     * Starts an ACTION_VIEW intent on uri, in a new task when context is no Activity. A link that no screen takes
     * is logged and dropped.
     */
    public static void toUriAct(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
