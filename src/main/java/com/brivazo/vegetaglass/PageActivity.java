/*
 * Base activity that records page views and referrer chains for analytics by handing its lifecycle
 * callbacks to a PageActivityProxy. The proxy does the work, and this class implements
 * ProxyInterface so the proxy can read and write the page Uri, page URL, refer URL and referrer
 * list stored in these fields. Subclasses call the pageEvent overloads to report a page, and can
 * swap in a different proxy through getPageActivityProxy.
 */
package com.brivazo.vegetaglass;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.brivazo.collectionpipe.proxy.MGAppState;
import com.brivazo.collectionpipe.proxy.MGCollectionPipe;
import com.brivazo.collectionpipe.proxy.MGPathStatistics;

import java.util.ArrayList;
import java.util.Map;

public class PageActivity extends Activity implements ProxyInterface{
    /**
     * Page state owned by the proxy: it fills these through the ProxyInterface setters in onCreate
     * and pageEvent, and nothing else in this class writes them.
     */
    protected Uri mUri;
    protected String mPageUrl;
    protected String mReferUrl;
    protected ArrayList<String> mReferUrls;

    /**
     * Set while the object is being constructed, so an override of getPageActivityProxy runs
     * before any subclass field is initialized and must not depend on one.
     */
    private PageActivityProxy mPageActivityProxy = getPageActivityProxy();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The proxy runs before super.onCreate, so the Uri, page URL and referrers are already set
        // when subclass code that runs after super reads them.
        mPageActivityProxy.onCreate(savedInstanceState,this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The proxy writes its keys into outState before the framework saves the rest of the
        // state.
        mPageActivityProxy.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        mPageActivityProxy.onResume(this);
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Unlike onCreate and onResume, the framework callback runs first here and in onPause, and
        // the proxy reports afterwards.
        super.onStop();
        mPageActivityProxy.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPageActivityProxy.onPause(this);
    }

    public String getPtpUrl() {
        return mPageActivityProxy.getPtpUrl();
    }

    public ArrayList<String> getRefs() {
        return mPageActivityProxy.getRefs();
    }

    protected void pageEvent(){
        mPageActivityProxy.pageEvent();
    }

    protected void pageEvent(String pageUrl) {
        mPageActivityProxy.pageEvent(pageUrl);
    }

    protected void pageEvent(String pageUrl, String referUrl) {
        mPageActivityProxy.pageEvent(pageUrl, referUrl);
    }

    protected void pageEvent(String pageUrl, String referUrl, Map<String, Object> actionInfo) {
        mPageActivityProxy.pageEvent(pageUrl, referUrl, actionInfo);
    }

    protected void pageEvent(String pageUrl, String referUrl, Map<String, Object> actionInfo, String additionSource) {
        mPageActivityProxy.pageEvent(pageUrl, referUrl, actionInfo, additionSource);
    }

    protected void fillRefs(){
        mPageActivityProxy.fillRefs();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        mPageActivityProxy.startActivityForResult(intent, requestCode, options);
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void finish() {
        mPageActivityProxy.finish();
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the proxy returns true the key counts as handled and super.onKeyDown is not called;
        // otherwise the framework decides.
        return mPageActivityProxy.onKeyDown(keyCode, event)?true:super.onKeyDown(keyCode, event);
    }

    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode, Bundle options){
        mPageActivityProxy.startActivityFromFragment(fragment, intent, requestCode, options);
        super.startActivityFromFragment(fragment, intent, requestCode, options);
    }

    protected MGPathStatistics getPathStatistics() {
        return mPageActivityProxy.getPathStatistics();
    }

    protected MGAppState getAppState() {
        return mPageActivityProxy.getAppState();
    }

    protected MGCollectionPipe getCollectionPipe() {
        return mPageActivityProxy.getCollectionPipe();
    }

    /**
     * The getters and setters below are the ProxyInterface storage that PageActivityProxy reads
     * and writes.
     */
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
    public void setReferUrls(ArrayList<String> referUrls) {
        mReferUrls = referUrls;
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

    /**
     * Factory hook for the proxy; it is called from the field initializer above, so it runs during
     * construction.
     */
    protected PageActivityProxy getPageActivityProxy(){
        return new PageActivityProxy(this);
    }
}
