/*
 * Picks one platform implementation when the class loads, and defines the interfaces the SDK uses
 * for logging, dispatch, Base64, networking, DNS, device-state setup, signing and switches.
 * findPlatform uses Android when android.os.Build loads and reports a non-zero SDK level.
 * Otherwise it instantiates a binder class by reflection, and falls back to Android if that throws
 * one of the three caught exceptions. AbstractPlatform supplies defaults for dispatch, DNS, state
 * handling and switches, so subclasses only need to provide the remaining methods.
 */
package com.brivazo.mwpsdk;

import android.os.Build;

import com.brivazo.android.dispatchqueue.DispatchUtil;
import com.brivazo.android.dispatchqueue.Queue;
import com.brivazo.android.dispatchqueue.queue.GlobalQueuePriority;
import com.brivazo.mwpsdk.api.IRemoteSwitch;
import com.brivazo.mwpsdk.api.RemoteEnv;
import com.brivazo.mwpsdk.api.RemoteLogLevel;
import com.brivazo.mwpsdk.mstate.MStateHandle;
import com.brivazo.mwpsdk.mstate.impl.MStateHandleImpl;
import com.brivazo.mwpsdk.network.NetWork;
import com.brivazo.mwpsdk.security.Signer;
import com.brivazo.slf4j.android.logger.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Platform {

    /**
     * Computed once on first use of Platform, so every instance() call returns this same object.
     */
    private static final IPlatform PLATFORM = findPlatform();

    public static IPlatform instance() {
        return PLATFORM;
    }

    private static IPlatform findPlatform() {
        try {
            Class.forName("android.os.Build");
            // A zero SDK level sends control to the reflective lookup below even though the Build
            // class loaded.
            if (Build.VERSION.SDK_INT != 0) {
                return new Android();
            }
        } catch (ClassNotFoundException ignored) {
        }
        IPlatform platform;
        try {
            Class<?> clazz = Class.forName("com.brivazo.mwpsdk.support.PlatformBinder");
            // The binder needs an accessible no-argument constructor. A missing class, or an
            // instantiation or access failure, falls back to Android.
            platform = (IPlatform) clazz.newInstance();
        } catch (ClassNotFoundException e) {
            platform = new Android();
        } catch (InstantiationException e) {
            platform = new Android();
        } catch (IllegalAccessException e) {
            platform = new Android();
        }
        return platform;
    }

    public static abstract class AbstractPlatform implements IPlatform {

        /**
         * Default switches: the forced mode always reads RELEASE, setting it has no effect, and
         * every global socket, MEC and cache switch reports closed.
         */
        IRemoteSwitch REMOTE_SWITCH = new IRemoteSwitch() {
            @Override
            public void setSocketForcedMode(SocketForcedMode forcedMode) {

            }

            @Override
            public SocketForcedMode getSocketForcedMode() {
                return SocketForcedMode.RELEASE;
            }

            @Override
            public boolean isGlobalSocketSwitchOpen() {
                return false;
            }

            @Override
            public boolean isGlobalMecSwitchOpen() {
                return false;
            }

            @Override
            public boolean isGlobalSocketSwitchOpenLC() {
                return false;
            }

            @Override
            public boolean isGlobalCacheSwitchOpen() {
                return false;
            }
        };

        /**
         * Default resolver: lookup returns null for every host name, and failure reports are
         * dropped.
         */
        Dns DNS = new Dns() {
            @Override
            public DnsAddress lookup(String hostname) {
                return null;
            }

            @Override
            public void fail(int pri, String ip, String reason) {
            }
        };

        @NotNull
        @Override
        public AdapterDispatch getDispatch() {
            return DefaultAdapterDispatch.INSTANCE;
        }

        @Override
        public Dns getDns() {
            return DNS;
        }

        /**
         * Each call builds a new MStateHandleImpl, so callers do not share a handle through this
         * method.
         */
        @Override
        public MStateHandle getMStateHandle() {
            return new MStateHandleImpl();
        }

        @Override
        public IRemoteSwitch getRemoteSwitch() {
            return REMOTE_SWITCH;
        }

        static class DefaultAdapterDispatch implements AdapterDispatch {

            static final DefaultAdapterDispatch INSTANCE = new DefaultAdapterDispatch();

            /**
             * Shared default-priority queue, fetched once when DefaultAdapterDispatch loads.
             */
            static final Queue GLOBAL_QUEUE = DispatchUtil.getGlobalQueue(GlobalQueuePriority.DEFAULT);

            @NotNull
            @Override
            public Queue getGlobalQueue() {
                return GLOBAL_QUEUE;
            }

            @Override
            public void asyncMainQueue(Runnable runnable) {
                // Runs the task synchronously on the calling thread instead of posting it
                // anywhere, and ignores a null runnable.
                if (null != runnable) {
                    runnable.run();
                }
            }
        }

    }

    public interface IPlatform {

        @NotNull
        AdapterLogger getAdapterLogger();

        @NotNull
        AdapterDispatch getDispatch();

        @NotNull
        PlatformCompat getPlatformCompat();

        @NotNull
        NetWork.Factory getNetworkFactory();

        Dns getDns();

        @NotNull
        MStateInitializer getMStateInitializer();

        MStateHandle getMStateHandle();

        /**
         * Nullable, so callers must handle the case where no signer is returned for the given
         * factory name.
         */
        @Nullable
        Signer getSigner(String signerFactory);

        IRemoteSwitch getRemoteSwitch();

        /**
         * Nullable, so socket network factories and environment switching are optional per
         * platform.
         */
        @Nullable
        SocketStaticBinder getSocketStaticBinder();
    }

    public interface AdapterLogger {

        @NotNull
        Logger getLogger(String clazz);

        void setLoggerLevel(RemoteLogLevel level);

        void setLoggerTag(String tag);

        void setLoggerEnable(boolean echo);

        RemoteLogLevel getLoggerLevel();
    }

    public interface AdapterDispatch {

        @NotNull
        com.brivazo.android.dispatchqueue.Queue getGlobalQueue();

        void asyncMainQueue(Runnable runnable);
    }

    public interface SocketStaticBinder {
        NetWork.Factory getNetworkFactory(String type);

        void switchEnv(RemoteEnv env);
    }

    public interface PlatformCompat {

        byte[] decodeBase64(byte[] data, int flags);

    }

    /**
     * Used by SDKInitializer.initMState, which calls initialize before the create methods and
     * stores each result as a device-state string.
     */
    public interface MStateInitializer {

        void initialize();

        String createFirstSource();

        String createDeviceId();

        String createDeviceId2();

        String createDeviceInfo();

        String createCPS();

        void destroy();
    }

}
