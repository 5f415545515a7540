/*
 * Reports used memory as total RAM minus what ActivityManager says is available, both in bytes and
 * as a percentage of total. Total is read once in the constructor from the first line of
 * /proc/meminfo, which is given in kB and multiplied by 1024.
 */
package com.brivazo.base.utils.mobileinfo;

import android.app.ActivityManager;
import android.content.Context;

import com.bellano.app.MGApp;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

public class MemoryUsageInfo {
	private long totalMem = 0;
	private ActivityManager am = null;

	public MemoryUsageInfo() {
		BufferedReader reader = null;
		am = (ActivityManager) MGApp.sApp
				.getSystemService(Context.ACTIVITY_SERVICE);
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(
					"/proc/meminfo")));
			String[] toks = reader.readLine().split("\\s+"); // e.g. "MemTotal: 1887168 kB"
			if (toks.length >= 2) {
				totalMem = Long.parseLong(toks[1]) * 1024;
			}
		} catch (NumberFormatException nfe) {
		} catch (IOException ioe) {
		} catch (Exception ex) {
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public String getMemUsageRatio() {
		// getMemUsage never returns a negative, so this parses 0 at least. Example: total
		// 2000000000 and available 500000000 give 1500000000 used and a ratio of 75.00.
		long memUse = Long.parseLong(getMemUsage());
		// If /proc/meminfo could not be read, total stays 0 and the ratio is 0.00.
		if (totalMem <= 0) {
			return "0.00";
		} else {
			return String.format(Locale.US, "%.2f", ((double) memUse * 100 / (double) totalMem));
		}
	}

	public String getMemUsage() {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		long memuse = totalMem - mi.availMem;
		if (memuse <= 0) {
			return "0";
		}
		return memuse + "";
	}
}
