package com.bravomex.common.net;

import android.content.Context;
import android.net.Uri;
import android.webkit.CookieManager;

import com.bravomex.common.user.UserManager;

/**
 * Hands the signed-in user to web pages: the WebView cookie store gets sign and uid for the page's
 * host.
 */
public class CookieHolder {
    private static CookieHolder sInstance;

    public static synchronized CookieHolder getInstance() {
        if (sInstance == null) {
            sInstance = new CookieHolder();
        }
        return sInstance;
    }

    /**
     * Writes the current user's cookies for url's host; without a signed-in user they are emptied.
     */
    public void syncCookie(Context context, String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        boolean login = UserManager.isLogin();
        cookieManager.setCookie(url, "sign=" + (login ? UserManager.getUserSign() : "") + "; domain=" + host + "; path=/");
        cookieManager.setCookie(url, "uid=" + (login ? UserManager.getUserId() : "") + "; domain=" + host + "; path=/");
        cookieManager.flush();
    }

    public void clearCookie() {
        CookieManager.getInstance().removeAllCookies(null);
    }
}
