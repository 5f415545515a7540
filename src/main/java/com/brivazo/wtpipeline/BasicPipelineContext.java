/*
 * Context passed to basic valves; invokeNext runs the next basic valve.
 */
package com.brivazo.wtpipeline;

import java.util.Map;

public interface BasicPipelineContext {
    Object getOuterContext();

    Map<String, Object> getAttributeMap();

    void invokeNext();
}
