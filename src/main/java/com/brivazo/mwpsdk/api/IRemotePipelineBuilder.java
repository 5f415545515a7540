package com.brivazo.mwpsdk.api;

import com.brivazo.wtpipeline.impl.DefaultPipeline;

/**
 * Makes a named pipeline of one's own.
 */
public interface IRemotePipelineBuilder {
    DefaultPipeline build();
}
