package com.brivazo.android.dispatchqueue.queue;

import com.brivazo.android.dispatchqueue.AbstractQueue;
import com.brivazo.android.dispatchqueue.QueueType;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A queue on daemon threads: one thread for SERIAL, a growing pool for CONCURRENT.
 */
abstract class ExecutorQueue extends AbstractQueue {
    private final ExecutorService executor;
    private final int priority;

    ExecutorQueue(final String label, QueueType type, int priority) {
        super(type);
        this.priority = priority;
        ThreadFactory factory = new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger();

            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, label + "-" + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        };
        executor = type == QueueType.SERIAL ? Executors.newSingleThreadExecutor(factory)
                : Executors.newCachedThreadPool(factory);
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    protected <T> Future<T> asyncRun(Callable<T> block) {
        return executor.submit(block);
    }

    @Override
    protected void asyncRun(Runnable block) {
        executor.execute(block);
    }
}
