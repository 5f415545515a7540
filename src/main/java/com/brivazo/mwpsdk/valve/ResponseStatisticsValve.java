/*
 * Gathers per-request metrics once the response arrives: DNS details, URL, HTTP status, network
 * class, HTTPS use, server headers, trace id, biz code, error message, request and response sizes,
 * and API success. These go into the context's Statistics and its NetStatistics. An illegal-sign
 * response also commits a separate event. Nothing here changes the response, and the next valve
 * always runs.
 */
package com.brivazo.mwpsdk.valve;

import com.brivazo.mwpsdk.Dns;
import com.brivazo.mwpsdk.MWPContext;
import com.brivazo.mwpsdk.dns.DnsEntity;
import com.brivazo.mwpsdk.domain.MWPRequest;
import com.brivazo.mwpsdk.domain.MWPResponse;
import com.brivazo.mwpsdk.domain.ProtocolEnum;
import com.brivazo.mwpsdk.mstate.NetworkManager;
import com.brivazo.mwpsdk.network.NetStatistics;
import com.brivazo.mwpsdk.statistics.Statistics;
import com.brivazo.mwpsdk.statistics.UTAdapter;
import com.brivazo.mwpsdk.util.CommonUtil;
import com.brivazo.mwpsdk.util.StringUtils;
import com.brivazo.wtpipeline.PipelineContext;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Response stage Statistics Logic Valve
 *
 */
public class ResponseStatisticsValve extends AbstractValve {

    @Override
    public void invoke(@NotNull PipelineContext pipelineContext) {
        super.invoke(pipelineContext);
        MWPContext context = (MWPContext) pipelineContext.getOuterContext();
        MWPRequest request = context.getRequest();
        MWPResponse response = context.getResponse();
        Statistics statistics = context.getStatistics();
        NetStatistics netStatistics = statistics.getNetStatistics();
        statDns(context, netStatistics);
        netStatistics.onUrl(context.getBaseUrlWithApi());
        netStatistics.onHttpCode(response.getStateCode());
        netStatistics.onNetQuality(getConnectivityType());
        netStatistics.onHttps(context.getNetWorkProperty().getProtocol() == ProtocolEnum.HTTPSECURE ? 1 : 0);
        statRequestFail(context, netStatistics);
        statTraceId(response, statistics);
        statSignError(context);

        //update biz code and error msg
        String bizCode = response.getRet();
        String erroMsg = response.getMsg();
        // When the response carries an exception, the prefix of its message replaces the ret code
        // and the full message replaces the response message. A null keyword or message keeps the
        // original value. An error message "timeout: read" makes the biz code "timeout".
        if (response.getError() != null) {
            String key = getNetworkExceptionKeyword(response.getError());
            bizCode = key == null ? bizCode : key;

            key = response.getError().getMessage();
            erroMsg = key == null ? erroMsg : key;
        }
        statistics.onBizCode(bizCode);
        statistics.onErrorMsg(erroMsg);

        //update request header size and request size
        long size = 0;
        if (request.getHeaders() != null && !request.getHeaders().isEmpty()) {
            size = CommonUtil.calculateMapSize(request.getHeaders());
            netStatistics.onRequestHeaderSize(size);
        }
        size += StringUtils.isNotBlank(request.getData()) ? request.getData().getBytes().length : 0;
        netStatistics.onRequestSize(size);

        //update response header size and response size
        size = 0;
        // The response follows the same rule, counting raw body bytes instead of data: no headers
        // and a 50-byte body give a response size of 50.
        if (response.getHeaders() != null && !response.getHeaders().isEmpty()) {
            size = CommonUtil.calculateMapSize(response.getHeaders());
            netStatistics.onResponseHeaderSize(size);
        }
        size += response.getRawBytes() != null ? response.getRawBytes().length : 0L;
        netStatistics.onResponseSize(size);

        //statistics
        statistics.onApiSuccess(response.isApiSuccess());
        pipelineContext.invokeNext();
    }

    /**
     * Records the mw-trace-id header value only when it is not blank.
     */
    private void statTraceId(MWPResponse response, Statistics statistics) {
        // update TraceId Statistics
        if (response.getHeaders() != null && !response.getHeaders().isEmpty()) {
            String s = response.getHeaders().get("mw-trace-id");
            if (StringUtils.isNotBlank(s)) {
                statistics.onTraceId(s);
            }
        }
    }

