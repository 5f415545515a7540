/*
 * Runs the first checks on a request. It starts the total timer, creates an empty response and
 * stores it in the context. It then stops the pipeline with a build-request error if the request
 * is null, lacks a legal name or version, has a blank base URL, or has no network property,
 * checked in that order.
 */
package com.brivazo.mwpsdk.valve;

import com.brivazo.mwpsdk.MWPContext;
import com.brivazo.mwpsdk.domain.MWPRequest;
import com.brivazo.mwpsdk.domain.MWPResponse;
import com.brivazo.mwpsdk.util.ErrorCode;
import com.brivazo.mwpsdk.util.StringUtils;
import com.brivazo.wtpipeline.PipelineContext;

import org.jetbrains.annotations.NotNull;

public class RequestValidateValve extends AbstractValve {

    @Override
    public void invoke(@NotNull PipelineContext pipelineContext) {
        super.invoke(pipelineContext);
        MWPContext mwpContext = getOuterContext(pipelineContext);
        mwpContext.getStatistics().onTotalStart();
        MWPRequest mwpRequest = mwpContext.getRequest();

        // The response is stored before any check, so every stop leaves an error response in the
        // context; api and version are null because the request itself may be null.
        MWPResponse mwpResponse = MWPResponse.apiAndVersion(null, null);
        mwpContext.setResponse(mwpResponse);

        if (mwpRequest == null) {
            mwpResponse.error(ErrorCode.FAIL_SDK_BUILD_REQUEST_ERROR, "Request is null.");
            pipelineContext.breakPipeline();
        } else if (!mwpRequest.isLegalRequest()) {
            // The request's api and version are copied into the payload so the error response
            // identifies it.
            mwpResponse.getPayload().setApi(mwpRequest.getApiName());
            mwpResponse.getPayload().setV(mwpRequest.getVersion());
            mwpResponse.error(ErrorCode.FAIL_SDK_BUILD_REQUEST_ERROR, "Request is not legal. Name or version is null.");
            pipelineContext.breakPipeline();
        } else if (StringUtils.isBlank(mwpContext.getBaseUrlWithApi())) {
            mwpResponse.error(ErrorCode.FAIL_SDK_BUILD_REQUEST_ERROR, "Request baseUrl is invalid.");
            pipelineContext.breakPipeline();
        } else if (mwpContext.getNetWorkProperty() == null) {
            mwpResponse.error(ErrorCode.FAIL_SDK_BUILD_REQUEST_ERROR, "Request netWorkProperty is invalid.");
            pipelineContext.breakPipeline();
        } else {
            pipelineContext.invokeNext();
        }
    }
}
