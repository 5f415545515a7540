package com.brivazo.android.dispatchqueue.queue;

import android.os.Process;

import com.brivazo.android.dispatchqueue.QueueType;

/**
 * The one concurrent queue for blocking input and output.
 */
public class IOQueue extends ExecutorQueue {
    private static final IOQueue INSTANCE = new IOQueue();

    private IOQueue() {
        super("io", QueueType.CONCURRENT, Process.THREAD_PRIORITY_BACKGROUND);
    }

    public static IOQueue instance() {
        return INSTANCE;
    }
}
