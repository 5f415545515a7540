/*
 * Response type holding the head image of an uploaded avatar.
 */
package com.bravomex.login.register.data;

import com.brivazo.gdapi.ResultData;

public class UploadImgData extends ResultData<UploadImgData.UpLoadImgResult> {
	public static class UpLoadImgResult {
		public String headImage;
	}
}
