/*
 * Base for valves run on a BasicPipelineContext. Its invoke only logs the valve's sequence id and
 * label. Subclasses call super.invoke first and then do their own work.
 */
package com.brivazo.mwpsdk.valve;

import com.brivazo.mwpsdk.util.MWPLoggerFactory;
import com.brivazo.slf4j.android.logger.Logger;
import com.brivazo.wtpipeline.BasicPipelineContext;
import com.brivazo.wtpipeline.BasicValve;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractBasicValve implements BasicValve {
    protected static final Logger LOGGER = MWPLoggerFactory.getLogger(AbstractBasicValve.class);

    public AbstractBasicValve() {
    }

    @Override
    public void invoke(@NotNull BasicPipelineContext context) {
        if (LOGGER.isInfoEnabled()) {
            int seqId = getSeqId(context);
            // A seq id of 3 logs "【Valve3】 DefaultBasicValve". A missing or non-positive id logs
            // "【Valve】 DefaultBasicValve".
            LOGGER.info("【Valve{}】 {}", (seqId > 0 ? seqId : ""), label());
        }
    }

    @Nullable
    @Override
    public String label() {
        return getClass().getSimpleName();
    }

    /**
     * The "_seq_id" attribute must hold an Integer, because the cast unboxes it. -1 signals that
     * it is absent.
     */
    protected int getSeqId(BasicPipelineContext context) {
        return context.getAttributeMap().containsKey("_seq_id") ?
                (int) context.getAttributeMap().get("_seq_id") : -1;
    }
}
