/*
 * Renders one system notification row. refreshUI stores the MineMsgModel as the tag and shows its
 * time and its content, with marked runs highlighted through HighLightTextView.setHLText. The only
 * click listener is the row itself; a tap marks the message read, hides the dot and passes the
 * model's shortUrl to SM2Act.toUri.
 */
package com.bravomex.person.minemessage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravomex.R;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.person.minemessage.data.model.MineMsgModel;

public class SysNotifyMsgItemView extends RelativeLayout implements View.OnClickListener {

    private HighLightTextView tv_parent_title;
    private TextView tv_time;

    private View view_tip;

    public SysNotifyMsgItemView(Context context) {
        super(context);
        init();
    }

    public SysNotifyMsgItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SysNotifyMsgItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.mine_msg_sys_item, this);
        this.setBackgroundResource(R.drawable.btn_selector_tran);

        tv_parent_title = (HighLightTextView) findViewById(R.id.tv_parent_title);
        tv_time = (TextView) findViewById(R.id.tv_time);

        view_tip = findViewById(R.id.view_tip);

        this.setOnClickListener(this);

    }

    public void refreshUI(MineMsgModel model) {
        // The tag is set before the null check, so binding null clears the previous model and
        // later taps do nothing.
        this.setTag(model);
        if (model != null) {
            tv_time.setText(Utils.formatTime(model.time));
            tv_parent_title.setHLText(model.content);
            setTipView(model);
        }
    }

    /**
     * Showing the dot clears the model's unread flag, so a second refreshUI with the same object
     * hides it.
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
            if (v == this) {
                // Clearing the flag first makes setTipView take its hidden branch before the
                // navigation starts.
                model.setNoReadState(false);
                setTipView(model);
                SM2Act.toUri(getContext(), model.shortUrl);
            }
        }
    }
}
