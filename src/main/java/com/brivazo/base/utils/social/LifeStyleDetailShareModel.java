/*
 * Builds a fixed-width share card that shows a cropped main image with rounded corners, a circular
 * avatar, a title, a user name and a QR code for a link. init sizes everything from the screen:
 * the card is 78% of the screen width and the image is inset by a white margin on each side.
 * setData then caps the image height so the whole card fits a fixed aspect bound. It starts three
 * asynchronous loads (main image, avatar and QR code). Each successful load sets its own ready
 * flag, and notifyComlete fires once all three flags are set. A failed load calls notifyFailed
 * instead. setNeedRoundCorner only affects the background if it is called before setData.
 */
package com.brivazo.base.utils.social;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.image.ImageRequestUtils;
import com.ixronex.utils.ScreenTools;
import com.brivazo.base.R;
import com.brivazo.base.utils.web.QRCodeUtils;
import com.brivazo.mgshare.QRCodeImageRequest;
import com.brivazo.uikit.textview.MGTextView;

public class LifeStyleDetailShareModel extends ShareModel {
    private ImageView mShareImage, mShareLogo, mShareAvatar, mQRCodeImage;
    private Context mCtx;
    private MGTextView mShareTitle;
    private TextView mUserName;
    /**
     * mDescLy is given the same width as the image, so the description row lines up with the
     * picture above it.
     */
    private RelativeLayout mShareLy, mDescLy;
    private ImageView m1212Banner;
    private boolean mRoundCorner;

    public LifeStyleDetailShareModel(Context ctx) {
        super(ctx);
        init(ctx);
    }

