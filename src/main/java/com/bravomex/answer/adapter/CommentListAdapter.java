/*
 * Shows the comments held inside a list model of type M; subclasses give get and set access to the
 * model's comment field. setData replaces the whole model, while addData appends a page to the
 * model's own list. The row count and binding read that same list through getComments, so the
 * model object and the adapter share one list.
 */
package com.bravomex.answer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bravomex.answer.view.CommentItemView;
import com.bravomex.base.adapter.RecyclerViewHolder;
import com.bravomex.common.data.CommentAnsModel;

import java.util.ArrayList;

/**
 * The comments of one list model M, one CommentItemView per row; subclasses say where M keeps them.
 */
public abstract class CommentListAdapter<M> extends RecyclerView.Adapter<RecyclerViewHolder> {
    private final Context context;
    private final CommentItemView.OnCommentListener commentListener;
    /**
     * This field is public; code that replaces it directly instead of calling setData must notify
     * the adapter itself.
     */
    public M listModel;

    protected CommentListAdapter(Context context, CommentItemView.OnCommentListener commentListener, M listModel) {
        this.context = context;
        this.commentListener = commentListener;
        this.listModel = listModel;
    }

    protected abstract ArrayList<CommentAnsModel> getComments(M model);

    protected abstract void setComments(M model, ArrayList<CommentAnsModel> comments);

    public void setData(M listModel) {
        this.listModel = listModel;
        notifyDataSetChanged();
    }

    /**
     * Appends a page of comments.
     */
    public void addData(ArrayList<CommentAnsModel> comments) {
        // A null model or a null page is ignored, with no refresh.
        if (listModel != null && comments != null) {
            // A model whose list is null gets an empty one first: if the first page had no
            // comments and the second brings 10, the list then shows 10 rows.
            if (getComments(listModel) == null) {
                setComments(listModel, new ArrayList<CommentAnsModel>());
            }
            getComments(listModel).addAll(comments);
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
        ((CommentItemView) holder.getView()).refreshUI(getComments(listModel).get(position));
    }

    @Override
    public int getItemCount() {
        // A null model and a null list both count as zero rows, so no row is bound against them.
        return listModel == null || getComments(listModel) == null ? 0 : getComments(listModel).size();
    }
}
