package com.brivazo.collectionpipe;

/**
 * Service "collection_config": the collection pipe's own settings (upload sizes and intervals, crash url, ...).
 */
public interface ICollectionConfigOwn {
    String NAME = "collection_config";

    boolean socketNetWorkEnable();

    void setSocketNetWork(boolean use);

    boolean gzipEnable();

    long maxFileSize();

    long maxTimeDiff();

    String getCrashReportUrl();

    boolean needRefs();

    boolean debugModeEnable();

    void setGzipEnable(boolean use);

    void setMaxFileSize(long size);

    void setMaxTimeDiff(long time);

    void setCrashUrl(String url);

    void setNeedRefs(boolean need);

    void setDebugMode();

    void setDebugModeEnable(boolean enable);

    String getAppID();

    void setAppID(String appID);

    String getCpsSource();

    void setCpsSource(String cpsSource);

    void setIsVip(boolean isVip);

    boolean isVip();
}
