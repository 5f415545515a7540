/*
 * Holds the state that the concrete requests share: the url, a mutable param map, method, result
 * class, callback and two option flags. Every setter returns this, so calls can be chained.
 * dnsStack gives subclasses a Volley HurlStack whose connections are opened through HttpDnsManager
 * instead of the default URL connection.
 */
package com.brivazo.gdapi;

import android.content.Context;

import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.bellano.dns.HttpDnsManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * Keeps what every request needs: url, params, method, result class, callback and options.
 */
public abstract class AbstractRequest<D> implements IRequest<D> {
    protected String mUrl;
    protected HashMap<String, String> mParams;
    protected ICallback<D> mCallback;
    /**
     * Starts as the GET constant until setMethod changes it.
     */
    protected String mMethod = GET;
    protected Class mClazz;
    protected boolean mShowToast;
    protected boolean mHandleTokenExpire;

    public AbstractRequest(String url) {
        mUrl = url;
    }

    /**
     * Volley stack that reaches each domain at the address HttpDnsManager maps it to.
     */
    protected static HttpStack dnsStack(final Context context) {
        return new HurlStack() {
            @Override
            protected HttpURLConnection createConnection(URL url) throws IOException {
                // This override is the only change from the stock HurlStack; Volley's request
                // handling stays the same.
                return HttpDnsManager.getInstance(context).openConnection(url);
            }
        };
    }

    @Override
    public IRequest setParams(HashMap<String, String> params) {
        // The caller's map is kept itself, not copied, so the calls below also change that
        // caller's map.
        mParams = params;
        return this;
    }

    @Override
    public IRequest setParam(String k, String v) {
        if (mParams == null) {
            // Created on first use, so setParam works without a prior setParams.
            mParams = new HashMap<>();
        }
        mParams.put(k, v);
        return this;
    }

    @Override
    public IRequest removeParam(String k) {
        // With no map yet, removing or clearing does nothing.
        if (mParams != null) {
            mParams.remove(k);
        }
        return this;
    }

    @Override
    public IRequest clearParams() {
        if (mParams != null) {
            mParams.clear();
        }
        return this;
    }

    @Override
    public IRequest setCallback(ICallback<D> callback) {
        mCallback = callback;
        return this;
    }

    @Override
    public IRequest setToast(boolean isShowingToast) {
        mShowToast = isShowingToast;
        return this;
    }

    @Override
    public IRequest setHandleTokenExpire(boolean isShouldHandleTokenExpired) {
        mHandleTokenExpire = isShouldHandleTokenExpired;
        return this;
    }

    @Override
    public IRequest setMethod(String method) {
        mMethod = method;
        return this;
    }

    @Override
    public IRequest setClazz(Class clazz) {
        mClazz = clazz;
        return this;
    }
}
