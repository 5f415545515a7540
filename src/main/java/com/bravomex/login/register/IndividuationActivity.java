/*
 * Collects up to five favourite brands as tags and submits them as one comma-separated string. The
 * presenter loads recommended brands, and each one is shown as a tap-to-toggle view. Selecting one
 * adds a copy to the selected-tag layout, and typed text can be added the same way by tapping the
 * blank area. Tapping a selected tag opens a dialog that can delete it and clear the matching
 * recommended tag. The complete button sends the joined tag texts; on success the screen finishes,
 * posts a "register_success" intent on the event bus and opens tab 1.
 */
package com.bravomex.login.register;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.utils.ScreenTools;
import com.bravomex.R;
import com.bravomex.base.dialog.OperaListDialog;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.BaseActivity;
import com.bravomex.base.utils.OttoEvent;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.view.FlowLayout;
import com.bravomex.common.view.TopBar;
import com.bravomex.login.register.data.RecommendBrandData;
import com.bravomex.login.register.iview.IIndividuationView;
import com.bravomex.login.register.presenter.IndividuationPresenter;

import java.util.ArrayList;
import java.util.List;

public class IndividuationActivity extends BaseActivity implements View.OnClickListener, OperaListDialog.OnOperaDialogListener,IIndividuationView{
    private TopBar topBar;
    private FlowLayout recommendTagLayout,selectedTagLayout;
    private RelativeLayout scrollContentLayout;
    private IndividuationPresenter presenter;
    private EditText brandInputEdit;
    private TextView completeBtn;
    /**
     * Mirrors the views added to selectedTagLayout, so a recommended tag can find its selected
     * copy when it is deselected; it is cleared whenever the recommendations are rebuilt.
     */
    private List<View> selectedTagViews;
    private RelativeLayout mContent;
    private OperaListDialog operaListDialog;

