/*
 * Reacts to responses that report an invalid session. Within the retry limit, and when a
 * registered remote login listener reports a logged-in user, it parks the pipeline context in
 * RequestPool and posts a sign refresh to the main queue. The pipeline is left suspended rather
 * than continued. In every other case the next valve runs.
 */
package com.brivazo.mwpsdk.valve;

import com.brivazo.mwpsdk.MWPContext;
import com.brivazo.mwpsdk.Platform;
import com.brivazo.mwpsdk.api.RemoteLogin;
import com.brivazo.mwpsdk.login.RequestPool;
import com.brivazo.mwpsdk.pipeline.RetryPipeValve;
import com.brivazo.wtpipeline.PipelineContext;

import org.jetbrains.annotations.NotNull;

/**
 * Response stage Session Valve
 *
 */
public class ResponseSessionValve extends AbstractValve implements RetryPipeValve {
    
    @Override
    public void invoke(@NotNull PipelineContext pipelineContext) {
        super.invoke(pipelineContext);
        MWPContext context = (MWPContext) pipelineContext.getOuterContext();
        
        if (context.getResponse().isSessionInvalid()) {
            if (context.getRetryEntity().isLimitedRetryTime()) {
                //invoke nest valve
                pipelineContext.invokeNext();
                return;
            }
            // The retry is counted even when no login listener exists and the pipeline simply
            // continues.
            context.getRetryEntity().addRetryTime();
            if (RemoteLogin.get() == null || RemoteLogin.getRemoteLoginListener() == null) {
                //invoke nest valve
                pipelineContext.invokeNext();
                return;
            }
            
            final RemoteLogin.IRemoteLoginListener listener = RemoteLogin.getRemoteLoginListener();
            if (listener.isLogin()) {
                RequestPool.addToRequestPool(pipelineContext);
                Platform.instance().getDispatch().asyncMainQueue(new Runnable() {
                    @Override
                    public void run() {
                        //call login scheme
                        listener.callSignRefresh();
                    }
                });
                // The pipeline is not continued here; the context stays in RequestPool.
                return;
            }
        }
        //invoke nest valve
        pipelineContext.invokeNext();    
    }

    @Override
    public ResponseSessionValve retryStartLabelIs(String label) {
        // The label is kept in RequestPool rather than on this valve.
        RequestPool.setRetryStartLabel(label);
        return this;
    }

}
