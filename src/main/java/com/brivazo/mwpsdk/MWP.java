/*
 * Entry point of the SDK: a process-wide singleton that holds global settings and hands out
 * request builders. Environment, custom host and URL, headers, queries and business domains go
 * into the shared SdkConfig, while init keeps the interceptor list and passes the configuration to
 * SDKInitializer. Each getRemoteBuild call returns a fresh MWPBuild that copies the custom host
 * and URL, collects request and network options through chained setters, and creates a new Call
 * for each asyncCall or syncCall. getDSLBuild wraps the same client in a DslBuild.
 */
package com.brivazo.mwpsdk;

import com.brivazo.mwpsdk.api.EasyRemote;
import com.brivazo.mwpsdk.api.ICall;
import com.brivazo.mwpsdk.api.IDslBuild;
import com.brivazo.mwpsdk.api.IRemoteBuild;
import com.brivazo.mwpsdk.api.IRemoteCallback;
import com.brivazo.mwpsdk.api.IRemotePipelineBuilder;
import com.brivazo.mwpsdk.api.IRemoteSwitch;
import com.brivazo.mwpsdk.api.Interceptor;
import com.brivazo.mwpsdk.api.MCommand;
import com.brivazo.mwpsdk.api.MState;
import com.brivazo.mwpsdk.api.MethodEnum;
import com.brivazo.mwpsdk.api.NetStack;
import com.brivazo.mwpsdk.api.RemoteBizDomain;
import com.brivazo.mwpsdk.api.RemoteConfigCenter;
import com.brivazo.mwpsdk.api.RemoteConfiguration;
import com.brivazo.mwpsdk.api.RemoteEnv;
import com.brivazo.mwpsdk.api.RemoteException;
import com.brivazo.mwpsdk.api.RemoteLogLevel;
import com.brivazo.mwpsdk.api.RemoteLogin;
import com.brivazo.mwpsdk.api.Scheduler;
import com.brivazo.mwpsdk.api.Schedulers;
import com.brivazo.mwpsdk.common.SdkConfig;
import com.brivazo.mwpsdk.domain.MWPRequest;
import com.brivazo.mwpsdk.domain.MWPResponse;
import com.brivazo.mwpsdk.domain.NetWorkProperty;
import com.brivazo.mwpsdk.domain.ProtocolEnum;
import com.brivazo.mwpsdk.mstate.DefaultMState;
import com.brivazo.mwpsdk.pipeline.PipeExecutor;
import com.brivazo.mwpsdk.scheduler.MWPSchedulers;
import com.brivazo.mwpsdk.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.List;

/**
 * MWP SDK 入口类
 *
 */
public final class MWP implements EasyRemote.IRemote {

    /**
     * volatile so the double-checked locking in instance() publishes a fully constructed object to
     * other threads.
     */
    private static volatile MWP instance = null;

    /**
     * The lock is taken only while the field is still null, and the second check inside it stops
     * two racing threads from each creating an instance.
     */
    public static MWP instance() {
        if (instance == null) {
            synchronized (MWP.class) {
                if (instance == null) {
                    instance = new MWP();
                }
            }
        }
        return instance;
    }

    private MWP() {
    }


    //---------------------------

    RemoteConfigCenter configCenter;
    /**
     * Set by init and returned as is by interceptors(); null until init has run.
     */
    List<Interceptor> interceptors;
    /**
     * Returned by getMCommand; as both command and listener, an event passed to its onEvent
     * reaches every registered listener.
     */
    final MCommandExtend cmdHandle = new MWPCommand();

    final SdkConfig sdkConfig = SdkConfig.instance();


    @Override
    public IRemoteBuild getRemoteBuild(String bizDomainKey) {
        return new MWPBuild(bizDomainKey, this);
    }


    @Override
    public IDslBuild getDSLBuild(String bizDomain) {
        return new DslBuild(bizDomain, this);
    }

