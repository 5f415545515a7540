package com.brivazo.houstonsdk;

import java.util.Map;

/**
 * Config groups in memory, with the stubs that wait for their keys.
 */
interface IHoustonMemCache {
    String getValueByKey(HoustonKey key);

    void build(HoustonServerData serverData);

    void buildFirst();

    String currentServerVersion();

    void addDataReceiver(HoustonKey key, HoustonStub receiver);

    Map<HoustonKey, String> getGroupVersion();

    boolean firstBuildEnd();
}
