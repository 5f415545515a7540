/*
 * Gets a picture from the camera or the gallery, optionally crops it to a square through a crop
 * activity, and hands the resulting File to an OnPicGetListener. openCamera, openGallery and
 * startCrop start activities for result with request codes 20, 21 and 22, and the hosting activity
 * must pass those results to handleActivityResult, which passes camera and gallery results to
 * startCrop when needCrop is set. cameraFile, action and needCrop carry state between these calls,
 * and onSaveState and onRestoreState keep them across activity recreation.
 */
package com.bravomex.common.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.text.TextUtils;

import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.utils.MagicFileChooser;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.R;

import java.io.File;

public class LocalPicGetUtils {
    public static final int REQUEST_CAMERA = 20;
    public static final int REQUEST_GALLERY = 21;
    public static final int REQUEST_CROP = 22;

    public static final int ACTION_SMALL_CROP = 33;
    public static final int ACTION_LARGE_CROP = 34;
    public static final int ACTION_EXTRA_35 = 35;
    public static final int ACTION_EXTRA_36 = 36;

    /**
     * Sets the crop size in startCrop: ACTION_SMALL_CROP gives 300 by 300, and ACTION_LARGE_CROP
     * and every other value give 750 by 750.
     */
    public int action = ACTION_LARGE_CROP;

    public static final String CROP_DIR_NAME = "crop";

    public boolean needCrop = true;

    public interface OnPicGetListener {
        public void onPicGet(int requestCode, File retFile);
    }

    /**
     * Set by openCamera before the camera starts and read in the REQUEST_CAMERA result, so it has
     * to survive recreation through onSaveState.
     */
    private File cameraFile;

    private OnPicGetListener picGetListener;

    public void setAction(int action) {
        this.action = action;
    }

    public void setNeedCrop(boolean needCrop) {
        this.needCrop = needCrop;
    }

    public boolean handleActivityResult(Activity activity, int requestCode, int resultCode,
            Intent data) {
        boolean ret = false;
        // Result code 96 shows the crop error toast and returns false before the request code is
        // checked.
        if (resultCode == 96) {
            ActToaster.getInstance()
                      .showToast(activity,
                              activity.getString(R.string.ucrop_crop_error));
            return ret;
        }

        // Cancelled results return false; an OK result for any of the three request codes returns
        // true even when nothing reaches the listener.
        if (resultCode != Activity.RESULT_OK) {
            return ret;
        }

        switch (requestCode) {
            case REQUEST_CAMERA :
                // The photo is added to the media store before cropping or delivery; with no
                // cameraFile the result is consumed without any callback.
                if (cameraFile != null) {
                    addImageToGallery(activity,
                            cameraFile.getAbsolutePath());
                } else {
                    return true;
                }
                if (needCrop) {
                    startCrop(activity, Uri.fromFile(cameraFile));
                } else if (picGetListener != null) {
                    picGetListener.onPicGet(REQUEST_CAMERA,
                            cameraFile);
                }
                ret = true;
                break;
            case REQUEST_GALLERY :
                if (data != null) {
                    // Turns the picker's content Uri into a File; null data or a null file ends
                    // silently.
                    File picFile = MagicFileChooser.getFile(activity,
                            data.getData(), true);
                    if (picFile != null) {
                        if (needCrop) {
                            startCrop(activity, Uri.fromFile(picFile));
                        } else if (picGetListener != null) {
                            picGetListener.onPicGet(REQUEST_GALLERY,
                                    picFile);
                        }
                    }
                }
                ret = true;
                break;
            case REQUEST_CROP :
                if (data != null) {
                    // Reads back the output Uri that startCrop put under the same extra key and
                    // resolves it to a File for the listener.
                    Uri cropFileUri = (Uri) data.getParcelableExtra("IDS.OutputUri");
                    if (picGetListener != null) {
                        picGetListener.onPicGet(REQUEST_CROP,
                                MagicFileChooser.getFile(activity,
                                        cropFileUri, true));
                    }
                }
                ret = true;
                break;
        }
        return ret;
    }

    private static final String INTENT_KEY_CAMERA_FILE = "cameraFile";
    private static final String INTENT_KEY_ACTION = "action";
    private static final String INTENT_KEY_NEEDCLIP = "needCrop";


    public void onSaveState(Bundle bundle) {
        // Nothing is saved when action is 0, the value onRestoreState treats as no saved state.
        if (bundle == null || action == 0) {
            return;
        }
        bundle.putSerializable(INTENT_KEY_CAMERA_FILE,
                cameraFile);
        bundle.putInt(INTENT_KEY_ACTION,
                action);
        bundle.putBoolean(INTENT_KEY_NEEDCLIP,
                needCrop);
    }

    public void onRestoreState(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // A bundle without the key sets action to 0 and returns, leaving cameraFile and needCrop
        // as they were; startCrop then uses 750 by 750 without the tag extra.
        action = bundle.getInt(INTENT_KEY_ACTION,
                0);
        if (action == 0) {
            return;
        }
        cameraFile = (File)bundle.getSerializable(INTENT_KEY_CAMERA_FILE);
        needCrop = bundle.getBoolean(INTENT_KEY_NEEDCLIP);
    }

