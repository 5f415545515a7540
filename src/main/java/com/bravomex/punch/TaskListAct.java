/*
 * Two-tab screen that swaps between the full task list and the user's own tasks inside one
 * container. The starting tab comes from the index extra, and clicks on the tab labels call
 * showTab, which greys both labels, darkens the chosen one and replaces the container's fragment.
 * The own-tasks tab opens only for a logged-in user; otherwise a tap opens login instead.
 */
package com.bravomex.punch;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravomex.R;
import com.bravomex.base.ui.BaseFragmentActivity;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.user.UserManager;
import com.bravomex.punch.fragment.MyTaskListFragment;
import com.bravomex.punch.fragment.TaskListFragment;

public class TaskListAct extends BaseFragmentActivity implements View.OnClickListener {

    private FragmentManager fragmentManager;
    private ImageView backBtn;
    private TextView taskListTv, myTaskTv;

    private int mIndex;

    @Override
    protected void handlerIntent(Intent intent, Uri uri) {
        super.handlerIntent(intent, uri);
        if (intent != null) {
            // Defaults to 0, the full list; onInitData later passes this to showTab without
            // checking the login state.
            mIndex = intent.getIntExtra("index", 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.punch_task_list_act;
    }

    @Override
    protected void onInitView() {
        super.onInitView();

        fragmentManager = getSupportFragmentManager();

        backBtn = (ImageView) findViewById(R.id.topbar_back);
        backBtn.setOnClickListener(this);

        taskListTv = (TextView) findViewById(R.id.tv_punch_list);
        myTaskTv = (TextView) findViewById(R.id.tv_my_punch);

        taskListTv.setOnClickListener(this);
        myTaskTv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == backBtn.getId()) {
            finish();
        }
        if (v.getId() == taskListTv.getId()) {
            showTab(0);
        } else if (v.getId() == myTaskTv.getId()) {
            // A logged-out tap opens login and leaves the current tab and colors as they were.
            if (!UserManager.isLogin()) {
                SM2Act.toLogin(this);
            } else {
                showTab(1);
            }
        }
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        showTab(mIndex);
    }

    private void showTab(int index) {
        resetTabColors();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment;
        switch (index) {
            case 0:
                taskListTv.setTextColor(Color.parseColor("#333333"));
                // Reusing a fragment already registered under the tag keeps its instance instead
                // of building a new one on each switch.
                fragment = fragmentManager.findFragmentByTag("list");
                if (fragment == null) {
                    fragment = new TaskListFragment();
                }
                transaction.replace(R.id.detail_layout, fragment, "list");
                break;
            case 1:
                myTaskTv.setTextColor(Color.parseColor("#333333"));
                fragment = fragmentManager.findFragmentByTag("mylist");
                if (fragment == null) {
                    fragment = new MyTaskListFragment();
                }
                transaction.replace(R.id.detail_layout, fragment, "mylist");
                break;
        }
        // An index other than 0 or 1 commits an empty transaction, leaving both labels grey and
        // the container unchanged.
        transaction.commit();
    }

    private void resetTabColors() {
        taskListTv.setTextColor(Color.parseColor("#999999"));
        myTaskTv.setTextColor(Color.parseColor("#999999"));
    }


}
