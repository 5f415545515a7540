/*
 * Bitmap helpers for circular cropping, decoding, rotating, scaling and saving images, plus access
 * to a temporary capture file and to images returned in an Intent. getFixedWidthBitmap chains
 * them: resampleImage decodes a file with a width-based sample size, rotateImage applies the EXIF
 * angle from readPicDegree, and scaleImage shrinks the result to the exact width. rotateImage and
 * scaleImage recycle their input when they produce a new Bitmap, so callers must use only the
 * returned one afterwards. The capture helpers all resolve to tmp.jpg inside an imagecache folder
 * at the external storage root.
 */
package com.ixronex.image;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.squareup.picasso.BitmapHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {
    private static final String CACHE_FILE_DIR = "/imagecache";
    public static final String TMP_CAPTURE_FILE_NAME = "tmp.jpg";

    public static Bitmap getCircle(Bitmap input, boolean isInside) {
        if (input == null) {
            return null;
        }
        int w = input.getWidth();
        int h = input.getHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        // The diameter is the shorter side, and the crop is anchored at the top-left: a 300x200
        // input gives a 200x200 result taken from the left 200 columns.
        int radius = w < h ? w / 2 : h / 2;
        Bitmap mask = BitmapHelper.createBitmap(radius * 2, radius * 2,
                Bitmap.Config.ARGB_4444);

        Canvas tempCanvas = new Canvas(mask);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.RED);
        tempCanvas.drawCircle(radius, radius, radius, p);

        // DST_IN keeps the image already drawn only where the mask is opaque, so the red never
        // shows and pixels outside the circle become transparent.
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        Bitmap outBmp = BitmapHelper.createBitmap(radius * 2, radius * 2,
                Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(outBmp);
        canvas.drawBitmap(input, 0, 0, null);
        canvas.drawBitmap(mask, 0, 0, p);

        // Only the mask is recycled; the input bitmap is left as it was.
        mask.recycle();
        return outBmp;
    }

    public static Bitmap getFixedWidthBitmap(String fileName, int maxWidth) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        File tempFile = new File(fileName);
        if (!tempFile.exists() || maxWidth <= 0) {
            return null;
        }
        Bitmap bmp = null;
        // Sampling comes first to limit memory, and rotation comes before scaling so that maxWidth
        // applies to the upright width; any exception yields null.
        try {
            bmp = resampleImage(fileName, maxWidth);
            bmp = rotateImage(bmp, ImageUtils.readPicDegree(fileName));
            bmp = scaleImage(bmp, maxWidth);
        } catch (Exception e) {
            bmp = null;
        }
        return bmp;
    }

    public static Bitmap resampleImage(String fileName, int maxWidth) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        File tempFile = new File(fileName);

        if (!tempFile.exists() || maxWidth <= 0) {
            return null;
        }

        Bitmap bmp = null;

        BitmapFactory.Options ops = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight and allocates no pixels.
        ops.inJustDecodeBounds = true;
        bmp = BitmapFactory.decodeFile(fileName, ops);

        ops.inJustDecodeBounds = false;
        // Zero dimensions mean the file could not be decoded as an image.
        if (ops.outWidth == 0 || ops.outHeight == 0) {
            return null;
        }

        // Integer division gives the sample factor: width 4000 with maxWidth 1000 gives 4, width
        // 1500 gives 1, and width 900 gives 0, which is clamped to 1. The decoder rounds the
        // factor down to a power of two, so the result can still be wider than maxWidth.
        int widthSampleSize = ops.outWidth / maxWidth;
        ops.inSampleSize = widthSampleSize > 0 ? widthSampleSize : 1;
        bmp = BitmapFactory.decodeFile(fileName, ops);
        return bmp;
    }

    public static Bitmap scaleImage(Bitmap bitmap, int maxWidth) {
        Bitmap result = bitmap;

        if (bitmap == null || maxWidth <= 0) {
            return result;
        }

        int orgWidth = bitmap.getWidth();
        // Only shrinks, keeping the aspect ratio through integer math: 2000x1500 with maxWidth
        // 1000 gives 1000x750; narrower bitmaps are returned unchanged.
        if (orgWidth > maxWidth && orgWidth != 0) {
            Bitmap scaledImage = Bitmap.createScaledBitmap(bitmap, maxWidth,
                    bitmap.getHeight() * maxWidth / orgWidth, true);
            // createScaledBitmap can return the same object, so the source is recycled only when a
            // new bitmap was made.
            if (scaledImage != bitmap) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                result = scaledImage;
                System.gc();
            }
        }
        return result;
    }

    /**
     * 转动图片
     *
     * @param angle
     */
    public static Bitmap rotateImage(Bitmap b, int angle) {
        if (b == null) {
            return null;
        }
        Bitmap returnBm = b;
        // 没需要转动，直接返回原图。
        if (angle == 0) {
            return returnBm;
        }

        // 通过Matrix来实现图片的旋转。
        try {
            Matrix m = new Matrix();
            m.postRotate(angle);

            // The source is recycled once the rotated copy exists, so callers must drop their
            // reference to b; if creating the copy throws, returnBm is still b and is returned
            // unrecycled.
            returnBm = Bitmap.createBitmap(b, 0, 0, b.getWidth(),
                    b.getHeight(), m, true);

            if (!b.isRecycled()) {
                b.recycle();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return returnBm;
    }

    /**
     * 读取拍摄图片的方向
     *
     * @param path 路径
     * @return 方向
     */
    public static int readPicDegree(String path) {
        int degree = 0;
        if (TextUtils.isEmpty(path)) {
            return degree;
        }
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // Only the rotate-90, rotate-180 and rotate-270 orientations are mapped; normal,
            // missing or mirrored values give 0, as does a file that ExifInterface cannot read.
            switch (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 压缩Bitmap写入File
     */
    public static File saveBitmapCompressJPG(Bitmap bitmap, File path, String fileName, int quality) throws IOException {
        if (path == null) {
            return null;
        }
        if (!path.exists()) {
            path.mkdirs();
        }
        File saveFile = new File(path, fileName);
        FileOutputStream fileOutputStream = new FileOutputStream(saveFile);
        // Quality outside 0 to 100 falls back to 100 instead of failing.
        if (quality < 0 || quality > 100)
            quality = 100;
        boolean compressResult = false;
        try {
            compressResult = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fileOutputStream);
            if (compressResult){
                fileOutputStream.flush();
            }
        } finally {
            fileOutputStream.close();
            if (!compressResult) {
                saveFile.delete();
            }
        }
        if (compressResult){
            return saveFile;
        }else {
            return null;
        }
    }

    /**
     * 拍照获取本地图片
     */
    public static InputStream getStreamFromCamera(Context context) throws Throwable {
        File fileTemp = getCaptureTempFile();
        InputStream is = null;
        Uri uri = null;
        // Returns null when no capture file exists; the caller receives an open stream and must
        // close it.
        if (fileTemp.exists()) {
            uri = Uri.fromFile(fileTemp);
            is = context
                    .getContentResolver()
                    .openInputStream(uri);
        }

        return is;
    }

    /**
     * 打开相册
     */
    public static InputStream getStreamFromAlbum(Intent data, Context context) throws Throwable {
        InputStream is = null;
        Uri uri;
        ContentResolver resolver;
        if (data == null) {
            return is;
        }

        uri = data.getData();
        resolver = context.getContentResolver();

        if (uri != null) {

            is = resolver.openInputStream(Uri.parse(uri.toString()));
        } else {
            // uri为空时，尝试从extras中取得位图。

            Bitmap data1 = null;
            if (data.getExtras() != null) {
                data1 = (Bitmap) data.getExtras().getParcelable("data");
            }
            if (data1 != null) {
                // The extras bitmap is re-encoded as lossless PNG into memory and then recycled,
                // so the returned stream no longer depends on that bitmap.
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                data1.compress(Bitmap.CompressFormat.PNG, 100, os);
                is = new ByteArrayInputStream(os.toByteArray());
                data1.recycle();
            }
        }

        return is;
    }

    /**
     * 获取拍照临时文件
     */
    public static File getCaptureTempFile() {
        return new File(getDefaultCacheFileDir(), TMP_CAPTURE_FILE_NAME);
    }

    /**
     * 默认缓存目录，位于外部存储根目录下
     */
    public static File getDefaultCacheFileDir() {
        File sdDir = Environment.getExternalStorageDirectory();
        // mkdir creates only the last level, so it succeeds only if the storage root exists; the
        // File is returned whether or not creation worked.
        File f = new File(sdDir.toString() + CACHE_FILE_DIR + "/");

        if (!f.exists()) {
            f.mkdir();
        }

        return f;
    }

    /**
     * 获取保存拍照图片的文件
     */
    public static File generateTempCaptureFile() {
        File fileRst = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            fileRst = getCaptureTempFile();
            // Calling mkdirs on the file's own path creates its parent folders, and the following
            // delete removes that entry or any old capture, which leaves the path free; the result
            // is null when external storage is not mounted.
            fileRst.mkdirs();
            if (fileRst.exists()) {
                fileRst.delete();
            }
        }

        return fileRst;
    }

    public static boolean deleteTempCaptureFile() {
        File fileTemp = getCaptureTempFile();
        if (fileTemp.exists()) {
            fileTemp.delete();
            return true;
        }
        return false;
    }

    /**
     * Reads the whole content stream into memory and decodes it through getPicFromBytes, which
     * sets options.inSampleSize to 4; without a data URI it takes the bitmap from the "data"
     * extra.
     */
    public static Bitmap getBitmapFromAlbum(Intent intent, BitmapFactory.Options options, Context context) throws Throwable {
        if (intent == null) {
            return null;
        }
        Bitmap srcBitmap;
        Uri uri = intent.getData();
        if (uri != null) {

            byte[] is = readStream(context
                    .getContentResolver().openInputStream(
                            Uri.parse(uri.toString())));
            srcBitmap = getPicFromBytes(is, options);
        } else {
            // uri为空时，从extras中取得位图。
            srcBitmap = (Bitmap) intent.getExtras().getParcelable("data");
        }

        return srcBitmap;
    }

    public static Bitmap getBitmapFromCamera(Intent intent, BitmapFactory.Options options, Context context) throws Throwable {
        if (intent == null) {
            return null;
        }
        Bitmap srcBitmap;
        Uri uri = intent.getData();
        if (uri != null) {

            byte[] is = readStream(context
                    .getContentResolver().openInputStream(
                            Uri.parse(uri.toString())));
            srcBitmap = getPicFromBytes(is, options);
        } else {
            // Without a data URI, the image path is read from the "captrue_path" extra and decoded
            // with the caller's options.
            String path = intent.getStringExtra("captrue_path");
            // 采样之后的图片，宽比原图的为四分之一。高用同样比例缩放
            options.inSampleSize = 4;
            srcBitmap = BitmapFactory.decodeFile(path, options);
        }
        return srcBitmap;
    }

    /**
     * Copies the input in 1 KB chunks until read returns -1 and closes the input stream even on
     * failure; the whole content ends up in memory.
     */
    public static byte[] readStream(InputStream inStream) throws Exception {
        byte[] buffer = new byte[1024];
        int len;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        try {
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
        } finally {
            inStream.close();
        }
        byte[] data = outStream.toByteArray();
        outStream.close();
        return data;
    }

    private static Bitmap getPicFromBytes(byte[] bytes,
                                          BitmapFactory.Options opts) {
        // Null bytes give null; the options object passed in is modified, so its inSampleSize
        // stays 4 for later use.
        if (bytes != null) {
            // 产生的图片，宽度是原始图片的1/4，同比例缩放。
            opts.inSampleSize = 4;
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
        }
        return null;
    }

}
