/*
 * Holds one lazily created instance that triggers the share task request.
 */
package com.brivazo.base.service.task;

import com.bellano.api.UICallback;
import com.bellano.model.MGBaseData;

public class MGTaskHelper {

    private static MGTaskHelper mInstance;

    private MGTaskHelper() {
    }

    /**
     * Created on first call, with a second check under the lock so two threads cannot both build
     * it.
     */
    public static MGTaskHelper getmInstance() {
        if (mInstance == null) {
            synchronized (MGTaskHelper.class) {
                if (mInstance == null) {
                    mInstance = new MGTaskHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Fire and forget: both callbacks are empty, so success, failure and the returned value are
     * all ignored.
     */
    public void shareTask() {
        MGTaskApi.shareTask(new UICallback<MGBaseData>() {
            @Override
            public void onSuccess(MGBaseData data) {

            }

            @Override
            public void onFailure(int statusCode, String msg) {

            }
        });
    }
}
