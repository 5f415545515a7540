/*
 * Response type for the brand update; its result has no fields.
 */
package com.bravomex.login.register.data;

import com.brivazo.gdapi.ResultData;

public class UpdateBrandData extends ResultData<UpdateBrandData.UpdateBrandResult> {
	public static class UpdateBrandResult {
	}
}
