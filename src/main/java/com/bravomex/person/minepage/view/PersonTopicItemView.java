/*
 * Shows one topic row: a banner, a title, and either an ended notice or a deadline with a "go"
 * label. refreshDataUI stores the model and fills the row, and tapping anywhere on the row opens
 * that topic's web page using its entityId.
 */
package com.bravomex.person.minepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.image.WebImageView;
import com.bravomex.R;
import com.bravomex.common.data.TypeEntityModel;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.person.minepage.ui.PersonPageActivity;

public class PersonTopicItemView extends RelativeLayout implements View.OnClickListener {

    protected int position;
    protected TypeEntityModel data;
    protected WebImageView img_topic;
    protected TextView tv_topic_go;
    protected TextView tv_topic_title;
    protected TextView tv_topic_time;
    protected View view_line;

    public PersonTopicItemView(Context context) {
        // The constructors chain to the three-argument form, so init runs exactly once, with null
        // attrs and defStyle 0.
        this(context, null);
    }

    public PersonTopicItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonTopicItemView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.person_topic_item, this);
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The row is its own click target, and the selector background gives it pressed feedback.
        setBackgroundResource(R.drawable.btn_selector_white);
        img_topic = (WebImageView) findViewById(R.id.img_topic);
        tv_topic_go = (TextView) findViewById(R.id.tv_topic_go);
        tv_topic_title = (TextView) findViewById(R.id.tv_topic_title);
        tv_topic_time = (TextView) findViewById(R.id.tv_topic_time);
        view_line = findViewById(R.id.view_line);
        setOnClickListener(this);

    }

    /**
     * The model is stored before the null check, so binding null also turns the row's clicks into
     * no-ops.
     */
    public void refreshDataUI(int position, int pos, TypeEntityModel data) {
        this.data = data;
        this.position = position;
        if (data == null) {
            return;
        }
        // The divider is hidden only for the first row when it is shown inside PersonPageActivity;
        // everywhere else every row shows it.
        if (position == 0 && getContext() instanceof PersonPageActivity) {
            view_line.setVisibility(GONE);
        } else {
            view_line.setVisibility(VISIBLE);
        }
        img_topic.setImageUrl(data.getBannerImage());
        tv_topic_title.setText(data.title);
        // An ended topic hides the "go" label and shows the end tip in a muted color. An open
        // topic shows the label, plus its end time formatted into the deadline string.
        if (data.isEnd()) {
            tv_topic_go.setVisibility(GONE);
            tv_topic_time.setTextColor(0xff777777);
            tv_topic_time.setText(getResources().getString(R.string.person_page_topic_end_tip));
        } else {
            tv_topic_go.setVisibility(VISIBLE);
            tv_topic_time.setTextColor(0xffff7142);
            tv_topic_time.setText(getResources().getString(R.string.person_page_topic_end_time, data.getEndStr()));
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are acted on only when a model is bound and the tap came from the row itself.
        if (data != null && v == this) {
            SM2Act.openTopicWeb(getContext(), data.entityId);
        }
    }
}
