/*
 * Uploads one Bitmap through BaseApi's multipart call as a part named "image" with file name
 * image.jpg, together with the common network params. The ImageResult reply is unwrapped so the
 * caller's callback gets only its data string. Failures are passed through with their code and
 * message, and a null callback is tolerated in both paths.
 */
package com.brivazo.gdapi;

import android.graphics.Bitmap;

import com.bellano.api.BaseApi;
import com.bellano.api.BitmapMultipart;
import com.bellano.api.UICallback;
import com.bravomex.common.net.NetUtils;

import java.util.Collections;

/**
 * Uploads one image (multipart part "image", JPEG) with the common params; the answer's data is the image's url.
 */
public class GDPostImageKit {
    /**
     * Passed to postMultiImages as its quality argument.
     */
    private static final int QUALITY = 80;
    private final String mUrl;

    public GDPostImageKit(String url) {
        mUrl = url;
    }

    /**
     * callback gets the uploaded image's url; returns the request id.
     */
    public int postImage(Bitmap bitmap, final IRequest.ICallback<String> callback) {
        return BaseApi.getInstance().postMultiImages(mUrl, NetUtils.getCommonParams(),
                Collections.singletonList(new BitmapMultipart("image", "image.jpg", bitmap)), QUALITY, ImageResult.class, false,
                new UICallback<ImageResult>() {
                    @Override
                    public void onSuccess(ImageResult data) {
                        if (callback != null) {
                            callback.onSuccess(data.getData());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (callback != null) {
                            callback.onFailure(code, msg);
                        }
                    }
                }, true);
    }

    /**
     * A concrete subclass keeps the String type argument in its class, which a bare ResultData
     * class literal could not carry.
     */
    static class ImageResult extends ResultData<String> {
    }
}
