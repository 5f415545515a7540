package com.brivazo.vegetaglass;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one worker thread on which events are stamped, written to files and uploaded, in order.
 */
public class VegetaGlassThread {
    private static ExecutorService sService;

    public static synchronized ExecutorService getService() {
        if (sService == null) {
            sService = Executors.newSingleThreadExecutor();
        }
        return sService;
    }
}
