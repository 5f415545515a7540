/*
 * Presenter callbacks: replace the shown follow list, or append a further page.
 */
package com.bravomex.person.follow;

import com.bravomex.person.follow.data.FollowingDataModel;

public interface IFollowingView {
    void showFollowingList(FollowingDataModel dataModel);

    void appendFollowingList(FollowingDataModel dataModel);
}
