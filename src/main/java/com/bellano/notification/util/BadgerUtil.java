package com.bellano.notification.util;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

/**
 * Puts the unread count on the launcher icon, each maker's launcher in its own way.
 */
public class BadgerUtil {

    /**
     * MIUI reads the count from the notification's extraNotification; other systems have no such field and get none.
     */
    public static void applyToXiaomi(Notification notification, int count) {
        try {
            Object extra = notification.getClass().getDeclaredField("extraNotification").get(notification);
            extra.getClass().getDeclaredMethod("setMessageCount", int.class).invoke(extra, count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Samsung's launcher takes the count by broadcast, for the app's launcher activity.
     */
    public static void applyToSamsung(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launch.getComponent().getClassName());
        context.sendBroadcast(intent);
    }
}
