package com.brivazo.mwpsdk.api;

/**
 * Describes a DSL call: one request whose answer's data is a map of keyed parts.
 */
public interface IDslBuild {
    IDslBuild apiAndVersionIs(String api, String version);

    IDslBuild parameterIs(DslParam dslParam);

    IDslBuild needLogin();

    IDslBuild needLogin(boolean needLogin);

    IDslBuild needCache(boolean needCache);

    IDslBuild needSecurity(boolean needSecurity);

    IDslBuild callbackOn(Scheduler scheduler);

    IDslCall newCall();

    IDslBuild debugIP(String ip);

    IDslBuild bizDomainOnce(RemoteBizDomain remoteBizDomain);

    IDslBuild remoteTrace(boolean trace);
}
