package com.brivazo.android.dispatchqueue;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * A place to run blocks: one thread, a pool or a Looper.
 */
public interface Queue {
    QueueType getType();

    QueueState getState();

    int getPriority();

    Queue async(Runnable block);

    Queue sync(Runnable block);

    <T> T sync(Callable<T> callable) throws ExecutionException, InterruptedException;

    <T> Future<T> async(Callable<T> block);

    <T> Future<T> async(Callable<T> callable, long delay, TimeUnit unit);
}
