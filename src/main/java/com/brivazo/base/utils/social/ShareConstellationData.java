package com.brivazo.base.utils.social;

/** Constellation card: content and link come from ComponentShareData. */
public class ShareConstellationData extends ComponentShareData {
    public String logo;
}
