package com.brivazo.android.dispatchqueue.queue;

import android.os.Looper;

import com.brivazo.android.dispatchqueue.Queue;

/**
 * The main thread's queue.
 */
public class MainQueue extends LooperQueue {
    private static volatile MainQueue sMainQueue;

    private MainQueue() {
        super(Looper.getMainLooper());
    }

    public static Queue getMainQueue() {
        if (sMainQueue == null) {
            synchronized (MainQueue.class) {
                if (sMainQueue == null) {
                    sMainQueue = new MainQueue();
                }
            }
        }
        return sMainQueue;
    }
}
