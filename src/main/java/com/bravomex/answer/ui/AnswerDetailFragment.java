/*
 * Shows one answer on a single page of the activity's vertical pager: question, author, image
 * banner, text, tags, up and down votes, purchase channel and price, a linked experience, and the
 * first comments. The model arrives through the fragment arguments. The presenter is the host
 * activity's, so the host must be AnswerDetailAty. bindAnswer merges fresh data into the
 * fragment's own answerModel and redraws every section, ending in bindComments, which reports the
 * answer to the listener. Broadcast intents that the activity forwards change that same model in
 * place before the affected sections are redrawn. The pull-to-refresh wrapper passes its gestures
 * to the host activity, which turns them into page moves, and its labels depend on the answer's
 * position in the presenter's list.
 */
package com.bravomex.answer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixronex.utils.MGSingleInstance;
import com.ixronex.utils.ScreenTools;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.bravomex.R;
import com.bravomex.answer.AnswerDetailContract;
import com.bravomex.answer.adapter.AnsCommNoScrollAdapter;
import com.bravomex.answer.view.AnswerDetailUpDownView;
import com.bravomex.answer.view.CommentItemView;
import com.bravomex.base.ui.BaseFragment;
import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.data.AnswerModel;
import com.bravomex.common.data.CommentAnsModel;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.view.AnsUpView;
import com.bravomex.common.view.AtTextView;
import com.bravomex.common.view.FollowView;
import com.bravomex.common.view.LinkTextView;
import com.bravomex.common.view.NoScrollListView;
import com.bravomex.common.view.QaTagListView;
import com.bravomex.common.view.UserIconView;
import com.bravomex.common.view.scrollbanner.AutoScrollViewBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnCommentListener so the comment item views can report deletions through
 * onCommentDelete.
 */
public class AnswerDetailFragment extends BaseFragment implements CommentItemView.OnCommentListener{

    //刷新界面
    private PullToRefreshScrollView pullView;
    private View contentLayout;
    private View questionLine;
    private AutoScrollViewBanner bannerView;
    private LinkTextView channelText;
    private TextView priceText;
    private AnswerDetailUpDownView upDownView;
    private FollowView followView;
    private View channelLayout;
    private View priceLayout;
    private View divideLine;
    private View commentLabelLayout;
    private TextView commentLabel;
    private NoScrollListView commentList;
    private TextView seeMoreText;
    private View experienceDivide;
    private QaTagListView qa_list_tag;

    /**
     * Taken from the host activity in onCreateView, so the fragment and the activity share one
     * answer list and position.
     */
    private AnswerDetailContract.Presenter presenter;

    //数据
    public AnswerModel answerModel;

    //界面监听
    private OnDetailListener detailListener;

    //回答监听接口
    public interface OnDetailListener {
        /**
         * Called whenever the shown answer may have changed. The activity acts only if the answer
         * is its current one.
         */
        void onAnswerChanged(AnswerModel answerModel);
    }

    private TextView tv_ans_title;
    private AtTextView tv_ans_desc;
    private UserIconView img_ans_user_head;
    private TextView tv_user_name;
    private TextView tv_question_title;
    private TextView tv_experi_info;

