package com.bravomex.common.api;

/**
 * Result of a GDRequest: the answer's data on success, else the code and message.
 */
public interface Callback<T> {
    void onSuccess(T data);

    void onFailure(int errorCode, String msg);
}
