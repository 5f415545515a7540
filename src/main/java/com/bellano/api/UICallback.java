package com.bellano.api;

/**
 * Result of a BaseApi request, delivered on the main thread. A status code other than 1001 and any
 * network error go to onFailure.
 */
public interface UICallback<T> {
    void onSuccess(T data);

    void onFailure(int code, String msg);
}
