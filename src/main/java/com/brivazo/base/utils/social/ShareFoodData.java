package com.brivazo.base.utils.social;

/** Recipe card. */
public class ShareFoodData extends ComponentShareData {
    public String imgTitle;
    public String imgUrl;
    public int imgWidth;
    public int imgHeight;
}
