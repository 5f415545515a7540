/*
 * Shows a short-lived dialog that displays a question title and opens that question's detail when
 * tapped. The model may be set before or after the dialog is created: setQuestionModel fills the
 * subtitle only once the views exist, and onCreate applies it again after inflating the layout.
 * show and dismiss act only while the owning IBaseActivity reports it is attached to a window. A
 * show made after the layout exists posts an automatic dismiss after DISMISS_DELAY_MS.
 */
package com.bravomex.question.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bravomex.R;
import com.bravomex.base.ui.IBaseActivity;
import com.bravomex.base.utils.DialogPopUtils;
import com.bravomex.common.data.QuestionModel;
import com.bravomex.common.jump.SM2Act;

public class ExperiLinkQSuccDialog extends Dialog implements View.OnClickListener, DialogPopUtils.IDialog {
    public static final int DISMISS_DELAY_MS = 3300;
    private TextView tv_title;
    private TextView subTitleView;
    protected Activity activity;
    private QuestionModel questionModel;

    public ExperiLinkQSuccDialog(Context context, int theme) {
        super(context, theme);
        // The context must be an Activity; it is cast here and used for inflation, the attachment
        // checks and navigation.
        activity = (Activity) context;
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }

    public ExperiLinkQSuccDialog(Context context) {
        this(context, R.style.DiamondBackDialog);
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    public ExperiLinkQSuccDialog setQuestionModel(QuestionModel questionModel) {
        this.questionModel = questionModel;
        if (subTitleView != null && questionModel != null && questionModel.title != null) {
            // Strips <em> tags and keeps their text, matching each pair lazily, so "a <em>b</em>
            // c" becomes "a b c".
            subTitleView.setText(questionModel.title.replaceAll("<em>(.*?)</em>", "$1"));
        }
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setQuestionModel(questionModel);
    }

    public void initView() {
        View parent = View.inflate(activity, R.layout.experi_link_q_suc_dialog, null);
        tv_title = (TextView) parent.findViewById(R.id.tv_title);
        subTitleView = (TextView) parent.findViewById(R.id.tv_sub_title);
        this.setContentView(parent);
        parent.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Needs a model set beforehand, since its question id is read here; "news" matches
        // QuestionDetailPresenter.NEWS_TYPE.
        SM2Act.openQuestionDetail(activity, questionModel.getQuestionId(), "news");
    }

    @Override
    public void show() {
        if (activity instanceof IBaseActivity && ((IBaseActivity) activity).isAttachedOnWindow())
            super.show();
        // tv_title is null until onCreate has inflated the layout, so no timer is posted before
        // then; the delayed dismiss is skipped if the activity is finishing by the time it runs.
        if (tv_title != null) {
            tv_title.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (activity != null && !activity.isFinishing()) {
                        dismiss();
                    }
                }
            }, DISMISS_DELAY_MS);
        }
    }

    @Override
    public void dismiss() {
        if (activity instanceof IBaseActivity && ((IBaseActivity) activity).isAttachedOnWindow())
            super.dismiss();
    }
}
