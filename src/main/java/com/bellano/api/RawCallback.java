package com.bellano.api;

/**
 * The answer body as text, delivered on the main thread; only network errors go to onFailure.
 */
public interface RawCallback {
    void onSuccess(String data);

    void onFailure(int code, String msg);
}
