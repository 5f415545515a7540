/*
 * Comment bar for rank detail pages: an input prompt, a comment count and a favourite control,
 * inflated from a shared layout. refreshUI stores the RankModel as the view's tag and the click
 * handler reads it back, so clicks do nothing until a model has been set. Tapping the input opens
 * the add-comment screen; tapping the count icon opens the comment list.
 */
package com.bravomex.web.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravomex.R;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.data.RankModel;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.view.AnsFavView;

/**
 * 排行榜底部评论
 */
public class RankDetailBottomView extends RelativeLayout implements View.OnClickListener {


    private TextView tv_comm_input;
    private TextView tv_comm_count;
    public AnsFavView tv_ans_fav;


    public RankDetailBottomView(Context context) {
        super(context);
        init();
    }

    public RankDetailBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RankDetailBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors end here, so the child views and click listeners exist however the
     * view is created.
     */
    private void init() {
        inflate(getContext(), R.layout.answer_detail_view_bottom, this);
        tv_comm_input = (TextView) findViewById(R.id.tv_comm_input);
        tv_comm_count = (TextView) findViewById(R.id.tv_comm_count);
        tv_ans_fav = (AnsFavView) findViewById(R.id.tv_ans_fav);
        tv_comm_input.setOnClickListener(this);
        findViewById(R.id.img_comm_count).setOnClickListener(this);
    }


    public void refreshUI(final RankModel rankModel) {
        // The tag is set even for null, which clears the model and disables clicks; RankUtils also
        // edits this tagged model in place.
        setTag(rankModel);
        if (rankModel != null) {
            String placeHolder = rankModel.placeholder;
            // An empty placeholder keeps whatever hint was shown before.
            if (!TextUtils.isEmpty(placeHolder)) {
                tv_comm_input.setHint(placeHolder);
            }
            // Counts of zero or below hide the number instead of showing it.
            if (rankModel.commentCount <= 0) {
                tv_comm_count.setVisibility(GONE);
            } else {
                tv_comm_count.setVisibility(VISIBLE);
                tv_comm_count.setText(Utils.formatCount(rankModel.commentCount));
            }
            tv_ans_fav.setData(rankModel,AnsFavView.TYPE_RANK_DETAIL);
        }
    }

    @Override
    public void onClick(View v) {
        final RankModel rankModel = (RankModel) getTag();
        if (rankModel != null) {
            int vId = v.getId();
            if (vId == R.id.tv_comm_input) {
                SM2Act.openAddComment(getContext(), rankModel.rankId, "4", null, null);
            } else if (vId == R.id.img_comm_count) {
                // The list opens only when there is at least one comment.
                if (rankModel.commentCount > 0) {
                    SM2Act.openComments(getContext(), rankModel.rankId, "4");
                }
            }
        }

    }
}
