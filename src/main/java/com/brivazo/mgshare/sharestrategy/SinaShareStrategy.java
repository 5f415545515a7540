/*
 * Sends share content to Weibo through one process-wide instance whose app key and redirect URL
 * are fixed when it is first created, while its params and saved token are refreshed by each
 * getInstance(params, context). share() checks the text length and that the Weibo app is
 * installed, then starts SinaAuthAndResponseAct with the needAuth and shareBitmap flags, choosing
 * needAuth from the saved token's validity. shareBitmap() compresses a bitmap through CompressTask
 * into JPEG bytes held in mImgBytes, then runs the same share path in bitmap mode.
 * shareToSinaApp() builds a multi-message or single-message request according to the API level the
 * installed Weibo app reports. authorizeClientSso() runs SSO login and saves a valid token, and
 * authorizeCallBack() forwards the activity result to the handler it created.
 */
package com.brivazo.mgshare.sharestrategy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixronex.image.ImageRequestUtils;
import com.ixronex.utils.MGDebug;
import com.ixronex.utils.MGInfo;
import com.ixronex.utils.MetaDataReader;
import com.brivazo.mgshare.AccessTokenKeeper;
import com.brivazo.mgshare.AuthListener;
import com.brivazo.mgshare.BitmapUtil;
import com.brivazo.mgshare.R;
import com.brivazo.mgshare.sharestrategy.shareparams.ShareParams;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.exception.WeiboShareException;

import java.io.ByteArrayOutputStream;

public class SinaShareStrategy extends ShareStrategy {

    /**
     * 应用的APP_KEY.
     */
    private String           mAppKey      = "";

    /**
     * 应用的回调页.
     */
    private String           mRedirectUrl = "http://www.shop-app.example/app";

    /**
     * 服务器接口地址.
     */
    private static final String API_SERVER = "https://api.weibo.com/2";

    /**
     * 发带图片微博接口地址.
     */
    private static final String UPLOAD_TEXT_URL = API_SERVER
            + "/statuses/upload_url_text.json";


    /**
     * Manifest meta-data key read in the constructor; a non-empty value replaces the default
     * mRedirectUrl.
     */
    public static final String KEY_WB_SHARE_REDIRECT_URL = "key_wb_redirect_url";

    /** 微博微博分享接口实例 */
    private IWeiboShareAPI mShareApi;

    /**
     * Created by authorizeClientSso and null until then, so authorizeCallBack ignores any result
     * that arrives before authorization starts.
     */
    private SsoHandler mSsoHandler;

    /**
     * Created by the first getInstance call and reused afterwards, so app key, redirect URL and
     * mShareApi come from that first construction only.
     */
    private static SinaShareStrategy sInstance;

    /**
     * Reloaded from AccessTokenKeeper in setData and replaced after SSO; shareToWeibo reads it, so
     * getInstance(params, context) must have run before share.
     */
    private Oauth2AccessToken mAccessToken;

    /**
     * JPEG bytes from the most recent compression, kept until a bitmap-mode share sends them.
     */
    private byte[] mImgBytes;

    public SsoHandler getmSsoHandler() {
        return mSsoHandler;
    }

    /**
     * 构造函数.
     */
    private SinaShareStrategy(ShareParams shareParams, Context context) {
        super(shareParams);
        // The Weibo API and meta-data lookups get the application context rather than whatever
        // context the caller passed.
        context = context.getApplicationContext();
        mAppKey = MGInfo.getWeiboId();
        String redirectUrl = MetaDataReader.getMetaDataString(context, KEY_WB_SHARE_REDIRECT_URL);
        if (!TextUtils.isEmpty(redirectUrl)) {
            mRedirectUrl = redirectUrl;
        }
        // Without an app key mShareApi stays null, and share() then returns without any listener
        // notification.
        if (!TextUtils.isEmpty(mAppKey)) {
            mShareApi = WeiboShareSDK.createWeiboAPI(context, mAppKey);
            mShareApi.registerApp();
        } else {
            MGDebug.errorWithTag(TAG, "=======no weibo appkey=======");
        }
    }

