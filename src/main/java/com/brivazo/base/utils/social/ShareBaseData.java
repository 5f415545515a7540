package com.brivazo.base.utils.social;

/**
 * Data of one share card; each card type has its own subclass.
 */
public class ShareBaseData {
}
