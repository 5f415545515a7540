/*
 * Grid adapter for picking local images, with an optional camera cell at position 0 that shifts
 * every image index by one. Each cell's height is a third of the screen width minus gaps, and each
 * shows a 300-pixel center-cropped Picasso thumbnail. A tap on an image reports the item to
 * TextCallback. The cell and grid are then redrawn from the item's isSelected flag, so changing
 * that flag is left to the callback.
 */
package com.bravomex.common.localimg;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravomex.common.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/**
 * <p>
 * 本地图片处理adapter
 */
public class ImageGridAdapter extends BaseAdapter {

    private LocalImageGridAty activity;
    //是否需要显示照相按钮
    private boolean showCamera;

    private List<ImageItem> items;

    public ImageGridAdapter(LocalImageGridAty act, List<ImageItem> list, boolean showCamera) {
        activity = act;
        items = list;
        this.showCamera = showCamera;
    }

    private TextCallback textCallback = null;

    public interface TextCallback {
        void onImageSelected(ImageItem item);
    }

    public void setTextCallback(TextCallback listener) {
        textCallback = listener;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (items != null) {
            count = items.size();
        }
        // The camera cell adds one cell, so 12 images with showCamera give 13 cells.
        return showCamera ? (count + 1) : count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;

        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(activity, R.layout.local_image_grid_item, null);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.isselected);
            holder.thumbView = (ImageView) convertView.findViewById(R.id.image);
            holder.textView = (TextView) convertView.findViewById(R.id.item_image_grid_text);
            // The screen width minus 4dp of gaps is split into three; on a 1080-pixel screen at
            // density 3 that is (1080 - 12) / 3 = 356 pixels, used as the height of both the image
            // and the overlay text.
            int finalItemSize = (int) ((activity.getResources().getDisplayMetrics().widthPixels
                    - 4 * activity.getResources().getDisplayMetrics().density) / 3);
            holder.thumbView.getLayoutParams().height = finalItemSize;
            holder.textView.getLayoutParams().height = finalItemSize;
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        if (showCamera) {
            if (position == 0) {
                Picasso.with(activity).load(R.drawable.local_camera_icon).tag(activity).priority(Picasso.Priority.NORMAL).into(holder.thumbView);
                updateSelection(false, holder);
                holder.thumbView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.openCamera();
                    }
                });
                // Returning here keeps the camera cell out of image binding; its click listener
                // replaces any image listener left on a recycled view.
                return convertView;
            } else {
                // Later positions map back to list indexes, so grid position 5 shows items.get(4).
                position = position - 1;
            }
        }

        ImageItem item = items.get(position);
        Picasso.with(activity).load(new File(item.imagePath)).tag(activity).resize(300, 300).centerCrop().priority(Picasso.Priority.NORMAL).into(holder.thumbView);
        updateSelection(item.isSelected, holder);

        holder.thumbView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textCallback != null) {
                    textCallback.onImageSelected(item);
                }
                // The icon is redrawn from isSelected after the callback, so whatever the callback
                // set shows at once, and notifyDataSetChanged then rebinds every cell.
                updateSelection(item.isSelected, holder);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    private void updateSelection(boolean isSelected, Holder holder) {
        if (isSelected) {
            holder.selectIcon.setImageResource(R.drawable.local_icon_data_select);
            // A selected cell gets a black overlay at alpha 0x66, about 40 percent; an unselected
            // cell gets a fully transparent overlay and resource 0, which clears the icon.
            holder.textView.setBackgroundColor(0x66000000);
        } else {
            holder.selectIcon.setImageResource(0);
            holder.textView.setBackgroundColor(0x00000000);
        }
    }

    class Holder {
        private ImageView thumbView;
        private ImageView selectIcon;
        private TextView textView;
    }
}
