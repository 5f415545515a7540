package com.bravomex.person.minemessage.view;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravomex.R;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.data.QuestionModel;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.view.AtTextView;
import com.bravomex.common.view.UserIconView;
import com.bravomex.person.minemessage.data.model.MineMsgModel;

/**
 * One row of the invitation list. It shows who invited and the invited question's title.
 */
public class InviteMsgItemView extends RelativeLayout implements View.OnClickListener {

    private UserIconView img_user_head;
    private TextView tv_user_name;

    private View view_tip;

    private AtTextView tv_content;
    private TextView tv_time;

    public InviteMsgItemView(Context context) {
        super(context);
        init();
    }

    public InviteMsgItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InviteMsgItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.mine_msg_invite_item, this);
        this.setBackgroundResource(R.drawable.btn_selector_tran);

        img_user_head = (UserIconView) findViewById(R.id.img_user_head);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);

        tv_content = (AtTextView) findViewById(R.id.tv_content);
        tv_time = (TextView) findViewById(R.id.tv_time);

        view_tip = findViewById(R.id.view_tip);

        img_user_head.setOnClickListener(this);
        tv_user_name.setOnClickListener(this);
        this.setOnClickListener(this);
    }

    public void refreshUI(MineMsgModel model) {
        this.setTag(model);
        if (model != null) {
            img_user_head.setData(model, UserIconView.TYPE_AT_MSG);
            if (model.send != null) {
                tv_user_name.setText(model.send.nickName);
            }
            tv_time.setText(Utils.formatTime(model.time));
            // targetBS is cast to QuestionModel, so any other type throws ClassCastException. The
            // result is kept in a field for onClick.
            this.model = (QuestionModel) model.targetBS;
            // A missing or empty title leaves the content view unchanged.
            if (this.model != null && !TextUtils.isEmpty(this.model.title)) {
                tv_content.setText(this.model.title);
            }
            setTipView(model);
        }
    }

    /**
     * The dot shows only on the first bind after the message arrives unread, because the flag is
     * cleared while showing it.
     */
    public void setTipView(MineMsgModel model) {
        if (model != null && model.isNoRead()) {
            model.setNoReadState(false);
            view_tip.setVisibility(View.VISIBLE);
        } else {
            view_tip.setVisibility(View.GONE);
        }
    }

    QuestionModel model;

    @Override
    public void onClick(View v) {
        // This model is the message from the tag. The field model holds the question taken from
        // targetBS.
        MineMsgModel msgModel = (MineMsgModel) this.getTag();
        if (msgModel != null) {
            if (v == this) {
                // A row click marks the message read and hides the dot before opening its link.
                msgModel.setNoReadState(false);
                setTipView(msgModel);
                SM2Act.toUri(getContext(), msgModel.shortUrl);
            } else if (v.getId() == R.id.img_user_head || v.getId() == R.id.tv_user_name) {
                if (msgModel.send != null) {
                    SM2Act.openPersonalCard(getContext(), msgModel.send.userId);
                }
            } else if (v.getId() == getId()) {
                if (this.model != null && !TextUtils.isEmpty(this.model.questionId)) {
                    SM2Act.openAnswer((Activity) getContext(), model.questionId, (Parcelable) null, (Parcelable) null);
                }
            }
        }
    }
}
