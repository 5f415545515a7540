/*
 * Renders one experience model handed in through the arguments: author, square image banner, tags,
 * description with mentions, purchase channel, up to three comments and the author's other
 * experiences. refreshUI rebinds every section, while updateComments rebinds only the comment
 * block and then reports the model to the OnDetailListener. The host passes bus intents to
 * onReceiveIntent, which changes the model's comment list and count in place when a comment is
 * created or deleted. Views are looked up in onInitView, so refreshUI and updateComments must not
 * run before it.
 */
package com.bravomex.experience;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixronex.utils.MGSingleInstance;
import com.ixronex.utils.ScreenTools;
import com.bravomex.R;
import com.bravomex.answer.adapter.AnsCommNoScrollAdapter;
import com.bravomex.answer.view.CommentItemView;
import com.bravomex.base.ui.BaseFragment;
import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.data.CommentAnsModel;
import com.bravomex.common.data.ExperienceModel;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.view.AtTextView;
import com.bravomex.common.view.FollowView;
import com.bravomex.common.view.LinkTextView;
import com.bravomex.common.view.ListenedScrollView;
import com.bravomex.common.view.NoScrollListView;
import com.bravomex.common.view.QaTagListView;
import com.bravomex.common.view.UserIconView;
import com.bravomex.common.view.scrollbanner.AutoScrollViewBanner;
import com.bravomex.experience.adapter.ExperienceNoScrollAdapter;

import java.util.ArrayList;
import java.util.List;

