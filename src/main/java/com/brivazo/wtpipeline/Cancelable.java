/*
 * Work a valve registers so that cancelling its invocation also stops it.
 */
package com.brivazo.wtpipeline;

public interface Cancelable {
    void cancel();
}
