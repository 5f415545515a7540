/*
 * Renders one experience row: an optional image, the title, text with @-mentions, the comment
 * count, a favourite control, a tag list and a divider. refreshDataUI stores the model and fills
 * the views. onClick then reads that stored model to open the detail, comments or edit screen. The
 * divider and the edit button depend on the host activity: the edit button shows only on
 * MineExperiActivity, and the first row on PersonPageActivity has no divider.
 */
package com.bravomex.person.mineexperi.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.image.WebImageView;
import com.bravomex.R;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.data.ExperienceModel;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.view.AnsFavView;
import com.bravomex.common.view.AtTextView;
import com.bravomex.common.view.QaTagListView;
import com.bravomex.person.mineexperi.ui.MineExperiActivity;
import com.bravomex.person.minepage.ui.PersonPageActivity;

public class MineExperiItemView extends RelativeLayout implements View.OnClickListener {

    protected WebImageView img_img;
    protected TextView tv_title;
    protected AtTextView tv_desc;

    protected TextView tv_comm_count;
    protected AnsFavView tv_fav_count;
    protected QaTagListView qa_list_tag;
    protected View view_divide;

    protected View btn_edit;
    protected ExperienceModel data;

    protected LinearLayout mOpll;


    public MineExperiItemView(Context context) {
        this(context, null);
    }

    public MineExperiItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineExperiItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        // Inflates the row layout into this view itself. The findViewById lookups below all depend
        // on it.
        inflate(getContext(), R.layout.person_mine_experi_list_item, this);
        setBackgroundResource(R.drawable.btn_selector_white);
        img_img = (WebImageView) findViewById(R.id.img_img);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_desc = (AtTextView) findViewById(R.id.tv_content);
        tv_comm_count = (TextView) findViewById(R.id.tv_comm_count);
        tv_fav_count = (AnsFavView) findViewById(R.id.tv_fav_count);
        qa_list_tag = (QaTagListView) findViewById(R.id.qa_list_tag);
        btn_edit = findViewById(R.id.btn_edit);
        view_divide = findViewById(R.id.view_line);

        mOpll = (LinearLayout) findViewById(R.id.op_ll);


        // The whole row, the comment count and the edit button all share this view's onClick,
        // which tells them apart by identity.
        btn_edit.setOnClickListener(this);
        tv_comm_count.setOnClickListener(this);
        setOnClickListener(this);
    }


    public void refreshDataUI(int position, int count, ExperienceModel data) {
        // The model is stored before the null check, so a null model leaves onClick doing nothing.
        this.data = data;
        if (data == null) {
            return;
        }

        // the first item on the person page has no divider above it
        if (position == 0 && getContext() instanceof PersonPageActivity) {
            view_divide.setVisibility(GONE);
        } else {
            view_divide.setVisibility(VISIBLE);
        }

        // An empty image URL hides the image view. The URL is passed on either way.
        img_img.setVisibility(TextUtils.isEmpty(data.getImage()) ? GONE : VISIBLE);
        img_img.setImageUrl(data.getImage());
        tv_title.setText(data.title);

        tv_desc.setAtData(data.content, data.userAt);

        tv_comm_count.setText(Utils.formatCount(data.commentCount));

        tv_fav_count.setData(data, AnsFavView.TYPE_EXPERI_DEFAULT);
        // The tag list is always given null data.
        qa_list_tag.setData(null, QaTagListView.TYPE_LIST);

        // Editing is offered only when the row is shown on the user's own experience list.
        if (getContext() instanceof MineExperiActivity) {
            btn_edit.setVisibility(VISIBLE);
        } else {
            btn_edit.setVisibility(GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // Clicks on a row with no bound model are ignored.
        if (data == null) {
            return;
        }

        if (v == this) {
            SM2Act.openExperienceDetail(getContext(), data.experienceId);
        } else if (v == tv_comm_count) {
            SM2Act.openComments(getContext(), data.experienceId, "3");
        } else if (v == btn_edit) {
            // Assumes the hosting context is an Activity, which holds when the row was created by
            // MineExperiAdapter with an activity context.
            SM2Act.openPublishExp((Activity)getContext(), data.experienceId);
        }
    }
}
