/*
 * Turns the prepared request in the MWP context into a network call and resumes the outer pipeline
 * when the call ends. invoke builds the query map, puts the data in the URL for GET or in the body
 * otherwise, URL-encodes header values, wraps everything in a NetRequest and NetContext, and
 * starts a new network pipeline invocation. Before starting it, a tagged cancelable is added so
 * that cancelling the outer pipeline also cancels the network invocation. NetworkCallback removes
 * that cancelable, builds the MWPResponse on GLOBAL_QUEUE, reports DNS, stores the response and
 * calls invokeNext.
 */
package com.brivazo.mwpsdk.valve;

import com.brivazo.mwpsdk.Dns;
import com.brivazo.mwpsdk.MWPContext;
import com.brivazo.mwpsdk.api.MethodEnum;
import com.brivazo.mwpsdk.api.RemoteBizDomain;
import com.brivazo.mwpsdk.common.SdkConfig;
import com.brivazo.mwpsdk.dns.DnsEntity;
import com.brivazo.mwpsdk.domain.MWPRequest;
import com.brivazo.mwpsdk.domain.MWPResponse;
import com.brivazo.mwpsdk.domain.NetWorkProperty;
import com.brivazo.mwpsdk.network.NetCallback;
import com.brivazo.mwpsdk.network.NetContext;
import com.brivazo.mwpsdk.network.NetRequest;
import com.brivazo.mwpsdk.network.NetResponse;
import com.brivazo.mwpsdk.network.NetStatistics;
import com.brivazo.mwpsdk.pipeline.NetworkPipeline;
import com.brivazo.mwpsdk.pipeline.TagCancelable;
import com.brivazo.mwpsdk.util.CommonUtil;
import com.brivazo.mwpsdk.util.ErrorCode;
import com.brivazo.mwpsdk.util.NetworkUtils;
import com.brivazo.mwpsdk.util.StringUtils;
import com.brivazo.wtpipeline.Cancelable;
import com.brivazo.wtpipeline.PipelineContext;
import com.brivazo.wtpipeline.PipelineInvocationHandle;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class NetworkValve extends AbstractValve {

    /**
     * The cancelable registered in invoke and the one passed to removeCancelable in onCompleted
     * are both tagged with this value.
     */
    private static final String TAG_CANCEL = NetworkValve.class.getSimpleName();

    @Override
    public void invoke(@NotNull PipelineContext pipelineContext) {
        super.invoke(pipelineContext);
        final MWPContext mwpContext = getOuterContext(pipelineContext);
        final MWPRequest mwpRequest = mwpContext.getRequest();

        final Map<String, String> header = mwpRequest.getHeaders();
        final NetWorkProperty netWorkProperty = mwpContext.getNetWorkProperty();

        String createUrl;
        String baseUrl = mwpContext.getBaseUrlWithApi();


        Map<String, String> query = buildQueryParams(mwpContext, header);

        Map<String, String> data = null;


        // Data is wrapped in a one-entry map under "data" only when it is not blank; otherwise
        // data stays null, so a GET adds nothing to the URL and the body data is null.
        String request_data = mwpRequest.getData();
        if (StringUtils.isNotBlank(request_data)) {
            data = new HashMap<String, String>();
            data.put("data", mwpRequest.getData());
        }



        // For GET the data entry is merged after the query, so a query key also named "data" is
        // overwritten by the request data.
        if (MethodEnum.GET.equals(mwpContext.getNetWorkProperty().getMethod())) {
            Map<String, String> getParams = new HashMap<String, String>();
            getParams.putAll(query);

            if (null != data) {
                getParams.putAll(data);
            }

            createUrl = NetworkUtils.createUrl(baseUrl, getParams);
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("GET url={}", createUrl);
            }
        } else {
            // Other methods keep only the query in the URL, and the data map travels through
            // setData.
            createUrl = NetworkUtils.createUrl(baseUrl, query);
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("POST url={}, {}", createUrl, data);
            }
        }


        // Values are UTF-8 URL-encoded into a new map, and null or empty values are copied
        // unchanged, so the request's own header map is left as it was.
        Map<String, String> enHeaders = new HashMap<String, String>();
        Iterator<String> iterator = header.keySet().iterator();

        while (iterator.hasNext()) {
            String key = iterator.next();
            //url encode
            String value = header.get(key);
            if (value != null && !StringUtils.isEmpty(value)) {
                enHeaders.put(key, NetworkUtils.encode(value, "utf-8"));
            } else {
                enHeaders.put(key, value);
            }

        }

        NetRequest request = new NetRequest();
        request.setUrl(createUrl);
        request.setHeaders(enHeaders);
        request.setData(data);
        request.setMethod(netWorkProperty.getMethod());
        request.setQuery(query);

        request.setApi(mwpRequest.getApiName());
        request.setVersion(mwpRequest.getVersion());

        NetContext context = new NetContext();
        context.setNetRequest(request);
        context.setNetCallback(new NetworkCallback(pipelineContext));

        final PipelineInvocationHandle invocation = NetworkPipeline.getInstance().newInvocation();
        // Carries the outer pipeline's sequence id into the network invocation.
        invocation.getAttributeMap().put("_seq_id", getSeqId(pipelineContext));
        invocation.setOuterContext(context);
        // This is registered before invoke so that a cancel arriving while the call is in flight
        // reaches this invocation.
        pipelineContext.addCancelable(new TagCancelable(TAG_CANCEL, new Cancelable() {
            @Override
            public void cancel() {
                invocation.cancel();
            }
        }));

        // The matching end time is recorded at the top of onCompleted.
        mwpContext.getStatistics().onNetStartTime();
        invocation.invoke();
    }

    /**
     * Later putAll calls overwrite earlier keys, so the biz domain query wins over the SDK custom
     * query, which wins over rnd. For example, a custom "rnd" of "a" and a biz "rnd" of "b" leave
     * "b".
     */
    private Map<String, String> buildQueryParams(MWPContext mwpContext, Map<String, String> header) {
        Map<String, String> queryParams = new HashMap<String, String>();

        //加入随机数字段
        queryParams.put("rnd", getRND(header));

        Map<String, String> customQueryParam = SdkConfig.instance().getCustomQuery();

        if (customQueryParam != null && !customQueryParam.isEmpty()) {
            queryParams.putAll(customQueryParam);
        }

        RemoteBizDomain bizDomain = mwpContext.getBizDomain();
        if (bizDomain != null) {
            Map<String, String> bizQuery = bizDomain.getQuery();
            if (bizQuery != null) {
                queryParams.putAll(bizQuery);
            }
        }

        return queryParams;
    }

    /**
     * 36进制的当前时间戳 + 36进制的uid哈希值作为随机数
     */
    private String getRND(Map<String, String> header) {
        // The value is empty when the header map is null or empty. Otherwise it is the time in
        // base 36, plus the base-36 hash of "mw-uid" when present: a time of 1296 gives "100", and
        // a hash of -1 appends "-1", giving "100-1".
        String rnd = "";
        if (null != header && !header.isEmpty()) {
            String uid = header.get("mw-uid");
            rnd = Long.toString(System.currentTimeMillis(), 36);
            if (uid != null) {
                rnd += Long.toString(uid.hashCode(), 36);
            }
        }

        return rnd;
    }

    /**
     * The ret is set only when "mw-ret" is not blank, so a missing header leaves the payload's ret
     * untouched; this is also used for cached responses.
     */
    public static void parseRetFromHeader(MWPResponse mwpResponse) {
        String ret = CommonUtil.getHeaderValue(mwpResponse.getHeaders(), "mw-ret");
        if (StringUtils.isNotBlank(ret)) {
            mwpResponse.getPayload().setRet(ret);
        }
    }

    /**
     * 网络回调
     *
     */
    private static class NetworkCallback implements NetCallback {

        /**
         * These are captured at construction so the callback can reach the outer pipeline, its
         * MWPContext and the original request after the network pipeline finishes.
         */
        private PipelineContext pipelineContext;
        private MWPContext outerContext;
        private MWPRequest mwpRequest;

        public NetworkCallback(PipelineContext pipelineContext) {
            this.pipelineContext = pipelineContext;
            this.outerContext = (MWPContext) pipelineContext.getOuterContext();
            this.mwpRequest = outerContext.getRequest();
        }

        @Override
        public void onCompleted(@NotNull final NetResponse netResponse) {
            outerContext.getStatistics().onNetEndTime();
            pipelineContext.removeCancelable(new TagCancelable(TAG_CANCEL));

            // Response building and invokeNext run on GLOBAL_QUEUE, so the remaining outer valves
            // continue on that queue.
            GLOBAL_QUEUE.async(new Runnable() {
                @Override
                public void run() {
                    MWPResponse response = MWPResponse.apiAndVersion(mwpRequest.getApiName(), mwpRequest.getVersion());
                    // A null response becomes a network error with no status, headers or bytes
                    // copied.
                    if (netResponse != null) {
                        response.setStateCode(netResponse.getStateCode());
                        response.setHeaders(netResponse.getHeaders());
                        response.setRawBytes(netResponse.getRawByte());

                        // Statistics are forwarded only when the extra map holds a NetStatistics
                        // under "NetStatistics".
                        Object obj = netResponse.getExtra().get("NetStatistics");
                        if (obj != null && obj instanceof NetStatistics) {
                            NetStatistics statistics = (NetStatistics) obj;
                            outerContext.getStatistics().onNetStatEvent(statistics);
                        }

                        // On success ret is read from the header; on failure the error code is set
                        // and the transport exception attached.
                        if (netResponse.isSuccess()) {
                            parseRetFromHeader(response);
                        } else {
                            response.error(ErrorCode.FAIL_SDK_NETWORK_ERROR);
                            response.setError(netResponse.getException());
                        }
                    } else {
                        response.error(ErrorCode.FAIL_SDK_NETWORK_ERROR);
                    }

                    // This runs for every outcome, success or failure, and passes the status code
                    // on to the DNS entity.
                    failDns(response);

                    // The response must be stored before invokeNext, because the following valves
                    // read it from the context.
                    outerContext.setResponse(response);
                    pipelineContext.invokeNext();
                }
            });
        }

        /**
         * DNS结果上报
         */
        private void failDns(MWPResponse response) {
            // A report is made only when a resolved address exists, and it sends the status code,
            // the original hostname and the IP from selectIp.
            DnsEntity dnsEntity = outerContext.getDnsEntity();
            Dns.DnsAddress dnsIp = dnsEntity.getDnsAddress();

            if (dnsIp != null) {
                int errorCode = response.getStateCode();
                dnsEntity.fail(errorCode, dnsEntity.getOriginalHostname(), dnsIp.selectIp());
            }
        }
    }
}
