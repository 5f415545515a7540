/*
 * Shares a bitmap and text to one target app by package name through an ACTION_SEND intent. It
 * first checks that the package is installed, then saves the bitmap as a JPEG under external
 * storage and passes its file Uri with the text.
 */
package com.brivazo.mgshare.sharestrategy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.ixronex.image.ImageUtils;
import com.ixronex.utils.MGDebug;
import com.brivazo.mgshare.MGShareManager;
import com.brivazo.mgshare.R;
import com.brivazo.mgshare.sharestrategy.shareparams.SystemShareParams;

import java.io.File;

public class SystemShareStrategy extends BitmapShareStrategy {
    public SystemShareStrategy(SystemShareParams shareParams, Context context) {
        super(shareParams);
    }

    @Override
    protected void share(Bitmap bitmap, Context context) {
        shareWithIntent(context, (SystemShareParams) mParams, bitmap);
    }

    private void shareWithIntent(final Context context, final SystemShareParams shareParams, Bitmap bitmap) {
        // A missing package is reported with code 2 and a message formatted with the app's display
        // name.
        boolean result = MGShareManager.checkApkExist(context, shareParams.packageName);
        if (!result) {
            notifyListener(false, 2, String.format(context.getString(R.string.no_such_app_for_now),
                    shareParams.appName));

            return;
        }

        try {
            final String imageDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/shareapp/share/";
            File saveDir = new File(imageDir);
            // Saved at JPEG quality 100 under the name sharePic in the shareapp/share directory.
            File file = ImageUtils.saveBitmapCompressJPG(bitmap, saveDir, "sharePic", 100);
            final String tempJpg = file.getAbsolutePath();
            Uri uri = Uri.fromFile(new File(tempJpg));
            Intent intent = new Intent(Intent.ACTION_SEND);
            // NEW_TASK lets the intent start from a non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_TEXT, shareParams.content);
            // setPackage limits the send to the target app instead of showing a chooser.
            intent.setPackage(shareParams.packageName);
            intent.setType("image/*");
            context.startActivity(intent);
            if (null != callback) {
                callback.sendSuccess();
            }
        } catch (Exception ex) {
            notifyListener(false, 1, "");
            MGDebug.errorWithException("sharemanager", ex);
        }

    }
}
