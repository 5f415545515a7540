/*
 * Source of the main-thread Scheduler that callbacks can be posted to.
 */
package com.brivazo.mwpsdk.api;

public final class Schedulers {
    private Schedulers() {
    }

    public interface ISchedulers {
        Scheduler mainThread();
    }
}
