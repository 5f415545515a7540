package com.bellano.app;

import android.app.Application;

import com.ixronex.utils.ApplicationContextGetter;

import java.util.HashMap;
import java.util.Map;

/**
 * The application class: it makes itself reachable through sApp and ApplicationContextGetter (which
 * MGSingleInstance.getContext and the base libraries read) and keeps objects shared across screens.
 */
public class MGApp extends Application {
    public static MGApp sApp;

    private final Map<String, Object> mObjKeeper = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        sApp = this;
        ApplicationContextGetter.getInstance().setApplication(this);
    }

    public void putObjToKeeper(String key, Object value) {
        mObjKeeper.put(key, value);
    }
}
