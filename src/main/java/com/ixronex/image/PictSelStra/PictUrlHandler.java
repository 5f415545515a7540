/*
 * Maps an image URI to the URL of a smaller server-scaled variant that suits a target width and
 * crop mode. Whenever a check fails or anything throws, it hands back the URI it was given. The
 * public path, getCompurl, filters by configured image domains and a whitelist and may swap in a
 * debug host. It then parses the URL with PictUrlParse, asks the shared PictStrategy for candidate
 * sizes, and prefers a candidate Picasso already holds before building the closest one. Some paths
 * overwrite mWidth and mHeight, so later calls on the same instance see the changed values, and
 * the static lruCache is shared by every instance.
 */
package com.ixronex.image.PictSelStra;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.WindowManager;

import com.ixronex.image.data.PicConfig;
import com.ixronex.image.data.PicSubConfig;
import com.norsavex.CacheDecorateFactory;
import com.norsavex.PicConfigProvider;
import com.squareup.picasso.NetStatusUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoHelper;

import java.util.Iterator;

/**
 * Description: 根据画布大小,拿到最合适的小图
 */

public class PictUrlHandler {

    /**
     * Created on first write and filled only while there is no network; maps a built small-image
     * URL to the same URL with the backup item's quality. sizeOf is not overridden, so the limit
     * of 102400 counts entries.
     */
    public static LruCache<String, String> lruCache;
    /**
     * Baseline density for changePost: the screen's densityDpi is divided by this, so 480 dpi
     * gives a factor of 1.5.
     */
    static final int DefaultDpi = 320;
    public static final int DefaultWidth = -1;
    public static final int DefaultHeight = -1;
    Context mContext;
    PicSubConfig mPicSubConfig;
    PicConfig mPicConfig;

    int mWidth;
    int mHeight;
    ImageCalculateUtils.ImageCodeType mCropType;

    public PictUrlHandler(Context context, int width) {
        this(context, width, ImageCalculateUtils.ImageCodeType.Adapt);
    }

    public PictUrlHandler(Context context, int width, ImageCalculateUtils.ImageCodeType cropType) {
        mWidth = width;
        mContext = context;
        mCropType = cropType;
        mPicConfig = PicConfigProvider.getInstance().getPicConfig();
        mPicSubConfig = PicConfigProvider.getInstance().getPicSubConfig();
        // Adapt fixes the height at 999, the value the suffix uses for width-only scaling; Crop
        // makes the size square; any other crop type leaves mHeight at 0.
        if (ImageCalculateUtils.ImageCodeType.Adapt == mCropType) {
            mHeight = 999;
        } else if (ImageCalculateUtils.ImageCodeType.Crop == mCropType) {
            mHeight = mWidth;
        }
    }

    /**
     * 如果是debug开发模式,则替换Url
     */
    private String getDebugCDNUrl(String url) {
        String debugUrl = url;
        // Applies only while the Picasso instance is in debugging mode; otherwise the URL comes
        // back unchanged.
        if (Picasso.with(mContext).isDebugging() && !TextUtils.isEmpty(debugUrl)) {
            if (mPicSubConfig != null && mPicSubConfig.domain != null && !TextUtils.isEmpty(mPicSubConfig.debugUrl)) {
                for (String domain : mPicSubConfig.domain) {
                    if (debugUrl.contains(domain)) {
                        // split reads the domain as a regular expression and keeps the last piece,
                        // so for prefix + domain + /a/b.jpg the result is debugUrl + /a/b.jpg;
                        // only the first listed domain that matches is used.
                        String[] urls = debugUrl.split(domain);
                        debugUrl = mPicSubConfig.debugUrl + urls[urls.length - 1];
                        break;
                    }
                }

            }
        }

        return debugUrl;
    }

    /**
     * picasso中包装调用的方法
     */
    public Uri getCompurl(Uri uriOri, boolean SupportAvoidBigPic) {
        return getCompUrlWithWidth(uriOri, SupportAvoidBigPic);
    }

    /**
     * 判断原图是否过大,防止OOM
     */
    public static boolean protectOOM(Context context, String url) {
        PictUrlParse pictUrlParse = new PictUrlParse(url);
        String oriPath = pictUrlParse.oriPath;
        // URLs that fail to parse are not judged and pass as true, as do URLs that already carry a
        // small-image suffix.
        if (!pictUrlParse.isValid()) {
            return true;
        }
        if (pictUrlParse.ifOnlyOriPath) {
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            int picWidth = pictUrlParse.oriWidth;
            int picHeight = pictUrlParse.oriHeight;
            // Refuses originals larger than 2.25 times the screen area: on a 1080x1920 screen the
            // limit is 1620 * 2880 = 4,665,600 pixels, so a 3000x2000 original (6,000,000) returns
            // false.
            if (picWidth * picHeight > ((double) width) * 1.5d
                    * ((double) height) * 1.5d) {
                return false;
            }
        }
        return true;
    }

