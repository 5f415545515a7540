package com.brivazo.base.data;

import com.bellano.model.MGBaseData;

/**
 * A user's profile as the profile request returns it; the follow status is updated in the cached copy.
 */
public class MGProfileData extends MGBaseData {
    private Result result;

    public Result getResult() {
        if (result == null) {
            result = new Result();
        }
        return result;
    }

    public static class Result {
        private int followStatus;

        public int getFollowStatus() {
            return followStatus;
        }

        public void setFollowStatus(int followStatus) {
            this.followStatus = followStatus;
        }
    }
}
