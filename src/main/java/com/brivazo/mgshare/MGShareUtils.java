/*
 * Static entry point that turns share requests into ShareParams, gets a ShareStrategy from
 * ShareStrategyFactory, starts it, and relays results back to the caller. The text overloads all
 * lead into share(Activity, ShareParams, listener). That method fills in the default image, hands
 * the static callback to the strategy and records the target. The bitmap overload uses the
 * factory's bitmap variant instead. The listener, callback, default image and last target are
 * static state shared by every share, so results reach whichever listener and target were set
 * last. Strategies report back through notifyShareResultByCallback.
 */
package com.brivazo.mgshare;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.brivazo.mgshare.sharestrategy.ShareStrategy;
import com.brivazo.mgshare.sharestrategy.ShareStrategyFactory;
import com.brivazo.mgshare.sharestrategy.shareparams.ShareParams;
import com.brivazo.mgshare.sharestrategy.shareparams.SystemShareParams;

/**
 * Description : 封装业务的入口
 */
public class MGShareUtils {

    public interface Callback {
        /**
         * 分享成功
         */
        void sendSuccess();

        /**
         * 分享失败
         */
        void sendFailure(String error);
    }

    /**
     * Handed to each strategy built on the ShareParams path, which calls sendSuccess or
     * sendFailure on it; the bitmap path does not pass it on.
     */
    public static Callback callback;

    // 默认一张专门用于分享的初始图片
    private static String sDefaultImgUrl = "http://cdn.example/pic/default_share_120x120.png";

    /**
     * Target of the last share started through share(Activity, ShareParams, ...) or the bitmap
     * share. It stays set afterwards and is read by notifyShareResultByCallback.
     */
    private static String sShareTarget = "";
    /**
     * Receives every result through notifyShareResultByCallback. The share methods overwrite it
     * only when given a non-null listener, so passing null keeps the previous one.
     */
    private static MGShareManager.ShareResultListerner sListener;

    public static void setCallback(Callback mCallback) {
        callback = mCallback;
    }

    /**
     * 外部使用的入口
     */
    @Deprecated
    public static void share(Activity act, String targetType, String title, String content, String thumbImage, String targetUrl) {
        // Reuses whatever listener is already stored and passes null as the logo.
        share(act,
                targetType,
                title,
                content,
                null,
                thumbImage,
                targetUrl,
                sListener);
    }

    /**
     * 特殊的封装，这里直接传NULL
     */
    public static void share(Activity act, String targetType, String title, String content, String thumbImage, String targetUrl, MGShareManager.ShareResultListerner listerner) {
        share(act,
                targetType,
                title,
                content,
                null,
                thumbImage,
                targetUrl,
                listerner);
    }

    /**
     * 对外统一调用这个接口
     *
     * @param act        发起share操作的Activity
     * @param targetType 分享的类型，或者围绕业务建立的分享
     * @param title      分享的标题
     * @param content    分享的内容描述
     * @param logoUrl    分享的logo图片地址
     * @param thumbImage 分享的缩略图地址
     * @param targetUrl  分享的外链地址
     */
    public static void share(Activity act, String targetType, String title, String content, String logoUrl, String thumbImage, String targetUrl, MGShareManager.ShareResultListerner listerner) {
        // A null targetType throws NullPointerException inside buildParams, because a switch on a
        // null String does.
        ShareParams params = buildParams(targetType, title, content, logoUrl, thumbImage, targetUrl);
        share(act, params, listerner);
    }

    /**
     * 这个方法专门对外，用于分享指定的Bitmap
     */
    public static void share(Activity act, String targetType, Bitmap bitmap, MGShareManager.ShareResultListerner listerner) {
        if (listerner != null) {
            sListener = listerner;
        }
        // The bitmap path does not throw for an unsupported type; it reports code 3 to the
        // listener, and no Callback is attached to the strategy.
        sShareTarget = targetType;
        ShareStrategy strategy = ShareStrategyFactory.createStrategy(targetType, bitmap, act);
        if (strategy != null) {
            strategy.shareBitmap(bitmap, act);
        } else {
            notifyShareResultByCallback(3, "不支持该类型的分享", targetType);
        }
    }

    /**
     * 通过系统Intent分享
     *
     * @param act
     * @param targetType
     * @param title
     * @param thumb
     * @param targetUrl
     * @param packageName
     * @param appName
     * @param listerner
     */
    public static void shareByIntent(Activity act, String targetType, String title, String thumb, String targetUrl, String packageName, String appName, MGShareManager.ShareResultListerner listerner) {
        shareByIntent(act, targetType, title, null, thumb, targetUrl, packageName, appName, listerner);
    }

    public static void shareByIntent(Activity act, String targetType, String title, String content, String thumb, String targetUrl, String packageName, String appName, MGShareManager.ShareResultListerner listerner) {
        share(act, buildSystemParams(targetType, title, content, thumb, targetUrl, packageName, appName), listerner);
    }

