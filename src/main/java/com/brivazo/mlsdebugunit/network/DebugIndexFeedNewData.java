/*
 * Parsed response of the feed GET test; toString builds the toast text and gives a fixed message
 * when result is null.
 */
package com.brivazo.mlsdebugunit.network;

import com.bellano.model.MGBaseData;

public class DebugIndexFeedNewData extends MGBaseData {

    public IndexFeedNewDataResult result;

    @Override
    public String toString() {
        return result == null ? "Invalid null result." : ("Feed stream new = " + result.cFeedStreamNew);
    }

    public static class IndexFeedNewDataResult {

        public int cFeedStreamNew;

    }
}
