package com.brivazo.base.utils.social;

/** Data of a component share card (punch card, note, food, constellation, memorial day), told apart by componentId. */
public class ComponentShareData extends ShareBaseData {
    public int componentId;
    public String title;
    public String content;
    public String link;
    public String url;
}
