package com.brivazo.mgacra;

import android.content.Context;

import com.brivazo.mgacra.collector.CrashReportData;
import com.brivazo.mgacra.sender.ReportSender;
import com.brivazo.mgacra.sender.ReportSenderException;
import com.brivazo.mgacra.utils.CrashReportFinder;

/**
 * Sends one report on its own thread. ErrorReporter joins it before handing on or ending a crash.
 */
final class SendWorker extends Thread {

	private final Context mContext;
	private ReportSender mReportSender;
	private String mReportKey;
	private CrashReportData mCrashReportData;

	/**
	 * <p>Constructor for SendWorker.</p>
	 *
	 * @param context a {@link android.content.Context} object.
	 * @param sender a {@link com.brivazo.mgacra.sender.ReportSender} object.
	 */
	public SendWorker(Context context, ReportSender sender, String reportKey, CrashReportData crashReportData) {
		mContext = context;
		mReportSender = sender;
		mReportKey = reportKey;
		mCrashReportData = crashReportData;
	}

	/**
	 * {@inheritDoc}
	 *
	 * Send the report.
	 */
	@Override
	public void run() {
		// Send the report; keep it for a later retry if sending fails.
		if (mCrashReportData != null && mReportSender != null) {
			// If setReportSender was never called, the report is neither sent nor stored.
			try {
				mReportSender.send(mCrashReportData);
			} catch (ReportSenderException e) {
				// Only ReportSenderException stores the report. Any other exception ends the
				// thread unsent.
				CrashReportFinder.getInstance(mContext).saveCrashReportKey(mReportKey, mCrashReportData);
			}
		}
	}
}
