/*
 * Asks the user to confirm a cost against a balance before an action, using an IntegralPopModel
 * for the texts, cost and balance. setup stores the type and the callback and binds the model;
 * binding before onCreate only stores it, and onCreate binds again once the views exist. The go
 * button either calls the callback, when the balance covers the cost, or opens the integral page
 * through SM2Act, and both paths then dismiss. show and dismiss only act when the activity is an
 * IBaseActivity attached to its window.
 */
package com.bravomex.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bellano.model.IntegralPopModel;
import com.bravomex.base.ui.IBaseActivity;
import com.bravomex.base.utils.DialogPopUtils;
import com.bravomex.common.R;
import com.bravomex.common.jump.SM2Act;

public class DiamondPreDialog extends Dialog implements View.OnClickListener, DialogPopUtils.IDialog {

    /**
     * Type values choose the fallback title and subtitle strings when the model leaves them empty;
     * any other type, including the default 0, gets no fallback.
     */
    public static final int TYPE_ASK = 1000;
    public static final int TYPE_DOWN = 1001;
    private TextView tv_title;
    private TextView subTitleView;
    private TextView costView;
    private TextView leftView;
    private TextView goView;
    protected Activity activity;

    private int type;
    private IntegralPopModel popModel;
    private DialogInterface.OnClickListener listener;

    public DiamondPreDialog(Context context, int theme) {
        super(context, theme);
        this.activity = (Activity) context;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public DiamondPreDialog(Context context) {
        this(context, R.style.Dialog);
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    /**
     * Type and listener are stored before binding so bindModel already sees the new type.
     */
    public void setup(int type, IntegralPopModel model, DialogInterface.OnClickListener listener) {
        this.type = type;
        this.listener = listener;
        bindModel(model);
    }

    public DiamondPreDialog bindModel(IntegralPopModel model) {
        this.popModel = model;
        if (tv_title != null && model != null) {
            if (!TextUtils.isEmpty(model.describe)) {
                tv_title.setText(model.describe);
            } else {
                if (type == TYPE_ASK) {
                    tv_title.setText(R.string.diamond_netpre_ask);
                } else if (type == TYPE_DOWN) {
                    tv_title.setText(R.string.diamond_netpre_down);
                }
            }
            if (!TextUtils.isEmpty(model.attachment)) {
                subTitleView.setText(model.attachment);
            } else {
                // Only TYPE_ASK has a fallback subtitle; for TYPE_DOWN an empty attachment leaves
                // the subtitle text unchanged.
                if (type == TYPE_ASK) {
                    subTitleView.setText(R.string.diamond_netpre_extral);
                }
            }
            // The cost is shown as its absolute value, so a cost sent as -30 displays as 30.
            costView.setText(activity.getString(R.string.diamond_cost, Math.abs(model.cost)));
            leftView.setText(activity.getString(R.string.diamond_left, model.balance));
            if (canAfford(model)) {
                goView.setText(R.string.diamond_netpre_do);
            } else {
                goView.setText(R.string.diamond_netpre_cannot);
            }
        }
        return this;
    }

    /**
     * Compares the absolute cost with the balance: cost -30 or 30 with balance 50 gives 30 <= 50,
     * affordable, while cost 80 with balance 50 is not. A null model is never affordable.
     */
    private boolean canAfford(IntegralPopModel model) {
        if (model != null && Math.abs(model.cost) <= model.balance) {
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        bindModel(popModel);
    }

    public void initView() {
        View dialogContent = View.inflate(activity, R.layout.netpre_pop_layout, null);
        tv_title = (TextView) dialogContent.findViewById(R.id.tv_title);
        subTitleView = (TextView)dialogContent.findViewById(R.id.tv_sub_title);
        costView = (TextView)dialogContent.findViewById(R.id.tv_cost_count);
        leftView = (TextView)dialogContent.findViewById(R.id.tv_left_count);
        goView = (TextView)dialogContent.findViewById(R.id.tv_go);
        setContentView(dialogContent);
        dialogContent.findViewById(R.id.btn_close).setOnClickListener(this);
        goView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_go) {
            // The check is made again at click time against the stored model, so it agrees with
            // the button text set in bindModel.
            if (canAfford(popModel)) {
                if (listener != null) {
                    // The listener gets this dialog and which 0; it is skipped when setup was
                    // given null.
                    listener.onClick(this, 0);
                }
            } else {
                SM2Act.openIntegralPage(activity);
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
        if (o instanceof DiamondPreDialog) {
            DiamondPreDialog that = (DiamondPreDialog)o;
            // A dialog whose other model is null equals nothing; otherwise equality follows
            // IntegralPopModel.equals on the two models.
            return (that.popModel != null && that.popModel.equals(popModel));
        } else {
            return false;
        }
    }
}
