package com.brivazo.android.dispatchqueue.plugins;

import android.util.Log;

/**
 * Hooks of the queues; the throwable handler gets what a block threw.
 */
public class QueuePlugins {
    private static final QueuePlugins INSTANCE = new QueuePlugins();
    private volatile QueueThrowableHandler handler = new QueueThrowableHandler() {
        @Override
        public void handleThrowable(Throwable t) {
            Log.e("DispatchQueue", "block failed", t);
        }
    };

    public static QueuePlugins getInstance() {
        return INSTANCE;
    }

    public QueueThrowableHandler getQueueThrowableHandler() {
        return handler;
    }

    public interface QueueThrowableHandler {
        void handleThrowable(Throwable t);
    }
}
