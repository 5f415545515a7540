package com.bravomex.common.net;

import com.bellano.api.UICallback;
import com.bellano.model.MGBaseData;

/**
 * UICallback for the app's requests: success with status 1001 goes to onSuccessBiz, any failure to
 * onFailureBiz with the message made by NetUtils.handleErrorCode.
 */
public abstract class HttpCallbackBiz<T extends MGBaseData> implements UICallback<T> {

    public abstract void onSuccessBiz(T data);

    public abstract void onFailureBiz(int errorCode, String msg);

    @Override
    public void onSuccess(T data) {
        onSuccessBiz(data);
    }

    @Override
    public void onFailure(int code, String msg) {
        onFailureBiz(code, NetUtils.handleErrorCode(code, msg));
    }
}
