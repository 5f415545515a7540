package com.brivazo.base.utils.mobileinfo;

import java.util.ArrayList;
import java.util.List;

/**
 * statistics the info of mobile every interval in total time
 * */
public class MobileInfoApi {

	/**
	 * stats the mobile info in time
	 * 
	 * @param interval
	 *          at what interval (seconds) gets stats
	 * @param time
	 *          the total time of the stats
	 * @param infoProc
	 *          stats info processor
	 * */
	public static void statsMobileInfo(int interval, int time, InfoProc infoProc) {
		// Only one sampling thread runs at a time. The flag is cleared before the thread is
		// started.
		synchronized (InfoThread.class) {
			if (InfoThread.isValidated) {
				InfoThread.isValidated = false;
				new InfoThread(interval, time, infoProc).start();
			}
		}
	}

	/**
	 * statistics processor
	 * */
	public interface InfoProc {
		 public void onSuccess(List<MobileInfo> infoList);

		 public void onFailure();
	}

	private static class InfoThread extends Thread {
		private int interval;
		private int totalTime;
		private InfoProc iProc;
		private static volatile boolean isValidated = true;

		public InfoThread(int interval, int totalTime, InfoProc infoProc) {
			this.interval = interval;
			this.totalTime = totalTime;
			this.iProc = infoProc;
		}

		@Override
		public void run() {
			try {
			MobileInfoHelper infoHelper = MobileInfoHelper.getInstance();
			List<MobileInfo> infoList = new ArrayList<MobileInfo>();
			// The sample count is totalTime / interval: interval 10 and time 60 give 6 samples,
			// each taken after a sleep. An interval of 0 throws ArithmeticException.
			for (int i = 0; i < totalTime / interval; ++i) {
				try {
					Thread.sleep(interval * 1000);
					infoList.add(infoHelper.getMobileInfo());
				} catch (InterruptedException e) {
				}
			}
			// onSuccess and onFailure run on this worker thread, not the caller's.
			if (infoList.size() > 0) {
				iProc.onSuccess(infoList);
			} else {
				iProc.onFailure();
			}
			} finally {
			isValidated = true;
			}
		}
	}
}
