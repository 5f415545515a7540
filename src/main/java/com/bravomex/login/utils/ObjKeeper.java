/*
 * Process-wide singleton map that holds arbitrary objects under string keys. Callers use it to
 * hand values between each other, and the typed getters turn a missing key or a value of the wrong
 * type into a default.
 */
package com.bravomex.login.utils;

import java.util.HashMap;
import java.util.Map;

public class ObjKeeper {

    /**
     * Plain HashMap with no locking around put, get or remove.
     */
    private Map<String, Object> objMap = new HashMap<>();

    private static ObjKeeper sInstance = null;

    /**
     * The instance is created lazily on first use and then shared by every caller.
     */
    public static ObjKeeper getInstance() {
        if (sInstance == null) {
            synchronized (ObjKeeper.class) {
                if (sInstance == null) {
                    sInstance = new ObjKeeper();
                }
            }
        }
        return sInstance;
    }

    public void putObjToKeeper(String key, Object value) {
        objMap.put(key, value);
    }

    public void removeObjFromKeeper(String key) {
        objMap.remove(key);
    }

    public Object getObjFromKeeper(String key) {
        Object objRet = objMap.get(key);

        return objRet;
    }

    /**
     * A missing key returns the default. A stored value that is not a Long, such as an Integer,
     * throws ClassCastException on the cast, which is caught, so the default is returned.
     */
    public long getLongFromKeeper(String key, long defaultValue) {
        long ret =defaultValue;
        try {
            Object objValue = getObjFromKeeper(key);
            if (null != objValue) {
                ret=(Long)objValue;
            }
        } catch (Exception e) {

        }

        return ret;
    }

    /**
     * Uses -1 as the default when the key is absent or not a Long.
     */
    public long getLongFromKeeper(String name) {
        return getLongFromKeeper(name, -1);
    }
}
