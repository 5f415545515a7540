/*
 * Shows the up and down vote controls of an answer, plus a progress bar giving the up share of all
 * votes. refreshUi passes the model to AnsUpView and AnsDownView, each with its count and
 * animation views, and then sizes the bar from the model's counts. The model is also kept in the
 * view tag.
 */
package com.bravomex.answer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravomex.R;
import com.bravomex.common.data.AnswerModel;
import com.bravomex.common.view.AnsDownView;
import com.bravomex.common.view.AnsUpView;

public class AnswerDetailUpDownView extends RelativeLayout {
  private AnsDownView tv_down;
  private ProgressBar progress_ud;

  /**
   * These animation views start GONE and are handed to the vote views in refreshUi.
   */
  private View tv_up_anim, tv_down_anim;
  public AnsUpView tv_up;
  private TextView tv_up_count;
  private TextView tv_down_count;


  public AnswerDetailUpDownView(Context context) {
    super(context);
    init();
  }

  public AnswerDetailUpDownView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public AnswerDetailUpDownView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }


  private void init() {
    inflate(getContext(), R.layout.answer_detail_view_up_down, this);
    tv_up = (AnsUpView) findViewById(R.id.tv_up);
    tv_down = (AnsDownView) findViewById(R.id.tv_down);
    tv_up_count = (TextView) findViewById(R.id.tv_up_count);
    tv_up_anim = findViewById(R.id.tv_up_anim);
    tv_down_count = (TextView) findViewById(R.id.tv_down_count);
    tv_down_anim = findViewById(R.id.tv_down_anim);
    progress_ud = (ProgressBar) findViewById(R.id.progress_ud);

    tv_up_anim.setVisibility(GONE);
    tv_down_anim.setVisibility(GONE);


  }

  public void refreshUi(AnswerModel model) {
    setTag(model);
    // A null model changes nothing. With no votes at all, the bar is set to 100 and hidden.
    if (model != null) {
      tv_up.setData(AnsUpView.TYPE_ANWSER_DETAIL, model, tv_up_count, tv_up_anim);
      tv_down.setData(AnsDownView.TYPE_ANWSER_DETAIL, model, tv_down_count, tv_down_anim);

      if (model.getUpCount() == 0 && model.getDownCount() == 0) {
        progress_ud.setProgress(100);
        progress_ud.setVisibility(GONE);
      } else {
        progress_ud.setVisibility(VISIBLE);
        int allCount = model.getUpCount() + model.getDownCount();
        int upCount = model.getUpCount();
        // If the sum is not positive, the up count alone is used as the divisor.
        if (allCount <= 0) {
          allCount = model.getUpCount();
        }
        // Integer percentage of up votes: 3 up and 1 down give 300 / 4 = 75.
        int progress = upCount * 100 / allCount;
        progress_ud.setProgress(progress);
      }
    }
  }
}
