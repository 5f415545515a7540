package com.brivazo.android.dispatchqueue;

/**
 * SERIAL runs one block at a time in order, CONCURRENT runs blocks side by side.
 */
public enum QueueType {
    SERIAL, CONCURRENT
}
