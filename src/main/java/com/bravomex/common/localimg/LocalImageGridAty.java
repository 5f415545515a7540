/*
 * Lets the user pick local images from the device's MediaStore, grouped into albums with an
 * all-images album first, and hands the chosen absolute paths back to the caller as an ArrayList
 * under CHOOSED_IMAGE_KEY. initData loads the albums on a background task, and selectBucket then
 * fills the grid. Taps come back through onImageSelected, which keeps selectedPaths within
 * maxSelectCount. Confirming either returns at once or, when cropping is on, starts a crop through
 * the shared LocalPicGetUtils helper. The helper receives every activity result and reports
 * finished pictures, cropped or from the camera, to onPicGet, which adds the file and returns.
 */
package com.bravomex.common.localimg;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.BaseActivity;
import com.bravomex.common.R;
import com.bravomex.common.utils.LocalPicGetUtils;
import com.bravomex.common.view.TopBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册主界面
 */
public class LocalImageGridAty extends BaseActivity implements View.OnClickListener, ImageGridAdapter.TextCallback, LocalPicGetUtils.OnPicGetListener {
    /**
     * Intent extra key used both for the incoming preselected paths and for the returned ArrayList
     * of chosen paths.
     */
    public static final String CHOOSED_IMAGE_KEY = "choosed_image";

    public static final int DEFAULT_LIMIT = 30;
    /**
     * Upper bound on selectedPaths. A value of 1 means single-pick mode, where one tap confirms at
     * once and the top-right button is hidden.
     */
    public int maxSelectCount = 1;
    /**
     * Read from the intent in onCreate. When true, the limit is forced to 1 and a confirmed image
     * goes to the crop step before anything is returned.
     */
    public boolean needCrop;
    /**
     * Part of the isShowingAllImages test, whose result the grid adapter receives.
     */
    public boolean needCamera = true;
    public static final String ALL_IMAGES_BUCKET_NAME = "所有图片";
    /**
     * Map key of the all-images album in loadImageBuckets; buildBucketList moves the entry under
     * this key to the front.
     */
    public static final String ALL_BUCKET_KEY = "###";
    private List<ImageBucket> imageBuckets;
    private GridView gridView;
    private ListView bucketListView;//bucket
    private TextView changeView;
    private TopBar topBar;

    /**
     * Album whose items fill the grid; selectBucket clears the previous album's isSelected flag
     * before switching.
     */
    public ImageBucket currentBucket;
    private View maskView;
    private ImageGridAdapter imageGridAdapter;
    private LocalPicGetUtils picGetUtils;
    /**
     * Absolute paths picked so far, in tap order. It is null until the first background load
     * copies in the intent's preselected list, and it is cleared on every later reload.
     */
    private ArrayList<String> selectedPaths;
    public int action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras default to cropping on, camera on and a limit of 1.
        needCrop = getIntent().getBooleanExtra("needCrop", true);
        needCamera = getIntent().getBooleanExtra("needCamera", true);
        maxSelectCount = getIntent().getIntExtra("max", maxSelectCount);
        action = getIntent().getIntExtra("action", 34);
        if (needCrop) {//需要crop时只能选一张
            maxSelectCount = 1;
        }
        setContentView(R.layout.local_image_grid);
        // Views must be bound before initData, because its post-execute step writes to the top bar
        // and the grid.
        initView();
        initData();

