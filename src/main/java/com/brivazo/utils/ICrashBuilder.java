/*
 * Declares the builders of crash events: from a record map, with an api-error flag, from a caught
 * Throwable, and web crashes with an upload callback.
 */
package com.brivazo.utils;

import com.brivazo.vegetaglass.Event;
import com.brivazo.vegetaglass.UploadCallBack;

import java.util.Map;

/**
 * Builds crash events.
 */
public interface ICrashBuilder {
    Event crash(Map<String, Object> record);

    Event crash(Map<String, Object> record, boolean isApiError);

    Event catchedCrash(Throwable crash);

    Event webCrash(String name, byte[] briefContent, UploadCallBack callBack);
}
