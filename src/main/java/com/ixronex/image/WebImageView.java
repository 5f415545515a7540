/*
 * Shows network or local images in an ImageView by handing each request to Picasso. Every public
 * setter ends in the private setImageUri, which records the transformation, sizes, callback, code
 * type and priority in fields and then rewrites the URL. Addresses with an MLS key get a size
 * suffix through getUrlMatchResult, and other addresses go through PictUrlHandler when
 * PicConfigProvider has a config. A request is sent only while the view is attached:
 * onAttachedToWindow replays the stored request or resource, and onDetachedFromWindow cancels the
 * request and clears the bitmap. A static listener receives network load times, and setAspectRatio
 * switches measuring to a fixed ratio.
 */
package com.ixronex.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixronex.image.Builder.Builder;
import com.ixronex.image.PictSelStra.ImageCalculateUtils;
import com.ixronex.image.PictSelStra.PictUrlHandler;
import com.ixronex.image.PictSelStra.PictUrlParse;
import com.ixronex.image.transformation.CircleTransformation;
import com.ixronex.image.transformation.RoundTransformation;
import com.norsavex.PicConfigProvider;
import com.facebook.imagepipeline.animated.base.AnimatedDrawable;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoHelper;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支持显示网络图片 脏功能也有点多
 * <p>
 * setImageUri 方法为网络请求核心方法
 * <p>
 * 与之相关的类为  PictUrlHandler 用于生成 最终的 url
 */

public class WebImageView extends ImageView {
    /**
     * The key ends in _W_H, two numbers of up to five digits that getMLSMatchResult reads as the
     * original width and height. Every other segment is alphanumeric, so splitting the part before
     * the first dot on "_" gives exactly four pieces, and the numbers are at indices 2 and 3.
     */
    private static final String MLS_URL_REX = "/[a-zA-Z0-9]{1,10}/_o/[a-zA-Z0-9]{2}/[a-zA-Z0-9]{2}/[a-zA-Z0-9]{28}_[0-9]{1,5}_[0-9]{1,5}.[a-zA-Z0-9]{1,10}.(jpg|jpeg|png|webp|gif)";
    /**
     * Compiled once and shared by every call. Pattern can be shared across threads, and each call
     * makes its own Matcher.
     */
    static final Pattern pattern = Pattern.compile(MLS_URL_REX);

    /**
     * 用于依据 高度 获取 以高度为基准的 长度 匹配的URL 及 对应的长宽
     */
    @Deprecated
    public static MatchResult getUrlMatchHeightResult(Context context, String url, int height) {
        // A width of -1 with a real height chooses the branch that derives the width from the
        // height and the original ratio.
        return getUrlMatchResult(context, url, -1, height, ImageCalculateUtils.ImageCodeType.Adapt);
    }

    /**
     * 用于依据 宽度 获取 以宽度度为基准的 高度 匹配的URL 及 对应的长宽
     * 以宽取高
     */
    @Deprecated
    public static MatchResult getUrlMatchWidthResult(Context context, String url, int width) {
        // 999 is the marker for a height still to be found, so the height is derived from the
        // width and the original ratio.
        return getUrlMatchResult(context, url, width, 999, ImageCalculateUtils.ImageCodeType.Adapt);
    }

    /**
     * 用于依据 高度 获取 以高度为基准的 长度 匹配的URL 及 对应的长宽
     */
    @Deprecated
    public static MatchResult getUrlMatchHeightResult(Context context, String url, int height, ImageCalculateUtils.ImageCodeType code) {
        return getUrlMatchResult(context, url, -1, height, code);
    }

    /**
     * 用于依据 宽度 获取 以宽度度为基准的 高度 匹配的URL 及 对应的长宽
     * 以宽取高
     */
    @Deprecated
    public static MatchResult getUrlMatchWidthResult(Context context, String url, int width, ImageCalculateUtils.ImageCodeType code) {
        return getUrlMatchResult(context, url, width, 999, code);
    }


    // 匹配 MLS KEY
    public static String matchMLSKey(String imageUrl) {
        // imageUrl must not be null. find searches anywhere in the string, so the key can sit
        // behind any host or prefix. The first match is returned, or null if there is none.
        Matcher matcher = pattern.matcher(imageUrl);
        String result = null;

        if (matcher.find())
            result = matcher.group(0);

        return result;
    }

