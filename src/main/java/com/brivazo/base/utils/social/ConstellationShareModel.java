/*
 * Builds a share card view and signals completion once three pictures are loaded asynchronously.
 * init inflates the layout and sizes the card and image area from the screen width. setData
 * fetches the logo twice and requests a QR code for the link. The first logo bitmap is cropped to
 * fill a rounded rectangle as the card background. The second is clipped to a circle and rotated
 * as the avatar. Each success sets a ready flag and calls checkComplete, which calls notifyComlete
 * only when all three flags are set; any reported failure calls notifyFailed.
 */
package com.brivazo.base.utils.social;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixronex.image.ImageRequestUtils;
import com.ixronex.utils.ScreenTools;
import com.brivazo.base.R;
import com.brivazo.base.view.RotateTextView;
import com.brivazo.mgshare.QRCodeImageRequest;

public class ConstellationShareModel extends ShareModel {

    private ImageView mConstellationImage;
    private RelativeLayout mShareLy;
    private ImageView mQRCodeImage;
    private RotateTextView mRotateTextView;

    /**
     * Pixel sizes computed once in init and used by setMainCornerImage and getAllHeight.
     */
    private int mImageWidth;
    private int mImageHeight;
    private int mImageMaxHeight;
    private int mImageMinHeight;
    private int mDescLyHeight;

    private Context mCtx;

    private int mViewWidth;

    private boolean mRoundCorner = false;
    /**
     * Set by the three load callbacks in setData; checkComplete waits for all of them.
     */
    private boolean mMainImageReady;

    private boolean mQRCodeReady;
    private boolean mAvatarImageReady;

    public ConstellationShareModel(Context context) {
        super(context);
        init(context);
    }

