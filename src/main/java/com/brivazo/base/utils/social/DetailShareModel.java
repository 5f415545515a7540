/*
 * Builds a share card view showing an item's title, a "by" user name, a price, a main image and a
 * QR code, all sized from the screen width. Each constructor runs init, which inflates the layout
 * and fixes the card width and the image's height range. setData then sizes the image and starts
 * two asynchronous loads: the main image, rounded or plain per setNeedRoundCorner, and the QR
 * code. Each success sets its ready flag and calls checkComplete, which calls notifyComlete once
 * both are set; a failure calls notifyFailed. getSelfBitmap swaps the tip text and description
 * background while the base class produces the bitmap, then restores them.
 */
package com.brivazo.base.utils.social;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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
import com.brivazo.mgshare.QRCodeImageRequest;

/**
 * @Description 分享详情页view
 */
public class DetailShareModel extends ShareModel {

    private Context mCtx;
    private TextView mShareTitle;   //分享标题，即宝贝的title
    private TextView mUserName;     //用户名称
    private TextView mPrice;        //宝贝价格
    private ImageView mShareImage;  //分享图片
    private ImageView mQRCodeImage; //二维码图片
    private RelativeLayout mDescLy;
    private int mViewWidth;     //view的宽度，即图片的宽度
    /**
     * Stays 0 until setImageWidthHeight accepts a size, so getAllHeight then counts only the
     * description area, even though init gave the image slot the maximum height.
     */
    private int mImageHeight;   //分享图片的高度
    private int mImageMaxHeight;//分享图片的最大高度
    private int mImageMinHeight;//分享图片的最小高度
    private int mDescLyHeight;  //详情部分区域的高度
    private TextView mTips;       //底部文案提示
    /**
     * Widest the single-line tip may measure in getSelfBitmap before the small-screen wording is
     * used; it is the view width less 120dp.
     */
    private int mTipsMaxWidth;

    private boolean mRoundCorner;   //是否需要圆角
    /**
     * Set only by the success callbacks and never cleared in this class; checkComplete needs both
     * flags.
     */
    private boolean mMainImageReady; //判断原图是否处理完毕
    private boolean mQRCodeReady;    //判断二维码是否生成完毕


    public DetailShareModel(Context context) {
        super(context);
        init(context);
    }

    public DetailShareModel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public DetailShareModel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mCtx = context;
        inflate(mCtx, R.layout.mg_detail_share_model, this);
        mShareTitle = (TextView) findViewById(R.id.detail_share_title);
        mUserName = (TextView) findViewById(R.id.detail_share_user_name);
        mPrice = (TextView) findViewById(R.id.detail_share_price);
        mShareImage = (ImageView) findViewById(R.id.detail_share_image);
        mQRCodeImage = (ImageView) findViewById(R.id.detail_share_qrcode);
        mDescLy = (RelativeLayout) findViewById(R.id.detail_share_desc_layout);
        mTips = (TextView) findViewById(R.id.detail_share_tips);

        int screenWidth = ScreenTools.getInstance(mCtx).getScreenWidth();
        ScreenTools.getInstance(mCtx).getScreenHeight();
        ScreenTools.getInstance(mCtx).getStatusBarHeight();

        mDescLyHeight = ScreenTools.getInstance(mCtx).dp2px(105);
        // The card is 78% of the screen width, truncated; a 1080 px screen gives (int) 842.4 =
        // 842.
        mViewWidth = (int) (screenWidth * 0.78f);
        // The minimum image height is twice the description height. The maximum keeps the whole
        // card at a width/height ratio of 0.664, less the description area. With width 842 and
        // dp2px(105) = 315, the maximum is (int)(842 / 0.664) = 1268 minus 315 = 953, and the
        // minimum is 630.
        mImageMinHeight = mDescLyHeight * 2;
        //除去底部区域的高度，不能超过这个限制
        mImageMaxHeight = (int)(mViewWidth / 0.664f) - mDescLyHeight;

        // On short aspect ratios the minimum could pass the maximum, so it is lowered to the
        // maximum; the clamp in setImageWidthHeight then stays within one consistent range.
        if (mImageMinHeight > mImageMaxHeight) {
            mImageMinHeight = mImageMaxHeight;
        }

