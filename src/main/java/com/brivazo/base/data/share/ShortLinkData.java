package com.brivazo.base.data.share;

import com.bellano.model.MGBaseData;

/**
 * Reply of the short link request: result is the short url.
 */
public class ShortLinkData extends MGBaseData {
    private String result;

    public String getResult() {
        return result;
    }
}