    /**
     * Every branch edits the fragment's own answerModel, so nothing happens before a model exists.
     * Intents that carry a model are applied only to their matching answer.
     */
    public void onReceiveIntent(Intent intent) {

        if (intent == null || intent.getAction() == null || answerModel == null) {
            return;
        }

        if ("action_login".equals(intent.getAction())) {
            bindAnswer(answerModel);
        }

        if ("action_answer_edit".equals(intent.getAction())) {
            AnswerModel answerModel1 = intent.getParcelableExtra("data");
            // converInfo returns a boolean, and the page is redrawn only when it returns true.
            if (answerModel.converInfo(answerModel1)) {
                bindAnswer(answerModel);
            }
        }

        if ("action_comment_create".equals(intent.getAction())) {
            CommentAnsModel commentAnsModel = intent.getParcelableExtra("data");
            // Only a comment for this answer is kept. It is placed first in the list, and the
            // count goes up by one.
            if (answerModel.answerId.equals(commentAnsModel.answerId)) {
                if (answerModel.commentList == null) {
                    answerModel.commentList = new ArrayList<>();
                }
                answerModel.commentList.add(0, commentAnsModel);
                answerModel.commentCount++;
                bindComments(answerModel);
            }
        }

        if ("action_comment_delete".equals(intent.getAction())) {
            CommentAnsModel commentAnsModel = intent.getParcelableExtra("data");
            onCommentDelete(commentAnsModel);
        }


        //点赞，下踩，取消下踩
        if ("action_like_up".equals(intent.getAction())
                || "action_like_down".equals(intent.getAction())
                || "action_down".equals(intent.getAction())
                || "action_cancel_down".equals(intent.getAction())) {
            // AnsUpView first updates the model and the up text view, then the whole up and down
            // view is redrawn from the updated model.
            AnsUpView.receiveIntent(intent, answerModel, upDownView.tv_up, AnsUpView.TYPE_ANWSER_DETAIL);
            upDownView.refreshUi(answerModel);
        }

        //关注
        if ("action_following_user".equals(intent.getAction())
                || "action_follow_user_cancel".equals(intent.getAction())) {
            FollowView.receiveIntent(intent, answerModel.answerUser, followView, FollowView.TYPE_ANSWER_DETAIL);
        }
    }


    /**
     * The model travels inside the arguments Bundle under "answer", and onCreateView reads it back
     * from there.
     */
    public static AnswerDetailFragment newInstance(AnswerModel answerModel) {
        AnswerDetailFragment answerDetailFragment = new AnswerDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("answer", answerModel);
        answerDetailFragment.setArguments(bundle);
        return answerDetailFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast needs the host to be AnswerDetailAty. Both fields are set before
        // super.onCreateView, so they are in place for any setup it drives.
        presenter = ((AnswerDetailAty) getActivity()).presenter;
        answerModel = getArguments().getParcelable("answer");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.answer_frag_detail;
    }

    @Override
    protected void onInitView() {
        pullView = (PullToRefreshScrollView) getView().findViewById(R.id.pull_view);
        contentLayout = getView().findViewById(R.id.layout_cnt);
        img_ans_user_head = (UserIconView) getView().findViewById(R.id.img_ans_user_head);
        tv_user_name = (TextView) getView().findViewById(R.id.tv_user_name);
        tv_question_title = (TextView) getView().findViewById(R.id.tv_question_title);
        questionLine = getView().findViewById(R.id.q_u_line);
        bannerView = (AutoScrollViewBanner) getView().findViewById(R.id.banner_view);
        // Sets the banner height to the screen width.
        bannerView.getLayoutParams().height = ScreenTools.getInstance().getScreenWidth();

        tv_ans_title = (TextView) getView().findViewById(R.id.tv_ans_title);
        tv_ans_desc = (AtTextView) getView().findViewById(R.id.tv_ans_desc);


        upDownView = (AnswerDetailUpDownView) getView().findViewById(R.id.layout_updown);
        followView = (FollowView) getView().findViewById(R.id.tv_follow);

        channelText = (LinkTextView) getView().findViewById(R.id.tv_ans_channel);
        priceText = (TextView) getView().findViewById(R.id.tv_ans_price);
        channelLayout = getView().findViewById(R.id.layout_channel);
        priceLayout = getView().findViewById(R.id.layout_price);
        divideLine = getView().findViewById(R.id.line_divide);
        qa_list_tag = (QaTagListView) getView().findViewById(R.id.qa_list_tag);

        commentLabel = (TextView) getView().findViewById(R.id.tv_comm_lable);
        commentLabelLayout = getView().findViewById(R.id.layout_comm_lable);
        commentList = (NoScrollListView) getView().findViewById(R.id.list_ans_comment);
        seeMoreText = (TextView) getView().findViewById(R.id.tv_comm_see_more);
        tv_experi_info = (TextView) getView().findViewById(R.id.tv_experi_info);
        experienceDivide = getView().findViewById(R.id.line_divide_ex);
    }

