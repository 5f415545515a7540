/*
 * A list row for one search-result experience, showing an optional image, highlighted title and
 * body with @-mentions, a comment count and a favorite view. Taps open the experience detail or
 * its comments. Constructors either inflate search_experience_layout into this layout or wrap an
 * item view inflated elsewhere, and both end in initViews. setData stores the model that onClick
 * reads.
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
import com.bravomex.common.data.ExperienceModel;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.view.AnsFavView;
import com.bravomex.common.view.AtTextView;

public class SearchExperienceView extends RelativeLayout implements View.OnClickListener {
    private Context mContext;
    /**
     * The experience last shown. It is set only by a non-null setData and is what onClick acts on.
     */
    private ExperienceModel experience;
    private TextView mAnswerTitle;
    private AtTextView mAnswerDesc;
    private WebImageView mAnswerImg;
    private AnsFavView mFavView;
    private TextView mCommentCount;
    private RelativeLayout questionContent;

    public SearchExperienceView(Context context) {
        super(context);
        mContext = context;
        inflateView();
    }

    public SearchExperienceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflateView();
    }

    public SearchExperienceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        inflateView();
    }

    /**
     * Wraps an existing item view without inflating. Lookups and listeners go to itemVew, and this
     * object holds the references.
     */
    public SearchExperienceView(View itemVew) {
        super(itemVew.getContext());
        mContext = itemVew.getContext();
        initViews(itemVew);
    }


    private void inflateView() {
        // Inflating with this as the root attaches the layout here and returns this view.
        View itemVew = inflate(mContext, R.layout.search_experience_layout, this);
        initViews(itemVew);
    }

    private void initViews(View itemVew) {
        // Layout params suited to a RecyclerView row: full width, wrap height, 10dp bottom margin,
        // and a white background on this object.
        RecyclerView.LayoutParams l = new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        l.bottomMargin = ScreenTools.getInstance().dp2px(10);
        setLayoutParams(l);
        setBackgroundColor(Color.WHITE);
        mAnswerImg = (WebImageView) itemVew.findViewById(R.id.answer_img);
        mAnswerTitle = (TextView) itemVew.findViewById(R.id.answer_title);
        mAnswerDesc = (AtTextView) itemVew.findViewById(R.id.answer_desc);
        mFavView = (AnsFavView) itemVew.findViewById(R.id.tv_ans_fav_count);
        mCommentCount = (TextView) itemVew.findViewById(R.id.comment_count);
        questionContent = (RelativeLayout) itemVew.findViewById(R.id.question_content);

        // Three views share onClick. The question_content block is wired too, but onClick has no
        // branch for its id.
        itemVew.findViewById(R.id.content).setOnClickListener(this);
        questionContent.setOnClickListener(this);
        mCommentCount.setOnClickListener(this);
    }

    public void setData(ExperienceModel model) {
        // A null model is ignored, keeping the old content and the stored experience.
        if (model != null) {
            experience = model;
            // Both branches set visibility, width and padding, so a reused row never keeps the
            // previous experience's layout. With an image, the text wraps its content and is
            // indented 12.5dp. Without one, the text fills the width with no left padding.
            if (model.getImage() != null && !TextUtils.isEmpty(model.getImage())) {
                mAnswerImg.setVisibility(View.VISIBLE);
                mAnswerImg.setDefaultResId(R.drawable.shape_img_default_bg);
                mAnswerImg.setImageUrl(model.getImage());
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
            // Title and body pass through the highlight builder, and the body also gets the
            // @-mention data.
            mAnswerTitle.setText(IDSStringUtil.buildHighlightText(model.title));
            mAnswerDesc.setAtData(IDSStringUtil.buildHighlightText(model.content), model.userAt);
            mCommentCount.setText(Utils.formatCount(model.commentCount));
            // The favorite view gets the experience type, so favoriting acts on an experience
            // rather than an answer.
            mFavView.setData(model, AnsFavView.TYPE_EXPERI_DEFAULT);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Taps are ignored until setData has stored a model.
        if (experience != null) {
            if (R.id.content == id) { // 点击回答区域
                // The detail screen opens only for a non-empty experience id.
                if (!TextUtils.isEmpty(experience.experienceId)) {
                    SM2Act.openExperienceDetail(mContext, experience.experienceId);
                }
            } else if (id == R.id.comment_count) { // 点击评论区域
                // Opens comments for this experience, passing the fixed string "3" with the id.
                // Unlike the body tap, the id is not checked for emptiness here.
                SM2Act.openComments(getContext(), experience.experienceId, "3");
            }
        }
    }
}
