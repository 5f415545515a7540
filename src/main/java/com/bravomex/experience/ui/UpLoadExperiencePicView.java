/*
 * Shows a horizontal strip of up to nine experience photos and uploads the ones newly picked. A
 * picker result arrives through onActivityResult, which appends local paths to images and then
 * starts uploadPendingImages. An AsyncTask posts each pending photo from a background thread and
 * hands each request id back to the UI thread. Upload callbacks either fill in netPath on the
 * shared ImageBean or drop the entry. The adapter holds its own copy of the list, so every added
 * or removed entry has to go through adapter.setData. The hosting context must be a BaseActivity
 * that also implements RequestTracker, because both casts are made unchecked.
 */
package com.bravomex.experience.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixronex.utils.ScreenTools;
import com.bellano.api.BaseApi;
import com.bellano.api.RequestTracker;
import com.bravomex.R;
import com.bravomex.answer.data.resp.PicUploadResp;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.BaseActivity;
import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.common.data.ImageModel;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.net.HttpCallbackBiz;
import com.bravomex.experience.data.ImageBean;
import com.bravomex.experience.utils.ImgUploadUtils;

import java.util.ArrayList;
import java.util.List;

public class UpLoadExperiencePicView extends RelativeLayout implements View.OnClickListener, UploadExperienceAdapter.IRemove {
    private RecyclerView recyclerView;
    private UploadExperienceAdapter adapter;
    /**
     * Master list of photos: an entry with netPath set is uploaded, and one with only localPath is
     * still waiting. The adapter copies this list but shares the same ImageBean objects.
     */
    private List<ImageBean> images = new ArrayList<>(9);
    /**
     * Entries whose upload has started but has not called back yet, so a second picker result does
     * not post the same photo twice.
     */
    private final List<ImageBean> inFlight = new ArrayList<>(9);
    private View emptyView;

    public UpLoadExperiencePicView(Context context) {
        super(context);
        init();
    }