public class ExperienceDetailFragment extends BaseFragment implements
        CommentItemView.OnCommentListener {

    // fragment参数
    public ExperienceModel experienceModel;
    private ListenedScrollView scrollView;
    private TextView tv_user_name;
    private UserIconView img_ans_user_head;
    private AutoScrollViewBanner bannerView;

    private QaTagListView qa_list_tag;
    private AtTextView tv_ans_desc;

    private View contentLayout;

    private FollowView followView;

    private View channelLayout;
    private View divider;
    private LinkTextView channelText;

    private View commentLabelLayout;
    private TextView commentLabel;
    private NoScrollListView commentListView;
    private TextView seeMoreCommentButton;

    private LinearLayout experienceLayout;
    private NoScrollListView otherExperienceList;

    private OnDetailListener detailListener;

    private UserIconView mUserIcon;
    private TextView mUserName;
    private TextView moreExperienceButton;

    /**
     * The model travels in the arguments under "experience" and is read back in onCreateView; a
     * fragment made with the plain constructor has no arguments there.
     */
    public static ExperienceDetailFragment newInstance(ExperienceModel item) {
        ExperienceDetailFragment newExperienceFragment = new ExperienceDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("experience", item);
        newExperienceFragment.setArguments(bundle);
        return newExperienceFragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.experience_frag_detail;
    }

    public void onReceiveIntent(Intent intent) {
        // Intents that arrive before a model exists are dropped.
        if (intent == null || intent.getAction() == null || experienceModel == null) {
            return;
        }
        // Rebinds the model already held, so views that depend on the login state are redrawn
        // without loading anything.
        if ("action_login".equals(intent.getAction())) { // 登陆成功刷新界面
            refreshUI(experienceModel);
        }
        if ("action_comment_create".equals(intent.getAction())) {// 创建评论
            CommentAnsModel comment = intent.getParcelableExtra("data");
            if (comment == null) {
                return;
            } else if (!experienceModel.experienceId.equals(comment.commentObjectId)) {
                return;
            } else {
                if (experienceModel.commentList == null) {
                    experienceModel.commentList = new ArrayList<>();
                }
                // Inserted at the front so the new comment is among the first three shown, and the
                // count grows so the "see more" label and its number stay in step.
                experienceModel.commentList.add(0, comment);
                experienceModel.commentCount++;
                updateComments(experienceModel);
            }
        }

        if ("action_comment_delete".equals(intent.getAction())) {
            // Deletion goes through onCommentDelete, which does the same ownership check and its
            // own search by comment id.
            onCommentDelete((CommentAnsModel) intent.getParcelableExtra("data"));
        }

        if ("action_following_user".equals(intent.getAction()) || "action_follow_user_cancel".equals(intent.getAction())) {
            FollowView.receiveIntent(intent, experienceModel.experienceUser, followView, FollowView.TYPE_DEFAULT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The model is restored from the arguments that newInstance set, before the base class
        // builds the view.
        experienceModel = getArguments().getParcelable("experience");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onInitView() {
        scrollView = (ListenedScrollView) getView().findViewById(R.id.pull_view);
        scrollView.setOnScrollListener(new ListenedScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
                // The title is sent only when one scroll callback moves down by more than 50: top
                // 100 to 160 sends it, 100 to 140 does not; scrolling back up never restores the
                // default title.
                if (oldTop < top && top - oldTop > 50 && detailListener != null
                        && experienceModel != null && !TextUtils.isEmpty(experienceModel.title)) {
                    detailListener.onTitleChanged(experienceModel.title);
                }
            }

            @Override
            public void onScrollStateChanged(ListenedScrollView view, int scrollState) {

            }

            @Override
            public void onBottomArrived() {

            }
        });
        contentLayout = getView().findViewById(R.id.layout_cnt);
        img_ans_user_head = (UserIconView) getView().findViewById(R.id.img_ans_user_head);
        tv_user_name = (TextView) getView().findViewById(R.id.tv_user_name);
        bannerView = (AutoScrollViewBanner) getView().findViewById(R.id.banner_view);
        ScreenTools instance = ScreenTools.getInstance();
        int screenWidth = instance.getScreenWidth();
        // Width and height are both the screen width, so the banner is square, for example 1080 by
        // 1080.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, (int) (screenWidth * 1.0f));
        bannerView.setLayoutParams(layoutParams);
        bannerView.setOnItemClickListener(new AutoScrollViewBanner.OnItemClickListener() {

            @Override
            public void onItemClick(int position, String imgUrl) {
                // The tapped image must exist and have a URL; then every image URL is collected so
                // the browser opens the full set at the tapped position.
                if (experienceModel != null && experienceModel.imageList != null
                        && experienceModel.imageList.get(position) != null
                        && !TextUtils.isEmpty(experienceModel.imageList.get(position).getImageUrl())) {
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i <= experienceModel.imageList.size() - 1; i++) {
                        list.add(experienceModel.imageList.get(i).getImageUrl());
                    }
                    // The URL list is passed to the browser as one JSON string built with Gson.
                    SM2Act.openImageBrowser(getActivity(), MGSingleInstance.getGson().toJson(list), position);
                }
            }
        });
        tv_ans_desc = (AtTextView) getView().findViewById(R.id.tv_ans_desc);
        followView = (FollowView) getView().findViewById(R.id.tv_follow);

        channelLayout = getView().findViewById(R.id.layout_channel);
        divider = getView().findViewById(R.id.line_divide);
        qa_list_tag = (QaTagListView) getView().findViewById(R.id.qa_list_tag);
        commentLabel = (TextView) getView().findViewById(R.id.tv_comm_lable);
        commentLabelLayout = getView().findViewById(R.id.layout_comm_lable);
        channelText = (LinkTextView) getView().findViewById(R.id.tv_ans_channel);
        commentListView = (NoScrollListView) getView().findViewById(R.id.list_ans_comment);
        seeMoreCommentButton = (TextView) getView().findViewById(R.id.tv_comm_see_more);
        experienceLayout = (LinearLayout) getView().findViewById(R.id.experience_ll);
        otherExperienceList = (NoScrollListView) getView().findViewById(R.id.list_other_experience);
        mUserIcon = (UserIconView) getView().findViewById(R.id.bottom_img_user_head);
        mUserName = (TextView) getView().findViewById(R.id.bottom_user_name);
        moreExperienceButton = (TextView) getView().findViewById(R.id.more_experience_btn);
    }

    @Override
    protected void onSetListener() {
        // Each view sends its clicks to this fragment's onClick, which dispatches on the view id.
        img_ans_user_head.setOnClickListener(this);
        tv_user_name.setOnClickListener(this);
        seeMoreCommentButton.setOnClickListener(this);
        mUserIcon.setOnClickListener(this);
        mUserName.setOnClickListener(this);
        moreExperienceButton.setOnClickListener(this);
    }

    @Override
    public void onInitData() {
        // The first binding uses the model taken from the arguments.
        refreshUI(experienceModel);
    }

    public View getContentLayout() {
        return contentLayout;
    }

    public void refreshUI(ExperienceModel model) {
        // Nothing is bound once the activity is gone or finishing, and a null model leaves the
        // current views and model unchanged.
        if (getActivity() != null && !getActivity().isFinishing() && model != null) {
            this.experienceModel = model;
            contentLayout.setVisibility(View.VISIBLE);
            // The author views in the header and the bottom section are filled only when the model
            // has a user; otherwise they keep whatever they showed before.
            if (this.experienceModel.experienceUser != null) {
                followView.setData(this.experienceModel.experienceUser, FollowView.TYPE_DEFAULT);
                img_ans_user_head.setData(model.experienceUser, UserIconView.TYPE_COMMON);
                tv_user_name.setText(this.experienceModel.experienceUser.nickName);

                mUserIcon.setData(experienceModel.experienceUser, UserIconView.TYPE_COMMON);
                mUserName.setText(experienceModel.experienceUser.nickName);
            }

            // A null or empty image list hides the banner instead of showing an empty pager.
            if (this.experienceModel.imageList != null && this.experienceModel.imageList.size() > 0) {
                bannerView.setVisibility(View.VISIBLE);
                bannerView.initData(this.experienceModel.imageList);

            } else {
                bannerView.setVisibility(View.GONE);
            }
            qa_list_tag.setData(this.experienceModel.tags, QaTagListView.TYPE_ANS_DETAIL);
            // 体验描述
            tv_ans_desc.setClickable(true);
            tv_ans_desc.setAtData(this.experienceModel.content,
                    this.experienceModel.userAt, true);
            // The cast relies on the description sitting in a LinearLayout. Without a purchase
            // channel the divider is hidden and the description keeps a 25dp bottom gap; with one
            // the gap is 0 and the divider and channel row follow directly.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv_ans_desc.getLayoutParams();
            if (TextUtils.isEmpty(this.experienceModel.purchaseChannel)) {
                divider.setVisibility(View.GONE);
                lp.bottomMargin = ScreenTools.getInstance().dp2px(25);
            } else {
                divider.setVisibility(View.VISIBLE);
                lp.bottomMargin = 0;
            }
            if (TextUtils.isEmpty(this.experienceModel.purchaseChannel)) {
                channelLayout.setVisibility(View.GONE);
            } else {
                channelLayout.setVisibility(View.VISIBLE);
                // The channel name is inserted into a format string resource.
                channelText.setLinkText(getString(R.string.answer_detail_channel, this.experienceModel.purchaseChannel));
            }
            // Comments and other experiences are rebound on every refresh, so the listener's
            // onDetailLoaded runs here too.
            updateComments(experienceModel);
            updateMoreExperience(experienceModel);
        }
    }

    public void updateComments(ExperienceModel model) {
        if (getActivity() != null && !getActivity().isFinishing() && model != null) {
            // A null or empty comment list hides the label, list and "see more" button together.
            if (!ArrayUtils.isNullOrEmpty(model.commentList)) {
                commentLabelLayout.setVisibility(View.VISIBLE);
                commentLabel.setText(getString(R.string.comment_lable, Utils.formatCount(model
                        .commentCount)));
                commentListView.setVisibility(View.VISIBLE);
                List<CommentAnsModel> models;// 最多显示前面3条
                // Longer lists are cut to indices 0 to 2: with 5 comments only the first 3 are
                // shown, while 1 to 3 comments pass through unchanged.
                if (model.commentList.size() > 2) {
                    models = new ArrayList<>();
                    for (int i = 0; i <= 2; i++) {
                        models.add(model.commentList.get(i));
                    }
                } else {
                    models = model.commentList;
                }

                // The adapter is created once; later updates hand the new sublist to the existing
                // adapter.
                if (commentListView.adapter == null) {
                    commentListView.setAdapter(new AnsCommNoScrollAdapter(context, this, models));
                } else {
                    ((AnsCommNoScrollAdapter) commentListView.adapter).setModels(models);
                }
                // The button depends on the model's commentCount, not on the list size: a list of
                // 3 with a count of 10 still shows "see more" with 10.
                if (model.commentCount > 3) {
                    seeMoreCommentButton.setVisibility(View.VISIBLE);
                    seeMoreCommentButton.setText(getString(R.string.comment_see_more, Utils.formatCount(model.commentCount)));
                } else {
                    seeMoreCommentButton.setVisibility(View.GONE);
                }
            } else {
                commentLabelLayout.setVisibility(View.GONE);
                commentListView.setVisibility(View.GONE);
                seeMoreCommentButton.setVisibility(View.GONE);
            }
            // Called after every comment change as well as full refreshes, so the host's bottom
            // bar tracks the current counts.
            if (detailListener != null) {
                detailListener.onDetailLoaded(model);
            }
        }
    }

    private void updateMoreExperience(ExperienceModel model) {
        if (getActivity() != null && !getActivity().isFinishing() && model != null) {
            // A null or empty list of other experiences hides the whole section; otherwise the
            // adapter is created once and then reused.
            if (!ArrayUtils.isNullOrEmpty(model.moreExperience)) {
                experienceLayout.setVisibility(View.VISIBLE);
                if (otherExperienceList.adapter == null) {
                    otherExperienceList.setAdapter(new ExperienceNoScrollAdapter(context, model.moreExperience));
                } else {
                    ((ExperienceNoScrollAdapter) otherExperienceList.adapter).setModels(model.moreExperience);
                }
            } else {
                experienceLayout.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onClick(View view) {
        // All clicks are ignored until a model exists.
        if (experienceModel != null) {
            if (view.getId() == R.id.img_ans_user_head || view.getId() == R.id.tv_user_name) {
                if (experienceModel.experienceUser != null) {
                    SM2Act.openPersonalCard(context, experienceModel.experienceUser.userId);
                }
            } else if (view.getId() == R.id.tv_comm_see_more) {
                if (experienceModel != null) {
                    // The literal "3" is passed to the comments screen as it stands.
                    SM2Act.openComments(getActivity(), experienceModel.experienceId, "3");
                }
            } else if (view.getId() == R.id.more_experience_btn || view.getId() == R.id.bottom_img_user_head
                    || view.getId() == R.id.bottom_user_name) {
                if (experienceModel.experienceUser != null) {
                    // The bottom author views and the more button open the author's card with the
                    // tab argument "2".
                    SM2Act.openPersonalCardTab(context, experienceModel.experienceUser.userId, "2");
                }
            }
        }
    }

    @Override
    public void onCommentDelete(CommentAnsModel model) {
        if (experienceModel != null && model != null
                && experienceModel.experienceId.equals(model.commentObjectId)
                && experienceModel.commentList != null) {
            // The loop stops right after removing the match, because advancing a for-each iterator
            // over a list changed this way would throw ConcurrentModificationException. The count
            // drops only when a matching comment id is found.
            for (CommentAnsModel item : experienceModel.commentList) {
                if (item.commentId.equals(model.commentId)) {
                    experienceModel.commentList.remove(item);
                    experienceModel.commentCount--;
                    updateComments(experienceModel);
                    break;
                }
            }
        }
    }

    /**
     * The host registers itself right after newInstance, before the fragment binds any data.
     */
    public void setDetailListener(OnDetailListener detailListener) {
        this.detailListener = detailListener;
    }

    /**
     * onDetailLoaded fires after each comment rebind and onTitleChanged from the scroll listener;
     * neither fires without a registered listener.
     */
    public interface OnDetailListener {
        void onDetailLoaded(ExperienceModel model);

        void onTitleChanged(String title);
    }

}
