/*
 * Renders one mention message row. refreshUI stores the MineMsgModel as the view's tag and fills
 * in the sender, the time, a label chosen by target type, the target content with its mentions,
 * and an optional target image. onClick reads the model back from that tag. A tap on the row marks
 * the message read and passes its shortUrl to SM2Act.toUri, while a tap on the avatar or name
 * opens the sender's personal card.
 */
package com.bravomex.person.minemessage.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.image.WebImageView;
import com.bravomex.R;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.view.AtTextView;
import com.bravomex.common.view.UserIconView;
import com.bravomex.person.minemessage.data.model.MineMsgModel;

public class AtMsgItemView extends RelativeLayout implements View.OnClickListener {

    private UserIconView img_user_head;
    private TextView tv_user_name;

    private View view_tip;

    private WebImageView img_ans_img;

    private AtTextView tv_content;
    private AtTextView tv_parent_title;
    private TextView tv_time;

    private View layout_ans;

    public AtMsgItemView(Context context) {
        super(context);
        init();
    }

    public AtMsgItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AtMsgItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating into this view must come before the findViewById lookups, because they search
        // this view's children.
        inflate(getContext(), R.layout.mine_msg_at_item, this);
        this.setBackgroundResource(R.drawable.btn_selector_tran);

        img_user_head = (UserIconView) findViewById(R.id.img_user_head);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);

        img_ans_img = (WebImageView) findViewById(R.id.img_ans_img);

        tv_content = (AtTextView) findViewById(R.id.tv_content);
        tv_parent_title = (AtTextView) findViewById(R.id.tv_parent_title);
        tv_time = (TextView) findViewById(R.id.tv_time);

        view_tip = findViewById(R.id.view_tip);

        layout_ans = findViewById(R.id.layout_ans);

        img_user_head.setOnClickListener(this);
        tv_user_name.setOnClickListener(this);
        this.setOnClickListener(this);
    }

    public void refreshUI(MineMsgModel model) {
        // The tag is set even for a null model, so rebinding with null clears the old model and
        // onClick then ignores taps.
        this.setTag(model);
        if (model != null) {
            img_user_head.setData(model, UserIconView.TYPE_AT_MSG);
            if (model.send != null) {
                tv_user_name.setText(model.send.nickName);
            }
            tv_time.setText(Utils.formatTime(model.time));
            // Only answer and experience targets get a fixed label here; other target types leave
            // tv_content as it was.
            if (model.targetType == MineMsgModel.TTYPE_ANSWER) {
                tv_content.setText(R.string.msg_at_ans_tip);
            } else if (model.targetType == MineMsgModel.TTYPE_EXPERI) {
                tv_content.setText(R.string.msg_at_experi_tip);
            }
            tv_parent_title.setAtData(model.getTargetContent(), model.getTargetUserAt());
            // Both branches set the visibility and the background, so a reused row never keeps the
            // previous image state.
            if (TextUtils.isEmpty(model.getTargetImage())) {
                img_ans_img.setVisibility(View.GONE);
                layout_ans.setBackgroundColor(0x00000000);
            } else {
                img_ans_img.setVisibility(View.VISIBLE);
                img_ans_img.setImageUrl(model.getTargetImage());
                layout_ans.setBackgroundColor(0xfff5f5f5);
            }
            setTipView(model);
        }
    }

    /**
     * The dot is shown only while the model reports unread, and showing it also clears that flag,
     * so a second refreshUI with the same object hides the dot.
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
            // The row itself is a registered listener target, which is why it is matched by
            // identity. Clearing the flag before calling setTipView makes it take the hidden
            // branch.
            if (v == this) {
                model.setNoReadState(false);
                setTipView(model);
                SM2Act.toUri(getContext(), model.shortUrl);
            } else if (v.getId() == R.id.img_user_head || v.getId() == R.id.tv_user_name) {
                if (model.send != null) {
                    SM2Act.openPersonalCard(getContext(), model.send.userId);
                }
            }
        }
    }
}
