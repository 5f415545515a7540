/*
 * Renders one question and its answers as a single list. Row 0 is the question info, followed by a
 * divider and the refined answers if there are any, then a divider and the new answers if there
 * are any. Row types and indexes are worked out from counts on every call and no position table is
 * kept, so after mData changes only notifyDataSetChanged is needed. appendAnswers and addAnswer
 * grow answerWithUser's list, which backs the new-answer rows.
 */
package com.bravomex.question.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bravomex.R;
import com.bravomex.base.adapter.RecyclerViewHolder;
import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.common.data.AnswerModel;
import com.bravomex.common.data.QuestionModel;
import com.bravomex.question.data.model.AnswerListModel;
import com.bravomex.question.view.AnswerNewView;
import com.bravomex.question.view.AnswerRefinedView;
import com.bravomex.question.view.DivideLableView;
import com.bravomex.question.view.QuestionInfoView;

import java.util.ArrayList;

public class QuestionDetailAdapter extends RecyclerView.Adapter {

    /**
     * These values only serve as distinct tags shared by getItemViewType, createHolder and
     * bindHolder.
     */
    public static final int TYPE_REFINED_ANSWER = 88;
    public static final int TYPE_NEW_ANSWER = 87;
    public static final int TYPE_REFINED_DIVIDER = 86;
    public static final int TYPE_NEW_DIVIDER = 85;
    public static final int TYPE_QUESTION_INFO = 89;

    /**
     * The question and its answers. When it is null, getItemCount is 0.
     */
    public QuestionModel mData;
    public Context context;

    public QuestionDetailAdapter(Context context, QuestionModel data) {
        this.context = context;
        mData = data;
    }

    public void setQuestion(QuestionModel question) {
        mData = question;
        notifyDataSetChanged();
    }

    public void appendAnswers(AnswerListModel answerListModel) {
        // The paging index and isEnd are copied even when the page has no answers, so an empty
        // final page still records the end.
        if (answerListModel == null || mData == null || mData.answerWithUser == null) return;
        mData.answerWithUser.index = answerListModel.index;
        mData.answerWithUser.isEnd = answerListModel.isEnd;
        if (ArrayUtils.isNullOrEmpty(answerListModel.answerWithUserList)) return;
        // As in addAnswer, a missing list is created here.
        if (mData.answerWithUser.answerWithUserList == null) {
            mData.answerWithUser.answerWithUserList = new ArrayList<>();
        }
        // Appended pages go after the answers already held, while addAnswer puts new ones in
        // front.
        mData.answerWithUser.answerWithUserList.addAll(answerListModel.answerWithUserList);
        notifyDataSetChanged();
    }

    public void addAnswer(AnswerModel answer) {
        if (answer == null || mData == null || mData.answerWithUser == null) return;
        if (mData.answerWithUser.answerWithUserList == null) {
            mData.answerWithUser.answerWithUserList = new ArrayList<>();
        }
        // Adding one answer raises answerCount and places the answer at index 0, so the newest
        // appears first.
        mData.answerCount += 1;
        mData.answerWithUser.answerWithUserList.add(0, answer);
        notifyDataSetChanged();
    }

    public void updateQuestion(QuestionModel user) {
        // Refreshes only when converInfo reports a change. A null argument is skipped, but mData
        // is not checked here.
        if (user != null && mData.converInfo(user)) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        //详情
        int size = mData != null ? 1 : 0;
        //精华回答
        size += getRefinedSize() + getRefinedDividerCount();
        //最新回答
        size += getNewsSize() + getNewsDividerCount();
        return size;
    }

    //精华回答数
    public int getRefinedSize() {
        return mData != null ? mData.getRefinedSize() : 0;
    }

    //精华回答分割块数量
    public int getRefinedDividerCount() {
        return getRefinedSize() > 0 ? 1 : 0;
    }

    //最新回答分割块数量
    public int getNewsDividerCount() {
        return getNewsSize() > 0 ? 1 : 0;
    }

    //最新回答数
    public int getNewsSize() {
        return mData != null ? mData.getNewsSize() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < 1) return TYPE_QUESTION_INFO;
        // With no refined answers the divider count is 0, so this check and the next cannot match,
        // and position 1 goes on to the new-answer checks.
        if (position < 1 + getRefinedDividerCount()) return TYPE_REFINED_DIVIDER;
        if (position < 1 + getRefinedDividerCount() + getRefinedSize()) return TYPE_REFINED_ANSWER;
        if (position < 1 + getRefinedDividerCount() + getRefinedSize() + getNewsDividerCount()) return TYPE_NEW_DIVIDER;
        // With 2 refined and 3 new answers, positions 5 to 7 fall through to here.
        return TYPE_NEW_ANSWER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((RecyclerViewHolder) holder, position);
    }

    public RecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
        // Both divider types build a DivideLableView, and only the label set at bind time tells
        // them apart.
        if (viewType == TYPE_QUESTION_INFO) {
            return new RecyclerViewHolder(new QuestionInfoView(context));
        } else if (viewType == TYPE_REFINED_DIVIDER) {
            return new RecyclerViewHolder(new DivideLableView(context));
        } else if (viewType == TYPE_REFINED_ANSWER) {
            return new RecyclerViewHolder(new AnswerRefinedView(context));
        } else if (viewType == TYPE_NEW_DIVIDER) {
            return new RecyclerViewHolder(new DivideLableView(context));
        } else {
            return new RecyclerViewHolder(new AnswerNewView(context));
        }
    }

    public void bindHolder(RecyclerViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_QUESTION_INFO) {
            QuestionInfoView questionInfoView = (QuestionInfoView) holder.getView();
            questionInfoView.refreshDataUI(mData);
        } else if (viewType == TYPE_REFINED_DIVIDER) {
            DivideLableView lableView = (DivideLableView) holder.getView();
            lableView.refreshDataUI(context.getString(R.string.question_detail_lableQR));
        } else if (viewType == TYPE_REFINED_ANSWER) {
            AnswerRefinedView answerRefinedView = (AnswerRefinedView) holder.getView();
            // Position 2 with one divider gives index 0, the first refined answer.
            int index = position - 1 - getRefinedDividerCount();
            // Refined rows read refinedAnswerList, not answerWithUser.
            AnswerModel dataModel = mData.refinedAnswerList.answerWithUserList.get(index);
            answerRefinedView.refreshDataUI(viewType, index, mData.refinedAnswerList.answerWithUserList.size(), dataModel, mData);
        } else if (viewType == TYPE_NEW_DIVIDER) {
            DivideLableView lableView = (DivideLableView) holder.getView();
            lableView.refreshDataUI(context.getString(R.string.question_detail_lableRN));
        } else {
            AnswerNewView answerNew = (AnswerNewView) holder.getView();
            // With 2 refined and 3 new answers, position 6 gives 6 - 1 - 1 - 2 - 1 = 1, the second
            // new answer.
            int index = position - 1 - getRefinedDividerCount() - getRefinedSize() - getNewsDividerCount();
            AnswerModel dataModel = mData.answerWithUser.answerWithUserList.get(index);
            answerNew.refreshDataUI(viewType, index, mData.answerWithUser.answerWithUserList.size(), dataModel, mData);
        }
    }

}
