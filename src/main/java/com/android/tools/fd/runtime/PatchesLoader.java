package com.android.tools.fd.runtime;

/**
 * Implemented by the patch's AppPatchesLoaderImpl; load() installs the patched classes and tells whether it worked.
 */
public interface PatchesLoader
{
    boolean load();
}
