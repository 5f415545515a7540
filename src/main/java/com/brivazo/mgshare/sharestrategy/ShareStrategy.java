/*
 * Base class for share targets. Subclasses implement share and may override the bitmap flow:
 * shareBitmap starts CompressTask, doBackground runs on its worker thread, and shareCompressResult
 * runs on the main thread. Subclasses report outcomes through notifyListener, which passes each
 * result to the Callback, the MGEvent bus and MGShareUtils' listener.
 */
package com.brivazo.mgshare.sharestrategy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ixronex.mgevent.MGEvent;
import com.brivazo.mgshare.MGShareUtils;
import com.brivazo.mgshare.sharestrategy.shareparams.ShareParams;

import java.io.File;

/**
 * Description :具体实现类提共实质的分享逻辑
 * 策略模式
 */
public abstract class ShareStrategy {

    protected static String TAG = "ShareStrategy";
    //消息分享的实体类
    protected ShareParams mParams;
    //图片分享的实体
    protected Bitmap mBitmap;

    /**
     * Set by MGShareUtils only on the ShareParams path; when it is null, no Callback is notified.
     */
    MGShareUtils.Callback callback;

    public void setCallback(MGShareUtils.Callback callback) {
        this.callback = callback;
    }

    public class ImageMsg {
        public byte[] bitmapBytes;
        public byte[] thumBytes;
        public File bitmapFile;

        public ImageMsg(byte[] pic, byte[] thumb) {
            bitmapBytes = pic;
            thumBytes = thumb;
        }

        public ImageMsg(File file) {
            bitmapFile = file;
        }
    }

    /**
     * 根据对应类型的分享将分享结果通知应用方
     */
    protected void notifyListener(boolean isSuccess, int resultCode, String resultMsg) {

        // Reads mParams, so a strategy built with the no-argument constructor must set mParams
        // before reporting.
        notifyShareResult(isSuccess, resultCode, resultMsg, mParams.appName);
    }

    private void notifyShareResult(boolean isSuccess, int resultCode, String resultMsg, String appName) {
        Intent intent = new Intent();
        // An empty message gets a default text. Reports go first to the Callback, then to the bus
        // as event_key_share_success or event_key_share_failure, then to MGShareUtils' listener.
        // SinaAuthAndResponseAct finishes itself on the failure event.
        if (isSuccess) {
            intent.setAction("event_key_share_success");
            if (TextUtils.isEmpty(resultMsg)) {
                resultMsg = "分享成功";
            }
            if (callback != null) {
                callback.sendSuccess();
            }
        } else {
            intent.setAction("event_key_share_failure");
            if (TextUtils.isEmpty(resultMsg)) {
                resultMsg = "分享失败";
            }
            if (callback != null) {
                callback.sendFailure(resultMsg);
            }
        }
        MGEvent.getBus().post(intent);
        // appName comes from the params, though MGShareUtils swaps in the recorded target for the
        // weixinFriend targets.
        MGShareUtils.notifyShareResultByCallback(resultCode, resultMsg, appName);
    }

    protected ShareStrategy() {
    }

    public ShareStrategy(ShareParams params) {
        mParams = params;
    }

    //-----需要外露的接口方法

    /**
     * 分享
     */
    public abstract void share(Context context);

    /**
     * Empty by default, so a target that does not override it ignores bitmap shares without
     * reporting anything.
     */
    public void shareBitmap(Bitmap mBitmap, Context context) {
    }

    protected ImageMsg doBackground(final Bitmap[] bitmap) {
        return null;
    }

    protected void shareCompressResult(ImageMsg msg, Context context) {
    }

    /**
     * Inner and non-static, so each task calls doBackground and shareCompressResult on the
     * strategy that created it.
     */
    public class CompressTask extends AsyncTask<Bitmap, Integer, ImageMsg> {

        Context context;

        public CompressTask(Context mcontext) {
            context = mcontext;
        }

        @Override
        protected ImageMsg doInBackground(Bitmap[] params) {
            return doBackground(params);
        }

        @Override
        protected void onPostExecute(ImageMsg msg) {
            shareCompressResult(msg, context);
        }
    }
}
