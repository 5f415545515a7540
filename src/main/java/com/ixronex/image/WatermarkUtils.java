/*
 * Stamps two watermark images, scaled to the source width, onto the bottom-right corner of a
 * bitmap. createBitmap makes the source mutable if it must, decodes the large and small watermark
 * resources, scales each to a fixed fraction of the source width and draws both on a Canvas over
 * the source. The bitmap it returns is the one drawn on, so a mutable caller bitmap is changed in
 * place.
 */
package com.ixronex.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;

public class WatermarkUtils {
    private static final float TEXT_RATIO=0.022666667f;
    private static final float STANDARD_RATIO=0.101333335f;
    private static final float STANDARD_RATIO_BIG=0.49333334f;

    public static Bitmap createBitmap(Context context, Bitmap src, String watermark, Bitmap path, Typeface fontType ) {
        // A null source yields null, before any resource is decoded.
        if (src == null) {
            return null;
        }
        //创建一个可变的位图对象
        if (!src.isMutable()){
        	try {
                // Canvas needs a mutable bitmap, so an immutable source is copied to ARGB_8888. If
                // memory runs out, a 1x1 RGB_565 bitmap is returned in its place, not null.
                src = src.copy(Bitmap.Config.ARGB_8888, true);
            } catch (OutOfMemoryError e){
                return Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
            }
        }

        Bitmap bm=BitmapFactory.decodeResource(context.getResources(),R.mipmap.watermark_big);
        Bitmap small=BitmapFactory.decodeResource(context.getResources(),R.mipmap.watermark_small);
        int w= src.getWidth();
        int h= src.getHeight();

        //根据原图宽度求出缩放比例，缩放
        float standardW=(w* WatermarkUtils.STANDARD_RATIO);
        int smallw=small.getWidth();
        Matrix matrix=new Matrix();
        // The target width is cut to an int before dividing, so the scale is a whole pixel count
        // over the resource width. For example, w=1000 gives standardW 101.33, cut to 101, and a
        // 50-pixel-wide resource gets ratio 2.02.
        float ratio=(float)((int)standardW)/smallw;
        matrix.setScale(ratio,ratio);
        small=Bitmap.createBitmap(small,0,0,small.getWidth(),small.getHeight(),matrix,true);

        float standardW2=(w* WatermarkUtils.STANDARD_RATIO_BIG);
        int bmw=bm.getWidth();
        float ratio2=(float)((int)standardW2)/bmw;
        // The same Matrix is reused. setScale replaces the earlier scale rather than adding to it,
        // so the large watermark is not also scaled by ratio.
        matrix.setScale(ratio2,ratio2);
        bm=Bitmap.createBitmap(bm,0,0,bm.getWidth(),bm.getHeight(),matrix,true);

        int smw=small.getWidth();
        int smh=small.getHeight();
        int bmw2=bm.getWidth();
        int bmh2=bm.getHeight();

        Canvas canvas = new Canvas(src);
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setFilterBitmap(true);
        p.setTextSize(w*TEXT_RATIO);
        p.setColor(Color.WHITE);
        if (fontType != null) {
        	p.setTypeface(fontType);
        }
        // The margins 28 and 384 are multiplied by each image's own scale, so they grow with the
        // source width along with the watermarks.
        canvas.drawBitmap(small,w-smw-28*ratio,h-smh-28*ratio,p);
        canvas.drawBitmap(bm,w-bmw2-28*ratio2,h-bmh2-384*ratio2,p);
        return src;
    }
}
