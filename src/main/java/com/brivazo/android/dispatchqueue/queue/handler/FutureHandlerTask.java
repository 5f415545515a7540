/*
 * Wraps a Callable or Runnable in a FutureTask that can also be posted to an Android Handler. A
 * successful cancel also removes the task from that Handler's queue, so a cancelled task that has
 * not started does not stay queued.
 */
package com.brivazo.android.dispatchqueue.queue.handler;

import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * 支持<tt>handler.removeCallbacks(Runnable)<tt>的FutureTask
 */
public class FutureHandlerTask<V> extends FutureTask<V> {

    private final Handler handler;

    public FutureHandlerTask(Callable<V> callable, Handler handler) {
        super(callable);
        this.handler = handler;
    }

    public FutureHandlerTask(Runnable runnable, V result, Handler handler) {
        super(runnable, result);
        this.handler = handler;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        boolean result = super.cancel(mayInterruptIfRunning);
        // Removal happens only when super.cancel returned true, meaning the task had not
        // completed. A null handler is allowed and simply skips removal.
        if (result && handler != null) {
            handler.removeCallbacks(this);
        }
        return result;
    }
}
