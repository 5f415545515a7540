package com.brivazo.wtpipeline;

/**
 * One step of a pipeline; it calls context.invokeNext() (or breaks the pipeline) when done.
 */
public interface Valve {
    void invoke(PipelineContext context);

    String label();
}
