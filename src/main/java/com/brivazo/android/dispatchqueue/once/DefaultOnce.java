package com.brivazo.android.dispatchqueue.once;

import com.brivazo.android.dispatchqueue.Once;

import java.util.concurrent.atomic.AtomicBoolean;

public class DefaultOnce implements Once {
    private final AtomicBoolean done = new AtomicBoolean(false);

    @Override
    public void run(Runnable block) {
        if (block != null && done.compareAndSet(false, true)) {
            block.run();
        }
    }
}
