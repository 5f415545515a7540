package com.bravomex.base.utils;

import com.squareup.otto.Bus;

/**
 * The app's one event bus; screens register on it and post Intents (login, logout, changes) to each other.
 */
public class OttoEvent {
    private static final Bus BUS = new Bus();

    public static Bus getBus() {
        return BUS;
    }
}
