// Stand-in for the iFlytek speech SDK's com.iflytek.cloud.SpeechUtility: the SDK's one-time setup
// (app id); the stand-in needs no service, so it only keeps the single instance.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility sUtility;

    private SpeechUtility() {
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (sUtility == null) {
            sUtility = new SpeechUtility();
        }
        return sUtility;
    }
}
