/*
 * Encodes a string into a black-and-white QR code Bitmap on an AsyncTask and delivers it to a
 * QRcodeCallback. doInBackground asks ZXing's MultiFormatWriter for a square matrix with UTF-8,
 * error correction level M and zero margin. It crops that matrix with deleteWhite, then paints
 * each matrix bit as one pixel. onPostExecute calls onSuccess on the main thread, passing null
 * when encoding failed.
 */
package com.brivazo.mgshare;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QRCodeImageRequest {

    public interface QRcodeCallback {
        void onSuccess(Bitmap bitmap);
    }

    /**
     * With a single argument, the size stays at the default 200 pixels.
     */
    public static void get(String url, QRcodeCallback callback) {
        new QRCodeBitmapTask(callback).execute(url);
    }

    public static void get(String url, String width, QRcodeCallback callback) {
        new QRCodeBitmapTask(callback).execute(width, url);
    }

    /**
     * 去除二维码的多余边框，因为二维码的内容周围会有很多白边框
     *
     * @param matrix
     * @return
     */
    public static BitMatrix deleteWhite(BitMatrix matrix) {
        //获取二维码图片的内容区域
        int[] rec = matrix.getEnclosingRectangle();
        //由于二维码原生图片大小不固定，每次内容大小也不一样但却又要求二维码每次大小一样，所以新建一块区域放置二维码内容
        int resWidth = rec[2];
        // rec holds the left, top, width and height of the set bits, so only that box is kept. For
        // a 200x200 matrix whose code spans 12 to 187, rec is {12, 12, 176, 176} and the result is
        // 176x176.
        int resHeight = rec[3];
        //新建存放二维码内容区域
        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        //循环读取源二维码的图像内容放到新的二维码画布内容区域
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                // Offsetting by left and top makes bit (0,0) of the result the top-left corner of
                // the code box.
                if (matrix.get(i + rec[0], j + rec[1])) {
                    //这里的X,Y一定不能写反了，不然新的二维码无法回复原有尺寸
                    resMatrix.set(i, j);
                }
            }
        }
        return resMatrix;

    }

    public static class QRCodeBitmapTask extends AsyncTask<String, Void, Bitmap> {

        private QRcodeCallback mCallback;

        public QRCodeBitmapTask(QRcodeCallback callback) {
            mCallback = callback;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Called even when doInBackground returned null, so callbacks must accept a null
            // bitmap.
            mCallback.onSuccess(bitmap);
        }

        @Override
        protected Bitmap doInBackground(String... params) {

            int width = 200;
            // The width comes from the second argument when it is present and numeric. An empty or
            // unparseable value keeps 200, and the height always matches the width.
            if (params.length > 1 && !TextUtils.isEmpty(params[1])) {
                try {
                    width = Integer.parseInt(params[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            int height = width;
            Bitmap bm = null;
            try {
                Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
                hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
                hints.put(EncodeHintType.MARGIN, 0);
                BitMatrix matrix = new MultiFormatWriter().encode(params[0], BarcodeFormat.QR_CODE, width, height, hints);
                //这里对二维码周围多余的区域进行重绘
                matrix = QRCodeImageRequest.deleteWhite(matrix);
                // After cropping, the bitmap size follows the code box, so it can be smaller than
                // the requested width.
                width = matrix.getWidth();
                height = matrix.getHeight();
                bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                for (int y = 0; y < height; y++) {//行
                    for (int x = 0; x < width; x++) {//列
                        bm.setPixel(x, y, matrix.get(x, y) == true ? Color.BLACK : Color.WHITE);
                    }
                }
            } catch (WriterException e) {
                // On a WriterException, bm stays null and is returned as null.
                e.printStackTrace();
            }
            return bm;
        }
    }

}
