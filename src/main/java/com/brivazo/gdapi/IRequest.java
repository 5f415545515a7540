/*
 * Defines the contract for a request: chainable setters that return IRequest configure parameters,
 * callback, method and result class, request() starts it and cancelRequest() stops it. The outcome
 * reaches ICallback either as data or as a status code and message.
 */
package com.brivazo.gdapi;

import java.util.HashMap;

public interface IRequest<D> {

    public static final int CACHE_MODE_NORMAL = 0x02;
    public static final int CACHE_MODE_AWAYS = 0x01;



    public static final String POST = "post";
    public static final String GET = "get";

    /**
     * In HtmlRequest and RawRequest this returns the Volley sequence number, or 0 when nothing was
     * queued.
     */
    public int request();
    public void cancelRequest();
    public IRequest setParams(HashMap<String, String> params);
    public IRequest setParam(String k, String v);
    public IRequest removeParam(String k);
    public IRequest clearParams();
    public IRequest setCallback(ICallback<D> callback);
    public IRequest setToast(boolean isShowingToast);
    public IRequest setHandleTokenExpire(boolean isShouldHandleTokenExpired);
    public IRequest setMethod(String method);
    public IRequest setClazz(Class clazz);
    public static interface ICallback<T> {
        public void onSuccess(T data);
        /**
         * HtmlRequest and RawRequest pass the HTTP status here, 500 when there was no response, or
         * 10000 for an empty url.
         */
        public void onFailure(int statusCode, String msg);
    }
}
