/*
 * Plugs the question or experience comment model into CommentListAdapter, which creates, binds and
 * pages the rows; this subclass only says the comments live in the model's list field.
 */
package com.bravomex.answer.adapter;

import android.content.Context;

import com.bravomex.answer.view.CommentItemView;
import com.bravomex.common.data.CommentAnsModel;
import com.bravomex.experience.data.model.CommentExPerienceListModel;

import java.util.ArrayList;

/**
 * The comments of a question or an experience (listModel.list).
 */
public class CommentAdapter extends CommentListAdapter<CommentExPerienceListModel> {

    public CommentAdapter(Context context, CommentItemView.OnCommentListener commentListener, CommentExPerienceListModel listModel) {
        super(context, commentListener, listModel);
    }

    @Override
    protected ArrayList<CommentAnsModel> getComments(CommentExPerienceListModel model) {
        return model.list;
    }

    /**
     * addData calls this when list is null, so the model gets a fresh list before a page is
     * appended.
     */
    @Override
    protected void setComments(CommentExPerienceListModel model, ArrayList<CommentAnsModel> comments) {
        model.list = comments;
    }
}
