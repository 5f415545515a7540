package com.brivazo.uikit.listview.listener;

import android.content.Context;
import android.widget.AbsListView;

import com.squareup.picasso.Picasso;

/**
 * Pauses the images requested with the context as tag while the list moves, and resumes them when it rests.
 */
public class LockLoadImageListListener implements AbsListView.OnScrollListener {
    private final Context mContext;

    public LockLoadImageListListener(Context context) {
        mContext = context;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Picasso picasso = Picasso.with(mContext);
        if (scrollState == SCROLL_STATE_IDLE) {
            picasso.resumeTag(mContext);
        } else {
            picasso.pauseTag(mContext);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
