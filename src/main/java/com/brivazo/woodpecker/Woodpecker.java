package com.brivazo.woodpecker;

/**
 * The page trace ("ptp") of the app: the page now shown, the one before it and how many pages were shown.
 * Every event carries these three.
 */
public class Woodpecker {
    private static final Woodpecker sInstance = new Woodpecker();

    private String mPtpUrl = "";
    private String mPtpRef = "";
    private int mPtpCnt;

    public static Woodpecker instance() {
        return sInstance;
    }

    synchronized void enter(String ptpUrl) {
        if (!ptpUrl.equals(mPtpUrl)) {
            mPtpRef = mPtpUrl;
            mPtpUrl = ptpUrl;
            mPtpCnt++;
        }
    }

    public synchronized String getPtpUrl() {
        return mPtpUrl;
    }

    public synchronized String getPtpRef() {
        return mPtpRef;
    }

    public synchronized int getPtpCnt() {
        return mPtpCnt;
    }
}
