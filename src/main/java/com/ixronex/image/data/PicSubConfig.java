package com.ixronex.image.data;

import java.util.List;

/**
 * Which hosts are the picture CDN (domain), which urls are sent without a size suffix (whiteList), and the CDN
 * address used in Picasso's debug mode (debugUrl). Read by Gson from assets PicSubConfig.json.
 */
public class PicSubConfig {
    public List<String> domain;
    public List<String> whiteList;
    public String debugUrl;
}
