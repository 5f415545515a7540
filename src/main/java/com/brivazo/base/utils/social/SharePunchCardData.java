package com.brivazo.base.utils.social;

/** Punch card (componentId 1): title, content, image url and link come from ComponentShareData. */
public class SharePunchCardData extends ComponentShareData {
}
