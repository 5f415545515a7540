package com.bellano.notification;

/**
 * Told by PushConfigSwitch when the screen do-not-disturb switch changes: 1 switched on, 2 switched off.
 */
public interface IPushNotify {
    void notify(int type);
}