    @Override
    protected void onSetListener() {

        tv_experi_info.setOnClickListener(this);
        img_ans_user_head.setOnClickListener(this);
        tv_user_name.setOnClickListener(this);
        tv_question_title.setOnClickListener(this);
        seeMoreText.setOnClickListener(this);
        // Pull gestures go to the host activity, which implements OnRefreshListener2: pulling down
        // shows the previous answer, and pulling up shows the next one or loads more.
        pullView.setOnRefreshListener((PullToRefreshBase.OnRefreshListener2) getActivity());
        bannerView.setOnItemClickListener(new AutoScrollViewBanner.OnItemClickListener() {
            @Override
            public void onItemClick(int index, String url) {
                // Ignores clicks when there is no model or image list, or when the index is past
                // the end of that list.
                if (answerModel == null || answerModel.imageList == null
                        || index >= answerModel.imageList.size()) {
                    return;
                }

                // Collects every image URL in list order, so the browser opens on the clicked
                // index with all images available for paging.
                List<String> temp = new ArrayList<>();
                for (int i = 0; i < answerModel.imageList.size(); i++) {
                    temp.add(answerModel.imageList.get(i).getImageUrl());
                }

                SM2Act.openImageBrowser(getActivity(), MGSingleInstance.getGson().toJson(temp), index);
            }
        });
    }

    @Override
    public void onInitData() {
        bindAnswer(answerModel);
    }

    /**
     * Requests data only while is_refresh is 0. The activity calls this for the selected page and
     * both neighbours on every selection.
     */
    public void loadAnswer() {
        if (answerModel != null && answerModel.is_refresh == 0) {
            presenter.loadAnswerAndComments(getActivity(), this, answerModel.answerId);
        }
    }

    public void scrollToTop() {
        pullView.getRefreshableView().scrollTo(0, 0);
    }

    public void activate() {
        // A page that is selected again always starts from the top.
        scrollToTop();

        if (detailListener != null) {
            detailListener.onAnswerChanged(answerModel);
        }
    }

    public View getContentLayout() {
        return contentLayout;
    }

    public boolean isRefreshPending() {
        // An is_refresh of -1 marks the model as pending. showFragmentState then shows the error
        // view over this page if it is the current one.
        return answerModel != null && answerModel.is_refresh == -1;
    }

