/*
 * Supplies the Android implementations behind Platform.IPlatform: logging, dispatch queues, device
 * parameters, Base64 decoding, request signing, DNS, network factory and remote switches. Most
 * getters return shared instances held in private nested classes, while getMStateInitializer and
 * getMStateHandle build a new object on every call. The socket binder is loaded by class name
 * through reflection, and a failed load yields null.
 */
package com.brivazo.mwpsdk;

import android.util.Base64;

import com.ixronex.utils.SystemParamsHelper;
import com.brivazo.android.dispatchqueue.DispatchUtil;
import com.brivazo.android.dispatchqueue.Queue;
import com.brivazo.android.dispatchqueue.queue.GlobalQueuePriority;
import com.brivazo.mwpsdk.api.IRemoteSwitch;
import com.brivazo.mwpsdk.api.RemoteLogLevel;
import com.brivazo.mwpsdk.common.SdkConfig;
import com.brivazo.mwpsdk.common.SwitchConfig;
import com.brivazo.mwpsdk.mstate.MStateHandle;
import com.brivazo.mwpsdk.mstate.NetworkManager;
import com.brivazo.mwpsdk.mstate.impl.MStateHandleImpl;
import com.brivazo.mwpsdk.network.NetWork;
import com.brivazo.mwpsdk.network.impl.AMNetWorkFactory;
import com.brivazo.mwpsdk.security.SignV1_2;
import com.brivazo.mwpsdk.security.Signer;
import com.brivazo.mwpsdk.util.PhoneInfoUtil;
import com.brivazo.slf4j.android.logger.AndroidLoggerAdapter;
import com.brivazo.slf4j.android.logger.ILoggerFactory;
import com.brivazo.slf4j.android.logger.LogLevel;
import com.brivazo.slf4j.android.logger.Logger;
import com.brivazo.slf4j.android.logger.StaticLoggerBinder;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class Android implements Platform.IPlatform {

    @Override
    @NotNull
    public Platform.AdapterDispatch getDispatch() {
        return AndroidAdapterDispatch.INSTANCE;
    }

    @Override
    @NotNull
    public Platform.AdapterLogger getAdapterLogger() {
        return AndroidAdapterLogger.INSTANCE;
    }

    private Platform.SocketStaticBinder socketStaticBinder;
    /**
     * Records that loading was attempted, so a failed load is not retried and later calls keep
     * returning null.
     */
    private boolean socketStaticBinderPrepare = false;

    @Override
    @Nullable
    public Platform.SocketStaticBinder getSocketStaticBinder() {
        if (socketStaticBinder == null && !socketStaticBinderPrepare) {
            try {
                // newInstance needs an accessible no-argument constructor. Instantiation and
                // access failures are swallowed silently, while a missing class prints its stack
                // trace; either way the binder stays null.
                socketStaticBinder = (Platform.SocketStaticBinder) Class.forName("com.brivazo.mwpsdk.socket.StaticBinder").newInstance();
            } catch (InstantiationException | IllegalAccessException ignored) {
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            socketStaticBinderPrepare = true;
        }
        return socketStaticBinder;
    }

    @Override
    @NotNull
    public Signer getSigner(String version) {
        // Only "1.2" maps to a signer; any other version, or null, gives null.
        return SignFactory.INSTANCE.getSign(version);
    }

    @Override
    @NotNull
    public Platform.MStateInitializer getMStateInitializer() {
        return new AndroidMStateInitializer();
    }

    @Override
    @NotNull
    public Platform.PlatformCompat getPlatformCompat() {
        return AndroidPlatformCompat.INSTANCE;
    }

    @Override
    @NotNull
    public NetWork.Factory getNetworkFactory() {
        return AMNetWorkFactory.INSTANCE;
    }

    private static class AndroidAdapterLogger implements Platform.AdapterLogger {
        static final AndroidAdapterLogger INSTANCE = new AndroidAdapterLogger();

        @Override
        public void setLoggerTag(String tag) {
            try {
                AndroidLoggerAdapter.setLogTag(tag);
            } catch (Throwable ignored) {
            }
        }

        @Override
        public void setLoggerEnable(boolean enable) {
            // Disabling drops the level to WARN rather than off, so warnings still log. A thrown
            // error leaves the level as it was.
            try {
                if (enable) {
                    AndroidLoggerAdapter.setLogLevel(LogLevel.DEBUG);
                } else {
                    AndroidLoggerAdapter.setLogLevel(LogLevel.WARN);
                }
            } catch (Throwable ignored) {
            }
        }

        @Override
        public void setLoggerLevel(RemoteLogLevel level) {
            // Maps DEBUG to DEBUG and INFO to INFO; any other value, null included, becomes WARN.
            // Unlike the two setters above, this call is not wrapped in a try block.
            AndroidLoggerAdapter.setLogLevel(level == RemoteLogLevel.DEBUG ? LogLevel.DEBUG :
                    level == RemoteLogLevel.INFO ? LogLevel.INFO : LogLevel.WARN);
        }

        @Override
        public RemoteLogLevel getLoggerLevel() {
            LogLevel level = AndroidLoggerAdapter.getLogLevel();
            // The reverse mapping treats every level other than WARN and INFO as DEBUG, so
            // setLoggerLevel(WARN) followed by getLoggerLevel returns WARN.
            return level == LogLevel.WARN ? RemoteLogLevel.WARN :
                    level == LogLevel.INFO ? RemoteLogLevel.INFO : RemoteLogLevel.DEBUG;
        }

        @NotNull
        @Override
        public Logger getLogger(String name) {
            // At WARN level every logger is created under the single name "MWP_SDK", whatever name
            // was asked for.
            if (AndroidLoggerAdapter.getLogLevel() == LogLevel.WARN) {
                name = "MWP_SDK";
            }
            return getILoggerFactory().getLogger(name);
        }

        static ILoggerFactory getILoggerFactory() {
            return StaticLoggerBinder.getSingleton().getLoggerFactory();
        }
    }

    private static class AndroidAdapterDispatch implements Platform.AdapterDispatch {
        static final AndroidAdapterDispatch INSTANCE = new AndroidAdapterDispatch();

        @NotNull
        @Override
        public Queue getGlobalQueue() {
            return GLOBAL_QUEUE;
        }

        /**
         * The high-priority global queue is fetched once, at class initialization, and shared by
         * all callers.
         */
        static final Queue GLOBAL_QUEUE = DispatchUtil.getGlobalQueue(GlobalQueuePriority.HIGH);

        @Override
        public void asyncMainQueue(Runnable runnable) {
            // A null runnable is ignored. When the caller is already on the main queue the
            // runnable runs inline before this returns; otherwise it is posted.
            if (runnable != null) {
                if (DispatchUtil.isMainQueue()) {
                    runnable.run();
                } else {
                    DispatchUtil.getMainQueue().async(runnable);
                }
            }
        }
    }

    private static class AndroidMStateInitializer implements Platform.MStateInitializer {
        private static final String DID = "_did";
        private static final String DID2 = "_did2";
        private static final String FS = "_fs";
        private static final String S_WIDTH = "_swidth";
        private static final String CPS_SOURCE = "_cpsSource";
        private static final String SDK_LEVEL = "_sdklevel";

        /**
         * Each create method asks SystemParamsHelper again for the parameter map, keyed by the app
         * name from SdkConfig.
         */
        private Map<String, String> getParams() {
            return SystemParamsHelper.getInstance(SdkConfig.instance().getAppName()).getParams();
        }

        @Override
        public String createDeviceId() {
            return getParams().get(DID);
        }

        @Override
        public String createDeviceId2() {
            return getParams().get(DID2);
        }

        @Override
        public String createFirstSource() {
            return getParams().get(FS);
        }

        @Override
        public String createDeviceInfo() {
            // The screen-width parameter may be absent, in which case null is passed on.
            return PhoneInfoUtil.getDeviceInfo(getParams().get(S_WIDTH));
        }

        @Override
        public String createCPS() {
            return getParams().get(CPS_SOURCE);
        }

        @Override
        public void initialize() {
            // initialize and destroy register and unregister the network receiver, so they are
            // meant to be called as a pair.
            NetworkManager.registerNetworkReceiver();
        }

        @Override
        public void destroy() {
            NetworkManager.unRegisterNetworkReceiver();
        }
    }

    private static class AndroidPlatformCompat implements Platform.PlatformCompat {
        static final AndroidPlatformCompat INSTANCE = new AndroidPlatformCompat();

        @Override
        public byte[] decodeBase64(byte[] input, int flags) {
            // flags are android.util.Base64 flags; input with incorrect padding makes decode throw
            // IllegalArgumentException.
            return Base64.decode(input, flags);
        }
    }

    private static class SignFactory implements Signer.Factory {
        static final Signer.Factory INSTANCE = new SignFactory();
        static final Signer signerV1_2 = new SignV1_2();
        /**
         * The static block below fills this map. Static initializers run in text order, so this
         * map already exists when "1.2" is put.
         */
        static final Map<String, Signer> signers = new HashMap<>();

        @Override
        public Signer getSign(String signVersion) {
            // A null version returns null without reaching the map.
            return signVersion != null ? signers.get(signVersion) : null;
        }

        static {
            signers.put("1.2", signerV1_2);
        }
    }


    @Override
    public MStateHandle getMStateHandle() {
        return new MStateHandleImpl();
    }

    @Override
    public Dns getDns() {
        return Dns.MGJ_DNS;
    }

    @Override
    public IRemoteSwitch getRemoteSwitch() {
        return SwitchConfig.instance();
    }
}
