package com.brivazo.mwpsdk.util;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class CommonUtil {
    private static final AtomicInteger SEQ = new AtomicInteger();

    private CommonUtil() {
    }

    /**
     * A positive number per call, for telling calls apart in the log.
     */
    public static int generateSeqId() {
        return SEQ.incrementAndGet() & Integer.MAX_VALUE;
    }

    /**
     * The header's value, the name matched without regard to case.
     */
    public static String getHeaderValue(Map<String, String> headers, String name) {
        if (headers == null || name == null) {
            return null;
        }
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (name.equalsIgnoreCase(e.getKey())) {
                return e.getValue();
            }
        }
        return null;
    }

    /**
     * Bytes of all names and values.
     */
    public static long calculateMapSize(Map<String, String> map) {
        long size = 0;
        for (Map.Entry<String, String> e : map.entrySet()) {
            size += e.getKey() == null ? 0 : e.getKey().getBytes().length;
            size += e.getValue() == null ? 0 : e.getValue().getBytes().length;
        }
        return size;
    }
}
