package com.brivazo.houstonsdk;

import org.json.JSONObject;

/**
 * Follows the key's path below its group through the group JSON; the value as text, "" when absent.
 */
class JsonProducer implements IValueProducer<JSONObject, String> {

    @Override
    public String product(HoustonKey key, JSONObject groupData) {
        if (groupData == null) {
            return "";
        }
        String path = key.valuePath();
        if (path.length() == 0) {
            return groupData.toString();
        }
        String[] parts = path.split("\\.");
        JSONObject current = groupData;
        for (int i = 0; i < parts.length - 1; i++) {
            current = current.optJSONObject(parts[i]);
            if (current == null) {
                return "";
            }
        }
        Object value = current.opt(parts[parts.length - 1]);
        return value == null || value == JSONObject.NULL ? "" : value.toString();
    }
}
