package com.brivazo.configcenter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Flattens a config JSON into a map of dotted key paths to string values:
 * {"log":{"performance":"100"}} gives "log.performance" -> "100". Arrays stay as their JSON text.
 */
public class JsonToMapUtils {
    private static final JsonToMapUtils sInstance = new JsonToMapUtils();

    public static JsonToMapUtils getInstance() {
        return sInstance;
    }

    /** Null when json is not a JSON object. */
    public Map<String, String> transform(String json) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            flatten("", new JSONObject(json), map);
            return map;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void flatten(String prefix, JSONObject object, Map<String, String> map) throws JSONException {
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = object.get(key);
            String path = prefix + key;
            if (value instanceof JSONObject) {
                flatten(path + ".", (JSONObject) value, map);
            } else if (value instanceof JSONArray || value != JSONObject.NULL) {
                map.put(path, String.valueOf(value));
            }
        }
    }
}
