package com.brivazo.mgacra.listeners;

/**
 * Told about every caught exception sent through MGACRA.sendCatchCrash.
 */
public interface CatchCrashListener {
    void onCatchCrash(Throwable throwable);
}
