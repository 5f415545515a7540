/*
 * Base fragment that reports page views by handing its lifecycle callbacks and pageEvent calls to
 * a PageFragmentProxy. It implements ProxyFragmentInterface, keeping the Uri, page URL, referrers,
 * the mNoPageEvent flag and a PtpPage in fields that the proxy reads and writes through the
 * getters and setters. The bundle key strings are passed to the proxy through methods named after
 * the constants. Subclasses can supply another proxy through createPageFragmentProxy.
 */
package com.brivazo.vegetaglass;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;

import com.brivazo.woodpecker.PtpPage;

import java.util.ArrayList;
import java.util.Map;

public class PageFragment extends Fragment implements ProxyFragmentInterface {
    protected Uri mUri;
    protected String mPageUrl;
    protected String mReferUrl;
    protected ArrayList<String> mReferUrls;
    /**
     * Public and also reachable through setmNoPageEvent and getmNoPageEvent, so the proxy and
     * outside code read and write the same flag.
     */
    public boolean mNoPageEvent;
    public PtpPage mPtpPage;

    /**
     * These key strings have the same values as the constants in PageActivityProxy.
     */
    public static final String KEY_IS_RECREATE = "key_is_recreate";
    public static final String KEY_REFER_URL = "referuri";
    public static final String KEY_REFER_URLS = "referuris";
    public static final String KEY_CURRENT_URL = "currenturi";

    /**
     * Created during construction through an overridable method, so an override runs before any
     * subclass field is initialized.
     */
    private PageFragmentProxy mPageFragmentProxy = createPageFragmentProxy();

    public PageFragmentProxy createPageFragmentProxy(){
        return new PageFragmentProxy(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs before the proxy here, the reverse of the activity classes, and the
        // proxy receives the host activity from getActivity().
        super.onCreate(savedInstanceState);
        mPageFragmentProxy.onCreate(getActivity(), savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        mPageFragmentProxy.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        // The proxy runs before the framework callback on both resume and pause.
        mPageFragmentProxy.onResume(getActivity());
        super.onResume();
    }

    @Override
    public void onPause() {
        mPageFragmentProxy.onPause(getActivity());
        super.onPause();
    }

    protected void pageEvent(){
        mPageFragmentProxy.pageEvent();
    }

    protected void pageEvent(String pageUrl) {
        mPageFragmentProxy.pageEvent(pageUrl);
    }

    protected void pageEvent(String pageUrl, String referUrl) {
        mPageFragmentProxy.pageEvent(pageUrl, referUrl);
    }

    protected void pageEvent(String pageUrl, String referUrl, Map<String, Object> actionInfo) {
        mPageFragmentProxy.pageEvent(pageUrl, referUrl, actionInfo);
    }

    protected void fillRefs(){
        mPageFragmentProxy.fillRefs();
    }

    @Override
    public void setUri(Uri uri) {
        mUri = uri;
    }

    @Override
    public void setPageUrl(String mPageUrl) {
        this.mPageUrl = mPageUrl;
    }

    @Override
    public void setReferUrl(String mReferUrl) {
        this.mReferUrl = mReferUrl;
    }

    @Override
    public void setReferUrls(ArrayList<String> arrayList) {
        this.mReferUrls = arrayList;
    }

    @Override
    public void setmNoPageEvent(boolean aBoolean) {
        this.mNoPageEvent = aBoolean;
    }

    @Override
    public void setPtpPage(PtpPage page) {
        mPtpPage = page;
    }

    @Override
    public Uri getUri() {
        return mUri;
    }

    @Override
    public String getPageUrl() {
        return mPageUrl;
    }

    @Override
    public String getReferUrl() {
        return mReferUrl;
    }

    @Override
    public ArrayList<String> getReferUrls() {
        return mReferUrls;
    }

    @Override
    public boolean getmNoPageEvent() {
        return mNoPageEvent;
    }

    @Override
    public PtpPage getPtpPage() {
        return mPtpPage;
    }

    /**
     * The four methods below return the static keys so the proxy can reach them through the
     * interface.
     */
    @Override
    public String KEY_IS_RECREATE() {
        return KEY_IS_RECREATE;
    }

    @Override
    public String KEY_REFER_URL() {
        return KEY_REFER_URL;
    }

    @Override
    public String KEY_REFER_URLS() {
        return KEY_REFER_URLS;
    }

    @Override
    public String KEY_CURRENT_URL() {
        return KEY_CURRENT_URL;
    }
}
