package com.brivazo.commanager.internal.plugin;

import android.content.res.Resources;

/**
 * Detects Resources replaced by an injected XResources subclass, whose own class must not be rebuilt.
 */
class XResourcesHelper {
    private static final String XRESOURCES = "android.content.res.XResources";

    static boolean injected(Resources resources) {
        return XRESOURCES.equals(resources.getClass().getName());
    }

    /** The framework class under the injected one. */
    static Class<?> getResourcesClass(Resources resources) {
        return resources.getClass().getSuperclass();
    }
}
