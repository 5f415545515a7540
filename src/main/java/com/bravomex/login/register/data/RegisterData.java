/*
 * Registration response carrying the user id, sign, nickname and head image that loginWithResult
 * stores.
 */
package com.bravomex.login.register.data;

import com.brivazo.gdapi.ResultData;

public class RegisterData extends ResultData<RegisterData.RegisterResult> {
	public static class RegisterResult {
		public String sign;
		public String nickName;
		public String headImage;
		public String uid;
	}
}
