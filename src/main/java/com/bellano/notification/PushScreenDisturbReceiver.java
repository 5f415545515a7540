package com.bellano.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bellano.notification.access.PushConfigSwitch;

import java.util.Calendar;

/**
 * Registered for the minute tick while screen do-not-disturb is on: from 22:00 to 8:00 pushes come without sound
 * or vibration.
 */
public class PushScreenDisturbReceiver extends BroadcastReceiver {
    private static final int QUIET_FROM_HOUR = 22;
    private static final int QUIET_TO_HOUR = 8;

    @Override
    public void onReceive(Context context, Intent intent) {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        PushConfigSwitch.getInstance().setInQuietTime(hour >= QUIET_FROM_HOUR || hour < QUIET_TO_HOUR);
    }
}
