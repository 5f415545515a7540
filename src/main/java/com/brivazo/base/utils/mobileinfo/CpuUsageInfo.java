/*
 * Estimates CPU busy percentage from two readings of the aggregate first line of /proc/stat. The
 * public constructor takes the first reading. Each getCpuUsageRatio call takes a new one, compares
 * it with the last and keeps it as the baseline for the next call, so the result covers the time
 * since the previous call.
 */
package com.brivazo.base.utils.mobileinfo;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

public class CpuUsageInfo {

	private static CpuUsageInfo currentSate;
	private long idle = 0;
	private long cpu = 0;

	public CpuUsageInfo() {
		parseCpuInfo();
	}

	private CpuUsageInfo(long idle, long cpu) {
		this.idle = idle;
		this.cpu = cpu;
	}

	private String getCpuSnapShot() {
		BufferedReader reader = null;
		String str = null;
		try {
			reader =
			    new BufferedReader(new InputStreamReader(
			        new FileInputStream("/proc/stat")));
			str = reader.readLine();
		} catch (IOException ex) {
		} catch (Exception ex) {
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException ex) {
				}
			}
		}
		return str;
	}

	private void parseCpuInfo() {
		String load = getCpuSnapShot();
		String[] toks;
		if (!TextUtils.isEmpty(load)) {
			toks = load.split("\\s+");
			// After the leading cpu label the tokens are user, nice, system, idle, iowait, irq and
			// softirq; idle is kept apart and the other six are summed as busy time.
			if (toks.length >= 8) {
				try {
					idle = Long.parseLong(toks[4]);
					cpu = Long.parseLong(toks[1]) + Long.parseLong(toks[2])
					    + Long.parseLong(toks[3]) + Long.parseLong(toks[5])
					    + Long.parseLong(toks[6]) + Long.parseLong(toks[7]);
				} catch (NumberFormatException nfe) {
				}
			}
		}
	}

	public String getCpuUsageRatio() {
		CpuUsageInfo previousState = new CpuUsageInfo(idle, cpu);
		parseCpuInfo();
		long currentCPU = cpu;
		long previousCPU = previousState.cpu;
		long currentCPU_delta = Math.abs(currentCPU - previousCPU);

		// Example: from busy 1000 and idle 5000 to busy 1300 and idle 5700, total is 6000,
		// totalDelta 1000, and the result is 30.00.
		long total = currentCPU_delta + idle;
		long totalDelta = Math.abs(total - previousState.idle);

		// No busy time since the last reading, or no change at all, reports 0.00.
		if (totalDelta == 0 || currentCPU_delta == 0) {
			return "0.00";
		} else {
			return String.format(Locale.US, "%.2f",
			    ((double) currentCPU_delta * 100 / (double) totalDelta));
		}
	}

}
