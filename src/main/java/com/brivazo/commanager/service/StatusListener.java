package com.brivazo.commanager.service;

/**
 * Told when a service of the container becomes available (onOpen) or goes away.
 */
public interface StatusListener {
    void onOpen();

    void onClose();

    void onError();
}