    //展示回答
    public void bindAnswer(AnswerModel model) {

        // A page built after its activity started finishing is left as it is.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // The pull labels are updated before the null checks, so they are current even when there
        // is no data to show.
        updateRefreshLabels();

        if (model == null || model.answerUser == null) {
            return;
        }

        // Merges into the fragment's own model, which the views below read. onInitData passes
        // answerModel itself, so then the model merges into itself.
        if (answerModel != null) {
            answerModel.converAll(model);
        }

        contentLayout.setVisibility(View.VISIBLE);

        //问题
        if (presenter.shouldLoadAnswerIds() && answerModel.publicQuestion != null) {
            tv_question_title.setVisibility(View.VISIBLE);
            questionLine.setVisibility(View.VISIBLE);
            tv_question_title.setText(answerModel.publicQuestion.title);
        } else {
            tv_question_title.setVisibility(View.GONE);
            questionLine.setVisibility(View.GONE);
        }
        //用户
        if (answerModel.answerUser != null) {
            followView.setData(answerModel.answerUser, FollowView.TYPE_ANSWER_DETAIL);
            img_ans_user_head.setData(answerModel.answerUser, UserIconView.TYPE_ANSWER);
            tv_user_name.setText(answerModel.answerUser.nickName);
        }

        //banner
        if (!TextUtils.isEmpty(answerModel.getImgBanner())) {
            bannerView.setVisibility(View.VISIBLE);
            bannerView.initData(answerModel.getImgBanners());
        } else {
            bannerView.setVisibility(View.GONE);
        }

        qa_list_tag.setData(answerModel.tagList,QaTagListView.TYPE_ANS_DETAIL,1);

        //文字
        tv_ans_title.setText(answerModel.title);
        tv_ans_desc.setClickable(true);
        tv_ans_desc.setAtData(answerModel.content, answerModel.userAt, true);

        //顶/踩
        upDownView.refreshUi(answerModel);

        //渠道、价格
        if (TextUtils.isEmpty(answerModel.purchasechannel) && TextUtils.isEmpty(answerModel.price)) {
            divideLine.setVisibility(View.GONE);
        } else {
            divideLine.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(answerModel.purchasechannel)) {
            channelLayout.setVisibility(View.GONE);
        } else {
            channelLayout.setVisibility(View.VISIBLE);
            channelText.setLinkText(getString(R.string.answer_detail_channel, answerModel.purchasechannel));
        }

        if (TextUtils.isEmpty(answerModel.price)) {
            priceLayout.setVisibility(View.GONE);
        } else {
            priceLayout.setVisibility(View.VISIBLE);
            priceText.setText(getString(R.string.answer_detail_price, answerModel.price));
        }

        //心得
        if (TextUtils.isEmpty(answerModel.experienceId) || TextUtils.isEmpty(answerModel.experienceTitle)) {
            experienceDivide.setVisibility(View.GONE);
            tv_experi_info.setVisibility(View.GONE);
        } else {
            experienceDivide.setVisibility(View.VISIBLE);
            tv_experi_info.setVisibility(View.VISIBLE);

            // Colours the formatted text from character index 5 to its end, with the colour value
            // given inline.
            String str = getResources().getString(R.string.question_ans_experi_from, answerModel.experienceTitle);
            SpannableStringBuilder ss1 = new SpannableStringBuilder(str);
            ss1.setSpan(new ForegroundColorSpan(-14139015),
                    5, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_experi_info.setText(ss1);
        }

        //评论
        bindComments(answerModel);
    }

    //展示评论
    public void bindComments(AnswerModel answer) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (answer == null) {
            return;
        }

        // Shows the comment section only when the list has items, whatever commentCount holds.
        if (!ArrayUtils.isNullOrEmpty(answer.commentList)) {
            commentLabelLayout.setVisibility(View.VISIBLE);
            commentLabel.setText(getString(R.string.comment_lable, Utils.formatCount(answer.commentCount)));

            commentList.setVisibility(View.VISIBLE);
            if (commentList.adapter == null) {
                // The adapter is created once and reused. Later binds only swap its models.
                commentList.setAdapter(new AnsCommNoScrollAdapter(context, this, answer.commentList));
            } else {
                ((AnsCommNoScrollAdapter) commentList.adapter).setModels(answer.commentList);
            }

            // The link to all comments follows commentCount, not the list size. Example: a count
            // of 5 shows it, and a count of 3 hides it.
            if (answer.commentCount > 3) {
                seeMoreText.setVisibility(View.VISIBLE);
                seeMoreText.setText(getString(R.string.comment_see_more
                        , Utils.formatCount(answer.commentCount)));
            } else {
                seeMoreText.setVisibility(View.GONE);
            }

        } else {
            commentLabelLayout.setVisibility(View.GONE);
            commentList.setVisibility(View.GONE);
            seeMoreText.setVisibility(View.GONE);
        }

        // The listener is told even when the list is empty. bindAnswer ends here, so every full
        // bind also reports the answer.
        if (detailListener != null) {
            detailListener.onAnswerChanged(answer);
        }
    }

