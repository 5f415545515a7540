/*
 * Builds a fixed-width share card showing a user's round avatar, name, description and a QR code
 * for the user's link, and reports to the base class once both images are in place. Every
 * constructor runs init, which inflates the layout and sizes the card and QR areas from the screen
 * width. setData fills the text at once and starts two asynchronous loads; each success sets its
 * own ready flag and calls checkComplete, which calls notifyComlete only after both flags are
 * true, while failures call notifyFailed. getSelfBitmap swaps backgrounds and tip text around the
 * base class's bitmap capture.
 */
package com.brivazo.base.utils.social;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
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

public class UserShareModel extends ShareModel {
    private Context mCtx;

    private TextView mUserDesc;

    private RelativeLayout mDescLy;

    private ImageView mUserAvatar;
    private boolean mUserAvatarReady;

    private ImageView mQRCodeImage;
    private boolean mQRCodeReady;

    private TextView mUserName;

    private TextView mTips;

    private RelativeLayout mQRCodeLy;

    public UserShareModel(Context context) {
        super(context);
        init(context);
    }

    public UserShareModel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserShareModel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mCtx = context;
        inflate(mCtx, R.layout.mg_user_share_model, this);
        mUserAvatar = (ImageView) findViewById(R.id.user_share_avatar);
        mUserName = (TextView) findViewById(R.id.user_share_name);
        mUserDesc = (TextView) findViewById(R.id.user_share_desc);
        mQRCodeImage = (ImageView) findViewById(R.id.user_share_qrcode);
        mDescLy = (RelativeLayout) findViewById(R.id.user_share_desc_layout);
        mQRCodeLy = (RelativeLayout) findViewById(R.id.user_share_qrcode_ly);
        mTips = (TextView) findViewById(R.id.user_share_tips);

        // Card width is the screen width minus 70dp. The QR box is two thirds of that, and the
        // inner image is a quarter of the box, centered vertically by topMargin. Example: if the
        // screen is 1080px and dp2px(70) gives 210, the width is 870, the box is 580, the inner
        // image is 145 and its top margin is (580-145)/2 = 217 by integer division.
        int width = ScreenTools.getInstance(mCtx).getScreenWidth() -
            ScreenTools.getInstance(mCtx).dp2px(70);
        int qrcodeWidth = width * 2 / 3;
        int qrcodeImageWidth = qrcodeWidth / 4;
        setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        mQRCodeLy.getLayoutParams().width = width;
        mDescLy.getLayoutParams().width = width;
        RelativeLayout.LayoutParams qrcodeParams = (RelativeLayout.LayoutParams) mQRCodeImage.getLayoutParams();
        qrcodeParams.width = qrcodeParams.height = qrcodeWidth;
        View qrcodeImage = findViewById(R.id.user_share_qrcode_img);
        RelativeLayout.LayoutParams qrcodeParams2 = (RelativeLayout.LayoutParams) qrcodeImage.getLayoutParams();
        qrcodeParams2.width = qrcodeParams2.height = qrcodeImageWidth;
        qrcodeParams2.topMargin = (qrcodeWidth - qrcodeImageWidth) / 2;
    }

    @Override
    public int getAllHeight() {
        // UNSPECIFIED specs let the view compute its height without a parent laying it out.
        // getMeasuredHeight is only meaningful after this measure call, and it reflects whatever
        // content setData has placed.
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(widthMeasureSpec, heightMeasureSpec);
        return getMeasuredHeight();
    }

    @Override
    void setData(ShareBaseData data) {
        // The data must be a ShareUserData, otherwise the cast throws ClassCastException.
        ShareUserData userData = (ShareUserData) data;
        mUserName.setText(userData.name);
        mUserDesc.setText(userData.desc);
        // Verified users get a badge drawable to the right of the name with 4dp padding. The else
        // branch clears it, so a reused view does not keep an earlier badge.
        if (userData.isV) {
            mUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.user_share_model_isv, 0);
            mUserName.setCompoundDrawablePadding(ScreenTools.getInstance(mCtx).dp2px(4));
        } else {
            mUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        ImageRequestUtils.requestBitmap(mCtx, userData.avatar,
                                        new ImageRequestUtils.OnRequestListener() {

                                            @Override
                                            public void onSuccess(Bitmap bitmap) {
                                                // The context is cast to Activity, so an Activity
                                                // context is required. When the activity is
                                                // finishing, the result is dropped without setting
                                                // the ready flag, and completion is then not
                                                // reported.
                                                if (((Activity) mCtx).isFinishing()) {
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
                                        }
        );

        QRCodeImageRequest.get(userData.linkUrl, new QRCodeImageRequest.QRcodeCallback() {

            @Override
            public void onSuccess(Bitmap bitmap) {
                // A null or recycled bitmap counts as failure and leaves mQRCodeReady false.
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

    private void checkComplete() {
        if (mUserAvatarReady && mQRCodeReady) {
            notifyComlete();
        }
    }

    @Override
    public void setImage(Bitmap bitmap) {

        if (bitmap == null) {
            mUserAvatar.setImageBitmap(null);
            return;
        }
        // Crops the centered square of the bitmap and paints it through a shader into a circle of
        // that diameter. Example: a 300x200 bitmap gives width 200 and a crop starting at x 50, y
        // 0. It then gives a circle of radius 100 centered at (100,100), and the corners outside
        // it stay transparent in the ARGB_8888 bitmap.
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
        // The flat colors and the long-click tip are set only while the base getSelfBitmap
        // captures the card. The lines after it restore the drawable backgrounds and the normal
        // tip, so the on-screen card keeps its usual look.
        mQRCodeLy.setBackgroundColor(Color.parseColor("#ffffff"));
        mDescLy.setBackgroundColor(Color.parseColor("#615366"));
        mTips.setText(R.string.long_click_to_follow);
        Bitmap bitmap = super.getSelfBitmap();
        mTips.setText(R.string.to_follow);
        mQRCodeLy.setBackgroundResource(R.drawable.detail_share_model_desc_ly_bg);
        mDescLy.setBackgroundResource(R.drawable.user_share_model_desc_bg);
        return bitmap;
    }
}
