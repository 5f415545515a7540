/*
 * A horizontal gray label bar. init inflates its layout, fixes its own size to full width by 50dp
 * (converted to pixels through ScreenTools), and binds the label text view. refreshDataUI then
 * fills that text view.
 */
package com.bravomex.question.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixronex.utils.ScreenTools;
import com.bravomex.R;

public class DivideLableView extends LinearLayout {

    private TextView tv_lable;

    public DivideLableView(Context context) {
        this(context, null);
    }

    public DivideLableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DivideLableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        inflate(getContext(), R.layout.question_view_lable, this);
        // These params replace any set earlier, so the 50dp height holds unless the parent later
        // assigns new params.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenTools.getInstance().dp2px(50.0F)));
        setBackgroundResource(R.color.gray_bg);

        tv_lable = (TextView) findViewById(R.id.tv_lable);
    }

    public void refreshDataUI(String lable) {
        tv_lable.setText(lable);
    }
}
