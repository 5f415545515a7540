package com.bellano.notification;

import com.igexin.sdk.PushService;

/**
 * The app's own push service, handed to the Getui SDK at initialisation.
 */
public class MLPushService extends PushService {
}
