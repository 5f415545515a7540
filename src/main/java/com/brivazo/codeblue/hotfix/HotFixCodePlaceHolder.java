/*
 * A single instance is created lazily through the holder-class idiom. Its fix method is empty, and
 * HotFixProxyHolder.fix calls it inside a try block.
 */
package com.brivazo.codeblue.hotfix;

import android.content.Context;

public class HotFixCodePlaceHolder {
    private static final String TAG = "MGJ";

    private HotFixCodePlaceHolder() {

    }

    public static HotFixCodePlaceHolder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {
        private static final HotFixCodePlaceHolder INSTANCE = new HotFixCodePlaceHolder();
    }

    /**
     * 占位方法，默认不做任何处理
     */
    public void fix(Context context) {

    }
}
