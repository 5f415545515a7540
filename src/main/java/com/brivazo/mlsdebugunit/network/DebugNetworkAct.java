/*
 * Debug screen that fires test network calls through BaseApi and shows each outcome as a toast.
 * Clicks start a GET for the feed count or a form POST for the cart list. Once the user is logged
 * in, they can instead open a picker dialog; the camera or album result is decoded to a bitmap and
 * uploaded as one image or as three parts. Every request id goes into mRequestIdList and onDestroy
 * cancels them all. The capture path and upload type survive recreation through the saved state,
 * because the upload runs only in onActivityResult after another activity returns.
 */
package com.brivazo.mlsdebugunit.network;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.bellano.api.BaseApi;
import com.bellano.api.BitmapMultipart;
import com.bellano.api.RequestTracker;
import com.bellano.api.UICallback;
import com.bellano.util.MG2Uri;
import com.bellano.view.PinkToast;
import com.brivazo.mlsdebugunit.R;
import com.brivazo.transformersdk.util.ImageOperatorInternal;
import com.brivazo.user.manager.MGUserManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DebugNetworkAct extends AppCompatActivity implements View.OnClickListener, RequestTracker {

    private static final String HTTP_URL_AUTHORITY = "http://www.shop.example";
    private static final String INDEX_FEED_NEW_URL = HTTP_URL_AUTHORITY + "/nmapi/feedstream/v1/index/getfeedstreamnew";
    private static final String CART_GET_LATEST_LIST_URL = HTTP_URL_AUTHORITY + "/nmapi/trade/v2/cart/getnewofflinecart";
    private static final String UPLOAD_IMG_URL = HTTP_URL_AUTHORITY + "/nmapi/goods/v8/item/uploadimage";
    private static final String UPLOAD_MULTI_IMG_URL = HTTP_URL_AUTHORITY + "/nmapi/goods/v8/item/uploadimage";

    /**
     * Request codes for startActivityForResult. The same values also serve as mUploadType, where
     * camera means a single-image upload and album means a three-part upload.
     */
    private static final int REQUEST_FROM_CAMERA = 1;
    private static final int REQUEST_FROM_ALBUM = 2;

    private static final String STATE_CAPTURE_PATH = "capture_path";
    private static final String STATE_UPLOAD_TYPE = "upload_type";

    /**
     * Ids of requests started here, filled by addIdToQueue and drained in onDestroy.
     */
    private final ArrayList<Integer> mRequestIdList = new ArrayList<>();

    private Button mTestGetButton;
    private Button mTestHttpsGetButton;
    private Button mTestPostButton;
    private Button mTestPostSingleImageButton;
    private  Button mTestPostMultiImagesButton;

    private boolean mIsDebuggable = false;

    /**
     * File path of the image to upload. It is set to a new cache file before the camera starts, or
     * to the resolved album file after picking.
     */
    private String mCapturePath = null;
    /**
     * Chosen upload kind, -1 until an image button is pressed. The button sets it, not the dialog
     * choice, so the single-image button followed by the album option still uploads one image.
     */
    private int mUploadType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().requestFeature(12); // 窗口特性需要在super.onCreate()前设置
        super.onCreate(savedInstanceState);
        // Restores the pending capture path and upload kind so a camera or album result that
        // arrives after recreation can still be uploaded.
        if (savedInstanceState != null) {
            mCapturePath = savedInstanceState.getString(STATE_CAPTURE_PATH);
            mUploadType = savedInstanceState.getInt(STATE_UPLOAD_TYPE, -1);
        }
        setContentView(R.layout.debug_network_layout);

        // True when the debuggable flag bit is set in the application info flags.
        mIsDebuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        mTestGetButton = (Button) findViewById(R.id.test_get_btn);
        mTestPostButton = (Button) findViewById(R.id.test_post_btn);
        mTestPostSingleImageButton = (Button) findViewById(R.id.test_post_single_image_btn);
        mTestPostMultiImagesButton = (Button) findViewById(R.id.test_post_multi_image_btn);
        mTestGetButton.setOnClickListener(this);
        mTestPostButton.setOnClickListener(this);
        mTestPostSingleImageButton.setOnClickListener(this);
        mTestPostMultiImagesButton.setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_CAPTURE_PATH, mCapturePath);
        outState.putInt(STATE_UPLOAD_TYPE, mUploadType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels each tracked request by its id through the application context, then empties the
        // list.
        for (Integer requestId : mRequestIdList) {
            BaseApi.cancelRequest(getApplicationContext(), requestId);
        }
        mRequestIdList.clear();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // GET and POST ids are tracked at once. The image buttons first require a logged-in user
        // and otherwise open the login route without starting anything.
        if (id == R.id.test_get_btn) {
            addIdToQueue(testGetRequest());
        } else if (id == R.id.test_post_btn) {
            addIdToQueue(testPostRequest());
        } else if (id == R.id.test_post_single_image_btn) {
            if (!MGUserManager.getInstance(getApplicationContext()).isLogin()) {
                MG2Uri.toUriAct(this, "mls://login");
            } else {
                mUploadType = REQUEST_FROM_CAMERA;
                initAlertDialog();
            }
        } else if (id == R.id.test_post_multi_image_btn) {
            if (!MGUserManager.getInstance(getApplicationContext()).isLogin()) {
                MG2Uri.toUriAct(this, "mls://login");
            } else {
                mUploadType = REQUEST_FROM_ALBUM;
                initAlertDialog();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick stops here. The camera branch reads the file at mCapturePath
        // rather than data, since the capture was written to the EXTRA_OUTPUT file; the album
        // branch needs data for its content URI.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        if (REQUEST_FROM_CAMERA == requestCode) {
            postImageFromCamera();
        } else if (REQUEST_FROM_ALBUM == requestCode) {
            postImageFromAlbum(data);
        }
    }

    @Override
    public void addIdToQueue(Integer integer) {
        mRequestIdList.add(integer);
    }

    /**
     * Sends a GET to the feed URL without parameters, parses the body into DebugIndexFeedNewData
     * and returns the request id. The success toast appends that object's toString.
     */
    private int testGetRequest() {
        return BaseApi.getInstance().get(INDEX_FEED_NEW_URL, null, DebugIndexFeedNewData.class, true,
                new UICallback<DebugIndexFeedNewData>() {
                    @Override
                    public void onSuccess(DebugIndexFeedNewData debugIndexFeedNewData) {
                        final String toastText = getResources().getString(R.string.str_test_get_success)
                                + "\n" + debugIndexFeedNewData.toString();
                        PinkToast.makeText(DebugNetworkAct.this, toastText, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        final String toastText = getResources().getString(R.string.str_test_get_failure)
                                + "\n" + "code = " + code + "\t" + "message = " + msg;
                        PinkToast.makeText(DebugNetworkAct.this, toastText, Toast.LENGTH_LONG).show();
                    }
                }
        );
    }

    private int testPostRequest() {
        // Two fixed offline cart items as one JSON array string, sent as a single form field
        // alongside from_type.
        final String offlineItems =
                "[{\"last_cart_time\":\"1439206526\",\"stockId\":\"12ynz8y\",\"number\":1},"
                + "{\"last_cart_time\":\"1439206537\",\"stockId\":\"1307jwq\",\"number\":1}]";
        Map<String, String> params = new HashMap<>();
        params.put("offlineItems", offlineItems);
        params.put("from_type", "2");
        return BaseApi.getInstance().post(CART_GET_LATEST_LIST_URL, params, DebugCartListData.class, true,
                new UICallback<DebugCartListData>() {
                    @Override
                    public void onSuccess(DebugCartListData debugCartListData) {
                        String toastText = null;
                        // A response that parses but has no result still shows the failure text.
                        if (debugCartListData.result == null) {
                            toastText = getResources().getString(R.string.str_test_post_failure) + " result == null";
                        } else {
                            toastText = getResources().getString(R.string.str_test_post_success);
                        }
                        PinkToast.makeText(DebugNetworkAct.this, toastText, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The failure toast shows the code and message passed to onFailure,
                        // separated by a tab.
                        final String toastText = getResources().getString(R.string.str_test_post_failure)
                                + "\n" + "code = " + code + "\t" + "message = " + msg;
                        PinkToast.makeText(DebugNetworkAct.this, toastText, Toast.LENGTH_LONG).show();
                    }
                });
    }

    private int testPostSingleImageRequest(Bitmap bitmap) {
        // Uploads one bitmap to the image URL and returns the request id; the reply is parsed as
        // DebugUploadResultData.
        return BaseApi.getInstance().postImage(UPLOAD_IMG_URL, null, bitmap, 100, DebugUploadResultData.class,
                true, new UICallback<DebugUploadResultData>() {
                    @Override
                    public void onSuccess(DebugUploadResultData debugUploadResultData) {
                        final String toastText = getResources().getString(R.string.str_test_post_single_image_success);
                        PinkToast.makeText(DebugNetworkAct.this, toastText, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        final String toastText = getResources().getString(R.string.str_test_post_failure)
                                + "\n" + "code = " + code + "\t" + "message = " + msg;
                        PinkToast.makeText(DebugNetworkAct.this, toastText, Toast.LENGTH_LONG).show();
                    }
                });
    }

    private int testPostMultiImagesRequest(List<BitmapMultipart> bitmaps) {
        // Extra form fields sent with the image parts. The multipart upload posts to the same URL
        // as the single upload and parses the reply as DebugRateData.
        Map<String, String> params = new HashMap<>();
        params.put("_json", "1");
        params.put("test", "1");
        return BaseApi.getInstance().postMultiImages(UPLOAD_IMG_URL, params, bitmaps, 50,
                DebugRateData.class, true, new UICallback<DebugRateData>() {
                    @Override
                    public void onSuccess(DebugRateData debugUploadResultData) {
                        // Reuses the single-image success text for the multipart upload.
                        final String toastText = getResources().getString(R.string.str_test_post_single_image_success);
                        PinkToast.makeText(DebugNetworkAct.this, toastText, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        final String toastText = getResources().getString(R.string.str_test_post_failure)
                                + "\n" + "code = " + code + "\t" + "message = " + msg;
                        PinkToast.makeText(DebugNetworkAct.this, toastText, Toast.LENGTH_LONG).show();
                    }
                }, true);
    }

    //////////////////////////////////////// 简单图片上传 start ///////////////////////////////////////

    private void initAlertDialog() {
        // Item order must match the switch below: index 0 is camera, index 1 is album.
        final String[] items = new String[] {
                getResources().getString(R.string.str_user_info_upload_from_camera),
                getResources().getString(R.string.str_user_info_upload_from_album)
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0: {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        final File cacheDir = getExternalCacheDir();
                        // Without external cache storage there is nowhere to write the capture, so
                        // a toast is shown and the dialog is still dismissed below.
                        if (cacheDir == null) {
                            PinkToast.makeText(DebugNetworkAct.this, R.string.str_user_info_camera_open_failed,
                                    Toast.LENGTH_SHORT).show();
                            break;
                        }
                        final String captureImageDir = cacheDir.getPath() + File.separator + "image/";
                        File dir = new File(captureImageDir);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        // Unique file name from the current time in milliseconds; for example,
                        // cache dir /c and a clock reading of 123 give /c/image/123.jpg.
                        mCapturePath = captureImageDir + System.currentTimeMillis() + ".jpg";
                        File captureImage = new File(mCapturePath);
                        // Asks the camera to write the full image to this file, which
                        // postImageFromCamera later reads.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureImage));
                        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                        try {
                            // A missing camera app throws here and is reported by toast instead of
                            // crashing.
                            startActivityForResult(intent, REQUEST_FROM_CAMERA);  //采用ForResult打开
                        } catch (Exception e) {
                            PinkToast.makeText(DebugNetworkAct.this, R.string.str_user_info_camera_open_failed,
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                    case 1: {
                        // Lets the user pick any openable image; getPath later resolves the
                        // returned URI to a file path.
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("image/*");
                        try {
                            startActivityForResult(intent, REQUEST_FROM_ALBUM);
                        } catch (Exception e) {
                            PinkToast.makeText(DebugNetworkAct.this, R.string.str_user_info_album_not_found,
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                    default:
                        break;
                }
                // Dismisses after every choice, including the failure paths that break early.
                dialog.dismiss();
            }
        });
        builder.setCancelable(true);
        // Cancelling by back press or outside touch only closes the dialog, leaving mUploadType
        // set but starting no upload.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Resolves the picked content URI to a file path through the DATA column. Returns null when
     * the cursor is null or empty, or when that column is absent.
     */
    private String getPath(Activity activity, Intent intent) {
        // Queries only the DATA column of the picked URI.
        String result = null;
        Cursor cursor = activity.managedQuery(intent.getData(), new String[] { MediaStore.Images.Media.DATA },
                null, null, null);
        if (null != cursor) {
            int idx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (idx >= 0 && cursor.getCount() > 0 && cursor.moveToFirst()) {
                result = cursor.getString(idx);
            }
        }
        return result;
    }

    private void postImageFromAlbum(Intent intent) {
        // Replaces mCapturePath with the album file path, which is null when it cannot be
        // resolved, then reuses the camera upload path.
        mCapturePath = getPath(this, intent);
        postImageFromCamera();
    }

    private void postImageFromCamera() {
        // A null or empty path means there is nothing to upload, and the result is dropped without
        // a message.
        if (!TextUtils.isEmpty(mCapturePath)) {
            int[] wh = new int[2];
            // Reads the image's width and height into wh, then decodes the bitmap at those same
            // dimensions; for example, a 1080x1920 file is requested at 1080 by 1920.
            ImageOperatorInternal.getImageDimension(mCapturePath, wh);
            final int width = wh[0];
            final int height = wh[1];
            Bitmap bitmap = ImageOperatorInternal.getDiskBitmapSync(mCapturePath, width, height);
            if (bitmap != null) {
                int requestId = 0;
                // The upload kind follows mUploadType. The album kind sends the same bitmap three
                // times under the part names image, image1 and image2.
                if (mUploadType == REQUEST_FROM_CAMERA) {
                    requestId = testPostSingleImageRequest(bitmap);
                } else if (mUploadType == REQUEST_FROM_ALBUM) {
                    List<BitmapMultipart> bitmaps = new ArrayList<>();
                    bitmaps.add(new BitmapMultipart("image", "image.jpg", bitmap));
                    bitmaps.add(new BitmapMultipart("image1", "image1.jpg", bitmap));
                    bitmaps.add(new BitmapMultipart("image2", "image2.jpg", bitmap));
                    requestId = testPostMultiImagesRequest(bitmaps);
                }
                // Tracks the id so onDestroy can cancel the upload.
                addIdToQueue(requestId);
            }
        }
    }
    //////////////////////////////////////// 简单图片上传 end ///////////////////////////////////////
}