    /**
     * 构建系统分享参数
     */
    private static SystemShareParams buildSystemParams(String targetType, String title, String content, String image, String webUrl, String packageName, String appName) {
        // The image argument fills the logo position, and the thumbnail position is null.
        return new SystemShareParams(title, content, image, null, webUrl, packageName, appName);
    }


    /**
     * share的核心实现逻辑，这里通过工厂方法，获取特定的Strategy
     * Strategy获取后，就各司其职，各自完成分享操作
     */
    public static void share(Activity activity, ShareParams params, MGShareManager.ShareResultListerner listerner) {
        if (listerner != null) {
            sListener = listerner;
        }

        // buildParams always returns an object, so a null here comes only from a caller passing
        // params directly.
        if (params == null) {
            throw new IllegalArgumentException("---params is not nullable, maybe targetType is not supported---");
        }

        // Mutates the caller's params so every strategy gets an image URL, falling back to
        // sDefaultImgUrl when it is empty.
        if (TextUtils.isEmpty(params.imgUrl)) {
            params.imgUrl = sDefaultImgUrl;
        }

        // Null or unlisted targets give a null strategy, which becomes an exception rather than a
        // listener report; the system target with plain ShareParams throws inside the factory.
        ShareStrategy shareStrategy = ShareStrategyFactory.createStrategy(params, activity);
        if (shareStrategy == null) {
            throw new IllegalArgumentException("--targetType=" + params.target + " is not supported, maybe MGShareManager.SHARE_TARGET_SYSTEM is suitable");
        } else {
            // The callback and sShareTarget are both set before share starts, so they are in place
            // when the strategy later reports.
            shareStrategy.setCallback(callback);
            sShareTarget = params.target;
            shareStrategy.share(activity);
        }
    }

    /**
     * 构建分享所需参数
     * 带有默认分享参数的分享类型处理
     *
     * @param targetType 不同的分享目标
     * @param title      分享的标题
     * @param content    分享的内容
     * @param logo       Logo地址
     * @param thumb      缩略图地址
     * @param targetUrl  分享的外链地址
     */
    private static ShareParams buildParams(String targetType, String title, String content, String logo, String thumb, String targetUrl) {
        ShareParams params = null;
        // The four listed targets become SystemShareParams with a fixed package name and the
        // target as app name. Every other target, such as qq or sinaWB, gets plain ShareParams and
        // is resolved by the factory.
        switch (targetType) {
            case "twitter":
            case "facebook":
            case "pinterest":
            case "instagram":
                params = new SystemShareParams(title, content, logo, thumb, targetUrl, buildPackageName(targetType), buildAppName(targetType));
                break;
            default:
                params = new ShareParams(targetType, title, content, logo, thumb, targetUrl);
        }
        return params;
    }

    /**
     * 默认的应用名即分享类型
     */
    private static String buildAppName(String targetType) {
        return targetType;
    }

    /**
     * 根据特定的分享类型，构建制定的默认包名
     */
    private static String buildPackageName(String targetType) {
        // Unlisted types fall back to the empty string, but buildParams only calls this for the
        // four cases listed here.
        String packageName = "";
        switch (targetType) {
            case "twitter":
                packageName = "com.twitter.android";
                break;
            case "facebook":
                packageName = "com.facebook.katana";
                break;
            case "pinterest":
                packageName = "com.pinterest";
                break;
            case "instagram":
                packageName = "com.instagram.android";
                break;
        }
        return packageName;
    }

    /**
     * Package-private, unlike setCallback; it can replace the listener or clear it with null.
     */
    static void setListener(MGShareManager.ShareResultListerner listener) {
        sListener = listener;
    }

    /**
     * 供外部注册默认分享图片
     *
     * @param imgUrl
     */
    public static void setDefaultImgUrl(String imgUrl) {
        // Empty or null input is ignored, so the default image is never blanked.
        if (!TextUtils.isEmpty(imgUrl)) {
            sDefaultImgUrl = imgUrl;
        }
    }

    /**
     * 分享结果返回接口
     */
    public static void notifyShareResultByCallback(int resultCode, String resultMsg, String appName) {
        // With no listener registered, the result is dropped. When the last recorded target is
        // weixinFriend or weixinFriendQuan, the listener gets that target instead of appName. For
        // example, a sinaWB share reports the strategy's appName, while a weixinFriend share
        // reports "weixinFriend".
        if (sListener != null) {
            if (!TextUtils.isEmpty(sShareTarget) && (sShareTarget.equals("weixinFriend") || sShareTarget.equals("weixinFriendQuan"))) {
                sListener.onResult(resultCode, resultMsg, sShareTarget);
            } else {
                sListener.onResult(resultCode, resultMsg, appName);
            }

        }
    }

    /**
     * Clears only the listener; the static callback and sShareTarget stay as they were.
     */
    public static void unRegisterListener() {
        sListener = null;
    }


}
