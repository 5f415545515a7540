/*
 * Final response stage of an MWP request. It passes the response through each interceptor
 * registered on the client and stores the result back on the context. It then closes the total and
 * cache statistics and continues the pipeline. The completion callback fires only when the cache
 * entity says a connection was required.
 */
package com.brivazo.mwpsdk.valve;

import com.brivazo.mwpsdk.MWPContext;
import com.brivazo.mwpsdk.api.IRemoteResponse;
import com.brivazo.mwpsdk.api.Interceptor;
import com.brivazo.mwpsdk.domain.MWPRequest;
import com.brivazo.mwpsdk.domain.MWPResponse;
import com.brivazo.mwpsdk.util.MWPLoggerFactory;
import com.brivazo.wtpipeline.BasicPipelineContext;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DefaultBasicValve extends AbstractBasicValve {
    @Override
    public void invoke(@NotNull BasicPipelineContext context) {
        super.invoke(context);
        MWPContext outerContext = (MWPContext) context.getOuterContext();
        IRemoteResponse response = outerContext.getResponse();

        List<Interceptor> interceptors = outerContext.getMwpClient().interceptors();
        if (interceptors != null && !interceptors.isEmpty()) {
            try {
                // Interceptors run in list order, each receiving the previous one's output wrapped
                // in a chain. Example with interceptors A and B: B sees A's result.
                for (Interceptor interceptor : interceptors) {
                    IRemoteResponse intercepted = interceptor.intercept(new ResponseInterceptorChain(response));
                    if (intercepted == null) {
                        throw new NullPointerException("response interceptor " + interceptor + " returned null");
                    }
                    response = intercepted;
                }
            } catch (Throwable e) {
                MWPLoggerFactory.getLogger().debug("ResponseInterceptorChain error", e);
            }
            // Only an MWPResponse can be written back. Any other IRemoteResponse result is
            // dropped, and the context keeps its old response.
            if (response instanceof MWPResponse) {
                outerContext.setResponse((MWPResponse) response);
            }
        }
        // Statistics are closed before the callback, so onCompleted already sees the totals.
        outerContext.getStatistics().onTotalEnd();
        outerContext.getStatistics().onSum();
        outerContext.getCacheEntity().cacheStat.onSum();
        // When no connection was required, the callback is not invoked here at all.
        if (!outerContext.getCacheEntity().isRequireConnection) {
            context.invokeNext();
        } else {
            finish(context);
            context.invokeNext();
        }
    }

    private void finish(@NotNull BasicPipelineContext context) {
        MWPContext outerContext = (MWPContext) context.getOuterContext();
        MWPRequest request = outerContext.getRequest();
        MWPResponse response = outerContext.getResponse();

        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug(request.toString());
        }
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug(response.toString());
        }
        outerContext.getCallback().onCompleted(outerContext, response);
    }

    /**
     * Minimal chain that only exposes the response being intercepted.
     */
    static class ResponseInterceptorChain implements Interceptor.Chain {
        private final IRemoteResponse remoteResponse;

        public ResponseInterceptorChain(IRemoteResponse remoteResponse) {
            this.remoteResponse = remoteResponse;
        }

        @Override
        public IRemoteResponse response() {
            return remoteResponse;
        }
    }
}
