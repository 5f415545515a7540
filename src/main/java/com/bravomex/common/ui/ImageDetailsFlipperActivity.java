/*
 * Full-screen image browser that reads a JSON list of image URLs and a start index from the
 * launching URI and pages through them in a PhotoViewFlipper. A tap closes it; a long press offers
 * saving. To save, it takes the bitmap shown in the pressed view, copies it with a logo in the
 * lower-right corner and writes it as a JPEG into the public Pictures directory. The media scanner
 * is then asked to index the file. The pressed view reaches onOperaClick as the dialog's tag.
 */
package com.bravomex.common.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixronex.utils.MGSingleInstance;
import com.google.gson.reflect.TypeToken;
import com.bravomex.base.dialog.OperaListDialog;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.BaseActivity;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.R;
import com.bravomex.common.view.PhotoViewFlipper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class ImageDetailsFlipperActivity extends BaseActivity implements View.OnLongClickListener, OperaListDialog.OnOperaDialogListener, PhotoViewFlipper.OnItemClickListener {
	private ArrayList<String> imageUrls;
	private PhotoViewFlipper flipper;
	/**
	 * Start page; stays 0 when the URI has no index parameter.
	 */
	private int index = 0;
	private ViewGroup container;
	private OperaListDialog operaListDialog;

	@Override
	protected int getActivityLayout() {
		return R.layout.image_details_flipper;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setEnableTinStatus(false);
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.anim_zoom_in_enter, R.anim.anim_no);
	}

	@Override
	protected void onPause() {
		// Pairs with the zoom-in enter so leaving plays the zoom-out animation.
		overridePendingTransition(R.anim.anim_no, R.anim.anim_zoom_out_exit);
		super.onPause();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handlerIntent(Intent intent, Uri uri) {
		if (uri != null) {
			String json = uri.getQueryParameter("json");
			String indexStr = uri.getQueryParameter("index");
			if (!TextUtils.isEmpty(json)) {
				// Parses a JSON array of strings; without a json parameter imageUrls stays null.
				this.imageUrls = MGSingleInstance.getGson().fromJson(json, new TypeToken<ArrayList<String>>() {
				}.getType());
			}

			if (!TextUtils.isEmpty(indexStr)) {
				// A non-numeric index throws NumberFormatException.
				index = Integer.valueOf(indexStr);
			}
		}
	}

	@Override
	protected void onInitView() {
		this.container = (ViewGroup) findViewById(R.id.lay);
		this.flipper = new PhotoViewFlipper(ImageDetailsFlipperActivity.this);
		container.addView(flipper);
	}

	@Override
	protected void onSetListener() {
		this.flipper.setOnItemClickListener(this);
		this.flipper.setOnLongClickListener(this);
	}

	@Override
	protected void onInitData() {
		this.flipper.initData(this.imageUrls, this.index);
	}

	@Override
	public void onItemClick() {
		ImageDetailsFlipperActivity.this.finish();
	}

	@Override
	public boolean onLongClick(View v) {
		((PhotoView) v).setScale(1f, true);
		// The dialog is created once and reused; its tag is reset on each long press so a save
		// targets the image just pressed.
		if (operaListDialog == null) {
			operaListDialog = new OperaListDialog(ImageDetailsFlipperActivity.this, ImageDetailsFlipperActivity.this, R.array.opera_save_pic);
		}
		operaListDialog.setTag(v);
		operaListDialog.show();
		return true;
	}

	@Override
	public void onOperaClick(View target, int operaPosition) {
		// Position 0 is the first entry of opera_save_pic, the save action.
		if (operaPosition == 0) {
			if (saveImage((View) operaListDialog.getTag())) {
				ActToaster.getInstance().showSuccess(this, getString(R.string.pic_save_suc));
			} else {
				ActToaster.getInstance().showError(this, getString(R.string.pic_save_fail));
			}
		}
	}

	/**
	 * 保存图片
	 * @param container 图片控件
	 * @return
	 */
	public boolean saveImage(final View container) {
		// Null returns false with no toast of its own; the caller shows the failure toast.
		if (container == null) {
			return false;
		}
		boolean flag = false;
		String path;
		// Saving requires mounted external storage; otherwise a toast is shown here and false
		// returned.
		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			path = android.os.Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_PICTURES).getPath();

			File dir = new File(path);
			if (!dir.exists()) {
				if (!dir.mkdirs()) {
					return false;
				}
			}

			// A millisecond timestamp keeps each saved file name distinct, as in picNNN.jpg.
			File file = new File(path + File.separator + "pic"
					+ System.currentTimeMillis() + ".jpg");

			Bitmap bitmap = null;
			FileOutputStream fRaw = null;
			try {
				// The view must be an ImageView holding a BitmapDrawable; anything else throws and
				// is caught below.
				Bitmap source = ((BitmapDrawable) ((ImageView)container).getDrawable()).getBitmap();
				bitmap = addLogoWatermark(this, source , R.mipmap.icon_pic_logo);
				fRaw = new FileOutputStream(file);
				// JPEG at quality 100 from the watermarked copy, not the on-screen bitmap.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fRaw);
				Utils.scanMediaFile(this, file.getAbsolutePath());
				flag = true;
			} catch (Throwable ex) {
				// Any failure, including out-of-memory, returns false; finally still recycles and
				// closes.
				return false;
			} finally {
				// Recycles only the watermarked copy; the source bitmap still backs the on-screen
				// view.
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
				if (fRaw != null) {
					try {
						fRaw.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			ActToaster.getInstance().actToast(this, R.string.sd_no_premi);
			flag = false;
		}
		return flag;
	}

	/**
	 * 添加水印，目前位置：底部右
	 * @param ctx 上下文
	 * @param bitmap 要添加logo的图片
	 * @param logoResId logo资源id
	 * @return
	 */
	public Bitmap addLogoWatermark(Context ctx, Bitmap bitmap, int logoResId) {
		Bitmap btw = null;

		if (bitmap == null) {
			return null;
		}

		if (logoResId == 0) {
			return null;
		}

		// Canvas needs a mutable bitmap, so this draws on an RGB_565 copy, which drops any alpha.
		btw = bitmap.copy(Bitmap.Config.RGB_565, true);
		int w = btw.getWidth();
		int h = btw.getHeight();
		Canvas canvas = new Canvas(btw);

		if (0 != logoResId) {
			Bitmap logoSrc = BitmapFactory.decodeResource(ctx.getResources() , logoResId);
			//拿到想要的水印比例
			float targetWaterMarkWidth = (w * 90f / 750f); //取得想要的水印width值
			int swidth = (int)targetWaterMarkWidth;
			float widthScale = (float) swidth / (float) logoSrc.getWidth();//计算 widthScale

			float targetWaterMarkHeight = (h * 77f / 750f);
			int sheight = (int)targetWaterMarkHeight;
			float heightScale = (float) sheight / (float) logoSrc.getHeight();

			// The smaller factor keeps the aspect ratio and fits both limits; in the example 0.5
			// yields a 90x60 logo.
			float scale = Math.min(heightScale, widthScale);
			Matrix matrix = new Matrix();
			//等比缩放
			matrix.setScale(scale, scale);

			Bitmap result = Bitmap.createBitmap(logoSrc, 0, 0, logoSrc.getWidth(), logoSrc.getHeight(), matrix, true);// 根据矩阵得到想要大小的bitmap

			// The source logo is no longer needed once the scaled copy exists.
			if (logoSrc != null && !logoSrc.isRecycled()) {
				logoSrc.recycle();
			}

			// The 39 and 15 margins shrink by the same factor. With scale 0.5 on 750x1000, the
			// logo is drawn at x = 750-90-19.5 = 640.5 and y = 1000-60-7.5 = 932.5.
			canvas.drawBitmap(result, w - result.getWidth()-(39*scale), h
					- result.getHeight()-(15*scale), null);
		}

		return btw;
	}
}
