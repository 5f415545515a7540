package com.brivazo.uikit.listview.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.squareup.picasso.Picasso;

/**
 * Pauses the images requested with the context as tag while the list moves, and resumes them when it rests.
 */
public class LockLoadImageRecycleListener extends RecyclerView.OnScrollListener {
    private final Context mContext;

    public LockLoadImageRecycleListener(Context context) {
        mContext = context;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        Picasso picasso = Picasso.with(mContext);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            picasso.resumeTag(mContext);
        } else {
            picasso.pauseTag(mContext);
        }
    }
}
