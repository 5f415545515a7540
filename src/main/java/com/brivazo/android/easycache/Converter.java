package com.brivazo.android.easycache;

import java.io.IOException;

/**
 * Turns cached objects into text and back.
 */
public interface Converter {
    String writeValueAsString(Object value) throws IOException;

    <T> T readValue(String cachedData, Class<T> cls) throws IOException;

    interface Factory {
        Converter converter();
    }
}