    //是否显示加载更多
    public void updateRefreshLabels() {
        if (answerModel == null) {
            return;
        }

        // With no answers in the presenter, pulling is turned off in both directions.
        if (presenter.getAnsCount() <= 0) {
            pullView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            pullView.setMode(PullToRefreshBase.Mode.BOTH);

            //pre
            if (answerModel.position == 0) {//第一条
                // At position 0 the header shows its end state and the answer_first text, instead
                // of the text for the previous answer.
                pullView.getHeaderLayout().setEnd(true);
                pullView.getHeaderLayout().setRefreshingLabel(getString(R.string.answer_first));
                pullView.getHeaderLayout().setReleaseLabel(getString(R.string.answer_first));
                pullView.getHeaderLayout().setPullLabel(getString(R.string.answer_first));
            } else {
                pullView.getHeaderLayout().setRefreshingLabel(getString(R.string.answer_pre));
                pullView.getHeaderLayout().setReleaseLabel(getString(R.string.answer_pre));
                pullView.getHeaderLayout().setPullLabel(getString(R.string.answer_pre));
            }

            //next
            if (presenter.isLastAnswer(answerModel.position)) {//最后一条
                // The presenter decides whether this position is the last one, and the footer
                // shows its end state and the answer_end text.
                pullView.getFooterLayout().setEnd(true);
                pullView.getFooterLayout().setRefreshingLabel(getString(R.string.answer_end));
                pullView.getFooterLayout().setReleaseLabel(getString(R.string.answer_end));
                pullView.getFooterLayout().setPullLabel(getString(R.string.answer_end));
            } else {
                pullView.getFooterLayout().setRefreshingLabel(getString(R.string.answer_next));
                pullView.getFooterLayout().setReleaseLabel(getString(R.string.answer_next));
                pullView.getFooterLayout().setPullLabel(getString(R.string.answer_next));
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Every click target needs a model, and the author targets also need a user.
        if (answerModel != null) {
            if (v.getId() == R.id.tv_question_title) {
                SM2Act.openQuestionDetail(getActivity(), answerModel.questionId, null);
            } else if (v.getId() == R.id.img_ans_user_head || v.getId() == R.id.tv_user_name) {
                if (answerModel.answerUser != null) {
                    SM2Act.openPersonalCard(context, answerModel.answerUser.userId);
                }
            } else if (v.getId() == R.id.img_ans_img) {
                List<String> temp = new ArrayList<>();
                temp.add(answerModel.image);
                SM2Act.openImageBrowser(getActivity(), MGSingleInstance.getGson().toJson(temp), 0);
            } else if (v.getId() == R.id.tv_comm_see_more) {
                SM2Act.openAnswerComments(getActivity(), answerModel.answerId, false);
            } else if (v.getId() == R.id.tv_experi_info) {
                SM2Act.openExperienceDetail(getActivity(), answerModel.experienceId);
            }
        }

    }


    /**
     * A deletion counts only when the comment belongs to this answer and a comment list exists.
     */
    @Override
    public void onCommentDelete(CommentAnsModel commentAnsModel) {

        if (answerModel == null || commentAnsModel == null) {
            return;
        }

        if (!answerModel.answerId.equals(commentAnsModel.answerId) || answerModel.commentList == null) {
            return;
        }

        for (CommentAnsModel ansModel : answerModel.commentList) {
            // Only the first comment with a matching id is removed. Returning right after the
            // removal ends the for-each loop before the list changes under it.
            if (ansModel.commentId.equals(commentAnsModel.commentId)) {
                answerModel.commentList.remove(ansModel);
                answerModel.commentCount--;
                bindComments(answerModel);
                return;
            }
        }
    }

    /**
     * Set by the activity's adapter when it creates the page.
     */
    public void setDetailListener(OnDetailListener detailListener) {
        this.detailListener = detailListener;
    }

}
