package com.bellano.notification;

/**
 * Receives the push client id (Getui) to send it to the app's server.
 */
public interface SaveClientIdListener {
    void onSaveClientId(String cid);

    void onSaveXiaoMiRegId(String regId);
}