    public UpLoadExperiencePicView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public UpLoadExperiencePicView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init();
    }

    /**
     * Shared by all three constructors; the empty placeholder doubles as the button that opens the
     * picker.
     */
    private void init() {
        inflate(getContext(), R.layout.experience_pic_view, this);
        recyclerView = (RecyclerView) findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new SpaceItemDecoration());
        emptyView = findViewById(R.id.list_bg);
        emptyView.setOnClickListener(this);
        adapter = new UploadExperienceAdapter(getContext(), this);

        recyclerView.setAdapter(adapter);

        updateVisibility();
    }

    /**
     * The placeholder and the strip swap places: with no images only the placeholder shows,
     * otherwise only the strip does.
     */
    private void updateVisibility() {
        if (ArrayUtils.isNullOrEmpty(images)) {
            emptyView.setVisibility(VISIBLE);
            recyclerView.setVisibility(GONE);
        } else {
            emptyView.setVisibility(GONE);
            recyclerView.setVisibility(VISIBLE);
        }
    }

    /**
     * @interface ArrayList<String> choosed_image 已选中图片
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 30 is the same value passed as the last argument to openLocalImagePicker here and in the
        // adapter's add button, so only those picker results are handled.
        if (resultCode == Activity.RESULT_OK && requestCode == 30 && data != null) {
            ArrayList<String> choosed_images = (ArrayList<String>) data.getSerializableExtra("choosed_image");
            if (choosed_images != null && choosed_images.size() > 0) {
                // Paths must be added before the upload starts, because uploadPendingImages finds
                // its work by scanning images for entries with a localPath and no netPath.
                addImagePaths(choosed_images);
                uploadPendingImages();
            }
        }
    }

    /**
     * Loads URLs that are already uploaded; localPath is set to empty so none of these entries is
     * ever picked up for upload. A null or empty argument returns early and leaves the current
     * images in place.
     */
    public void setData(List<String> images) {
        if (ArrayUtils.isNullOrEmpty(images)) {
            return;
        }
        this.images.clear();
        for (String image : images) {
            ImageBean imageBean = new ImageBean();
            imageBean.netPath = image;
            imageBean.localPath = "";
            this.images.add(imageBean);
        }
        adapter.setData(this.images);
        updateVisibility();
        adapter.notifyDataSetChanged();
        // Scrolling to size(), one past the last photo, brings the add button into view when it is
        // shown.
        recyclerView.scrollToPosition(this.images.size());
    }

    /**
     * Appends local paths without uploading them; onActivityResult starts the upload right after
     * this call.
     */
    public void addImagePaths(ArrayList<String> imagePaths) {
        if (ArrayUtils.isNullOrEmpty(imagePaths)) {
            return;
        }

        for (String imagePath : imagePaths) {
            ImageBean image = new ImageBean();
            image.localPath = imagePath;
            this.images.add(image);
        }

        adapter.setData(images);
        updateVisibility();
        recyclerView.scrollToPosition(this.images.size());
    }

    /**
     * The pending list is built on the UI thread before the task starts, so the background loop
     * works on a fixed snapshot. Example: A uploaded, B and C local only, B already in inFlight
     * gives pending = [C].
     */
    private void uploadPendingImages() {
        final List<ImageBean> pending = new ArrayList<>(9);
        for (ImageBean candidate : images) {
            if (TextUtils.isEmpty(candidate.netPath) && !TextUtils.isEmpty(candidate.localPath) && !inFlight.contains(candidate)) {
                pending.add(candidate);
                inFlight.add(candidate);
            }
        }
        AsyncTask<Void, Integer, Void> uploadImageTask = new AsyncTask<Void, Integer, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                for (final ImageBean image : pending) {
                    if (TextUtils.isEmpty(image.netPath) && !TextUtils.isEmpty(image.localPath)) {
                        String url = "http://qa.images.example/image/upload";

                        // Each request is only started here and its callbacks arrive later;
                        // publishProgress passes the returned id to the UI thread.
                        int requestId = BaseApi.getInstance().postImage(url, "image", ImgUploadUtils.decodeSampledBitmap(image.localPath), 80, PicUploadResp.class, false,
                                new HttpCallbackBiz<PicUploadResp>() {
                                    @Override
                                    public void onSuccessBiz(PicUploadResp data) {
                                        // Removed from inFlight before the finishing check, so the
                                        // entry is released even when the activity is closing.
                                        inFlight.remove(image);
                                        if (getContext() == null || ((BaseActivity) getContext()).isFinishing()) {
                                            return;
                                        }
                                        ((BaseActivity) getContext()).hiddenProgressDialog();
                                        if (data != null && data.data != null) {
                                            // Changing the shared ImageBean also changes the
                                            // adapter's copy, so a plain notify is enough to hide
                                            // the uploading label.
                                            image.netPath = data.data.image;
                                            adapter.notifyDataSetChanged();
                                        }
                                    }

                                    @Override
                                    public void onFailureBiz(int errorCode, String msg) {
                                        inFlight.remove(image);
                                        if (getContext() == null || ((BaseActivity) getContext()).isFinishing()) {
                                            return;
                                        }
                                        ((BaseActivity) getContext()).hiddenProgressDialog();
                                        ActToaster.getInstance().showToast((BaseActivity) getContext(), getContext().getString(R.string.answer_create_pic_fail));
                                        // A failed photo is dropped from the strip rather than
                                        // retried.
                                        removeImage(image);
                                    }
                                });

                        publishProgress(requestId);
                    }
                }
                return null;
            }

            // Runs on the UI thread and registers each request id with the hosting context, which
            // this cast requires to implement RequestTracker.
            @Override
            protected void onProgressUpdate(Integer... requestIds) {
                ((RequestTracker) getContext()).addIdToQueue(requestIds[0]);
            }
        };

        uploadImageTask.execute();
    }

    /**
     * Called by the adapter's remove button and on upload failure; the list is pushed again
     * because the adapter only holds a copy.
     */
    @Override
    public void removeImage(ImageBean image) {
        if (image != null) {
            this.images.remove(image);
            adapter.setData(images);
            updateVisibility();
        }
    }

    public boolean isUploading() {
        return ImgUploadUtils.hasImageToUpload(this.images);
    }

    /**
     * Joins netPath values with commas and no trailing separator, e.g. entries a, b, c give
     * "a,b,c"; an empty list gives an empty string.
     */
    public String getImages() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < this.images.size(); i++) {
            sb.append(this.images.get(i).netPath);
            if (i < (this.images.size() - 1)) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * One element per entry in display order, whether or not that entry has finished uploading.
     */
    public ArrayList<String> getImageStrList() {
        ArrayList<String> imageList = new ArrayList<>(9);
        for (ImageBean imageBean : images) {
            imageList.add(imageBean.netPath);
        }
        return imageList;
    }

    /**
     * Same order as getImageStrList, with each netPath wrapped in an ImageModel.
     */
    public ArrayList<ImageModel> getImageList() {
        ArrayList<ImageModel> imageBeanList = new ArrayList<ImageModel>(9);
        for (ImageBean imageBean : images) {
            ImageModel image = new ImageModel();
            image.image = imageBean.netPath;
            imageBeanList.add(image);
        }

        return imageBeanList;
    }

    /**
     * Only the empty placeholder registers this listener, so the picker opens with 9, the full
     * count the strip holds.
     */
    @Override
    public void onClick(View v) {
        SM2Act.openLocalImagePicker(getContext(), false, 36, 9, null, 30);
    }

    /**
     * Gives the first cell a 20dp left margin and every later cell 5dp; a view with a negative
     * position gets no offset.
     */
    private static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildPosition(view) == 0) {
                outRect.left = ScreenTools.getInstance().dp2px(20.0F);
            } else if (parent.getChildPosition(view) > 0) {
                outRect.left = ScreenTools.getInstance().dp2px(5.0F);
            }
        }
    }
}
