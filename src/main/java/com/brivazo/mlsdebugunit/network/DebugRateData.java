/*
 * Parsed reply of the multi-image upload; result holds a count and a text, defaulting to 0 and
 * empty.
 */
package com.brivazo.mlsdebugunit.network;

import com.bellano.model.MGBaseData;

public class DebugRateData extends MGBaseData {

    public DebugRateDataResult result;

    public static class DebugRateDataResult {
        public int modouCount = 0;
        public String modouText = "";
    }
}
