/*
 * Sends a GET or POST through the shared BaseApi and passes the parsed reply, cast to D, to the
 * inherited callback. The method field picks which of the two is used. The id that BaseApi returns
 * is kept, so cancelRequest cancels whatever the last request call started. On failure a short
 * toast with the message may be shown before the callback hears of it.
 */
package com.brivazo.gdapi;

import android.widget.Toast;

import com.bellano.api.BaseApi;
import com.bellano.api.UICallback;
import com.bellano.model.MGBaseData;
import com.ixronex.utils.ApplicationContextGetter;

/**
 * A request whose JSON answer is read into the result class (a ResultData). Goes through BaseApi, so
 * its id can be cancelled with BaseApi.cancelRequest; the callback runs on the main thread.
 */
public class GDRequest<D> extends AbstractRequest<D> {
    /**
     * Id from the last request call; 0 until request has run.
     */
    private int mRequestId;

    public GDRequest(String url, Class clazz) {
        super(url);
        mClazz = clazz;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int request() {
        UICallback<MGBaseData> callback = new UICallback<MGBaseData>() {
            @Override
            public void onSuccess(MGBaseData data) {
                if (mCallback != null) {
                    // Unchecked cast, erased at runtime: a reply class that is not a D fails
                    // later, as ClassCastException in the caller's code.
                    mCallback.onSuccess((D) data);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mShowToast && msg != null) {
                    Toast.makeText(ApplicationContextGetter.getInstance().getApplication(), msg, Toast.LENGTH_SHORT).show();
                }
                if (mCallback != null) {
                    mCallback.onFailure(code, msg);
                }
            }
        };
        // Any other method, whatever its case and including null, is sent as GET.
        if (POST.equalsIgnoreCase(mMethod)) {
            mRequestId = BaseApi.getInstance().post(mUrl, mParams, mClazz, false, callback);
        } else {
            mRequestId = BaseApi.getInstance().get(mUrl, mParams, mClazz, false, callback);
        }
        return mRequestId;
    }

    @Override
    public void cancelRequest() {
        BaseApi.cancelRequest(ApplicationContextGetter.getInstance().getApplication(), mRequestId);
    }
}
