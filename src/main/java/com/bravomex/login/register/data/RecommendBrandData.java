/*
 * Response type for the recommended brand query: a list of brands, each with an image, a name and
 * a position.
 */
package com.bravomex.login.register.data;

import com.brivazo.gdapi.ResultData;

import java.util.List;

public class RecommendBrandData extends ResultData<RecommendBrandData.RecommendBrandResult> {
	public static class RecommendBrandResult {
		public List<BrandInfo> brandList;
	}

	public static class BrandInfo {
		public String brandImg;
		public String brandName;
		public int position;
	}
}
