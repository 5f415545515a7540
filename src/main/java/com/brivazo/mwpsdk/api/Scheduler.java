package com.brivazo.mwpsdk.api;

/**
 * Where callbacks run.
 */
public interface Scheduler {
    void schedule(Runnable runnable);
}
