package com.brivazo.mwpsdk.pipeline;

import com.brivazo.wtpipeline.Cancelable;

/**
 * A Cancelable known by its tag: one with the same tag removes it from a pipeline context.
 */
public class TagCancelable implements Cancelable {
    private final Object tag;
    private final Cancelable cancelable;

    public TagCancelable(Object tag) {
        this(tag, null);
    }

    public TagCancelable(Object tag, Cancelable cancelable) {
        this.tag = tag;
        this.cancelable = cancelable;
    }

    @Override
    public void cancel() {
        if (cancelable != null) {
            cancelable.cancel();
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TagCancelable && tag != null && tag.equals(((TagCancelable) o).tag);
    }

    @Override
    public int hashCode() {
        return tag == null ? 0 : tag.hashCode();
    }
}
