/*
 * Base for valves run on a PipelineContext. It provides logging of the sequence id and label,
 * casting of the outer context to MWPContext, typed attribute lookup, and a shared global dispatch
 * queue for subclasses that move work off the calling thread.
 */
package com.brivazo.mwpsdk.valve;

import com.brivazo.android.dispatchqueue.Queue;
import com.brivazo.mwpsdk.MWPContext;
import com.brivazo.mwpsdk.Platform;
import com.brivazo.mwpsdk.util.MWPLoggerFactory;
import com.brivazo.slf4j.android.logger.Logger;
import com.brivazo.wtpipeline.PipelineContext;
import com.brivazo.wtpipeline.Valve;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractValve implements Valve {
    protected static final Logger LOGGER = MWPLoggerFactory.getLogger(AbstractValve.class);
    /**
     * Initialised when this class loads, so Platform must be ready before any valve subclass is
     * first used.
     */
    protected static final Queue GLOBAL_QUEUE = Platform.instance().getDispatch().getGlobalQueue();

    public AbstractValve() {
    }

    @Override
    public void invoke(@NotNull PipelineContext context) {
        if (LOGGER.isInfoEnabled()) {
            int seqId = getSeqId(context);
            LOGGER.info("【Valve{}】 {}", (seqId > 0 ? seqId : ""), label());
        }
    }

    public MWPContext getOuterContext(@NotNull PipelineContext context) {
        // The pipeline's outer context must be an MWPContext, or this cast throws
        // ClassCastException.
        return (MWPContext) context.getOuterContext();
    }

    @Nullable
    protected <T> T getAttributeMapValue(MWPContext context, String key) {
        if (context.getAttributes().containsKey(key)) {
            Object value = context.getAttributes().get(key);
            if (value != null) {
                return (T) value;
            }
        }
        return null;
    }

    protected static int getSeqId(PipelineContext context) {
        // Same lookup as AbstractBasicValve.getSeqId: an Integer under "_seq_id", else -1.
        return context.getAttributeMap().containsKey("_seq_id") ?
                (int) context.getAttributeMap().get("_seq_id") : -1;
    }

    @Nullable
    @Override
    public String label() {
        return getClass().getSimpleName();
    }

}
