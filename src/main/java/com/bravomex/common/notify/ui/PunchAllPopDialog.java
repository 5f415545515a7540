/*
 * Shows the daily punch popup for users who have not joined: a darkened header image with a title
 * and description above a grid of missions, each with a round avatar and a title. The constructor
 * builds the views at once and onCreate is left empty, so bindModel can fill them immediately.
 * Tapping a grid item opens that mission's plan, tapping the bottom area opens the punch list, and
 * every tap closes the popup.
 */
package com.bravomex.common.notify.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixronex.image.WebImageView;
import com.ixronex.utils.ScreenTools;
import com.bravomex.base.utils.PreferenceManager;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.R;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.notify.data.model.PunchModel;
import com.bravomex.common.notify.data.model.PunchNotifyModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 每天打卡提醒
 */

public class PunchAllPopDialog extends ImagePopDialog implements  View.OnClickListener,AdapterView.OnItemClickListener{

    private PunchNotifyModel notifyModel;

    private LinearLayout bottomLayout;
    private TextView tv_title;

    private WebImageView headImageView;

    private TextView infoView;

    private GridView gridView;

    private SimpleAdapter gridAdapter;
    private List<Map<String, Object>> gridData;
    private String punchDate;


    public PunchAllPopDialog(Context context, int theme) {
        super(context, theme);
        // Views are created here rather than in onCreate, because bindModel writes straight into
        // them before the dialog is shown.
        initView();
    }

    public PunchAllPopDialog(Context context) {
        super(context);
        initView();
    }

    /**
     * Only the noJoin part is read; a missing header leaves the layout's default texts, and an
     * empty or missing list leaves the grid without an adapter.
     */
    public PunchAllPopDialog bindModel(PunchNotifyModel notifyModel,String punchDate) {
        this.notifyModel = notifyModel;
        this.punchDate = punchDate;
        if (notifyModel != null && notifyModel.noJoin !=null) {

            if(notifyModel.noJoin.header !=null) {
                tv_title.setText(notifyModel.noJoin.header.title);
                infoView.setText(notifyModel.noJoin.header.description);
                // The header image is requested at 305 by 130 dp, converted to pixels.
                int showHeight = ScreenTools.getInstance().dp2px(130);
                int showWidth =ScreenTools.getInstance().dp2px(305);
                headImageView.setImageUrl(notifyModel.noJoin.header.image,null,true,showWidth,showHeight);
            }
            if(notifyModel.noJoin.list!=null && notifyModel.noJoin.list.size()>0){
                buildGridData(notifyModel.noJoin.list);
                // Each map's image and text entries fill the views with ids image and text in the
                // grid item layout.
                String[] from = new String[]{"image", "text"};
                int[] to = new int[]{R.id.image, R.id.text};
                gridAdapter = new SimpleAdapter(activity,gridData,R.layout.punch_pop_grid_item,from,to);
                gridAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
                    @Override
                    public boolean setViewValue(View view, Object data, String textRepresentation) {
                        // Avatars whose value starts with http load as 50 dp circles and count as
                        // handled; any other view or value returns false, so SimpleAdapter binds
                        // it in its default way.
                        if(view instanceof WebImageView){
                            if(data instanceof String) {
                                String url = (String)data;
                                if(url!=null && url.startsWith("http")){
                                    WebImageView imageView = (WebImageView)view;
                                    imageView.setCircleImageUrl(url,null,true,ScreenTools.getInstance().dp2px(50),ScreenTools.getInstance().dp2px(50));
                                    return true;
                                }
                            }
                        }
                        return false;
                    }
                });
                gridView.setAdapter(gridAdapter);

            }

        }
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 视图已在构造方法中创建
    }
    @Override
    public void initView() {
        RelativeLayout layout = (RelativeLayout) View.inflate(activity,R.layout.punch_pop_layout,null);
        headImageView = (WebImageView) layout.findViewById(R.id.img_image);
        // A translucent black color filter is laid over the header image.
        headImageView.setColorFilter(0xCC000000);
        tv_title = (TextView) layout.findViewById(R.id.punch_title);
        infoView = (TextView) layout.findViewById(R.id.punch_info);

        gridView = (GridView) layout.findViewById(R.id.punch_items_info);
        gridView.setOnItemClickListener(this);
        bottomLayout = (LinearLayout)layout.findViewById(R.id.bottom_layout);
        setContentView(layout);

        layout.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the bottom area opens the punch list, with argument 0; taps on the outer layout
        // just close the popup.
        if(bottomLayout.getId() == v.getId()){
            SM2Act.openPunchList(getActivity(),0);
        }
        dismiss();
    }

    /**
     * Rebuilds the grid data in list order, so an item's grid position equals its index in
     * noJoin.list, which onItemClick relies on.
     */
    private void buildGridData(ArrayList<PunchModel> list){
        gridData = null;
        gridData = new ArrayList<Map<String, Object>>();
        for (int i = 0; i <= list.size()-1;i++){
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", list.get(i).headImage);
            map.put("text", list.get(i).title);
            gridData.add(map);
        }
    }

    @Override
    public void show() {
        //如果弹出时间不同才能弹出
        if(!PreferenceManager.getInstance().getString("preference_daily_punch_all")
                .equals(Utils.toSafeString(punchDate))) {
            // When the saved string differs from the null-safe punchDate, the new date is saved
            // before showing, so a later call for the same date shows nothing; PunchPopDialog uses
            // the same key, so one shown popup blocks the other for that date.
            PreferenceManager.getInstance().setString("preference_daily_punch_all",Utils.toSafeString(punchDate));
            super.show();
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(notifyModel!=null && notifyModel.noJoin!=null && notifyModel.noJoin.list!=null){
            PunchModel  model = notifyModel.noJoin.list.get(position);
            if(model !=null && activity !=null){
                SM2Act.openSinglePlan(activity,model.missionId);
            }
        }
        dismiss();
    }
}
