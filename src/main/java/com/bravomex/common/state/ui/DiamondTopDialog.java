/*
 * Shows an IntegralPopModel as a full-width dialog pinned to the top of the window, with
 * attachment as the title and describe as the subtitle. Views exist only after onCreate, so a bind
 * before the first show just stores the model and onCreate applies it. show schedules an automatic
 * dismiss four seconds later. Tapping opens the model's buttonJumpUrl, if any, and closes the
 * dialog. equals compares bound models so callers can tell whether the same pop is being shown
 * again.
 */
package com.bravomex.common.state.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bellano.model.IntegralPopModel;
import com.bravomex.common.R;
import com.bravomex.common.jump.SM2Act;

public class DiamondTopDialog extends Dialog implements View.OnClickListener{
	private static final int DISMISS_DELAY_MS = 4000;
	private IntegralPopModel model;
	private Activity activity;
	private View contentView;
	private TextView tv_title;
	private TextView subTitleView;
	public DiamondTopDialog(Context context,int theme) {
		super(context,theme);
		// The context must be an Activity or this cast throws; it is used for inflating, jumping
		// and the finishing check.
		activity = (Activity)context;
		// Back dismisses it; taps outside do not.
		setCancelable(true);
		setCanceledOnTouchOutside(false);
	}
	public DiamondTopDialog(Context context ) {
		this(context, R.style.DiamondBackDialog);
	}
	public DiamondTopDialog bind(IntegralPopModel model) {
		this.model = model;
		// Texts change only when views exist and describe is non-empty; otherwise the previous
		// texts stay.
		if(tv_title != null && model != null && !TextUtils.isEmpty(model.describe)){
			if(!TextUtils.isEmpty(model.attachment)){
				tv_title.setVisibility(View.VISIBLE);
				tv_title.setText(model.attachment);
			}else{
				tv_title.setVisibility(View.INVISIBLE);
			}
			if(!TextUtils.isEmpty(model.describe)){
				subTitleView.setVisibility(View.VISIBLE);
				subTitleView.setText(model.describe);
			}else{
				subTitleView.setVisibility(View.INVISIBLE);
			}
		}
		return this;
	}

	/**
	 * Anchor and offsets are ignored; the window position comes from initView's TOP gravity.
	 */
	public void showAsDropDown(View anchor,int x,int y) {
		show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		bind(model);
	}

    public void initView() {
		contentView = View.inflate(activity, R.layout.nettop_pop_layout,null);
		tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        subTitleView = (TextView) contentView.findViewById(R.id.tv_sub_title);//网络条
        contentView.setOnClickListener(this);
		setContentView(contentView);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.TOP);
	}

	@Override
	public void onClick(View v) {
		if(v == contentView){
			if(model!=null&&!TextUtils.isEmpty(model.buttonJumpUrl)){
				SM2Act.toUri(activity, model.buttonJumpUrl);
			}
			dismiss();
		}
	}
    
    @Override
	public void show() {
		super.show();
        // On the first show, onCreate runs inside super.show, so tv_title is set by here and the
        // timer can be posted on it.
        if(tv_title !=null){
            tv_title.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips dismissing when the activity is gone or finishing.
                    if(activity==null|| activity.isFinishing())
                        return;
                    dismiss();
                }
            },DISMISS_DELAY_MS);
        }
	}
    
	//判断跟上次显示的pop是否相同
    @Override
	public boolean equals(Object o) {
		if(o instanceof DiamondTopDialog){
			DiamondTopDialog pop = (DiamondTopDialog)o;
			// Needs a non-null model on the other dialog; this dialog's model may be null, which
			// then never matches.
			if(pop.model != null && pop.model.equals(this.model)){
				return true;
			}
		}
		return false;
	}
}