    /**
     * synchronized so concurrent init calls cannot interleave storing interceptors with core
     * initialization.
     */
    @Override
    public synchronized void init(RemoteConfiguration config) {
        this.interceptors = config.interceptors;
        SDKInitializer.initCore(config);
    }

    /**
     * The shared config changes first; then the socket binder, when the platform provides one, is
     * told to switch as well.
     */
    @Override
    public void switchEnvMode(RemoteEnv env) {
        this.sdkConfig.setEnv(env);
        Platform.SocketStaticBinder sb = Platform.instance().getSocketStaticBinder();
        if (sb != null) {
            sb.switchEnv(env);
        }
    }

    @Override
    public void switchNetStack(NetStack ns) {
        // A null stack is ignored and leaves the current mode unchanged.
        if (ns != null)
            this.sdkConfig.setLegacyMode(ns.isLegacy());
    }

    @Override
    public void addBizDomain(String bizDomainKey, RemoteBizDomain ips) throws RemoteException {
        this.sdkConfig.addBizDomain(bizDomainKey, ips);
    }


    @Override
    public void registerLoginInfo(String uid, String loginToken) {
        RemoteLogin.get().onLoginSuccess(new RemoteLogin.LoginInfo(uid, loginToken));
    }

    @Override
    public void setCustomHost(String host) {
        this.sdkConfig.setCustomHost(host);
    }

    @Override
    public void setCustomUrl(String url) {
        this.sdkConfig.setCustomUrl(url);
    }

    @Override
    public void addCustomHeader(String key, String value) throws RemoteException {
        this.sdkConfig.addCustomHeader(key, value);
    }

    @Override
    public void addCustomQuery(String key, String value) throws RemoteException {
        this.sdkConfig.addCustomQuery(key, value);
    }

    @Override
    public IRemoteSwitch getSwitch() {
        return Platform.instance().getRemoteSwitch();
    }

    @Override
    public RemoteEnv getEnv() {
        return this.sdkConfig.getEnv();
    }

    @Override
    public MState.AbsMState getMState() {
        return DefaultMState.getMStateDefault();
    }

    @Override
    public MCommandExtend getMCommand() {
        return this.cmdHandle;
    }

    @Override
    public void setLoggerLevel(RemoteLogLevel l) {
        // Only WARN turns detailed logging off; every other level, null included, turns it on.
        // isLogEnable mirrors this by comparing the adapter logger level with WARN.
        if (l == RemoteLogLevel.WARN)
            SDKInitializer.initLogger(false);
        else
            SDKInitializer.initLogger(true);
    }

    @Override
    public boolean isLogEnable() {
        return Platform.instance().getAdapterLogger().getLoggerLevel() != RemoteLogLevel.WARN;
    }

    @Override
    public void setConfigCenter(RemoteConfigCenter cc) {
        this.configCenter = cc;
    }

    @Override
    public Schedulers.ISchedulers schedulers() {
        return MWPSchedulers.INSTANCE;
    }


    //-------------------------
    public RemoteConfigCenter configCenter() {
        return this.configCenter;
    }

    public List<Interceptor> interceptors() {
        return this.interceptors;
    }

    //-------------------------
    public void addCustomPipeline(String name, IRemotePipelineBuilder builder)
            throws RemoteException {
        PipeExecutor.getExecutor().addCustomPipeline(name, builder);
    }

    //------------------------

    public interface MCommandExtend extends MCommand, MCommand.MCommandListener {
    }

    //-------------------------


    static final class MWPBuild implements IRemoteBuild<MWPRequest, MWPResponse, IRemoteCallback> {

        /**
         * Each builder owns one request and one network property object; getMWPRequest hands out
         * this same request, not a copy.
         */
        final MWPRequest request = new MWPRequest();
        final NetWorkProperty netWorkProperty = new NetWorkProperty();

        final MWP mwpClient;
        final SdkConfig sdkConfig;

        String customHost;
        String customUrl;
        Scheduler scheduler;
        RemoteBizDomain bizDomain;
        String bizDomainKey;

