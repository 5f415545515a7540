/*
 * Builds a recipe share card view with a title behind a coloured tag, a user name, the logged-in
 * user's avatar cut to a circle, a main image with rounded corners inset from the card edges, and
 * a QR code. init derives the card width, image width and image height range from the screen
 * width. setData sizes the image, fills the text and starts three asynchronous requests for the
 * main image, the avatar and the QR code. Each success sets its ready flag and calls
 * checkComplete, which calls notifyComlete only when all three are set; failures call
 * notifyFailed. setNeedRoundCorner must precede setData and only picks the card background.
 */
package com.brivazo.base.utils.social;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.image.ImageRequestUtils;
import com.ixronex.utils.ScreenTools;
import com.brivazo.base.R;
import com.brivazo.mgshare.QRCodeImageRequest;
import com.brivazo.uikit.textview.MGTextView;
import com.brivazo.user.manager.MGUserManager;

/**
 * @Description 分享美食view
 */
public class FoodShareModel extends ShareModel {

    private Context mCtx;
    private MGTextView mShareTitle; //分享的标题
    private ImageView mShareAvatar; //用户头像图
    private TextView mUserName; //用户名字
    private ImageView mShareImage; //分享图片
    private ImageView mQRCodeImage; //分享二维码
    private RelativeLayout mDescLy;
    private int mViewWidth;
    private TextView mTips;
    private RelativeLayout mShareLy;
    /**
     * This is the drawn image width, the card width less 10dp on each side; height scaling and the
     * rounded bitmap both use it.
     */
    private int mImageWidth;
    /**
     * Stays 0 until setImageWidthHeight accepts a size.
     */
    private int mImageHeight;
    private int mImageMaxHeight;
    private int mImageMinHeight;
    private int mDescLyHeight;
    private boolean mRoundCorner = false;
    private boolean mAvatarImageReady; //判断头像处理是否处理完毕
    private boolean mMainImageReady; //判断原图是否处理完毕
    private boolean mQRCodeReady; //判断二维码是否生成完毕
    private int mTipsMaxWidth;

    public FoodShareModel(Context context) {
        super(context);
        init(context);
    }

    public FoodShareModel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FoodShareModel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mCtx = context;
        inflate(mCtx, R.layout.mg_food_share_model, this);
        mShareTitle = (MGTextView) findViewById(R.id.food_share_title);
        mShareLy = (RelativeLayout) findViewById(R.id.food_share_ly);
        mUserName = (TextView) findViewById(R.id.food_share_user_name);
        mShareImage = (ImageView) findViewById(R.id.food_share_image);
        mShareAvatar = (ImageView) findViewById(R.id.food_share_avatar);
        mQRCodeImage = (ImageView) findViewById(R.id.food_share_qrcode);
        mDescLy = (RelativeLayout) findViewById(R.id.food_share_desc_layout);
        mTips = (TextView) findViewById(R.id.food_share_tips);

        int screenWidth = ScreenTools.getInstance(mCtx).getScreenWidth();

        mDescLyHeight = ScreenTools.getInstance(mCtx).dp2px(140);
        mViewWidth = (int) (screenWidth * 0.78f);
        mImageWidth = mViewWidth - ScreenTools.getInstance(mCtx).dp2px(10) * 2;
        mImageMinHeight = mDescLyHeight * 2;
        // Example: on a 1080 px screen where dp2px multiplies by 3, the width is 842, the image
        // width 782 and the description 420. The maximum is (int)(842 / 0.664) = 1268 minus 420
        // minus 30 = 818, and the minimum is 840.
        mImageMaxHeight = (int) (mViewWidth / 0.664f) - mDescLyHeight - ScreenTools.getInstance(mCtx).dp2px(10);

        // In that example the minimum of 840 passes 818 and is lowered to it, so every accepted
        // size yields a height of 818.
        if (mImageMinHeight > mImageMaxHeight) {
            mImageMinHeight = mImageMaxHeight;
        }

