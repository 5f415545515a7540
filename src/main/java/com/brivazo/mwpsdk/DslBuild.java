/*
 * Adapts IDslBuild onto an MWP.MWPBuild: each setter forwards to the wrapped build and returns
 * this for chaining, and newCall hands the whole adapter to DslCall.
 */
package com.brivazo.mwpsdk;

import com.brivazo.mwpsdk.api.DslParam;
import com.brivazo.mwpsdk.api.IDslBuild;
import com.brivazo.mwpsdk.api.IDslCall;
import com.brivazo.mwpsdk.api.RemoteBizDomain;
import com.brivazo.mwpsdk.api.Scheduler;

final class DslBuild implements IDslBuild {
    final MWP.MWPBuild delegate;

    DslBuild(String apiName, MWP mwp) {
        this.delegate = new MWP.MWPBuild(apiName, mwp);
    }


    @Override
    public IDslBuild apiAndVersionIs(String api, String version) {
        delegate.apiAndVersionIs(api, version);
        return this;
    }

    @Override
    public IDslBuild parameterIs(DslParam dslParam) {
        // Only the parameter's body is forwarded to the build.
        delegate.parameterIs(dslParam.getBody());
        return this;
    }

    @Override
    public IDslBuild needLogin() {
        delegate.needLogin();
        return this;
    }

    @Override
    public IDslBuild needLogin(boolean needLogin) {
        delegate.needLogin(needLogin);
        return this;
    }


    @Override
    public IDslBuild needCache(boolean needCache) {
        delegate.needCache(needCache);
        return this;
    }

    @Override
    public IDslBuild needSecurity(boolean needSecurity) {
        delegate.needSecurity(needSecurity);
        return this;
    }

    @Override
    public IDslBuild callbackOn(Scheduler scheduler) {
        delegate.callbackOn(scheduler);
        return this;
    }

    @Override
    public IDslCall newCall() {
        // Each call creates a new DslCall over this same adapter, so later setter calls change the
        // build that earlier calls share.
        return new DslCall(this);
    }

    @Override
    public IDslBuild debugIP(String ip) {
        delegate.debugIP(ip);
        return this;
    }

    @Override
    public IDslBuild bizDomainOnce(RemoteBizDomain remoteBizDomain) {
        delegate.bizDomainOnce(remoteBizDomain);
        return this;
    }

    @Override
    public IDslBuild remoteTrace(boolean trace) {
        delegate.remoteTrace(trace);
        return this;
    }
}
