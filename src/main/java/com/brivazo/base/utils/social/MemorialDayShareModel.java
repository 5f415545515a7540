/*
 * Builds a fixed-width share card for a memorial day: a screen-wide view holding a rounded-corner
 * main picture, a description block with festival name, date and day count, and a QR code for the
 * shared link. Sizes are computed once at construction from the screen width. setData then fills
 * the texts and starts two asynchronous loads, the main picture and the QR code. Each success sets
 * its own ready flag and calls checkComplete, which reports completion to the base class only once
 * both flags are set, while a failed load reports failure instead.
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
import com.brivazo.mgshare.QRCodeImageRequest;

public class MemorialDayShareModel extends ShareModel {

	private Context mCtx;
	
	private RelativeLayout mShareLy;
	private TextView mMemorialDay;
	private TextView mMemorialTime;
	private TextView mDays;
	private TextView mDaysLater;
	private ImageView mShareImage;
	private ImageView mQRCodeImage;
	private RelativeLayout mDescLy;
	private TextView mDetail;
	
	/**
	 * Fixed 140dp height of the description block, added into getAllHeight.
	 */
	private int mDescLyHeight;
	
	private int mViewWidth;
	private int mImageWidth;
	private int mImageHeight;
	private int mImageMaxHeight;
	
	/**
	 * Minimum and maximum are both 194dp, so any positive input to setImageWidthHeight ends at
	 * 194dp.
	 */
	private int mImageMinHeight;
	
	/**
	 * Ready flags for the two asynchronous loads; checkComplete needs both true.
	 */
	private boolean mQRCodeReady;
	private boolean mMainImageReady;
	
	public MemorialDayShareModel(Context context) {
		super(context);
		init(context);
	}

	public MemorialDayShareModel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MemorialDayShareModel(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context ctx){
		mCtx = ctx;
		inflate(mCtx, R.layout.mg_memorial_day_share_model, this);
		mShareLy = (RelativeLayout) findViewById(R.id.memorial_share_ly);
		mDetail = (TextView) findViewById(R.id.memorial_share_detail);
		mMemorialDay = (TextView) findViewById(R.id.memorial_day);
		mMemorialTime = (TextView) findViewById(R.id.memorial_time);
		mShareImage = (ImageView) findViewById(R.id.memorial_share_image);
		mQRCodeImage = (ImageView) findViewById(R.id.memorial_share_qrcode);
		mDescLy = (RelativeLayout) findViewById(R.id.memorial_share_desc_layout);
		mDays = (TextView) findViewById(R.id.days);
		mDaysLater = (TextView) findViewById(R.id.days_later);
		
		int screenWidth = ScreenTools.getInstance(mCtx).getScreenWidth();
		
		mDescLyHeight = ScreenTools.getInstance(mCtx).dp2px(140); 
		
		mViewWidth = screenWidth;
		// Leaves a 22dp margin on each side; e.g. a 1080px screen at 3x density gives 1080 - 132 =
		// 948px.
		mImageWidth = mViewWidth - ScreenTools.getInstance(mCtx).dp2px(22) * 2;
		
		mImageMinHeight =  ScreenTools.getInstance().dp2px(194);
		mImageMaxHeight = ScreenTools.getInstance().dp2px(194);
		
		this.setLayoutParams(new ViewGroup.LayoutParams(mViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
		mShareImage.getLayoutParams().width = mViewWidth - ScreenTools.getInstance(mCtx).dp2px(22) * 2;
		// Initial height only; setImageWidthHeight overwrites it during setData.
		mShareImage.getLayoutParams().height = mImageMaxHeight - ScreenTools.getInstance(mCtx).dp2px(10);
		mDescLy.getLayoutParams().width = mViewWidth;
		
		int dp2px = ScreenTools.getInstance(mCtx).dp2px(10);
		// Detail text may use the view width minus 10dp padding on both sides and an 88dp block
		// beside it.
		int ruleOutSize = dp2px * 2;
		ruleOutSize += ScreenTools.getInstance(mCtx).dp2px(88);
		
		mDetail.setMaxWidth(mViewWidth - ruleOutSize);
	}
	
	/**
	 * Scales the source size to the view width and clamps the height into the min..max range;
	 * non-positive sizes leave the current height untouched.
	 */
	public void setImageWidthHeight(int width, int height){
		if(width <= 0 || height <= 0){
			return;
		}
		// E.g. a 1080x540 source on a 1080px view gives 540 before clamping.
		int h = mViewWidth * height /width ; 
		if(h > mImageMaxHeight){
			mImageHeight = mImageMaxHeight;
		}else if(h< mImageMinHeight){
			mImageHeight = mImageMinHeight;
		}else{
			mImageHeight = h;
		}
		mShareImage.getLayoutParams().height = mImageHeight;
	}
	
	@Override
	public int getAllHeight(){
		// Reads mImageHeight, so it is only meaningful after setData has set the image height;
		// adds a 10dp gap.
		return mImageHeight + mDescLyHeight + ScreenTools.getInstance(mCtx).dp2px(10);
	}
	
	@Override
	void setData(ShareBaseData data){
		// The data must be ShareMemorialDayData or this cast throws.
		ShareMemorialDayData realData = (ShareMemorialDayData)data;
		
		// Passing the screen width as source width makes h equal the 200dp value, above the 194dp
		// maximum, so the image height settles at 194dp.
		setImageWidthHeight(ScreenTools.getInstance().getScreenWidth(), ScreenTools.getInstance().dp2px(200));
		
		if(!TextUtils.isEmpty(realData.detail)){
			mDetail.setText(realData.detail);
		}else{
			mDetail.setVisibility(View.INVISIBLE);
		}
		
		// An empty count or the fixed same-day word is shown as is, with the trailing label
		// hidden.
		if(TextUtils.isEmpty(realData.untilDay) || "今天".equals(realData.untilDay)){
			mDays.setText(realData.untilDay);
			mDaysLater.setVisibility(View.INVISIBLE);
		}else{
			// Only the part before the first space is shown, e.g. "12 days" shows "12" with the
			// label visible; a value without a space changes neither view.
			if (realData.untilDay.contains(" ")) {
				mDays.setText(realData.untilDay.split(" ")[0]);
				mDaysLater.setVisibility(View.VISIBLE);
			}
		}
		
		if(!TextUtils.isEmpty(realData.festival)){
			mMemorialDay.setText(realData.festival);
		}
		if(!TextUtils.isEmpty(realData.date)){
			mMemorialTime.setText(realData.date);
		}
		
		ImageRequestUtils.requestBitmap(mCtx, realData.bigImage, new ImageRequestUtils.OnRequestListener() {
			
			@Override
			public void onSuccess(Bitmap bitmap) {
				// mCtx is cast to Activity, so this view must be built with an Activity context; a
				// finishing Activity skips the update and the ready flag stays false.
				if(!((Activity)mCtx).isFinishing()){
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
		
		mShareLy.setBackgroundDrawable(mCtx.getResources().getDrawable(R.drawable.share_memorial_bg));
		
		// Only a success callback is given; a null or recycled QR bitmap is reported as failure.
		QRCodeImageRequest.get(realData.link, new QRCodeImageRequest.QRcodeCallback() {
			
			@Override
			public void onSuccess(Bitmap bitmap) {
				if(bitmap == null || bitmap.isRecycled()){
					notifyFailed();
					return;
				}
				mQRCodeImage.setImageBitmap(bitmap);
				mQRCodeReady = true;
				checkComplete();
			}
		});
	}
	
	/**
	 * Center-crops the bitmap to the target aspect ratio and draws it into an mImageWidth x
	 * mImageHeight bitmap masked by a rounded rectangle. Does nothing while the target height is
	 * still 0, and a null bitmap clears the image.
	 */
	public void setMainCornerImage(Bitmap h5ScreenShot){
		if(mImageHeight <= 0 || mImageWidth <= 0){
			return;
		}
		if (h5ScreenShot != null) {
			int bitW = h5ScreenShot.getWidth();
			int bitH = h5ScreenShot.getHeight();
			if (bitW <= 0 || bitH <= 0) {
				return;
			}
			
			// crop the source centrally so it fills the target area
			float sctopy = 0;
			float scleft = 0;
			float sctopx = bitW;
			float scleftx = bitH;
			
			// Source relatively taller: trim top and bottom equally. E.g. 1000x1000 into 1000x500:
			// scaled height 1000, dy = 1000 * 250 = 250000, top = 250, bottom = 750.
			if ((bitH * mImageWidth / bitW) > mImageHeight) {
				float dy = bitW * (((bitH * mImageWidth / bitW) - mImageHeight) / 2.0F);
				sctopy = dy / mImageWidth;
				sctopx = bitW;
				scleftx = bitH - sctopy;
			} else {
				// Source relatively wider: trim left and right using integer math. E.g. 3000x1000
				// into 1000x500: 3000*500/1000 = 1500, (1500-1000)/2 = 250, dx = 250000, left =
				// 500, right = 2500.
				int dx = bitH
						* ((bitW * mImageHeight / bitH - mImageWidth) / 2);
				scleft = dx / mImageHeight;
				sctopx = bitW - scleft;
				scleftx = bitH;
			}
			// Corner radius of 6dp.
			int scale = ScreenTools.getInstance(mCtx).dp2px(6);
			Bitmap output = Bitmap.createBitmap(mImageWidth,
					mImageHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setAntiAlias(true);
			// The rounded rectangle acts only as a mask; with SRC_IN the bitmap's pixels are kept
			// where it was drawn, so only its coverage matters, not its color.
			paint.setColor(0xffff0000);
			canvas.drawRoundRect(new RectF(0, 0, mImageWidth,
					mImageHeight), scale, scale, paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(h5ScreenShot, new Rect((int) (scleft), (int) (sctopy),
					(int) (sctopx), (int) (scleftx)), new Rect(0, 0,
					mImageWidth, mImageHeight), paint);
			
			mShareImage.setImageBitmap(output);
		}else{
			mShareImage.setImageBitmap(null);
		}
	}
	
	/**
	 * Called from each success path, so the two loads may finish in either order.
	 */
	private void checkComplete(){
		if(mMainImageReady && mQRCodeReady){
			notifyComlete();
		}
	}
}