    @Override
    protected int getActivityLayout() {
        return R.layout.register_individuation_personal_info_act;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        topBar=(TopBar) findViewById(R.id.top_bar);
        topBar = (TopBar) findViewById(R.id.top_bar);
        topBar.setTitle(getString(R.string.register_personal_individuation_info));
        topBar.setTitleColor(Color.parseColor("#333333"));
        topBar.setTitleSize(18);
        topBar.setBackBtnFinish(this);
        // Skip leaves without saving any brands and goes straight to tab 1.
        topBar.setRightText(getString(R.string.register_personal_skip), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IndividuationActivity.this.finish();
                SM2Act.openTab(IndividuationActivity.this,1);
            }
        });
        topBar.setRightTextColor(Color.parseColor("#284179"));

        recommendTagLayout=(FlowLayout) findViewById(R.id.fl_tag);
        recommendTagLayout.setVisibility(View.GONE);
        mContent=(RelativeLayout) findViewById(R.id.content_view);
        brandInputEdit=(EditText) findViewById(R.id.fav_brand_desc_edit);
        completeBtn=(TextView) findViewById(R.id.register_complete_btn);
        selectedTagLayout=(FlowLayout) findViewById(R.id.select_fl_tag);
        scrollContentLayout=(RelativeLayout) findViewById(R.id.scroll_content);
        scrollContentLayout.setOnClickListener(this);
        mContent.setOnClickListener(this);
        completeBtn.setOnClickListener(this);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        presenter=new IndividuationPresenter(this,this);
        selectedTagViews=new ArrayList<View>();
        presenter.queryRecommendBrands();
    }

    @Override
    protected void onPause() {
        if (operaListDialog != null) {
            operaListDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        showProgressDialog();
    }

    @Override
    public void onClick(View v) {

        // Recommended tags carry id tag_position and hold a BrandInfo whose position is their
        // index in the loaded list.
        if(v.getId()==R.id.tag_position){
            if(v.isSelected()){
                v.setSelected(false);
                RecommendBrandData.BrandInfo tagData=(RecommendBrandData.BrandInfo) v.getTag();

                // Matches by position rather than by view: the selected copy holds the same
                // BrandInfo, so its position is equal. Typed tags use -1 and never match an index
                // of 0 or more.
                for(int i=0;i<=selectedTagViews.size()-1;i++){
                    if(selectedTagViews.get(i)!=null){
                        RecommendBrandData.BrandInfo data1=(RecommendBrandData.BrandInfo) selectedTagViews.get(i).getTag();
                        if(tagData.position==data1.position){
                            deleteTagView(selectedTagViews.get(i));
                            selectedTagViews.remove(selectedTagViews.get(i));
                            break;
                        }
                    }
                }

            }else{

                // Comparing child counts before and after tells whether addBrandTag really added a
                // copy, since it refuses empty names and a sixth tag. With five tags already
                // present the count stays at 5, so the recommended view stays unselected.
                int countBefore=selectedTagLayout.getChildCount();
                RecommendBrandData.BrandInfo tagData=(RecommendBrandData.BrandInfo) v.getTag();
                if(tagData!=null){
                    addBrandTag(tagData);
                }
                v.setSelected(selectedTagLayout.getChildCount()>countBefore);
            }
        }else if(v.getId()==completeBtn.getId()) {
               // Builds "A, B, C": every text but the last gets ", " after it; nothing is sent
               // while no tags are selected.
               int  childCount= selectedTagLayout.getChildCount();
              if(childCount>0){
                  StringBuilder  brandStr=new StringBuilder();
                  for(int i=0;i<=childCount-1;i++){
                      TextView  itemView=(TextView) selectedTagLayout.getChildAt(i);
                      if( itemView!=null&& itemView.getText()!=null){
                          if(i==childCount-1){
                              brandStr.append(itemView.getText().toString());
                          }else{
                              brandStr.append(itemView.getText().toString() + ", ");
                          }
                      }
                  }

                  presenter.updateBrand(brandStr.toString());
              }
        }else if(v.getId()==mContent.getId()||v.getId()==scrollContentLayout.getId()){

              // Tapping blank space turns the trimmed input text into a tag with position -1;
              // empty or whitespace-only text trims to "" and is dropped by addBrandTag.
              RecommendBrandData.BrandInfo brandInfo=new RecommendBrandData.BrandInfo();
              if(brandInputEdit.getEditableText()!=null&&brandInputEdit.getEditableText().toString()!=null){
                  brandInfo.brandName=brandInputEdit.getEditableText().toString().trim();
              }
        	  brandInfo.position=-1;
              addBrandTag(brandInfo);

        }else if(v.getId()==R.id.tag_first){
            // Selected tags carry id tag_first. The options dialog is built once and reused, and
            // setTag records which tag view it is acting on.
            if(operaListDialog == null){
                operaListDialog = new OperaListDialog(this);
                operaListDialog.setListener(this);
                operaListDialog.setItems(getResources().getStringArray(R.array.mine_bbm_tag_delete));
            }
            operaListDialog.setTag(v);
            operaListDialog.show();
        }
    }

    @Override
    public void onOperaClick(View view, int which) {
        // Item 0 deletes the remembered tag. The recommended view holding the very same BrandInfo
        // object (reference compare) is deselected so it can be picked again; typed tags match no
        // recommended view.
        if(which == 0){
            View tagView=(View)operaListDialog.getTag();
            deleteTagView(tagView);
            selectedTagViews.remove(tagView);
            Object data=tagView.getTag();
            for(int i=0;i<recommendTagLayout.getChildCount();i++){
                View recommendView=recommendTagLayout.getChildAt(i);
                if(data!=null&&recommendView.getTag()==data){
                    recommendView.setSelected(false);
                }
            }
        }
    }

    /**
     * Removing any tag shows the input again, because it is hidden once five tags exist. Removing
     * the last one also hides the layout and disables the complete button.
     */
    public void deleteTagView(View tagView){
        selectedTagLayout.removeView(tagView);
        brandInputEdit.setVisibility(View.VISIBLE);
        if(selectedTagLayout.getChildCount()==0){
            selectedTagLayout.setVisibility(View.GONE);
            completeBtn.setEnabled(false);
            completeBtn.setSelected(false);
        }
    }

    @Override
    public void onBrandsLoaded(RecommendBrandData.RecommendBrandResult resultData) {
        if(resultData!=null&&resultData.brandList!=null&&resultData.brandList.size()>0){
            showRecommendBrands(resultData.brandList);
        }
    }

    @Override
    public void onBrandUpdated() {
        finish();
        OttoEvent.getBus().post(new Intent("register_success"));
        SM2Act.openTab(this,1);

    }

    public void showRecommendBrands(List<RecommendBrandData.BrandInfo> brandList){
        // A reload drops the old recommended views and empties selectedTagViews, so stale views
        // cannot be matched by position.
        if(recommendTagLayout.getChildCount()!=0){
            recommendTagLayout.removeAllViews();
            selectedTagViews.clear();
        }
        recommendTagLayout.setVisibility(View.VISIBLE);
        for(int i=0;i<=brandList.size()-1;i++){
            RecommendBrandData.BrandInfo data=brandList.get(i);
            // Position is the list index, so the first brand gets 0 and the third gets 2.
            data.position=i;
            if(data!=null){
                TextView itemView=new TextView(this);
                itemView.setId(R.id.tag_position);
                itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenTools.getInstance().dp2px(27)));
                itemView.setBackgroundResource(R.drawable.question_tag_bg);
                itemView.setTextColor(getResources().getColorStateList(R.color.question_tag_tc));
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                itemView.setPadding(ScreenTools.getInstance().dp2px(13),0,ScreenTools.getInstance().dp2px(13),0);
                itemView.setMinWidth(ScreenTools.getInstance().dp2px(60));
                itemView.setGravity(Gravity.CENTER);
                itemView.setText(data.brandName);
                itemView.setTag(data);
                itemView.setOnClickListener(this);
                recommendTagLayout.addView(itemView);
            }
        }
    }

    public void addBrandTag(RecommendBrandData.BrandInfo data){
        // Null data or an empty name is ignored without any message.
        if(data==null||TextUtils.isEmpty(data.brandName)){
            return;
        }
        // Limit of five: a sixth attempt only shows a toast and hides the input and keyboard.
        if(selectedTagLayout.getChildCount()>=5){
            ActToaster.getInstance().showToast(this,getString(R.string.mine_bbm_tip_max));
            brandInputEdit.setVisibility(View.GONE);
            Utils.setSoftInputVisible(this, brandInputEdit, false);
        }else{
            selectedTagLayout.setVisibility(View.VISIBLE);
            TextView itemView=new TextView(this);
            itemView.setId(R.id.tag_first);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenTools.getInstance().dp2px(27)));
            itemView.setBackgroundResource(R.drawable.question_tag_bg);
            itemView.setTextColor(getResources().getColorStateList(R.color.question_tag_tc));
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            itemView.setPadding(ScreenTools.getInstance().dp2px(13), 0, ScreenTools.getInstance().dp2px(13), 0);
            itemView.setGravity(Gravity.CENTER);
            itemView.setText(data.brandName);
            itemView.setTag(data);
            itemView.setOnClickListener(this);
            selectedTagLayout.addView(itemView);
            selectedTagViews.add(itemView);

            // Clears and refocuses the input so the next brand can be typed right away.
            brandInputEdit.setText(null);
            brandInputEdit.setFocusable(true);
            brandInputEdit.requestFocus();

            if(selectedTagLayout.getChildCount()>0){
                completeBtn.setSelected(true);
                completeBtn.setEnabled(true);
            }
            // Hides the input as soon as the fifth tag is added, so a sixth cannot be typed.
            if(selectedTagLayout.getChildCount()>=5){
                brandInputEdit.setVisibility(View.GONE);
                Utils.setSoftInputVisible(this, brandInputEdit, false);

            }


        }
    }

    @Override
    public void finish() {
        super.finish();
    }
}
