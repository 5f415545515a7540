package com.brivazo.android.dispatchqueue.queue;

import android.os.Process;

public enum GlobalQueuePriority {
    HIGH(Process.THREAD_PRIORITY_DEFAULT),
    DEFAULT(Process.THREAD_PRIORITY_BACKGROUND),
    LOW(Process.THREAD_PRIORITY_LOWEST);

    private final int threadPriority;

    GlobalQueuePriority(int threadPriority) {
        this.threadPriority = threadPriority;
    }

    public int getThreadPriority() {
        return threadPriority;
    }
}
