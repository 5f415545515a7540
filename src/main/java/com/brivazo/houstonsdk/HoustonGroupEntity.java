package com.brivazo.houstonsdk;

import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One config group as the server sends it: action (MODIFY / DELETE), version and the group's values.
 */
public class HoustonGroupEntity {
    public String action;
    public String version;
    public JsonObject data;

    public boolean isValid() {
        return data != null;
    }

    public JSONObject jsonObj() {
        try {
            return data == null ? new JSONObject() : new JSONObject(data.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