    /**
     * Runs on every getInstance(params, context), so the params and the stored token are current
     * even when the singleton already existed.
     */
    private void setData(ShareParams shareParams, Context context) {
        mAccessToken = AccessTokenKeeper.readAccessToken(context);
        mParams = shareParams;
    }

    public static SinaShareStrategy getInstance(ShareParams shareParams, Context context) {
        if (null == sInstance) {
            sInstance = new SinaShareStrategy(shareParams, context);
        }
        sInstance.setData(shareParams, context.getApplicationContext());
        return sInstance;
    }

    /**
     * Leaves params and token untouched; if this call creates the instance, mParams is null and
     * share() throws until the other getInstance supplies params.
     */
    public static SinaShareStrategy getInstance(Context context) {
        if (null == sInstance) {
            sInstance = new SinaShareStrategy(null, context);
        }
        return sInstance;
    }

    static SinaShareStrategy getInstance() {
        return sInstance;
    }

    /**
     * 获取回调页.
     */
    public String getWebRedirectUrl() {
        return mRedirectUrl;
    }

    @Override
    public void share(Context context) {
        share(context, false);
    }

    /**
     * Sends straight to the Weibo app in bitmap mode, relying on mImgBytes from an earlier
     * compression instead of a bitmap argument.
     */
    public void shareBitmapToSina(Context context) {
        shareToSinaApp(context, null, true);
    }

    @Override
    public void shareBitmap(Bitmap bitmap, Context context) {
        super.shareBitmap(bitmap, context);
        // Compression goes to CompressTask; doBackground and shareCompressResult below are the
        // overridden hooks for that work.
        new CompressTask(context).execute(bitmap);
    }

