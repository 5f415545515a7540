/*
 * Drives a fragment's page tracking from its lifecycle: onCreate restores or derives the refer url
 * and a five-entry refer list, pageEvent sets the page url and submits the page, and onResume and
 * onPause report page start and end for it. Urls and the PtpPage are read and written through the
 * fragment, while the two flags here track recreation and the first resume.
 */
package com.brivazo.vegetaglass;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.brivazo.collectionpipe.proxy.MGAppState;
import com.brivazo.collectionpipe.proxy.MGCollectionPipe;
import com.brivazo.collectionpipe.proxy.MGPathStatistics;
import com.brivazo.woodpecker.PtpPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Page tracking of a fragment, like PageActivityProxy for activities. All state lives in the fragment;
 * a fragment with mNoPageEvent set sends no page events.
 */
public class PageFragmentProxy {
    private final ProxyFragmentInterface mFragment;
    /**
     * Set when restored from saved state; suppresses the first page event after recreation, then
     * cleared.
     */
    private boolean mIsRecreated;
    /**
     * Passed to pageStart; true only until the first onPause.
     */
    private boolean mIsFirstIn = true;

    public PageFragmentProxy(ProxyFragmentInterface fragment) {
        mFragment = fragment;
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mIsRecreated = savedInstanceState.getBoolean(mFragment.KEY_IS_RECREATE(), false);
            mFragment.setPageUrl(savedInstanceState.getString(mFragment.KEY_CURRENT_URL()));
        }
        if (savedInstanceState != null && !TextUtils.isEmpty(savedInstanceState.getString(mFragment.KEY_REFER_URL()))) {
            mFragment.setReferUrl(savedInstanceState.getString(mFragment.KEY_REFER_URL()));
            mFragment.setReferUrls(savedInstanceState.getStringArrayList(mFragment.KEY_REFER_URLS()));
        } else {
            mFragment.setReferUrl(MGPathStatistics.getInstance().get("current_url"));
            ArrayList<String> refs = new ArrayList<String>(MGPathStatistics.getInstance().getRefs());
            refs.add(mFragment.getReferUrl());
            mFragment.setReferUrls(refs);
            fillRefs();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        // Marks the restored fragment as recreated, so its next pageEvent does not resend the
        // page.
        outState.putBoolean(mFragment.KEY_IS_RECREATE(), true);
        outState.putString(mFragment.KEY_REFER_URL(), mFragment.getReferUrl());
        outState.putStringArrayList(mFragment.KEY_REFER_URLS(), mFragment.getReferUrls());
        outState.putString(mFragment.KEY_CURRENT_URL(), mFragment.getPageUrl());
    }

    public void onResume(Activity activity) {
        // Until pageEvent sets a page url, resume and pause report nothing.
        if (mFragment.getmNoPageEvent() || TextUtils.isEmpty(mFragment.getPageUrl())) {
            return;
        }
        MGPathStatistics.getInstance().submitPage(mFragment.getPageUrl(), mFragment.getReferUrl(), mFragment.getReferUrls());
        if (mFragment.getPtpPage() != null) {
            mFragment.getPtpPage().updateSelf2Global();
        }
        MGAppState.getInstance().activityResume(activity, mFragment.getPageUrl());
        Map<String, Object> extraInfo = new HashMap<String, Object>();
        extraInfo.put("referUrl", mFragment.getReferUrl());
        MGCollectionPipe.instance().pageStart(mFragment.getPageUrl(), mIsFirstIn, extraInfo);
    }

    public void onPause(Activity activity) {
        // Cleared even for fragments that send no page events.
        mIsFirstIn = false;
        if (mFragment.getmNoPageEvent() || TextUtils.isEmpty(mFragment.getPageUrl())) {
            return;
        }
        MGCollectionPipe.instance().pageEnd(mFragment.getPageUrl());
        MGAppState.getInstance().activityPause(activity, mFragment.getPageUrl());
    }

    public void pageEvent() {
        pageEvent(mFragment.getPageUrl(), mFragment.getReferUrl());
    }

    public void pageEvent(String pageUrl) {
        pageEvent(pageUrl, mFragment.getReferUrl());
    }

    public void pageEvent(String pageUrl, String referUrl) {
        pageEvent(pageUrl, referUrl, null);
    }

    public void pageEvent(String pageUrl, String referUrl, Map<String, Object> actionInfo) {
        if (TextUtils.isEmpty(pageUrl)) {
            return;
        }
        mFragment.setPageUrl(pageUrl);
        if (!TextUtils.isEmpty(referUrl)) {
            mFragment.setReferUrl(referUrl);
        }
        if (mFragment.getReferUrls() == null) {
            mFragment.setReferUrls(new ArrayList<String>());
        }
        if (mFragment.getReferUrls().isEmpty()) {
            mFragment.getReferUrls().add(mFragment.getReferUrl());
        } else {
            // The last refer entry is this page's refer url, so it is replaced rather than
            // appended.
            mFragment.getReferUrls().set(mFragment.getReferUrls().size() - 1, mFragment.getReferUrl());
        }
        fillRefs();
        mFragment.setPtpPage(new PtpPage(pageUrl, null));
        // The page is submitted to path statistics even when no page event is sent.
        MGPathStatistics.getInstance().submitPage(pageUrl, mFragment.getReferUrl(), mFragment.getReferUrls());
        if (!mIsRecreated && !mFragment.getmNoPageEvent()) {
            MGCollectionPipe.instance().page(pageUrl, mFragment.getReferUrl(), mFragment.getReferUrls(), actionInfo);
        }
        // Cleared after one call, so later pageEvent calls send again.
        mIsRecreated = false;
    }

    /** Keeps exactly five refer urls, padding with "" in front or dropping the oldest. */
    public void fillRefs() {
        if (mFragment.getReferUrls() == null) {
            mFragment.setReferUrls(new ArrayList<String>());
        }
        ArrayList<String> refs = mFragment.getReferUrls();
        while (refs.size() < 5) {
            // Pads at the front, e.g. [x, y] becomes ["", "", "", x, y].
            refs.add(0, "");
        }
        while (refs.size() > 5) {
            refs.remove(0);
        }
    }
}
