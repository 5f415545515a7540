/*
 * Binds the generic ResultData reply wrapper to the LoginData payload.
 */
package com.bravomex.login.login.resp;

import com.brivazo.gdapi.ResultData;

public class LoginResp extends ResultData<LoginData> {
}
