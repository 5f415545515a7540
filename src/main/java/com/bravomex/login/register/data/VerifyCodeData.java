/*
 * Response type for the send-code request; its result is empty.
 */
package com.bravomex.login.register.data;

import com.brivazo.gdapi.ResultData;

public class VerifyCodeData extends ResultData<VerifyCodeData.VerifyCodeResult> {
	public static class VerifyCodeResult {}
}
