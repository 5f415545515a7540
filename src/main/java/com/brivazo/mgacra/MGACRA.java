/*
 * Static entry point that sets up crash reporting once and routes reports and user context to the
 * shared parameter maps of HttpReportSender and, when enabled, to the Bugly CrashReport library.
 * init creates the ErrorReporter that takes over uncaught exceptions; the other methods read
 * mContext and so rely on init having run. Caught exceptions and stack strings are sent on
 * background threads and saved through CrashReportFinder when sending fails, for a resend on a
 * later start.
 */
package com.brivazo.mgacra;

import android.content.Context;
import android.text.TextUtils;

import com.brivazo.mgacra.collector.CrashReportData;
import com.brivazo.mgacra.collector.CrashReportDataFactory;
import com.brivazo.mgacra.listeners.CatchCrashListener;
import com.brivazo.mgacra.sender.HttpReportSender;
import com.brivazo.mgacra.sender.ReportSenderException;
import com.brivazo.mgacra.utils.CrashReportFinder;
import com.brivazo.mgacra.utils.ParamsHelper;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.LinkedList;
import java.util.Map;

public class MGACRA {
    private static Context mContext;
    private static ErrorReporter errorReporterSingleton;

    static CatchCrashListener sCatchCrashListener;
    static boolean sIsSupportBugly = true;

    public static void init(Context context) {
	// Overloads without an id pass a fixed literal id, and those without a debug flag pass false.
	init(context, true);
    }

    public static void init(Context context, boolean isSupportBugly) {
	init(context, isSupportBugly, "BUGLY_APP_ID", false);
    }

    public static void init(Context context, boolean isSupportBugly, boolean isDebugMode) {
	init(context, isSupportBugly, "BUGLY_APP_ID", isDebugMode);
    }

    public static void init(Context context, String bulgyAppId) {
	init(context, true, bulgyAppId, false);
    }

    public static void init(Context context, String bulgyAppId, boolean isDebugMode) {
	init(context, true, bulgyAppId, isDebugMode);
    }

    private static void init(Context context, boolean isSupportBugly, String bulgyAppId, boolean isDebugMode) {
	// Only the first call with a non-empty id does anything; later calls leave the existing
	// reporter and settings unchanged.
	if(mContext == null && !TextUtils.isEmpty(bulgyAppId)) {
	    mContext = context;
	    errorReporterSingleton = new ErrorReporter(mContext);
	    sIsSupportBugly = isSupportBugly;
	    if (sIsSupportBugly) {
		// A failure while configuring Bugly is printed and ignored, and the ErrorReporter stays
		// installed.
		try {
		    CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(mContext);
		    userStrategy.setAppChannel(ParamsHelper.getIntance().getChannel(mContext));
		    userStrategy.setAppVersion(mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName);
		    userStrategy.setDeviceID(ParamsHelper.getIntance().getDeviceId(context));
		    CrashReport.initCrashReport(mContext, bulgyAppId, isDebugMode, userStrategy);
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	}
    }

    public static ErrorReporter getErrorReporter() {
	if (errorReporterSingleton == null) {
	    throw new IllegalStateException("Cannot access ErrorReporter before MGACRA#init");
	}
	return errorReporterSingleton;
    }

    /**
     * url 变化时，先把旧的 url 记入引用链
     */
    public static void setInfo(String key, String value) {
	// Empty keys and null values are ignored, and a value equal to the stored one ignoring case is
	// not stored again, so repeating a url adds nothing to the referrer list.
	if (TextUtils.isEmpty(key) || value == null) {
	    return;
	}
	Object current = HttpReportSender.getParams().get(key);
	if (current != null && value.equalsIgnoreCase(current.toString())) {
	    return;
	}

	// For the url key, the old value is pushed onto the referrer list before it is overwritten.
	if ("url".equalsIgnoreCase(key)) {
	    linkToUrlList();
	}

	HttpReportSender.getParams().put(key, value);
    }

    private static void linkToUrlList() {
	LinkedList<String> referList = HttpReportSender.getReferUrlList();
	Map map = HttpReportSender.getParams();
	// Before any url has been set, the head entry is the literal launchApp.
	if (map.get("url") == null) {
	    referList.add(0, "launchApp");
	} else {
	    referList.add(0, map.get("url").toString()); //把当前url设置为link列表的第一项
	}

	// New entries go to the head, so the oldest is at the tail; with ten entries an eleventh is
	// added and the tail removed, keeping ten.
	if (referList.size() > 10) { //最多链接10个url
	    referList.remove(referList.size() - 1);
	}
    }

    public static void setInfoForBugly(String key, String value) {
	if(sIsSupportBugly) {
	    CrashReport.putUserData(mContext, key, value);
	}
    }

    public static void setUserId(String userId) {
	// The user id goes into the extra parameters that CrashReportDataFactory writes into each
	// report's extra JSON.
	HttpReportSender.getExtraParams().put("uid", userId);
	if(sIsSupportBugly) {
	    CrashReport.setUserId(userId);
	}
    }

    public static void setHotfix(String hotfix) {
	HttpReportSender.getParams().put("hotfix", hotfix);
	if(sIsSupportBugly) {
	    CrashReport.putUserData(mContext, "hotfix", hotfix);
	}
    }

    public static void setLog(String log) {
	HttpReportSender.setLog(log);
    }

    public static void setUserName(String useName){
	HttpReportSender.getExtraParams().put("uname", useName);
    }

    public static void sendCatchCrash(Throwable throwable) {
	sendCatchCrash(throwable, null);
    }

    public static void sendCatchCrash(Throwable throwable, Map<String, String> extraData) {
	// Caught exceptions use event type 1 and may add caller entries to the extra JSON;
	// sendStackCrash uses type 2 for a ready-made stack string.
	CrashReportData reportData = new CrashReportDataFactory(mContext).createCrashData(throwable, 1, extraData);
	sendCrash(reportData);

	if(sIsSupportBugly) {
	    CrashReport.postCatchedException(throwable);
	}

	if(sCatchCrashListener != null) {
	    sCatchCrashListener.onCatchCrash(throwable);
	}
    }

    public static void sendStackCrash(String logStack) {
	CrashReportData reportData = new CrashReportDataFactory(mContext).createReportData(logStack, 2);
	sendCrash(reportData);
    }

    static void sendCrash(final CrashReportData crashReportData) {
	if(crashReportData != null) {
	    final String reportKey = ParamsHelper.getIntance().getReportKeyName();
	    try {
		// Sending runs on a new thread; a ReportSenderException there saves the report under the
		// key for the resend pass at a later start.
		Thread thread = new Thread(new Runnable() {
		    @Override
		    public void run() {
			try {
			    new HttpReportSender(mContext).sendCustomCrash(crashReportData);
			} catch (ReportSenderException e) {
			    CrashReportFinder.getInstance(mContext).saveCrashReportKey(reportKey, crashReportData);
			}
		    }
		});
		thread.start();
	    } catch (IllegalMonitorStateException e) {
		CrashReportFinder.getInstance(mContext).saveCrashReportKey(reportKey, crashReportData);
	    } catch (InternalError internalError) {
		CrashReportFinder.getInstance(mContext).saveCrashReportKey(reportKey, crashReportData);
	    }
	}
    }

    public static void setCatchCrashListener(CatchCrashListener catchCrashListener) {
	sCatchCrashListener = catchCrashListener;
    }

    public static void removeCatchCrashListener() {
	sCatchCrashListener = null;
    }
}
