package com.brivazo.mwpsdk.api;

import com.brivazo.mwpsdk.domain.MWPResponse;
import com.brivazo.mwpsdk.domain.Payload;

/**
 * An answer of the gateway: HTTP state, the payload's ret, msg and data.
 */
public interface IRemoteResponse<T> {
    boolean isApiSuccess();

    T getData();

    Payload<T> getPayload();

    int getStateCode();

    String getRet();

    String getMsg();

    String getApi();

    String getV();

    MWPResponse.CacheInfo getCacheInfo();

    MWPResponse.Builder newBuilder();
}
