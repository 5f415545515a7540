/*
 * Plugs the answer comment model into CommentListAdapter, which creates, binds and pages the rows;
 * this subclass only says the comments live in commentVoList.
 */
package com.bravomex.answer.adapter;

import android.content.Context;

import com.bravomex.answer.data.model.CommentAnsListModel;
import com.bravomex.answer.view.CommentItemView;
import com.bravomex.common.data.CommentAnsModel;

import java.util.ArrayList;

/**
 * The comments of an answer (listModel.commentVoList).
 */
public class AnsCommAdapter extends CommentListAdapter<CommentAnsListModel> {

    public AnsCommAdapter(Context context, CommentItemView.OnCommentListener commentListener, CommentAnsListModel listModel) {
        super(context, commentListener, listModel);
    }

    @Override
    protected ArrayList<CommentAnsModel> getComments(CommentAnsListModel model) {
        return model.commentVoList;
    }

    /**
     * addData calls this when commentVoList is null, so a page can be appended to a fresh list.
     */
    @Override
    protected void setComments(CommentAnsListModel model, ArrayList<CommentAnsModel> comments) {
        model.commentVoList = comments;
    }
}
