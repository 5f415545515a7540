/*
 * Forwards statistics events and caught crashes to optional analytics classes that are found by
 * reflection at runtime, so the SDK still works when they are absent. The event helper object is
 * obtained through a static getInstance call and cached on first success. The crash class is
 * resolved in the constructor and resolved again lazily in catchCrash if that failed. The methods
 * are described as OptionalMethod values by name and parameter types. Every public call first
 * obtains its target and silently does nothing when the target is missing, apart from error logs.
 */
package com.brivazo.mwpsdk.util;

import com.brivazo.slf4j.android.logger.Logger;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class StatisticsUtil {
    private static final Logger LOGGER = MWPLoggerFactory.getLogger(StatisticsUtil.class);

    private final OptionalMethod<Object> instanceMethod = new OptionalMethod<>(null, "getInstance");
    private final OptionalMethod<Object> eventMethod = new OptionalMethod<>(null, "event", String.class, Map.class);
    /**
     * The argument list must match Event's fields in order, with two extra String slots after
     * network. socketNetWork fills those slots with empty strings.
     */
    private final OptionalMethod<Object> socketNetWorkMethod = new OptionalMethod<>(null, "socketNetWork",
            String.class, Integer.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE, String.class, String.class, Integer.TYPE, String.class, String.class, Map.class );
    private final OptionalMethod<Object> netWorkMethod = new OptionalMethod<>(null, "netWork",
            String.class, Integer.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE, String.class, String.class, Integer.TYPE, Map.class);
    private final OptionalMethod<Object> sendCatchCrashMethod =  new OptionalMethod<>(null, "sendCatchCrash", Throwable.class);

    /**
     * Set in the constructor via Class.forName. catchCrash retries the lookup through
     * ReflectUtils.getClass while it is still null.
     */
    private Class mMGACRAClass;

    /**
     * Plain holder for one request's measurements. It is unpacked field by field into the
     * reflective netWork and socketNetWork calls.
     */
    public static class Event {
        public Event(String requestPath, int sysCode, long requestStart, long requestStop,
                     int requestSize, int responseSize, String bizCode,
                     String errorMsg, int network, Map<String, Object> extra) {
            this.requestPath = requestPath;
            this.sysCode = sysCode;
            this.requestStart = requestStart;
            this.requestStop = requestStop;
            this.requestSize = requestSize;
            this.responseSize = responseSize;
            this.bizCode = bizCode;
            this.errorMsg = errorMsg;
            this.network = network;
            this.extra = extra;
        }

        public String requestPath;
        public int sysCode;
        public long requestStart;
        public long requestStop;
        public int requestSize;
        public int responseSize;
        public String bizCode;
        public String errorMsg;
        public int network;
        public Map<String, Object> extra;
    }

    private Object vegetaglass;

    @Nullable
    private Object getVegetaglassPipe() {
        if (vegetaglass == null) {
            try {
                Class c = ReflectUtils.getClass("com.brivazo.utils.VegetaglassPipe");
                if (c != null) {
                    vegetaglass = instanceMethod.invokeStaticWithoutCheckedException(c);
                }
            } catch (Throwable t) {
                if (LOGGER.isErrorEnabled()) {
                    LOGGER.error("StatisticsUtil getVegetaglassPipe error {}", t.getMessage());
                }
            }
        }

        if (vegetaglass == null) {
            if (LOGGER.isErrorEnabled()) {
                LOGGER.error("StatisticsUtil get com.brivazo.utils.VegetaglassPipe error");
            }
        }

        return vegetaglass;
    }

    public void event(String event, Map<String, Object> map) {
        // The second getVegetaglassPipe call returns the cached instance, because the first one
        // succeeded.
        if(getVegetaglassPipe() != null) {
            try {
                eventMethod.invokeOptional(getVegetaglassPipe(),
                        event,
                        map);
            } catch (InvocationTargetException e) {
                if (LOGGER.isErrorEnabled()) {
                    LOGGER.error("StatisticsUtil {}", e.getMessage());
                }
            }
        }
    }

    public void socketNetWork(Event event) {
        if(getVegetaglassPipe() != null) {
            try {
                // Fields are read inside the try, so a null event ends in the Throwable catch and
                // is logged instead of propagating.
                socketNetWorkMethod.invokeWithoutCheckedException(getVegetaglassPipe(),
                        event.requestPath,
                        event.sysCode,
                        event.requestStart,
                        event.requestStop,
                        event.requestSize,
                        event.responseSize,
                        event.bizCode,
                        event.errorMsg,
                        event.network,
                        "", "",
                        event.extra);
            } catch (Throwable t) {
                if (LOGGER.isErrorEnabled()) {
                    LOGGER.error("StatisticsUtil {}", t.getMessage());
                }
            }
        }
    }

    public void netWork(Event event) {
        if(getVegetaglassPipe() != null) {
            try {
                netWorkMethod.invokeWithoutCheckedException(getVegetaglassPipe(),
                event.requestPath,
                event.sysCode,
                event.requestStart,
                event.requestStop,
                event.requestSize,
                event.responseSize,
                event.bizCode,
                event.errorMsg,
                event.network,
                event.extra);
            } catch (Throwable t) {
                if (LOGGER.isErrorEnabled()) {
                    LOGGER.error("StatisticsUtil {}", t.getMessage());
                }
            }
        }
    }

    public void catchCrash(Throwable e) {
        long t = 0;
        // t remains 0 when the class was already known. It holds the elapsed milliseconds of the
        // retry only when a lookup actually ran, and that value appears in the failure log.
        if (mMGACRAClass == null) {
            t = System.currentTimeMillis();
            mMGACRAClass = ReflectUtils.getClass("com.brivazo.mgacra.MGACRA");
            t = System.currentTimeMillis() - t;
        }
        if (mMGACRAClass == null) {
            if (LOGGER.isErrorEnabled()) {
                LOGGER.error("StatisticsUtil get com.brivazo.mgacra.MGACRA error ,time={}", t);
            }
        } else {
            try {
                sendCatchCrashMethod.invokeStaticOptionalWithoutCheckedException(mMGACRAClass, e);
            } catch (Throwable throwable) {
                if (LOGGER.isErrorEnabled()) {
                    LOGGER.error("StatisticsUtil {}",throwable.getMessage());
                }
            }
        }

    }

    /**
     * Private, so the only instance is the one built by InstanceHolder.
     */
    private StatisticsUtil(){
        try {
            mMGACRAClass = Class.forName("com.brivazo.mgacra.MGACRA");
        } catch (Throwable e) {
            if (LOGGER.isErrorEnabled()) {
                LOGGER.error("error {}", e.getMessage());
            }
        }
    }
    public static StatisticsUtil instance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holder-class idiom: INSTANCE is created when instance() first touches this class, and JVM
     * class initialisation ensures it is constructed once.
     */
    private static class InstanceHolder {
        private static StatisticsUtil INSTANCE = new StatisticsUtil();
    }
}
