package com.bravomex.answer.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bravomex.common.data.TagModel;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.view.QaTagListView;

/**
 * The "add tag" button of the create screens: opens the tag search, whose pick comes back on the
 * event bus as "tag_search_back" and is added to the tag list by the screen.
 */
public class QaTagAddView extends ImageView implements View.OnClickListener {
    private QaTagListView qaTagListView;

    public QaTagAddView(Context context) {
        this(context, null);
    }

    public QaTagAddView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QaTagAddView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (getDrawable() == null) {
            setImageResource(android.R.drawable.ic_input_add);
        }
        setScaleType(ScaleType.FIT_START);
        setOnClickListener(this);
    }

    /**
     * The list that the picked tags go to.
     */
    public void setQaTagListView(QaTagListView qaTagListView) {
        this.qaTagListView = qaTagListView;
    }

    @Override
    public void onClick(View v) {
        SM2Act.openSearchTagB(getContext());
    }

    /**
     * A screen that answers with a result instead of the bus: a TagModel in the "data" extra is added
     * to the list.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null && qaTagListView != null) {
            Parcelable tag = data.getParcelableExtra("data");
            if (tag instanceof TagModel) {
                qaTagListView.addItem((TagModel) tag);
            }
        }
    }
}
