package com.ixronex.image.data;

import java.util.List;

/**
 * The size table of the picture CDN (assets PicConfig.json or the server's list), read by Gson.
 */
public class PicConfig {
    public List<PicCofigData> picCofigData;
}
