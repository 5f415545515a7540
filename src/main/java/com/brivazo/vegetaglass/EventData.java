/*
 * Batches events in a list and joins their toString outputs, skipping null entries and adding no
 * separator, so record boundaries come only from each event's own text.
 */
package com.brivazo.vegetaglass;

import java.util.ArrayList;
import java.util.List;

public class EventData {

    private List<Event> mEventList;

    public EventData() {
        mEventList = new ArrayList<Event>(10);
    }

    public EventData(List<Event> eventList) {
        // Keeps the given list itself rather than a copy. A null list makes addEvent, getEventSize
        // and clear throw, while toString still returns an empty string.
        this.mEventList = eventList;
    }

    public void addEvent(Event event) {
        mEventList.add(event);
    }

    public int getEventSize() {
        return mEventList.size();
    }

    public void clear() {
        mEventList.clear();
    }

    @Override
    public String toString() {
        String dataString = "";
        if (mEventList != null && mEventList.size() != 0) {
            StringBuffer buffer = new StringBuffer();
            for (Event event : mEventList) {
                if (event == null) continue;
                buffer.append(event.toString());
            }
            dataString = buffer.toString();
        }
        return dataString;
    }
}
