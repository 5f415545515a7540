/*
 * Hosts the login and register pages in a ViewPager with a styled tab strip, and forwards
 * activity-level results to its fragments.
 */
package com.bravomex.login;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.bravomex.R;
import com.bravomex.base.adapter.FragmentAdapter;
import com.bravomex.base.ui.BaseFragment;
import com.bravomex.base.ui.BaseFragmentActivity;
import com.bravomex.base.utils.ViewUtils;
import com.bravomex.base.view.PagerSlidingTabStrip;
import com.bravomex.login.login.LoginFragment;
import com.bravomex.login.register.RegisterFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * onInitData uses mViewPager and tabStrip, which are assigned in onInitView, so onInitView must
 * run first.
 */
public class LoginAct extends BaseFragmentActivity implements View.OnClickListener {

    // 返回
    private ImageView topBarBack;

    // 切换栏
    private ViewPager mViewPager;
    private PagerSlidingTabStrip tabStrip;

    // 数据
    private List<String> titles;

    List<BaseFragment> fragments;
    private FragmentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.login_act;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        topBarBack = (ImageView) findViewById(R.id.topbar_back);
        topBarBack.setOnClickListener(this);

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pagestrip);
        tabStrip.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        tabStrip.setSelectedTabTextColor(Color.parseColor("#333333"));
        tabStrip.setTextColor(Color.parseColor("#999999"));
        // dip2px converts density-independent values to pixels, so the text size, indicator height
        // and indicator width are all passed in pixels.
        tabStrip.setTextSize(ViewUtils.dip2px(this, 15.0F));
        tabStrip.setIndicatorHeight(ViewUtils.dip2px(this, 2.0F));
        tabStrip.setIndicatorWidth(ViewUtils.dip2px(this, 30.0F));
        tabStrip.setIndicatorColor(Color.parseColor("#333333"));
        tabStrip.setShouldExpand(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_back:
                finish();
                break;
        }
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        fragments = new ArrayList<>();
        fragments.add(new LoginFragment());
        fragments.add(new RegisterFragment());

        //tab 文字
        titles = new ArrayList<>();
        titles.add(getString(R.string.login));
        titles.add(getString(R.string.register));

        // titles and fragments are matched by index: position 0 is the login page and position 1
        // is the register page.
        adapter = new FragmentAdapter(getSupportFragmentManager(), titles, fragments);
        mViewPager.setAdapter(adapter);
        // The strip is attached after the adapter is set, so it can read both tab titles from the
        // adapter.
        tabStrip.setViewPager(mViewPager);

        mViewPager.setCurrentItem(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 处理由Act内部的Fragment发起的onActivityResult
        if (requestCode >> 16 == 0) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            // Every added fragment receives the result, both login and register, so each one must
            // ignore request codes it did not start.
            for (Fragment fragment : fragments) {
                if (fragment.isAdded()) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }


}
