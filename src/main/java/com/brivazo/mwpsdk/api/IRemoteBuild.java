/*
 * Fluent builder for one gateway call: each setter returns the builder so settings chain, and
 * newCall, asyncCall or syncCall then makes the call. Req, Resp and Cb fix the request, answer and
 * callback types.
 */
package com.brivazo.mwpsdk.api;

import java.lang.reflect.Type;

/**
 * Describes one gateway call, then makes it.
 */
public interface IRemoteBuild<Req, Resp extends IRemoteResponse, Cb extends IRemoteCallback> {
    IRemoteBuild<Req, Resp, Cb> apiAndVersionIs(String api, String v);

    IRemoteBuild<Req, Resp, Cb> method(MethodEnum methodEnum);

    IRemoteBuild<Req, Resp, Cb> needLogin();

    IRemoteBuild<Req, Resp, Cb> needLogin(boolean needSession);

    IRemoteBuild<Req, Resp, Cb> parameterIs(Object p);

    IRemoteBuild<Req, Resp, Cb> priority(int pri);

    IRemoteBuild<Req, Resp, Cb> debugIP(String ip);

    IRemoteBuild<Req, Resp, Cb> setCustomHostOnce(String host);

    IRemoteBuild<Req, Resp, Cb> remoteTrace(boolean t);

    IRemoteBuild<Req, Resp, Cb> bizDomainKey(String bizDomainKey);

    IRemoteBuild<Req, Resp, Cb> bizDomainOnce(RemoteBizDomain bizDomain);

    IRemoteBuild<Req, Resp, Cb> needSecurity(boolean sec);

    /**
     * Returns a raw IRemoteBuild, so a chain continued after it loses the type parameters.
     */
    IRemoteBuild callbackOn(Scheduler s);

    /**
     * The type the answer's data is read as.
     */
    IRemoteBuild<Req, Resp, Cb> returnClassIs(Type rpCls);

    Req getMWPRequest();

    IRemoteBuild<Req, Resp, Cb> needCache(boolean needCache);

    IRemoteContext getRemoteContext();

    ICall newCall();

    ICall asyncCall(Cb callback);

    Resp syncCall();
}