    public LifeStyleDetailShareModel(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public LifeStyleDetailShareModel(Context context, AttributeSet attrs,
            int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context ctx) {
        mCtx = ctx;
        inflate(mCtx, R.layout.mg_lifestyle_detail_share_model, this);
        mShareTitle = (MGTextView) findViewById(R.id.detail_share_title);
        mUserName = (TextView) findViewById(R.id.detail_share_user_name);
        mShareLy = (RelativeLayout) findViewById(R.id.detail_share_image_ly);
        mShareImage = (ImageView) findViewById(R.id.detail_share_image);
        mShareLogo = (ImageView) findViewById(R.id.share_logo_icon);
        mShareAvatar = (ImageView) findViewById(R.id.detail_share_avatar);
        mQRCodeImage = (ImageView) findViewById(R.id.detail_share_qrcode);
        mDescLy = (RelativeLayout) findViewById(R.id.detail_share_desc_layout);
        m1212Banner = (ImageView) findViewById(R.id.detail_share_1212_banner);

        ScreenTools screenTools = ScreenTools.getInstance(mCtx);
        int screenWidth = screenTools.getScreenWidth();
        int screenHeight = screenTools.getScreenHeight();

        // For example, a 1080 px wide screen gives mViewWidth 842, mImageWhiteWidth 21 and
        // mImageWidth 800.
        mViewWidth = (int) (screenWidth * 0.78f);
        mImageWhiteWidth = (int) (screenWidth * 0.02f);
        mImageWidth = mViewWidth - mImageWhiteWidth * 2;
        // This 41%-of-screen cap only applies until setData replaces mImageMaxHeight with a bound
        // derived from the card's total height.
        mImageMinHeight = 0;
        mImageMaxHeight = (int) (screenHeight * 0.41f);
        if (mImageMinHeight > mImageMaxHeight) {
            mImageMinHeight = mImageMaxHeight;
        }

        // isIn1212 comes from the superclass and is read here during construction. In that mode
        // the image block has no bottom padding, and the banner's negative side padding cancels
        // the white inset so the banner spans the full card width.
        if (isIn1212) {
            mShareLy.setPadding(mImageWhiteWidth, mImageWhiteWidth, mImageWhiteWidth, 0);
            m1212Banner.setPadding(-mImageWhiteWidth, 0, -mImageWhiteWidth, 0);
        } else {
            mShareLy.setPadding(mImageWhiteWidth, mImageWhiteWidth, mImageWhiteWidth, mImageWhiteWidth);
        }

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(mViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);

        mShareImage.getLayoutParams().width = mImageWidth;
        mDescLy.getLayoutParams().width = mImageWidth;

        // Leaves room for 72dp of fixed space beside the name (10 + 50 + 12 dp).
        int imageDescMaxWidth = mImageWidth - screenTools.dp2px(10)
                - screenTools.dp2px(50) - screenTools.dp2px(12);
        mUserName.setMaxWidth(imageDescMaxWidth);

        if (isIn1212) {
            mShareLogo.setImageResource(R.drawable.share_logo_1212);
            m1212Banner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scales the source aspect to mViewWidth and then clamps the result. For example, a 400x600
     * source on an 842 px card gives 1263, which is clamped down to mImageMaxHeight. If either
     * dimension is zero or negative, the call does nothing and mImageHeight keeps its old value,
     * which starts at 0.
     */
    public void setImageWidthHeight(int width, int height) {
        if (width > 0 && height > 0) {
            int destHeight = height * mViewWidth / width;

            if (destHeight > mImageMaxHeight) {
                mImageHeight = mImageMaxHeight;
            } else if (destHeight < mImageMinHeight) {
                mImageHeight = mImageMinHeight;
            } else {
                mImageHeight = destHeight;
            }

            mShareImage.getLayoutParams().height = mImageHeight;
        }
    }

    @Override
    public int getAllHeight() {
        // The fixed dp terms here are the same ones setData subtracts when computing
        // mImageMaxHeight, so an image at its maximum height makes this total equal that method's
        // maxHeight.
        int allHeight = 0;
        if (isIn1212) {
            allHeight = mImageWhiteWidth + mImageHeight + ScreenTools.getInstance(mCtx).dp2px(80) +
                    ScreenTools.getInstance(mCtx).dp2px(50) + ScreenTools.getInstance(mCtx).dp2px(25) + m1212BannerHeight;
        } else {
            allHeight = mImageWhiteWidth + mImageHeight + ScreenTools.getInstance(mCtx).dp2px(80) +
                    ScreenTools.getInstance(mCtx).dp2px(50) + ScreenTools.getInstance(mCtx).dp2px(10);
        }
        return allHeight;
    }

    public void setNeedRoundCorner(boolean roundCorner) {
        mRoundCorner = roundCorner;
    }

    /**
     * Each flag is set only by its load's success callback, and checkComplete requires all three.
     */
    private boolean mMainImageReady, mAvatarImageReady, mQRCodeReady;
    private int mViewWidth, mImageWidth, mImageHeight, mImageWhiteWidth;
    private int mImageMaxHeight, mImageMinHeight;
    private int m1212BannerHeight;

    @Override
    void setData(ShareBaseData data) {
        final ShareDetailData datas = (ShareDetailData) data;

        if (!TextUtils.isEmpty(datas.content)) {
            // The regex "\\n" matches newline characters, so a multi-line title is joined with
            // spaces. An empty content string leaves whatever text the layout already holds.
            mShareTitle.setMGText(datas.content.replaceAll("\\n", " "));
        }

        if (!TextUtils.isEmpty(datas.userName)) {
            mUserName.setText(datas.userName);
        }

        // 计算最大尺寸
        ScreenTools screenTools = ScreenTools.getInstance(mCtx);

        // The card height is capped by two ratios, one to the screen height and one to the card
        // width. For example, 1920 px of height and an 842 px width give min(1485, 1493) = 1485.
        int maxHeight = Math.min(screenTools.getScreenHeight() * 1032 / 1334, mViewWidth * 1032 / 582);

        if (isIn1212) {
            // The banner keeps a 750:120 aspect at card width. For example, an 842 px card gives a
            // banner height of 134.
            m1212BannerHeight = (int) (120.0f * mViewWidth / 750.0f);
            ViewGroup.LayoutParams params = m1212Banner.getLayoutParams();
            params.width = mViewWidth;
            params.height = m1212BannerHeight;
            m1212Banner.setLayoutParams(params);

            // The image's maximum height is whatever remains of maxHeight after the top inset, the
            // fixed dp sections and, in 1212 mode, the banner.
            mImageMaxHeight = maxHeight - mImageWhiteWidth - screenTools.dp2px(50) -
                    screenTools.dp2px(80) - screenTools.dp2px(25) - m1212BannerHeight;
        } else {
            mImageMaxHeight = maxHeight - mImageWhiteWidth - screenTools.dp2px(50) -
                    screenTools.dp2px(80) - screenTools.dp2px(10);
        }
        // This must run after mImageMaxHeight is recomputed above, so that the clamp uses the new
        // bound.
        setImageWidthHeight(datas.imgWidth, datas.imgHeight);

        ImageRequestUtils.requestBitmap(mCtx, datas.imgUrl, new ImageRequestUtils.OnRequestListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // If mBreakIfActivityFinish is set and the activity is finishing, the result is
                // dropped, and the ready flag is never set.
                if (mBreakIfActivityFinish && ((Activity) mCtx).isFinishing()) {
                    return;
                }
                setMainCornerImage(bitmap);
                mMainImageReady = true;
                checkComplete();
            }

            @Override
            public void onFailed() {
                notifyFailed();
            }
        });

        if (mRoundCorner) {
            setBackgroundDrawable(mCtx.getResources().getDrawable(R.drawable.detail_share_model_lifestyle_bg));
        } else {
            setBackgroundColor(mCtx.getResources().getColor(R.color.white));
        }

        ImageRequestUtils.requestBitmap(mCtx, datas.avatarUrl, new ImageRequestUtils.OnRequestListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                if (mBreakIfActivityFinish && ((Activity) mCtx).isFinishing()) {
                    return;
                }
                setCircleAvatar(bitmap);
                mAvatarImageReady = true;
                checkComplete();
            }

            @Override
            public void onFailed() {
                notifyFailed();
            }
        });

