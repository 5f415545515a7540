/*
 * Watches responses for an mw-cmd-v header. When the header is present, its value is passed as an
 * MCommandEvent to the client's M-Command handler from a Runnable given to GLOBAL_QUEUE.async. The
 * pipeline continues right after, whether or not the header was found.
 */
package com.brivazo.mwpsdk.valve;

import com.brivazo.mwpsdk.MWPContext;
import com.brivazo.mwpsdk.api.MCommandEvent;
import com.brivazo.mwpsdk.domain.MWPResponse;
import com.brivazo.wtpipeline.PipelineContext;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Response stage MWP Command process
 *
 */
public class ResponseMCommandValve extends AbstractValve {

    @Override
    public void invoke(@NotNull PipelineContext pipelineContext) {
        super.invoke(pipelineContext);
        final MWPContext mwpContext = (MWPContext) pipelineContext.getOuterContext();
        MWPResponse response = mwpContext.getResponse();
        if (response != null) {
            Map<String, String> headers = response.getHeaders();
            // Because containsKey is checked, a header present with a null value still raises an
            // event, with a null version.
            if (headers != null && headers.containsKey("mw-cmd-v")) {
                final String version = headers.get("mw-cmd-v");
                GLOBAL_QUEUE.async(new Runnable() {
                    @Override
                    public void run() {
                        if (LOGGER.isDebugEnabled())
                            LOGGER.debug("M-Command notify,mw-cmd-v={}", version);
                        mwpContext.getMwpClient().getMCommand().onEvent(new MCommandEvent(version));
                    }
                });
            }
        }

        pipelineContext.invokeNext();
    }
}
