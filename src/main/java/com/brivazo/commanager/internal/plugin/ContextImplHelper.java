/*
 * Reads the activity token stored in a base context's private mActivityToken field through
 * RefInvoker, for use when building a fresh activity context.
 */
package com.brivazo.commanager.internal.plugin;

import android.content.Context;
import android.os.IBinder;

import com.ixronex.utils.RefInvoker;

class ContextImplHelper {

    static IBinder getActivityToken(Context base) throws IllegalAccessException, NoSuchFieldException, ClassNotFoundException {
        return (IBinder) RefInvoker.getInstance().getField(base, "mActivityToken");
    }
}
