/*
 * Holds the collection settings in one process-wide instance. Collection code reads them through
 * the ICollectionConfigOwn getters and changes them through the setters. Each field starts with a
 * default. Debug mode is first set from whether the app is built debuggable, using EnvConfig's
 * context when the instance is made. The file-size and time-difference setters fall back to their
 * defaults for zero or less, and the other setters store values as given.
 */
package com.brivazo.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.brivazo.collectionpipe.ICollectionConfigOwn;
import com.brivazo.commanager.service.MGService;

public class VegetaglassConfig extends MGService implements ICollectionConfigOwn {
    private static VegetaglassConfig sInstance;
    private static final String INVALID_APP_ID = "-1";
    private static final String DEFAULT_APP_ID = "-1";
    private static final String DEFAULT_URL_CRASH = "http://crash.example/mobile/crash_log/android";
    private boolean mNeedRefs = true;
    private boolean mEnableSocketNetWork = true;
    private boolean mEnableGzip = false;
    /**
     * This is also the value setMaxFileSize restores for non-positive input.
     */
    private long mMaxFileSize = 1024;
    /**
     * 10 * 1000 is 10000, which setMaxTimeDiff also restores for non-positive input.
     */
    private long mMaxTimeDiff = 10 * 1000;
    private String mCrashReportUrl = DEFAULT_URL_CRASH;
    private String mAppID = DEFAULT_APP_ID;
    private boolean mDebugMode;
    private String mCpsSource = "";
    private boolean mIsVip;

    public static VegetaglassConfig getInstance() {
        if (sInstance == null) {
            synchronized (VegetaglassConfig.class) {
                if (sInstance == null) {
                    sInstance = new VegetaglassConfig();
                }
            }
        }

        return sInstance;
    }

    private VegetaglassConfig() {
        // If EnvConfig has no context yet, mDebugMode stays false until it is set explicitly. The
        // constructor runs only once, so it is never re-read.
        Context context = EnvConfig.getInstance().getContext();
        if (context != null) {
            // True only when FLAG_DEBUGGABLE is set in the app's flags.
            mDebugMode = (0 != (context.getApplicationInfo().flags
                    & ApplicationInfo.FLAG_DEBUGGABLE));
        }
    }

    @Override
    public boolean socketNetWorkEnable() {
        return mEnableSocketNetWork;
    }

    @Override
    public void setSocketNetWork(boolean use) {
        this.mEnableSocketNetWork = use;
    }

    @Override
    public boolean gzipEnable() {
        return mEnableGzip;
    }

    @Override
    public long maxFileSize() {
        return mMaxFileSize;
    }

    @Override
    public long maxTimeDiff() {
        return mMaxTimeDiff;
    }

    @Override
    public String getCrashReportUrl() {
        return mCrashReportUrl;
    }

    @Override
    public boolean needRefs() {
        return mNeedRefs;
    }

    @Override
    public boolean debugModeEnable() {
        return mDebugMode;
    }

    @Override
    public void setGzipEnable(boolean use) {
        this.mEnableGzip = use;
    }

    @Override
    public void setMaxFileSize(long size) {
        // Example: 0 or -5 gives 1024, and 2048 stays 2048.
        mMaxFileSize = (size > 0) ? size:1024;
    }

    @Override
    public void setMaxTimeDiff(long time) {
        mMaxTimeDiff = (time > 0) ? time:10*1000;
    }

    @Override
    public void setCrashUrl(String url) {
        this.mCrashReportUrl = url;
    }

    @Override
    public void setNeedRefs(boolean need) {
        this.mNeedRefs = need;
    }

    @Override
    public void setDebugMode() {
        setDebugModeEnable(true);
    }

    @Override
    public void setDebugModeEnable(boolean enable) {
        this.mDebugMode = enable;
    }

    @Override
    public String getAppID() {
        return mAppID;
    }

    @Override
    public void setAppID(String appID) {
        // Stored as given. Null or an empty string is not replaced by DEFAULT_APP_ID.
        this.mAppID = appID;
    }

    @Override
    public String getCpsSource() {
        return mCpsSource;
    }

    @Override
    public void setCpsSource(String cpsSource) {
        this.mCpsSource = cpsSource;
    }

    @Override
    public void setIsVip(boolean isVip) {
        mIsVip = isVip;
    }

    @Override
    public boolean isVip() {
        return mIsVip;
    }

}
