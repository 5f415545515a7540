/*
 * Feeds a short comment list into a NoScrollListView, one CommentItemView per comment, reusing the
 * view passed in when there is one. setModels swaps the list and asks the view to redraw.
 */
package com.bravomex.answer.adapter;

import android.content.Context;
import android.view.View;

import com.bravomex.answer.view.CommentItemView;
import com.bravomex.common.data.CommentAnsModel;
import com.bravomex.common.view.NoScrollListView;

import java.util.List;

/**
 * The few comments shown under an answer or an experience, in a NoScrollListView.
 */
public class AnsCommNoScrollAdapter extends NoScrollListView.NoScrollListAdapter {
    private final Context context;
    private final CommentItemView.OnCommentListener commentListener;
    private List<CommentAnsModel> models;

    public AnsCommNoScrollAdapter(Context context, CommentItemView.OnCommentListener commentListener, List<CommentAnsModel> models) {
        this.context = context;
        this.commentListener = commentListener;
        this.models = models;
    }

    public void setModels(List<CommentAnsModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list is shown as zero rows.
        return models == null ? 0 : models.size();
    }

    @Override
    public View getView(View view, int position) {
        // A non-null view is taken to be a CommentItemView made earlier here. Only a newly made
        // view gets the listener, since a reused one already has it.
        CommentItemView itemView = (CommentItemView) view;
        if (itemView == null) {
            itemView = new CommentItemView(context);
            itemView.setOnCommentListener(commentListener);
        }
        itemView.refreshUI(models.get(position));
        return itemView;
    }
}
