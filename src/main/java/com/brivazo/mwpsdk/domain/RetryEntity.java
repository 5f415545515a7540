package com.brivazo.mwpsdk.domain;

/**
 * Counts the retries of one call.
 */
public class RetryEntity {
    private static final int MAX_RETRY = 2;
    private int retryTime;

    public boolean isLimitedRetryTime() {
        return retryTime >= MAX_RETRY;
    }

    public void addRetryTime() {
        retryTime++;
    }
}