    // 匹配 MLS 类型的图片地址
    private static MatchResult getMLSMatchResult(Context context, String url, int width, int height, ImageCalculateUtils.ImageCodeType code, String mlsKey) {
        MatchResult result = new MatchResult();

        // Everything after the first occurrence of the key, such as a query or an earlier suffix,
        // is cut off, so the base URL ends with the key.
        String machtUrl = url.split(mlsKey)[0] + mlsKey;
        result.setMatchUrl(machtUrl);

        if (TextUtils.isEmpty(mlsKey) || TextUtils.isEmpty(mlsKey)) {
            return result;
        }

        // For example, a key "/p1/_o/ab/cd/<28 chars>_640_960..." cut at its first dot and split
        // on "_" gives ["/p1/", "o/ab/cd/<28 chars>", "640", "960"].
        String[] brkeys = mlsKey.split("\\.")[0].split("_");
        if (brkeys == null || brkeys.length != 4) {
            return result;
        }
        int matchW;
        int matchH;
        // If either number is not all digits, both sizes become 0 and the size suffix below is
        // skipped.
        if (TextUtils.isDigitsOnly(brkeys[2]) && TextUtils.isDigitsOnly(brkeys[3])) {
            int oriWidth = Integer.valueOf(brkeys[2]);
            int oriHeight = Integer.valueOf(brkeys[3]);
            // With an original size of 640x960, width 320 and height 999 give 320x480. Width -1
            // and height 300 give 200x300, because 640/960*300 is 200. Any other combination keeps
            // 640x960.
            if (width > 0 && height == 999) {
                matchW = width;
                matchH = Double.valueOf((double) oriHeight / (double) oriWidth * width).intValue();
            } else if (width > 0 && height != 999) {
                matchW = width;
                matchH = height;
            } else if (width < 0 && height > 0 && height != 999) {
                matchW = Double.valueOf(((double) oriWidth / (double) oriHeight) * height).intValue();
                matchH = height;
            } else {
                // 一切未知
                matchW = oriWidth;
                matchH = oriHeight;
            }
        } else {
            matchW = 0;
            matchH = 0;
        }

        result.setMatchWidth(matchW);
        result.setMatchHeight(matchH);

        // A thumbnail suffix is built only when both sizes are positive. Otherwise the result
        // keeps the base URL cut at the key.
        if (matchW > 0 && matchH > 0) {
            machtUrl = ImageCalculateUtils.generateThumbSuffix(machtUrl
                    , code
                    , String.valueOf(matchW)
                    , String.valueOf(matchH)
                    , false);
        }
        result.setMatchUrl(machtUrl);
        return result;
    }

    @Deprecated
    public static MatchResult getUrlMatchResult(Context context, String url, int width, int height, ImageCalculateUtils.ImageCodeType code) {

        // 解析URL 数据
        PictUrlParse attr = new PictUrlParse(url);

        MatchResult result = null;

        // 匹配 mls KEY
        String mlsKey = matchMLSKey(url);
        // A URL with an MLS key is sized from the numbers inside the key. Any other URL is sized
        // from what PictUrlParse read.
        if (!TextUtils.isEmpty(mlsKey)) {
            result = getMLSMatchResult(context, url, width, height, code, mlsKey);
        } else {
            int matchW;
            int matchH;

            // 传入 width、  height
            if (width > 0 && height != 999) {
                matchW = width;
                matchH = height;
            } else if (width > 0 && height == 999) {
                matchW = width;
                matchH = Double.valueOf((double) attr.oriHeight / (double) attr.oriWidth * width).intValue();
            } else if (width < 0 && height > 0 && height != 999) {
                matchW = Double.valueOf(((double) attr.oriWidth / (double) attr.oriHeight) * height).intValue();
                matchH = height;
            } else {
                // 一切未知
                matchW = attr.oriWidth;
                matchH = attr.oriHeight;
            }

            result = new MatchResult();
            // Only width and code type reach PictUrlHandler. The matched sizes worked out above
            // are reported in the result but do not shape this URL.
            PictUrlHandler pictUrlHandler = new PictUrlHandler(context, width, code);
            result.setMatchUrl(pictUrlHandler.getCompurl(Uri.parse(url), true).toString());
            result.setMatchWidth(matchW);
            result.setMatchHeight(matchH);
        }

        return result;
    }

    /**
     * Static, so one listener serves every instance, and setting it replaces the previous one.
     */
    static OnLoadFromListener mLoadFromListener;

