/*
 * Registration step for a short self-description. Four sample profile cards are shown as examples,
 * and the next button is enabled only while the description field is non-empty. Tapping next sends
 * the text through the presenter, and success opens the brand screen. Skip opens the brand screen
 * directly.
 */
package com.bravomex.login.register;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.utils.ScreenTools;
import com.bravomex.R;
import com.bravomex.base.ui.BaseActivity;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.view.ClearEditText;
import com.bravomex.common.view.TopBar;
import com.bravomex.login.register.data.IntroduceData;
import com.bravomex.login.register.iview.IIntroduceView;
import com.bravomex.login.register.presenter.IntroducePresenter;
import com.bravomex.login.view.PersonalDescView;

import java.util.ArrayList;
import java.util.List;

public class IntroduceInfoActivity extends BaseActivity implements View.OnClickListener,IIntroduceView{
    private TopBar topBar;
    private LinearLayout descContainer;
    private ClearEditText descEdit;
    private TextView nextBtn;
    private List<String> imageUrls,nicknames,descriptions;
    private IntroducePresenter presenter;
    private RelativeLayout contentLayout;
    /**
     * Holds the last non-empty text typed. Emptying the field disables the next button but leaves
     * this value in place.
     */
    private String description;

    @Override
    protected int getActivityLayout() {
        return R.layout.register_introduce_personal_info_act;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        descContainer=(LinearLayout) findViewById(R.id.person_desc_info);
        nextBtn = (TextView) findViewById(R.id.register_next_btn);
        topBar=(TopBar) findViewById(R.id.top_bar);
        topBar.setTitle(getString(R.string.register_personal_desc_title));
        topBar.setTitleColor(Color.parseColor("#333333"));
        topBar.setTitleSize(18);
        topBar.setBackBtnFinish(this);
        topBar.setRightText(getString(R.string.register_personal_skip), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SM2Act.openBrand(IntroduceInfoActivity.this);
            }
        });
        topBar.setRightTextColor(Color.parseColor("#284179"));
        descEdit=(ClearEditText) findViewById(R.id.personal_desc);
        descEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(descEdit.getText()!=null){
                       String  des=descEdit.getText().toString();
                    if(des != null && des.length() > 0){
                        nextBtn.setEnabled(true);
                        nextBtn.setSelected(true);
                        description = des;
                    }else{
                        nextBtn.setEnabled(false);
                        nextBtn.setSelected(false);
                    }
                }else{
                    nextBtn.setEnabled(false);
                    nextBtn.setSelected(false);
                }
            }
        });
        contentLayout=(RelativeLayout) findViewById(R.id.content_view);
        contentLayout.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        // The three lists are parallel, with four entries each. The loop below indexes all of them
        // by the imageUrls size, so they must stay the same length.
        nicknames=new ArrayList<String>();
        nicknames.add("示例用户甲");
        nicknames.add("sampleuser");
        nicknames.add("示例用户乙");
        nicknames.add("示例用户丙");

        descriptions=new ArrayList<String>();
        descriptions.add("活在没有夏季的逗比吃货");
        descriptions.add("一个腔调与有趣并存，偏执于养肤的蓬松球");
        descriptions.add("帝都不知名吃主儿，圈内靠谱儿买精");
        descriptions.add("Fashion Snob小众癌、重度护肤上瘾者");

        imageUrls=new ArrayList<String>();
        imageUrls.add("http://cdn.example/p1/160719/upload_ifrdomrtmrrwkolehezdambqmeyde_1239x1239.jpg");
        imageUrls.add("http://cdn.example/p1/160523/upload_ifrwinbymizgindchazdambqhayde_150x150.jpg");
        imageUrls.add("http://cdn.example/p1/160524/upload_ifrdqndfmrrteolchazdambqmeyde_1239x1239.jpg");
        imageUrls.add("http://cdn.example/p1/160525/upload_ie4ggzjrgu2gkzlchazdambqgiyde_638x620.jpg");

        for(int i=0;i<=imageUrls.size()-1;i++){
            PersonalDescView personalDescView=new PersonalDescView(this);
            personalDescView.setData(nicknames.get(i),descriptions.get(i),imageUrls.get(i));
            // Each card gets top padding of 20dp.
            personalDescView.setPadding(0, ScreenTools.getInstance().dp2px(20),0,0);
            // Only the last card also gets 20dp of bottom padding, which leaves space below the
            // list.
            if(i==imageUrls.size()-1){
                personalDescView.setPadding(0, ScreenTools.getInstance().dp2px(20), 0, ScreenTools.getInstance().dp2px(20));
            }


            descContainer.addView(personalDescView);
        }

        presenter=new IntroducePresenter(this,this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==nextBtn.getId()){
            // Null until something is typed, so tapping next before any input sends nothing.
            if(description!=null){
                presenter.updateIntroduce(description);
            }
        }else if(v.getId()==contentLayout.getId()){
            // Tapping the background dismisses the soft keyboard.
            hideKeyboard();
        }
    }

    @Override
    public void onIntroduceUpdated(IntroduceData.IntroduceResult introduceResult) {
        // On success this moves on to the brand screen without finishing this one.
        SM2Act.openBrand(this);
    }
}
