package com.bravomex.common.net;

import com.bellano.api.RawCallback;

/**
 * RawCallback for the app's requests: the body text goes to onSuccessBiz, failures to onFailureBiz
 * with the message made by NetUtils.handleErrorCode.
 */
public abstract class HttpRawCallbackBiz implements RawCallback {

    public abstract void onSuccessBiz(String content);

    public abstract void onFailureBiz(int errorCode, String msg);

    @Override
    public void onSuccess(String data) {
        onSuccessBiz(data);
    }

    @Override
    public void onFailure(int code, String msg) {
        onFailureBiz(code, NetUtils.handleErrorCode(code, msg));
    }
}