    public static void setLoadFromListener(OnLoadFromListener listener) {
        mLoadFromListener = listener;
    }


    /**
     * mask of image max width
     */
    private int mWidth = 0;
    /**
     * mask of image max height
     */
    private int mHeight = 0;

    static public enum RoundType {
        RoundAll,
        RoundTop,
        Circle,
        Ring
    }

    /**
     * Shown by Picasso as the placeholder while a request loads.
     */
    private Drawable mDefaultDrawable;
    /**
     * -1 means no resource is pending. setImageResource sets it so that onAttachedToWindow can
     * apply the resource again, and setImageUri clears it.
     */
    private int mRes = -1;
    /**
     * Holds the request URI after rewriting. onAttachedToWindow replays it, the load listener
     * reports it, and getMatchUrl returns it.
     */
    private Uri mUri;

    /**
     * Turned on by setAspectRatio. onMeasure then sizes the height from the width.
     */
    private boolean isWidthFixMode = false;
    private boolean skipPlaceHolder = false;
    private int mRatioWidth = 0;
    private int mRatioHeight = 0;

    private int mImageWidth = 1;
    private int mImageHeight = 1;
    private boolean mMatchValid = false;

    /**
     * Delegates with null attrs, so the view has no XML attributes.
     */
    public WebImageView(Context context) {
        this(context, null);
    }

    public WebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultDrawable(Drawable drawable) {
        mDefaultDrawable = drawable;
    }

    public void setDefaultResId(int res) {
        mDefaultDrawable = getResources().getDrawable(res);
    }

    /**
     * These fields keep the last request's settings so onAttachedToWindow can send it again with
     * the same options.
     */
    private Transformation mTransformation;
    /**
     * Gates every network request: setImageUri only stores state until this is true.
     */
    private boolean mIsAttachedToWindow;
    boolean mNeedResize;
    Callback mCallback;

    /**
     * ImageQuality
     */
    private ImageCalculateUtils.ImageCodeType mCodeType;

    /**
     * setImageUrl
     *
     * @param url imageUrl
     */
    public void setImageUrl(String url) {
        // A width of 0 skips the MLS rewrite, because neither size is positive, and is passed to
        // PictUrlHandler as given.
        setImageUrl(url, 0);
    }

    /**
     * setImageUrl
     * Adapt
     *
     * @param url   imageUrl
     * @param width IW
     */
    public void setImageUrl(String url, int width) {
        setImageUrl(url, width, ImageCalculateUtils.ImageCodeType.Adapt);
    }

