/*
 * Bottom bar of an answer detail screen, with a comment input, a comment count and a favourite
 * control. refreshUI stores the AnswerModel in the view tag and fills the bar. onClick reads the
 * model back from the tag, so taps do nothing until refreshUI has received a non-null model.
 */
package com.bravomex.answer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravomex.R;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.data.AnswerModel;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.view.AnsFavView;

public class AnswerDetailBottomView extends RelativeLayout implements View.OnClickListener {
  private TextView tv_comm_input;
  private TextView tv_comm_count;
  public AnsFavView tv_ans_fav;


  public AnswerDetailBottomView(Context context) {
    super(context);
    init();
  }

  public AnswerDetailBottomView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public AnswerDetailBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }


  private void init() {
    inflate(getContext(), R.layout.answer_detail_view_bottom, this);
    tv_comm_input = (TextView) findViewById(R.id.tv_comm_input);
    tv_comm_count = (TextView) findViewById(R.id.tv_comm_count);
    tv_ans_fav = (AnsFavView) findViewById(R.id.tv_ans_fav);

    tv_comm_input.setOnClickListener(this);
    findViewById(R.id.img_comm_count).setOnClickListener(this);
  }

  /**
   * A null model clears the tag but leaves the old texts in place. The hint is replaced only when
   * pickHint returns non-empty text. A comment count of 0 hides the count; any other count is
   * shown through Utils.formatCount.
   */
  public void refreshUI(AnswerModel model) {
    setTag(model);
    if (model != null) {

      String tip = Utils.pickHint(model.placeholderList);
      if (!TextUtils.isEmpty(tip)) {
        tv_comm_input.setHint(tip);
      }

      if (model.commentCount == 0) {
        tv_comm_count.setVisibility(GONE);
      } else {
        tv_comm_count.setVisibility(VISIBLE);
        tv_comm_count.setText(Utils.formatCount(model.commentCount));
      }

      tv_ans_fav.setData(model, AnsFavView.TYPE_ANSWER_DETAIL_A);
    }

  }

  @Override
  public void onClick(View v) {
    final AnswerModel model = (AnswerModel) getTag();
    // Both actions need is_refresh == 1. The comment list opens only when the answer has at least
    // one comment, so a tap on the count icon with zero comments does nothing.
    if (model != null && model.is_refresh == 1) {
      if (v.getId() == R.id.tv_comm_input) {
        SM2Act.openReply(getContext(), model.answerId, null, null);
      } else if (v.getId() == R.id.img_comm_count && model.commentCount > 0) {
        SM2Act.openAnswerComments(getContext(), model.answerId, false);
      }
    }

  }


}
