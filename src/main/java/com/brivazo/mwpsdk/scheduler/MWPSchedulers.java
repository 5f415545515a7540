/*
 * Gives the SDK one main-thread Scheduler: a task runs at once when the caller is already on the
 * main looper, otherwise it is posted to a Handler bound to that looper.
 */
package com.brivazo.mwpsdk.scheduler;

import android.os.Handler;
import android.os.Looper;

import com.brivazo.mwpsdk.api.Scheduler;
import com.brivazo.mwpsdk.api.Schedulers;

public final class MWPSchedulers implements Schedulers.ISchedulers {
    public static final MWPSchedulers INSTANCE = new MWPSchedulers();

    private final Scheduler mainThread = new Scheduler() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void schedule(Runnable runnable) {
            // Comparing loopers tells whether the caller is on the main thread; a thread without a
            // looper gets null here and takes the post branch.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                handler.post(runnable);
            }
        }
    };

    private MWPSchedulers() {
    }

    @Override
    public Scheduler mainThread() {
        return mainThread;
    }
}
