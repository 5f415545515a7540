package com.brivazo.base.utils.social;

/** Memorial day card. */
public class ShareMemorialDayData extends ComponentShareData {
    public String festival;
    public String date;
    public String untilDay;
    public String detail;
    public String bigImage;
}
