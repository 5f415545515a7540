package com.brivazo.commanager.internal.hack;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.ixronex.utils.ApplicationContextGetter;

/**
 * Whether exceptions caught by the hacked handlers are rethrown: only in debuggable builds, so that
 * release builds keep running and report them instead.
 */
public class CrashHacker {

    public static boolean showException() {
        Application app = ApplicationContextGetter.getInstance().getApplication();
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