        this.setLayoutParams(new ViewGroup.LayoutParams(mViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        //设置默认的图片大小
        mShareImage.getLayoutParams().width = mViewWidth - ScreenTools.getInstance(mCtx).dp2px(10) * 2;
        // The default slot is 10dp shorter than mImageMaxHeight. After setImageWidthHeight runs,
        // the slot uses mImageHeight instead.
        mShareImage.getLayoutParams().height = mImageMaxHeight - ScreenTools.getInstance(mCtx).dp2px(10);

        mDescLy.getLayoutParams().width = mViewWidth;

        // The user name width excludes the two 10dp insets and another 88dp.
        int maxTextWidth = mViewWidth - ScreenTools.getInstance(mCtx).dp2px(10) * 2 - ScreenTools.getInstance(mCtx).dp2px(88);
        mUserName.setMaxWidth(maxTextWidth);

        mTipsMaxWidth = mViewWidth - ScreenTools.getInstance(mCtx).dp2px(120);
    }

    /**
     * 设置图片的宽高
     *
     * @param w
     * @param h
     */
    public void setImageWidthHeight(int w, int h) {

        if (w <= 0 || h <= 0) {
            return;
        }

        // Scaled against the drawn image width, mImageWidth. 800x1200 gives 1173, clamped to 818
        // in the example above.
        int height = mImageWidth * h / w;

        //图片高度不大于最小高度，也不能超过最大高度
        if (height > mImageMaxHeight) {
            mImageHeight = mImageMaxHeight;
        } else if (height < mImageMinHeight) {
            mImageHeight = mImageMinHeight;
        } else {
            mImageHeight = height;
        }

        mShareImage.getLayoutParams().height = mImageHeight;
    }

    /**
     * 获取整个modle的高度
     *
     * @return
     */
    @Override
    public int getAllHeight() {
        // Adds the same 10dp that init subtracts when computing mImageMaxHeight; the image part is
        // 0 if no size has been accepted yet.
        return mImageHeight + mDescLyHeight + ScreenTools.getInstance(mCtx).dp2px(10);
    }

    /**
     * 是否需要圆角图片
     *
     * @param roundCorner
     */
    public void setNeedRoundCorner(boolean roundCorner) {
        // Only the mShareLy background depends on this flag: a drawable when true, white
        // otherwise. The main image is rounded either way.
        mRoundCorner = roundCorner;
    }

    @Override
    void setData(ShareBaseData data) {

        // The data must be a ShareFoodData, or the cast throws ClassCastException.
        ShareFoodData foodData = (ShareFoodData) data;
        // 设置图片大小
        setImageWidthHeight(foodData.imgWidth, foodData.imgHeight);

        if (!TextUtils.isEmpty(foodData.content)) {
            // 标题前面增加 #菜谱# 标签
            String foodContent = "#菜谱#".concat(foodData.content.replaceAll("\\n", " "));
            // The tag is exactly four characters, so the span from 0 to 4 colours the tag and none
            // of the title.
            SpannableString styledText = new SpannableString(foodContent);
            styledText.setSpan(new ForegroundColorSpan(Color.rgb(255, 87, 119)), 0, 4,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mShareTitle.setText(styledText);
        }

        // A non-empty imgTitle fills the user name slot; otherwise the logged-in user's name from
        // MGUserManager is used.
        if (!TextUtils.isEmpty(foodData.imgTitle)) {
            mUserName.setText(foodData.imgTitle);
        } else {
            mUserName.setText(MGUserManager.getInstance(getContext()).getUname());
        }

        // 设置圆角原图
        ImageRequestUtils.requestBitmap(mCtx, foodData.imgUrl, new ImageRequestUtils.OnRequestListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // mCtx must be an Activity. A result that arrives while the Activity is finishing
                // is dropped without setting the flag.
                if (!((Activity) mCtx).isFinishing()) {
                    setMainCornerImage(bitmap);
                    mMainImageReady = true;
                    checkComplete();
                }
            }

            @Override
            public void onFailed() {
                notifyFailed();
            }
        });

        if (mRoundCorner) {
            mShareLy.setBackgroundDrawable(mCtx.getResources().getDrawable(
                    R.drawable.food_share_model_lifestyle_bg));
        } else {
            mShareLy.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        //设置头像
        String mimg = MGUserManager.getInstance(getContext()).getUserData().getResult().getAvatar();
        // The avatar URL comes from the logged-in user, not from the share data.
        ImageRequestUtils.requestBitmap(mCtx, mimg, new ImageRequestUtils.OnRequestListener() {
            @Override
            public void onSuccess(Bitmap response) {
                if (!((Activity) mCtx).isFinishing()) {
                    setCircleAvatar(response);
                    mAvatarImageReady = true;
                    checkComplete();
                }
            }

            @Override
            public void onFailed() {
                notifyFailed();
            }
        });

        // 设置二维码
        QRCodeImageRequest.get(foodData.link, new QRCodeImageRequest.QRcodeCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // A null or recycled QR bitmap counts as a failure, and its flag stays unset.
                if (bitmap == null || bitmap.isRecycled()) {
                    notifyFailed();
                    return;
                }
                mQRCodeImage.setImageBitmap(bitmap);
                mQRCodeReady = true;
                checkComplete();
            }
        });
    }

    public void setMainCornerImage(Bitmap bitmap) {
        // Without a size from the data the bitmap's own size is used. If still none is accepted,
        // nothing is drawn, yet the caller still marks the main image ready.
        if (mImageHeight <= 0 && bitmap != null) {
            setImageWidthHeight(bitmap.getWidth(), bitmap.getHeight());
        }
        // A zero image width, possible on a very narrow screen, also stops here.
        if (mImageHeight <= 0 || mImageWidth <= 0) {
            return;
        }
        // A null bitmap shows the load-failed view only if a height was already set; otherwise the
        // return above skips it.
        if (bitmap == null) {
            mShareImage.setImageBitmap(null);
            View loadFailedView = findViewById(R.id.food_share_image_load_failed);
            loadFailedView.setVisibility(View.VISIBLE);
        } else {
            View loadFailedView = findViewById(R.id.food_share_image_load_failed);
            loadFailedView.setVisibility(View.GONE);
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();

            float w = mImageWidth;
            float h = mImageHeight;

            if (bitmapWidth <= 0 || bitmapHeight <= 0) {
                return;
            }
            // 定位图片的中心部分，及往内收缩
            float sw = 0, sh = 0;
            // Computed in int, so the fraction is dropped before comparing. For example, 800x1200
            // into 782x818 gives 1173 > 818, so sh = 177.5 * 800 / 782 ≈ 181.6. The source rows
            // then run from 181 to 1018, and 800:837 matches 782:818.
            float scaledHeight = mImageWidth * bitmapHeight / bitmapWidth;
            if (scaledHeight > h) {
                sh = (scaledHeight - h) / 2 * bitmapWidth / w;
                bitmapHeight = (int) (bitmapHeight - sh);
            } else {
                // Every operand here is int, so each division truncates before the result is
                // stored in the float sw.
                sw = (mImageHeight * bitmapWidth / bitmapHeight - mImageWidth) / 2 * bitmapHeight / mImageHeight;
                bitmapWidth = (int) (bitmapWidth - sw);
            }

            // All four corners are rounded with a 6dp radius. The mask is drawn first, and SRC_IN
            // then draws the cropped bitmap only where the mask is opaque.
            int rectRadius = ScreenTools.getInstance(mCtx).dp2px(6);
            Bitmap centerSkewBitmap = Bitmap.createBitmap(mImageWidth, mImageHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(centerSkewBitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            paint.setAntiAlias(true);
            paint.setColor(Color.RED);
            //圆角矩形框
            RectF rect = new RectF(0, 0, mImageWidth, mImageHeight);
            canvas.drawRoundRect(rect, rectRadius, rectRadius, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, new Rect((int) sw, (int) sh, bitmapWidth, bitmapHeight),
                    new Rect(0, 0, mImageWidth, mImageHeight), paint);

            mShareImage.setImageBitmap(centerSkewBitmap);
        }
    }

    private void checkComplete() {
        // A failure in any request leaves its flag unset, so the card never reaches notifyComlete.
        if (mAvatarImageReady && mMainImageReady && mQRCodeReady) {
            notifyComlete();
        }
    }

    /**
     * 圆形用户头像
     *
     * @param bitmap
     */
    public void setCircleAvatar(Bitmap bitmap) {

        // A null bitmap clears the avatar, and the caller still marks it ready.
        if (bitmap == null) {
            mShareAvatar.setImageBitmap(null);
        } else {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (width <= 0 || height <= 0) {
                return;
            }

            // The side is the smaller dimension. The bitmap is drawn unscaled from its top-left
            // corner, so the circle shows the top-left square: 200x300 gives a 200x200 result cut
            // from the top 200 rows.
            if (width > height) {
                width = height;
            }
            Bitmap circleAvatar = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(circleAvatar);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            paint.setAntiAlias(true);
            paint.setColor(Color.RED);

            canvas.drawCircle(width / 2, width / 2, width / 2, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            canvas.drawBitmap(bitmap, 0, 0, paint);
            mShareAvatar.setImageBitmap(circleAvatar);
        }
    }
    /**
     * Returns a new bitmap with src drawn and the logo over its centre. The canvas is scaled about
     * the centre by the src width / 5 / wLogo, so a logo wLogo wide covers a fifth of the width.
     * For example, 500 px with wLogo 66 gives a scale of about 1.52 and a 100 px logo. The logo is
     * positioned as if it were wLogo by hLogo, and any exception while drawing returns null.
     */
    public Bitmap addQRCodeLogo(Context context, Bitmap src) {
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.qrcode_share_logo);
        int wLogo = ScreenTools.getInstance(context).dp2px(22);
        int hLogo = ScreenTools.getInstance(context).dp2px(22);

        int wOriginal = src.getWidth();
        int hOriginal = src.getHeight();
        float scale = wOriginal * 1.0f / 5 / wLogo;
        Bitmap bmp = Bitmap.createBitmap(wOriginal, hOriginal, Bitmap.Config.ARGB_8888);
        try {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            Canvas canvas = new Canvas(bmp);

            canvas.drawBitmap(src, 0, 0, paint);

            canvas.scale(scale, scale, wOriginal/2, hOriginal/2);

            canvas.drawBitmap(logo, (wOriginal - wLogo) / 2, (hOriginal - hLogo) / 2, paint);

            canvas.save(Canvas.ALL_SAVE_FLAG);

            canvas.restore();
        } catch (Exception e) {
            bmp = null;
            e.printStackTrace();
        }

        return bmp;
    }
}
