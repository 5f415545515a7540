/*
 * Signs the request and adds the signature as the "mw-sign" header. The signer is chosen by the
 * "mw-pv" header. With the app secret, it signs a query built from the sorted mw- header values,
 * the api name, the version and the MD5 of the data. Any failure is logged, reported as a UT
 * event, set as an error on the response, and stops the pipeline. Success stores the SignEvent in
 * the context attributes, records the build-parameter end time and continues.
 */
package com.brivazo.mwpsdk.valve;

import com.brivazo.mwpsdk.MWPContext;
import com.brivazo.mwpsdk.Platform;
import com.brivazo.mwpsdk.domain.MWPRequest;
import com.brivazo.mwpsdk.domain.MWPResponse;
import com.brivazo.mwpsdk.mstate.DefaultMState;
import com.brivazo.mwpsdk.security.Signer;
import com.brivazo.mwpsdk.statistics.UTAdapter;
import com.brivazo.mwpsdk.util.ErrorCode;
import com.brivazo.mwpsdk.util.NetworkUtils;
import com.brivazo.wtpipeline.PipelineContext;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RequestSignValve extends AbstractValve {
    public static final String SIGN_EVENT_KEY = "RequestSignValve_SignEvent";

    @Override
    public void invoke(@NotNull PipelineContext pipelineContext) {
        super.invoke(pipelineContext);

        MWPContext mwpContext = (MWPContext) pipelineContext.getOuterContext();
        MWPRequest mwpRequest = mwpContext.getRequest();

        final Map<String, String> requestHeader = mwpRequest.getHeaders();

        // The response is expected to exist already; here it only receives the error code on
        // failure.
        MWPResponse mwpResponse = mwpContext.getResponse();

        String appSecret = DefaultMState.getMStateDefault().getAppSecret();
        SignEvent event = generateSign(requestHeader, mwpRequest.getApiName(), mwpRequest.getVersion(), mwpRequest.getData(), appSecret);

        if (event.error != null) {
            if (LOGGER.isErrorEnabled()) {
                LOGGER.error("FAIL_SDK_GENERATE_SIGN_ERROR : {}", event.toString());
            }

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("query", event.query);
            params.put("pv", event.pv);
            params.put("sign", event.sign);
            params.put("error", event.error.getMessage());
            UTAdapter.commitEvent("017010002", params);

            mwpResponse.error(ErrorCode.FAIL_SDK_GENERATE_SIGN_ERROR);
            pipelineContext.breakPipeline();
        } else {
            mwpContext.getAttributes().put(SIGN_EVENT_KEY, event);

            // This header is added after signing, so the sign value is not part of the signed
            // query.
            requestHeader.put("mw-sign", event.sign);

            mwpContext.getStatistics().onBuildParamEndTime();
            pipelineContext.invokeNext();
        }
    }

    @NotNull
    private SignEvent generateSign(Map<String, String> requestHeader, String name, String version, @Nullable String data, String appSecret) {
        SignEvent event = new SignEvent();

        // Each stage sets an IOException naming the first missing piece (params, pv, signer or
        // sign), and later fields stay null.
        if (requestHeader != null && name != null && version != null && appSecret != null) {
            if (!requestHeader.containsKey("mw-pv")) {
                event.error = new java.io.IOException("pv null");
            } else {
                event.pv = requestHeader.get("mw-pv");
                Signer signer = Platform.instance().getSigner(event.pv);

                if (signer == null) {
                    event.error = new java.io.IOException("signer null");
                } else {
                    event.query = generateQuery(requestHeader, name, version, data);
                    event.sign = signer.generateSign(appSecret, event.query);
                    if (event.sign == null) {
                        event.error = new java.io.IOException("sign null");
                    }
                }
            }
        } else {
            event.error = new java.io.IOException("params null");
        }

        return event;
    }

    @NotNull
    private String generateQuery(@NotNull Map<String, String> headers, @NotNull String name, @NotNull String version, @Nullable String data) {
        StringBuilder sb = new StringBuilder();

        // The TreeMap orders headers by key, so values are appended in a fixed order, and only
        // values for keys starting with "mw-" (case-sensitive) are used. For mw-t=5, mw-appkey=k
        // and User-Agent=ua, with api a and version 1, the query is "k&5&a&1&" followed by the MD5
        // of the data, where null data is hashed as an empty string.
        Set<Map.Entry<String, String>> entries = new TreeMap<String, String>(headers).entrySet();
        Map.Entry<String, String> entry;
        Iterator<Map.Entry<String, String>> heaiter = entries.iterator();

        while (heaiter.hasNext()) {
            entry = heaiter.next();
            if (entry.getKey().startsWith("mw-")) {
                sb.append(convertNull2Default(entry.getValue())).append("&");
            }
        }
        sb.append(name).append("&").append(version).append("&").append(NetworkUtils.md5(convertNull2Default(data)));

        return sb.toString();
    }

    private static String convertNull2Default(String obj) {
        return obj == null ? "" : obj;
    }

    /**
     * Holds the outcome of generateSign: error is non-null on failure, and pv, query and sign hold
     * whatever was computed before it stopped.
     */
    static class SignEvent {
        public Exception error;
        public String pv;
        public String query;
        public String sign;


        @Override
        public String toString() {
            return "SignEvent{" +
                    "error=" + error +
                    ", pv='" + pv + '\'' +
                    ", query='" + query + '\'' +
                    ", sign='" + sign + '\'' +
                    '}';
        }
    }
}
