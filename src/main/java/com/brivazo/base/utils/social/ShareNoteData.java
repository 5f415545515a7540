package com.brivazo.base.utils.social;

/** Note card; noteTime is in milliseconds. */
public class ShareNoteData extends ComponentShareData {
    public String noteShareContent;
    public String backUrl;
    public String emotionUrl;
    public long noteTime;
}
