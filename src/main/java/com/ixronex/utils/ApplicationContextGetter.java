/*
 * Keeps the process-wide Application in a static field behind a lazily created singleton.
 * setApplication must run before ApkCheck's readers call getApplication, which returns null until
 * then.
 */
package com.ixronex.utils;

import android.app.Application;

/**
 * 全局 Application Context 的获取类
 */

public class ApplicationContextGetter {
    private static volatile ApplicationContextGetter instance = null;

    private static Application application;

    public static synchronized ApplicationContextGetter getInstance() {
        if (instance == null) {
            instance = new ApplicationContextGetter();
        }
        return instance;
    }

    public void setApplication(Application application) {
        ApplicationContextGetter.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
