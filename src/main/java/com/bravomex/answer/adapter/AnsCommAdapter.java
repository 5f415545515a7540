package com.bravomex.answer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bravomex.answer.data.model.CommentAnsListModel;
import com.bravomex.answer.view.CommentItemView;
import com.bravomex.base.adapter.RecyclerViewHolder;
import com.bravomex.common.data.CommentAnsModel;

import java.util.ArrayList;

/**
 * The comments of an answer (listModel.commentVoList), one CommentItemView per row.
 */
public class AnsCommAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    private final Context context;
    private final CommentItemView.OnCommentListener commentListener;
    public CommentAnsListModel listModel;

    public AnsCommAdapter(Context context, CommentItemView.OnCommentListener commentListener, CommentAnsListModel listModel) {
        this.context = context;
        this.commentListener = commentListener;
        this.listModel = listModel;
    }

    public void setData(CommentAnsListModel listModel) {
        this.listModel = listModel;
        notifyDataSetChanged();
    }

    /**
     * Appends a page of comments.
     */
    public void addData(ArrayList<CommentAnsModel> comments) {
        if (listModel != null && comments != null) {
            if (listModel.commentVoList == null) {
                listModel.commentVoList = new ArrayList<>();
            }
            listModel.commentVoList.addAll(comments);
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
        ((CommentItemView) holder.getView()).refreshUI(listModel.commentVoList.get(position));
    }

    @Override
    public int getItemCount() {
        return listModel == null || listModel.commentVoList == null ? 0 : listModel.commentVoList.size();
    }
}
