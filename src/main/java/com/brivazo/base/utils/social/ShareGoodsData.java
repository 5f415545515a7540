package com.brivazo.base.utils.social;

/** Goods card. */
public class ShareGoodsData extends ShareBaseData {
    public int type;
    public String iid;
    public String userId;
    public String shopId;
    public String shopName;
    public String shopIconUrl;
    public String goodsTitle;
    public String goodsDesc;
    public String price;
    public String extraPrice;
    public boolean isIn321;
    public String imgUrl;
    public int imgWidth;
    public int imgHeight;
    public String linkUrl;
}
