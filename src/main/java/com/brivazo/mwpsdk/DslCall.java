/*
 * Runs a DSL request through the pipeline and fans the response's data map out to observers
 * registered by key. Callers register observers with addObserver, then call async, which builds a
 * fresh context from the shared build, wraps a DslCallbackHandle as the context's callback and
 * starts a new pipeline invocation. When data arrives, the handle looks up each top-level key in
 * the observer map, turns that value back into JSON, parses it into the observer's type and
 * schedules the observer with its own response. It then schedules the root callback's onCompleted.
 * The observer map is held by reference, so additions and removals made after async still count
 * for responses not yet dispatched.
 */
package com.brivazo.mwpsdk;

import com.brivazo.mwpsdk.api.IDslCall;
import com.brivazo.mwpsdk.api.IDslCallback;
import com.brivazo.mwpsdk.api.IDslObserver;
import com.brivazo.mwpsdk.api.IRemoteContext;
import com.brivazo.mwpsdk.api.IRemoteResponse;
import com.brivazo.mwpsdk.api.Scheduler;
import com.brivazo.mwpsdk.common.BaseCallbackProxy;
import com.brivazo.mwpsdk.common.SchedulerCallback;
import com.brivazo.mwpsdk.domain.MWPResponse;
import com.brivazo.mwpsdk.domain.Payload;
import com.brivazo.mwpsdk.pipeline.PipeExecutor;
import com.brivazo.mwpsdk.util.CommonUtil;
import com.brivazo.mwpsdk.util.ErrorCode;
import com.brivazo.mwpsdk.util.JsonUtil;
import com.brivazo.mwpsdk.util.MWPLoggerFactory;
import com.brivazo.mwpsdk.valve.ResponseParserValve;
import com.brivazo.slf4j.android.logger.Logger;
import com.brivazo.wtpipeline.PipelineInvocationHandle;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class DslCall implements IDslCall {

    protected final static Logger LOGGER = MWPLoggerFactory.getLogger(DslCall.class);

    private final MWP.MWPBuild dslBuild;
    /**
     * Keyed by top-level data key; as a ConcurrentHashMap it throws NullPointerException on a null
     * key, and registering the same key again replaces the earlier observer.
     */
    private final Map<String, DslEvent> dslCallbackEvents;
    /**
     * Only the handle from the latest execute is kept, so cancel acts on that run and does nothing
     * before async has been called.
     */
    private PipelineInvocationHandle invocationHandle;

    DslCall(DslBuild build) {
        this.dslBuild = build.delegate;
        this.dslCallbackEvents = new ConcurrentHashMap<>();
    }

    @Override
    public void cancel() {
        if (invocationHandle != null) {
            invocationHandle.cancel();
        }
    }

    @Override
    public void async(IDslCallback callback) {
        // Each async call gets its own context and callback handle, but all of them share dslBuild
        // and the observer map.
        final MWPContext context = new MWPContext(dslBuild);
        context.setAsyncCall(true);
        DslCallbackHandle dslCallbackHandle = new DslCallbackHandle(callback, dslBuild.scheduler, dslCallbackEvents);
        context.setCallback(new BaseCallbackProxy<>(dslCallbackHandle, null));
        execute(context);
    }

    @Override
    public IDslCall addObserver(String key, IDslObserver callbackHandle) {
        return addObserver(key, null, callbackHandle);
    }

    @Override
    public IDslCall addObserver(String key, Type type, IDslObserver callbackHandle) {
        this.dslCallbackEvents.put(key, new DslEventImpl(key, type, callbackHandle));
        return this;
    }

    @Override
    public void removeObserver(String key) {
        if (key != null) {
            this.dslCallbackEvents.remove(key);
        }
    }

    private void execute(final MWPContext context) {
        // A new invocation per run; the sequence id attribute is attached only when debug logging
        // is on.
        invocationHandle = PipeExecutor.getExecutor().newInvocation(null);
        if (MWPLoggerFactory.getLogger().isDebugEnabled()) {
            invocationHandle.getAttributeMap().put("_seq_id", CommonUtil.generateSeqId());
        }
        invocationHandle.setOuterContext(context);
        invocationHandle.invoke();
    }

    /**
     * Turns one root response into per-key observer responses; every delivery goes through the
     * scheduler passed to the constructor, which async takes from the build.
     */
    static final class DslCallbackHandle extends SchedulerCallback<Map<String, Object>> {

        final IDslCallback dslRootCallback;
        final Map<String, DslEvent> dslEvents;

        public DslCallbackHandle(IDslCallback dslRootCallback, Scheduler scheduler, Map<String, DslEvent> dslEvents) {
            super(scheduler);
            this.dslEvents = dslEvents;
            this.dslRootCallback = dslRootCallback;
        }

        @Override
        public void onCached(final IRemoteContext context, final IRemoteResponse<Map<String, Object>> response) {

            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("[DSL] onCached");
            }

            // The root callback completes here only when the cache needs no remote request;
            // otherwise observers still get the cached values now, and if a remote onCompleted
            // follows they are called again, so one key can reach its observer twice.
            onCompleted(context, response, !response.getCacheInfo().isRequireRemote());
        }

        @Override
        public void onCanceled(IRemoteContext context) {
            //do nothing
        }

        @Override
        public void onCompleted(IRemoteContext context, IRemoteResponse<Map<String, Object>> response) {
            onCompleted(context, response, true);
        }

        public void onCompleted(IRemoteContext context, final IRemoteResponse<Map<String, Object>> response, boolean notifyCompleted) {

            // On API failure, null data or an empty observer map nothing is parsed and observers
            // get no response at all, not even an error.
            if (!response.isApiSuccess() || response.getData() == null || dslEvents == null || dslEvents.isEmpty()) {
                if (notifyCompleted) {
                    notifyCompleted(context, response);
                }
                return;
            }

            // Null keys, keys with no registered observer, null values and values JsonUtil cannot
            // serialize are skipped without notice.
            for (Map.Entry<String, Object> entry : response.getData().entrySet()) {

                if (entry == null || entry.getKey() == null) {
                    continue;
                }

                String key = entry.getKey();
                DslEvent event = dslEvents.get(key);
                if (null == event || null == event.callback()) {
                    continue;
                }

                Object obj = entry.getValue();
                if (null == obj) {
                    continue;
                }

                String json = JsonUtil.toJson(obj);
                if (null == json) {
                    continue;
                }

                final IDslObserver dslObserver = event.callback();
                if (dslObserver == null) {
                    continue;
                }

                // An explicit type from addObserver wins. Otherwise the first type argument of the
                // observer class's first generic interface is used, so a class declared as
                // implementing SomeInterface<Foo> yields Foo; failing that, the first type
                // argument of its generic superclass. Cast and index failures are swallowed,
                // leaving the type null for the parser.
                Type realType = event.returnType();
                if (realType == null) {
                    Type type = null;

                    Class<? extends IDslObserver> clz = dslObserver.getClass();
                    try {
                        ParameterizedType parameterizedType = ((ParameterizedType) clz.getGenericInterfaces()[0]);
                        type = parameterizedType.getActualTypeArguments()[0];
                    } catch (Exception e) {
                        //ignore
                    }

                    if (type == null) {
                        try {
                            ParameterizedType parameterizedType = ((ParameterizedType) clz.getGenericSuperclass());
                            type = parameterizedType.getActualTypeArguments()[0];
                        } catch (Exception e) {
                            //ignore
                        }
                    }

                    realType = type;
                }

                // A null payload means parsing failed: that observer gets an error response with
                // the root api, version and FAIL_SDK_JSON_PARSE_ERROR, and the loop goes on to the
                // next key.
                Payload payload = ResponseParserValve.parsePayload(json, realType);

                if (payload == null) {
                    notifyObserver(key, dslObserver, MWPResponse.apiAndVersion(response.getApi(), response.getV())
                            .error(ErrorCode.FAIL_SDK_JSON_PARSE_ERROR));
                    continue;
                }

                // Fields the sub-payload lacks are taken from the root response, so each observer
                // sees api, version, ret and msg even when its own JSON has none.
                if (payload.getApi() == null) {
                    payload.setApi(response.getApi());
                }

                if (payload.getV() == null) {
                    payload.setV(response.getV());
                }

                if (payload.getRet() == null) {
                    payload.setRet(response.getRet());
                }

                if (payload.getMsg() == null) {
                    payload.setMsg(response.getMsg());
                }

                // The per-key response copies the root response but carries this key's JSON as raw
                // bytes, in the platform default charset, and the parsed payload.
                notifyObserver(key, dslObserver, response.newBuilder().rawBytes(json.getBytes()).payload(payload).build());
            }

            // Scheduled only after every observer notification for this response has been
            // scheduled.
            if (notifyCompleted) {
                notifyCompleted(context, response);
            }
        }


        private void notifyObserver(final String key, final IDslObserver dslObserver, final IRemoteResponse subResponse) {

            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("[DSL] Notify Observer key={}", key);
            }

            if (dslObserver != null) {
                getScheduler().schedule(new Runnable() {
                    @Override
                    public void run() {
                        dslObserver.call(subResponse);
                    }
                });
            }
        }

        /**
         * The root callback is optional; with none set, completion is only logged.
         */
        private void notifyCompleted(final IRemoteContext context, final IRemoteResponse rootResponse) {

            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("[DSL] Notify Completed {}", dslEvents != null ? dslEvents.toString() : "");
            }

            if (dslRootCallback != null) {
                getScheduler().schedule(new Runnable() {
                    @Override
                    public void run() {
                        dslRootCallback.onCompleted(context, rootResponse);
                    }
                });
            }
        }

    }


    static class DslEventImpl implements DslEvent {
        String key;
        Type type;
        IDslObserver iDslObserver;

        public DslEventImpl(String key, Type type, IDslObserver iDslObserver) {
            this.key = key;
            this.iDslObserver = iDslObserver;
            this.type = type;
        }

        @Override
        public IDslObserver callback() {
            return iDslObserver;
        }

        @Override
        public String key() {
            return key;
        }

        @Override
        public Type returnType() {
            return type;
        }

        @Override
        public String toString() {
            return "DslEventImpl{" +
                    "key='" + key + '\'' +
                    "\n, iDslObserver=" + iDslObserver +
                    "\n, type=" + type +
                    "\n}";
        }
    }
}
