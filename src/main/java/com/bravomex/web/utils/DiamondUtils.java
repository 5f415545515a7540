/*
 * Recognises the diamond exchange "mine" page and integral detail pages by URL prefix, and drives
 * the host WebViewAct from them. Detail URLs trigger a delayed logout, the mine page gets no-cache
 * loading, and a net-back broadcast while on the mine page logs out. The mine prefix is read from
 * PreferenceManager on every call, with a built-in default.
 */
package com.bravomex.web.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.bravomex.base.utils.PreferenceManager;
import com.bravomex.web.WebViewAct;
import com.bravomex.web.view.SMWebView;

/**
 * 钻石兑换中心，URL判断、设置缓存，关闭页面相关
 */
public class DiamondUtils {


    public boolean isMineUrl(String url) {
        return url.startsWith(PreferenceManager.getInstance().getString("preference_integral_mine_url", "http://h5.example/m/integral.html"));
    }

    public boolean isIntegralDetailUrl(String uri) {
        boolean isIntegralDetail = false;
        if (uri != null && uri.startsWith("http://h5.example/m/integralDetail.html")) {
            isIntegralDetail = true;
        }
        return isIntegralDetail;
    }

    /**
     * Matches the URL itself or its "url" query parameter, so a wrapper link such as
     * ...?url=<detail page> also counts. Returns true at once; the logout runs 300 ms later on the
     * activity handler and is skipped if the activity is already finishing by then.
     */
    public boolean closeIfIntegralDetail(final String url, final WebViewAct activity) {
        boolean isIntegralDetailClose = false;
        if (TextUtils.isEmpty(url) == false) {
            if (isIntegralDetailUrl(url) || isIntegralDetailUrl(Uri.parse(url).getQueryParameter("url"))) {
                activity.mHandler.postDelayed(new Runnable() {
                    public void run() {
                        if (!activity.isFinishing()) {
                            activity.logout();
                        }
                    }
                }, 300);
                isIntegralDetailClose = true;
            }
        }
        return isIntegralDetailClose;
    }

    public void applyCacheMode(final String url, SMWebView webView) {
        if (isMineUrl(url)) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
    }

    public void handleNetBack(Intent intent, final String url, WebViewAct activity) {
        if ("action_netback".equals(intent.getAction())) {
            if (isMineUrl(url)) {
                activity.logout();
            }
        }
    }
}
