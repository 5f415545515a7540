package com.brivazo.base.data;

import com.bellano.model.MGBaseData;

/**
 * Reply of a follow request: the follow status the server now holds.
 */
public class MGFollowData extends MGBaseData {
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
    }
}
