/*
 * Response type for calls whose ResultData payload is left as a plain Object.
 */
package com.bravomex.common.data.resp;

import com.brivazo.gdapi.ResultData;

public class CommGDResultData extends ResultData<Object> {

}
