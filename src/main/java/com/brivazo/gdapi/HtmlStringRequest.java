/*
 * Decodes a Volley response body with the charset named in the response headers, falling back to
 * mCharset, and then optionally rewrites the text through a converter before delivery. The
 * conversion runs inside parseNetworkResponse, on Volley's network thread rather than the main
 * thread.
 */
package com.brivazo.gdapi;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;

public class HtmlStringRequest extends StringRequest {
    private String mCharset = "UTF-8";
    private Converter<String,String> mConverter;

    public HtmlStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    public HtmlStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    /**
     * A null or empty charset keeps the current fallback, UTF-8 by default.
     */
    public void setCharset(String charset) {
        if (!TextUtils.isEmpty(charset))
            mCharset = charset;
    }

    public void setConverter(Converter c) {
        mConverter = c;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {

        String parsed;
        try {
            // For example, a Content-Type of "text/html; charset=GBK" decodes as GBK, and a header
            // without a charset decodes with mCharset.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, mCharset));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name falls back to the platform default encoding.
            parsed = new String(response.data);
        }
        // An empty body skips the converter and is delivered as "".
        if(mConverter != null && !parsed.isEmpty())
            parsed = mConverter.convert(parsed);
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
