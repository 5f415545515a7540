/*
 * Switches the client reads: the forced socket mode plus global socket, Mec and cache flags.
 */
package com.brivazo.mwpsdk.api;

import com.brivazo.mwpsdk.SocketForcedMode;

public interface IRemoteSwitch {
    void setSocketForcedMode(SocketForcedMode forcedMode);

    SocketForcedMode getSocketForcedMode();

    boolean isGlobalSocketSwitchOpen();

    boolean isGlobalMecSwitchOpen();

    boolean isGlobalSocketSwitchOpenLC();

    boolean isGlobalCacheSwitchOpen();
}
