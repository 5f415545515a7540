package com.ixronex.image.data;

/**
 * One size of the table: the suffix asked for on a mobile network and on wifi, e.g. "360x999.s.70.webp".
 */
public class PicCofigData {
    private String wwanKey;
    private String wifiKey;

    public String getWwanKey() {
        return wwanKey;
    }

    public String getWifiKey() {
        return wifiKey;
    }
}
