package com.brivazo.wtpipeline;

/**
 * A closing step, run after the valves have passed or the pipeline was broken.
 */
public interface BasicValve {
    void invoke(BasicPipelineContext context);

    String label();
}
