/*
 * Maps a share target string to a ShareStrategy, either from full ShareParams or, for image
 * shares, from a bare target. Both methods return null for targets they do not list, and the
 * caller decides what to do: MGShareUtils throws on the ShareParams path and reports code 3 on the
 * bitmap path. sinaWB strategies come from SinaShareStrategy.getInstance, which
 * SinaAuthAndResponseAct later reads back.
 */
package com.brivazo.mgshare.sharestrategy;

import android.content.Context;
import android.graphics.Bitmap;

import com.brivazo.mgshare.sharestrategy.shareparams.ShareParams;
import com.brivazo.mgshare.sharestrategy.shareparams.SystemShareParams;

/**
 * Description ：分享工厂类
 * 根据不同的分享类型创建不同的分享策略处理器
 */
public class ShareStrategyFactory {

    public static ShareStrategy createStrategy(ShareParams params, Context context) {
        ShareStrategy shareStrategy = null;
        // A null target returns null rather than throwing.
        if (params.target != null) {
            switch (params.target) {
                case "weixinFriend":
                case "weixinFriendQuan":
                    shareStrategy = new WXShareStrategy(params, context);
                    break;
                case "sinaWB":
                    shareStrategy = SinaShareStrategy.getInstance(params, context);
                    break;
                case "qq":
                case "qzone":
                    shareStrategy = new QQShareStrategy(params, context);
                    break;
                case "system":
                    // SystemShareStrategy takes SystemShareParams, so plain ShareParams with the
                    // system target throw here instead of returning null.
                    if (params instanceof SystemShareParams) {
                        shareStrategy = new SystemShareStrategy((SystemShareParams) params, context);
                    } else {
                        throw new IllegalArgumentException("should use SystemShareParams");
                    }
                    break;
            }
        }
        return shareStrategy;
    }

    /**
     * 构建特定的分享Strategy
     * 这里主要用于对单独的图片分享
     *
     * @param targetType 目标分享的类型
     * @param bitmap     目标分享的图片
     * @param context    当前Context
     */
    public static ShareStrategy createStrategy(String targetType, Bitmap bitmap, Context context) {
        ShareStrategy shareStrategy = null;
        ShareParams params = null;
        // Unlike the other method, a null targetType throws NullPointerException from the String
        // switch, and neither qzone nor system is offered for images.
        switch (targetType) {
            case "weixinFriend":
                // Each case builds params holding only the target; the text fields stay null
                // because only the bitmap is shared.
                params = new ShareParams(targetType, null, null, null, null, null);
                shareStrategy = new WXShareStrategy(params, context);
                break;
            case "weixinFriendQuan":
                params = new ShareParams(targetType, null, null, null, null, null);
                shareStrategy = new WXShareStrategy(params, context);
                break;
            case "qq":
                params = new ShareParams(targetType, null, null, null, null, null);
                shareStrategy = new QQShareStrategy(params, context);
                break;
            case "sinaWB":
                params = new ShareParams(targetType, null, null, null, null, null);
                shareStrategy = SinaShareStrategy.getInstance(params, context);
                break;
        }
        return shareStrategy;
    }
}
