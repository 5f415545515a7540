package com.bravomex.common.api;

import com.brivazo.gdapi.IRequest;
import com.bravomex.common.net.NetUtils;

/**
 * Passes a request's result to a Callback as it is; failure messages pass NetUtils.handleErrorCode.
 */
public class CallbackRawWrapper<T> implements IRequest.ICallback<T> {
    private final Callback<T> mCallback;

    public CallbackRawWrapper(Callback<T> callback) {
        mCallback = callback;
    }

    @Override
    public void onSuccess(T data) {
        if (mCallback != null) {
            mCallback.onSuccess(data);
        }
    }

    @Override
    public void onFailure(int statusCode, String msg) {
        if (mCallback != null) {
            mCallback.onFailure(statusCode, NetUtils.handleErrorCode(statusCode, msg));
        }
    }
}
