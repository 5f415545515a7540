/*
 * Response type whose ResultData payload is a CancelFavResult carrying one boolean result flag.
 */
package com.bravomex.common.data.resp;

import com.brivazo.gdapi.ResultData;

public class CancelFavData extends ResultData<CancelFavData.CancelFavResult> {

    public static final class CancelFavResult {
        public boolean result;
    }
}
