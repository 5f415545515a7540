/*
 * Unwraps the ResultData envelope a request answers with, so a Callback gets only the payload.
 * getCallback hands out the same wrapper through the raw ICallback type.
 */
package com.bravomex.common.api;

import com.brivazo.gdapi.IRequest;
import com.brivazo.gdapi.ResultData;
import com.bravomex.common.net.NetUtils;

/**
 * Turns a GDRequest's ResultData answer into its data for a Callback; failure messages pass
 * NetUtils.handleErrorCode.
 */
public class CallbackWrapper<T> implements IRequest.ICallback<ResultData<T>> {
    private final Callback<T> mCallback;

    public CallbackWrapper(Callback<T> callback) {
        mCallback = callback;
    }

    public static <T> IRequest.ICallback getCallback(Callback<T> callback) {
        return new CallbackWrapper<T>(callback);
    }

    @Override
    public void onSuccess(ResultData<T> data) {
        if (mCallback != null) {
            // A null envelope is passed on as null data instead of throwing, so success handlers
            // must accept null.
            mCallback.onSuccess(data == null ? null : data.getData());
        }
    }

    @Override
    public void onFailure(int statusCode, String msg) {
        if (mCallback != null) {
            mCallback.onFailure(statusCode, NetUtils.handleErrorCode(statusCode, msg));
        }
    }
}
