/*
 * Adds a request key to a RequestTracker's queue, and does nothing when the tracker is null.
 */
package com.bravomex.person.minemessage.data;

import com.bellano.api.RequestTracker;

public class MessageDataLoader {

    public void addIdToTracker(RequestTracker tracker, int reqKey) {
        if (tracker != null) {
            tracker.addIdToQueue(reqKey);
        }
    }
}
