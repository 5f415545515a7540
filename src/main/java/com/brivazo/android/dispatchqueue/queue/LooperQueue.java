package com.brivazo.android.dispatchqueue.queue;

import android.os.Handler;
import android.os.Looper;

import com.brivazo.android.dispatchqueue.AbstractQueue;
import com.brivazo.android.dispatchqueue.QueueType;
import com.brivazo.android.dispatchqueue.queue.handler.FutureHandlerTask;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * Serial queue on a Looper's thread.
 */
public class LooperQueue extends AbstractQueue {
    private final Handler handler;

    public LooperQueue(Looper looper) {
        super(QueueType.SERIAL);
        handler = new Handler(looper);
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public int getPriority() {
        return android.os.Process.THREAD_PRIORITY_DEFAULT;
    }

    @Override
    protected <T> Future<T> asyncRun(Callable<T> block) {
        FutureHandlerTask<T> task = new FutureHandlerTask<T>(block, handler);
        handler.post(task);
        return task;
    }

    @Override
    protected void asyncRun(Runnable block) {
        handler.post(block);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LooperQueue && ((LooperQueue) o).handler.getLooper() == handler.getLooper();
    }

    @Override
    public int hashCode() {
        return handler.getLooper().hashCode();
    }
}
