/*
 * Selectable question row with a check image and a highlighted title. refreshDataUI stores the
 * model and mirrors its isSelected flag onto the check image. A row click does not change that
 * state itself. It reports the inverse of the current check state to the registered
 * OnSelectedListener, which decides whether to call changeSelectedUi.
 */
package com.bravomex.question.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravomex.R;
import com.bravomex.base.utils.IDSStringUtil;
import com.bravomex.common.data.QuestionModel;

public class QuestionChooseItemView extends RelativeLayout implements View.OnClickListener {

    protected ImageView mCbSelected;

    protected TextView mTitleTv;

    /**
     * onClick uses this field as its guard, so clicks before a non-null bind are ignored.
     */
    public QuestionModel mData;

    public QuestionChooseItemView(Context context) {
        this(context, null);
    }

    public QuestionChooseItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuestionChooseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.question_choose_list_item, this);
        setBackgroundResource(R.drawable.btn_selector_white);

        mCbSelected = (ImageView) findViewById(R.id.cb_selected);
        mTitleTv = (TextView) findViewById(R.id.tv_title);

        setOnClickListener(this);
    }

    /**
     * 设置数据
     */
    public void refreshDataUI(int from, int position, QuestionModel data) {
        mData = data;

        if (data != null) {
            // 选中状态
            changeSelectedUi(mData.isSelected);

            // 标题
            mTitleTv.setText(IDSStringUtil.buildHighlightText(data.title));
        }
    }

    /**
     * Changes only the image's selected state; the model's isSelected flag is left as it is.
     */
    public void changeSelectedUi(boolean selected) {
        mCbSelected.setSelected(selected);
    }

    private OnSelectedListener onSelectedListener;

    public static interface OnSelectedListener {
        public void onSelected(QuestionChooseItemView choose, boolean isSelected);
    }

    @Override
    public void onClick(View v) {
        if (mData != null) {
            if (v == this) {
                if (onSelectedListener != null) {
                    // Example: when the image is not selected, the listener receives true. Nothing
                    // happens when no listener is set.
                    onSelectedListener.onSelected(this, !mCbSelected.isSelected());
                }
            }
        }
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.onSelectedListener = listener;
    }
}
