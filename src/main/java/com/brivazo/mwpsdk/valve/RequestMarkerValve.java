/*
 * Runs the request interceptor pipeline on the same outer context when one is configured, then
 * continues the main pipeline. invokeNext is called as soon as the interceptor invocation's invoke
 * returns, and also when no interceptor pipeline exists.
 */
package com.brivazo.mwpsdk.valve;

import com.brivazo.mwpsdk.api.IRemoteContext;
import com.brivazo.mwpsdk.pipeline.impl.DefaultPipelineExecutor;
import com.brivazo.wtpipeline.PipelineContext;
import com.brivazo.wtpipeline.PipelineInvocationHandle;
import com.brivazo.wtpipeline.impl.DefaultPipeline;

import org.jetbrains.annotations.NotNull;

/**
 * 请求预处理
 * 交给请求拦截管道处理后继续执行
 *
 */
public class RequestMarkerValve extends AbstractValve {

    @Override
    public void invoke(@NotNull PipelineContext pipelineContext) {
        IRemoteContext remoteContext = (IRemoteContext) pipelineContext.getOuterContext();


        DefaultPipeline requestInterceptorPipeline = DefaultPipelineExecutor.PIPELINE_EXECUTOR.getRequestInterceptorPipeline();

        if (requestInterceptorPipeline != null) {

            PipelineInvocationHandle invocationHandle = requestInterceptorPipeline.newInvocation();
            invocationHandle.setOuterContext(remoteContext);

            invocationHandle.invoke();
        }

        pipelineContext.invokeNext();
    }
}
