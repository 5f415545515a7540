/*
 * Hosts a web page in an SMWebView and connects it to native features. The launching intent
 * supplies a URL or raw HTML, onInitData wires the listener and script bridge, and applySettings
 * loads the content after appending an app user-agent suffix and syncing cookies. Page events
 * arrive through WebViewListenerImpl, and page scripts call native code through JsInterface,
 * registered as "js_invoke". Results go back to the page by loading javascript: URLs built from
 * the script constants, and bus events in onReceiveIntent re-run login or logout against the same
 * view. Static reflection helpers read or replace a proxy host on the webkit network request
 * queue.
 */
package com.bravomex.web;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ixronex.utils.MGInfo;
import com.bellano.model.MGBaseData;
import com.bravomex.R;
import com.bravomex.answer.view.CommentItemView;
import com.bravomex.base.dialog.OperaListDialog;
import com.bravomex.base.toast.ActToastCallback;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.common.consts.SMConst;
import com.bravomex.common.data.CommentAnsModel;
import com.bravomex.common.data.RankModel;
import com.bravomex.common.data.UserModel;
import com.bravomex.common.data.ibean.IFollowBean;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.net.CookieHolder;
import com.bravomex.common.net.H5LoginUtils;
import com.bravomex.common.net.HttpCallbackBiz;
import com.bravomex.common.view.AnsFavView;
import com.bravomex.common.view.FollowView;
import com.bravomex.common.view.TopBar;
import com.bravomex.share.SharePlatform;
import com.bravomex.share.ShareUtil;
import com.bravomex.share.modle.ShareInfo;
import com.bravomex.share.ui.BaseSnsActivity;
import com.bravomex.web.utils.DiamondUtils;
import com.bravomex.web.utils.ExamUtils;
import com.bravomex.web.utils.RankUtils;
import com.bravomex.web.utils.SuperQaUtils;
import com.bravomex.web.view.RankDetailBottomView;
import com.bravomex.web.view.SMWebView;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpHost;
import org.json.JSONObject;

/**
 * 浏览器
 */
