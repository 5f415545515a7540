/*
 * Entry valve that decides the thread on which the rest of the pipeline runs. It also registers a
 * cancel hook that reports cancellation to the request's callback.
 */
package com.brivazo.mwpsdk.valve;

import com.brivazo.mwpsdk.MWPContext;
import com.brivazo.mwpsdk.common.BaseCallbackProxy;
import com.brivazo.wtpipeline.Cancelable;
import com.brivazo.wtpipeline.PipelineContext;

import org.jetbrains.annotations.NotNull;

public class DispatchQueueValve extends AbstractValve {
    public DispatchQueueValve() {
    }

    @Override
    public void invoke(@NotNull final PipelineContext pipelineContext) {
        super.invoke(pipelineContext);
        final MWPContext context = (MWPContext) pipelineContext.getOuterContext();

        final BaseCallbackProxy callback = context.getCallback();
        // The hook is registered only when the callback allows cancellation, so other callbacks
        // never get onCanceled from here.
        if (callback.isCanBeCanceled()) {
            pipelineContext.addCancelable(new Cancelable() {
                @Override
                public void cancel() {
                    callback.onCanceled(context);
                }
            });
        }

        // For async calls this invoke returns at once, and the remaining valves run on the global
        // queue. Otherwise they run on the caller's thread before invoke returns.
        if (context.isAsyncCall()) {
            GLOBAL_QUEUE.async(new Runnable() {
                @Override
                public void run() {
                    pipelineContext.invokeNext();
                }
            });
        } else {
            pipelineContext.invokeNext();
        }
    }


}
