package com.brivazo.vegetaglass;

import java.util.Map;

/**
 * Told about every custom event before it is built, with the page it was raised on.
 */
public interface EventChangListener {
    void notifyRecordChange(String referTo, Map<String, Object> record);
}
