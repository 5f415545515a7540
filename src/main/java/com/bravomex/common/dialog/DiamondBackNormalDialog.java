/*
 * Shows a title-only popup from an IntegralPopModel that closes itself DISMISS_DELAY_MS after
 * show. bindModel stores the model and sets the title once the view exists; onCreate calls it
 * again after initView. Touching outside does not cancel it, though the back key does. show and
 * dismiss act only when the activity is an IBaseActivity attached to its window.
 */
package com.bravomex.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bellano.model.IntegralPopModel;
import com.bravomex.base.ui.IBaseActivity;
import com.bravomex.base.utils.DialogPopUtils;
import com.bravomex.common.R;

public class DiamondBackNormalDialog extends Dialog implements View.OnClickListener, DialogPopUtils.IDialog{

    /**
     * Milliseconds between show and the automatic dismiss.
     */
    public static final int DISMISS_DELAY_MS = 1500;
    private TextView tv_title;
    protected Activity activity;

    private IntegralPopModel popModel;

    public DiamondBackNormalDialog(Context context, int theme) {
        super(context, theme);
        this.activity = (Activity) context;
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public DiamondBackNormalDialog(Context context) {
        this(context, R.style.DiamondBackDialog);
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    public DiamondBackNormalDialog bindModel(IntegralPopModel model) {
        this.popModel = model;
        if (tv_title != null && model != null) {
            tv_title.setText(model.describe);
        }
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        bindModel(popModel);
    }

    public void initView() {
        View dialogContent = View.inflate(activity, R.layout.netback_pop_layout_normal, null);
        tv_title = (TextView) dialogContent.findViewById(R.id.tv_title);
        setContentView(dialogContent);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void show() {
        if (activity instanceof IBaseActivity) {
            if (((IBaseActivity) activity).isAttachedOnWindow()) {
                super.show();
            }
        }
        // The delay is posted on the title view, which is only set once onCreate has run initView.
        if (tv_title != null) {
            // closes itself after a short delay
            tv_title.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips the dismiss if the activity is finishing by the time the delay ends;
                    // dismiss itself still checks the window attachment.
                    if (activity != null && !activity.isFinishing()) {
                        dismiss();
                    }
                }
            }, DISMISS_DELAY_MS);
        }
    }

    @Override
    public void dismiss() {
        if (activity instanceof IBaseActivity) {
            if (((IBaseActivity) activity).isAttachedOnWindow()) {
                super.dismiss();
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof DiamondBackNormalDialog) {
            DiamondBackNormalDialog that = (DiamondBackNormalDialog)o;
            // Equal only when the other dialog's model is non-null and equals this one's.
            return (that.popModel != null && that.popModel.equals(popModel));
        } else {
            return false;
        }
    }
}
