/*
 * Runs one built request through the pipeline executor, either asynchronously with the caller's
 * callback or synchronously by blocking until the pipeline ends. Each run creates a fresh
 * MWPContext from the shared build and overwrites the stored invocation handle, so cancel only
 * reaches the most recent run. For sync runs, a callback that just stores the response is put in
 * place, and a timeout error response is filled in if none arrived.
 */
package com.brivazo.mwpsdk;

import com.brivazo.mwpsdk.api.CallbackList;
import com.brivazo.mwpsdk.api.ICall;
import com.brivazo.mwpsdk.api.IRemoteCallback;
import com.brivazo.mwpsdk.api.IRemoteContext;
import com.brivazo.mwpsdk.api.IRemoteResponse;
import com.brivazo.mwpsdk.common.BaseCallbackProxy;
import com.brivazo.mwpsdk.domain.MWPResponse;
import com.brivazo.mwpsdk.pipeline.PipeExecutor;
import com.brivazo.mwpsdk.util.CommonUtil;
import com.brivazo.mwpsdk.util.ErrorCode;
import com.brivazo.mwpsdk.util.MWPLoggerFactory;
import com.brivazo.wtpipeline.PipelineInvocationHandle;

public final class Call implements ICall {
    private final MWP.MWPBuild mwpBuild;
    /**
     * Overwritten by every execute call; null until the first run.
     */
    private PipelineInvocationHandle invocationHandle;

    Call(MWP.MWPBuild build) {
        mwpBuild = build;
    }

    @Override
    public PipelineInvocationHandle getPipelineInvocationHandle() {
        return invocationHandle;
    }

    @Override
    public void cancel() {
        if (invocationHandle != null) {
            invocationHandle.cancel();
        }
    }

    @Override
    public void async(IRemoteCallback callback) {
        MWPContext remoteContext = new MWPContext(mwpBuild);
        remoteContext.setAsyncCall(true);
        // The caller's callback is wrapped so it is delivered through the build's scheduler.
        remoteContext.setCallback(new BaseCallbackProxy<>(callback, mwpBuild.scheduler));
        execute(remoteContext, true);
    }

    @Override
    public MWPResponse sync() {
        return syncContext().getResponse();
    }

    @Override
    public MWPContext syncContext() {
        MWPContext remoteContext = new MWPContext(mwpBuild);
        remoteContext.setAsyncCall(false);
        remoteContext.setCallback(new BaseCallbackProxy<>(new RemoteCompletedCallbackIMPL(), mwpBuild.scheduler));
        execute(remoteContext, false);
        // Relies on execute having just set invocationHandle, then blocks without reacting to
        // thread interrupts.
        getPipelineInvocationHandle().awaitUninterruptibly();
        // If the pipeline ended without a response, a response with the request's API name and
        // version and FAIL_SDK_TIMEOUT_ERROR is stored instead.
        if (remoteContext.getResponse() == null) {
            MWPResponse response = MWPResponse.apiAndVersion(remoteContext.getRequest().getApiName(),
                    remoteContext.getRequest().getVersion());
            response.error(ErrorCode.FAIL_SDK_TIMEOUT_ERROR);
            remoteContext.setResponse(response);
        }
        return remoteContext;
    }

    private void execute(MWPContext remoteContext, boolean async) {
        invocationHandle = PipeExecutor.getExecutor().newInvocation(null);

        if (MWPLoggerFactory.getLogger().isDebugEnabled()) {
            // A sequence id is attached only when debug logging is on.
            invocationHandle.getAttributeMap().put("_seq_id", CommonUtil.generateSeqId());
        }

        invocationHandle.setOuterContext(remoteContext);
        invocationHandle.invoke();
    }

    /**
     * Stores the response on the context so syncContext can read it once the wait returns.
     */
    static final class RemoteCompletedCallbackIMPL implements CallbackList.IRemoteCompletedCallback {
        @Override
        public void onCompleted(IRemoteContext remoteContext, IRemoteResponse response) {
            remoteContext.setResponse(response);
        }
    }
}