    private boolean isPicDomain(String orgPicUrl) {
        if (mPicSubConfig == null || mPicSubConfig.domain == null) return false;

        boolean isPicDomain = false;
        for (String str : mPicSubConfig.domain) {
            // Plain substring test, so a configured domain matches wherever it appears in the URL,
            // path and query included.
            if (orgPicUrl.contains(str)) {
                //匹配上了,我们就去处理
                isPicDomain = true;
                break;
            }
        }
        return isPicDomain;
    }

    /**
     * 按宽度匹配最合适的小图url
     */
    private Uri getCompUrlWithWidth(Uri orgUri, boolean SupportAvoidBigPic) {
        try {
            String orgPicUrl;
            if (mPicSubConfig == null || orgUri == null || TextUtils.isEmpty(orgUri.toString())) {
                return orgUri;
            }
            orgPicUrl = orgUri.toString();

            if (!isPicDomain(orgPicUrl)) {
                return orgUri;
            }

            // Checked before the debug-host swap, so whitelisted URLs keep their real host; this
            // branch runs only when the caller passes true.
            if (SupportAvoidBigPic && mPicSubConfig.whiteList != null) {
                boolean isMuarPic = false;
                for (String str : mPicSubConfig.whiteList) {
                    if (orgPicUrl.contains(str)) {
                        isMuarPic = true;
                        break;
                    }
                }
                //白名单中的图片去掉参数后直接返回
                if (isMuarPic) {
                    String[] split = orgPicUrl.split("\\?");
                    // Only a URL with exactly one '?' loses its query; with none or several the
                    // full string is returned.
                    if (split.length == 2) {
                        return Uri.parse(split[0]);
                    }
                    return Uri.parse(orgPicUrl);
                }
            }

            /**
             * 切换到debug的cdn地址
             **/
            orgPicUrl = getDebugCDNUrl(orgPicUrl);

            //用来解析url
            PictUrlParse pictUrlParse = new PictUrlParse(orgPicUrl);

            //当是不规则图片odd(仅有OriPath的图)时，规则图片strategy入参的宽度
            if (!"gif".equals(pictUrlParse.oriFormat)) {
                // With no requested width, a non-gif URL without size suffix that is wider than
                // 500 px lends its own width, which then stays in mWidth for later calls on this
                // instance.
                if (pictUrlParse.ifOnlyOriPath && mWidth <= 0 && pictUrlParse.oriWidth > 500) {
                    mWidth = pictUrlParse.oriWidth;
                }
            }

            // From here on, every early return hands back the caller's URI, not the debug-host
            // string.
            if (mWidth <= 0 || PictStrategy.instance().getPreConfig() == null)
                return orgUri;

            //不规则图半路返回
            String oriPath = pictUrlParse.oriPath;
            if (!pictUrlParse.isValid()) {
                return orgUri;
            }

            /**
             * 通过规则图
             * */
            //加个key 图片请求的地方过来是PictUrlHandler
            PictUrlPost.PictUrlPostKey key = new PictUrlPost.PictUrlPostKey(mWidth + "x" + mHeight + "." + mCropType);

            PictStrategy.instance().setNetworkType(NetStatusUtil.getCurrentNetType(mContext));

            PictStrategy.MatchPictResult matchPictResult = PictStrategy.instance().getMatchPict(key, false);
            if (!matchPictResult.isValid()) {
                return orgUri;
            }

            // Every format except gif ends up as webp: jpg, png and webp take the first branch and
            // any unknown format the last.
            boolean supportWebP = "png".equals(pictUrlParse.oriFormat) | "webp".equals(pictUrlParse.oriFormat);
            boolean isJPEOrPNG = "jpg".equals(pictUrlParse.oriFormat) | supportWebP;
            boolean isGif = "gif".equals(pictUrlParse.oriFormat);

            String subFormat = isJPEOrPNG ? "webp" : isGif ? "gif" : "webp";

            CacheDecorateFactory.getCacheDecorate(mContext, CacheDecorateFactory.getCurrentCacheType());

            //返回最终图片路径,先看一下内存中是否有图片
            for (PictStrategy.PictConfigItem item : matchPictResult.pictConfigItems) {
                String resultUrl = makeMiniUrl(oriPath, item, subFormat);
                if (PicassoHelper.checkIfCached(Picasso.with(mContext), resultUrl)) {
                    orgUri = Uri.parse(resultUrl);
                    return orgUri;
                }
            }
            //返回最接近的结果,此时图片尚未下载,随后的动作可能默认为网络请求,最小的图模糊程度会变大
            return Uri.parse(makeMiniUrlMayBackup(oriPath,
                    matchPictResult.pictConfigItems.get(matchPictResult.resultIndex),
                    matchPictResult.pictConfigItems.get(matchPictResult.restIndex),
                    subFormat));

        } catch (Throwable e) {
        }

        return orgUri;
    }

