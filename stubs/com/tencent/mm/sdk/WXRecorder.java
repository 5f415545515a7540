// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry serves: test hooks.
// Records what the app hands the SDK, the sign-in codes it issued, and holds the user's answer that the stand-in plays back.
package com.tencent.mm.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WXRecorder {

    public enum Choice { CONFIRM, CANCEL, FAIL }

    /** What the user does in WeChat (sign-in and share). */
    public static volatile Choice choice = Choice.CONFIRM;
    public static volatile boolean appInstalled = true;
    /** API level the installed WeChat reports (0x21020001 and up can post to the timeline). */
    public static volatile int supportApi = 0x21020001;

    public static final List<String> registeredAppIds = new CopyOnWriteArrayList<>();
    public static final List<BaseReq> requests = new CopyOnWriteArrayList<>();
    /** Sign-in codes issued for confirmed sign-ins that WeChat's token exchange has not taken yet (each is taken once). */
    public static final Set<String> authCodes = ConcurrentHashMap.newKeySet();
    /** The intent WeChat starts the app's WXEntryActivity with after the last request. */
    public static volatile Intent lastResponse;

    // Extras of the intents WeChat starts WXEntryActivity with.
    public static final String EXTRA_TYPE = "_wxapi_command_type";
    public static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    public static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";
    public static final String EXTRA_AUTH_CODE = "_wxapi_sendauth_resp_token";
    public static final String EXTRA_AUTH_STATE = "_wxapi_sendauth_resp_state";
    public static final String EXTRA_MESSAGE_EXT = "_wxapi_showmessage_req_ext";

    private WXRecorder() {
    }

    /** The intent WeChat opens the app with when the user taps a message the app shared (messageExt). */
    public static Intent showMessageIntent(Context context, String messageExt) {
        Intent intent = entryIntent(context, 4);
        intent.putExtra(EXTRA_MESSAGE_EXT, messageExt);
        return intent;
    }

    /** An intent to <package>.wxapi.WXEntryActivity carrying a command of the given type. */
    public static Intent entryIntent(Context context, int type) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_TYPE, type);
        return intent;
    }

    public static void reset() {
        choice = Choice.CONFIRM;
        appInstalled = true;
        supportApi = 0x21020001;
        registeredAppIds.clear();
        requests.clear();
        authCodes.clear();
        lastResponse = null;
    }
}
