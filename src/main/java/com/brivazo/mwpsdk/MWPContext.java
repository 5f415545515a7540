/*
 * Holds the state of one call: the client, the request, its response and callback proxy, plus
 * network settings copied from a builder. The constructor merges two optional business domains
 * into one domain of headers and query. The first is looked up in the SDK config by key and the
 * second is given directly, and each non-null domain overrides the custom host. The request,
 * response and callback stay mutable so they can be replaced later.
 */
package com.brivazo.mwpsdk;

import com.brivazo.mwpsdk.api.IRemoteCallback;
import com.brivazo.mwpsdk.api.RemoteBizDomain;
import com.brivazo.mwpsdk.common.BaseCallbackProxy;
import com.brivazo.mwpsdk.domain.MWPRequest;
import com.brivazo.mwpsdk.domain.MWPResponse;

import org.jetbrains.annotations.Nullable;

public final class MWPContext extends MWPBaseContext {

    final MWP mwpClient;
    MWPRequest request;
    MWPResponse response;
    BaseCallbackProxy callback;
    final RemoteBizDomain finalBizDomain;

    /**
     * The fields are copied first because buildBizDomain reads sdkConfig and overwrites
     * customHost. The config domain is merged before the direct one, so when both are present the
     * direct domain's host wins. Any non-null domain also replaces the host taken from
     * build.customHost.
     */
    MWPContext(MWP.MWPBuild build) {
        this.mwpClient = build.mwpClient;
        this.request = build.request;
        this.netWorkProperty = build.netWorkProperty;
        this.customHost = build.customHost;
        this.fullBaseUrl = build.customUrl;
        this.sdkConfig = build.sdkConfig;
        RemoteBizDomain.Builder builder = new RemoteBizDomain.Builder();
        buildBizDomain(builder,sdkConfig.getBizDomain(build.bizDomainKey));
        buildBizDomain(builder,build.bizDomain);
        finalBizDomain = builder.build();
    }

    private void buildBizDomain(RemoteBizDomain.Builder builder,RemoteBizDomain bizDomain){
        if(null!=bizDomain){
            customHost = bizDomain.getHost();
            builder.headers(bizDomain.getHeaders())
                   .query(bizDomain.getQuery());
        }
    }

    @Nullable public RemoteBizDomain getBizDomain() {
        return finalBizDomain;
    }

    public MWP getMwpClient() {
        return mwpClient;
    }

    @Override
    public MWPRequest getRequest() {
        return request;
    }

    @Override
    public void setRequest(MWPRequest request) {
        this.request = request;
    }

    @Override
    public BaseCallbackProxy getCallback() {
        return callback;
    }

    @Override
    public void setCallback(IRemoteCallback callback) {
        // Callers must pass a BaseCallbackProxy, because any other IRemoteCallback implementation
        // throws ClassCastException at this cast.
        this.callback = (BaseCallbackProxy)callback;
    }

    @Override
    public MWPResponse getResponse() {
        return response;
    }

    @Override
    public void setResponse(MWPResponse response) {
        this.response = response;
    }

    @Deprecated
    @Override
    public MWPResponse syncCall() {
        return null;
    }

    @Deprecated
    @Override
    public Call asyncCall(IRemoteCallback callback) {
        return new Call(new MWP.MWPBuild(null,MWP.instance()));
    }

}
