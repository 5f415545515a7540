/*
 * Forwards each message this Handler receives to a MessageHandler callback that is held only
 * through a weak reference, so the Handler does not keep that callback alive; once the callback
 * has been garbage-collected, incoming messages are silently dropped.
 */
package com.bravomex.common.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class CommonHandler extends Handler {

    public interface MessageHandler {
        public void handleMessage(Message msg);
    }

    private WeakReference<MessageHandler> handlerRef;

    public CommonHandler(MessageHandler handler) {
        handlerRef = new WeakReference<MessageHandler>(handler);
    }

    public CommonHandler(Looper looper, MessageHandler handler) {
        super(looper);
        handlerRef = new WeakReference<MessageHandler>(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageHandler handler = handlerRef.get();
        if (handler != null) {
            handler.handleMessage(msg);
        }
    }
}
