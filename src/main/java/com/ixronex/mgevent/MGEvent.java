package com.ixronex.mgevent;

import com.squareup.otto.Bus;

/**
 * The libraries' event bus: share results, follow and collect changes are posted on it as Intents.
 */
public class MGEvent {
    private static final Bus BUS = new Bus();

    public static Bus getBus() {
        return BUS;
    }
}