    public void openCamera(Activity activity) {
        PackageManager pm = activity.getPackageManager();
        int permissionCheck = pm.checkPermission("android.permission.CAMERA",
                activity.getPackageName());
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            // Names the photo by the current time, for example pic1700000000000.jpg, in the
            // Pictures directory; null means the directory could not be made, and the method
            // returns without a message.
            cameraFile = createPicFile(null,
                    "pic" + System.currentTimeMillis() + ".jpg");
            if (cameraFile == null) {
                return;
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT tells the camera to write the full image to cameraFile, which is why
            // the camera result reads cameraFile and not the returned data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(cameraFile));
            // startActivityForResult throws when no app handles the capture intent, which is
            // reported as camera_no_has.
            try {
                activity.startActivityForResult(intent,
                        REQUEST_CAMERA);
            } catch (Exception e) {
                ActToaster.getInstance()
                          .actToast(activity, R.string.camera_no_has);
            }
        } else {
            ActToaster.getInstance()
                      .actToast(activity, R.string.camera_no_premi);
        }
    }

    public void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent,
                REQUEST_GALLERY);
    }

    public void startCrop(Activity activity, Uri uri) {
        int height = 750;
        int width = 750;
        // A fast repeated call does nothing, so no crop folder is touched and no crop activity
        // starts.
        if (!Utils.isFastDoubleClick()) {
            // createPicFile creates the crop folder if it is missing but only names the file; this
            // happens before the null checks below.
            File cropFile = createPicFile("crop",
                    "crop" + System.currentTimeMillis() + ".jpg");
            if (activity == null || uri == null || cropFile == null) {
                return;
            }
            try {
                switch (action) {
                    case ACTION_SMALL_CROP :
                        width = 300;
                        height = 300;
                        break;
                    case ACTION_LARGE_CROP :
                        width = 750;
                        height = 750;
                        break;
                    case ACTION_EXTRA_35 :
                        break;
                    case ACTION_EXTRA_36 :
                        break;
                    default :
                        break;
                }
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("ids://crop"));
                if (action == ACTION_LARGE_CROP) {
                    intent.putExtra("IDS.NeedTag", true);
                }
                intent.putExtra("IDS.InputUri",
                        uri);
                intent.putExtra("IDS.OutputUri",
                        Uri.fromFile(cropFile));
                intent.putExtra("IDS.AspectRatioX",
                        1.0f);
                intent.putExtra("IDS.AspectRatioY",
                        1.0f);
                intent.putExtra("IDS.MaxSizeX",
                        width);
                intent.putExtra("IDS.MaxSizeY",
                        height);
                activity.startActivityForResult(intent,
                        REQUEST_CROP);
            } catch (Exception e) {
                ActToaster.getInstance()
                          .actToast(activity, e.getMessage());
            }
        }
    }

    /**
     * Inserts a media store row with the path and JPEG type, then asks the media scanner to scan
     * the same file so the gallery lists it.
     */
    public void addImageToGallery(Context context, final String filePath) {
        ContentValues values = new ContentValues(2);
        values.put(MediaStore.Images.Media.MIME_TYPE,
                "image/jpeg");
        values.put(MediaStore.Images.Media.DATA,
                filePath);
        context.getContentResolver()
               .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                       values);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + filePath)));
    }

    public Uri createPicUri(String subFolder, String fileName) {
        File file = createPicFile(subFolder, fileName);
        return file == null ? null : Uri.fromFile(file);
    }

    /**
     * Creates only the directory, never the file. With subFolder "crop" and fileName "crop1.jpg"
     * it gives Pictures/crop/crop1.jpg; an empty fileName returns the directory itself, and null
     * means the directory neither existed nor could be created.
     */
    public File createPicFile(String subFolder, String fileName) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        if (!TextUtils.isEmpty(subFolder)) {
            dir = new File(dir.getPath() + File.separator + subFolder + File.separator);
        }

        return (!dir.exists() && !dir.mkdirs()) ? null
                : TextUtils.isEmpty(fileName) ? dir : new File(dir, fileName);
    }

    public boolean isSdCardMounted(Activity activity) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ActToaster.getInstance().actToast(activity, R.string.sd_no_premi);
            return false;
        } else {
            return true;
        }
    }

    public void deleteFiles(Activity activity, File file) {
        if (activity == null || file == null || !file.exists()) {
            return;
        }

        // Only direct children are deleted, and a media store row matching the DATA path is
        // removed only for a file whose delete succeeded; the directory stays, as do nested
        // folders that still hold files.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File eachFile : files) {
                if (eachFile.delete()) {
                    activity.getContentResolver()
                            .delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    MediaColumns.DATA + "=?",
                                    new String[] { eachFile.getAbsolutePath() });
                }
            }
        } else {
            if (file.delete()) {
                activity.getContentResolver()
                        .delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                MediaColumns.DATA + "=?",
                                new String[] { file.getAbsolutePath() });
            }
        }
    }

    public void deleteCropFiles(Activity activity) {
        // createPicFile with a null name returns the crop folder, creating it if missing, and
        // deleteFiles then empties it.
        deleteFiles(activity, createPicFile(CROP_DIR_NAME, null));
    }

    public void setPicGetListener(OnPicGetListener listener) {
        picGetListener = listener;
    }

    public OnPicGetListener getPicGetListener() {
        return picGetListener;
    }

}
