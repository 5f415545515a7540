/*
 * A list row for one search-result answer, showing its image, highlighted title and body, comment
 * count, up-vote view and favorite view. Tapping it opens the question, the answer or its
 * comments. Each constructor reaches initViews, either after inflating search_more_answer_layout
 * into this layout or on an item view inflated elsewhere. setAnswerData stores the model that
 * onClick reads, so taps before any data arrives do nothing.
 */
package com.bravomex.search.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.image.WebImageView;
import com.ixronex.utils.ScreenTools;
import com.bravomex.R;
import com.bravomex.base.utils.IDSStringUtil;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.data.AnswerModel;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.view.AnsFavView;
import com.bravomex.common.view.AnsUpView;
import com.bravomex.common.view.AtTextView;

public class SearchAnswerView extends RelativeLayout implements View.OnClickListener {
    private Context mContext;
    /**
     * The answer last shown. It is set only by a non-null setAnswerData and read by onClick.
     */
    private AnswerModel mData;
    private TextView mAnswerTitle;
    private AtTextView mAnswerDesc;
    private WebImageView mAnswerImg;
    private AnsFavView mFavView;
    private TextView mCommentCount;
    private AnsUpView mUpCount;
    private RelativeLayout questionContent;

    public SearchAnswerView(Context context) {
        super(context);
        mContext = context;
        inflateView();
    }

    public SearchAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflateView();
    }

    public SearchAnswerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        inflateView();
    }

    /**
     * Nothing is inflated into this layout here. The child lookups and click listeners all go to
     * itemVew, so this object serves as a holder for that view's widgets.
     */
    public SearchAnswerView(View itemVew) {
        super(itemVew.getContext());
        mContext = itemVew.getContext();
        initViews(itemVew);
    }


    private void inflateView() {
        // With this as the root, inflate attaches the layout to this view and returns this view,
        // so initViews searches this view's own children.
        View itemVew = inflate(mContext, R.layout.search_more_answer_layout, this);
        initViews(itemVew);
    }

    private void initViews(View itemVew) {
        // Row width fills the list with a 10dp bottom margin and a white background. These are set
        // on this object, not on itemVew.
        RecyclerView.LayoutParams l = new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        l.bottomMargin = ScreenTools.getInstance().dp2px(10);
        setLayoutParams(l);
        setBackgroundColor(Color.WHITE);
        mAnswerImg = (WebImageView) itemVew.findViewById(R.id.answer_img);
        mAnswerTitle = (TextView) itemVew.findViewById(R.id.answer_title);
        mAnswerDesc = (AtTextView) itemVew.findViewById(R.id.answer_desc);
        mFavView = (AnsFavView) itemVew.findViewById(R.id.tv_ans_fav_count);
        mCommentCount = (TextView) itemVew.findViewById(R.id.comment_count);
        mUpCount = (AnsUpView) itemVew.findViewById(R.id.up_view);
        questionContent = (RelativeLayout) itemVew.findViewById(R.id.question_content);

        // The answer body, the source question block and the comment count all share onClick,
        // which tells them apart by id.
        itemVew.findViewById(R.id.content).setOnClickListener(this);
        questionContent.setOnClickListener(this);
        mCommentCount.setOnClickListener(this);
    }

    /**
     * A null model is ignored, leaving the previous content and mData unchanged.
     */
    public void setAnswerData(AnswerModel data) {
        if (data != null) {
            mData = data;
            // Every property is set in both branches, so a reused row never keeps the image-or-not
            // layout of the previous answer.
            if (!TextUtils.isEmpty(data.image)) {
                mAnswerImg.setVisibility(View.VISIBLE);
                mAnswerImg.setDefaultResId(R.drawable.shape_img_default_bg);
                mAnswerImg.setImageUrl(data.image);
                // With an image, the title and body wrap their content and gain a 12.5dp left
                // padding beside it. Without one, they take the full width with no left padding.
                // The body always keeps 5dp of top padding.
                LayoutParams lp = (LayoutParams) mAnswerTitle.getLayoutParams();
                lp.width = LayoutParams.WRAP_CONTENT;
                int paddingLeft = ScreenTools.getInstance().dp2px(12.5f);
                mAnswerTitle.setPadding(paddingLeft, 0, 0, 0);
                lp = (LayoutParams) mAnswerDesc.getLayoutParams();
                lp.width = LayoutParams.WRAP_CONTENT;
                mAnswerDesc.setPadding(paddingLeft, ScreenTools.getInstance().dp2px(5), 0, 0);
            } else {
                mAnswerImg.setVisibility(View.GONE);
                LayoutParams lp = (LayoutParams) mAnswerTitle.getLayoutParams();
                lp.width = LayoutParams.MATCH_PARENT;
                mAnswerTitle.setPadding(0, 0, 0, 0);
                lp = (LayoutParams) mAnswerDesc.getLayoutParams();
                lp.width = LayoutParams.MATCH_PARENT;
                mAnswerDesc.setPadding(0, ScreenTools.getInstance().dp2px(5), 0, 0);
            }
            // Highlight markup inside the title and content is turned into styled text, and the
            // body also gets the answer's @-mention data.
            mAnswerTitle.setText(IDSStringUtil.buildHighlightText(data.title));
            mAnswerDesc.setAtData(IDSStringUtil.buildHighlightText(data.content), data.userAt);
            mCommentCount.setText(Utils.formatCount(data.commentCount));
            // The up-vote view uses the person-collection type, while the favorite view uses the
            // search more-answer type.
            mUpCount.setData(AnsUpView.TYPE_PERSON_COLLECTION, data);
            mFavView.setData(data, AnsFavView.TYPE_SEARCH_MORE_ANSWER);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // All taps are ignored until an answer has been set.
        if (mData != null) {
            // 点击回答来源问题问题 // 跳转至问题详情
            if (id == questionContent.getId()) {
                // The question screen opens only when the answer carries a question with a
                // non-empty id.
                if (mData.answerQuestion != null && !TextUtils.isEmpty(mData.answerQuestion.questionId)) {
                    SM2Act.openQuestionDetail(mContext, mData.answerQuestion.questionId, null);
                }
            } else if (R.id.content == id) { // 点击回答区域
                SM2Act.openAnswerDetailById(mContext, mData.answerId, null);
            } else if (id == mCommentCount.getId()) { // 点击评论区域
                // Opens the comments screen for this answer, passing true.
                SM2Act.openAnswerComments(mContext, mData.answerId, true);
            }
        }
    }
}
