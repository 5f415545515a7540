/*
 * Sends HTTP requests through one Volley queue that all HtmlRequest objects share, and hands the
 * decoded body text to the callback inherited from AbstractRequest. The first constructor call
 * builds and starts that queue from the application context and the network stack returned by
 * dnsStack. Each request() call wraps the url, the method, the charset and the converter in an
 * HtmlStringRequest. It sends success and errors back through mCallback and supplies mParams as
 * the form parameters when they are set. cancelRequest acts on the request built by the latest
 * request() call.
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

public class HtmlRequest extends AbstractRequest<String> {
    private int method = Request.Method.GET;
    /**
     * Static, so it is created once by the first constructor that finds it null and is then reused
     * by every instance; RawRequest keeps its own separate queue.
     */
    static RequestQueue mQueue;
    private HtmlStringRequest mRequest;
    private Converter<String, String> mConverter;
    private String mCharset = "UTF-8";

    public HtmlRequest(Context context, String url) {
        super(url);
        if (mQueue == null) {
            // The application context is used because this queue outlives any single Activity or
            // caller.
            mQueue = Volley.newRequestQueue(context.getApplicationContext(), dnsStack(context.getApplicationContext()));
            mQueue.start();
        }
    }

    public HtmlRequest(int method, Context context, String url) {
        this(context, url);
        // Chaining first makes sure the shared queue exists; the given method then replaces the
        // GET default.
        this.method = method;
    }

    /**
     * The converter is handed to the HtmlStringRequest when request() runs, and both response
     * listeners reset it to null afterwards.
     */
    public void setConverter(Converter mConverter) {
        this.mConverter = mConverter;
    }

    /**
     * A null or empty charset is ignored, so the previous value, UTF-8 by default, stays in use.
     */
    public void setCharset(String charset) {
        if (!TextUtils.isEmpty(charset))
            mCharset = charset;
    }

    @Override
    public int request() {
        // Stays 0 when nothing is queued; otherwise it becomes the sequence number Volley assigns.
        int seq = 0;
        if (!TextUtils.isEmpty(mUrl)) {
            this.mRequest = new HtmlStringRequest(method, mUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Resetting here means a second request() on this object sends no
                            // converter unless setConverter is called again; the request that has
                            // already finished kept its own reference.
                            setConverter(null);
                            if (mCallback != null) {
                                mCallback.onSuccess(response);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            setConverter(null);
                            if (mCallback != null) {
                                // Defaults for errors that carry no HTTP response, such as a
                                // timeout or no connection: status 500, and a message that may be
                                // null if the error has none.
                                int statusCode = 500;
                                String msg = "";
                                if (error != null) {
                                    if (error.networkResponse != null) {
                                        statusCode = error.networkResponse.statusCode;
                                    }
                                    msg = error.getMessage();
                                }
                                mCallback.onFailure(statusCode, msg);
                            }
                        }
                    }) {
                @Override
                protected Map<String, String> getParams()
                        throws AuthFailureError {
                    // Caller parameters take priority; otherwise Volley's default applies, which
                    // returns null and so sends no form body.
                    if (HtmlRequest.this.mParams != null) {
                        return HtmlRequest.this.mParams;
                    } else {
                        return super.getParams();
                    }
                }
            };
            // Charset and converter must be set before queuing, because the response is parsed
            // later on a Volley worker thread.
            this.mRequest.setCharset(mCharset);
            this.mRequest.setConverter(mConverter);
            seq = mQueue.add(this.mRequest).getSequence();
        } else {
            // Code 10000 marks an empty url; nothing is queued and 0 is returned.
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
