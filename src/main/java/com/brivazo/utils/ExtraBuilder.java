/*
 * Each exposure method funnels into show, which copies the given entries into a fresh map, adds
 * the default eventid when it is absent and passes the page's refer url from PathStatistics to
 * event. The caller's map is not changed.
 */
package com.brivazo.utils;

import com.brivazo.manager.PathStatistics;
import com.brivazo.vegetaglass.Event;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the exposure events (items, similar items, cparams shown on a page) as custom events of
 * that page. A map that carries its own "eventid" keeps it.
 */
public class ExtraBuilder extends EventBuilder implements IExtraBuilder {

    private Event show(String url, Map<String, ?> info, String defaultEventId) {
        Map<String, Object> record = new HashMap<String, Object>();
        if (info != null) {
            record.putAll(info);
        }
        // Only an absent key gets the default; e.g. a map with eventid "x" keeps "x".
        if (!record.containsKey("eventid")) {
            record.put("eventid", defaultEventId);
        }
        return event(PathStatistics.getInstance().get("referUrl"), url, record);
    }

    @Override
    public Event cparamsShow(String uuid, HashMap<String, String> clinfo) {
        return show(uuid, clinfo, "cparams_show");
    }

    @Override
    public Event itemsShow(String uuid, HashMap<String, String> clinfo) {
        return show(uuid, clinfo, "items_show");
    }

    @Override
    public Event itemsShow(String uuid, HashMap<String, String> items, Map<String, String> cinfo) {
        Map<String, Object> record = new HashMap<String, Object>();
        if (items != null) {
            record.putAll(items);
        }
        if (cinfo != null) {
            // cinfo is nested as one value under "cinfo", replacing any "cinfo" entry of items; an
            // eventid in items still wins over items_show.
            record.put("cinfo", cinfo);
        }
        return show(uuid, record, "items_show");
    }

    @Override
    public Event similarsItemShow(String uuid, HashMap<String, String> clinfo) {
        return show(uuid, clinfo, "similar_items_show");
    }
}
