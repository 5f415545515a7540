/*
 * Reads the server time from the mw-st response header once per network property and stores the
 * server-minus-local offset, in milliseconds, as t_offset in the default state. It then marks the
 * property corrected so later responses skip the work. A parse failure is only logged, and the
 * pipeline always continues afterwards.
 */
package com.brivazo.mwpsdk.valve;

import com.brivazo.mwpsdk.MWPContext;
import com.brivazo.mwpsdk.domain.MWPResponse;
import com.brivazo.mwpsdk.domain.NetWorkProperty;
import com.brivazo.mwpsdk.mstate.DefaultMState;
import com.brivazo.mwpsdk.util.CommonUtil;
import com.brivazo.mwpsdk.util.MWPLoggerFactory;
import com.brivazo.mwpsdk.util.StringUtils;
import com.brivazo.slf4j.android.logger.Logger;
import com.brivazo.wtpipeline.PipelineContext;

import org.jetbrains.annotations.NotNull;

/**
 * This Valve get mw-st from response headers, calculates the offset between server time
 * and local time, and stores it as t_offset.
 *
 */
public class ResponseCorrectTimeValve extends AbstractValve {

    private static final Logger LOGGER = MWPLoggerFactory.getLogger(ResponseCorrectTimeValve.class);

    @Override
    public void invoke(@NotNull PipelineContext pipelineContext) {
        super.invoke(pipelineContext);
        MWPContext context = getOuterContext(pipelineContext);
        MWPResponse response = context.getResponse();
        NetWorkProperty netWorkProperty = context.getNetWorkProperty();
        try {
            // The flag is set only after a successful parse, so a missing or non-numeric header
            // leaves it false and the next response tries again.
            if (!netWorkProperty.isCorrectTime()) {
                String mw_st = CommonUtil.getHeaderValue(response.getHeaders(), "mw-st");
                if (StringUtils.isNotBlank(mw_st)) {
                    // The offset is positive when the server clock is ahead: server 1000500 and
                    // local 1000000 give 500.
                    long tOffset = Long.parseLong(mw_st) - System.currentTimeMillis();
                    DefaultMState.getMStateDefault().putString("t_offset", String.valueOf(tOffset));
                    netWorkProperty.setCorrectTime(true);
                    if (LOGGER.isDebugEnabled()) {
                        LOGGER.debug("offTime {}", tOffset);
                    }
                }
            }
        } catch (NumberFormatException e) {
            if (LOGGER.isErrorEnabled()) {
                LOGGER.error("parse mw-st from response is error.");
            }
        }
        pipelineContext.invokeNext();
    }

}
