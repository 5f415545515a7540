/*
 * Shares links and single images to qq or qzone through the Tencent SDK and turns its callbacks
 * into strategy results. The constructor creates the Tencent instance from MGInfo's QQ id and
 * reads key_app_name through MetaDataReader. Without an id, link shares do nothing and image
 * shares report failure. Image shares first compress the bitmap to a file on a background task,
 * then hand its local path to the SDK. Every SDK outcome goes through mUiListener into
 * notifyListener.
 */
package com.brivazo.mgshare.sharestrategy;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixronex.utils.MGDebug;
import com.ixronex.utils.MGInfo;
import com.ixronex.utils.MetaDataReader;
import com.brivazo.mgshare.BitmapUtil;
import com.brivazo.mgshare.sharestrategy.shareparams.ShareParams;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Description 封装QQ,QQ空间分享的逻辑
 */
public class QQShareStrategy extends ShareStrategy {

    private Tencent mTencent;

    private Context mContext;

    private String mAppName = "";

    /**
     * Shared by link and image shares. Completion reports success with code -1, an error reports
     * failure with code 1, and a cancel reports failure with code 0.
     */
    IUiListener mUiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            notifyListener(true, -1, "");
        }

        @Override
        public void onError(UiError uiError) {
            notifyListener(false, 1, "");
        }

        @Override
        public void onCancel() {
            notifyListener(false, 0, "");
        }
    };

    QQShareStrategy(ShareParams params, Context context) {
        super(params);
        // The application context is kept for the cache directory, while the SDK instance is
        // created with the context passed in.
        mContext = context.getApplicationContext();
        String appId = MGInfo.getQQId();
        String metaAppName = MetaDataReader.getMetaDataString(context, "key_app_name");
        mAppName = metaAppName;
        if (!TextUtils.isEmpty(appId)) {
            mTencent = Tencent.createInstance(appId, context);
        } else {
            MGDebug.errorWithTag(TAG ,"=======no Tencent appkey=======");
        }

    }


    @Override
    public void share(Context context) {
        // context must be an Activity, since it is cast for shareToQQ; MGShareUtils passes the
        // Activity that started the share.
        if (mTencent != null) {
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", mParams.title);
            params.putString("summary", mParams.content);
            params.putString("targetUrl", mParams.linkUrl);
            params.putString("imageUrl", mParams.imgUrl);
            if (!TextUtils.isEmpty(mAppName)) {
                params.putString("appName", mAppName);
            }else {
                MGDebug.errorWithTag(TAG ,"=======no APP NAME=======");
            }
            // target is non-null here because the factory builds this strategy only for qq and
            // qzone; qzone adds the cflag value.
            if (mParams.target.equals("qzone")) {
                params.putInt("cflag", 1);
            }
            mTencent.shareToQQ((Activity) context, params, mUiListener);
        }
    }

    /**
     * 分享单张图片
     * 目前只支持分享本地图路径，Bitmap转硬盘相对耗时，因此放到后台压缩后再分享
     */
    @Override
    public void shareBitmap(Bitmap bitmap, Context context) {
        super.shareBitmap(bitmap, context);
        // CompressTask runs doBackground with this bitmap on a worker thread, then calls
        // shareCompressResult with this context on the main thread.
        CompressTask task = new CompressTask(context);
        task.execute(bitmap);
    }

    @Override
    protected ImageMsg doBackground(final Bitmap[] bitmap) {
        ImageMsg msg = null;
        FileOutputStream outputAvatar = null;
        try {
            // A null or empty array leaves msg null, which shareCompressResult reports as failure
            // code 1.
            if (bitmap != null && bitmap.length > 0 && bitmap[0] != null) {
                    /*
                     * 此时sdcard的context，需要注意是否可用; 避免 open failed: EACCES
                     * (Permission denied)
                     */
                File file = new File(mContext.getExternalCacheDir(), "qqshare.png");
                // Every image share writes the same qqshare.png in the external cache directory,
                // replacing the previous file.
                outputAvatar = new FileOutputStream(file);
                // The bitmap passes through FillBitmapBg with white before being written as JPEG
                // at quality 50.
                BitmapUtil.FillBitmapBg(bitmap[0], Color.WHITE).compress(Bitmap.CompressFormat.JPEG, 50, outputAvatar);
                outputAvatar.flush();
                msg = new ImageMsg(file);
            }
        } catch (Exception e) {
            // No msg sent out
            e.printStackTrace();
        } finally {
            // Closed in finally so the stream is released whether or not the write failed.
            if (outputAvatar != null) {
                try {
                    outputAvatar.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return msg;
    }

    @Override
    protected void shareCompressResult(ImageMsg msg, Context context) {
        super.shareCompressResult(msg, context);
        // Failure is also reported when the Tencent instance was never created.
        if (msg == null || mTencent == null) {
            notifyListener(false, 1, "");
            return;
        }
        Bundle params = new Bundle();
        // Unlike link shares, image shares send only the local file path and app name, with
        // req_type 5 and cflag 2.
        params.putInt("req_type", 5);
        params.putString("imageLocalUrl", msg.bitmapFile.getAbsolutePath());
        if (!TextUtils.isEmpty(mAppName)) {
            params.putString("appName", mAppName);
        }
        params.putInt("cflag", 2);
        mTencent.shareToQQ((Activity) context, params, mUiListener);
    }
}
