/*
 * Shows a daily recommendation popup with a title, a subtitle and a remote image, and a tap opens
 * the model's jump URL. bindModel may run before the views exist, so onCreate builds them through
 * the base class and then binds the stored model again. show lets the popup appear only when the
 * model has an image URL and its showTime differs from the last one saved in preferences.
 */
package com.bravomex.common.notify.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixronex.image.WebImageView;
import com.bravomex.base.utils.PreferenceManager;
import com.bravomex.common.R;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.notify.data.model.DailyNotifyModel;

/**
 * 每日提醒
 */

public class DailyPopDialog extends ImagePopDialog implements View.OnClickListener {

    private DailyNotifyModel model;

    public DailyPopDialog(Context context, int theme) {
        super(context, theme);
    }

    public DailyPopDialog(Context context) {
        super(context);
    }

    private TextView tv_title;

    private TextView subtitleView;
    /**
     * Stores the model even when the views are not built yet; the texts and image are set only
     * when the image view exists and the model has a non-empty image URL, and the base touch
     * listener is cleared so taps on the image reach onClick.
     */
    public DailyPopDialog bindModel(DailyNotifyModel model) {
        this.model = model;
        if (imageView != null && model != null && !TextUtils.isEmpty(model.alterImage)) {
            tv_title.setText(model.title);
            subtitleView.setText(model.subtitle);
            imageView.setImageUrl(model.alterImage);
            imageView.setOnTouchListener(null);
            imageView.setOnClickListener(this);
        }
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindModel(model);
    }

    @Override
    public void initView() {
        View view = View.inflate(activity,R.layout.daily_pop_layout,null);
        imageView = (WebImageView)view.findViewById(R.id.img_image);
        tv_title = (TextView)view.findViewById(R.id.tv_title);
        subtitleView = (TextView)view.findViewById(R.id.tv_sub_title);
        setContentView(view);

        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (model != null && !TextUtils.isEmpty(model.jumpUrl)) {
            SM2Act.toUri(activity, model.jumpUrl);
        }

        dismiss();
    }

    @Override
    public void show() {
        if(model != null && !TextUtils.isEmpty(model.alterImage)) {
            //如果弹出时间不同才能弹出
            if(PreferenceManager.getInstance().getLong("preference_daily_last_time") != model.showTime) {
                PreferenceManager.getInstance().setLong("preference_daily_last_time", model.showTime);
                super.show();
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof DailyPopDialog)){
            return false;
        }

        DailyPopDialog newDialog = (DailyPopDialog)o;
        // Equality follows the model's equals, so two dialogs match when the other's model carries
        // the same image URL; a dialog without a model never matches.
        if(newDialog.model != null && newDialog.model.equals(model)){
            return true;
        }

        return false;
    }
}
