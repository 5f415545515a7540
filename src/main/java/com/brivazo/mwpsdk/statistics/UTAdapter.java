package com.brivazo.mwpsdk.statistics;

import com.brivazo.mwpsdk.util.StatisticsUtil;

import java.util.Map;

/**
 * Sends the SDK's events to the app's analytics.
 */
public final class UTAdapter {
    private UTAdapter() {
    }

    public static void commitEvent(String eventId, Map<String, Object> args) {
        StatisticsUtil.instance().event(eventId, args);
    }
}
