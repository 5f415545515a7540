/*
 * Builds a screen-wide white share card for a note: a top background picture, the note text or,
 * when text is empty, an emotion image, a date split into year, month label and day, the user's
 * name and circular avatar, and a QR code for the link. setData fills the texts at once and starts
 * up to four asynchronous image loads. Each success sets one of four ready flags and calls
 * checkComplete, which notifies completion only when all four are set; a failed load or a null or
 * recycled result notifies failure. getAllHeight measures the layout without constraints to report
 * its natural height.
 */
package com.brivazo.base.utils.social;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixronex.image.ImageRequestUtils;
import com.ixronex.utils.ScreenTools;
import com.brivazo.base.R;
import com.brivazo.mgshare.QRCodeImageRequest;
import com.brivazo.user.manager.MGUserManager;

import java.util.Calendar;
import java.util.Date;

public class NoteShareModel extends ShareModel{
	
	private ImageView mShareImage;

	private ImageView mQRCodeImage;
	
	private ImageView mAvatar;
	private TextView mUserName;
	
	private TextView mShareText;
	private TextView mShareDay;
	private TextView mShareMonth;
	private TextView mShareYear;

	private ImageView mEmotion;
	private LinearLayout mDescLy;
	
	private Context mCtx;
	
	/**
	 * Ready flags for background, avatar, emotion and QR code; paths that need no load set their
	 * flag directly.
	 */
	private boolean imgReady = false;
	private boolean avatarImgReady = false;
	private boolean emotionImgReady = false;
	private boolean qrCodeReady = false;

	public NoteShareModel(Context context) {
		super(context);
		this.init(context);
	}

	public NoteShareModel(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}

