package com.brivazo.base.utils.social;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixronex.image.ImageRequestUtils;
import com.ixronex.utils.ScreenTools;
import com.brivazo.mgshare.QRCodeImageRequest;

/**
 * Punch card share card: title, text, the card's image and a QR code of its link, built in code.
 * Completion is reported once the image and the QR code are both set.
 */
public class PunchCardShareModel extends ShareModel {
    private final Context mCtx;
    private final int mViewWidth;
    private final TextView mTitle;
    private final TextView mContent;
    private final ImageView mImage;
    private final ImageView mQRCodeImage;
    private boolean mImageReady;
    private boolean mQRCodeReady;

    public PunchCardShareModel(Context context) {
        super(context);
        mCtx = context;
        ScreenTools tools = ScreenTools.getInstance(context);
        mViewWidth = (int) (tools.getScreenWidth() * 0.78f);
        int padding = tools.dp2px(12);
        setBackgroundColor(Color.WHITE);
        setLayoutParams(new ViewGroup.LayoutParams(mViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(padding, padding, padding, padding);
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        content.addView(mImage, new LinearLayout.LayoutParams(mViewWidth - padding * 2, mViewWidth - padding * 2));
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.parseColor("#333333"));
        mTitle.setTextSize(16);
        mTitle.setPadding(0, padding, 0, 0);
        content.addView(mTitle);
        mContent = new TextView(context);
        mContent.setTextColor(Color.parseColor("#666666"));
        mContent.setTextSize(13);
        content.addView(mContent);
        mQRCodeImage = new ImageView(context);
        LinearLayout.LayoutParams qrLp = new LinearLayout.LayoutParams(tools.dp2px(80), tools.dp2px(80));
        qrLp.topMargin = padding;
        content.addView(mQRCodeImage, qrLp);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    void setData(ShareBaseData data) {
        SharePunchCardData cardData = (SharePunchCardData) data;
        if (!TextUtils.isEmpty(cardData.title)) {
            mTitle.setText(cardData.title);
        }
        if (!TextUtils.isEmpty(cardData.content)) {
            mContent.setText(cardData.content);
        }
        ImageRequestUtils.requestBitmap(mCtx, cardData.url, new ImageRequestUtils.OnRequestListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                if (!mBreakIfActivityFinish || !((Activity) mCtx).isFinishing()) {
                    mImage.setImageBitmap(bitmap);
                    mImageReady = true;
                    checkComplete();
                }
            }

            @Override
            public void onFailed() {
                notifyFailed();
            }
        });
        QRCodeImageRequest.get(cardData.link, new QRCodeImageRequest.QRcodeCallback() {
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
    int getAllHeight() {
        measure(MeasureSpec.makeMeasureSpec(mViewWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return getMeasuredHeight();
    }

    private void checkComplete() {
        if (mImageReady && mQRCodeReady) {
            notifyComlete();
        }
    }
}
