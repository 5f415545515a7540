/*
 * Binds the generic ResultData reply wrapper to the deprecated ThirdLoginData payload.
 */
package com.bravomex.login.login.resp;

import com.brivazo.gdapi.ResultData;

public class ThirdLoginResp extends ResultData<ThirdLoginData> {
}
