// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves: test hooks.
// Records what the app hands the SDK and delivers pushes to the app's intent service.
package com.igexin.sdk;

import android.content.Context;

import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GetuiRecorder {

    /** The client id the push service hands this install. */
    public static volatile String clientId = UUID.randomUUID().toString().replace("-", "");

    /** The app's push service class given to initialize, and its intent service class. */
    public static volatile Class<?> userService;
    public static volatile Class<? extends GTIntentService> intentService;
    /** Feedback the app sent, as "taskid/messageid/actionid". */
    public static final List<String> feedback = new CopyOnWriteArrayList<>();

    private GetuiRecorder() {
    }

    /** Hands the client id to the registered intent service, as the SDK does once it is online. */
    public static void deliverClientId(Context context) {
        newIntentService().onReceiveClientId(context.getApplicationContext(), clientId);
    }

    /** Delivers a pass-through message (payload as UTF-8 text) to the registered intent service. */
    public static void deliverMessage(Context context, String taskId, String messageId, String payload) {
        GTTransmitMessage msg = new GTTransmitMessage(taskId, messageId, clientId,
                payload.getBytes(StandardCharsets.UTF_8));
        newIntentService().onReceiveMessageData(context.getApplicationContext(), msg);
    }

    private static GTIntentService newIntentService() {
        if (intentService == null) {
            throw new IllegalStateException("no push intent service registered");
        }
        try {
            return intentService.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void reset() {
        userService = null;
        intentService = null;
        feedback.clear();
    }
}