        QRCodeImageRequest.get(datas.linkUrl,new QRCodeImageRequest.QRcodeCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // A null or recycled QR bitmap counts as a failure, just like the onFailed path of
                // the other two loads.
                if (bitmap == null || bitmap.isRecycled()) {
                    notifyFailed();
                    return;
                }

                bitmap = QRCodeUtils.addQRCodeLogo(mCtx, bitmap);
                mQRCodeImage.setImageBitmap(bitmap);
                mQRCodeReady = true;
                checkComplete();
            }
        });
    }

    /**
     * A null bitmap clears the image, shows the load-failed view and returns before any cropping.
     */
    public void setMainCornerImage(Bitmap bitmap) {
        if (bitmap == null) {
            mShareImage.setImageBitmap(null);
            findViewById(R.id.detail_share_image_load_failed).setVisibility(View.VISIBLE);
            return;
        } else {
            findViewById(R.id.detail_share_image_load_failed).setVisibility(View.GONE);
        }

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // When setData got no usable dimensions, mImageHeight is still 0, so the bitmap's own size
        // is used to size the slot.
        if (mImageHeight <= 0) {
            setImageWidthHeight(bitmapWidth, bitmapHeight);
        }
        if (bitmapWidth <= 0 || bitmapHeight <= 0 || mImageHeight <= 0) {
            return;
        }

        // Center-crops the source to the mImageWidth x mImageHeight aspect. For example, a
        // 500x1000 bitmap into an 800x600 slot scales to a height of 1600, so 312.5 source rows
        // are cut from the top and from the bottom.
        int scaleBitmapHeight = bitmapHeight * mImageWidth / bitmapWidth;
        float extraSrcHeight = 0;
        float extraSrcWidth = 0;
        if (scaleBitmapHeight > mImageHeight) {
            extraSrcHeight = (scaleBitmapHeight - mImageHeight) / 2.0f * bitmapWidth / mImageWidth;
        } else {
            // This branch uses integer division. For example, a 1000x500 bitmap into an 800x600
            // slot gives a scaled width of 1200 and then (1200 - 800) / 2 * 500 / 600 = 166 source
            // columns cut from each side.
            int scaleBitmapWidth = bitmapWidth * mImageHeight / bitmapHeight;
            extraSrcWidth = (scaleBitmapWidth - mImageWidth) / 2 * bitmapHeight / mImageHeight;
        }

        float srcLeft = extraSrcWidth;
        float srcTop = extraSrcHeight;
        float srcRight = bitmapWidth - extraSrcWidth;
        float srcBottom = bitmapHeight - extraSrcHeight;
        int destLeft = 0;
        int destTop = 0;
        int destRight = mImageWidth;
        int destBottom = mImageHeight;
        int corner = ScreenTools.getInstance(mCtx).dp2px(6);
        Bitmap roundBitmap = Bitmap.createBitmap(destRight, destBottom, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setColor(0xffff0000);
        // The red rounded rectangle is only a mask. SRC_IN then draws the bitmap only where the
        // mask is opaque, so the red never shows and the corners stay transparent.
        canvas.drawRoundRect(new RectF(destLeft, destTop, destRight, destBottom),
                corner, corner, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap,
                        new Rect((int) srcLeft, (int) srcTop, (int) srcRight,
                                (int) srcBottom), new Rect(destLeft, destTop,
                                destRight, destBottom), paint);
        mShareImage.setImageBitmap(roundBitmap);
    }

    /**
     * Called after every successful load, so the order in which the three loads finish does not
     * matter.
     */
    private void checkComplete() {
        if (mAvatarImageReady && mMainImageReady && mQRCodeReady) {
            notifyComlete();
        }
    }

    public void setCircleAvatar(Bitmap bitmap) {
        if (bitmap == null) {
            mShareAvatar.setImageBitmap(null);
            return;
        }

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        if (bitmapWidth <= 0 || bitmapHeight <= 0) {
            return;
        }

        // Takes the shorter side as a square. The bitmap is drawn at 0,0, so a 200x300 avatar
        // keeps its top 200 rows.
        if (bitmapWidth > bitmapHeight) {
            bitmapWidth = bitmapHeight;
        } else {
            bitmapHeight = bitmapWidth;
        }

        Bitmap roundBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundBitmap);

        int color = 0xffff0000;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setColor(color);
        // The circle fills the square with a radius of half the side, and SRC_IN clips the avatar
        // to that circle.
        canvas.drawCircle(bitmapWidth / 2, bitmapHeight / 2, bitmapWidth / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);

        mShareAvatar.setImageBitmap(roundBitmap);
    }
}
