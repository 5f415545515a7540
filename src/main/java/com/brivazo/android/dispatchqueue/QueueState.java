package com.brivazo.android.dispatchqueue;

public enum QueueState {
    NORMAL
}
