package com.brivazo.collectionpipe;

import java.util.Map;

/**
 * Service "net_state": traffic counted per kind of connection.
 */
public interface INetState {
    String NAME = "net_state";

    void addSize(int index, long size);

    Map<String, Object> getSize();
}