        // The status-bar tint result is passed on so the top bar can match it.
        boolean status = setTintStatusBar(0, false);
        topBar.setTint(status);
    }

    private void initData() {
        if (isFinishing()) {
            return;
        }
        // The progress dialog is shown here on the main thread and hidden in onPostExecute once
        // the albums are built.
        showProgressDialog();
        ensurePicGetUtils();
        new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... params) {
                // Checked again off the main thread, because the activity may have been closed
                // while the task waited to run.
                if (isFinishing()) {
                    return null;
                }
                // The first load copies the intent's preselected paths into a new list, so that
                // loadImageBuckets can mark those items as selected.
                if (selectedPaths == null) {
                    ArrayList<String> temp = (ArrayList<String>) getIntent().getSerializableExtra(CHOOSED_IMAGE_KEY);
                    selectedPaths = new ArrayList<String>();
                    if (temp != null) {
                        for (String p : temp) {
                            selectedPaths.add(p);
                        }
                    }
                } else {
                    //把选中状态都置false
                    selectedPaths.clear();
                }
                //重新加载
                buildBucketList();
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                if (isFinishing()) {
                    return;
                }
                // Index 0 is always the all-images album after buildBucketList, so the grid opens
                // on it.
                if (imageBuckets.size() > 0) {
                    updateTopBarText();
                    currentBucket = imageBuckets.get(0);
                    selectBucket(0);
                }
                hiddenProgressDialog();
            }
        }.execute();
    }

    private void initView() {
        gridView = (GridView) findViewById(R.id.gridview);
        bucketListView = (ListView) findViewById(R.id.listview);
        maskView = findViewById(R.id.mc_view);
        changeView = (TextView) findViewById(R.id.change);
        topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setTitle(getString(R.string.local_image_top));
        // Picking an album swaps the grid's adapter and slides the album list away.
        bucketListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                ((BaseAdapter) (bucketListView.getAdapter())).notifyDataSetChanged();
                selectBucket(position);
                toggleBucketList();
            }
        });
        findViewById(R.id.yulan).setOnClickListener(this);
        findViewById(R.id.topbar_img_left).setOnClickListener(this);
        maskView.setOnClickListener(this);
        changeView.setOnClickListener(this);
        topBar.mTextRight.setOnClickListener(this);
    }

    /**
     * Builds a file URI for a name under the public Pictures directory, creating the directory if
     * needed. It returns null when the directory cannot be created, and it does not create the
     * file itself.
     */
    public static Uri createPictureUri(String path) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File f = new File(dir.getAbsolutePath() + File.separator + path);
        return Uri.fromFile(f);
    }

    private void selectBucket(int pos) {
        changeView.setText(imageBuckets.get(pos).bucketName);
        if (currentBucket != null) {
            currentBucket.isSelected = false;
        }
        imageBuckets.get(pos).isSelected = true;
        currentBucket = imageBuckets.get(pos);

        // A new adapter is made for each album, and the flag tells it whether the all-images album
        // is on screen. The ImageItem objects are shared across albums, so selection flags set
        // earlier carry over.
        imageGridAdapter = new ImageGridAdapter(this, imageBuckets.get(pos).imageItems,
                isShowingAllImages());
        gridView.setAdapter(imageGridAdapter);
        imageGridAdapter.setTextCallback(this);
    }

    private void toggleBucketList() {
        // The album list adapter is created only the first time the list is opened.
        if (bucketListView != null && bucketListView.getAdapter() == null) {
            bucketListView.setAdapter(new ImageBucketAdapter(this, imageBuckets));
        }
        if (bucketListView.getVisibility() == View.GONE) {
            bucketListView.setVisibility(View.VISIBLE);
            maskView.setVisibility(View.VISIBLE);
            Animation bottom_in_anim = AnimationUtils.loadAnimation(this,
                    R.anim.enter_from_bottom);
            bucketListView.startAnimation(bottom_in_anim);
        } else {
            hideBucketList();
        }
    }

    /**
     * Returns true only when the list was visible and has just been hidden, so onBackPressed can
     * treat that as the whole back action.
     */
    private boolean hideBucketList() {
        boolean hasChanged = false;
        if (bucketListView.getVisibility() == View.VISIBLE) {
            bucketListView.setVisibility(View.GONE);
            maskView.setVisibility(View.GONE);
            Animation bottom_out_anim = AnimationUtils.loadAnimation(this,
                    R.anim.exit_to_bottom);
            bucketListView.startAnimation(bottom_out_anim);
            hasChanged = true;
        }
        return hasChanged;
    }

    @Override
    public void onImageSelected(ImageItem item) {
        // In single-pick mode the tapped path replaces any earlier one and is confirmed at once.
        if (maxSelectCount == 1) {
            addSelectedPath(item.imagePath);
            confirmSelection();
        } else {
            String imgPath = item.imagePath;
            // Below the limit a tap toggles the item. At the limit only deselecting works: with a
            // limit of 3 and 3 picked, tapping a picked item drops the count to 2, while tapping a
            // new one only shows the limit toast.
            if (selectedPaths.size() < maxSelectCount) {
                item.isSelected = !item.isSelected;
                if (item.isSelected) {
                    addSelectedPath(imgPath);
                } else {
                    selectedPaths.remove(imgPath);
                }
            } else {
                if (item.isSelected) {
                    item.isSelected = !item.isSelected;
                    selectedPaths.remove(imgPath);
                } else {
                    ActToaster.getInstance().showToast(this, getString(R.string.local_image_max_tip, maxSelectCount));
                }
            }
            updateTopBarText();
        }
    }

    /**
     * The right-hand button shows the plain OK text when nothing is picked and the counted variant
     * otherwise; for example, 2 picked formats the string with 2.
     */
    private void updateTopBarText() {
        if (maxSelectCount == 1) {
            topBar.mTextRight.setVisibility(View.GONE);
        } else {
            topBar.mTextRight.setVisibility(View.VISIBLE);
            if (selectedPaths.size() == 0) {
                topBar.mTextRight.setText(getString(R.string.local_image_ok));
            } else {
                topBar.mTextRight.setText(getString(R.string.local_image_ok_c, selectedPaths.size()));
            }
        }
    }


    @Override
    public void onClick(View view) {
        int vID = view.getId();
        if (vID == R.id.topbar_img_left) {
            onBackPressed();
        } else if (vID == R.id.mc_view || vID == R.id.change) {
            toggleBucketList();
        } else if (vID == R.id.yulan) {
            // 预览：不做处理
        } else if (vID == R.id.topbar_text_right) {
            confirmSelection();
        }
    }

    /**
     * True only when the current album is named ALL_IMAGES_BUCKET_NAME and needCamera is set; any
     * other album, or camera off, gives false.
     */
    public boolean isShowingAllImages() {
        return currentBucket != null && needCamera && ALL_IMAGES_BUCKET_NAME.equals(currentBucket.bucketName);
    }

    public void confirmSelection() {
        // With cropping on, only the first selected path is cropped, and the result waits for the
        // helper. With nothing selected, or with cropping off, the current list is returned
        // directly, possibly empty.
        if (needCrop && selectedPaths != null && selectedPaths.size() > 0) {
            picGetUtils.startCrop(LocalImageGridAty.this, Uri.fromFile(new File(selectedPaths.get(0))));
        } else {
            returnResult();
        }
    }

    private void returnResult() {
        Intent intent = new Intent();
        // The selection list itself is put in the intent, so the caller gets the paths in
        // selection order.
        intent.putExtra(CHOOSED_IMAGE_KEY, selectedPaths);
        setResult(Activity.RESULT_OK, intent);
        // Leaves through onBackPressed, which first closes the album list if it is open.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // A back press first closes an open album list; only when the list is already hidden does
        // the activity go back.
        boolean hasChanged = hideBucketList();
        if (!hasChanged) {
            super.onBackPressed();
        }
    }

    public void addSelectedPath(String path) {
        if (maxSelectCount == 1) {//只能选一张
            selectedPaths.clear();
        }
        // In single-pick mode the clear above runs first, so the list never holds more than one
        // path.
        selectedPaths.add(path);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request code, is passed to the helper.
        ensurePicGetUtils();
        picGetUtils.handleActivityResult(this, requestCode, resultCode, data);
        // A successful camera result rebuilds the buckets so the new picture appears.
        // The rebuild also clears the selection.
        if (resultCode == Activity.RESULT_OK && requestCode == LocalPicGetUtils.REQUEST_CAMERA) {
            initData();
        }
    }

    public void openCamera() {
        ensurePicGetUtils();
        picGetUtils.openCamera(this);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The helper's state goes into the same bundle. It is read back in onRestoreInstanceState,
        // which Android calls after onCreate has created the helper through initData.
        if (picGetUtils != null) {
            picGetUtils.onSaveState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (picGetUtils != null) {
            picGetUtils.onRestoreState(savedInstanceState);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    public void ensurePicGetUtils() {
        // Created once. needCrop, action and the listener are copied in at that moment, so later
        // changes to those fields do not reach the helper.
        if (picGetUtils == null) {
            picGetUtils = new LocalPicGetUtils();
            picGetUtils.setNeedCrop(needCrop);
            picGetUtils.setAction(action);
            picGetUtils.setPicGetListener(this);
        }

    }

    @Override
    public void onPicGet(int type, File file) {
        // A null file is ignored and the picker stays open.
        if (file != null) {
            // Files of any type other than 22 are registered in the gallery first. In every case
            // the path joins the selection and the result is returned at once.
            if (type != 22) {
                ensurePicGetUtils();
                picGetUtils.addImageToGallery(this, file.getAbsolutePath());
            }
            addSelectedPath(file.getAbsolutePath());
            returnResult();
        }
    }

    /**
     * 得到本地图片集合
     */
    private HashMap<String, ImageBucket> loadImageBuckets() {
        ensurePicGetUtils();
        // Crop files are deleted before the query runs.
        picGetUtils.deleteCropFiles(this);
        String[] proj = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC, " + MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " DESC");
        HashMap<String, ImageBucket> map = new HashMap<>();
        ImageBucket allImageBucket = new ImageBucket();
        map.put(ALL_BUCKET_KEY, allImageBucket);
        allImageBucket.imageItems = new ArrayList<>();
        allImageBucket.bucketName = ALL_IMAGES_BUCKET_NAME;
        allImageBucket.count = 0;
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                String bn = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                String dateAdded = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED));
                // Rows without a path or an album name are skipped and counted nowhere.
                if (TextUtils.isEmpty(path) || TextUtils.isEmpty(bn)) {
                    continue;
                }
                ImageBucket bucket = map.get(bn);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    map.put(bn, bucket);
                    bucket.imageItems = new ArrayList<>();
                    bucket.bucketName = bn;
                }
                bucket.count++;
                ImageItem imageItem = new ImageItem();
                imageItem.imagePath = path;
                imageItem.thumbnailPath = dateAdded;
                // Items whose path is in selectedPaths start with isSelected set.
                if (selectedPaths != null && selectedPaths.size() != 0 && selectedPaths.contains(path)) {
                    imageItem.isSelected = true;
                }
                // The same ImageItem goes into its album and into the all-images album, so a
                // selection flag set in one view shows in the other.
                bucket.imageItems.add(imageItem);
                allImageBucket.count++;
                allImageBucket.imageItems.add(imageItem);
            } while (cursor.moveToNext());
        }
        // A null cursor leaves only the empty all-images album in the map.
        if (cursor != null) {
            cursor.close();
        }
        return map;
    }

    public void buildBucketList() {          //按相册分组生成相册列表，“所有图片”相册放在第一位
        imageBuckets = new ArrayList<>();
        HashMap<String, ImageBucket> bucketHashMap = loadImageBuckets();

        if (bucketHashMap != null) {
            // HashMap order is unspecified, so only the all-images album has a fixed place. For
            // example, keys Camera, ### and Screenshots come out as all images first, then Camera
            // and Screenshots in map order.
            for (Map.Entry<String, ImageBucket> entry : bucketHashMap.entrySet()) {
                if (entry.getKey().equals(ALL_BUCKET_KEY)) {
                    imageBuckets.add(0, entry.getValue());
                } else {
                    imageBuckets.add(entry.getValue());
                }

            }
        }
    }
}