    /**
     * 生成Mini的小图，和备份好的小图
     */
    private String makeMiniUrlMayBackup(String oriPath, PictStrategy.PictConfigItem miniItem, PictStrategy.PictConfigItem backUpItem, String subFormat) {
        String format = miniItem.pictUrlPost.format;
        //如果cdn没有给,自己判断格式
        if (TextUtils.isEmpty(subFormat)) {
            subFormat = format;
        }
        if ("webp".equals(subFormat) && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            //4.2以下改用png参数
            subFormat = "png";
        }
        String tailInfo;
        String BackupTailInfo;
        //仅宽度
        if (ImageCalculateUtils.ImageCodeType.Adapt == mCropType) {
            // e.g. compWidth 360, quality 81 and webp give 360x999.<code>.81.webp, where <code> is
            // mCropType.getCodeType(); the other branch gives 360x360.<code>.81.webp.
            tailInfo = miniItem.pictUrlPost.getPictUrlPostKey().compWidth + "x999."
                    + mCropType.getCodeType() + "."
                    + miniItem.pictUrlPost.getQualit() + "."
                    + subFormat;
        } else {
            //宽度+高度
            tailInfo = miniItem.pictUrlPost.getPictUrlPostKey().compWidth + "x"
                    + miniItem.pictUrlPost.getPictUrlPostKey().compWidth + "."
                    + mCropType.getCodeType() + "."
                    + miniItem.pictUrlPost.getQualit() + "."
                    + subFormat;
        }

        //=======  备份机制
        //当前无网络时,记录备份质量的小图
        if (NetStatusUtil.currentNetType == NetStatusUtil.NetworkType.NONE || NetStatusUtil.currentNetType == null) {
            // Offline or unknown network: the backup URL keeps the mini item's width and size
            // shape, swaps in only the backup item's quality, and is stored under the normal URL,
            // which is still what gets returned.
            if (ImageCalculateUtils.ImageCodeType.Adapt == mCropType) {
                BackupTailInfo = miniItem.pictUrlPost.getPictUrlPostKey().compWidth + "x999."
                        + mCropType.getCodeType() + "."
                        + backUpItem.pictUrlPost.getQualit() + "."
                        + subFormat;
            } else {
                //宽度+高度
                BackupTailInfo = miniItem.pictUrlPost.getPictUrlPostKey().compWidth + "x"
                        + miniItem.pictUrlPost.getPictUrlPostKey().compWidth + "."
                        + mCropType.getCodeType() + "."
                        + backUpItem.pictUrlPost.getQualit() + "."
                        + subFormat;
            }
            if (lruCache == null) {
                lruCache = new LruCache<>(1024 * 100);
            }
            lruCache.put(oriPath + "_" + tailInfo, oriPath + "_" + BackupTailInfo);
        }
        return oriPath + "_" + tailInfo;
    }


    /**
     * 重新生成一张小图,追加到原图后面.
     */
    private String makeMiniUrl(String oriPath, PictStrategy.PictConfigItem item, String subFormat) {
        // Builds the same string as the main URL of makeMiniUrlMayBackup without recording a
        // backup, so the cache probe and the final URL share one format.
        String format = item.pictUrlPost.format;
        //如果cdn没有给,自己判断格式
        if (TextUtils.isEmpty(subFormat)){
            subFormat=format;
        }
        if ("webp".equals(subFormat) && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            //4.2以下改用png参数
            subFormat = "png";
        }
        //仅宽度
        if (ImageCalculateUtils.ImageCodeType.Adapt == mCropType) {
            return oriPath + "_" + item.pictUrlPost.getPictUrlPostKey().compWidth + "x999."
                    + mCropType.getCodeType() + "."
                    + item.pictUrlPost.getQualit() + "."
                    + subFormat;
        }
        //宽度+高度
        return oriPath + "_"
                + item.pictUrlPost.getPictUrlPostKey().compWidth + "x"
                + item.pictUrlPost.getPictUrlPostKey().compWidth + "."
                + mCropType.getCodeType() + "."
                + item.pictUrlPost.getQualit() + "."
                + subFormat;
    }

