/*
 * Singleton switch set whose only changeable value is the forced socket mode, held volatile for
 * reads across threads. The socket, Mec and LC socket switches are fixed off and the cache switch
 * fixed on, whatever the forced mode is set to.
 */
package com.brivazo.mwpsdk.common;

import com.brivazo.mwpsdk.SocketForcedMode;
import com.brivazo.mwpsdk.api.IRemoteSwitch;

/**
 * The switches of the gateway client; calls go over plain HTTP, no socket channel is open.
 */
public class SwitchConfig implements IRemoteSwitch {
    private static final SwitchConfig INSTANCE = new SwitchConfig();
    /**
     * Starts at RELEASE, the value meaning no channel is forced.
     */
    private volatile SocketForcedMode forcedMode = SocketForcedMode.RELEASE;

    public static SwitchConfig instance() {
        return INSTANCE;
    }

    @Override
    public void setSocketForcedMode(SocketForcedMode forcedMode) {
        this.forcedMode = forcedMode;
    }

    @Override
    public SocketForcedMode getSocketForcedMode() {
        return forcedMode;
    }

    @Override
    public boolean isGlobalSocketSwitchOpen() {
        return false;
    }

    @Override
    public boolean isGlobalMecSwitchOpen() {
        return false;
    }

    @Override
    public boolean isGlobalSocketSwitchOpenLC() {
        return false;
    }

    @Override
    public boolean isGlobalCacheSwitchOpen() {
        return true;
    }
}
