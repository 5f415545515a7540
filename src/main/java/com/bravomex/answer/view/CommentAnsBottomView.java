/*
 * refreshUI keeps the CommentAnsListModel in the view tag and changes only the input hint. onClick
 * reads the model back, so a tap does nothing before a non-null model has been set. This view uses
 * the same layout as CommentBottomView but opens the reply screen instead of the add-comment
 * screen.
 */
package com.bravomex.answer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bravomex.R;
import com.bravomex.answer.data.model.CommentAnsListModel;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.jump.SM2Act;

/**
 * Comment input bar for an answer's comment list. Tapping opens a new comment on the model's
 * answerId.
 */
public class CommentAnsBottomView extends FrameLayout implements View.OnClickListener {
  private TextView tv_comm_input;

  public CommentAnsBottomView(Context context) {
    super(context);
    init();
  }

  public CommentAnsBottomView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public CommentAnsBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }


  private void init() {
    inflate(getContext(), R.layout.comment_list_view_bottom, this);
    tv_comm_input = (TextView) findViewById(R.id.tv_comm_input);
    tv_comm_input.setOnClickListener(this);
  }

  /**
   * The hint is replaced only when Utils.pickHint returns non-empty text. A null model still
   * clears the tag, which disables the tap.
   */
  public void refreshUI(CommentAnsListModel model) {
    setTag(model);
    if (model != null) {
      String tip = Utils.pickHint(model.placeholderList);
      if (!TextUtils.isEmpty(tip)) {
        tv_comm_input.setHint(tip);
      }
    }

  }

  @Override
  public void onClick(View v) {
    final CommentAnsListModel model = (CommentAnsListModel) getTag();
    if (model != null) {
      if (v.getId() == R.id.tv_comm_input) {
        SM2Act.openReply(getContext(), model.getAnswerId(), null, null);
      }
    }

  }


}
