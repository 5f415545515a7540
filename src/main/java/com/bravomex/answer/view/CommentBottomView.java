/*
 * Comment input bar for a comment list whose target is given by an objectId and a type. refreshUI
 * keeps the CommentExPerienceListModel in the view tag and sets the hint. A tap on the input opens
 * the add-comment screen for that objectId and type, and does nothing while no model is set.
 */
package com.bravomex.answer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bravomex.R;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.experience.data.model.CommentExPerienceListModel;

public class CommentBottomView extends FrameLayout implements View.OnClickListener {
  private TextView tv_comm_input;

  public CommentBottomView(Context context) {
    super(context);
    init();
  }

  public CommentBottomView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public CommentBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }


  private void init() {
    inflate(getContext(), R.layout.comment_list_view_bottom, this);
    tv_comm_input = (TextView) findViewById(R.id.tv_comm_input);
    tv_comm_input.setOnClickListener(this);
  }

  /**
   * A null model clears the tag, so later taps do nothing. The hint changes only when pickHint
   * returns non-empty text.
   */
  public void refreshUI(CommentExPerienceListModel model) {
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
    final CommentExPerienceListModel model = (CommentExPerienceListModel) getTag();
    if (model != null) {
      if (v.getId() == R.id.tv_comm_input) {
        SM2Act.openAddComment(getContext(),model.objectId, model.type, null, null);
      }
    }

  }


}
