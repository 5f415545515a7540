/*
 * Bitmap helpers that paint an image over a solid background colour, encode a bitmap as JPEG
 * bytes, and shrink a bitmap toward the width and height limits in the static fields, either by
 * repeated halving or by fitting its aspect ratio; an instance method picks a power-of-two decode
 * sample size.
 */
package com.brivazo.mgshare;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {
	private static int MAX_WIDTH = 100;
	private static int MAX_HEIGHT = 200;
	private static int MAX_LENGETH = 200;
	// 用背景色填充后绘制原图
	public static Bitmap FillBitmapBg(Bitmap sourceBitmap, int bgColor) {
		// A bitmap can report a null config, so the copy falls back to ARGB_8888.
		Bitmap.Config config = sourceBitmap.getConfig();
		if (config == null) {
			config = Bitmap.Config.ARGB_8888;
		}
		Bitmap     bitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), config);
		// Filling first and drawing second lets transparent source pixels show bgColor.
		bitmap.eraseColor(bgColor);
		Canvas     canvas = new Canvas(bitmap);
		canvas.drawBitmap(sourceBitmap, 0, 0, null);
		return bitmap;
    }

	public static byte[] bmpToByteArray(final Bitmap bmp,
			final boolean needRecycle) {
		byte[] result = null;
		if (null != bmp && !bmp.isRecycled()) {
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.JPEG, 80, output);
			// Recycling after compress is fine because the JPEG bytes already sit in the stream.
			if (needRecycle) {
				bmp.recycle();
			}

			result = output.toByteArray();
			try {
				output.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	public static Bitmap getScaleBitmap(final Bitmap bitmap) {
		float scale = 0.5f;
		if (null != bitmap) {
			Bitmap resultBitmap = null;
			// 缩放图片的尺寸
			float width = (float) bitmap.getWidth();
			float height = (float) bitmap.getHeight();
			// Halves both sides until either reaches its limit, e.g. 800x600 becomes 400x300 then
			// 200x150 and stops since 150 is under 200, so one side can stay above its limit.
			while (width > MAX_WIDTH && height > MAX_HEIGHT) {
				width *= scale;
				height *= scale;
			}

			// A side truncated to zero would make createScaledBitmap throw, so null is returned
			// instead.
			if (width > 0.0f && height > 0.0f) {
				resultBitmap = Bitmap.createScaledBitmap(bitmap, (int)width, (int)height, false);
			}
			return resultBitmap;
		}
		return null;
	}

	// 根据需求的宽和高以及图片实际的宽和高计算SampleSize
	public int calculateInSampleSize(BitmapFactory.Options options,
									 int reqWidth, int reqHeight) {

		final int width = options.outWidth;

		final int height = options.outHeight;

		int inSampleSize = 1;

		// Example: 4000x3000 with a 500x500 request gives halves 2000x1500; the loop doubles to 2
		// and then 4, and stops because 2000/4 is not above 500, returning 4.
		if (width > reqWidth || height > reqHeight) {

			final int halfWidth = width / 2;

			final int halfHeight = height / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and

			// keeps both

			// height and width larger than the requested height and width.

			while ((halfWidth / inSampleSize) > reqWidth

					&& (halfHeight / inSampleSize) > reqHeight) {

				inSampleSize *= 2;

			}

		}

		return inSampleSize;

	}

	public static Bitmap getResizeBitmap(final Bitmap orgBitmap) {
		if (null != orgBitmap) {
			Bitmap resultBitmap = null;
			// 缩放图片的尺寸
			float width = (float) orgBitmap.getWidth();
			float height = (float) orgBitmap.getHeight();
			if (width > MAX_WIDTH || height > MAX_HEIGHT) {
				float ratio = width / height;
				// Fits the limit box by comparing aspect ratios, e.g. 400x200 (ratio 2, above 0.5)
				// becomes 100x50, while 100x400 (ratio 0.25) becomes 50x200.
				if (ratio > (float) MAX_WIDTH / MAX_HEIGHT) {
					width = MAX_WIDTH;
					height = (int) (width / ratio);
				} else {
					height = MAX_HEIGHT;
					width = (int) (height * ratio);
				}
			}
			if (width > 0.0f && height > 0.0f) {
				resultBitmap = Bitmap.createScaledBitmap(orgBitmap, (int)width, (int)height, false);
			}
			return resultBitmap;
		}
		return null;
	}

}
