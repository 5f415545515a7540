/*
 * Shares to WeChat in two ways: share(Bitmap, Context) sends a webpage link with a thumbnail of at
 * most 100 pixels per side, and shareBitmap sends the image itself after CompressTask produces
 * JPEG and thumbnail bytes. Both paths end in shareToWechat, which creates and registers the
 * IWXAPI on first use, checks the supported API level, and picks the Timeline scene when target is
 * "weixinFriendQuan" and the Session scene otherwise.
 */
package com.brivazo.mgshare.sharestrategy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.ixronex.utils.MGDebug;
import com.ixronex.utils.MGInfo;
import com.brivazo.mgshare.BitmapUtil;
import com.brivazo.mgshare.R;
import com.brivazo.mgshare.sharestrategy.shareparams.ShareParams;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WXShareStrategy extends BitmapShareStrategy {

    private String wxAppId = "";

    private IWXAPI mWxApi = null;

    /**
     * Mutable size holder that scaleImageIfNeed adjusts in place.
     */
    public static class ShareImageParam {

        int width;

        int height;

        public ShareImageParam(int width,int height) {
            this.height = height;
            this.width = width;
        }
    }



    public WXShareStrategy(ShareParams shareParams, Context context) {
        super(shareParams);
        wxAppId = MGInfo.getWeixinId();
    }

    @Override
    protected void share(Bitmap bitmap, Context context) {
        WXMediaMessage msg = buildWechatMessage(mParams.title,
                mParams.content, bitmap, mParams.linkUrl);
        shareToWechat(msg, context);
    }

    @Override
    public void shareBitmap(Bitmap bitmap, Context context) {
        if(null == bitmap) {
            notifyListener(false, 1, "");
        }
        new CompressTask(context).execute(bitmap);
    }

    @Override
    protected ImageMsg doBackground(Bitmap... params) {
        ImageMsg imageMsg = null;
        if (params != null && params.length > 0 && null != params[0]) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The full image is encoded as JPEG at quality 50 after a white background fill, and a
            // separately scaled thumbnail is converted to bytes for msg.thumbData.
            Bitmap ppBmp = BitmapUtil.FillBitmapBg(params[0],
                    Color.WHITE);
            ppBmp.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            Bitmap thumBmp = BitmapUtil.getScaleBitmap(ppBmp);
            imageMsg = new ImageMsg(baos.toByteArray(), BitmapUtil.bmpToByteArray(thumBmp, true));
        }
        return imageMsg;
    }

    @Override
    protected void shareCompressResult(ImageMsg imageMsg, Context context) {
        // A null compression result is reported as a failure with an empty message.
        if (imageMsg == null) {
            notifyListener(false, 1, "");
            return;
        }
        WXMediaMessage msg = buildWechatMessage(imageMsg);
        shareToWechat(msg, context);
    }

    private void shareToWechat(WXMediaMessage msg, final Context context) {
        boolean shareToPYQ = isShareToWeixinQuan();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;

        // The API object is created on the first share with the application context and reused
        // later; without a WeChat app id the share ends with only a log entry.
        if(null == mWxApi) {
            wxAppId = MGInfo.getWeixinId();
            if(TextUtils.isEmpty(wxAppId)) {
                MGDebug.errorWithTag(TAG, "=======no wechat appkey=======");
                return;
            }
            mWxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), wxAppId, true);

            // 将应用的appId注册到微信
            mWxApi.registerApp(wxAppId);
            if (null == mWxApi) {
                return;
            }
        }
        int wxSdkVersion = mWxApi.getWXAppSupportAPI();
        // A support level of 0 is reported as WeChat being unavailable, with code 2.
        if (wxSdkVersion == 0) {
            notifyListener(false, 2, context.getString(R.string.share_no_wechat));
            return;
        }

        if (shareToPYQ) {
            // The Timeline scene needs a support level of at least 0x21020001; lower levels get
            // the same unavailable message.
            if (wxSdkVersion < 0x21020001) {
                notifyListener(false, 2, context.getString(R.string.share_no_wechat));
                return;
            }
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        // sendSuccess is reported before sendReq hands the request to WeChat.
        if (null != callback) {
            callback.sendSuccess();
        }
        mWxApi.sendReq(req);
    }

    private boolean isShareToWeixinQuan() {
        return mParams == null ? false : "weixinFriendQuan".equals(mParams.target);
    }

    private WXMediaMessage buildWechatMessage(String title, String content,
                                              Bitmap bitmap, String url) {
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = title;
        msg.description = content;
        // Thumbnail size starts at the bitmap's own dimensions and is then capped by
        // scaleImageIfNeed.
        ShareImageParam param = new ShareImageParam(bitmap.getWidth(), bitmap.getHeight());
        scaleImageIfNeed(param);
        Bitmap thumBmp = Bitmap.createScaledBitmap(BitmapUtil.FillBitmapBg(bitmap,
                Color.WHITE), param.width, param.height, false);
        msg.setThumbImage(thumBmp);
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = url;
        msg.mediaObject = webPage;
        return msg;
    }

    private WXMediaMessage buildWechatMessage(ImageMsg imageMsg) {
        WXMediaMessage msg = new WXMediaMessage();
        WXImageObject imageObject = new WXImageObject();
        imageObject.imageData = imageMsg.bitmapBytes;
        msg.mediaObject = imageObject;

        msg.thumbData = imageMsg.thumBytes;
        return msg;
    }

    /**
     * Fits the longer side to 100 while keeping the aspect ratio; 400x200 gives scale 2, so width
     * 100 and height 50, and 300x300 takes the else branch to 100x100.
     */
    private void scaleImageIfNeed(ShareImageParam param) {
        if (param.width > 100
                || param.height > 100) {
            float scale = param.width
                    / (float) param.height;
            if (scale > 1) {
                param.width = 100;
                param.height = (int) (param.width / scale);
            } else {
                param.height = 100;
                param.width = (int) (param.height * scale);
            }
        }
        // A very thin image can scale a side to 0, for example 1000x5 gives height (int)(100 /
        // 200) = 0, so the size falls back to 100x100.
        if (param.width <= 0 || param.height <= 0) {
            param.width = 100;
            param.height = 100;
        }
    }

}