	public NoteShareModel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init(context);
	}
	
	private void init(Context ctx) {
		this.setBackgroundColor(Color.WHITE);
		mCtx = ctx;
		inflate(mCtx, R.layout.share_note_model, this);
		mShareText = (TextView) findViewById(R.id.note_share_text);
		mShareDay = (TextView) findViewById(R.id.note_time_day);
		mShareMonth = (TextView) findViewById(R.id.note_time_month);
		mShareYear = (TextView) findViewById(R.id.note_time_year);
		mUserName = (TextView) findViewById(R.id.note_user_name);
		mAvatar = (ImageView) findViewById(R.id.avatar);
		mShareImage = (ImageView) findViewById(R.id.note_share_image);
		mQRCodeImage = (ImageView) findViewById(R.id.note_share_qrcode);
		mEmotion = (ImageView) findViewById(R.id.emotion_img);
		mDescLy = (LinearLayout) findViewById(R.id.note_share_desc_layout);
		mDescLy.getLayoutParams().width = ScreenTools.getInstance(mCtx).getScreenWidth();
		mShareImage.getLayoutParams().width = ScreenTools.getInstance(mCtx).getScreenWidth();
		this.setLayoutParams(new ViewGroup.LayoutParams(ScreenTools.getInstance(mCtx).getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	
	@Override
	int getAllHeight() {
		// Unconstrained measure specs make the layout report its full content height rather than a
		// height bounded by a parent.
		int w = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		this.measure(w, h);
		return this.getMeasuredHeight();
	}

	@Override
	public void setImage(Bitmap bitmap) {
		// A null or recycled bitmap falls back to the bundled default background.
		if(bitmap != null && !bitmap.isRecycled()){
			mShareImage.setImageBitmap(bitmap);
		}else{
			setDefaultImage();
		}
	}
	
	public void setDefaultImage(){
		mShareImage.setImageResource(R.drawable.share_note_top_bg);
	}

	/**
	 * 笔记分享没有角落图片
	 */
	@Override
	public void setCornerImage(Bitmap bitmap) {
		
	}
	
	@Override
	public void setQRCode(Bitmap bitmap){
		mQRCodeImage.setImageBitmap(bitmap);
	}

	@Override
	void setData(ShareBaseData data) {
		// The data must be ShareNoteData or this cast throws.
		ShareNoteData noteData = (ShareNoteData)data;
		// Returned array holds year, month label and zero-padded day, in that order.
		String[] time = getTimeWithChineseFormat(noteData.noteTime);
		mShareYear.setText(time[0]);
		mShareMonth.setText(time[1]);
		mShareDay.setText(time[2]);
		
		if(!TextUtils.isEmpty(noteData.content)){
			mShareText.setText(noteData.content);
			mShareText.setVisibility(View.VISIBLE);
			// With text shown no emotion image is needed, so the flag is set here without
			// checkComplete; the later load paths call it.
			emotionImgReady = true;
		}else {
			mShareText.setVisibility(View.GONE);
			if(!TextUtils.isEmpty(noteData.emotionUrl)){
				mEmotion.setVisibility(View.VISIBLE);
				ImageRequestUtils.requestBitmap(getContext(), noteData.emotionUrl,new ImageRequestUtils.OnRequestListener() {
					
					@Override
					public void onSuccess(Bitmap bitmap) {
						if(bitmap != null && !bitmap.isRecycled()){
							mEmotion.setImageBitmap(bitmap);
							emotionImgReady = true;
							checkComplete();
						}else{
							notifyFailed();
						}
					}
					
					@Override
					public void onFailed() {
						notifyFailed();
					}
				});
			}else {
				mEmotion.setVisibility(View.GONE);
				emotionImgReady = true;
				checkComplete();
			}
		}
		
		if(!TextUtils.isEmpty(MGUserManager.getInstance(mCtx).getUname())){
			mUserName.setText(MGUserManager.getInstance(mCtx).getUname());
		}
		
		// An empty background URL uses the default image and counts as ready.
		if(!TextUtils.isEmpty(noteData.backUrl)){
			ImageRequestUtils.requestBitmap(getContext(),noteData.backUrl, new ImageRequestUtils.OnRequestListener() {
				
				@Override
				public void onSuccess(Bitmap bitmap) {
					if(bitmap != null && !bitmap.isRecycled()){
						setImage(bitmap);
						imgReady = true;
						checkComplete();
					}else{
						notifyFailed();
					}
				}
				
				@Override
				public void onFailed() {
					notifyFailed();
				}
			});
		}else {
			imgReady = true;
			setDefaultImage();
			checkComplete();
		}
		//获取头像
		ImageRequestUtils.requestBitmap(getContext(), MGUserManager.getInstance(mCtx).getUserData().getResult().getAvatar(),new ImageRequestUtils.OnRequestListener() {
			
			// The avatar is cropped to a circle before display; a null or recycled bitmap reports
			// failure.
			@Override
			public void onSuccess(Bitmap bitmap) {
				if(bitmap != null && !bitmap.isRecycled()){
					Bitmap realBitmap = processImg2Circle(bitmap);
					setAvatarBitmap(realBitmap);
					avatarImgReady = true;
					checkComplete();
				}else{
					notifyFailed();
				}
			}
			
			@Override
			public void onFailed() {
				notifyFailed();
			}
		});
		// Only a success callback is given; a null or recycled QR bitmap reports failure.
		QRCodeImageRequest.get(noteData.link, new QRCodeImageRequest.QRcodeCallback() {
			
			@Override
			public void onSuccess(Bitmap bitmap) {
				if(bitmap != null && !bitmap.isRecycled()){
					setQRCode(bitmap);
					qrCodeReady = true;
					checkComplete();
				}else{
					notifyFailed();
				}
			}
		});
	}

	public void setAvatarBitmap(Bitmap bitmap){
		mAvatar.setImageBitmap(bitmap);
	}

	/**
	 * Converts epoch milliseconds with the default Calendar's time zone; e.g. day 5 becomes "05"
	 * while 15 stays "15".
	 */
	public String[] getTimeWithChineseFormat(long time){
		String[] res = new String[3];
		Date date = new Date(time);

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        res[0] = String.valueOf(cal.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so it indexes the twelve labels directly, January being
        // index 0.
        res[1] = covertMonthToString(cal.get(Calendar.MONTH));
        int d = cal.get(Calendar.DATE);
        res[2] = String.valueOf(cal.get(Calendar.DATE));
        
        if (d != 0 && d < 10) {
        	res[2] = "0" + res[2];
        }
		return res;
	}

	/**
	 * month must be 0 to 11; any other value throws ArrayIndexOutOfBoundsException.
	 */
	public String covertMonthToString(int month){
		String[] monthStr = {"一月","二月","三月","四月","五月","六月","七月","八月","九月","十月","十一月","十二月"};
		return monthStr[month];
	}
	
	/**
	 * Completion needs all four flags; each success path calls this, so arrival order does not
	 * matter.
	 */
	private void checkComplete(){
		if(imgReady && qrCodeReady && avatarImgReady && emotionImgReady){
			notifyComlete();
		}
	}

	/**
	 * Center-crops to a square of the shorter side and paints it through a clamped shader as a
	 * circle inscribed in that square, leaving corners transparent. E.g. a 300x200 image gives a
	 * 200 square cropped from x = 50, y = 0.
	 */
	private static Bitmap processImg2Circle(Bitmap face) {//切头像
		// 获取图片的宽
		int width = face.getWidth();
		// 获取图片的高
		int high = face.getHeight();
		// 裁出居中的正方形bitmap
		int len = Math.min(width, high);
		Bitmap cbitmap = Bitmap.createBitmap(face,
				(width - len) / 2, (high - len) / 2,
				len, len);
		// 释放传进来的bitmap
		if (cbitmap != face) {
			// The input is recycled only when a new bitmap was created, so callers must not use it
			// afterwards.
			face.recycle();
		}
		// 创建空白bitmap并在其上绘制圆形
		Bitmap output = Bitmap.createBitmap(len, len, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		BitmapShader shader = new BitmapShader(cbitmap, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);
		paint.setShader(shader);
		paint.setAntiAlias(true);
		// Centered circle with radius half the side, touching all four edges of the square.
		canvas.drawCircle(len / 2.0f, len / 2.0f, len / 2.0f, paint);
		return output;
	}
}
