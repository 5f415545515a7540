package com.brivazo.wtpipeline;

import com.brivazo.wtpipeline.exception.NoLabelFindedException;

import java.util.Map;

/**
 * A run of a pipeline as its valves see it.
 */
public interface PipelineContext {
    Object getOuterContext();

    Map<String, Object> getAttributeMap();

    void invokeNext();

    /**
     * Skips the remaining valves and runs the basic valves.
     */
    void breakPipeline();

    /**
     * Goes on from the valve with the given label.
     */
    void gotoLabelAndInvoke(String label) throws NoLabelFindedException;

    void addCancelable(Cancelable cancelable);

    void removeCancelable(Cancelable cancelable);
}
