package com.brivazo.mwpsdk.api;

/**
 * Commands the gateway announces through the mw-cmd-v header.
 */
public interface MCommand {
    void addListener(MCommandListener l);

    void removeListener(MCommandListener l);

    interface MCommandListener {
        void onEvent(MCommandEvent e);
    }
}
