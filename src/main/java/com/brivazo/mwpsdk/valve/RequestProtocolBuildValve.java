/*
 * Builds the protocol header map for a request and sets it as the request's headers, after
 * recording the build-parameter start time. Values come, in this order, from the default MState,
 * SDK config, the network property, the config center, DNS state, SDK custom headers and the biz
 * domain. Because later puts overwrite earlier ones, custom and biz headers with the same key
 * replace the defaults. Biz headers win over custom ones, and Cache-Control is applied last.
 */
package com.brivazo.mwpsdk.valve;

import com.brivazo.mwpsdk.MWPContext;
import com.brivazo.mwpsdk.api.IRemoteContext;
import com.brivazo.mwpsdk.api.RemoteBizDomain;
import com.brivazo.mwpsdk.common.SdkConfig;
import com.brivazo.mwpsdk.dns.DnsEntity;
import com.brivazo.mwpsdk.domain.MWPRequest;
import com.brivazo.mwpsdk.mstate.DefaultMState;
import com.brivazo.mwpsdk.util.StringUtils;
import com.brivazo.wtpipeline.PipelineContext;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class RequestProtocolBuildValve extends AbstractValve {

    @Override
    public void invoke(@NotNull PipelineContext pipelineContext) {
        super.invoke(pipelineContext);

        MWPContext mwpContext = (MWPContext) pipelineContext.getOuterContext();
        MWPRequest mwpRequest = mwpContext.getRequest();

        // The end time is recorded by the signing valve once mw-sign has been added.
        mwpContext.getStatistics().onBuildParamStartTime();

        mwpRequest.setHeaders(buildProtocolParams(mwpContext));

        pipelineContext.invokeNext();
    }

    /**
     * 构建默认的头文件
     *
     */
    protected Map<String, String> buildProtocolParams(MWPContext mwpContext) {
        Map<String, String> header = new HashMap<String, String>();

        //注意：同名的KEY外部可以Hack
        putProtocol(header, "mw-appkey", DefaultMState.getMStateDefault().getAppkey());
        putProtocol(header, "mw-pv", DefaultMState.getMStateDefault().getProtocolVersion());
        putProtocol(header, "mw-did", DefaultMState.getMStateDefault().getDeviceId());
        putProtocol(header, "mw-ttid", DefaultMState.getMStateDefault().getTtid());
        putProtocol(header, "mw-net", DefaultMState.getMStateDefault().getNetworkType());
        putProtocol(header, "mw-nq", DefaultMState.getMStateDefault().getNetworkQuality());
        putProtocol(header, "mw-sid", DefaultMState.getMStateDefault().getSid());
        putProtocol(header, "mw-lang", DefaultMState.getMStateDefault().getLanguage());
        putProtocol(header, "mw-t", String.valueOf(SdkConfig.instance().getCorrectionTime()));
        putProtocol(header, "User-Agent", DefaultMState.getMStateDefault().getUserAgent());
        putProtocol(header, "mw-did2", DefaultMState.getMStateDefault().getString("mw-did2"));
        putProtocol(header, "mw-fs", DefaultMState.getMStateDefault().getString("mw-fs"));
        putProtocol(header, "mw-dinfo", DefaultMState.getMStateDefault().getString("mw-dinfo"));
        putProtocol(header, "mw-cpssource", DefaultMState.getMStateDefault().getString("mw-cpssource"));
        putProtocol(header, "mw-uid", DefaultMState.getMStateDefault().getString("mw-uid"));
        putProtocol(header, "mw-debug", mwpContext.getNetWorkProperty().getDebugIP());

        // A failure reading the command version is printed and skipped, so header building goes on
        // without "mw-cmd-v".
        if(mwpContext.getMwpClient().configCenter() != null) {
            try {
                putProtocol(header, "mw-cmd-v",
                        mwpContext.getMwpClient().configCenter().getMCommandVersion());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        DnsEntity dnsEntity = mwpContext.getDnsEntity();
        // When DNS resolution is in effect, the original hostname is sent as Host together with
        // Enable-HTTPDNS.
        if(dnsEntity.isDnsEffect()) {
            putProtocol(header, "Host", dnsEntity.getOriginalHostname());
            putProtocol(header, "Enable-HTTPDNS", "1");
        }

        if(mwpContext.getNetWorkProperty().isRemoteTrace()) {
            putProtocol(header, "mw-trace-enable", "1");
        }

        //业务自行扩展，透传到后面
        Map<String, String> customHeader = SdkConfig.instance().getCustomHeader();

        if(customHeader != null) {
            for(Map.Entry<String, String> entry : customHeader.entrySet()) {
                putProtocol(header, entry.getKey(), entry.getValue());
            }

        }

        //业务侧扩展header字段
        RemoteBizDomain bizDomain = mwpContext.getBizDomain();
        if(bizDomain != null) {
            Map<String, String> bizHeader = bizDomain.getHeaders();
            if(bizHeader != null) {
                for(Map.Entry<String, String> entry : bizHeader.entrySet()) {
                    putProtocol(header, entry.getKey(), entry.getValue());
                }
            }
        }

        //不使用缓存时加no-cache头
        if (!isUseCache(mwpContext)) {
            putProtocol(header, "Cache-Control", "no-cache");
        }

        return header;
    }

    /**
     * Blank keys or values are skipped, so a custom or biz header with a blank value leaves any
     * default under that key in place.
     */
    private void putProtocol(Map<String, String> header, String key, String value) {
        if(header != null && !StringUtils.isBlank(key) && !StringUtils.isBlank(value)) {
            header.put(key, value);
        }
    }

    /**
     * 由NetWorkProperty决定是否使用缓存
     */
    public boolean isUseCache(IRemoteContext remoteContext) {
        // The context must be an MWPContext, and the decision comes only from
        // NetWorkProperty.isNeedCache.
        MWPContext mwpContext = (MWPContext) remoteContext;
        return mwpContext.getNetWorkProperty().isNeedCache();
    }
}
