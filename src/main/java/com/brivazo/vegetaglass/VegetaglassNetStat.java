/*
 * Counts traffic bytes per connection class as a service; addSize adds into a sorted map under
 * "net_" plus the index, and getSize hands out a copy, so callers get a snapshot the counters
 * cannot change.
 */
package com.brivazo.vegetaglass;

import com.brivazo.collectionpipe.INetState;
import com.brivazo.commanager.service.MGService;

import java.util.Map;
import java.util.TreeMap;

/**
 * Service "net_state": bytes of traffic counted per connection class (DeviceData.NETWORK_CLASS_*),
 * reported as "net_&lt;index&gt;" when the app stops.
 */
public class VegetaglassNetStat extends MGService implements INetState {
    private static final VegetaglassNetStat sInstance = new VegetaglassNetStat();

    private final TreeMap<String, Object> mSizes = new TreeMap<String, Object>();

    public static VegetaglassNetStat instance() {
        return sInstance;
    }

    @Override
    public synchronized void addSize(int index, long size) {
        String key = "net_" + index;
        Object old = mSizes.get(key);
        // Sizes add up per key: addSize(1, 100) twice leaves "net_1" at 200. Keys sort as strings,
        // so "net_10" comes before "net_2".
        mSizes.put(key, (old == null ? 0L : (Long) old) + size);
    }

    @Override
    public synchronized Map<String, Object> getSize() {
        return new TreeMap<String, Object>(mSizes);
    }
}
