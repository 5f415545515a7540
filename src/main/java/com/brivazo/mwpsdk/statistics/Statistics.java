/*
 * Gathers one call's timestamps, result fields and the network pipeline's counters, then onSum
 * folds them into a single event for StatisticsUtil. Each start and end method stamps the current
 * time, so each pair must be called before onSum. A pair never called reads as 0, and a start
 * without its end gives a negative duration. The setters for trace id, biz code, error and success
 * just hold values until onSum reads them.
 */
package com.brivazo.mwpsdk.statistics;

import com.brivazo.mwpsdk.network.NetStatistics;
import com.brivazo.mwpsdk.util.StatisticsUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Timings and outcome of one gateway call; onSum reports them to the app's analytics.
 */
public class Statistics {
    /**
     * Filled by onNetStatEvent; onSum reads its url, httpCode, requestSize, responseSize and
     * netQuality keys.
     */
    private final NetStatistics netStatistics = new NetStatistics();
    private long totalStart;
    private long totalEnd;
    private long buildParamStart;
    private long buildParamEnd;
    private long netStart;
    private long netEnd;
    private String traceId;
    private String bizCode;
    private String errorMsg;
    private boolean apiSuccess;

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public NetStatistics getNetStatistics() {
        return netStatistics;
    }

    public void onTotalStart() {
        totalStart = currentTimeMillis();
    }

    public void onTotalEnd() {
        totalEnd = currentTimeMillis();
    }

    public void onBuildParamStartTime() {
        buildParamStart = currentTimeMillis();
    }

    public void onBuildParamEndTime() {
        buildParamEnd = currentTimeMillis();
    }

    public void onNetStartTime() {
        netStart = currentTimeMillis();
    }

    public void onNetEndTime() {
        netEnd = currentTimeMillis();
    }

    /**
     * Takes over what the network pipeline counted for this call.
     */
    public void onNetStatEvent(NetStatistics statistics) {
        // putAll adds or overwrites keys, so a later event's value for a key replaces an earlier
        // one, and keys missing from the new event stay.
        netStatistics.getValues().putAll(statistics.getValues());
    }

    public void onTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void onBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public void onErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void onApiSuccess(boolean apiSuccess) {
        this.apiSuccess = apiSuccess;
    }

    public void onSum() {
        Map<String, Object> values = netStatistics.getValues();
        // extra starts with every counter, so the event carries all pipeline keys plus the timings
        // added below.
        Map<String, Object> extra = new HashMap<>(values);
        // Durations are in milliseconds; a buildParamStart of 1000 and a buildParamEnd of 1012
        // give 12.
        extra.put("buildParamTime", buildParamEnd - buildParamStart);
        extra.put("netTime", netEnd - netStart);
        extra.put("apiSuccess", apiSuccess);
        if (traceId != null) {
            extra.put("traceId", traceId);
        }
        Object url = values.get("url");
        Object httpCode = values.get("httpCode");
        Object requestSize = values.get("requestSize");
        Object responseSize = values.get("responseSize");
        Object netQuality = values.get("netQuality");
        // Missing or wrongly typed values fall back to an empty url or 0. httpCode and netQuality
        // count only as Integer, and the sizes only as Long narrowed to int. A Long httpCode or an
        // Integer size therefore reports 0.
        StatisticsUtil.instance().netWork(new StatisticsUtil.Event(url == null ? "" : url.toString(),
                httpCode instanceof Integer ? (Integer) httpCode : 0, totalStart, totalEnd,
                requestSize instanceof Long ? ((Long) requestSize).intValue() : 0,
                responseSize instanceof Long ? ((Long) responseSize).intValue() : 0,
                bizCode, errorMsg, netQuality instanceof Integer ? (Integer) netQuality : 0, extra));
    }
}