    /**
     * setImageUrl
     *
     * @param url       imageUrl
     * @param width     IW
     * @param codeType  CodeType
     */
    public void setImageUrl(String url, int width, ImageCalculateUtils.ImageCodeType codeType) {
        // An empty URL cancels any pending request and clears the image. An exception from parsing
        // or loading is printed and not rethrown.
        try {
            if (TextUtils.isEmpty(url)) {
                setNullUrl();
            } else {
                setImageUri(Uri.parse(url), null, null, false, width, 0, codeType, Picasso.Priority.NORMAL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void  setImageUrl(String url, Transformation transformation) {
        try {
            if (TextUtils.isEmpty(url)) {
                setNullUrl();
            } else {
                setImageUri(Uri.parse(url), transformation, null, false, 0, 0, ImageCalculateUtils.ImageCodeType.Adapt, Picasso.Priority.NORMAL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setImageUrl(String url, Transformation transformation, boolean resize, int width, int height) {
        try {
            if (TextUtils.isEmpty(url)) {
                setNullUrl();
            } else {
                setImageUri(Uri.parse(url), transformation, null, resize, width, height, ImageCalculateUtils.ImageCodeType.Adapt, Picasso.Priority.NORMAL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setImageUrl(String url, Transformation transformation, Callback callback) {
        try {
            if (TextUtils.isEmpty(url)) {
                setNullUrl();
            } else {
                setImageUri(Uri.parse(url), transformation, callback, false, 0, 0, ImageCalculateUtils.ImageCodeType.Adapt, Picasso.Priority.NORMAL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setResizeImageUrl(String url, int width, int height) {
        try {
            if (TextUtils.isEmpty(url)) {
                setNullUrl();
            } else {
                setImageUri(Uri.parse(url), null, null, true, width, height, ImageCalculateUtils.ImageCodeType.Adapt, Picasso.Priority.NORMAL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setResizeImageUrl(String url, int width) {
        try {
            if (TextUtils.isEmpty(url)) {
                setNullUrl();
            } else {
                // Height 999 lets the MLS rewrite derive the height. The resize check in
                // setImageUri skips any size of 999, so here only the URL, and not Picasso, fixes
                // the size.
                setImageUri(Uri.parse(url), null, null, true, width, 999, ImageCalculateUtils.ImageCodeType.Adapt, Picasso.Priority.NORMAL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setCircleImage
     *
     * @param url      url
     * @param callback Callback
     * @param resize   boolean
     * @param width    width
     * @param height   height
     */
    public void setCircleImageUrl(String url, Callback callback, boolean resize, int width, int height) {
        // Unlike setImageUrl, an empty URL returns at once and leaves the current image and any
        // pending request alone.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        CircleTransformation transformation = new CircleTransformation();
        try {

            setImageUri(Uri.parse(url), transformation, callback, resize, width, height, ImageCalculateUtils.ImageCodeType.Adapt, Picasso.Priority.NORMAL);
        } catch (Exception e) {
            // A failure is reported only through the callback's onError and is not printed.
            if (callback != null) {
                callback.onError();
            }
        }
    }

    public void setCircleImageUrl(String url) {
        // The layout sizes are used as the resize. A negative value such as MATCH_PARENT is not
        // resized later on.
        if (getLayoutParams() != null) {
            setCircleImageUrl(url, null, true, getLayoutParams().width, getLayoutParams().height);
        } else {
            setCircleImageUrl(url, null, false, 0, 0);
        }
    }

    /**
     * 设置圆形
     */
    public void setCircleImageUrl(String url, Callback callback) {
        if (getLayoutParams() != null) {
            setCircleImageUrl(url, callback, true, getLayoutParams().width, getLayoutParams().height);
        } else {
            setCircleImageUrl(url, callback, false, 0, 0);
        }
    }

    public void setRoundTopCornerImageUrl(String url, int roundSize
            , boolean resize, int width, int height) {
        RoundTransformation transformation = new RoundTransformation(
                roundSize, true
                , true, false
                , false);

        setImageUrl(url, transformation, resize, width, height);
    }

    public void setRoundTopCornerImageUrl(String url, int roundSize) {
        if (getLayoutParams() != null) {
            setRoundTopCornerImageUrl(url, roundSize, true,
                    getLayoutParams().width, getLayoutParams().height);
        } else {
            setRoundTopCornerImageUrl(url, roundSize, false, 0, 0);
        }
    }

    /**
     * 设置切四角
     */
    public void setRoundCornerImageUrl(String url, int roundSize) {
        if (getLayoutParams() != null) {
            setRoundCornerImageUrl(url, roundSize, true, getLayoutParams().width, getLayoutParams().height);
        } else {
            setRoundCornerImageUrl(url, roundSize, false, 0, 0);
        }
    }

    /**
     * 设置切四角
     *
     * @param url       url
     * @param roundSize corner radius
     * @param resize    boolean
     * @param width     width
     * @param height    height
     */
    public void setRoundCornerImageUrl(String url, int roundSize, boolean resize, int width, int height) {
        setImageUrl(url, new RoundTransformation(roundSize), resize, width, height);

    }

    /**
     * Every field is stored before the URI is checked or the attach state is tested. This lets
     * onAttachedToWindow replay the request with the same options even when the view was detached
     * at the time of the call.
     */
    private void setImageUri(Uri uri, Transformation transformation, Callback callback, boolean resize, int width, int height, ImageCalculateUtils.ImageCodeType codeType, Picasso.Priority mPriority) {
        // Clearing the resource stops onAttachedToWindow from putting an earlier setImageResource
        // back over this URL.
        mRes = -1;
        this.mTransformation = transformation;
        this.mNeedResize = resize;
        // The width and height as the caller gave them are stored here, before the substitution
        // below. A replay therefore starts again from the same sizes.
        this.mWidth = width;
        this.mHeight = height;
        this.mCallback = callback;
        this.mCodeType = codeType;
        this.mPriority = mPriority;

        // A null or empty URI does nothing: the current image stays and mUri keeps its value.
        if (uri != null && !TextUtils.isEmpty(uri.toString())) {

            String matchKey = matchMLSKey(uri.toString());
            // The MLS rewrite runs only when a size is given. A missing height is sent as 999 and a
            // missing width as -1, so either is derived from the key's ratio.
            if (!TextUtils.isEmpty(matchKey) && (width > 0 || height > 0)) {
                String matchUrl = uri.toString().split(matchKey)[0] + matchKey;
                // 未指定的高按 999 处理，未指定的宽按 -1 处理
                if (width <= 0) {
                    width = -1;
                }
                if (height <= 0) {
                    height = 999;
                }
                // The shortened URL still holds the key, so getUrlMatchResult takes its MLS
                // branch. For example, width 0 and height 300 are sent as -1 and 300, and the
                // width is derived.
                uri = Uri.parse(getUrlMatchResult(
                        getContext()
                        , matchUrl
                        , width
                        , height
                        , codeType
                ).getMatchUrl());
            } else if (PicConfigProvider.getInstance().getPicConfig() != null) {
                PictUrlHandler pictUrlHandler = new PictUrlHandler(getContext(), width, codeType);
                uri = pictUrlHandler.getCompurl(uri, true);
            }

            mUri = uri;

            // When detached, the request is not sent. onAttachedToWindow sends it later from the
            // stored fields.
            if (mIsAttachedToWindow) {
                // The start time is kept per view, so a newer request resets the time that
                // setImageDrawable measures from.
                mStartReq = System.currentTimeMillis();
                RequestCreator creator = Picasso.with(getContext()).load(mUri)
                        .tag(getContext());
                if (mDefaultDrawable != null) {
                    creator = creator.placeholder(mDefaultDrawable);
                }

                if (mTransformation != null) {
                    creator = creator.transform(mTransformation);
                }

                // width and height are the values after the substitution; a 999 marker skips the
                // resize. Negative layout param sizes such as MATCH_PARENT
                // skip the resize.
                if (mNeedResize && width > 0 && height > 0 && width != 999 && height != 999) {
                    // Picasso's centerCrop needs a target size, which is why it is applied only
                    // together with resize.
                    creator.resize(width, height).centerCrop();
                }

                if (mPriority != null) {
                    creator.priority(mPriority);
                }
                // Picasso cancels any earlier request for this same view target before starting
                // this one, so only the newest load reaches the view.
                creator.into(this, mCallback);
            }
        }
    }

    public void setImagePath(String path) {
        setImagePath(path, null, false, 0, 0);
    }

    public void setImagePath(String path, int width, int height) {
        setImagePath(path, null, true, width, height);
    }

    public void setImagePath(String path, Transformation transformation, boolean resize, int width, int height) {
        this.mTransformation = transformation;

        // path must not be null, because new File throws on null. The file URI is then handled by
        // setImageUri like any other.
        Uri uri = Uri.fromFile(new File(path));

        if (uri != null) {

            setImageUri(uri, mTransformation, null, resize, width, height, ImageCalculateUtils.ImageCodeType.Adapt, Picasso.Priority.NORMAL);
        }
    }

    @Override
    public void setImageResource(int resId) {
        // Cancels the pending network load so a late result cannot replace this resource. mUri is
        // set to null so that attaching does not load the URL again.
        Picasso.with(getContext()).cancelRequest(this);
        super.setImageResource(resId);
        mRes = resId;
        mUri = null;
    }

    public void onAttachedToWindow() {
        mIsAttachedToWindow = true;
        // The stored URI is already rewritten and goes through setImageUri again with the original
        // sizes. The Uri.EMPTY set by setNullUrl passes this null check, but setImageUri ignores
        // it because its string is empty.
        if (mUri != null) {
            setImageUri(mUri, mTransformation, mCallback, mNeedResize, mWidth, mHeight, mCodeType, mPriority);
        }

        // setImageUri clears mRes and setImageResource clears mUri, so at most one of these two
        // steps runs.
        if (mRes != -1) {
            setImageResource(mRes);
        }

        super.onAttachedToWindow();
    }

    @Deprecated
    public int getMatchImageWidth() {
        return mImageWidth;
    }

    @Deprecated
    public int getMatchImageHeight() {
        return mImageHeight;
    }

    @Deprecated
    public String getMatchUrl() {
        return mUri == null ? "" : mUri.toString();
    }

    @Deprecated
    public boolean isMatchValid() {
        return mMatchValid;
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancels the request and drops the bitmap while keeping mUri, so attaching again loads
        // the image once more.
        Picasso.with(getContext()).cancelRequest(this);
        mIsAttachedToWindow = false;
        setImageBitmap(null);
        super.onDetachedFromWindow();
    }

    /**
     * if url is null/empty cancel request
     */
    private void setNullUrl() {
        Picasso.with(getContext()).cancelRequest(this);
        // Uri.EMPTY is used rather than null, so getMatchUrl returns an empty string.
        mUri = Uri.EMPTY;
        setImageBitmap(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In ratio mode the height spec is ignored and the height comes only from the width and
        // the ratio.
        if (isWidthFixMode) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // mRatioWidth and mRatioHeight hold the ratio from setAspectRatio. A 3:4 ratio at width
            // 300 gives 400; a zero mRatioWidth gives height 0.
            int heigh = mRatioWidth > 0 ? width * mRatioHeight / mRatioWidth : 0;

            setMeasuredDimension(width, heigh);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private long mStartReq;
    private Picasso.Priority mPriority = Picasso.Priority.NORMAL;

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);

        // Only Picasso drawables that came from the network are reported, so loads from memory or
        // disk stay silent. The time reported runs from the last request start in setImageUri.
        if (mLoadFromListener != null && PicassoHelper.isPicassoDrawable(drawable)) {
            Picasso.LoadedFrom from = PicassoHelper.getLoadedFrom(drawable);
            if (Picasso.LoadedFrom.NETWORK == from) {
                if (mUri != null) {
                    mLoadFromListener.loadFrom(mUri.toString(), System.currentTimeMillis() - mStartReq);
                }
            }
        }

        // Animated images from the Facebook image pipeline start playing as soon as they are set.
        if (drawable instanceof AnimatedDrawable) {
            ((AnimatedDrawable) drawable).start();
        }
    }

    public void setAspectRatio(int w, int h) {
        // Ratios that are not positive are ignored and any earlier ratio stays in force. No method
        // here turns ratio mode off.
        if (w > 0 && h > 0) {
            isWidthFixMode = true;
            mRatioWidth = w;
            mRatioHeight = h;
        }
    }

    public void setSkipPlaceHolder(boolean skip) {
        skipPlaceHolder = skip;
    }

    /**
     * Called with the final request URL and the milliseconds from request start until the network
     * image was set.
     */
    public interface OnLoadFromListener {
        public void loadFrom(String url, long ms);
    }

    public void setImagePath(String path, Builder builder) {
        // An empty path is ignored and the current image stays.
        if (!TextUtils.isEmpty(path)) {
            Uri uri = Uri.fromFile(new File(path));
            if (uri != null) {
                setImageUri(uri, builder);
            }
        }
    }

    public void setImageUrl(String url, Builder builder) {
        if (TextUtils.isEmpty(url)) {
            setNullUrl();
        } else {
            setImageUri(Uri.parse(url), builder);
        }
    }

    /**
     * A null builder loads with default settings: no transformation or callback, no resize, Adapt
     * code type and NORMAL priority.
     */
    public void setImageUri(Uri uri, Builder builder) {
        // check
        if (builder == null) {
            setImageUri(uri, null, null, false, 0, 0, ImageCalculateUtils.ImageCodeType.Adapt, Picasso.Priority.NORMAL);
            return;
        }

        boolean resize = false;
        Transformation transformation = builder.getTransfromation();
        // Resize is on when the builder gives both sizes. It is also on when only a transformation
        // is given, and then the layout sizes are passed to the builder before the builder's sizes
        // are read below.
        if (builder.getWidth() > 0 && builder.getHeight() > 0) {
            resize = true;
        } else if (builder.getTransfromation() != null) {
            resize = true;
            if (getLayoutParams() != null) {
                builder.resize(getLayoutParams().width,
                        getLayoutParams().height);
            }

        }

        setImageUri(uri, transformation, builder.getCallback(), resize, builder.getWidth(), builder.getHeight(), builder.getCodeType(), builder.getPriority());
    }

    /**
     * A plain holder for the rewritten URL and the width and height worked out for it.
     */
    public static class MatchResult {
        private int matchHeight;
        private int matchWidth;
        private String matchUrl;

        public int getMatchHeight() {
            return matchHeight;
        }

        public void setMatchHeight(int matchHeight) {
            this.matchHeight = matchHeight;
        }

        public int getMatchWidth() {
            return matchWidth;
        }

        public void setMatchWidth(int matchWidth) {
            this.matchWidth = matchWidth;
        }

        public String getMatchUrl() {
            return matchUrl;
        }

        public void setMatchUrl(String matchUrl) {
            this.matchUrl = matchUrl;
        }
    }
}
