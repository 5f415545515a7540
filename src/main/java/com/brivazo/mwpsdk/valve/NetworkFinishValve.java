/*
 * Last step of a network pipeline. It attaches the collected statistics to the response, finishes
 * the NetContext, and passes control on.
 */
package com.brivazo.mwpsdk.valve;

import com.brivazo.mwpsdk.network.NetContext;
import com.brivazo.mwpsdk.network.NetResponse;
import com.brivazo.mwpsdk.network.NetStatistics;
import com.brivazo.wtpipeline.BasicPipelineContext;

import org.jetbrains.annotations.NotNull;

public class NetworkFinishValve extends AbstractBasicValve {
    @Override
    public void invoke(@NotNull BasicPipelineContext context) {
        super.invoke(context);

        NetContext outerContext = (NetContext) context.getOuterContext();
        NetStatistics statistics = outerContext.getNetStatistics();
        NetResponse response = outerContext.getNetResponse();
        // With no response, the statistics are not attached, but finish still runs. The response's
        // extra map must accept puts under "NetStatistics".
        if (response != null) {
            response.getExtra().put("NetStatistics", statistics);
        }
        outerContext.finish();

        context.invokeNext();
    }
}
