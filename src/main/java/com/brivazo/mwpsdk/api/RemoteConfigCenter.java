/*
 * Source of the current MCommand version string.
 */
package com.brivazo.mwpsdk.api;

public interface RemoteConfigCenter {
    String getMCommandVersion();
}
