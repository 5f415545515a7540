/*
 * Parsed reply of the single-image upload: the stored image's width, height, URL and path, with
 * zero and empty defaults.
 */
package com.brivazo.mlsdebugunit.network;

import com.bellano.model.MGBaseData;

public class DebugUploadResultData extends MGBaseData {

    public UploadResult result = null;

    public static class UploadResult {
        public int w = 0;
        public int h = 0;
        public String img = "";
        public String path = "";
    }
}
