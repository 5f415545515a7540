/*
 * Shows and toggles a down vote on an answer bean, keeping a count view and an optional +1 view in
 * step. A click while signed in and online goes to doDownCancel or doDowning, chosen by the view's
 * selected state. Each method has a request path and a local path; the local path updates the
 * bean, rebinds the views and posts an Intent on the Otto bus. A down vote passes a privilege
 * check and applies locally before the vote request is sent, while a cancel applies locally right
 * after its request goes out. A failed request is undone through the opposite method's local path.
 */
package com.bravomex.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.bellano.model.MGBaseData;
import com.brivazo.gdapi.GDRequest;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.IBaseActivity;
import com.bravomex.base.utils.OttoEvent;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.R;
import com.bravomex.common.api.Callback;
import com.bravomex.common.api.CallbackWrapper;
import com.bravomex.common.data.ibean.IUpDownBean;
import com.bravomex.common.data.resp.CancelLikeData;
import com.bravomex.common.data.resp.LikeData;
import com.bravomex.common.dialog.DiamondPreDialog;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.net.HttpCallbackBiz;
import com.bravomex.common.net.IntegralPopUtils;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.user.UserManager;

public class AnsDownView extends TextView implements
        android.view.View.OnClickListener {

    public static int TYPE_ANWSER_DETAIL = 3;

    private IUpDownBean mQA;
    /**
     * Views that display the count and the +1 badge; mCountTv is this view itself when the
     * two-argument setData is used.
     */
    private TextView mCountTv;
    private View mPlus1Tv;
    private int mType;

    /**
     * True while a request chain is in flight; it is set before the first request and cleared in
     * the request callbacks.
     */
    private boolean mIsReuesting;

    public AnsDownView(Context context) {
        this(context, null);
    }

    public AnsDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(int type, IUpDownBean qA) {
        this.setData(type, qA, AnsDownView.this);
    }

    /**
     * Passes the +1 view from an earlier four-argument call, so rebinding from the action paths
     * keeps it.
     */
    public void setData(int type, IUpDownBean qA, TextView countTv) {
        setData(type, qA, countTv, mPlus1Tv);
    }

    public void setData(int type, IUpDownBean qA, TextView countTv, View plus) {
        this.setOnClickListener(this);
        mCountTv = countTv;
        mPlus1Tv = plus;
        mType = type;
        mQA = qA;
        // Selection and count text are refreshed only when both the bean and a count view are
        // present; the click listener and fields are stored regardless.
        if (mQA != null && countTv != null) {
            setSelected(mQA.isDown());
            countTv.setText(Utils.formatCount(mQA.getDownCount()));
        }
    }

    public void anim2Selected() {
        // Reuses an animation already attached to each view and loads the resource only the first
        // time.
        if (this.getAnimation() == null) {
            setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.scale_select));
        }
        this.startAnimation(getAnimation());

        // A separate count view gets its own animation; when mCountTv is this view, it was already
        // animated above.
        if (mCountTv != this) {
            if (mCountTv.getAnimation() == null) {
                mCountTv.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.scale_select2));
            }
            mCountTv.startAnimation(mCountTv.getAnimation());
        }
        if (mPlus1Tv != null) {
            // The +1 view is made visible before it animates, and nothing in this class hides it
            // again.
            mPlus1Tv.setVisibility(View.VISIBLE);
            if (mPlus1Tv.getAnimation() == null) {
                mPlus1Tv.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.scale_select_plus));
            }
            mPlus1Tv.startAnimation(mPlus1Tv.getAnimation());
        }
    }

    @Override
    public void onClick(final View v) {
        // Login is checked first, then the network; getContext() must be an Activity for the toast
        // cast.
        if (!UserManager.isLogin()) {
            SM2Act.toLogin(getContext());
        } else {
            if (!NetUtils.isNetworkAvailable()) {
                ActToaster.getInstance().showToast((Activity) getContext(),
                        this.getResources().getString(R.string.net_error));
                return;
            }
            if (mQA != null) {
                // The selected state, set from isDown in setData, decides between a cancel and a
                // down vote.
                if (v.isSelected()) {
                    doDownCancel(v, true);
                } else {
                    doDowning(v, true);
                }
            }
        }

    }

    private void doDowning(final View v, boolean isNeedRequst) {
        if (isNeedRequst) {
            // A second click while a chain is running is ignored.
            if (!mIsReuesting) {
                mIsReuesting = true;
                // The privilege check runs first, and the vote request is built only in its
                // success callback, so mIsReuesting stays true across both requests.
                IntegralPopUtils.getInstance().requestPrivilegeCheck((Activity) getContext(),
                        DiamondPreDialog.TYPE_DOWN, mQA,
                        new HttpCallbackBiz() {
                            @Override
                            public void onSuccessBiz(MGBaseData object) {
                                if (((IBaseActivity) getContext()).isFinishing())
                                    return;
                                // Applies the down vote locally before the vote request is sent; a
                                // failed vote is undone by doDownCancel(v, false).
                                doDowning(v, false);
                                GDRequest req = new GDRequest<LikeData.LikeResult>(
                                        "http://qa.example/answer/votedown", LikeData.class);
                                req.setParams(NetUtils.getCommonParams());
                                req.setParam("answerId", mQA.getId());
                                req.setCallback(CallbackWrapper
                                        .getCallback(new Callback<LikeData.LikeResult>() {

                                            @Override
                                            public void onSuccess(
                                                    LikeData.LikeResult result) {
                                                mIsReuesting = false;
                                            }

                                            @Override
                                            public void onFailure(int code,
                                                                  String msg) {
                                                mIsReuesting = false;
                                                if (((IBaseActivity) getContext()).isFinishing())
                                                    return;
                                                ((IBaseActivity) getContext()).hiddenProgressDialog();
                                                ActToaster.getInstance().showToast((Activity)getContext(), msg);
                                                // Rollback: the local cancel path clears the down
                                                // state, rebinds the views and posts action_like_up.
                                                doDownCancel(v, false);
                                            }
                                        }));
                                req.request();
                            }

                            @Override
                            public void onFailureBiz(int code, String msg) {
                                mIsReuesting = false;
                                if (((IBaseActivity) getContext()).isFinishing())
                                    return;
                                ((IBaseActivity) getContext()).hiddenProgressDialog();
                                ActToaster.getInstance().actToast((Activity)getContext(),msg);
                            }
                        });
            }
        } else {
            if (((IBaseActivity) getContext()).isFinishing())
                return;
            ((IBaseActivity) getContext()).hiddenProgressDialog();
            // isUp is read before setIsDown, so the broadcast reflects the state before this vote:
            // action_like_down if the answer had been up-voted, otherwise action_down.
            boolean isUp = mQA.isUp();
            mQA.setIsDown(true);
            setData(mType, mQA, mCountTv);
            Intent intent;
            if (isUp) {
                intent = new Intent("action_like_down");
                intent.putExtra("id", mQA.getId());
                intent.putExtra("type", mType);
                OttoEvent.getBus().post(intent);
            } else {
                intent = new Intent("action_down");
                intent.putExtra("id", mQA.getId());
                intent.putExtra("type", mType);
                OttoEvent.getBus().post(intent);
            }

            anim2Selected();
        }
    }

    private void doDownCancel(final View v, boolean isNeedRequst) {

        if (isNeedRequst) {
            // Unlike doDowning, a busy click here returns at once without any local change.
            if (mIsReuesting) {
                return;
            }
            mIsReuesting = true;
            // The cancel request goes straight out, with no privilege check.
            GDRequest req = new GDRequest<CancelLikeData.CancelLikeResult>(
                    "http://qa.example/answer/cancelLike", CancelLikeData.class);
            req.setParams(NetUtils.getCommonParams());
            req.setParam("answerId", mQA.getId());
            req.setCallback(CallbackWrapper
                    .getCallback(new Callback<CancelLikeData.CancelLikeResult>() {

                        @Override
                        public void onSuccess(CancelLikeData.CancelLikeResult result) {
                            mIsReuesting = false;
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            mIsReuesting = false;
                            if (((IBaseActivity) getContext()).isFinishing())
                                return;
                            ((IBaseActivity) getContext()).hiddenProgressDialog();
                            ActToaster.getInstance().showToast((Activity)getContext(), msg);
                            // Rollback: re-applies the down vote locally and posts its broadcast
                            // again.
                            doDowning(v, false);
                        }
                    }));
            req.request();
        } else {
            // Local path: it only clears the busy flag before the shared update below.
            mIsReuesting = false;
        }
        // Both paths fall through to here. With a request, this runs right after req.request()
        // returns, so the view unselects without waiting for the reply. If the activity is
        // finishing, the local update is skipped.
        if (((IBaseActivity) getContext()).isFinishing())
            return;
        ((IBaseActivity) getContext()).hiddenProgressDialog();
        mQA.setIsDown(false);
        setData(mType, mQA, mCountTv);
        Intent intent;
        // The rollback path posts action_like_up and adds one to the up count when the bean
        // reports isUp; a user cancel posts action_cancel_down.
        if (!isNeedRequst) {
            if (mQA.isUp()) {
                mQA.setUpCount(mQA.getUpCount() + 1);
            }
            intent = new Intent("action_like_up");
            intent.putExtra("id", mQA.getId());
            intent.putExtra("type", mType);
            OttoEvent.getBus().post(intent);
        } else {
            intent = new Intent("action_cancel_down");
            intent.putExtra("id", mQA.getId());
            intent.putExtra("type", mType);
            OttoEvent.getBus().post(intent);
        }

    }
}
