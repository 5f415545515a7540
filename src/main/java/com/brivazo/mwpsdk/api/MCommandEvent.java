/*
 * Event passed to MCommand listeners, carrying a command version string.
 */
package com.brivazo.mwpsdk.api;

public class MCommandEvent {
    public final String version;

    public MCommandEvent(String version) {
        this.version = version;
    }
}
