/*
 * A Handler that hands each message to a callback held only through a weak reference, so queued
 * messages do not keep the callback alive; once it is collected, messages are silently dropped.
 */
package com.bravomex.base.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    private WeakReference<Handler.Callback> mCallbackWeak;

    public WeakHandler(Handler.Callback callback) {
        mCallbackWeak = new WeakReference<Callback>(callback);
    }

    public WeakHandler(Looper looper, Handler.Callback callback) {
        super(looper);
        mCallbackWeak = new WeakReference<Callback>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Callback callback = mCallbackWeak.get();
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
}