        this.setLayoutParams(new ViewGroup.LayoutParams(mViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        //设置默认的图片大小
        mShareImage.getLayoutParams().width = mViewWidth;
        mShareImage.getLayoutParams().height = mImageMaxHeight;

        mDescLy.getLayoutParams().width = mViewWidth;

        // User name and price are each capped at half of the width left after 14dp.
        int maxTextWidth = (mViewWidth - ScreenTools.getInstance(mCtx).dp2px(14)) / 2;
        mUserName.setMaxWidth(maxTextWidth);
        mPrice.setMaxWidth(maxTextWidth);

        mTipsMaxWidth = mViewWidth - ScreenTools.getInstance(mCtx).dp2px(120);
    }

    /**
     * 设置图片的宽高
     *
     * @param w
     * @param h
     */
    public void setImageWidthHeight(int w, int h) {

        // Unknown or invalid sizes leave mImageHeight as it was, possibly still 0.
        if (w <= 0 || h <= 0) {
            return;
        }

        // This is the height the image would have at full card width with its aspect ratio kept,
        // multiplied in int before dividing. For example, 800x1200 at width 842 gives 1263, which
        // the clamp below cuts to 953 with the limits from init.
        int height = mViewWidth * h / w;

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
        return mImageHeight + mDescLyHeight;
    }

    /**
     * 是否需要圆角图片
     *
     * @param roundCorner
     */
    public void setNeedRoundCorner(boolean roundCorner) {
        // Read only in setData to choose the rounded or plain image path, so it must be set before
        // setData.
        mRoundCorner = roundCorner;
    }

    public void setData(String title, String userName, String price) {

    }

    @Override
    public void setData(ShareBaseData data) {

        // The data must be a ShareDetailData, or the cast throws ClassCastException.
        ShareDetailData detailData = (ShareDetailData) data;
        // 设置图片大小
        setImageWidthHeight(detailData.imgWidth, detailData.imgHeight);

        if (!TextUtils.isEmpty(detailData.content)) {
            mShareTitle.setText(detailData.content.replaceAll("\\n", " "));
        }

        mUserName.setText("by " + detailData.userName);
        // Every ".00" in the price is replaced by a space, so "99.00" shows as "99 "; other prices
        // are shown as given.
        if (!TextUtils.isEmpty(detailData.price)) {
            //截取掉小数点后面多余的两位数
            mPrice.setText(detailData.price.replace(".00", " "));
        }

        // 原图设置是否是圆角图片
        if (mRoundCorner) {
            // The two requests differ only in whether setCornerImage or setImage handles the
            // bitmap.
            ImageRequestUtils.requestBitmap(mCtx, detailData.imgUrl, new ImageRequestUtils.OnRequestListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    // mCtx must be an Activity or this cast throws. A result that arrives while
                    // the Activity is finishing is dropped without setting the flag, so
                    // notifyComlete is never reached.
                    if (!((Activity) mCtx).isFinishing()) {
                        setCornerImage(bitmap);
                        mMainImageReady = true;
                        checkComplete();
                    }
                }

                @Override
                public void onFailed() {
                    // A failure sets no flag, so this request cannot lead to notifyComlete.
                    notifyFailed();
                }
            });
        } else {
            ImageRequestUtils.requestBitmap(mCtx, detailData.imgUrl, new ImageRequestUtils.OnRequestListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    if (!((Activity) mCtx).isFinishing()) {
                        setImage(bitmap);
                        mMainImageReady = true;
                        checkComplete();
                    }
                }

                @Override
                public void onFailed() {
                    notifyFailed();
                }
            });
        }

        // The QR code is requested from the link alongside the image. Unlike the image callbacks
        // it does not check isFinishing, and a null or recycled bitmap is treated as a failure.
        QRCodeImageRequest.get(detailData.linkUrl, new QRCodeImageRequest.QRcodeCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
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

    @Override
    public void setImage(Bitmap bitmap) {

        // A null bitmap clears the image and shows the load-failed view. The caller still marks
        // the main image ready, so the card can complete with the placeholder.
        if (bitmap == null) {
            mShareImage.setImageBitmap(null);
            View loadFailedView = findViewById(R.id.detail_share_image_load_failed);
            loadFailedView.setVisibility(View.VISIBLE);
        } else {
            View loadFailedView = findViewById(R.id.detail_share_image_load_failed);
            loadFailedView.setVisibility(View.GONE);
            mShareImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void setCornerImage(Bitmap bitmap) {
        if (bitmap == null) {
            mShareImage.setImageBitmap(null);
            View loadFailedView = findViewById(R.id.detail_share_image_load_failed);
            loadFailedView.setVisibility(View.VISIBLE);
        } else {
            View loadFailedView = findViewById(R.id.detail_share_image_load_failed);
            loadFailedView.setVisibility(View.GONE);

            // If setData had no usable size, the bitmap's own size sets the height here.
            if (mImageHeight <= 0) {
                setImageWidthHeight(bitmap.getWidth(), bitmap.getHeight());
            }
            float bitmapWidth = bitmap.getWidth();
            float bitmapHeight = bitmap.getHeight();
            float w = mViewWidth;
            float h = mImageHeight;

            if (bitmapWidth <= 0 || bitmapHeight <= 0) {
                return;
            }
            // 定位图片的中心部分，及往内收缩
            float sw = 0, sh = 0;
            // This is a centre crop. If the bitmap scaled to width w is taller than h, sh is the
            // excess per side in bitmap pixels and the source rows run from sh to height minus sh;
            // otherwise sw trims the width the same way. For example, 800x1200 into 842x953 gives
            // 1263 > 953, so sh = 155 * 800 / 842 ≈ 147.3. The source rows then run from 147 to
            // 1052, and 800:905 matches 842:953.
            if (w * bitmapHeight / bitmapWidth > h) {
                sh = (w * bitmapHeight / bitmapWidth - h) / 2 * bitmapWidth / w;
                bitmapHeight = bitmapHeight - sh;
            } else {
                sw = (h * bitmapWidth / bitmapHeight - w) / 2 * bitmapHeight / h;
                bitmapWidth = bitmapWidth - sw;
            }

            // The mask is one radius taller than the image, so its bottom rounded corners fall
            // outside the image bitmap and only the top corners end up rounded.
            int rectRadius = ScreenTools.getInstance(mCtx).dp2px(10);
            //透明图片
            Bitmap canvasBitmap = Bitmap.createBitmap(mViewWidth, mImageHeight + rectRadius, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(canvasBitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            paint.setAntiAlias(true);
            paint.setColor(Color.RED);
            //圆角矩形框
            RectF rect = new RectF(0, 0, mViewWidth, mImageHeight + rectRadius);
            canvas.drawRoundRect(rect, rectRadius, rectRadius, paint);

            // With DST_IN, drawing the mask after the image keeps the image only where the mask is
            // opaque, so the image must be drawn first.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

            //画出图片的中心部分
            Bitmap centerSkewBitmap = Bitmap.createBitmap(mViewWidth, mImageHeight, Bitmap.Config.ARGB_8888);
            Canvas cCanvas = new Canvas(centerSkewBitmap);
            cCanvas.drawBitmap(bitmap, new Rect((int) sw, (int) sh, (int) bitmapWidth, (int) bitmapHeight),
                    new Rect(0, 0, mViewWidth, mImageHeight), null);
            cCanvas.drawBitmap(canvasBitmap, 0, 0, paint);

            //释放掉不再使用的遮罩bitmap
            canvasBitmap.recycle();
            mShareImage.setImageBitmap(centerSkewBitmap);
        }
    }

    @Override
    public Bitmap getSelfBitmap() {

        // The white background and the long-click wording exist only while super.getSelfBitmap
        // runs; both are restored afterwards, so the order of these steps matters.
        mDescLy.setBackgroundColor(Color.parseColor("#ffffff"));
        mTips.setText(R.string.long_click_to_look_detail);
        //测量text的宽度，适配小屏幕
        mTips.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // The text is measured unconstrained, which gives its single-line width; if that exceeds
        // mTipsMaxWidth, the small-screen wording is used instead.
        if (mTips.getMeasuredWidth() > mTipsMaxWidth) {
            //小屏幕的情况下字数让长按处于换行状态
            mTips.setText(R.string.long_click_to_look_detail_small_screen);

        }

        Bitmap bitmap = super.getSelfBitmap();

        mTips.setText(R.string.to_look_detail);
        mDescLy.setBackgroundResource(R.drawable.detail_share_model_desc_ly_bg);

        return bitmap;
    }

    /**
     * Whichever of the two callbacks finishes last triggers the notification.
     */
    private void checkComplete() {
        if (mMainImageReady && mQRCodeReady) {
            notifyComlete();
        }
    }
}
