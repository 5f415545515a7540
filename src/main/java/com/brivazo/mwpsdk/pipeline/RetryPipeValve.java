package com.brivazo.mwpsdk.pipeline;

/**
 * A valve that may send its call back to an earlier valve, named by label.
 */
public interface RetryPipeValve {
    RetryPipeValve retryStartLabelIs(String label);
}
