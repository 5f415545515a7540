package com.android.tools.fd.runtime;

/**
 * The "$override" class of a patched class; InstantFixClassMap asks it which method indexes it replaces.
 */
public interface IncrementalChange
{
    boolean isSupport(int index);
}
