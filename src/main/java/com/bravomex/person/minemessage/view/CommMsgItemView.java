/*
 * Renders one comment message row and routes its taps. refreshUI keeps the MineMsgModel as the
 * view's tag. It fills in the sender, the time, the comment text with mentions, the target title
 * and optional image, and a label for whether the comment replies to someone, replies to the user,
 * or mentions the user. onClick reads the tag back: the reply button opens the add-comment screen,
 * the target block marks the message read and follows its shortUrl, and a tap on the row opens an
 * operations dialog whose choices come back through onOperaClick. The dialog is created once per
 * row, reused, and dismissed on detach.
 */
package com.bravomex.person.minemessage.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.image.WebImageView;
import com.bravomex.R;
import com.bravomex.base.dialog.OperaListDialog;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.view.AtTextView;
import com.bravomex.common.view.UserIconView;
import com.bravomex.person.minemessage.data.model.MineMsgModel;

public class CommMsgItemView extends RelativeLayout implements View.OnClickListener,
        OperaListDialog.OnOperaDialogListener {

    private UserIconView img_user_head;
    private TextView tv_user_name;
    private TextView tv_reply_lable;
    private TextView tv_reply_name;
    private TextView btn_reply;

    private View view_tip;

    private WebImageView img_ans_img;

    private AtTextView tv_content;
    private TextView tv_parent_title;
    private TextView tv_time;

    public CommMsgItemView(Context context) {
        super(context);
        init();
    }

    public CommMsgItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommMsgItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.mine_msg_comm_item, this);
        // Gives the row full width and content height when it is created in code without layout
        // params; a parent that adds it with its own params replaces these.
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        this.setBackgroundResource(R.drawable.btn_selector_tran);

        img_user_head = (UserIconView) findViewById(R.id.img_user_head);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_reply_lable = (TextView) findViewById(R.id.tv_reply_lable);
        tv_reply_name = (TextView) findViewById(R.id.tv_reply_name);

        tv_content = (AtTextView) findViewById(R.id.tv_content);
        img_ans_img = (WebImageView) findViewById(R.id.img_ans_img);
        tv_parent_title = (TextView) findViewById(R.id.tv_parent_title);
        tv_time = (TextView) findViewById(R.id.tv_time);
        btn_reply = (TextView) findViewById(R.id.btn_reply);

        view_tip = findViewById(R.id.view_tip);

        btn_reply.setOnClickListener(this);
        // The target block has no field and is told apart only by its id in onClick.
        findViewById(R.id.layout_ans).setOnClickListener(this);
        img_user_head.setOnClickListener(this);
        tv_user_name.setOnClickListener(this);
        tv_reply_name.setOnClickListener(this);
        this.setOnClickListener(this);
    }

    public void refreshUI(MineMsgModel model) {
        this.setTag(model);
        if (model != null) {
            img_user_head.setData(model, UserIconView.TYPE_COMMENT_MSG);
            if (model.send != null) {
                tv_user_name.setText(model.send.nickName);
            }
            tv_time.setText(Utils.formatTime(model.time));
            // When isDelete() is true the text uses the highlight color. Both branches set a
            // color, so a reused row does not keep the previous one.
            if (model.isDelete()) {
                tv_content.setTextColor(getResources().getColor(R.color.color_highlight));
            } else {
                tv_content.setTextColor(getResources().getColor(R.color.color_333));
            }
            tv_content.setAtData(model.content, model.userAt, true);
            tv_parent_title.setText(model.getTargetTitle());
            // The title is capped at three lines only while the thumbnail shows and is reset to
            // unlimited otherwise, so a reused row does not keep the cap.
            if (TextUtils.isEmpty(model.getTargetImage())) {
                img_ans_img.setVisibility(View.GONE);
                tv_parent_title.setMaxLines(Integer.MAX_VALUE);
            } else {
                img_ans_img.setVisibility(View.VISIBLE);
                img_ans_img.setImageUrl(model.getTargetImage());
                tv_parent_title.setMaxLines(3);
            }
            setTipView(model);
            // Exactly one label state results. A reply to the user shows only the label. A reply
            // to someone else shows the label plus the replied user's name. A mention of the user
            // shows only the mention label, and anything else hides both. Reply is checked first,
            // so a reply that also mentions the user gets the reply label.
            if (model.isReply()) {
                if (model.isReplyMe()) {
                    tv_reply_name.setVisibility(View.GONE);
                    tv_reply_lable.setVisibility(View.VISIBLE);
                    tv_reply_lable.setText(getResources().getString(R.string.msg_comm_replyme));
                } else {
                    tv_reply_name.setVisibility(View.VISIBLE);
                    tv_reply_lable.setVisibility(View.VISIBLE);
                    tv_reply_lable.setText(getResources().getString(R.string.msg_comm_reply));
                    tv_reply_name.setText(model.beReplied.nickName);
                }
            } else if (model.isAtMe()) {
                tv_reply_name.setVisibility(View.GONE);
                tv_reply_lable.setVisibility(View.VISIBLE);
                tv_reply_lable.setText(getResources().getString(R.string.msg_comm_atme));
            } else {
                tv_reply_name.setVisibility(View.GONE);
                tv_reply_lable.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Showing the dot also clears the model's unread flag, so only the first binding of an unread
     * model shows it.
     */
    public void setTipView(MineMsgModel model) {
        if (model != null && model.isNoRead()) {
            model.setNoReadState(false);
            view_tip.setVisibility(View.VISIBLE);
        } else {
            view_tip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        MineMsgModel model = (MineMsgModel) this.getTag();
        if (model != null) {
            // onOperaClick reaches this branch too, by calling onClick(btn_reply).
            if (v.getId() == R.id.btn_reply) {
                SM2Act.openAddComment(getContext(), model.getTargetId(), model.getTargetType(), model.commentId, model.send);
            } else if (v.getId() == R.id.layout_ans) {
                model.setNoReadState(false);
                setTipView(model);
                SM2Act.toUri(getContext(), model.shortUrl);
            } else if (v == this || v.getId() == R.id.tv_content) {
                // The dialog is built lazily once per row. Its items are reset on every tap
                // because the model bound to the row may have changed since the last show.
                if (operaListDialog == null) {
                    operaListDialog = new OperaListDialog(getContext());
                    operaListDialog.setListener(this);
                }
                if (model.isTopic()) {
                    operaListDialog.setItems(getResources().getStringArray(R.array.msg_comm_opera_more_topic));
                } else {
                    operaListDialog.setItems(getResources().getStringArray(R.array.msg_comm_opera_more));
                }
                operaListDialog.show();
            } else if (v.getId() == R.id.img_user_head || v.getId() == R.id.tv_user_name) {
                if (model.send != null) {
                    SM2Act.openPersonalCard(getContext(), model.send.userId);
                }
            } else if (v.getId() == R.id.tv_reply_name) {
                if (model.beReplied != null) {
                    SM2Act.openPersonalCard(getContext(), model.beReplied.userId);
                }
            }
        }
    }

    /**
     * Null until the first row tap, then shared by later taps and dismissed in
     * onDetachedFromWindow.
     */
    private OperaListDialog operaListDialog;

    @Override
    public void onOperaClick(View view, int position) {
        MineMsgModel model = (MineMsgModel) this.getTag();
        if (model != null) {
            // Position 0 means reply for a topic and open comments otherwise, matching the two
            // item arrays chosen in onClick; every other position replies. Replying goes through
            // onClick(btn_reply), so it reuses that branch and its tag lookup.
            if (position == 0) {
                if (model.isTopic()) {
                    onClick(btn_reply);
                } else {
                    model.setNoReadState(false);
                    setTipView(model);
                    SM2Act.openComments(getContext(), model.getTargetId(), model.getTargetType());
                }
            } else {
                onClick(btn_reply);
            }

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dismissing here keeps the dialog from staying on screen after the row leaves the window;
        // the superclass call follows.
        if (operaListDialog != null) {
            operaListDialog.dismiss();
        }
        super.onDetachedFromWindow();
    }
}
