package com.brivazo.configcenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixronex.utils.MGPreferenceManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's remote config as one flat map (see JsonToMapUtils), kept in preferences across runs and
 * replaced by each newer map the server sends.
 */
public class ConfigCenterHelper {
    private static final String KEY_CONFIG_MAP = "config_center_map";
    private static ConfigCenterHelper sInstance;

    private Map<String, String> mConfigMap;

    public static synchronized ConfigCenterHelper instance() {
        if (sInstance == null) {
            sInstance = new ConfigCenterHelper();
        }
        return sInstance;
    }

    public synchronized boolean isPreferenceHasMap() {
        return MGPreferenceManager.getInstance().contains(KEY_CONFIG_MAP);
    }

    /** First config of this install: stores the flattened json. */
    public synchronized void initMap(String json) {
        Map<String, String> map = JsonToMapUtils.getInstance().transform(json);
        if (map != null) {
            save(map);
        }
    }

    /** Takes a newer config map when it differs from the stored one. */
    public synchronized void compareMap(Map<String, String> configMap) {
        if (configMap != null && !configMap.equals(getConfigMap())) {
            save(configMap);
        }
    }

    /** A copy of the stored map, or null before the first config. */
    public synchronized Map<String, String> getConfigMap() {
        if (mConfigMap == null && isPreferenceHasMap()) {
            mConfigMap = new Gson().fromJson(MGPreferenceManager.getInstance().getString(KEY_CONFIG_MAP),
                    new TypeToken<Map<String, String>>() {
                    }.getType());
        }
        return mConfigMap == null ? null : new HashMap<String, String>(mConfigMap);
    }

    /** Applies the values of the index reply onto configMap. */
    public void setIndexMap(Map<String, String> configMap, Map<String, String> indexMap) {
        configMap.putAll(indexMap);
    }

    public synchronized Object getValueFromMap(String key) {
        Map<String, String> map = getConfigMap();
        return map == null ? null : map.get(key);
    }

    private void save(Map<String, String> map) {
        mConfigMap = map;
        MGPreferenceManager.getInstance().setString(KEY_CONFIG_MAP, new Gson().toJson(map));
    }
}
