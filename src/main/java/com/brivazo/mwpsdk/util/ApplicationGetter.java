package com.brivazo.mwpsdk.util;

import android.content.Context;

import com.ixronex.utils.ApplicationContextGetter;

/**
 * The app's Application as the SDK's context.
 */
public final class ApplicationGetter {
    private ApplicationGetter() {
    }

    public static Context getContext() {
        return ApplicationContextGetter.getInstance().getApplication();
    }
}
