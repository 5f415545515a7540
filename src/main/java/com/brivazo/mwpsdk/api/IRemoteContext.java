package com.brivazo.mwpsdk.api;

import java.util.Map;

/**
 * The state of one call: request, answer, callback and free attributes.
 */
public interface IRemoteContext<Req, Resp extends IRemoteResponse, Cb extends IRemoteCallback> {
    Req getRequest();

    void setRequest(Req request);

    Resp getResponse();

    void setResponse(Resp response);

    Cb getCallback();

    void setCallback(Cb callback);

    Map<String, Object> getAttributes();

    Resp syncCall();

    ICall asyncCall(Cb callback);
}
