/*
 * Wraps one shared Gson for the SDK; toJson returns null on any failure, while both fromJson
 * overloads pass Gson's parse exceptions to the caller.
 */
package com.brivazo.mwpsdk.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public final class JsonUtil {
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    /**
     * Null when obj can't be written.
     */
    public static String toJson(Object obj) {
        try {
            return GSON.toJson(obj);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * Taking a Type lets callers read generic targets such as a parameterized List.
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
