/*
 * Tests login and sharing through the WeChat SDK end to end with the app running under AppRunner.
 * WXRecorder keeps every request the app hands to the SDK, and its choice field decides whether
 * the user confirms or cancels. setUp clears the recorder and ShareUtil before each test so that
 * request indexes count from that test, and tearDown stops the app. loginByWechat and uploadImage
 * are static so that other tests can sign in and post images the same way. shareToWechat opens a
 * detail screen and, for the friend and moments scenes in turn, taps the top-bar share button and
 * checks the one new request.
 */
package com.bravomex.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import com.bravomex.AppRunner;
import com.bravomex.R;
import com.bravomex.answer.OtherUser;
import com.bravomex.answer.ui.AnswerShareAty;
import com.bravomex.common.user.UserManager;
import com.bravomex.share.view.ShareGridDialog;
import com.bravomex.web.WebViewAct;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.sdk.WXRecorder;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private final AppRunner app = new AppRunner();

    @Before
    public void setUp() {
        // Clears the requests of earlier tests, so indexes into WXRecorder.requests count from
        // this test.
        WXRecorder.reset();
        ShareUtil.clear(); // a share screen of an earlier test may have left the WeChat API on its Application
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Signs in with WeChat on the login screen: WXEntryActivity gets the code and the app logs in on the server. */
    public static void loginByWechat(AppRunner app) {
        if (UserManager.isLogin()) {
            UserManager.logout(); // an earlier test's user (the app's statics outlive a test)
        }
        app.open("ids://login");
        // The WeChat button on the login screen; WXRecorder.choice decides whether a code comes
        // back.
        app.tap(app.current.findViewById(R.id.third_pf_wx));
        // settle lets the auth request, WXEntryActivity and the server login all finish.
        app.settle();
    }

    /** Uploads a JPEG as the app's image upload does (multipart, part "image"); answers its URL on the server. */
    public static String uploadImage(AppRunner app, String sign) throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A blank 400×300 RGB image encoded as JPEG in memory.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        // The upload is authorised by the user's sign in the query string.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + app.server.port() + "/image/upload?sign=" + sign).openConnection();
        c.setDoOutput(true);
        // The boundary xx must match the delimiters written below: the part opens with --xx and
        // the body closes with --xx--.
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=xx");
        try (OutputStream o = c.getOutputStream()) {
            // Multipart needs CRLF line ends and a blank line between the part headers and the
            // JPEG bytes.
            o.write("--xx\r\nContent-Disposition: form-data; name=\"image\"; filename=\"image.jpg\"\r\n\r\n".getBytes(StandardCharsets.UTF_8));
            o.write(jpeg.toByteArray());
            o.write("\r\n--xx--\r\n".getBytes(StandardCharsets.UTF_8));
        }
        // The \\A delimiter makes next() return the whole body as one token.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            // The image URL sits at data.image in the JSON reply.
            return new JsonParser().parse(s.next()).getAsJsonObject().getAsJsonObject("data").get("image").getAsString();
        }
    }

    @Test
    public void wechatLogin() {
        app.start(null);
        WXRecorder.choice = WXRecorder.Choice.CANCEL; // WeChat hands back no code: the app's exchange is refused
        loginByWechat(app);
        // A refused exchange must leave the user signed out.
        assertFalse(UserManager.isLogin());
        WXRecorder.choice = WXRecorder.Choice.CONFIRM;
        loginByWechat(app);
        // Index 0 is the earliest request recorded since setUp; both login attempts ask for the
        // same scope.
        SendAuth.Req req = (SendAuth.Req) WXRecorder.requests.get(0);
        assertEquals("snsapi_userinfo", req.scope);
        assertTrue(UserManager.isLogin());
        // A nickname starting with wechat_ shows that the profile came from the third-party login.
        assertTrue(UserManager.getNickName(), UserManager.getNickName().startsWith("wechat_"));
        assertTrue(app.server.requestLog().contains("/operate/user/loginByThirdParty"));
    }

    /** An answer, a question and an experience, each shared to a WeChat friend and to moments from its screen. */
    @Test
    public void shareAnswerQuestionExperienceToWechat() throws Exception {
        app.start(null);
        loginByWechat(app);
        String sign = UserManager.getUserSign();
        // The uploaded image's URL is attached to both the answer and the experience.
        String img = uploadImage(app, sign);
        String qid = call(sign, "/question/v1/add", "title", "Which stroller?", "describe", "For city walks").get("obj").getAsString();
        String aid = call(sign, "/answer/v1/addWithUserAt", "questionId", qid, "title", "Light one",
                "content", "Take the light one", "image", img).get("answerId").getAsString();
        String xid = call(sign, "/experience/add", "title", "Our stroller", "content", "Two years of walks",
                "images", img).get("experienceId").getAsString();

        // The answer shares its title and content, with a link ending in its id.
        shareToWechat("ids://answerDetail?answerId=" + aid, "Light one", "Take the light one", "answerId=" + aid);
        app.tap(app.current.findViewById(R.id.topbar_img_right)); // the answer as a picture
        // picShareButton opens AnswerShareAty, where the picture is sent from its own button.
        app.tap(((ShareGridDialog) ShadowDialog.getLatestDialog()).picShareButton);
        app.settle();
        assertEquals(AnswerShareAty.class, app.current.getClass());
        app.tap(app.current.findViewById(R.id.btn_weixin));
        app.settle();
        SendMessageToWX.Req pic = (SendMessageToWX.Req) WXRecorder.requests.get(WXRecorder.requests.size() - 1);
        // File.length is 0 for a missing file, so this checks that the picture was written with
        // content.
        assertTrue(new File(((WXImageObject) pic.message.mediaObject).imagePath).length() > 0);

        // A question shares its describe text as the description.
        shareToWechat("ids://questionDetail?questionId=" + qid, "Which stroller?", "For city walks", "questionId=" + qid);
        shareToWechat("ids://ExperienceDetail?experienceId=" + xid, "Our stroller", "Two years of walks", "experienceId=" + xid);
    }

    /** A page's own share (its JS bridge) to WeChat: the page hears of a success, and of nothing when the user cancels. */
    @Test
    public void h5ShareReportsSuccessOnly() throws Exception {
        app.start(null);
        String page = "http://h5.example/m/superIndex.html?topicId=" + app.server.addTopic("1", "Weekly picks", "", null);
        // The page URL is encoded so that its own query survives inside the url parameter.
        WebViewAct web = (WebViewAct) app.open("ids://webview?url=" + Uri.encode(page));
        ShadowWebView shadow = shadowOf(web.webView);
        // The object the activity registered under js_invoke; its share method is called by
        // reflection, as a page script would call it.
        Object bridge = shadow.getJavascriptInterface("js_invoke");
        Method share = bridge.getClass().getMethod("shareInfoWithTitleImageDescUrl", String.class);
        // setAccessible lets the reflective call go through even when the bridge class is not
        // public.
        share.setAccessible(true);
        String info = "{\"title\":\"Weekly picks\",\"desc\":\"Five prams\",\"link\":\"" + page + "\",\"imgUrl\":\"\"}";
        // CONFIRM first, then CANCEL, on the same screen; before keeps the last loaded URL so that
        // a cancel can be shown to load nothing new.
        for (WXRecorder.Choice choice : new WXRecorder.Choice[]{WXRecorder.Choice.CONFIRM, WXRecorder.Choice.CANCEL}) {
            WXRecorder.choice = choice;
            String before = shadow.getLastLoadedUrl();
            share.invoke(bridge, info);
            // pump lets the share dialog appear before it is fetched.
            app.pump(300);
            app.tap(((ShareGridDialog) ShadowDialog.getLatestDialog()).wechatButton);
            app.settle();
            SendMessageToWX.Req req = (SendMessageToWX.Req) WXRecorder.requests.get(WXRecorder.requests.size() - 1);
            assertEquals("Five prams", req.message.description);
            assertEquals(page, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
            assertEquals(web, app.current);
            // On success the bridge's JavaScript success callback is loaded with WFriend; on
            // cancel the last loaded URL stays as it was.
            assertEquals(choice == WXRecorder.Choice.CONFIRM ? "javascript:IDS.bridge.onShareSuccess('WFriend')" : before,
                    shadow.getLastLoadedUrl());
        }
    }

    /**
     * Calls the server as the signed-in user and returns the reply as a JSON object.
     */
    private JsonObject call(String sign, String path, String... kv) {
        return OtherUser.call(app, sign, path, kv).getAsJsonObject();
    }

    private void shareToWechat(String link, String title, String text, String urlPart) {
        app.open(link);
        // Friend chat first, then moments; each pass opens a fresh share dialog from the top bar.
        for (int scene : new int[]{SendMessageToWX.Req.WXSceneSession, SendMessageToWX.Req.WXSceneTimeline}) {
            int before = WXRecorder.requests.size();
            app.tap(app.current.findViewById(R.id.topbar_img_right));
            ShareGridDialog d = (ShareGridDialog) ShadowDialog.getLatestDialog();
            app.tap(scene == SendMessageToWX.Req.WXSceneSession ? d.wechatButton : d.friendCircleButton);
            app.settle();
            // Exactly one new request per tap, so the one at index before belongs to this tap;
            // link names the failing screen.
            assertEquals(link, before + 1, WXRecorder.requests.size());
            BaseReq last = WXRecorder.requests.get(before);
            SendMessageToWX.Req req = (SendMessageToWX.Req) last;
            assertEquals(scene, req.scene);
            assertEquals(title, req.message.title);
            assertEquals(text, req.message.description);
            String url = ((WXWebpageObject) req.message.mediaObject).webpageUrl;
            assertTrue(url, url.endsWith(urlPart));
            // A thumbnail must be attached as non-empty bytes.
            assertTrue(req.message.thumbData != null && req.message.thumbData.length > 0);
        }
    }
}
