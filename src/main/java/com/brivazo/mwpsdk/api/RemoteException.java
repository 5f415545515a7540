/*
 * Checked error thrown for invalid client settings, carrying a message.
 */
package com.brivazo.mwpsdk.api;

public class RemoteException extends Exception {
    public RemoteException(String message) {
        super(message);
    }
}
