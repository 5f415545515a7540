package com.brivazo.mwpsdk.api;

import java.lang.reflect.Type;

/**
 * A DSL call; each observer gets the part of the answer under its key.
 */
public interface IDslCall {
    void cancel();

    void async(IDslCallback callback);

    IDslCall addObserver(String key, IDslObserver callbackHandle);

    IDslCall addObserver(String key, Type type, IDslObserver callbackHandle);

    void removeObserver(String key);
}
