/*
 * Loads the paged list of users that a target user follows, or that user's followers when follower
 * mode is set, and hands each page to the view. The first call builds a PageRequest from the
 * common parameters plus the target id, with "mpage" as its paging key. Later calls reuse that
 * request and only call start() again. The first page replaces the view's list and later pages are
 * appended. A failure shows its message as a toast, but only while the activity exists and is not
 * finishing.
 */
package com.bravomex.person.follow.presenter;

import android.app.Activity;

import com.bravomex.base.toast.ActToaster;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.net.PagePresenter;
import com.bravomex.common.net.PageRequest;
import com.bravomex.person.follow.IFollowingView;
import com.bravomex.person.follow.data.FollowingData;
import com.bravomex.person.follow.data.FollowingDataModel;

import java.util.Map;

public class FollowListPresenter extends PagePresenter {

    private IFollowingView followingView;
    private boolean followerMode;

    public FollowListPresenter(IFollowingView followingView, Activity activity) {
        super(activity);
        this.followingView = followingView;
    }

    /**
     * Must be called before the first loadFollowList, because the endpoint is chosen when the
     * request is built and never changes after that.
     */
    public void setFollowerMode(boolean followerMode) {
        this.followerMode = followerMode;
    }

    public void loadFollowList(String userId) {
        if (pageRequest == null) {
            Map<String, String> params = NetUtils.getCommonParams();
            params.put("targetUserId", userId);
            pageRequest = new PageRequest(this,
                    followerMode ? "http://qa.server.example/user/relation/getFollower" : "http://qa.server.example/user/relation/getFollowing",
                    params, "mpage",
                    FollowingData.class, new PageRequest.PageCallBack<FollowingDataModel>() {
                @Override
                public void onSuccess(boolean pageLoadFirst, FollowingDataModel pageData) {
                    if (pageLoadFirst) {
                        followingView.showFollowingList(pageData);
                    } else {
                        followingView.appendFollowingList(pageData);
                    }
                }

                @Override
                public void onFailure(boolean pageLoadFirst, int errorCode, String msg) {
                    if (activity != null && !activity.isFinishing()) {
                        ActToaster.getInstance().actToast(activity, msg);
                    }
                }
            });
        }
        start();
    }
}
