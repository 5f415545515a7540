package com.brivazo.android.dispatchqueue;

/**
 * Counts running blocks; await and notify wait until all have left.
 */
public interface Group {
    Group async(Runnable block, Queue queue);

    Group enter();

    Group leave();

    void await();

    void notify(Runnable runnable, Queue queue);

    void setAsyncNotify(Runnable runnable, Queue ensureQueue);
}
