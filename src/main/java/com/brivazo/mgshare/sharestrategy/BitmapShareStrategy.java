package com.brivazo.mgshare.sharestrategy;

import android.content.Context;
import android.graphics.Bitmap;

import com.brivazo.mgshare.sharestrategy.shareparams.ShareParams;
import com.ixronex.image.ImageRequestUtils;

/**
 * A strategy that shares with a picture: share() loads the params' image first (null when it
 * can't be loaded) and hands it to share(Bitmap, Context).
 */
public abstract class BitmapShareStrategy extends ShareStrategy {

    public BitmapShareStrategy(ShareParams params) {
        super(params);
    }

    protected abstract void share(Bitmap bitmap, Context context);

    @Override
    public void share(final Context context) {
        ImageRequestUtils.requestBitmap(context, mParams.imgUrl, new ImageRequestUtils.OnRequestListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                share(bitmap, context);
            }

            @Override
            public void onFailed() {
                share(null, context);
            }
        });
    }
}
