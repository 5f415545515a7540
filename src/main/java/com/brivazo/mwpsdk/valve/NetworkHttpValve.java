/*
 * Sends the prepared request asynchronously through a network created by the platform factory. It
 * registers a labelled cancelable that cancels the call by its tag. This valve does not continue
 * the pipeline itself; HttpNetCallback later records timing and connection type, drops the
 * cancelable, stores the response and breaks the pipeline.
 */
package com.brivazo.mwpsdk.valve;

import com.brivazo.mwpsdk.Platform;
import com.brivazo.mwpsdk.api.NetStack;
import com.brivazo.mwpsdk.network.NetCallback;
import com.brivazo.mwpsdk.network.NetContext;
import com.brivazo.mwpsdk.network.NetRequest;
import com.brivazo.mwpsdk.network.NetResponse;
import com.brivazo.mwpsdk.network.NetStatistics;
import com.brivazo.mwpsdk.network.NetWork;
import com.brivazo.mwpsdk.pipeline.TagCancelable;
import com.brivazo.wtpipeline.Cancelable;
import com.brivazo.wtpipeline.PipelineContext;

import org.jetbrains.annotations.NotNull;

public class NetworkHttpValve extends AbstractValve {
    public static final String LABEL = NetworkHttpValve.class.getSimpleName();

    public NetworkHttpValve() {
    }

    @Override
    public void invoke(@NotNull final PipelineContext context) {
        super.invoke(context);

        NetContext outerContext = (NetContext) context.getOuterContext();
        NetRequest request = outerContext.getNetRequest();
        final NetStatistics statistics = outerContext.getNetStatistics();

        final NetWork network = Platform.instance().getNetworkFactory().createNetWork();
        // The legacy timer starts before the call so that onLegacyEnd in the callback measures the
        // whole request.
        statistics.onLegacyStart();
        final Object tag = network.asyncCall(request, new HttpNetCallback(context));
        // The tag returned by asyncCall is what cancel needs. LABEL lets the callback remove this
        // cancelable once the call has completed.
        context.addCancelable(new TagCancelable(LABEL, new Cancelable() {
            @Override
            public void cancel() {
                network.cancel(tag);
            }
        }));
    }


    /**
     * Holds the pipeline context so that completion can update the same NetContext and stop the
     * pipeline.
     */
    static class HttpNetCallback implements NetCallback {
        PipelineContext pipelineContext;
        NetContext netContext;

        public HttpNetCallback(PipelineContext pipelineContext) {
            this.pipelineContext = pipelineContext;
            this.netContext = (NetContext) pipelineContext.getOuterContext();
        }

        @Override
        public void onCompleted(@NotNull NetResponse response) {
            NetStatistics statistics = netContext.getNetStatistics();
            statistics.onLegacyEnd();
            statistics.onConnType(NetStack.LEGACY);

            // Passes a TagCancelable that carries only LABEL, the same label used at registration.
            pipelineContext.removeCancelable(new TagCancelable(LABEL));
            netContext.setNetResponse(response);
            // Breaks the pipeline instead of calling invokeNext.
            pipelineContext.breakPipeline();
        }
    }
}
