/*
 * Response type for the description update; its result carries no fields.
 */
package com.bravomex.login.register.data;

import com.brivazo.gdapi.ResultData;

public class IntroduceData extends ResultData<IntroduceData.IntroduceResult> {
	public static class IntroduceResult {}
}
