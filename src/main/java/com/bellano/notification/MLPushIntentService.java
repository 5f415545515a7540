package com.bellano.notification;

import android.content.Context;

import com.bellano.notification.data.MGNotifyData;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.ixronex.utils.MGSingleInstance;

import java.nio.charset.Charset;

/**
 * Gets the client id and the pass-through messages from the Getui SDK. A message's payload is the JSON of
 * MGNotifyData ({"status":{"code":1001},"result":{"data":{"title":…,"content":…,"uri":…,"pushid":…,"pushType":…}}}).
 */
public class MLPushIntentService extends GTIntentService {

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        MGPushManager.getInstance(context).handleClientId(MGPushManager.PUSH_FROM_GT, clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String payload = new String(msg.getPayload(), Charset.forName("UTF-8"));
        MGNotifyData data = MGSingleInstance.getGson().fromJson(payload, MGNotifyData.class);
        MGPushManager.getInstance(context).push(msg.getTaskId(), msg.getMessageId(), data);
    }
}
