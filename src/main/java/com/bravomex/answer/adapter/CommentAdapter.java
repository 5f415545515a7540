package com.bravomex.answer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bravomex.answer.view.CommentItemView;
import com.bravomex.base.adapter.RecyclerViewHolder;
import com.bravomex.common.data.CommentAnsModel;
import com.bravomex.experience.data.model.CommentExPerienceListModel;

import java.util.ArrayList;

/**
 * The comments of a question or an experience (listModel.list), one CommentItemView per row.
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    private final Context context;
    private final CommentItemView.OnCommentListener commentListener;
    public CommentExPerienceListModel listModel;

    public CommentAdapter(Context context, CommentItemView.OnCommentListener commentListener, CommentExPerienceListModel listModel) {
        this.context = context;
        this.commentListener = commentListener;
        this.listModel = listModel;
    }

    public void setData(CommentExPerienceListModel listModel) {
        this.listModel = listModel;
        notifyDataSetChanged();
    }

    /**
     * Appends a page of comments.
     */
    public void addData(ArrayList<CommentAnsModel> comments) {
        if (listModel != null && comments != null) {
            if (listModel.list == null) {
                listModel.list = new ArrayList<>();
            }
            listModel.list.addAll(comments);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommentItemView itemView = new CommentItemView(context);
        itemView.setOnCommentListener(commentListener);
        return new RecyclerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        ((CommentItemView) holder.getView()).refreshUI(listModel.list.get(position));
    }

    @Override
    public int getItemCount() {
        return listModel == null || listModel.list == null ? 0 : listModel.list.size();
    }
}
