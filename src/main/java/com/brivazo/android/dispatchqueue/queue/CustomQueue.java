package com.brivazo.android.dispatchqueue.queue;

import android.os.Process;

import com.brivazo.android.dispatchqueue.QueueType;

/**
 * A named queue of its own.
 */
public class CustomQueue extends ExecutorQueue {
    public CustomQueue(String label, QueueType type) {
        super(label, type, Process.THREAD_PRIORITY_DEFAULT);
    }

    /**
     * A serial queue whose blocks run at the given thread priority.
     */
    public CustomQueue(String label, int priority) {
        super(label, QueueType.SERIAL, priority);
    }
}
