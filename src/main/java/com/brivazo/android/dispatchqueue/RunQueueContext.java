package com.brivazo.android.dispatchqueue;

/**
 * Runs blocks on one queue.
 */
public class RunQueueContext {
    private final Queue queue;

    public RunQueueContext(Queue queue) {
        this.queue = queue;
    }

    public void run(Runnable runnable) {
        queue.async(runnable);
    }
}
