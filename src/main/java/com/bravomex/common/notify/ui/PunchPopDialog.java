/*
 * Shows the daily punch popup for a joined mission: a darkened image with the mission's title and
 * description, and a tap on it opens that mission's plan. As in PunchAllPopDialog, the views are
 * built in the constructor, onCreate stays empty, and show appears once per punch date through the
 * same preference key.
 */
package com.bravomex.common.notify.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.image.WebImageView;
import com.ixronex.utils.ScreenTools;
import com.bravomex.base.utils.PreferenceManager;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.R;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.notify.data.model.PunchNotifyModel;

/**
 * 每天打卡提醒
 */

public class PunchPopDialog extends ImagePopDialog implements  View.OnClickListener{


    private PunchNotifyModel notifyModel;

    private WebImageView webImageView;
    private TextView infoView;
    private TextView tv_title;
    public PunchPopDialog(Context context, int theme) {
        super(context, theme);
        initView();
    }

    public PunchPopDialog(Context context) {
        super(context);
        initView();

    }

    private RelativeLayout layout;
    private String punchDate;

    public PunchPopDialog bindModel(PunchNotifyModel notifyModel,String punchDate) {
        this.notifyModel = notifyModel;
        this.punchDate = punchDate;
        // Only the join part is read; without it the views keep their layout defaults. The image
        // is requested at 305 by 175 dp.
        if (notifyModel != null && notifyModel.join!=null) {
            tv_title.setText(notifyModel.join.title);
            infoView.setText(notifyModel.join.description);
            int showHeight = ScreenTools.getInstance().dp2px(175);
            int showWidth =ScreenTools.getInstance().dp2px(305);
            webImageView.setImageUrl(notifyModel.join.headImage,null,true,showWidth,showHeight);
        }
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 视图已在构造方法中创建
    }

    @Override
    public void initView() {
        layout = (RelativeLayout) View.inflate(activity,R.layout.single_punch_pop_layout,null);
        webImageView = (WebImageView) layout.findViewById(R.id.img_image);
        webImageView.setColorFilter(0xCC000000);
        tv_title = (TextView) layout.findViewById(R.id.punch_title);
        infoView = (TextView) layout.findViewById(R.id.punch_info);
        setContentView(layout);
        layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the root layout has this listener, so the id check holds for its taps; the plan
        // opens only when a joined mission exists, and the popup closes either way.
        if(layout.getId() == v.getId()){
            if(activity != null && notifyModel!= null && notifyModel.join != null){
                SM2Act.openSinglePlan(activity,notifyModel.join.missionId);
            }
        }
        dismiss();
    }

    @Override
    public void show() {
        //如果弹出时间不同才能弹出
        if(!PreferenceManager.getInstance().getString("preference_daily_punch_all")
                .equals(Utils.toSafeString(punchDate))) {
            // Saving the date before showing blocks a second showing for the same date, whether
            // from this popup or from PunchAllPopDialog.
            PreferenceManager.getInstance().setString("preference_daily_punch_all",Utils.toSafeString(punchDate));
            super.show();
        }
    }
}
