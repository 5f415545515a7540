package com.brivazo.mwpsdk.cache;

import com.brivazo.mwpsdk.statistics.UTAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * What the cache did for one call; onSum reports it when the cache was used.
 */
public class CacheStat {
    public boolean readCache;
    public boolean hitCache;
    public boolean writeCache;
    public boolean isRequireConnection = true;

    public void onSum() {
        if (!readCache && !writeCache) {
            return;
        }
        Map<String, Object> args = new HashMap<>();
        args.put("read", readCache);
        args.put("hit", hitCache);
        args.put("write", writeCache);
        args.put("remote", isRequireConnection);
        UTAdapter.commitEvent("017010003", args);
    }
}
