/*
 * Handles responses whose ret code asks for HTTPS. Within the retry limit it switches the protocol
 * to secure, replaces the response with an empty one that carries only the API name and version,
 * and marks the base URL refreshable. It then jumps back to the label set through
 * retryStartLabelIs so the request runs again. Any other response, or one past the limit, goes on
 * to the next valve.
 */
package com.brivazo.mwpsdk.valve;

import com.brivazo.mwpsdk.MWPContext;
import com.brivazo.mwpsdk.domain.MWPRequest;
import com.brivazo.mwpsdk.domain.MWPResponse;
import com.brivazo.mwpsdk.domain.NetWorkProperty;
import com.brivazo.mwpsdk.domain.ProtocolEnum;
import com.brivazo.mwpsdk.pipeline.RetryPipeValve;
import com.brivazo.mwpsdk.util.ErrorCode;
import com.brivazo.mwpsdk.util.MWPLoggerFactory;
import com.brivazo.slf4j.android.logger.Logger;
import com.brivazo.wtpipeline.PipelineContext;
import com.brivazo.wtpipeline.exception.NoLabelFindedException;

import org.jetbrains.annotations.NotNull;

/**
 * Response stage Retry Logic Valve
 *
 */
public class ResponseHttpsValve extends AbstractValve implements RetryPipeValve {
    
    private static final Logger LOGGER = MWPLoggerFactory.getLogger(ResponseHttpsValve.class);
    
    /**
     * Name of the pipeline label to jump to on retry; null until retryStartLabelIs is called.
     */
    private String retryStartLabel;
    
    @Override
    public void invoke(@NotNull PipelineContext pipelineContext) {
        super.invoke(pipelineContext);
        
        MWPContext context = (MWPContext) pipelineContext.getOuterContext();
        MWPResponse response = context.getResponse();
        MWPRequest request = context.getRequest();
        NetWorkProperty netWorkProperty = context.getNetWorkProperty();
        if (ErrorCode.isNeedHttps(response.getRet())) {
            if (context.getRetryEntity().isLimitedRetryTime()) {
                //invoke nest valve
                pipelineContext.invokeNext();
                return;
            }
            // The count rises before the jump, so a server that keeps asking for HTTPS stops being
            // retried once isLimitedRetryTime returns true.
            context.getRetryEntity().addRetryTime();
            netWorkProperty.setProtocol(ProtocolEnum.HTTPSECURE);
            //clean response for pipeline
            context.setResponse(MWPResponse.apiAndVersion(request.getApiName(), request.getVersion()));
            //set base url refreshable
            context.setBaseUrlRefreshable(true);
            try {
                //go retry logic
                LOGGER.warn("Need Https，then retry go to label {}", retryStartLabel);
                pipelineContext.gotoLabelAndInvoke(retryStartLabel);
            } catch (NoLabelFindedException e) {
                // Only the response is put back; the HTTPS protocol and the raised retry count
                // stay in place.
                LOGGER.error("No Label FOUND", e);
                //set back response
                context.setResponse(response);
                //invoke nest valve
                pipelineContext.invokeNext();
            }
        } else {
            //invoke nest valve
            pipelineContext.invokeNext();
        }
    }

    /**
     * Returns this so the label can be set while the pipeline is being built.
     */
    @Override
    public ResponseHttpsValve retryStartLabelIs(String retryStartLabel) {
        this.retryStartLabel = retryStartLabel;
        return this;
    }

}
