/*
 * Singleton that builds the default valve chain once and keeps named custom pipelines in a
 * concurrent map; newInvocation takes a custom pipeline by name or falls back to the default. The
 * https and session response valves get the simple class name of RequestValidateValve as their
 * retry label, so a retry goes back to validation and skips the marker valve. DefaultBasicValve
 * closes the chain.
 */
package com.brivazo.mwpsdk.pipeline.impl;

import com.brivazo.mwpsdk.api.IRemotePipelineBuilder;
import com.brivazo.mwpsdk.api.RemoteException;
import com.brivazo.mwpsdk.pipeline.PipeExecutor;
import com.brivazo.mwpsdk.valve.DefaultBasicValve;
import com.brivazo.mwpsdk.valve.DispatchQueueValve;
import com.brivazo.mwpsdk.valve.NetworkValve;
import com.brivazo.mwpsdk.valve.RequestCacheValve;
import com.brivazo.mwpsdk.valve.RequestMarkerValve;
import com.brivazo.mwpsdk.valve.RequestProtocolBuildValve;
import com.brivazo.mwpsdk.valve.RequestSignValve;
import com.brivazo.mwpsdk.valve.RequestValidateValve;
import com.brivazo.mwpsdk.valve.ResponseCacheValve;
import com.brivazo.mwpsdk.valve.ResponseCorrectTimeValve;
import com.brivazo.mwpsdk.valve.ResponseHttpsValve;
import com.brivazo.mwpsdk.valve.ResponseMCommandValve;
import com.brivazo.mwpsdk.valve.ResponseParserValve;
import com.brivazo.mwpsdk.valve.ResponseSessionValve;
import com.brivazo.mwpsdk.valve.ResponseStatisticsValve;
import com.brivazo.mwpsdk.valve.ResponseTraceValve;
import com.brivazo.wtpipeline.PipelineInvocationHandle;
import com.brivazo.wtpipeline.impl.DefaultPipeline;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The gateway call pipeline: check, hop off the caller's thread, cache, headers, sign, send, read the
 * answer (retrying on https or session demands), cache, count; then the callback.
 */
public class DefaultPipelineExecutor extends PipeExecutor {
    /**
     * Eager singleton; the private constructor builds the default pipeline when the class loads.
     */
    public static final DefaultPipelineExecutor PIPELINE_EXECUTOR = new DefaultPipelineExecutor();
    /**
     * Name of the custom pipeline that every call runs first, if one is added.
     */
    public static final String REQUEST_INTERCEPTOR = "request_interceptor";

    private final DefaultPipeline defaultPipeline;
    private final Map<String, DefaultPipeline> customPipelines = new ConcurrentHashMap<>();

    private DefaultPipelineExecutor() {
        // The label is the simple class name, so it follows any rename of RequestValidateValve.
        String retryLabel = RequestValidateValve.class.getSimpleName();
        // Valves run in the order they are added; signing, for example, comes after the protocol
        // build and before NetworkValve sends.
        defaultPipeline = new DefaultPipeline()
                .addLast(new RequestMarkerValve())
                .addLast(new RequestValidateValve())
                .addLast(new DispatchQueueValve())
                .addLast(new RequestCacheValve())
                .addLast(new RequestProtocolBuildValve())
                .addLast(new RequestSignValve())
                .addLast(new NetworkValve())
                .addLast(new ResponseCorrectTimeValve())
                .addLast(new ResponseTraceValve())
                .addLast(new ResponseMCommandValve())
                .addLast(new ResponseParserValve())
                .addLast(new ResponseHttpsValve().retryStartLabelIs(retryLabel))
                .addLast(new ResponseSessionValve().retryStartLabelIs(retryLabel))
                .addLast(new ResponseCacheValve())
                .addLast(new ResponseStatisticsValve())
                .addBasicValve(new DefaultBasicValve());
    }

    /**
     * Null until a pipeline is added under REQUEST_INTERCEPTOR.
     */
    public DefaultPipeline getRequestInterceptorPipeline() {
        return customPipelines.get(REQUEST_INTERCEPTOR);
    }

    @Override
    public PipelineInvocationHandle newInvocation(String name) {
        // The null check is needed because ConcurrentHashMap.get throws on a null key.
        DefaultPipeline pipeline = name == null ? null : customPipelines.get(name);
        return (pipeline == null ? defaultPipeline : pipeline).newInvocation();
    }

    @Override
    public void addCustomPipeline(String name, IRemotePipelineBuilder builder) throws RemoteException {
        if (name == null || builder == null) {
            // The map cannot hold a null key and a null builder cannot be built, so both are
            // refused up front.
            throw new RemoteException("pipeline name and builder must not be null");
        }
        // The builder runs once, here. Adding under a name already used replaces the earlier
        // pipeline, so a later add under REQUEST_INTERCEPTOR swaps the interceptor.
        customPipelines.put(name, builder.build());
    }
}
