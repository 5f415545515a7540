// Stand-in for the Weibo SDK (com.sina.weibo.sdk), which no registry serves: test hooks.
// Records what the app hands the SDK and holds the user's answer that the stand-in plays back.
package com.sina.weibo.sdk;

import android.content.Intent;

import com.sina.weibo.sdk.api.share.BaseRequest;
import com.sina.weibo.sdk.auth.AuthInfo;

import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WeiboRecorder {

    /** In this order so that ordinal() is the errCode of a share response (0 ok, 1 cancel, 2 fail). */
    public enum Choice { CONFIRM, CANCEL, FAIL }

    /** What the user does in the Weibo screens (sign-in and share). */
    public static volatile Choice choice = Choice.CONFIRM;
    public static volatile boolean appInstalled = true;
    /** API level the installed Weibo app reports. */
    public static volatile int supportApi = 10351;
    /** errMsg of a failed share response. */
    public static volatile String failMessage = "";
    /** Weibo user id handed out on sign-in. */
    public static volatile String uid = String.valueOf(1000000000L + new Random().nextInt(Integer.MAX_VALUE));

    public static final List<String> registeredKeys = new CopyOnWriteArrayList<>();
    public static final List<AuthInfo> authRequests = new CopyOnWriteArrayList<>();
    public static final List<BaseRequest> shareRequests = new CopyOnWriteArrayList<>();
    /** The intent Weibo sends back to the sharing activity (its onNewIntent gets it). */
    public static volatile Intent lastResponse;

    private WeiboRecorder() {
    }

    public static void reset() {
        choice = Choice.CONFIRM;
        appInstalled = true;
        supportApi = 10351;
        failMessage = "";
        registeredKeys.clear();
        authRequests.clear();
        shareRequests.clear();
        lastResponse = null;
    }
}
