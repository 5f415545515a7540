package com.bravomex.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebViewClient;

import com.bravomex.AppRunner;
import com.bravomex.common.user.UserManager;
import com.bravomex.person.minepage.ui.PersonPageActivity;
import com.bravomex.share.ShareTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    private final AppRunner app = new AppRunner();

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * A topic page of the server opens in WebViewAct with the login cookie and shows the page's title; its ids:// link
     * opens the host's personal page. Robolectric's WebView renders nothing, so the test fetches the page as the
     * WebView would and hands the app's WebViewClient / WebChromeClient what the WebView reports.
     */
    @Test
    public void topicPageShowsTitleAndLinksIntoApp() throws Exception {
        app.start(null);
        ShareTest.loginByWechat(app);
        String host = UserManager.getUserId();
        String topic = app.server.addTopic("1", "Weekly picks", "", host);
        String url = "http://h5.example/m/superIndex.html?topicId=" + topic;
        WebViewAct web = (WebViewAct) app.open("ids://webview?url=" + Uri.encode(url));
        ShadowWebView shadow = shadowOf(web.webView);
        assertEquals(url, shadow.getLastLoadedUrl());
        String cookie = CookieManager.getInstance().getCookie(url);
        assertTrue(cookie, cookie.contains("sign="));
        String agent = web.webView.getSettings().getUserAgentString();
        assertTrue(agent, agent.contains("Android;" + Build.MODEL + ";")); // the device model, not the OS release

        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + app.server.port()
                + "/m/superIndex.html?topicId=" + topic).openConnection();
        c.setRequestProperty("Cookie", cookie);
        String page;
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            page = s.next();
        }
        Matcher title = Pattern.compile("<title>(.*)</title>").matcher(page);
        Matcher link = Pattern.compile("href=\"(ids://[^\"]+)\"").matcher(page);
        assertTrue(page, title.find() && link.find());

        WebViewClient client = shadow.getWebViewClient();
        client.onPageStarted(web.webView, url, null);
        assertEquals(View.VISIBLE, web.superQaUtils.mFavView.getVisibility()); // a topic page offers its favourite button
        shadow.getWebChromeClient().onReceivedTitle(web.webView, title.group(1));
        app.pump(300);
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("Weekly picks"));

        assertTrue(client.shouldOverrideUrlLoading(web.webView, link.group(1)));
        app.settle();
        assertEquals(PersonPageActivity.class, app.current.getClass());
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains(UserManager.getNickName()));
    }
}