    /**
     * 外部大图按照较小图来自适应返回
     */
    private Uri getCompUrlWithNoWidth(Uri orgUri) {
        // Works from a suffix already in the URL instead of a requested width, matching on that
        // suffix's key; a null URI throws inside the try and null is returned.
        try {
            String orgPicUrl = getDebugCDNUrl(orgUri.toString());
            PictUrlParse pictUrlParse = new PictUrlParse(orgPicUrl);
            if (PictStrategy.instance().getPreConfig() == null) {
                return orgUri;
            }
            if (pictUrlParse.ifOnlyOriPath) {
                return orgUri;
            }
            String oriPath = pictUrlParse.oriPath;
            if (!pictUrlParse.isValid()) {
                return orgUri;
            }

            PictUrlPost orgPictPostPre = pictUrlParse.pictUrlPost.clone();//注意,原文会被修改,必须克隆
            // The clone is reparsed from the suffix text, so it starts from the size written in
            // the URL.
            if (!orgPictPostPre.isPostValid()) {
                return orgUri;
            }

            //自适应时,需要转换宽
            if (orgPictPostPre.getPictUrlPostKey().getCompHeight() != 999
                    && orgPictPostPre.getPictUrlPostKey().getCompHeight() != 9999) {
                // Unequal sides are stored with height 999, so only square keys reach here,
                // 9999x9999 excepted.
                changePost(orgPictPostPre);
            }

            PictStrategy.instance().setNetworkType(NetStatusUtil.getCurrentNetType(mContext));
            PictStrategy.MatchPictResult matchPictResult = PictStrategy.instance().getMatchPict(orgPictPostPre.getPictUrlPostKey(), true);
            if (!matchPictResult.isValid()) {
                return orgUri;
            }

            CacheDecorateFactory.getCacheDecorate(mContext, CacheDecorateFactory.getCurrentCacheType());

            //返回最终图片路径,先看一下内存中是否有图片
            for (PictStrategy.PictConfigItem item : matchPictResult.pictConfigItems) {
                // Probes the memory cache with each candidate's suffix text as written, unlike the
                // width path, which builds a new suffix.
                String resultStr = oriPath + "_" + item.pictUrlPost.OriPostString;
                Uri resultUri = Uri.parse(resultStr);

                if (PicassoHelper.getMemoryCacheBitmap(Picasso.with(mContext), resultStr) != null) {
                    return resultUri;
                }
            }
            //返回最接近的结果,此时图片尚未下载,随后的动作可能默认为网络请求,最小的图模糊程度会变大
            return Uri.parse(oriPath + "_" + matchPictResult.pictConfigItems.get(matchPictResult.resultIndex).pictUrlPost.OriPostString);
        } catch (Throwable throwable) {
        }
        return orgUri;
    }


    //自适应时,转换宽
    void changePost(PictUrlPost orgPictPostPre) {
        //宽高都有值
        if (mWidth > 0 && mHeight > 0) {
            // With the constructor's crop types mHeight is 999 or equals mWidth, so the key
            // becomes W x 999 or W x W.
            orgPictPostPre.getPictUrlPostKey().setWidthAndHeight(mWidth, mHeight);
            return;
        }

        int orgHeight = orgPictPostPre.getPictUrlPostKey().getCompHeight();
        int orgWidth = orgPictPostPre.getPictUrlPostKey().getCompWidth();

        //仅宽度有值
        if (mWidth != PictUrlHandler.DefaultWidth && mHeight == PictUrlHandler.DefaultHeight) {
            // Integer division: width 800 over 400 gives 2, so a 400 height becomes 800 and the
            // key 800x800; a requested width below the original gives 0, which setWidthAndHeight
            // refuses. The result stays in mHeight.
            mHeight = orgHeight * (mWidth / orgWidth);//比例处理
            orgPictPostPre.getPictUrlPostKey().setWidthAndHeight(mHeight, mHeight);
            return;
        }

        //其他情况按照原始大小,适配density,成倍数处理
        double densityRatio = ((double) mContext.getResources().getDisplayMetrics().densityDpi) / DefaultDpi;
        int compWidth = (int) (orgWidth * densityRatio);
        int compHeight = (int) (orgHeight * densityRatio);
        orgPictPostPre.getPictUrlPostKey().setWidthAndHeight(compWidth, compHeight);
    }


}
