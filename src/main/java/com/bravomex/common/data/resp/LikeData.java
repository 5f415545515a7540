/*
 * Response type whose ResultData payload carries the likeId string of a LikeResult.
 */
package com.bravomex.common.data.resp;

import com.brivazo.gdapi.ResultData;

public class LikeData extends ResultData<LikeData.LikeResult> {

    public static class LikeResult {

        public String likeId;
    }
}
