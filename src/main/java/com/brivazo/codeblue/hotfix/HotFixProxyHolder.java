/*
 * A singleton that forwards two entry points to the placeholder singletons: fix goes to
 * HotFixCodePlaceHolder, and fixOnAppOnCreated goes to HotFixLinkedHolder. Each call runs inside a
 * try block that discards any Exception, so a failing fix never reaches the caller. Errors are not
 * caught and still propagate.
 */
package com.brivazo.codeblue.hotfix;

import android.content.Context;

public class HotFixProxyHolder {
    private static final String TAG = "MGJ";

    private HotFixProxyHolder() {

    }

    public static HotFixProxyHolder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {
        private static final HotFixProxyHolder INSTANCE = new HotFixProxyHolder();
    }

    /**
     * 调用HotFixCodePlaceHolder的hotfix加载逻辑，忽略其异常
     * @param context
     */
    public void fix(Context context) {
        try {
            HotFixCodePlaceHolder.getInstance().fix(context);
        } catch (Exception e) {

        }
    }

    /**
     * 调用HotFixLinkedHolder的hotfix加载逻辑，忽略其异常
     * @param context
     */
    public void fixOnAppOnCreated(Context context) {
        try {
            HotFixLinkedHolder.getInstance().fix(context);
        } catch (Exception e) {

        }
    }
}
