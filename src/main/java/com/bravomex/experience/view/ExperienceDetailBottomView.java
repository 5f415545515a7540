/*
 * Bottom bar of an experience detail screen, with a comment input, a comment count and a favourite
 * control. refreshUI stores the model as the view's tag and fills the widgets. onClick reads that
 * tag back to open the add-comment screen or the comment list, so taps do nothing until refreshUI
 * has received a non-null model.
 */
package com.bravomex.experience.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravomex.R;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.data.ExperienceModel;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.view.AnsFavView;

public class ExperienceDetailBottomView extends RelativeLayout implements View.OnClickListener {

    private TextView tv_comm_input;
    private TextView tv_comm_count;
    public AnsFavView tv_ans_fav;

    public ExperienceDetailBottomView(Context context) {
        super(context);
        init();
    }

    public ExperienceDetailBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExperienceDetailBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflates the layout into this view itself; the findViewById lookups below need those ids
        // to exist in it.
        inflate(getContext(), R.layout.answer_detail_view_bottom, this);
        tv_comm_input = (TextView) findViewById(R.id.tv_comm_input);
        tv_comm_count = (TextView) findViewById(R.id.tv_comm_count);
        tv_ans_fav = (AnsFavView) findViewById(R.id.tv_ans_fav);

        tv_comm_input.setOnClickListener(this);
        // The count text gets no listener; only the comment input and the count icon respond to
        // taps.
        findViewById(R.id.img_comm_count).setOnClickListener(this);
    }

    public void refreshUI(ExperienceModel feedDetailModel) {
        setTag(feedDetailModel);

        if (feedDetailModel != null) {
            String holder = Utils.pickHint(feedDetailModel.placeholderList);
            // If no hint is picked, the previous hint stays in place.
            if (!TextUtils.isEmpty(holder)) {
                tv_comm_input.setHint(holder);
            }

            // A zero count hides the number instead of showing 0.
            if (feedDetailModel.commentCount == 0) {
                tv_comm_count.setVisibility(GONE);
            } else {
                tv_comm_count.setVisibility(VISIBLE);
                tv_comm_count.setText(Utils.formatCount(feedDetailModel.commentCount));
            }
            tv_ans_fav.setData(feedDetailModel, AnsFavView.TYPE_EXPERIENCE_DETAIL);
        }
    }

    @Override
    public void onClick(View v) {
        ExperienceModel feedDetailModel = (ExperienceModel) getTag();
        if (feedDetailModel != null) {
            if (v.getId() == R.id.tv_comm_input) {
                SM2Act.openAddComment(getContext(), feedDetailModel.experienceId, "3", null, null);
            } else if (v.getId() == R.id.img_comm_count) {
                // With no comments the icon tap is ignored, so an empty comment list is never
                // opened.
                if (feedDetailModel.commentCount > 0) {
                    SM2Act.openComments(getContext(), feedDetailModel.experienceId, "3");
                }
            }
        }

    }
}
