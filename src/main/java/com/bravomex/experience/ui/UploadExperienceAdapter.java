/*
 * Backs the photo strip's RecyclerView with one cell per ImageBean, plus a trailing add button
 * while there are fewer than nine photos. setData copies the caller's list into mList and
 * recomputes isAdd; getItemCount and getItemViewType derive the extra cell from the same size
 * rule. Image cells read the live mList reference at bind time and report removals through IRemove
 * to the owning view, which pushes its updated list back through setData. The add cell opens the
 * picker for the remaining slots unless an upload is still pending.
 */
package com.bravomex.experience.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixronex.image.WebImageView;
import com.google.gson.Gson;
import com.bravomex.R;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.experience.data.ImageBean;
import com.bravomex.experience.utils.ImgUploadUtils;

import java.util.ArrayList;
import java.util.List;

public class UploadExperienceAdapter extends RecyclerView.Adapter implements INotifyParent {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_ADD = 2;

    /**
     * Never reassigned, only cleared and refilled, so holders that keep this reference see every
     * later setData.
     */
    private List<ImageBean> mList = new ArrayList<>();
    private Context mContext;
    /**
     * True only for 1 to 8 photos; only then can an add cell be created.
     */
    private boolean isAdd;
    private UploadExperienceAdapter.IRemove removeListener;

    public UploadExperienceAdapter(Context context, UploadExperienceAdapter.IRemove listener) {
        this.mContext = context;
        removeListener = listener;
    }

    /**
     * 设置数据源
     */
    public void setData(List<ImageBean> list) {
        // Copies the caller's list rather than keeping it, so later changes to that list show up
        // only after another setData.
        mList.clear();
        if (!ArrayUtils.isNullOrEmpty(list)) {
            mList.addAll(list);
        }
        if (ArrayUtils.isNullOrEmpty(mList)) {
            isAdd = false;
        } else {
            if (mList.size() > 0 && mList.size() < 9) {
                isAdd = true;
            } else {
                isAdd = false;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * view类型判断
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A TYPE_ADD request while isAdd is false falls back to an image cell.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_IMAGE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.experience_pic_item_view, null);
            holder = new ImgViewHolder(view, this, removeListener);
        } else if (viewType == TYPE_ADD && isAdd) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.experience_add_item_view, null);
            holder = new AddViewHolder(view, this, mList);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.experience_pic_item_view, null);
            holder = new ImgViewHolder(view, this, removeListener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Only image cells are bound; the add cell shows nothing that depends on position.
        if (holder instanceof ImgViewHolder) {
            ((ImgViewHolder) holder).setData(mList, position);
        }
    }

    /**
     * 返回item 数量
     */
    @Override
    public int getItemCount() {
        // Example: 3 photos give 4 cells, the last being the add button; 9 or more photos give
        // exactly 9 cells and no add button.
        int count = 0;
        if (ArrayUtils.isNullOrEmpty(mList)) {
            count = 0;
        } else {
            if (mList.size() > 0 && mList.size() < 9) {
                count = mList.size() + 1;//额外一个位置用于添加按钮
            } else {
                count = 9;
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (ArrayUtils.isNullOrEmpty(mList)) {
            return TYPE_IMAGE;
        }
        // With 3 photos, positions 0 to 2 are images and position 3 is TYPE_ADD.
        if (mList.size() < 9 && mList.size() > 0 && position >= mList.size()) {
            return TYPE_ADD;
        } else {
            return TYPE_IMAGE;
        }
    }

    /**
     * Called by an image cell after the owning view has already removed the entry and reset the
     * data.
     */
    @Override
    public void notifyParent() {
        notifyDataSetChanged();
    }

    /**
     * Implemented by the owning view, which removes the entry from its own list.
     */
    public interface IRemove {
        void removeImage(ImageBean path);
    }

    private static class ImgViewHolder extends RecyclerView.ViewHolder {
        WebImageView imageView;
        ImageView cancelView;
        INotifyParent parent;
        UploadExperienceAdapter.IRemove removeListener;
        /**
         * Updated on each bind so that clicks act on the cell's current item.
         */
        int position = 0;
        List<ImageBean> list = new ArrayList<>();
        TextView uploadingText;

        public ImgViewHolder(View itemView, INotifyParent parent, UploadExperienceAdapter.IRemove removeListener) {
            super(itemView);
            this.parent = parent;
            this.removeListener = removeListener;
            imageView = (WebImageView) itemView.findViewById(R.id.img);
            cancelView = (ImageView) itemView.findViewById(R.id.img_cancel);
            uploadingText = (TextView) itemView.findViewById(R.id.tv_uploading);
            // Opens the browser on the whole list, starting at this cell's position.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ArrayUtils.isNullOrEmpty(list)) {
                        SM2Act.openImageBrowser(imageView.getContext(),
                                new Gson().toJson(getImagePaths()), position);
                    }
                }
            });
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != removeListener) {
                        // Looks up the item in the shared mList by the position from the last
                        // bind.
                        removeListener.removeImage(list.get(position));
                    }
                    // Runs whether or not a listener is set.
                    parent.notifyParent();
                }
            });
        }

        /**
         * Keeps the adapter's mList reference. A local path is shown first, at 300x300, and the
         * uploaded URL otherwise; the uploading label shows while netPath is empty and localPath
         * is not.
         */
        public void setData(List<ImageBean> list, int position) {
            this.position = position;
            if (!ArrayUtils.isNullOrEmpty(list)) {
                this.list = list;
                if (!TextUtils.isEmpty(list.get(position).localPath)) {
                    imageView.setImagePath(list.get(position).localPath, 300, 300);
                } else {
                    imageView.setImageUrl(list.get(position).netPath);
                }
                if (list.get(position) != null && !TextUtils.isEmpty(list.get(position).netPath)) {
                    uploadingText.setVisibility(View.INVISIBLE);
                } else if (list.get(position) != null && !TextUtils.isEmpty(list.get(position).localPath)) {
                    uploadingText.setVisibility(View.VISIBLE);
                }

            }

        }

        /**
         * Returns null for an empty list; otherwise one getPath() per entry, which the browser
         * receives as JSON.
         */
        public ArrayList<String> getImagePaths() {
            ArrayList<String> imagePaths = null;
            if (!ArrayUtils.isNullOrEmpty(list)) {
                imagePaths = new ArrayList<String>();
                for (int i = 0; i < list.size(); i++) {
                    imagePaths.add(list.get(i).getPath());
                }
            }
            return imagePaths;
        }
    }

    private static class AddViewHolder extends RecyclerView.ViewHolder {
        WebImageView imageView;
        INotifyParent parent;
        List<ImageBean> list = new ArrayList<>();
        int position = 0;

        /**
         * images is the adapter's mList, so the click handler sees the current photo count.
         */
        public AddViewHolder(View itemView, INotifyParent parent, List<ImageBean> images) {
            super(itemView);
            this.parent = parent;
            list = images;
            imageView = (WebImageView) itemView.findViewById(R.id.add);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: with 4 photos the picker is offered 5 more. While an upload is
                    // pending, a toast is shown instead.
                    if (!ImgUploadUtils.hasImageToUpload(images)) {
                        SM2Act.openLocalImagePicker(imageView.getContext(), false, 36,
                                9 - images.size(), null, 30);
                    } else {
                        ActToaster.getInstance().actToast((Activity) v.getContext(), R.string.answer_create_img_uploading);
                    }
                }
            });
        }

        public void setData(List<ImageBean> list, int position) {
            this.position = position;
            if (!ArrayUtils.isNullOrEmpty(list)) {
                this.list = list;
            }
        }
    }
}
