/*
 * A button-like text view that offers to invite a user to answer a question and sends the invite
 * when tapped. setData picks one of four looks from the bean's invite stage and invited flag.
 * onClick marks the bean invited at once, redraws, then sends a GET request carrying the question
 * and user ids; on failure it restores the previous state and redraws. A click needs setData to
 * have been given a non-null bean first, and the click path casts that bean to UserModel.
 */
package com.bravomex.common.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.brivazo.gdapi.GDRequest;
import com.bravomex.common.R;
import com.bravomex.common.api.Callback;
import com.bravomex.common.api.CallbackWrapper;
import com.bravomex.common.data.UserModel;
import com.bravomex.common.data.ibean.IInviteBean;
import com.bravomex.common.data.resp.CommGDResultData;
import com.bravomex.common.net.NetUtils;

import java.util.HashMap;

public class InviteTextView extends TextView implements View.OnClickListener {

    private IInviteBean inviteBean;

    private String questionId;

    public InviteTextView(Context context) {
        super(context);
        this.setOnClickListener(this);
    }

    public InviteTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.setOnClickListener(this);
    }

    public InviteTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOnClickListener(this);
    }

    public void setData(IInviteBean userModel, String questionId) {
        this.questionId = questionId;
        // A null bean still updates questionId but keeps the previous bean and look.
        if (userModel == null) {
            return;
        }
        inviteBean = userModel;
        // The stage checks run before the invited flag, so the user themself or an uncertified
        // user never gets the "invited" look.
        if (inviteBean.getInviteStage() == IInviteBean.YOUSELF) {
            setClickable(false);
            // INVISIBLE keeps the view's space in the layout, so rows stay aligned.
            setVisibility(INVISIBLE);
        } else if (inviteBean.getInviteStage() == IInviteBean.NO_CERTIFICATION) {
            setClickable(false);
            setVisibility(VISIBLE);
            setText(R.string.invite_no_certification);
            setTextColor(Color.parseColor("#bbbbbb"));
            setBackgroundResource(R.drawable.invite_item_select_bg);
        } else if (inviteBean.isInvited()) {
            setClickable(false);
            setVisibility(VISIBLE);
            this.setText(R.string.inivite_has_inivite);
            setTextColor(Color.parseColor("#bbbbbb"));
            setBackgroundResource(R.drawable.invite_item_select_bg);
        } else {
            // This is the only branch that enables clicks, so only an uninvited, eligible user can
            // trigger onClick.
            setClickable(true);
            setVisibility(VISIBLE);
            this.setText(R.string.inivite_inivite);
            setTextColor(Color.parseColor("#284179"));
            setBackgroundResource(R.drawable.invite_item_unselect_bg);
        }
    }

    @Override
    public void onClick(View v) {
        // Optimistic update: setting the invited flag and state 2 before the request makes setData
        // show the invited look and disable clicks straight away, blocking repeat taps.
        inviteBean.setInvite(true);
        ((UserModel) inviteBean).inviteState = 2;
        setData(inviteBean,questionId);
        GDRequest request = new GDRequest<CommGDResultData>("http://qa.example/inviteAnswer/invite", CommGDResultData.class);
        request.setMethod("get");
        // The request carries the common parameters plus questionId and invitedUserId.
        HashMap<String, String> params = NetUtils.getCommonParams();
        request.setParams(params);
        params.put("questionId", questionId);
        params.put("invitedUserId", inviteBean.getUserId());
        request.setCallback(CallbackWrapper.getCallback(new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onFailure(int code, String msg) {
                // roll back the optimistic invite state
                inviteBean.setInvite(false);
                ((UserModel) inviteBean).inviteState = 1;
                // Redrawing with the restored state makes the button clickable again, so the user
                // can retry.
                setData(inviteBean,questionId);
            }
        }));
        request.request();
    }
}
