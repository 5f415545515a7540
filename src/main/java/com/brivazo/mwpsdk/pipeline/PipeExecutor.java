package com.brivazo.mwpsdk.pipeline;

import com.brivazo.mwpsdk.api.IRemotePipelineBuilder;
import com.brivazo.mwpsdk.api.RemoteException;
import com.brivazo.mwpsdk.pipeline.impl.DefaultPipelineExecutor;
import com.brivazo.wtpipeline.PipelineInvocationHandle;

/**
 * Starts runs of the gateway call pipeline, or of a custom pipeline by name.
 */
public abstract class PipeExecutor {
    public static PipeExecutor getExecutor() {
        return DefaultPipelineExecutor.PIPELINE_EXECUTOR;
    }

    /**
     * A run of the pipeline called name; null (or an unknown name) gives the default pipeline.
     */
    public abstract PipelineInvocationHandle newInvocation(String name);

    public abstract void addCustomPipeline(String name, IRemotePipelineBuilder builder) throws RemoteException;
}
