/*
 * Static shortcuts that forward to the MWP singleton to get a call builder, read the current
 * environment or switch it. IRemote lists what the client offers: setup from a
 * RemoteConfiguration, business domains, login info, custom host, url, headers and query,
 * switches, state, commands, logging and schedulers.
 */
package com.brivazo.mwpsdk.api;

import com.brivazo.mwpsdk.MWP;
import com.brivazo.mwpsdk.domain.MWPRequest;
import com.brivazo.mwpsdk.domain.MWPResponse;

import java.util.List;

/**
 * Short ways into the MWP gateway client.
 */
public final class EasyRemote {
    private EasyRemote() {
    }

    /**
     * A new call description on the default business domain.
     */
    public static IRemoteBuild<MWPRequest, MWPResponse, IRemoteCallback> getRemote() {
        return MWP.instance().getRemoteBuild(null);
    }

    public static RemoteEnv getEnv() {
        return MWP.instance().getEnv();
    }

    public static void switchEnvMode(RemoteEnv env) {
        MWP.instance().switchEnvMode(env);
    }

    /**
     * What the gateway client offers.
     */
    public interface IRemote {
        IRemoteBuild getRemoteBuild(String bizDomainKey);

        IDslBuild getDSLBuild(String bizDomain);

        void init(RemoteConfiguration config);

        void switchEnvMode(RemoteEnv env);

        void switchNetStack(NetStack ns);

        /**
         * The add methods declare RemoteException; SdkConfig's methods of the same names throw it
         * when a key or value is null.
         */
        void addBizDomain(String bizDomainKey, RemoteBizDomain ips) throws RemoteException;

        void registerLoginInfo(String uid, String loginToken);

        void setCustomHost(String host);

        void setCustomUrl(String url);

        void addCustomHeader(String key, String value) throws RemoteException;

        void addCustomQuery(String key, String value) throws RemoteException;

        IRemoteSwitch getSwitch();

        RemoteEnv getEnv();

        MState.AbsMState getMState();

        MCommand getMCommand();

        void setLoggerLevel(RemoteLogLevel l);

        boolean isLogEnable();

        void setConfigCenter(RemoteConfigCenter cc);

        Schedulers.ISchedulers schedulers();
    }
}
