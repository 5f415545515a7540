/*
 * ListView adapter that shows one row per album. Each row has the formatted image count, the album
 * name, a selection icon, and a 150-pixel center-cropped thumbnail that Picasso loads from the
 * first image's file. Rows are recycled through the view tag, so getView sets every field again on
 * each call.
 */
package com.bravomex.common.localimg;

import android.app.Activity;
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
 * 本地图库选择控制器
 */
public class ImageBucketAdapter extends BaseAdapter {

    Activity act;
    List<ImageBucket> buckets;

    public ImageBucketAdapter(Activity act, List<ImageBucket> list) {
        this.act = act;
        buckets = list;
    }

    @Override
    public int getCount() {
        return buckets != null ? buckets.size() : 0;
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
        Holder holder = null;

        // A new row is inflated and its child views are cached in a Holder stored as the tag;
        // recycled rows take that holder back from the tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(act, R.layout.local_bucket_item, null);
            holder.thumbView = (ImageView) convertView.findViewById(R.id.image);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.isselected);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.countView = (TextView) convertView.findViewById(R.id.count);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        ImageBucket item = buckets.get(position);
        holder.countView.setText(act.getString(R.string.local_image_pic_count, item.count));
        holder.nameView.setText(item.bucketName);
        updateSelection(item.isSelected, holder);

        // For an album with no images, any pending load into this recycled view is cancelled and
        // the image is cleared, so an earlier album's thumbnail cannot appear in this row.
        if (item.imageItems != null && item.imageItems.size() > 0) {
            String thumbPath = item.imageItems.get(0).imagePath;
            // Tagging the request with the activity lets Picasso pause, resume or cancel these
            // loads together.
            Picasso.with(act).load(new File(thumbPath)).tag(act).resize(150, 150).centerCrop().priority(Picasso.Priority.NORMAL).into(holder.thumbView);
        } else {
            Picasso.with(act).cancelRequest(holder.thumbView);
            holder.thumbView.setImageBitmap(null);
        }
        return convertView;
    }

    public void updateSelection(boolean isSelected, Holder holder) {
        if (isSelected) {
            holder.selectIcon.setImageResource(R.drawable.local_icon_data_select);
        } else {
            holder.selectIcon.setImageResource(-1);
        }
    }

    class Holder {
        private ImageView thumbView;
        private ImageView selectIcon;
        private TextView countView;
        private TextView nameView;
    }
}
