/*
 * Holds the page-tracking logic shared by activities that implement ProxyInterface, keeping its
 * page state in the host through that interface. onCreate works out the page Uri and URL, either
 * from the launch intent or from saved state, and builds a referrer list that fillRefs keeps at
 * exactly five entries. onResume and onPause report page start and end, onStop reports how long
 * the page stayed visible, and pageEvent records a page view. mIsRecreated suppresses the first
 * page report after a state restore, and mIsFirstIn is true only until the first pause.
 */
package com.brivazo.vegetaglass;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.brivazo.collectionpipe.proxy.MGAppState;
import com.brivazo.collectionpipe.proxy.MGCollectionPipe;
import com.brivazo.collectionpipe.proxy.MGPathStatistics;
import com.brivazo.woodpecker.PtpPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PageActivityProxy {

    protected static final String KEY_IS_RECREATE = "key_is_recreate";
    /**
     * True when onCreate received a bundle saved by onSaveInstanceState; the next non-empty
     * pageEvent reads it to skip one page report and then clears it.
     */
    private boolean mIsRecreated = false;
    protected static final String KEY_REFER_URL = "referuri";
    protected static final String KEY_REFER_URLS = "referuris";
    protected static final String KEY_CURRENT_URL = "currenturi";

    /**
     * Set in onResume and read in onStop to work out how long the page stayed on screen.
     */
    private long mResumeTime;
    /**
     * Sent with pageStart; onPause clears it, so only the first resume reports true.
     */
    boolean mIsFirstIn = true;

    /**
     * Built by the four-argument pageEvent; stays null until then, and getPtpUrl returns "" while
     * it is null.
     */
    protected PtpPage mPtpPage;
    private ProxyInterface mProxyInterface;

    public PageActivityProxy(ProxyInterface proxyInterface){
        mProxyInterface = proxyInterface;
    }

    public void onCreate(Bundle savedInstanceState, Activity activity) {
        if (savedInstanceState != null) {
            mIsRecreated = savedInstanceState.getBoolean(KEY_IS_RECREATE,
                    false);
        }

        // The Uri comes from the intent data; the saved KEY_CURRENT_URL is used only if that is
        // null.
        if (activity.getIntent() == null) {
            mProxyInterface.setUri(null);
        } else {
            mProxyInterface.setUri(activity.getIntent().getData());
        }

        if (mProxyInterface.getUri() == null
                && savedInstanceState != null
                && !TextUtils.isEmpty(savedInstanceState
                .getString(KEY_CURRENT_URL))) {
            mProxyInterface.setUri(Uri.parse(savedInstanceState
                    .getString(KEY_CURRENT_URL)));
        }

        // With no Uri the page URL is "", never null, so later calls such as replaceAll in onStop
        // do not fail on a null.
        if (mProxyInterface.getUri() == null) {
            mProxyInterface.setPageUrl("");
        } else {
            mProxyInterface.setPageUrl(mProxyInterface.getUri().toString()
                    .replace("mgjclient://", "mgj://")
                    .replace("_mgj_plugin", ""));
            // 用规范化后的地址回写Uri
            mProxyInterface.setUri(Uri.parse(mProxyInterface.getPageUrl()));
        }
        // A restored instance reuses its saved referrer and list. A new page takes the current URL
        // from path statistics as its referrer and copies the global referrer list, so appending
        // that referrer does not change the shared list.
        if (savedInstanceState != null
                && !TextUtils.isEmpty(savedInstanceState
                .getString(KEY_REFER_URL))) {
            mProxyInterface.setReferUrl(savedInstanceState
                    .getString(KEY_REFER_URL));
            mProxyInterface.setReferUrls(savedInstanceState
                    .getStringArrayList(KEY_REFER_URLS));
        } else {
            mProxyInterface.setReferUrl(getPathStatistics()
                    .get("current_url"));
            mProxyInterface.setReferUrls((ArrayList<String>) getPathStatistics().getRefs().clone());
            mProxyInterface.getReferUrls().add(mProxyInterface.getReferUrl());
            // Example: a copied list of 2 plus the appended referrer gives 3 entries, and fillRefs
            // puts 2 "" entries in front to make 5.
            fillRefs();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        // Marks the bundle so that onCreate after a restore sets mIsRecreated and the next
        // pageEvent does not report the page again.
        outState.putBoolean(KEY_IS_RECREATE, true);
        outState.putString(KEY_REFER_URL, mProxyInterface.getReferUrl());
        outState.putStringArrayList(KEY_REFER_URLS, mProxyInterface.getReferUrls());
        outState.putString(KEY_CURRENT_URL, mProxyInterface.getPageUrl());
    }

    public void onResume(Activity activity) {
        // Resends the current page and its referrers to path statistics each time the page comes
        // back to the front.
        getPathStatistics().submitPage(mProxyInterface.getPageUrl(),
                mProxyInterface.getReferUrl(), mProxyInterface.getReferUrls());
        if(mPtpPage != null){
            mPtpPage.updateSelf2Global();
        }
        getAppState().activityResume();
        getAppState().activityResume(activity,
                mProxyInterface.getPageUrl());
        // Starts the visible-time interval that onStop ends.
        mResumeTime = System.currentTimeMillis();
        Map<String, Object> extraInfo = new HashMap<String, Object>();
        extraInfo.put("referUrl", mProxyInterface.getReferUrl());
        MGCollectionPipe.instance().pageStart(
                mProxyInterface.getPageUrl(), mIsFirstIn, extraInfo);
    }

    public void onStop() {
        getAppState().activityStop();
        long stayTimes = System.currentTimeMillis() - mResumeTime;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("time", stayTimes);
        map.put("url",
                mProxyInterface.getPageUrl().replaceAll("\\?.*$", ""));
        MGCollectionPipe.instance().event("013000002", map);
    }

    protected void onPause(Activity activity) {
        // Cleared before pageEnd, so every later onResume reports mIsFirstIn as false.
        mIsFirstIn = false;
        MGCollectionPipe.instance()
                .pageEnd(mProxyInterface.getPageUrl());
        getAppState().activityPause(activity,
                mProxyInterface.getPageUrl());
    }

    public String getPtpUrl() {
        return mPtpPage != null ?mPtpPage.getPtpUrl():"";
    }

    public ArrayList<String> getRefs() {
        return mProxyInterface.getReferUrls();
    }

    /**
     * The shorter overloads fill in the stored page or refer URL and null for the rest, then end
     * in the four-argument version.
     */
    public void pageEvent() {
        pageEvent(mProxyInterface.getPageUrl(),mProxyInterface.getReferUrl());
    }

    public void pageEvent(String pageUrl) {
        mProxyInterface.setPageUrl(pageUrl);
        pageEvent(pageUrl,mProxyInterface.getReferUrl());
    }
    public void pageEvent(String pageUrl, String referUrl) {
        pageEvent(pageUrl,referUrl,null);
    }

    public void pageEvent(String pageUrl, String referUrl, Map<String, Object> actionInfo) {
        pageEvent(pageUrl, referUrl, actionInfo, null);
    }

    public void pageEvent(String pageUrl, String referUrl, Map<String, Object> actionInfo,
            String ptpPage) {
        // An empty page URL changes nothing: no state is updated and mIsRecreated keeps its value.
        if (TextUtils.isEmpty(pageUrl)) {
            return;
        }
        mProxyInterface.setPageUrl(pageUrl);
        // An empty referUrl keeps the referrer already stored.
        if (TextUtils.isEmpty(referUrl)) {
            referUrl = mProxyInterface.getReferUrl();
        }
        mProxyInterface.setReferUrl(referUrl);
        if (mProxyInterface.getReferUrls() == null) {
            mProxyInterface.setReferUrls(new ArrayList<String>());
        }
        // The last slot of the list holds the direct referrer, so it is overwritten rather than
        // appended; only an empty list gets a new entry.
        if (mProxyInterface.getReferUrls().size() == 0) {
            mProxyInterface.getReferUrls().add(
                    mProxyInterface.getReferUrl());
        } else {
            mProxyInterface.getReferUrls().set(
                    mProxyInterface.getReferUrls().size() - 1,
                    mProxyInterface.getReferUrl());
        }
        fillRefs();
        mPtpPage = new PtpPage(pageUrl, ptpPage);
        // 把ptp_from加到actionInfo里
        if (pageUrl.contains("ptp_from=")) {
            try {
                Uri pageUri = Uri.parse(pageUrl);
                String pageFrom = pageUri.getQueryParameter("ptp_from");
                if (!TextUtils.isEmpty(pageFrom)) {
                    if (actionInfo == null)
                        actionInfo = new HashMap<String, Object>();
                    actionInfo.put("ptp_from", pageFrom);
                }
            } catch (Exception e) {

            }
        }
        // The result of PageUrlUtil.mergeUriParams, built from the page URL and the stored Uri,
        // becomes the page URL that is submitted and reported.
        String mergedUrl = PageUrlUtil.mergeUriParams(mProxyInterface.getPageUrl(), mProxyInterface.getUri());
        mProxyInterface.setPageUrl(mergedUrl);
        getPathStatistics().submitPage(
                mProxyInterface.getPageUrl(),
                mProxyInterface.getReferUrl(),
                mProxyInterface.getReferUrls());
        // Path statistics are always updated; only the collection page report is skipped on the
        // first event after a restore.
        if (!mIsRecreated) {
            // 只有非恢复状态下，才采集Page，避免重复采集
            getCollectionPipe().page(
                    mProxyInterface.getPageUrl(),
                    mProxyInterface.getReferUrl(),
                    mProxyInterface.getReferUrls(), actionInfo);
        }
        // 最后清空状态，这样下次就可以正常采集Page了
        mIsRecreated = false;
    }

    /**
     * Keeps the referrer list at exactly five entries, oldest first. Example: 3 entries get 2 ""
     * inserted at index 0, and 7 entries lose the 2 oldest from the front. A null list becomes an
     * empty one and is then padded to five "".
     */
    public void fillRefs(){
        if (mProxyInterface.getReferUrls() == null) {
            mProxyInterface.setReferUrls(new ArrayList<String>());
        }
        if (mProxyInterface.getReferUrls().size() < 5) {
            // 填充空的，保证统一处理逻辑
            int needEmptyRef = 5 - mProxyInterface.getReferUrls().size();
            for (int i = 0; i < needEmptyRef; i++) {
                mProxyInterface.getReferUrls().add(0, "");
            }
        } else if (mProxyInterface.getReferUrls().size() > 5) {
            int needRemove = mProxyInterface.getReferUrls().size() - 5;
            for (int i = 0; i < needRemove; i++) {
                mProxyInterface.getReferUrls().remove(0);
            }
        }
    }

    public void startActivityForResult(Intent intent, int requestCode,
                                       Bundle options) {
        if (!ClickHookConfig.isEnableClicked()) {
        }
    }

    public void finish(){
        if (!ClickHookConfig.isEnableClicked()) {}
    };

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return !ClickHookConfig.isEnableClicked();
    }

    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode,
            Bundle options){
        if (!ClickHookConfig.isEnableClicked()) {
            return;
        }
    };

    /**
     * The three getters below return the global singletons and are public, so a subclass can
     * override them to supply other instances.
     */
    public MGPathStatistics getPathStatistics() {
        return MGPathStatistics.getInstance();
    }

    public MGAppState getAppState() {
        return MGAppState.getInstance();
    }

    public MGCollectionPipe getCollectionPipe() {
        return MGCollectionPipe.instance();
    }
}
