package com.brivazo.mwpsdk.pipeline;

import com.brivazo.mwpsdk.valve.NetworkFinishValve;
import com.brivazo.mwpsdk.valve.NetworkHttpValve;
import com.brivazo.wtpipeline.impl.DefaultPipeline;

/**
 * The pipeline of one HTTP request: send it, then hand the answer back.
 */
public final class NetworkPipeline {
    private static final DefaultPipeline INSTANCE = new DefaultPipeline()
            .addLast(new NetworkHttpValve())
            .addBasicValve(new NetworkFinishValve());

    private NetworkPipeline() {
    }

    public static DefaultPipeline getInstance() {
        return INSTANCE;
    }
}
