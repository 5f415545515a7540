/*
 * Holds process-wide shared objects behind static getters: one Gson, a Handler bound to the main
 * Looper, the Application context and a string-keyed object map. The Gson and the Handler are
 * created on first request with a null check, a lock and a second check, so later calls skip the
 * lock.
 */
package com.ixronex.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * 专用于管理一些全局唯一性的单例
 */
public class MGSingleInstance {
    /**
     * 全局唯一性的Gson, 用来统一Gson的Serialization和Deserialization
     */
    private static Gson sGson;
    private static Handler mainHandler;
    private static Map<String,Object> objectCache = new HashMap<>();
    
    public static Gson getGson() {
        if (sGson == null) {
            synchronized (Gson.class) {
                if (sGson == null) {
                    // HTML escaping is off, so characters such as < and = are written as they are
                    // rather than as unicode escapes.
                    sGson = new GsonBuilder().disableHtmlEscaping().create();
                }
            }
        }
        return sGson;
    }

    /**
     * 全局唯一性mainHandler
     * @return Handler
     */
    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (Handler.class){
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }
    
    /**
     * 平台全局Context.
     *
     * @return 平台全局Context.
     */
    public static Context getContext() {
        return ApplicationContextGetter.getInstance().getApplication();
    }

    public static Map<String,Object> getObjectCache(){
        // Returns the same mutable map every time, so entries put in by one caller are seen by all
        // others.
        return objectCache;
    }
}
