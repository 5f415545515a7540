package com.brivazo.woodpecker;

import android.text.TextUtils;

/**
 * One page in the page trace: named by ptpPage when given, else by its url without the query.
 */
public class PtpPage {
    private final String mPtpUrl;

    public PtpPage(String pageUrl, String ptpPage) {
        if (!TextUtils.isEmpty(ptpPage)) {
            mPtpUrl = ptpPage;
        } else {
            mPtpUrl = pageUrl == null ? "" : pageUrl.replaceAll("\\?.*$", "");
        }
    }

    public String getPtpUrl() {
        return mPtpUrl;
    }

    /** Makes this the current page of the trace (on resume). */
    public void updateSelf2Global() {
        Woodpecker.instance().enter(mPtpUrl);
    }
}
