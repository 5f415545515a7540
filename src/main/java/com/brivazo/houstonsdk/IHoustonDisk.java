package com.brivazo.houstonsdk;

/**
 * Persisted config groups of this app version.
 */
interface IHoustonDisk {
    String getValueByKey(HoustonKey key);

    /** Stores a server reply (in the background). */
    void build(HoustonServerData serverData);

    /** Loads everything stored, once at start. */
    HoustonServerData buildFirst();

    boolean firstBuildEnd();
}
