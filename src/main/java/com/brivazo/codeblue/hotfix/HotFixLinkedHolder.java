/*
 * A single instance is created lazily through a holder class. Its empty fix method is reached
 * through HotFixProxyHolder.fixOnAppOnCreated.
 */
package com.brivazo.codeblue.hotfix;

import android.content.Context;

public class HotFixLinkedHolder {
    private static final String TAG = "MGJ";

    private HotFixLinkedHolder() {

    }

    public static HotFixLinkedHolder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {
        private static final HotFixLinkedHolder INSTANCE = new HotFixLinkedHolder();
    }

    /**
     * 占位方法，默认不做任何处理
     */
    public void fix(Context context) {

    }
}