    /**
     * Header names are matched case-insensitively, and a null value is reported as an empty
     * string.
     */
    private void statRequestFail(MWPContext context, NetStatistics netStat) {
        context.getRequest();
        MWPResponse response = context.getResponse();

        // up StatRequestFail
        Map<String, String> resps = response.getHeaders();
        String key;
        String value;
        if (resps != null) {
            for (Map.Entry<String, String> entry : resps.entrySet()) {
                key = entry.getKey();
                value = entry.getValue();
                if ("Server".equalsIgnoreCase(key)) {
                    value = value == null ? "" : value;
                    netStat.onServer(value);
                } else if ("Z-Server".equalsIgnoreCase(key)) {
                    value = value == null ? "" : value;
                    netStat.onZServer(value);
                } else if ("Z-Proxy".equalsIgnoreCase(key)) {
                    value = value == null ? "" : value;
                    netStat.onZProxy(value);
                } else if ("Backend".equalsIgnoreCase(key)) {
                    value = value == null ? "" : value;
                    netStat.onBackend(value);
                }
            }
        }
    }

    /**
     * Only a response flagged as an illegal sign commits the event. The event carries the request
     * headers, "api&version", the data or an empty string, and the signing query when a SignEvent
     * is found in the context's attribute map.
     */
    private void statSignError(MWPContext context) {
        MWPRequest request = context.getRequest();
        MWPResponse response = context.getResponse();

        Map<String, String> headers = request.getHeaders();
        if (response.isIllegalSign()) {
            Map<String, Object> args = new HashMap<>();
            args.put("headers", headers);
            args.put("api", request.getApiName() + "&" + request.getVersion());
            args.put("data", request.getData() == null ? "" : request.getData());
            RequestSignValve.SignEvent signEvent = (RequestSignValve.SignEvent) getAttributeMapValue(context,
                    "RequestSignValve_SignEvent");
            if (signEvent != null) {
                //debug info
                args.put("query", signEvent.query);
            }
            UTAdapter.commitEvent("017001000", args);
        }
    }

    /**
     * Runs only when DNS resolution took effect and an address exists. Host, IP and the
     * internal-IP flag are added only for 4xx statuses or status 0, while the resolver type and
     * the DNS flag are recorded for every status. A 404 records the host; a 503 does not.
     */
    private void statDns(MWPContext context, NetStatistics netStat) {
        MWPResponse response = context.getResponse();
        DnsEntity dnsEntity = context.getDnsEntity();
        Dns.DnsAddress dnsAddress = dnsEntity.getDnsAddress();
        if (dnsEntity.isDnsEffect() && dnsAddress != null) {
            if ((response.getStateCode() < 500 && response.getStateCode() >= 400) || response.getStateCode() == 0) {
                String host = dnsEntity.getOriginalHostname() != null ? dnsEntity.getOriginalHostname() : "";
                netStat.onHost(host);
                String ip = dnsAddress.selectIp() != null ? dnsAddress.selectIp() : "";
                netStat.onIp(ip);
                netStat.onInternalIP(dnsAddress.isInternalIp());
            }
            netStat.onDnsType(dnsAddress.dnsResolver());
            netStat.onDns(true);
        }
    }

    /**
     * Uses the nonblocking network class lookup and reports its numeric code.
     */
    private int getConnectivityType() {
        return NetworkManager.getNetworkClassNonblocking().getCode();
    }
    
    /***
     * get exception keyword for bizcode
     * 
     * @param e Exception
     * @return String
     */
    private String getNetworkExceptionKeyword(Exception e) {
        // Returns the part of the message before the first colon. With no colon, or a colon at
        // index 0, it returns the whole message; with no exception, an empty message or the text
        // "null", it returns null.
        if (e != null) {
            String msg = e.getMessage();
            if (StringUtils.isEmpty(msg) || "null".equals(msg)) {
                return null;
            }
            try {
                int index = msg.indexOf(":");
                if (index > 0) {
                    msg = msg.substring(0, index);
                }
                return msg;
            } catch (Throwable ex) {
                // ignore
            }
        }
        return null;
    }
}
