package com.brivazo.android.dispatchqueue.queue;

import com.brivazo.android.dispatchqueue.QueueType;

/**
 * Concurrent queue of one priority.
 */
public class GlobalQueue extends ExecutorQueue {
    public GlobalQueue(GlobalQueuePriority priority) {
        super("global-" + priority.name().toLowerCase(), QueueType.CONCURRENT, priority.getThreadPriority());
    }
}
