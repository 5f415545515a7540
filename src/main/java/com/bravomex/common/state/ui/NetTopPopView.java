/*
 * Shows the same top banner as a view added into the Activity's content frame rather than a
 * window. showAsDropDown fades it in over 500 ms and schedules a fade-out four seconds later. When
 * the fade-out ends, onAnimationEnd removes the view and clears isShowing. The view must be bound
 * to a model with non-empty describe, or showing does nothing.
 */
package com.bravomex.common.state.ui;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bellano.model.IntegralPopModel;
import com.bravomex.common.R;
import com.bravomex.common.jump.SM2Act;

public class NetTopPopView implements Animator.AnimatorListener,View.OnClickListener{
	private IntegralPopModel model;
    /**
     * True from showAsDropDown until the fade-out animation ends, so it also blocks a new show
     * while fading out.
     */
    private boolean isShowing = false;
	private Activity activity;
	private View contentView;
	private TextView tv_title;
	private TextView subTitleView;
	private static final int DISMISS_DELAY_MS = 4000;
	/**
	 * Kept so the pending dismiss of an earlier show can be removed before a new one is scheduled.
	 */
	private Runnable dismissTask;
	public NetTopPopView(Context context) {
		activity = (Activity)context;
		initView(context);
	}

	public void initView(Context context){
		contentView = View.inflate(context, R.layout.nettop_pop_layout,null);
		tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        subTitleView = (TextView) contentView.findViewById(R.id.tv_sub_title);//网络条
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.TOP;
		contentView.setLayoutParams(lp);
		contentView.setOnClickListener(this);
	}
	
	public NetTopPopView bind(IntegralPopModel model){
		this.model = model;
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

	public void showAsDropDown(View anchor,int x,int y) {
		if(model != null && !TextUtils.isEmpty(model.describe)){
            // Only one banner at a time; extra calls while showing are dropped, not queued.
            if(isShowing||activity==null)//防止堆叠
                return;
            else
                isShowing = true;
            
            tv_title.removeCallbacks(dismissTask);
            dismissTask = new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            };
            tv_title.postDelayed(dismissTask,DISMISS_DELAY_MS);
			// android.R.id.content is the FrameLayout hosting the activity layout, so the
			// FrameLayout params from initView pin the banner to its top.
			ViewGroup layView = (ViewGroup) activity.getWindow().findViewById(android.R.id.content);
			layView.addView(contentView);
			contentView.setAlpha(0);
			// setListener(null) clears this object from the view's shared animator. Otherwise the
			// end of the fade-in would call onAnimationEnd and remove the view at once.
			contentView.animate().alpha(1f).setDuration(500).setListener(null).start();
		}
	}
	
	public void dismiss(){
		// Calling it again while showing restarts the fade-out from full opacity.
		if(isShowing&&activity!=null){
			contentView.setAlpha(1f);
			contentView.animate().alpha(0f).setDuration(500).setListener(this).start();
		}
	}

	@Override
	public void onClick(View v) {
		// The listener is on contentView, so this relies on the layout's root having the id
		// cnt_layout.
		if(v.getId() == R.id.cnt_layout){
			if(model!=null&&!TextUtils.isEmpty(model.buttonJumpUrl)){
				SM2Act.toUri(activity, model.buttonJumpUrl);
			}
			dismiss();
		}
	}

	@Override
	public void onAnimationStart(Animator animation) { }

	@Override
	public void onAnimationEnd(Animator animation) {
		// Runs only for the fade-out, since only dismiss installs this listener.
		ViewGroup layView = (ViewGroup) activity.getWindow().findViewById(android.R.id.content);
		layView.removeView(contentView);
        isShowing = false;
	}

	@Override
	public void onAnimationCancel(Animator animation) {	}

	@Override
	public void onAnimationRepeat(Animator animation) { }
}
