package com.brivazo.vegetaglass;

/**
 * Result of an upload that a caller waits for (web crash reports).
 */
public interface UploadCallBack {
    void onSuccess();

    void onFailed();
}
