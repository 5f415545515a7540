/*
 * Follower version of the following-list screen: it switches the presenter to follower mode and
 * supplies its own empty-page types and titles, keeping the rest of the parent's behaviour.
 */
package com.bravomex.person.follow;

import android.content.Intent;

import com.bravomex.R;
import com.squareup.otto.Subscribe;

public class FollowerListActivity extends FollowingListActivity {

    @Override @Subscribe public void onReceiveIntent(Intent intent) {
        super.onReceiveIntent(intent);
    }

    @Override protected boolean needEventBus() {
        return true;
    }

    @Override protected boolean isFollowerMode() {
        return true;
    }

    @Override protected void requestFollowingList() {
        int emptyPageType = isOwnProfile() ? 23 : 24;
        presenter.bindViewWithEmptyType(recyclerListView, emptyPageType);
    }

    @Override protected void setTitle() {
        topBar.setTitle(getString(isOwnProfile() ? R.string.mine_my_follower_title : R.string.mine_other_follower_title));
    }
}
