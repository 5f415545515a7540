/*
 * Builds a newer user share card with a round avatar, a background image, name, optional
 * certification, follow and fan counts, a share logo, a QR code and the m1212Img banner. It
 * reports completion once all image parts are ready. init sizes the card to 78% of the screen
 * width, with a 270dp background and a banner in a 120:750 ratio. setData fills text directly and
 * drives four image steps, some loaded and some immediate; each sets its own ready flag and calls
 * checkComplete, which calls notifyComlete only when all four are true, while failures call
 * notifyFailed. getSelfBitmap swaps the description background around the base class's capture.
 */
package com.brivazo.base.utils.social;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.image.ImageRequestUtils;
import com.ixronex.utils.ScreenTools;
import com.brivazo.base.R;
import com.brivazo.base.view.RoundImageView;
import com.brivazo.mgshare.QRCodeImageRequest;
import com.brivazo.utils.blur.BlurEffectMaker;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class UserShareNewModel extends ShareModel {
    private Context mCtx;

    private TextView mUserDesc;

    private RelativeLayout mDescLy;

    private ImageView mUserAvatar;
    private boolean mUserAvatarReady;

    private ImageView mQRCodeImage;
    private boolean mQRCodeReady;

    private RoundImageView mBg_BaseInfo;
    private boolean mUserBgReady;

    private TextView mUserName;

    private TextView mFollow;

    private TextView mFans;

    private TextView mCertifiedName;

    private ImageView mShareLogo;
    private boolean mShareLogoReady;

    private ImageView m1212Img;

    private int mImageHeight;
    private int mViewWidth;
    private int m1212BannerHeight;


    public UserShareNewModel(Context context) {
        super(context);
        init(context);
    }

    public UserShareNewModel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserShareNewModel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mCtx = context;
        inflate(mCtx, R.layout.mg_user_share_model_new, this);
        mUserAvatar = (ImageView) findViewById(R.id.user_share_avatar);
        mBg_BaseInfo = (RoundImageView) findViewById(R.id.bg_base_info);
        mUserName = (TextView) findViewById(R.id.user_share_name);
        mCertifiedName = (TextView) findViewById(R.id.certified_name);
        mUserDesc = (TextView) findViewById(R.id.user_share_desc);
        mFollow = (TextView) findViewById(R.id.follow);
        mFans = (TextView) findViewById(R.id.fans);
        mDescLy = (RelativeLayout) findViewById(R.id.user_share_desc_layout);
        mQRCodeImage = (ImageView) findViewById(R.id.user_share_qrcode);
        mShareLogo = (ImageView) findViewById(R.id.user_share_logo);

        m1212Img = (ImageView) findViewById(R.id.user_share_1212_banner);

        // Example: on a 1080px screen mViewWidth is (int) 842.4 = 842, and the banner height is
        // (int) (842*120/750.0) = 134. The float divisor keeps the fraction until the final
        // truncation.
        mViewWidth = (int) (ScreenTools.getInstance(mCtx).getScreenWidth() * 0.78F);

        m1212BannerHeight = (int) (mViewWidth * 120 / 750.0F);
        m1212Img.getLayoutParams().height = m1212BannerHeight;
        m1212Img.getLayoutParams().width = mViewWidth;

        // mImageHeight is also the height of the target bitmap in setRoundCornerImage, so the
        // default background bitmap matches its view's height.
        mImageHeight = ScreenTools.getInstance(mCtx).dp2px(270);
        mBg_BaseInfo.getLayoutParams().height = mImageHeight;
        setLayoutParams(new ViewGroup.LayoutParams(mViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        mDescLy.getLayoutParams().width = mViewWidth;
    }

    @Override
    public int getAllHeight() {
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(widthMeasureSpec, heightMeasureSpec);
        return getMeasuredHeight();
    }

    @Override
    void setData(ShareBaseData data) {
        // isIn1212 comes from the base class. When it is set, the banner is shown and the logo
        // resource swapped; this method only ever makes the banner visible.
        if (isIn1212) {
            m1212Img.setVisibility(VISIBLE);
            mShareLogo.setImageResource(R.drawable.share_logo_1212);
        }
        ShareUserData userData = (ShareUserData) data;
        mUserName.setText(userData.name);
        mUserDesc.setText(userData.desc);
        // Certification text is shown only when non-empty, and GONE removes its space from the
        // layout.
        if (! TextUtils.isEmpty(userData.certified_name)) {
            mCertifiedName.setVisibility(VISIBLE);
            mCertifiedName.setText(userData.certified_name);
        } else {
            mCertifiedName.setVisibility(GONE);
        }
        String follow = String.format(mCtx.getString(R.string.share_user_follow_num_text), userData.follow);
        mFollow.setText(follow);
        // A fans value of -1 marks an unknown count. A fixed literal string is then passed to the
        // format instead of the number.
        boolean unknown = userData.fans == -1;
        String fan = String.format(mCtx.getString(R.string.share_user_fan_num_text), unknown ? "很多很多" : userData.fans);
        mFans.setText(fan);
        ImageRequestUtils.requestBitmap(mCtx, userData.avatar, new ImageRequestUtils.OnRequestListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // When the base class's mBreakIfActivityFinish is set and the Activity is
                // finishing, the result is dropped and mUserAvatarReady stays false. mCtx must be
                // an Activity for the cast.
                if (mBreakIfActivityFinish && ((Activity) mCtx).isFinishing()) {
                    return;
                }
                setImage(bitmap);
                mUserAvatarReady = true;
                checkComplete();
            }

            @Override
            public void onFailed() {
                notifyFailed();
            }
        });

        // With a logo URL, the view is sized to half the given width and height in dp before
        // loading, and a loaded logo gets a left margin of 0. Without a URL, the current logo is
        // kept, its ready flag is set at once and it gets a 10dp left margin.
        if (userData.shareLogo.length() > 0) {
            mShareLogo.getLayoutParams().width = ScreenTools.getInstance().dp2px(userData.shareLogoWidth / 2);
            mShareLogo.getLayoutParams().height = ScreenTools.getInstance().dp2px(userData.shareLogoHeight / 2);

            ImageRequestUtils.requestBitmap(mCtx, userData.shareLogo, new ImageRequestUtils.OnRequestListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    if (mBreakIfActivityFinish && ((Activity) mCtx).isFinishing()) {
                        return;
                    }
                    ((MarginLayoutParams) mShareLogo.getLayoutParams()).leftMargin = 0;
                    mShareLogo.setImageBitmap(bitmap);
                    mShareLogoReady = true;
                    checkComplete();
                }

                @Override
                public void onFailed() {
                    notifyFailed();
                    mShareLogoReady = true;
                }
            });
        } else {
            mShareLogoReady = true;
            ((MarginLayoutParams) mShareLogo.getLayoutParams()).leftMargin = ScreenTools.getInstance().dp2px(10);
        }



        // With no background URL, the bundled default image is decoded and clipped to rounded
        // corners synchronously, and the flag is set at once. Otherwise the loaded image is
        // downsampled, blurred by BlurEffectMaker with 8F and set without the rounded clip.
        if (!TextUtils.isEmpty(userData.backGround)) {
            ImageRequestUtils.requestBitmap(mCtx, userData.backGround, new ImageRequestUtils.OnRequestListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    if (mBreakIfActivityFinish && ((Activity) mCtx).isFinishing()) {
                        return;
                    }
                    // A null bitmap leaves mUserBgReady false and is reported as a failure.
                    if (null == bitmap) {
                        notifyFailed();
                        return;
                    }
                    Bitmap compressBitmap = compressBitmap(bitmap);
                    compressBitmap = BlurEffectMaker.makeBlur(compressBitmap, 8F);
                    mBg_BaseInfo.setImageBitmap(compressBitmap);
                    mUserBgReady = true;
                    checkComplete();
                }

                @Override
                public void onFailed() {
                    notifyFailed();
                }
            });
        } else {
            mUserBgReady = true;
            Bitmap defaultBitmap = BitmapFactory.decodeResource(mCtx.getResources(), R.drawable.share_user_default_bg);
            setRoundCornerImage(defaultBitmap);
        }

        QRCodeImageRequest.get(userData.linkUrl, new QRCodeImageRequest.QRcodeCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                if (null == bitmap || bitmap.isRecycled()) {
                    notifyFailed();
                    return;
                }
                mQRCodeImage.setImageBitmap(bitmap);
                mQRCodeReady = true;
                checkComplete();
            }
        });
    }

    public void setRoundCornerImage(Bitmap source) {
        if (null == source) {
            return;
        }
        // Width and height are checked only to reject empty bitmaps before the target is
        // allocated.
        float w = source.getWidth();
        float h = source.getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        int radius = ScreenTools.getInstance(mCtx).dp2px(6);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Draws a rounded rectangle with 6dp corners over the whole card area. SRC_IN then draws
        // the source only where that shape is opaque, cutting off the corners. The source is drawn
        // at its own pixel size from the top-left, so parts beyond mViewWidth by mImageHeight are
        // clipped and a smaller source leaves transparent margins.
        Bitmap target = Bitmap.createBitmap(mViewWidth, mImageHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        RectF rect = new RectF(0, 0, mViewWidth, mImageHeight);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);
        mBg_BaseInfo.setImageBitmap(target);
    }

    private void checkComplete() {
        // Every part must be ready before completion is reported. Parts that need no loading set
        // their flag directly in setData, so completion then waits only on the loaded images.
        if (mUserAvatarReady && mQRCodeReady && mUserBgReady && mShareLogoReady) {
            notifyComlete();
        }
    }

    @Override
    public void setImage(Bitmap bitmap) {

        if (bitmap == null) {
            mUserAvatar.setImageBitmap(null);
            return;
        }
        // This is the same centered-square crop and circular mask as in the other share card.
        // Example: a 200x300 bitmap gives a 200 square cropped from y 50 and a circle of radius
        // 100.
        int width = Math.min(bitmap.getWidth(), bitmap.getHeight());
        final Bitmap newBitmap =
                Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
                        (bitmap.getHeight() - width) / 2, width, width);
        Bitmap circleBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circleBitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(newBitmap, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        float r = width / 2.0f;
        canvas.drawCircle(r, r, r, paint);
        mUserAvatar.setImageBitmap(circleBitmap);
    }


    @Override
    public Bitmap getSelfBitmap() {
        // White replaces the description's drawable background only while the base class captures
        // the bitmap, and the drawable is restored right after.
        mDescLy.setBackgroundColor(Color.parseColor("#ffffff"));
        Bitmap bitmap = super.getSelfBitmap();
        mDescLy.setBackgroundResource(R.drawable.user_share_model_desc_ly_bg);
        return bitmap;
    }

    private Bitmap compressBitmap(Bitmap bitmap) {
        int wid = bitmap.getWidth();
        // inSampleSize is the integer ratio of bitmap width to screen width, or 1 when the bitmap
        // is not wider. Example: 2500px on a 1080px screen gives 2500/1080 = 2, so decoding halves
        // each dimension, while a 1500px bitmap gives 1 and keeps full size. The bitmap is
        // re-encoded as JPEG at quality 80 and decoded with these options, which also drops any
        // alpha channel.
        int tScaleSize = 1;
        int screenWidth = ScreenTools.getInstance(mCtx).getScreenWidth();
        if (wid > screenWidth) {
            tScaleSize = wid / screenWidth;
        }
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inSampleSize = tScaleSize;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(bais, null, newOpts);
        return bitmap;
    }
}
