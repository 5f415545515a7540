/*
 * Log verbosity levels the client can be set to.
 */
package com.brivazo.mwpsdk.api;

public enum RemoteLogLevel {
    DEBUG, INFO, WARN
}
