// Stand-in for the QQ SDK (com.tencent.tauth), which no registry serves: test hooks.
// Records what the app hands the SDK and holds the user's answer that the stand-in plays back.
package com.tencent.tauth;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class QQRecorder {

    public enum Choice { CONFIRM, CANCEL, FAIL }

    /** What the user does in QQ's share screen. */
    public static volatile Choice choice = Choice.CONFIRM;

    public static final List<String> appIds = new CopyOnWriteArrayList<>();
    /** The share parameters (title, summary, targetUrl, imageUrl, imageLocalUrl ...) of each share. */
    public static final List<Bundle> shareRequests = new CopyOnWriteArrayList<>();

    private QQRecorder() {
    }

    public static void reset() {
        choice = Choice.CONFIRM;
        appIds.clear();
        shareRequests.clear();
    }
}
