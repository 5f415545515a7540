// Stand-in for the Getui push SDK's com.igexin.sdk.PushManager. Records the setup in GetuiRecorder;
// once the app has both initialised and registered its intent service, that service gets the client id,
// as from the real push service. Messages reach it through GetuiRecorder.deliverMessage.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class userServiceClass) {
        GetuiRecorder.userService = userServiceClass;
        if (GetuiRecorder.intentService != null) {
            GetuiRecorder.deliverClientId(context);
        }
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> intentServiceClass) {
        GetuiRecorder.intentService = intentServiceClass;
        if (GetuiRecorder.userService != null) {
            GetuiRecorder.deliverClientId(context);
        }
    }

    public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        GetuiRecorder.feedback.add(taskid + "/" + messageid + "/" + actionid);
        return true;
    }
}