public class WebViewAct extends BaseSnsActivity implements
        View.OnClickListener, OperaListDialog.OnOperaDialogListener {
    /**
     * Script URLs run in the page through loadUrl. The callback ones (all but shareScript) are
     * completed by appending an argument list, e.g. onFollowSuccessScript + "(1)".
     */
    public static final String shareScript = "javascript:IDS.bridge.share()";
    public static final String onShareSuccessScript = "javascript:IDS.bridge.onShareSuccess";
    public static final String onFollowSuccessScript = "javascript:IDS.bridge.onFollowSuccess";
    public static final String onCommentSuccessScript = "javascript:IDS.bridge.onCommentSuccess";
    public static final String onDeleteCommentSuccessScript = "javascript:IDS.bridge.onDeleteCommentSuccess";
    protected TopBar topBar;
    protected ProgressBar progressBar;
    public SMWebView webView;
    protected ViewGroup webContainer;
    protected View reloadButton;
    protected String mUrl;
    protected String htmlData;
    /**
     * Set by the page through setShareEnable and reset to false on every page start; decides what
     * the top-bar right button does in onClick.
     */
    protected boolean shareEnabled; // h5是否开启了分享功能
    public ExamUtils examUtils = new ExamUtils();
    public DiamondUtils diamondUtils = new DiamondUtils();
    public SuperQaUtils superQaUtils = new SuperQaUtils();
    public RankUtils rankUtils = new RankUtils();
    /**
     * A title equal to this is not shown, so a blank page does not overwrite the top-bar title.
     */
    private String emptyUrl = "about:blank";
    /**
     * True only between a successful reflective pause in onPause and the next onResume, so resume
     * is invoked only after a recorded pause.
     */
    boolean webViewPaused = false;

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Override
    public void handlerIntent(Intent intent, Uri data) {
        if (data != null) {
            mUrl = data.getQueryParameter("url");
        }
        if (intent.getExtras() != null) {
            String url = intent.getExtras().getString("url");
            if (!TextUtils.isEmpty(url)) {
                mUrl = url;
            }

            String htmlData = intent.getExtras().getString("data");
            if (!TextUtils.isEmpty(htmlData)) {
                this.htmlData = htmlData;
            }
        }
    }

    /**
     * Ignores events until a URL is known, since every branch works on mUrl. Login refreshes the
     * page either way, because onFailureBiz forwards to onSuccessBiz. Other actions are passed to
     * both diamondUtils and rankUtils.
     */
    @Subscribe
    public void onReceiveIntent(Intent intent) {
        if (intent != null && intent.getAction() != null && mUrl != null) {
            if ("action_login".equals(intent.getAction())) {
                H5LoginUtils.login(this, new HttpCallbackBiz() {
                    @Override
                    public void onSuccessBiz(MGBaseData data) {
                        // Skips the reload when the login callback arrives after the activity
                        // began finishing or without a view.
                        if (!WebViewAct.this.isFinishing() && webView != null) {
                            applySettings(webView.getSettings());
                        }
                    }

                    @Override
                    public void onFailureBiz(int code, String msg) {
                        onSuccessBiz(null);
                    }
                });
            } else if ("action_logout".equals(intent.getAction())) {
                logout();
            } else {
                diamondUtils.handleNetBack(intent, mUrl, this);
                rankUtils.handleCommentIntent(intent, mUrl, this);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 处理内部跳转链接的新的intent
        if (intent != null && intent.getData() != null) {
            // host为back时关闭当前页面
            if ("back".equals(intent.getData().getHost())) {
                finish();
            }

            String url2 = intent.getData().getQueryParameter("url");
            if (!TextUtils.isEmpty(url2) && webView != null) {
                webView.loadUrl(url2);
            }
        }
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.web_webview_act;
    }

    @Override
    protected void onInitView() {
        super.onInitView();

        topBar = (TopBar) findViewById(R.id.topbar);
        progressBar = (ProgressBar) findViewById(R.id.progress_webview);
        webView = (SMWebView) findViewById(R.id.webview);
        webContainer = (ViewGroup) findViewById(R.id.fl_webrooter);
        reloadButton = findViewById(R.id.ib_reload);
        // The helpers get the views they manage from this layout, so they can use them from the
        // page callbacks.
        superQaUtils.mFavView = (AnsFavView) findViewById(R.id.tv_fav);
        rankUtils.bottomView = (RankDetailBottomView) findViewById(R.id.layout_rank_bottom);
    }

    @Override
    protected void onInitData() {
        super.onInitData();

        // The listener and bridge are attached before applySettings starts loading, so the first
        // page's callbacks and script calls are handled.
        webView.setWebViewClientListener(new WebViewListenerImpl());
        addJsBridge(webView);
        setupTopBar();
        applySettings(webView.getSettings());

        // Under this debug flag the title is replaced and the URL being loaded is shown in a
        // toast.
        if (SMConst.enableFlagOne) {
            topBar.setTitle("普通webview");
            Toast.makeText(this, "mUrl : " + mUrl, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        // h5调分享
        if (shareEnabled) {
            webView.loadUrl(shareScript);
        }
        // 运营列表
        else {
            if (operaListDialog == null) {
                operaListDialog = new OperaListDialog(this);
                operaListDialog.setListener(this);
                operaListDialog.setItems(getResources().getStringArray(
                        R.array.h5_normal));
            }
            operaListDialog.show();
        }
    }

    /**
     * Created lazily in onClick and dismissed in onPause.
     */
    private OperaListDialog operaListDialog;

    @Override
    public void onOperaClick(View view, int position) {
        // 复制
        if (position == 0) {
            ClipboardManager clipboardManager = (ClipboardManager) this
                    .getSystemService(CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, mUrl));
            ActToaster.getInstance().showToast(this, getString(R.string.h5_copey_succces));
        }
        // 浏览器中打开
        else if (position == 1) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(mUrl));
            // startActivity throws when no app handles the VIEW intent; the catch shows a toast
            // instead of crashing.
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ActToaster.getInstance().showToast(this, getString(R.string.h5_no_web));
            }
        }
    }

    /**
     * With sharing on, the right button shows the share icon. With sharing off, it is hidden for
     * URLs starting with the qa host prefix and shows the "more" icon elsewhere. Each icon branch
     * sets this activity as the click handler.
     */
    private void updateShareMode(boolean enable) {
        shareEnabled = enable;
        if (shareEnabled) {
            topBar.setRightImage(R.drawable.top_share, this);
        } else {
            if (mUrl != null && mUrl.startsWith("http://qa.webhost.example")) {
                topBar.mBtnRight.setVisibility(View.GONE);
            } else {
                topBar.setRightImage(R.drawable.top_more, this);
            }
        }
    }

    /**
     * Receives page callbacks from SMWebView and routes them to the error page, top bar, progress
     * bar and helper utilities.
     */
    public class WebViewListenerImpl implements SMWebView.WebViewClientListener {

        @Override
        public void onReceivedError() {
            showErrorPage();
        }

        @Override
        public void onPageStart(WebView web, String url) {
            // Every navigation starts with sharing off, so a page must re-enable it through the
            // bridge.
            updateShareMode(false);
            superQaUtils.updateFavView(url);
            rankUtils.updateBottomVisibility(url, webView);
        }

        @Override
        public void onReceivedTitle(final WebView webView, final String title) {
            if (!TextUtils.isEmpty(title) && !title.equals(emptyUrl))
                topBar.setTitle(title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, final String message,
                                 JsResult result) {
            // The alert becomes a native toast. Returning true marks it handled, so the WebView
            // shows no dialog of its own.
            showActivityToast(message);
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            // A finished load resets the bar to 0 (100 becomes 0), so the bar empties once loading
            // completes.
            if (progress >= 100)
                progress = 0;
            progressBar.setProgress(progress);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The helper gets a chance to act on the URL; returning false lets the WebView load it
            // itself.
            diamondUtils.closeIfIntegralDetail(url, WebViewAct.this);
            return false;
        }

        @Override
        public void doUpdateVisitedHistory(String url) {

        }
    }

    /**
     * After the toast is dismissed, finishes the activity if the message contains "活动不存在"
     * ("activity does not exist"). The isFinishing check keeps it from finishing twice.
     */
    private void showActivityToast(final String message) {
        ActToaster.getInstance().showWithCallback(this, message, new ActToastCallback() {
            @Override
            public void onToastDismiss() {
                if (!isFinishing() && message.contains("活动不存在")) {
                    finish();
                }
            }
        });
    }

    /**
     * Page scripts call these methods off the UI thread, so each one posts its work with
     * runOnUiThread before touching views. JSON arguments are read with getString/getInt, which
     * throw on a missing key; the catch blocks then drop the whole call.
     */
    protected class JsInterface {

        /**
         * Keyed by userId and created on the first onFollow. Once a user is cached, later calls
         * reuse that model and ignore the relate and nickName passed in.
         */
        private Map<String, UserModel> userCache;

        @JavascriptInterface
        public void rankInfo(final String rankInfo) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject rankJo = new JSONObject(rankInfo);
                        RankModel rankModel = new RankModel();
                        rankModel.rankId = rankJo.getString("objectId");
                        rankModel.commentCount = rankJo.getInt("total");
                        rankModel.favorited = rankJo.getString("favorited");
                        rankModel.placeholder = rankJo.getString("placeholder");
                        rankUtils.refreshBottom(rankModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void onFollow(final int relate, final String userId,
                             final String nickName) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (userCache == null)
                            userCache = new HashMap<String, UserModel>();
                        UserModel cache = userCache.get(userId);
                        if (cache == null) {
                            cache = new UserModel();
                            cache.userId = String.valueOf(userId);
                            cache.nickName = nickName;
                            cache.setRelate(relate);
                            userCache.put(userId, cache);
                        }
                        // A FollowView that is never added to the layout performs the follow. On
                        // success the page gets the new relation through
                        // onFollowSuccessScript(relate).
                        FollowView follow = new FollowView(WebViewAct.this);
                        follow.setData(cache, FollowView.TYPE_DEFAULT);
                        follow.doFollow(follow, new FollowView.OnFollowListener() {
                            @Override
                            public void onFollowSuc(IFollowBean data, int state) {
                                webView.loadUrl(onFollowSuccessScript + "("
                                        + data.getRelate() + ")");
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        @JavascriptInterface
        public void setShareEnable(final boolean enable) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateShareMode(enable);
                }
            });
        }

        @JavascriptInterface
        public void shareInfoWithTitleImageDescUrl(final String shareInfo) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject shareJo = new JSONObject(shareInfo);
                        String title = shareJo.getString("title");
                        String desc = shareJo.getString("desc");
                        String link = shareJo.getString("link");
                        String imgUrl = shareJo.getString("imgUrl");
                        ShareInfo info = ShareUtil.getInstance().buildShareInfo(
                                WebViewAct.this, title, imgUrl, desc, link);
                        share(findViewById(android.R.id.content), info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void comment(final String arg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jo = new JSONObject(arg);
                        String objectId = jo.getString("objectId");
                        String type = jo.getString("type");
                        String commentId = jo.getString("commentId");
                        String commentUserId = jo.getString("userId");
                        String commentNickName = jo.getString("nickName");
                        SM2Act.openAddComment(WebViewAct.this, objectId, type, commentId,
                                new UserModel(commentUserId, null, commentNickName, 0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
        }

        @JavascriptInterface
        public void deleteComment(final String commentId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CommentItemView commentView = new CommentItemView(WebViewAct.this);
                    CommentAnsModel data = new CommentAnsModel();
                    data.commentId = commentId;
                    commentView.showDeleteDialog(data);
                }
            });
        }
    }

    /**
     * Exposes JsInterface to page scripts under the name js_invoke; the method can be overridden
     * to register another bridge.
     */
    protected void addJsBridge(WebView webView) {
        webView.addJavascriptInterface(new JsInterface(), "js_invoke");
    }

    private void setupTopBar() {
        topBar.setBackBtnFinish(this);
        updateShareMode(shareEnabled);
    }

    /**
     * Builds e.g. "Android;<model>;1.7.0;<versionName>;iDS-App;<channel>". Concatenating with ""
     * turns a null model into the text "null".
     */
    private String buildUserAgentSuffix() {
        String userAgent = MGInfo.getDeviceModel() + "";
        userAgent = "Android;" + userAgent;

        userAgent += ";" + "1.7.0" + ";";
        userAgent += MGInfo.getVersionName() + ";";
        userAgent += "iDS-App";
        userAgent += ";" + MGInfo.getChannelWithVersion();
        return userAgent;
    }

    private void clearView() {
        // Blanks the current document body by script, so the page stays loaded but shows only
        // spaces.
        String js = "javascript:document.body.innerHTML=\"" + "   " + "\"";
        webView.loadUrl(js);
    }

    private void applySettings(WebSettings settings) {
        // Loads mUrl when present, otherwise the intent's HTML. This runs on init and again after
        // each login event. On a second call the agent already ends with " " + suffix, so the
        // check leaves it unchanged.
        if (!TextUtils.isEmpty(mUrl)) {
            diamondUtils.applyCacheMode(mUrl, webView);
            // 追加user agent
            String suffix = buildUserAgentSuffix();
            String userAgent = settings.getUserAgentString();
            if (userAgent == null || !userAgent.endsWith(" " + suffix)) {
                settings.setUserAgentString(userAgent + " " + suffix);
            }
            // Cookies are synced before loadUrl so the request carries them.
            CookieHolder.getInstance().syncCookie(WebViewAct.this, mUrl);
            webView.loadUrl(mUrl);
        } else {
            // Reached only without a URL; htmlData is loaded as given.
            webView.loadData(htmlData, "text/html", "utf-8");
        }
    }

    public void logout() {
        // Blanks the view, re-syncs cookies for the URL and reloads it, so the page renders under
        // the current cookie state. Does nothing without a URL.
        if (!TextUtils.isEmpty(mUrl)) {
            clearView();
            CookieHolder.getInstance().syncCookie(WebViewAct.this, mUrl);
            webView.reload();
        }
    }

    @Override
    protected ShareUtil.ShareContent getShareContent() {
        return ShareUtil.ShareContent.AMShareTypeH5;
    }

    @Override
    public void onShareSuccess(SharePlatform platform, ShareInfo shareInfo) {
        super.onShareSuccess(platform, shareInfo);
        try {
            // The page receives the platform's string form in single quotes, e.g.
            // IDS.bridge.onShareSuccess('value').
            String temp = onShareSuccessScript + "('" + platform + "')";
            webView.loadUrl(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showErrorPage() {
        // A reload-button click hides the button, reloads the page and shows the view again. The
        // listener is reassigned on every error, replacing the previous one.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadButton.setVisibility(View.GONE);
                webView.reload();
                webView.setVisibility(View.VISIBLE);
            }
        });
        // The view is hidden and blanked so the failed page's content is not shown behind the
        // reload button.
        webView.setVisibility(View.INVISIBLE);
        clearView();
        reloadButton.setVisibility(View.VISIBLE);
    }

    @Override
    @TargetApi(19)
    public void onBackPressed() {
        // All back handling is delegated to examUtils. goBackOrFinish gives callers history
        // navigation, or the default back behaviour when there is no history.
        examUtils.handleExamPage(mUrl, webView, this);
    }

    public void goBackOrFinish() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    // 通过反射暂停webview
    @Override
    protected void onPause() {
        // The dialog is dismissed before pausing. The view's onPause is found by reflection, and
        // webViewPaused is set only if the invoke returns normally.
        if (operaListDialog != null) {
            operaListDialog.dismiss();
        }
        super.onPause();
        try {
            if (webView != null) {
                Method method = webView.getClass().getMethod(
                        "onPause");
                method.invoke(webView, (Object[]) null);
                webViewPaused = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Resumes only after a recorded pause. The flag is cleared even when webView is null,
            // and an exception before that line leaves it set.
            if (webViewPaused) {
                if (webView != null) {
                    Method method = webView.getClass().getMethod(
                            "onResume");
                    method.invoke(webView, (Object[]) null);
                }
                webViewPaused = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The view is detached from its container before destroy. Failures are logged so that
        // super.onDestroy still runs last.
        try {
            webContainer.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Reaches the internal android.webkit.Network request queue by reflection and writes an
     * HttpHost into its mProxyHost field. Returns true only if the queue was found and the write
     * did not throw. Any reflection failure is caught and yields false.
     */
    public static boolean setProxy(Context context, String host, int port) {
        boolean ret = false;
        try {
            Log.d("WebViewProxySettings", "setProxy defaulthost=" + host
                    + "port=" + port);
            Object requestQueueObject = getNetworkRequestQueue(context);
            if (requestQueueObject != null) {
                HttpHost httpHost = new HttpHost(host, port, "http");
                setPrivateField(requestQueueObject, "mProxyHost", httpHost);
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns the host name stored in mProxyHost. Returns null when the queue or field value is
     * null or reflection throws.
     */
    public static String getProxyHost(Context context) {
        try {
            Object requestQueueObject = getNetworkRequestQueue(context);
            if (requestQueueObject != null) {
                Object httpHostObj = getPrivateField(requestQueueObject,
                        "mProxyHost");
                if (httpHostObj != null) {
                    HttpHost httpHost = (HttpHost) httpHostObj;
                    return httpHost.getHostName();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sets mProxyHost to null, which getProxyHost then reports as null. Failures are only logged.
     */
    public static void clearProxy(Context context) {
        try {
            Object requestQueueObject = getNetworkRequestQueue(context);
            if (requestQueueObject != null) {
                setPrivateField(requestQueueObject, "mProxyHost", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Calls the static getInstance(Context) of android.webkit.Network and reads its private
     * mRequestQueue. Throws if the class, method or field is absent.
     */
    public static Object getNetworkRequestQueue(Context context)
            throws Exception {
        Object ret = null;
        Class networkClass = Class.forName("android.webkit.Network");
        if (networkClass != null) {
            Object networkObj = invokeMethod(networkClass, "getInstance",
                    new Object[]{context}, Context.class);
            if (networkObj != null) {
                ret = getPrivateField(networkObj, "mRequestQueue");
            }
        }
        return ret;
    }

    /**
     * getDeclaredField finds only fields declared on the object's exact runtime class, not
     * inherited ones. setAccessible lifts private access.
     */
    private static Object getPrivateField(Object obj, String filedname)
            throws SecurityException, NoSuchFieldException,
            IllegalArgumentException, IllegalAccessException {
        Object ret = null;
        Field f = obj.getClass().getDeclaredField(filedname);
        f.setAccessible(true);
        ret = f.get(obj);
        return ret;
    }

    /**
     * Like getPrivateField, this looks up the field on the exact runtime class only; a null value
     * clears the field.
     */
    private static void setPrivateField(Object obj, String filedname,
                                        Object value) throws SecurityException, NoSuchFieldException,
            IllegalArgumentException, IllegalAccessException {

        Field f = obj.getClass().getDeclaredField(filedname);
        f.setAccessible(true);
        f.set(obj, value);
    }

    /**
     * Accepts either a Class, for static calls where the receiver passed to invoke is ignored, or
     * an instance whose class is used. getMethod finds only public methods, inherited ones
     * included. A null params array picks the no-argument method.
     */
    private static Object invokeMethod(Object classnameOrObj,
                                       String methodname, Object[] paramsValue, Class... params)
            throws Exception {
        Method method = null;
        Class targetClass = (classnameOrObj instanceof Class) ? (Class) classnameOrObj
                : classnameOrObj.getClass();
        if (params != null) {
            method = targetClass.getMethod(methodname, params);
            return method.invoke(classnameOrObj, paramsValue);
        } else {
            method = targetClass.getMethod(methodname);
            return method.invoke(classnameOrObj);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is passed on to the web view after the base class handles it.
        super.onActivityResult(requestCode, resultCode, data);
        if (null != webView) {
            webView.onActivityResult(requestCode, resultCode, data);
        }

    }
}
