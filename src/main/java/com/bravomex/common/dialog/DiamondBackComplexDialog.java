/*
 * Shows a popup built from an IntegralPopModel: a title, an optional subtitle and an optional go
 * button that opens the model's buttonJumpUrl through SM2Act. bindModel may be called before or
 * after the dialog is created; before onCreate it only stores the model, and onCreate binds it
 * again once initView has found the views. show and dismiss pass through only when the owning
 * activity is an IBaseActivity that reports itself attached to its window; otherwise they do
 * nothing.
 */
package com.bravomex.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixronex.utils.ScreenTools;
import com.bellano.model.IntegralPopModel;
import com.bravomex.base.ui.IBaseActivity;
import com.bravomex.base.utils.DialogPopUtils;
import com.bravomex.common.R;
import com.bravomex.common.jump.SM2Act;

public class DiamondBackComplexDialog extends Dialog implements View.OnClickListener, DialogPopUtils.IDialog {

    private TextView tv_title;
    private TextView subTitleView;
    private TextView goView;
    protected Activity activity;

    private IntegralPopModel popModel;

    public DiamondBackComplexDialog(Context context, int theme) {
        super(context, theme);
        // The context must be an Activity or this cast throws ClassCastException; it is kept for
        // inflating the layout, for SM2Act and for the window check.
        this.activity = (Activity) context;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public DiamondBackComplexDialog(Context context) {
        this(context, R.style.Dialog);
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    public DiamondBackComplexDialog bindModel(IntegralPopModel model) {
        this.popModel = model;
        // Views are null until initView runs in onCreate, so an early call only stores the model;
        // a null model leaves the views as they are.
        if (tv_title != null && model != null) {
            tv_title.setText(model.describe);
            if (!TextUtils.isEmpty(model.attachment)) {
                subTitleView.setVisibility(View.VISIBLE);
                subTitleView.setText(model.attachment);
            } else {
                // INVISIBLE rather than GONE keeps the empty subtitle's space in the layout.
                subTitleView.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(model.buttonJumpUrl)) {
                goView.setVisibility(View.VISIBLE);
                goView.setText(model.buttonTitle);
            } else {
                goView.setVisibility(View.INVISIBLE);
            }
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
        View dialogContent = View.inflate(activity, R.layout.netback_pop_layout_complex, null);
        // Fixes the content width at 225 dp converted to pixels and lets the height follow the
        // content.
        dialogContent.setLayoutParams(new ViewGroup.LayoutParams(ScreenTools.getInstance().dp2px(225.0F), ViewGroup.LayoutParams.WRAP_CONTENT));
        tv_title = (TextView) dialogContent.findViewById(R.id.tv_title);
        subTitleView = (TextView)dialogContent.findViewById(R.id.tv_sub_title);
        goView = (TextView)dialogContent.findViewById(R.id.tv_go);
        setContentView(dialogContent);
        dialogContent.findViewById(R.id.btn_close).setOnClickListener(this);
        goView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_go) {
            // The button only navigates when a jump URL is set, yet dismisses in either case.
            if (popModel != null && !TextUtils.isEmpty(popModel.buttonJumpUrl)) {
                SM2Act.toUri(activity, popModel.buttonJumpUrl);
            }
            dismiss();
        } else if (v.getId() == R.id.btn_close) {
            dismiss();
        }
    }

    @Override
    public void show() {
        if (activity instanceof IBaseActivity) {
            if (((IBaseActivity) activity).isAttachedOnWindow()) {
                super.show();
            }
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
        if (o instanceof DiamondBackComplexDialog) {
            DiamondBackComplexDialog that = (DiamondBackComplexDialog)o;
            // Two dialogs match when the other's model is non-null and equal to this one's, so a
            // dialog with no model equals nothing, itself included.
            return (that.popModel != null && that.popModel.equals(popModel));
        } else {
            return false;
        }
    }
}