    public ConstellationShareModel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ConstellationShareModel(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Example at a density where 1dp is 3px on a 1080px screen: view width 842, image width 782.
     * Max height is (int)(842 / 0.664) = 1268, minus 420 and 30, giving 818. Min height 840 is
     * then clamped down to 818.
     */
    private void init(Context context) {

        mCtx = context;

        inflate(context, R.layout.mg_constellation_share_model, this);
        mShareLy = (RelativeLayout) findViewById(R.id.constellation_share_ly);
        mQRCodeImage = (ImageView) findViewById(R.id.constellation_share_qrcode);
        mConstellationImage = (ImageView) findViewById(R.id.constellation_image);
        mRotateTextView = (RotateTextView) findViewById(R.id.message);
        // Tilts the message text to 352 degrees.
        mRotateTextView.setDegrees(352);

        final ScreenTools st = ScreenTools.getInstance(context);

        int screenWidth = st.getScreenWidth();
        mDescLyHeight = st.dp2px(140);

        mViewWidth = (int) (screenWidth * 0.78F);

        mImageWidth = mViewWidth - st.dp2px(10) * 2;

        mImageMinHeight = mDescLyHeight * 2;
        mImageMaxHeight = (int) (mViewWidth / 0.664F)
                - mDescLyHeight - st.dp2px(10);

        if (mImageMinHeight > mImageMaxHeight) {
            mImageMinHeight = mImageMaxHeight;
        }
        mImageHeight = mImageMaxHeight;

        setLayoutParams(new ViewGroup.LayoutParams(mViewWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        int topMargin = st.dp2px(95);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mRotateTextView.getLayoutParams();
        lp.topMargin = topMargin;
    }

    @Override
    public int getAllHeight() {
        // Adds the same 10dp gap that init subtracts when computing the maximum image height.
        return mImageHeight + mDescLyHeight
                + ScreenTools.getInstance(mCtx).dp2px(10);
    }

    @Override
    void setData(ShareBaseData data) {

        // The cast requires a ShareConstellationData; any other ShareBaseData subtype throws
        // ClassCastException here.
        final ShareConstellationData constellationData = ((ShareConstellationData) data);
        if (!TextUtils.isEmpty(constellationData.content)) {
            mRotateTextView.setText(constellationData.content);
        }

        String url = ((ShareConstellationData) data).logo;

        ImageRequestUtils.requestBitmap(mCtx, url,
                new ImageRequestUtils.OnRequestListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {

                        // Casting mCtx to Activity means the view must be built with an Activity
                        // context. When it is finishing, the ready flag stays false, so completion
                        // is never signalled.
                        if (((Activity) mCtx).isFinishing()) {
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



        // Requests the same logo URL a second time; this bitmap becomes the circular avatar.
        ImageRequestUtils.requestBitmap(mCtx, ((ShareConstellationData) data).logo,
                new ImageRequestUtils.OnRequestListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {

                        if (bitmap == null || bitmap.isRecycled()) {
                            notifyFailed();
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

        /*** 请求二维码*/
        QRCodeImageRequest.get( ((ShareConstellationData) data).link, new QRCodeImageRequest.QRcodeCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // A null or recycled QR bitmap fails the whole share, as the image requests do.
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

	/* 设置主图 */
    public void setMainCornerImage(Bitmap bitmap) {
        // Skips drawing until init has produced a positive image size.
        if (mImageHeight <= 0 || mImageWidth <= 0) {
            return;
        }
        if (bitmap == null) {
            findViewById(R.id.food_share_image_load_failed).setVisibility(
                    View.VISIBLE);
            return;
        } else {
            findViewById(R.id.food_share_image_load_failed).setVisibility(
                    View.GONE);

            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();

            if (bitmapWidth <= 0 || bitmapHeight <= 0) {
                return;
            }

            float srcW = bitmapWidth;
            float srcH = bitmapHeight;
            float srcT = 0;
            float srcL = 0;

            // Center-crops to fill. Example: a 1000x2000 bitmap into 782x818 gives wZoomHeight
            // 1564 > 818, so srcT = (1564 - 818) / 2 = 373, scaled by 1000/782 to about 477. The
            // source rectangle then runs from about 477 to about 1523 vertically, trimming equal
            // amounts top and bottom.
            int wZoomHeight = mImageWidth * bitmapHeight / bitmapWidth;

            if (wZoomHeight > mImageHeight) {
                srcT = (wZoomHeight - mImageHeight) / 2.0f;
                srcT = srcT * bitmapWidth / mImageWidth;
                srcH = bitmapHeight - srcT;
            } else {
                // Height-fit branch: scales to the image height and trims equal widths from the
                // left and right instead.
                int hZoomWidth = mImageHeight * bitmapWidth / bitmapHeight;
                srcL = (hZoomWidth - mImageWidth) / 2;
                // 整数运算
                srcL = (int) srcL * bitmapHeight / mImageHeight;
                srcW = bitmapWidth - srcL;
            }

            // The paint colour only supplies an opaque mask. SRC_IN then keeps bitmap pixels only
            // inside the rounded rectangle with 6dp corners.
            final int RADIUS = ScreenTools.getInstance(mCtx).dp2px(6);
            Bitmap resultBitmap = Bitmap.createBitmap(mImageWidth, mImageHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(resultBitmap); // 创建画布
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG); // 抗锯齿
            paint.setAntiAlias(true);
            paint.setColor(Color.RED);
            canvas.drawRoundRect(new RectF(0, 0, mImageWidth, mImageHeight), RADIUS, RADIUS, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, new Rect( (int)srcL, (int)srcT, (int)srcW, (int)srcH), new Rect(0, 0, mImageWidth, mImageHeight), paint);
            mShareLy.setBackgroundDrawable(new BitmapDrawable(mCtx.getResources(), resultBitmap));
        }
    }

    /**
     * Completion needs all three loads to succeed; since each failure calls notifyFailed, a failed
     * load keeps its flag false.
     */
    private void checkComplete() {
        if (mAvatarImageReady && mMainImageReady && mQRCodeReady) {
            notifyComlete();
        }
    }

    /**
     * The circle's side is the shorter bitmap edge. The bitmap is drawn at the origin, so the
     * top-left square is kept rather than the centre. The result is rotated 6 degrees.
     */
    public void setCircleAvatar(Bitmap bitmap) {

        if (bitmap == null) {
            mConstellationImage.setImageBitmap(null);
        } else {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();

            if (bitmapWidth <= 0 || bitmapHeight <= 0) {
                return;
            }

            int circleWidth = bitmapWidth;
            if (bitmapWidth > bitmapHeight) {
                circleWidth = bitmapHeight;
            }

            Bitmap resultBitmap = Bitmap.createBitmap(circleWidth, circleWidth, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(resultBitmap); // 创建画布
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG); // 抗锯齿
            paint.setAntiAlias(true);
            paint.setColor(Color.RED);
            canvas.drawCircle(circleWidth / 2, circleWidth / 2, circleWidth / 2, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, 0, 0, paint);

            mConstellationImage.setImageBitmap(rotaingImageView(6, resultBitmap));

        }

    }

    /**
     * 旋转图片
     *
     * @param angle
     * @param bitmap
     * @return Bitmap
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();
        // Passing a rotation matrix to createBitmap produces a bitmap sized to the rotated bounds,
        // so corners are not cut off.
        matrix.postRotate(angle);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }

    /**
     * Draws the QR bitmap, then scales the canvas about its centre so the 22dp marker drawn at the
     * centre ends up one fifth of the QR width. Example: 500px QR and 66px marker give scale
     * 1.515, a marker about 100px wide. Returns null if drawing throws.
     */
    public Bitmap addQRCodeLogo(Context ctx, Bitmap orginBitmap) {

        Bitmap marker = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.qrcode_share_logo);
        int markerWidth = ScreenTools.getInstance(ctx).dp2px(22);
        int markerHeight = ScreenTools.getInstance(ctx).dp2px(22);

        // 获取原二维码图片的宽高
        int orginWidth = orginBitmap.getWidth();
        int orginHeight = orginBitmap.getHeight();
        float scaleSize = ((orginWidth * 1.0f) / 5.0f) / markerWidth;

        Bitmap bmp = Bitmap.createBitmap(orginWidth, orginHeight, Bitmap.Config.ARGB_8888);
        Paint paint = null;
        Canvas canvas = null;
        try {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            canvas = new Canvas(bmp);
            canvas.drawBitmap(orginBitmap, 0, 0, paint);
            canvas.scale( scaleSize, scaleSize,orginWidth / 2 ,orginHeight / 2);
            canvas.drawBitmap(marker, (orginWidth - markerWidth) / 2, (orginHeight - markerHeight) / 2, paint);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            bmp = null;
            e.printStackTrace();
        }

        return bmp;
    }
}