    @Override
    protected ImageMsg doBackground(Bitmap... params) {
        ImageMsg imageMsg = null;
        if (params != null && params.length > 0 && null != params[0]) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The bitmap is drawn on a white background and encoded as JPEG at quality 50; no
            // thumbnail bytes are produced because the Weibo path uses only the full image.
            BitmapUtil.FillBitmapBg(params[0], Color.WHITE).compress(
                    Bitmap.CompressFormat.JPEG, 50, baos);
            imageMsg = new ImageMsg(baos.toByteArray(), null);
        }
        return imageMsg;
    }

    @Override
    protected void shareCompressResult(ImageMsg imageMsg, Context context) {
        // A null result or missing bytes ends the share with no listener notification.
        if(null != imageMsg && null != imageMsg.bitmapBytes) {
            mImgBytes = imageMsg.bitmapBytes;
            share(context, true);
        }
    }

    /**
     * Steps run in order: params check, length check, installed-app check, then
     * callback.sendSuccess before the auth or response activity starts.
     */
    private void share(Context context, boolean shareBitmap) {
        if (null != mShareApi) {
            if (null == mParams) {
                throw new IllegalStateException("should init ShareParams");
            }
            if(!checkContentLength()) {
                notifyListener(false, 1, "内容过长，分享失败！");
            } else if (mShareApi.isWeiboAppInstalled()) {
                if (null != callback) {
                    callback.sendSuccess();
                }
                shareToWeibo(context, shareBitmap);
            } else {
                //应该提示用户安装新浪微博
                notifyListener(false, 1,
                        context.getResources().getString(R.string.share_no_wb));
            }
        }
    }

    /**
     * Fits content, a space, linkUrl and subContent into 140 characters, and writes the adjusted
     * content, the empty-string linkUrl and any default subContent back into mParams.
     */
    private boolean checkContentLength() {
        String linkUrl = "";
        if (null != mParams.linkUrl) {
            linkUrl = mParams.linkUrl;
        }
        final int MAX_CONTENT_LENTH = 140;
        if(TextUtils.isEmpty(mParams.subContent)) {
            mParams.subContent = " (来自-示例店)";
        }
        // The default suffix is 9 characters long, so a 150-character content with a 20-character
        // link totals 150 + 1 + 20 + 9 = 180, over the limit.
        int subContentLength = mParams.subContent.length();
        String content = mParams.content + " " + linkUrl;
        int contentLength = content.length();
        String contentFinal = mParams.content;
        int length = contentLength + subContentLength;
        if(length > MAX_CONTENT_LENTH) {
            // 预留省略号的长度
            int contentLengthFinal = MAX_CONTENT_LENTH - 4
                    - subContentLength - linkUrl.length();
            // Fails when link and suffix alone exceed the budget, for example a 130-character link
            // with the 9-character suffix gives 140 - 4 - 9 - 130 = -3.
            if(contentLengthFinal < 0) {
                return false;
            }
            contentFinal = contentFinal.substring(0, contentLengthFinal) + "...";
        }
        mParams.content = contentFinal;
        mParams.linkUrl = linkUrl;

        return true;
    }

    /**
     * Builds AuthInfo from the app key, the redirect URL and a comma-separated permission scope,
     * then starts client SSO with the activity.
     */
    void authorizeClientSso(final Activity activity, final AuthListener listener) {
        final Context appContext = activity.getApplicationContext();
        final StringBuilder scope = new StringBuilder();
        scope.append("email,direct_messages_read,direct_messages_write,");
        scope.append("friendships_groups_read,friendships_groups_write,statuses_to_me_read,");
        scope.append("follow_app_official_microblog,");
        scope.append("invitation_write");

        final AuthInfo authInfo = new AuthInfo(appContext, mAppKey, mRedirectUrl, scope.toString());
        mSsoHandler = new SsoHandler(activity, authInfo);
        mSsoHandler.authorizeClientSso(new WeiboAuthListener() {

            @Override
            public void onWeiboException(WeiboException e) {
                notifyListener(false, 1, "授权失败");
                if (null != listener) {
                    listener.onError();
                }
            }

            @Override
            public void onComplete(Bundle bundle) {
                // A token is parsed even from a failed bundle, so isSessionValid decides between
                // saving it and reporting an error.
                mAccessToken = Oauth2AccessToken.parseAccessToken(bundle);
                if (mAccessToken.isSessionValid()) {
                    // Persisting the token lets later setData calls read it, so the next share
                    // skips authorization.
                    AccessTokenKeeper.writeAccessToken(activity, mAccessToken);
                    if (null != listener) {
                        listener.onComplete(bundle);
                    }
                } else {
                    notifyListener(false, 1, "未知错误");
                    if (null != listener) {
                        listener.onError();
                    }
                }
            }

            @Override
            public void onCancel() {
                notifyListener(false, 1, "取消授权");
                if (null != listener) {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * Needs mParams with a non-empty imgUrl; the image is loaded asynchronously, and both an empty
     * URL and a load failure report failure with an empty message.
     */
    public void shareToSinaApp(final Context context) {
        if (TextUtils.isEmpty(mParams.imgUrl)) {
            notifyListener(false, 1, "");
            return;
        }
        ImageRequestUtils.requestBitmap(context, mParams.imgUrl, new ImageRequestUtils.OnRequestListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                shareToSinaApp(context, bitmap, false);
            }

            @Override
            public void onFailed() {
                notifyListener(false, 1, "");
            }
        });
    }

    /**
     * bitmap is null in bitmap mode, where the prepared mImgBytes are sent instead.
     */
    private void shareToSinaApp(Context context, Bitmap bitmap, boolean shareBitmap) {
        try {
            if (mShareApi.isWeiboAppSupportAPI()) {
                int supportApi = mShareApi.getWeiboAppSupportAPI();
                // Apps reporting support level 10351 or higher get a multi-message with image and
                // text; lower levels get a single message carrying one media object.
                if (supportApi >= 10351) {
                    sendMultiMessage(context, bitmap, mParams.title,
                            mParams.content, mParams.subContent, mParams.linkUrl,
                            shareBitmap);
                } else {
                    sendSingleMessage(context, bitmap, mParams.title, mParams.content,
                            mParams.subContent, mParams.linkUrl, shareBitmap);
                }
            } else {
                notifyListener(false, 1, context.getString(R.string.weibo_not_support));
            }
        } catch (WeiboShareException e) {
            // Request-building errors from the SDK reach the listener with their exception
            // message.
            notifyListener(false, 1, e.getMessage());
        }
    }

    /**
     * 第三方应用发送请求消息到微博，唤起微博分享界面。
     *
     * @see {@link #sendMultiMessage} 或者 {@link #sendSingleMessage}
     */
    private void sendMultiMessage(final Context context, Bitmap bitmap,
                                  String title, String desc, String linkTag, String url, boolean shareBitmap) {
        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        // The image object is always attached; bitmap mode sends the precompressed bytes without
        // text, and otherwise the loaded bitmap is given a white background and paired with text.
        ImageObject imageObject = new ImageObject();
        imageObject.actionUrl = url;
        TextObject textObject = null;
        if(shareBitmap) {
            imageObject.imageData = mImgBytes;
        } else {
            Bitmap ppBmp = BitmapUtil.FillBitmapBg(bitmap, Color.WHITE);
            imageObject.setImageObject(ppBmp);

            //TextObject
            textObject = new TextObject();
            // desc, url and linkTag are joined without separators; from shareToSinaApp these are
            // content, linkUrl and subContent.
            textObject.text = desc + url + linkTag;
        }
        weiboMessage.imageObject = imageObject;
        // textObject stays null in bitmap mode, so only the image is sent.
        weiboMessage.textObject = textObject;

        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用于唯一标识一个请求的值
        request.transaction = String.valueOf(System.currentTimeMillis());
        // The timestamp transaction identifies this request, and the cast below requires context
        // to be an Activity, or a ClassCastException is thrown.
        request.multiMessage = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面
        mShareApi.sendRequest((Activity) context, request);
    }

    private void sendSingleMessage(Context context, Bitmap bitmap,
                                   String title, String content, String subContent, String linkUrl, boolean shareBitmap) {
        // 1. 初始化微博的分享消息
        WeiboMessage weiboMessage = new WeiboMessage();
        // A single message holds one media object: in bitmap mode the image with content as its
        // description, otherwise plain text built from content, linkUrl and subContent.
        if(shareBitmap) {
            ImageObject imageObject = new ImageObject();
            imageObject.description = content;
            imageObject.imageData = mImgBytes;
            imageObject.actionUrl = linkUrl;
            weiboMessage.mediaObject = imageObject;
        } else {
            TextObject textObject = new TextObject();
            textObject.text = content + linkUrl + subContent;
            weiboMessage.mediaObject = textObject;
        }

        // 2. 初始化从第三方到微博的消息请求
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        // 用于唯一标识一个请求的值
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面
        mShareApi.sendRequest((Activity) context, request);
    }

    /**
     * A valid saved session skips authorization; otherwise the activity is told to authorize
     * first.
     */
    private void shareToWeibo(Context context, boolean shareBitmap) {
        if (mAccessToken.isSessionValid()) {
            callAuthAndResponseAct(context, false, shareBitmap);
        } else {
            callAuthAndResponseAct(context, true, shareBitmap);
        }
    }

    private void callAuthAndResponseAct(Context context, boolean needAuth, boolean shareBitmap) {
        // The auth choice and the bitmap mode travel as the boolean extras needAuth and
        // shareBitmap.
        Intent intent = new Intent(context, SinaAuthAndResponseAct.class);
        intent.putExtra("needAuth", needAuth);
        intent.putExtra("shareBitmap", shareBitmap);
        context.startActivity(intent);
    }

    /**
     * Forwards the activity result to the SSO handler; it does nothing if authorizeClientSso has
     * not run.
     */
    void authorizeCallBack (int requestCode, int resultCode, Intent data) {
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    public IWeiboShareAPI getWeiboShareApi() {
        return mShareApi;
    }
}