        /**
         * bizDomainKey is stored here. The custom host and URL are copied now, so later
         * setCustomHost/setCustomUrl calls on MWP do not change builds that already exist.
         */
        MWPBuild(String bizDomainKey, MWP mwpClient) {
            this.bizDomainKey = bizDomainKey;
            this.mwpClient = mwpClient;
            this.sdkConfig = mwpClient.sdkConfig;
            this.customHost = sdkConfig.getCustomHost();
            this.customUrl = sdkConfig.getCustomUrl();
            // Callbacks go to the main-thread scheduler unless callbackOn picks another.
            this.scheduler = MWPSchedulers.INSTANCE.mainThread();
        }

        @Override
        public MWPBuild apiAndVersionIs(String api, String v) {
            MWPRequest req = getMWPRequest();
            req.setApiName(api);
            req.setVersion(v);
            return this;
        }

        @Override
        public MWPBuild method(MethodEnum methodEnum) {
            netWorkProperty.setMethod(methodEnum);
            return this;
        }

        @Override
        public MWPBuild needLogin() {
            // Same as needLogin(true).
            getMWPRequest().setNeedSession(true);
            return this;
        }

        @Override
        public MWPBuild needLogin(boolean needSession) {
            getMWPRequest().setNeedSession(needSession);
            return this;
        }

        @Override
        public MWPBuild parameterIs(Object p) {
            // A null parameter keeps any data set earlier; any other object is serialized to JSON
            // and replaces the request data.
            if (p != null) {
                getMWPRequest().setData(JsonUtil.toJson(p));
            }
            return this;
        }

        @Override
        public MWPBuild priority(int pri) {
            netWorkProperty.setPriority(pri);
            return this;
        }

        @Override
        public MWPBuild debugIP(String ip) {
            netWorkProperty.setDebugIP(ip);
            return this;
        }

        @Override
        public MWPBuild setCustomHostOnce(String host) {
            // Changes only this builder, overriding the host copied from SdkConfig at
            // construction.
            customHost = host;
            return this;
        }

        @Override
        public MWPBuild remoteTrace(boolean t) {
            netWorkProperty.setRemoteTrace(t);
            return this;
        }

        @Override
        public MWPBuild bizDomainKey(String bizDomainKey) {
            this.bizDomainKey = bizDomainKey;
            return this;
        }

        @Override
        public MWPBuild bizDomainOnce(RemoteBizDomain bizDomain) {
            this.bizDomain = bizDomain;
            return this;
        }

        @Override
        public MWPBuild needSecurity(boolean sec) {
            // true selects HTTPSECURE, false plain HTTP; in MWPBaseContext only non-HTTPSECURE
            // requests go through the DNS lookup.
            netWorkProperty.setProtocol(sec ? ProtocolEnum.HTTPSECURE : ProtocolEnum.HTTP);
            return this;
        }

        @Override
        public IRemoteBuild callbackOn(Scheduler s) {
            this.scheduler = s;
            return this;
        }

        @Override
        public MWPBuild returnClassIs(Type rpCls) {
            // Null is ignored, so an earlier return type stays in effect.
            if (rpCls != null) {
                getMWPRequest().setReturnClass(rpCls);
            }
            return this;
        }

        @Override
        public MWPRequest getMWPRequest() {
            return request;
        }

        @Override
        public MWPBuild needCache(boolean needCache) {
            netWorkProperty.setNeedCache(needCache);
            return this;
        }

        @Override
        public MWPContext getRemoteContext() {
            // Builds a new context from the builder's current state on every call.
            return new MWPContext(this);
        }

        @Override
        public Call newCall() {
            return new Call(this);
        }


        @Override
        public ICall asyncCall(IRemoteCallback callback) {
            // Each async or sync call creates a new Call, so one builder can start several
            // requests.
            final Call call = newCall();
            call.async(callback);
            return call;
        }

        @Override
        public MWPResponse syncCall() {
            final Call call = newCall();
            final MWPResponse resp = call.sync();
            return resp;
        }
    }

}
