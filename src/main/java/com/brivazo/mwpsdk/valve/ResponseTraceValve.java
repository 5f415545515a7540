/*
 * Reads the mw-trace response header and Base64-decodes it through the platform compat layer with
 * flags 0. It parses the text as JSON holding a points list and appends those points to the
 * response's remote trace. A missing header skips the work, and any decode or parse error is
 * logged and ignored, so the pipeline always continues.
 */
package com.brivazo.mwpsdk.valve;

import com.brivazo.mwpsdk.MWPContext;
import com.brivazo.mwpsdk.Platform;
import com.brivazo.mwpsdk.domain.MWPResponse;
import com.brivazo.mwpsdk.util.CommonUtil;
import com.brivazo.mwpsdk.util.JsonUtil;
import com.brivazo.mwpsdk.util.MWPLoggerFactory;
import com.brivazo.mwpsdk.util.StringUtils;
import com.brivazo.slf4j.android.logger.Logger;
import com.brivazo.wtpipeline.PipelineContext;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Response stage Trace Logic Valve
 * 服务器端发送读取链路数据
 *
 */
public class ResponseTraceValve extends AbstractValve {

    private static final Logger LOGGER = MWPLoggerFactory.getLogger(ResponseTraceValve.class);

    @SuppressWarnings("unchecked")
    @Override
    public void invoke(@NotNull PipelineContext pipelineContext) {
        super.invoke(pipelineContext);

        MWPContext context = (MWPContext) pipelineContext.getOuterContext();
        MWPResponse response = context.getResponse();

        String value = CommonUtil.getHeaderValue(response.getHeaders(), "mw-trace");
        if (StringUtils.isNotBlank(value)) {
            try {
                // The decoded bytes become a String in the platform default charset.
                value = new String(Platform.instance().getPlatformCompat().decodeBase64(value.getBytes(), 0));
                DefaultTrace trace = JsonUtil.fromJson(value, DefaultTrace.class);
                if (trace != null && trace.points != null) {
                    response.getRemoteTrace().addAll(trace.points);
                }
            } catch (Exception e) {
                LOGGER.error("Get remote trace error.");
            }
        }
        pipelineContext.invokeNext();
    }

    /**
     * Only points is read from the trace JSON, and each point is kept as an untyped Map.
     */
    private static class DefaultTrace {
        public List<Map> points = new LinkedList<>();
    }

}
