/*
 * A prepared gateway call, run with a callback or synchronously, or cancelled.
 */
package com.brivazo.mwpsdk.api;

import com.brivazo.wtpipeline.PipelineInvocationHandle;

public interface ICall {
    PipelineInvocationHandle getPipelineInvocationHandle();

    void cancel();

    void async(IRemoteCallback callback);

    IRemoteResponse sync();

    IRemoteContext syncContext();
}
