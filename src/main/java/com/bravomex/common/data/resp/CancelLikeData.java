/*
 * Response type whose ResultData payload is a CancelLikeResult holding a boolean result and an int
 * score.
 */
package com.bravomex.common.data.resp;

import com.brivazo.gdapi.ResultData;

public class CancelLikeData extends ResultData<CancelLikeData.CancelLikeResult> {

    public static final class CancelLikeResult {

        public boolean result;
        public int score;
    }
}
