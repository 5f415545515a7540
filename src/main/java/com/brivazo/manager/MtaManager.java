package com.brivazo.manager;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.Properties;

/**
 * Mirror of the collected events to the MTA statistics service. This build has no MTA SDK: when the
 * host enables MTA, the calls are written to the log under the tag "MtaManager"; otherwise they are dropped.
 */
public class MtaManager {
    private static final String TAG = "MtaManager";
    private static MtaManager sInstance;

    private boolean mUseMta;
    private String mSource;

    public static synchronized MtaManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MtaManager();
        }
        return sInstance;
    }

    public void initMta(boolean useMta, String source) {
        mUseMta = useMta;
        mSource = source;
    }

    public void trackCustomKVEvent(String eventId, Properties properties) {
        if (mUseMta) {
            Log.d(TAG, mSource + " kv " + eventId + " " + properties);
        }
    }

    public void trackCustomKVEvent(String eventId, Map<String, Object> kvs) {
        if (mUseMta) {
            Log.d(TAG, mSource + " kv " + eventId + " " + kvs);
        }
    }

    public void trackCustomEvent(String eventId, String... args) {
        if (mUseMta) {
            Log.d(TAG, mSource + " event " + eventId + " " + args.length + " args");
        }
    }

    public void trackBeginPage(Context context, String page) {
        if (mUseMta) {
            Log.d(TAG, mSource + " page begin " + page);
        }
    }

    public void trackEndPage(Context context, String page) {
        if (mUseMta) {
            Log.d(TAG, mSource + " page end " + page);
        }
    }
}
