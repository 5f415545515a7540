/*
 * Sends share content to WeChat, Weibo, QQ and Facebook, copies text to the clipboard and saves a
 * bitmap to the public Pictures folder. One shared instance holds the WeChat API handle, which is
 * registered when the instance is built, and the clipboard service. WeChat shares go from
 * shareWithType to shareImage or shareWebpage, then through sendWithThumb to sendToWx. A webpage
 * share loads its thumbnail through a listener and sends only once the load succeeds or fails.
 * Thumbnails are scaled to a 128-pixel longest edge and re-encoded as JPEG when their PNG bytes
 * pass 32 KB. Weibo, QQ and Facebook go through MGShareUtils, whose results are forwarded to the
 * calling Activity as OnShareComplete.
 */
package com.bravomex.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.ixronex.image.ImageRequestUtils;
import com.ixronex.utils.MGDebug;
import com.brivazo.mgshare.MGShareManager;
import com.brivazo.mgshare.MGShareUtils;
import com.bravomex.R;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.utils.EncryptMD5Tools;
import com.bravomex.base.utils.Utils;
import com.bravomex.share.callback.OnShareComplete;
import com.bravomex.share.modle.ShareInfo;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ShareApiHelper {

    /**
     * Longest edge, in pixels, that getScaleBitmap gives a thumbnail; both larger and smaller
     * images are scaled to this size.
     */
    public static final int THUMB_MAX_SIZE = 128;
    /**
     * Suffixes that sendToWx appends to the caller's transaction string to mark the target scene.
     */
    public static final String WX_FRIEND_TAG = "wx_friend";
    public static final String WX_CIRCLE_TAG = "wx_circle";

    /**
     * Passed to buildShareUrl as its source argument, which that method does not use.
     */
    public static final String FROM_LOCAL_SOURCE = "fromlocal";
    public final String TAG = getClass().getCanonicalName();

    //thumb limit max to 32k bytes
    public static final float MAX_THUMB_BYTES = 32 * 1024;

    /**
     * The single shared instance; getInstance builds it and clear drops it.
     */
    private static ShareApiHelper instance = null;

    /**
     * WeChat API handle registered once per instance. clear sets it to null; a webpage share whose
     * thumbnail arrives after that reaches sendToWx with no handle and sends nothing.
     */
    private IWXAPI wxApi;
    /**
     * Obtained from the first caller's context in the constructor; copyToClipboard writes through
     * it.
     */
    private ClipboardManager clipboardManager;

    public static int TYPE_IMAGE = 0;
    public static int TYPE_WEBPAGE = 1;

    /**
     * The WeChat API is created from the application context, not the passed Activity, while the
     * clipboard service is taken from the context as passed.
     */
    private ShareApiHelper(Context context) {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), "YOUR_WECHAT_APP_ID");
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }

        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

    }

    /**
     * Lazily creates the instance on the first call. Later calls ignore their context, so the
     * clipboard service and the WeChat handle come from the first caller until clear runs.
     */
    public static ShareApiHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ShareApiHelper(context);
        }
        return instance;
    }

    /**
     * shareWeChat
     * @param shareType
     *            TYPE_IMAGE or TYPE_WEBPAGE
     * @param isCircle
     *            is share to wx friend circle
     * @param transaction
     */
    public void shareWithType(Activity context, ShareInfo info, boolean isCircle, int shareType, String transaction) {
        try {
            // Checked before either branch, so a missing WeChat app shows a toast and nothing is
            // sent; a shareType other than the two constants also sends nothing.
            if (!wxApi.isWXAppInstalled()) {
                ActToaster.getInstance().actToast(context,"请安装微信再分享");
                return;
            }

            if(shareType == TYPE_IMAGE)
                shareImage(context, info, isCircle, transaction);
            else if(shareType == TYPE_WEBPAGE)
                shareWebpage(context, info, isCircle, transaction);

        } catch (Exception e) {
            // Any exception raised on this path is printed and swallowed, so the caller gets no
            // failure signal.
            e.printStackTrace();
        }
    }

    /**
     * Holds the thumbnail listener of the pending webpage share; each callback clears it, and a
     * new webpage share replaces it.
     */
    private ImageRequestUtils.OnRequestListener imageRequestListener;
    /**
     * Does nothing when info.bitmap is null. The bitmap is written as a quality-60 JPEG to a fixed
     * file under external storage, overwriting the previous share, and WeChat receives that file
     * path. Because sendWithThumb gets null here, no thumbnail is attached.
     */
    private void shareImage(final Context context, final ShareInfo info, final boolean isCircle, final String transaction){
        if(info.bitmap!=null) {
            final WXMediaMessage message = new WXMediaMessage();
            Bitmap bitmap = info.bitmap;
            try{

                String file = Environment.getExternalStorageDirectory().getAbsolutePath()+"/ids/img.dat";
                String filepath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/ids/";
                File myCaptureFile = new File(filepath);

                // mkdirs creates the folder on first use; without it the FileOutputStream below
                // throws and the share is dropped in the catch.
                if (!myCaptureFile.exists()) {
                    myCaptureFile.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                fos.close();

                WXImageObject object = new WXImageObject();
                object.setImagePath(file);
                message.mediaObject = object;
                sendWithThumb(null, message, isCircle, transaction);
            }catch (Exception e){
                e.printStackTrace();
            }


        }
    }

    /**
     * The message is sent only from the image listener. A loaded image becomes the thumbnail, and
     * a failed load falls back to the app logo, so sending waits for the load to report. The
     * circle and chat branches pass different channel tags, but buildShareUrl returns info.url
     * either way.
     */
    private void shareWebpage(final Context context, final ShareInfo info, final boolean isCircle, final String transaction){
        // 初始化一个WXWebpageObject对象
        WXWebpageObject object = new WXWebpageObject();
        if(isCircle) {
            object.webpageUrl = buildShareUrl(info.url, FROM_LOCAL_SOURCE, "wxp");
        }
        else{
            object.webpageUrl = buildShareUrl(info.url,FROM_LOCAL_SOURCE, "wx");
        }
        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        final WXMediaMessage message = new WXMediaMessage(object);
        message.title = info.title;
        message.description = info.desc;

        imageRequestListener = new ImageRequestUtils.OnRequestListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                sendWithThumb(bitmap, message, isCircle, transaction);
                // Cleared in both callbacks so that the finished listener is no longer held.
                imageRequestListener = null;
            }

            @Override
            public void onFailed() {
                sendWithDefaultThumb(context, message, isCircle, transaction);
                imageRequestListener = null;
            }
        };
        // The application context is used for loading; the WeChat request is sent from within one
        // of the listener's callbacks.
        loadBitmap(context.getApplicationContext(), info.img, imageRequestListener);

    }

    /**
     * With a null bitmap the message goes out without thumbData. Otherwise the bitmap is scaled,
     * PNG-encoded and recycled. If those bytes exceed MAX_THUMB_BYTES, compressThumb re-encodes
     * them as JPEG; it returns null when the bytes cannot be decoded, and the message then has no
     * thumbnail.
     */
    private void sendWithThumb(Bitmap bitmap, WXMediaMessage message, boolean isCircle, String transaction) {
        if (bitmap != null) {
            bitmap = getScaleBitmap(bitmap);
            message.thumbData = bmpToByteArray(bitmap, true);
            if (message.thumbData != null && message.thumbData.length > MAX_THUMB_BYTES) {
                message.thumbData = compressThumb(message.thumbData);
            }
        }
        sendToWx(message, isCircle, transaction);
    }

    /**
     * Used when the thumbnail load fails: the bundled logo is decoded and sent as the thumbnail,
     * so the webpage share still goes out.
     */
    private void sendWithDefaultThumb(Context context, WXMediaMessage message, boolean isCircle, String transaction) {
        MGDebug.debugWithTag("mier","图片获取失败~");
        sendWithThumb(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_logo), message, isCircle, transaction);
    }

    private void sendToWx(WXMediaMessage message, boolean isCircle, String transaction) {
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The scene tag is appended to the caller's transaction. For example, "t1" becomes
        // "t1wx_circle" for the friend circle or "t1wx_friend" for a chat, and a null transaction
        // becomes "nullwx_friend" through string concatenation.
        req.transaction = transaction;
        if(isCircle) {
            req.transaction += WX_CIRCLE_TAG;
        }
        else{
            req.transaction += WX_FRIEND_TAG;
        }

        req.message = message;
        // WXSceneTimeline posts to the friend circle; WXSceneSession posts to a chat.
        req.scene = isCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (wxApi != null) {
            wxApi.sendReq(req);
        }
    }

    // result codes: -1 success, 1 failure, 0 cancelled
    public void shareToWeibo(final Activity context, int shareType, ShareInfo info) {
        if (context != null && info != null) {
            if(shareType == TYPE_WEBPAGE){
                MGShareUtils.share(context,
                        "sinaWB",
                        info.title,
                        TextUtils.isEmpty(info.title) ? "" : info.title,
                        " ",
                        buildShareUrl(info.url,FROM_LOCAL_SOURCE, "wb"),
                        info.img,
                        new MGShareManager.ShareResultListerner() {
                            @Override
                            public void onResult(int type, String msg, String other) {
                                // The listener is unregistered before the result is forwarded; a
                                // failure additionally shows msg as an error toast.
                                MGShareUtils.unRegisterListener();
                                if (context != null) {
                                    if (type == -1) {
                                        ((OnShareComplete) context).onShareSuccess(SharePlatform.WEIBO, null);
                                    } else if (type == 1) {
                                        ActToaster.getInstance().showError(context,msg);
                                        ((OnShareComplete) context).onShareFailure(SharePlatform.WEIBO, null);
                                    } else if (type == 0) {
                                        ((OnShareComplete) context).onShareCancel(SharePlatform.WEIBO, null);
                                    }
                                }
                            }
                        });
            }
            else if(shareType == TYPE_IMAGE && info.bitmap!=null){
                MGShareUtils.share(
                        context,
                        "sinaWB",
                        info.bitmap,
                        new MGShareManager.ShareResultListerner() {
                            @Override
                            public void onResult(int type, String msg, String other) {
                                MGShareUtils.unRegisterListener();
                                if (context != null) {
                                    if (type == -1) {
                                        ((OnShareComplete) context).onShareSuccess(SharePlatform.WEIBO, null);
                                    } else if (type == 1) {
                                        ActToaster.getInstance().showError(context,msg);
                                        ((OnShareComplete) context).onShareFailure(SharePlatform.WEIBO, null);
                                    } else if (type == 0) {
                                        ((OnShareComplete) context).onShareCancel(SharePlatform.WEIBO, null);
                                    }
                                }
                            }
                        });
            }
        }
    }

    /**
     * Shares the title, description (null becomes empty), link and image URL to QQ. Unlike Weibo,
     * a failure shows no toast. Results are cast to OnShareComplete, so the Activity must
     * implement it.
     */
    public void shareToQq(final Activity context, ShareInfo info) {
        if (context != null && info != null) {
            MGShareUtils.share(context, "qq",
                    info.title, TextUtils.isEmpty(info.desc) ? "" : info.desc,
                    buildShareUrl(info.url,FROM_LOCAL_SOURCE, "qq"), info.img,
                    new MGShareManager.ShareResultListerner() {
                        @Override
                        public void onResult(int type, String msg, String other) {
                            MGShareUtils.unRegisterListener();
                            if (context != null) {
                                if (type == -1) {
                                    ((OnShareComplete) context).onShareSuccess(SharePlatform.QQ, null);
                                } else if (type == 1) {
                                    ((OnShareComplete) context).onShareFailure(SharePlatform.QQ, null);
                                } else if (type == 0) {
                                    ((OnShareComplete) context).onShareCancel(SharePlatform.QQ, null);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Copies the title and link to the clipboard before opening the Facebook share. Result types
     * -1, 1 and 0 are forwarded as for QQ; type 2 only shows msg as a toast.
     */
    public void shareToFacebook(final Activity context, ShareInfo info) {
        if (context != null && info != null) {
            String title = info.title == null ? "" : info.title;
            String url = info.url == null ? "" : info.url;
            // Title and URL are joined with a space, e.g. "Tips" and "u" give "Tips u"; an
            // empty result leaves the clipboard unchanged.
            copyToClipboard(TextUtils.isEmpty(title) ? url : title + " " + url);
            MGShareUtils
                    .share(context, "facebook",
                            info.title, TextUtils.isEmpty(info.desc) ? ""
                                    : info.desc,
                            buildShareUrl(info.url,FROM_LOCAL_SOURCE, "facebook"), info.img,
                            new MGShareManager.ShareResultListerner() {
                                @Override
                                public void onResult(int type, String msg,
                                                     String other) {
                                    MGShareUtils.unRegisterListener();
                                    if (context != null) {
                                        if (type == -1) {
                                            ((OnShareComplete) context).onShareSuccess(
                                                    SharePlatform.Facebook, null);
                                        } else if (type == 1) {
                                            ((OnShareComplete) context).onShareFailure(
                                                    SharePlatform.Facebook, null);
                                        } else if (type == 0) {
                                            ((OnShareComplete) context).onShareCancel(
                                                    SharePlatform.Facebook, null);
                                        } else if (type == 2) {
                                            ActToaster.getInstance().actToast(context,msg);
                                        }
                                    }
                                }
                            });
        }
    }

    /**
     * Returns the saved path, or an empty string on any failure. The file is named with the MD5 of
     * info.getUnicode() plus ".jpg" in the public Pictures folder, so saving the same content
     * twice writes to one file. When external storage is not mounted, savePath stays empty and
     * opening it throws. That error, like a null bitmap, lands in the catch and shows the failure
     * toast.
     */
    public String saveImageToGallery(Activity context, ShareInfo info) {
        String savePath = "";
        if (context == null || info == null) {
            return savePath;
        }
        Bitmap bitmap = info.bitmap;
        FileOutputStream out = null;
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                if (!pictures.exists()) {
                    pictures.mkdirs();
                }
                savePath = pictures.getAbsolutePath()
                        + File.separator
                        + EncryptMD5Tools.md5((info.getUnicode())) + ".jpg";
            }
            if (bitmap == null) {
                throw new IllegalArgumentException("bitmap is null");
            }
            out = new FileOutputStream(savePath);
            if (bitmap != null && out != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            }

            // Reached only after the JPEG is written; the path goes to Utils.scanMediaFile, and a
            // success toast follows.
            Utils.scanMediaFile(context, savePath);
            ActToaster.getInstance().showSuccess(context, context.getString(R.string.share_pic_save_ok));
        } catch (Throwable e) {
            e.printStackTrace();
            savePath = "";
            ActToaster.getInstance().showError(context, context.getString(R.string.share_pic_save_fail));
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e2) {
                    // ignore...
                }
            }
        }
        return savePath;
    }

    /**
     * Null or empty text leaves the clipboard as it was. Because buildShareUrl returns its input,
     * the text is copied as given, with no label.
     */
    public void copyToClipboard(String text) {
        if (!TextUtils.isEmpty(text)) {
            text = buildShareUrl(text, FROM_LOCAL_SOURCE, "copy");
            ClipData clip = ClipData.newPlainText(null, text);
            clipboardManager.setPrimaryClip(clip);
        }
    }

    /**
     * Returns url unchanged; the source and channel arguments do not alter it, so every share link
     * equals info.url.
     */
    private String buildShareUrl(String url, String fromLocalSource, String channelSource) {
        return url;
    }

    /**
     * Passes the request straight to ImageRequestUtils; the caller learns the outcome only through
     * the listener's onSuccess or onFailed.
     */
    public void loadBitmap(final Context context, String img, final ImageRequestUtils.OnRequestListener listener) {
        ImageRequestUtils.requestBitmap(context, img, listener);
    }

    /**
     * Scales the bitmap so that its longer side becomes THUMB_MAX_SIZE, keeping the aspect ratio
     * and rounding each side. For example, 640x480 gives a scale of 0.2 and a 128x96 result, while
     * 64x32 is enlarged to 128x64. A null or zero-sized bitmap is returned as is.
     */
    public Bitmap getScaleBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            if (width != 0 && height != 0) {
                int newWidth;
                int newHeight;

                float scale = THUMB_MAX_SIZE * 1.0F
                        / (width > height ? width : height);
                newWidth = (int) (width * scale + 0.5);
                newHeight = (int) (height * scale + 0.5);
                bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight,
                        true);
            }
        }
        return bitmap;
    }

    /**
     * Encodes as PNG, for which the quality value is ignored. When asked, the bitmap is recycled,
     * so the caller must not use it afterwards.
     */
    public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle && !bmp.isRecycled()) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same as bmpToByteArray but encodes as JPEG at the given quality, which compressThumb lowers
     * step by step.
     */
    public byte[] compressToJpeg(final Bitmap bmp, final boolean needRecycle, final int quality) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
        if (needRecycle && !bmp.isRecycled()) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Decodes the oversize PNG and re-encodes it as JPEG. It starts at quality 80 and drops by 28
     * while the output is still at least 32 KB, so the qualities tried are 80, 52 and then 24,
     * which is the floor. The last quality is encoded once more with recycling, and that result is
     * returned whatever its size; undecodable data gives null.
     */
    public byte[] compressThumb(byte[] data) {
        final int step = 28;
        byte[] result = null;
        Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bmp != null) {
            int quality = 80;
            data = compressToJpeg(bmp, false, quality);
            while (data.length >= MAX_THUMB_BYTES && quality > step) {
                quality -= step;
                data = compressToJpeg(bmp, false, quality);
            }
            result = compressToJpeg(bmp, true, quality);
        }
        return result;
    }

    /**
     * Drops the WeChat handle and the instance; the next getInstance builds a new helper and
     * registers the app with WeChat again.
     */
    public static void clear() {
        if (instance != null) {
            instance.wxApi = null;
            instance = null;
        }
    }

}
