/*
 * Works like HtmlRequest but builds a UTF8StringRequest, which always decodes the body as UTF-8,
 * and offers no charset or converter setting. It keeps its own static Volley queue, created and
 * started by the first constructor call, and passes results and errors to mCallback. mParams
 * become the form parameters when set.
 */
package com.brivazo.gdapi;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.util.Map;

public class RawRequest extends AbstractRequest<String> {
    private int method = Request.Method.GET;
    /**
     * Shared by all RawRequest objects and separate from HtmlRequest's queue.
     */
    static RequestQueue mQueue;
    private UTF8StringRequest mRequest;

    public RawRequest(Context context, String url) {
        super(url);
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(context.getApplicationContext(), dnsStack(context.getApplicationContext()));
            mQueue.start();
        }
    }

    /**
     * The queue is set up first; the given method then replaces GET.
     */
    public RawRequest(int method, Context context, String url) {
        this(context, url);
        this.method = method;
    }

    @Override
    public int request() {
        // Stays 0 unless the request is queued.
        int seq = 0;
        if (!TextUtils.isEmpty(mUrl)) {
            this.mRequest = new UTF8StringRequest(method, mUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (mCallback != null) {
                                mCallback.onSuccess(response);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (mCallback != null) {
                                // Used when the error has no HTTP response, for example on a
                                // timeout; the message may be null.
                                int statusCode = 500;
                                String msg = "";
                                if (error != null) {
                                    if (error.networkResponse != null)
                                        statusCode = error.networkResponse.statusCode;
                                    msg = error.getMessage();
                                }
                                mCallback.onFailure(statusCode, msg);
                            }
                        }
                    }) {
                @Override
                protected Map<String, String> getParams()
                        throws AuthFailureError {
                    // Caller parameters win; otherwise Volley's default, null, sends no form body.
                    if (RawRequest.this.mParams != null) {
                        return RawRequest.this.mParams;
                    } else {
                        return super.getParams();
                    }
                }
            };
            seq = mQueue.add(this.mRequest).getSequence();
        } else {
            // Code 10000 for an empty url; nothing is sent.
            if (mCallback != null)
                mCallback.onFailure(10000, "url is empty");
        }
        return seq;
    }

    @Override
    public void cancelRequest() {
        if (mRequest != null)
            mRequest.cancel();
    }
}
