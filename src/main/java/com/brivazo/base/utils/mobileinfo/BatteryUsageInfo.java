/*
 * Reads the latest battery-changed sticky broadcast and formats the charge as a two-decimal
 * percentage, falling back to "50.00" whenever the status, level or scale is missing or anything
 * throws.
 */
package com.brivazo.base.utils.mobileinfo;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.bellano.app.MGApp;

import java.util.Locale;

public class BatteryUsageInfo {
	public String getBatteryUsageRatio() {
		String result = "50.00";
		IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		try {
			Intent batteryStatus = MGApp.sApp.registerReceiver(null, ifilter);
			if (batteryStatus == null) {
				result = "50.00";
			} else {
				int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL,
				    -1);
				int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE,
				    -1);
				if (level == -1 || scale <= 0) {
					result = "50.00";
				} else {
					// Example: level 37 on scale 50 gives 74.00; Locale.US keeps the decimal point
					// a dot.
					result = String.format(Locale.US, "%.2f",
					    ((float) level * 100 / scale));
				}
			}
		} catch (Throwable e) {
			result = "50.00";
		}
		return result;
	}
}
