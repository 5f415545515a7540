/*
 * Topic list screen: a top bar whose back button closes the activity, and a container filled with
 * a TypeEntityListFragment for list type 1.
 */
package com.bravomex.explore.ui;

import com.bravomex.R;
import com.bravomex.base.ui.BaseFragmentActivity;
import com.bravomex.common.view.TopBar;
import com.bravomex.explore.fragment.TypeEntityListFragment;

/**
 * 超级答聊列表
 */
public class TopicQaListAty extends BaseFragmentActivity {
    private TopBar topBar;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_list_frag_default;
    }

    @Override
    protected void onInitView() {
        topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setBackBtnFinish(this);
    }

    @Override
    protected void onInitData() {
        // topBar must already be bound by onInitView. commitAllowingStateLoss commits even after
        // state was saved, but then this replace can be lost on restore.
        topBar.setTitle(getString(R.string.topic_list_title));
        // list type "1": topic
        getSupportFragmentManager().beginTransaction().replace(R.id.frag_list, TypeEntityListFragment.newInstance("1")).commitAllowingStateLoss();
    }
}
