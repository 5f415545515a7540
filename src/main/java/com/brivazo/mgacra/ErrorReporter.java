/*
 * Installs itself as the process-wide handler for uncaught exceptions, builds a report for each
 * crash and sends it on a SendWorker thread. The crash thread and throwable are kept in fields so
 * DefaultHandlerThread can wait for the send and then pass them to the previous handler or end the
 * process. setReportSender also schedules a resend, two seconds later, of reports saved by earlier
 * failed sends.
 */
package com.brivazo.mgacra;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brivazo.mgacra.collector.CrashReportData;
import com.brivazo.mgacra.collector.CrashReportDataFactory;
import com.brivazo.mgacra.sender.HttpReportSender;
import com.brivazo.mgacra.sender.ReportSender;
import com.brivazo.mgacra.sender.ReportSenderException;
import com.brivazo.mgacra.utils.CrashReportFinder;
import com.brivazo.mgacra.utils.ParamsHelper;

import java.util.Iterator;
import java.util.Set;

public class ErrorReporter implements Thread.UncaughtExceptionHandler {
	private final Context mContext;
	private final CrashReportDataFactory mCrashReportDataFactory;
	private ReportSender mReportSender;
	private Throwable unhandledThrowable;
	private Thread brokenThread;

	private final Thread.UncaughtExceptionHandler mDfltExceptionHandler;

	ErrorReporter(Context context) {
		this.mContext = context;
		mCrashReportDataFactory = new CrashReportDataFactory(context);
		// The previous handler is read before this object replaces it, so later delegation reaches
		// that handler instead of looping back into this one.
		mDfltExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread t, Throwable e) {
		try {
			brokenThread = t;
			unhandledThrowable = e;
			handleException(e);
		} catch (Throwable throwable) {
			if (mDfltExceptionHandler != null) {
				mDfltExceptionHandler.uncaughtException(t, e);
			}
		}
	}

	SendWorker startSendingReports(String reportKey, CrashReportData report) {
		final SendWorker sender = new SendWorker(mContext, mReportSender,  reportKey, report);
		sender.start();
		return sender;
	}

	private void handleException(Throwable e) {
		if (e != null) {
			// Event type 0 marks an uncaught crash; MGACRA uses 1 for caught exceptions and 2 for
			// stack strings.
			CrashReportData crashReport = mCrashReportDataFactory.createCrashData(e, 0);
			SendWorker sendWorker = startSendingReports(ParamsHelper.getIntance().getReportKeyName(), crashReport);
			
			// Final handling joins the send worker first, so the report is sent or saved before
			// the process may end.
			DefaultHandlerThread defaultHandlerThread = new DefaultHandlerThread(sendWorker);
			defaultHandlerThread.start();
		}
	}

	public void setReportSender(ReportSender sender) {
		this.mReportSender = sender;
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				try {
					checkReportsOnApplicationStart();
				} catch (Throwable th) {
				}
			}
		}, 2000);
	}

	private void checkReportsOnApplicationStart() {
		CrashReportFinder finder = CrashReportFinder.getInstance(mContext);
		final Set<String> keysSet = finder.getCrashReportKey();
		if (keysSet != null && keysSet.size() != 0) {
			int count = 0;
			Iterator<String> iterator = keysSet.iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				// At most five stored reports are resent per start; at the sixth key the method
				// returns and leaves the rest for a later start.
				if (count < 5) {
					final CrashReportData crashReportData = CrashReportFinder.getInstance(mContext).getCrashReportDataByKey(key);
					if (crashReportData != null) {
						count++;
						final String finalKey = key;
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									new HttpReportSender(mContext).sendCustomCrash(crashReportData);
									// The saved key is deleted after a successful send or a
									// RuntimeException, but kept after a ReportSenderException so
									// it is retried.
									CrashReportFinder.getInstance(mContext).deleteKeyFromSp(finalKey);
								} catch (RuntimeException e) {
									CrashReportFinder.getInstance(mContext).deleteKeyFromSp(finalKey);
								} catch (ReportSenderException e) {
								}
							}
						}).start();
					}
					
				} else {
					return;
				}
			}
		}
	}

	class DefaultHandlerThread extends Thread {
		SendWorker sendWorker;
		public DefaultHandlerThread(SendWorker _sendWorker) {
			sendWorker = _sendWorker;
		}

		@Override
		public void run() {
			try {
				if (sendWorker != null) {
					sendWorker.join();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// When isDebugable or shouldInit returns true, the previous handler gets the crash;
			// otherwise the process is killed and exits with status 1.
			if (ParamsHelper.getIntance().isDebugable(mContext) && mDfltExceptionHandler != null) {
				mDfltExceptionHandler.uncaughtException(brokenThread, unhandledThrowable);
			} else if (ParamsHelper.getIntance().shouldInit(mContext) && mDfltExceptionHandler != null) {
				mDfltExceptionHandler.uncaughtException(brokenThread, unhandledThrowable);
			} else {
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(1);
			}
		}
	}
}
