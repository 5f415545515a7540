package com.brivazo.wtpipeline;

import java.util.Map;

/**
 * One run of a pipeline as its starter sees it.
 */
public interface PipelineInvocationHandle {
    Map<String, Object> getAttributeMap();

    void setOuterContext(Object outerContext);

    void invoke();

    void cancel();

    /**
     * Waits until the run has finished or was cancelled.
     */
    void awaitUninterruptibly();
}
