/*
 * Response wrapper whose payload, PunchResult, carries a single boolean result flag.
 */
package com.bravomex.punch.data;

import com.brivazo.gdapi.ResultData;

public class PunchData extends ResultData<PunchData.PunchResult> {
    public static final class PunchResult{
        public boolean result;
    }
}
