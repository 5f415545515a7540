/*
 * Response type for a request whose result is an IndexBannerModel.
 */
package com.bravomex.index.data;

import com.brivazo.gdapi.ResultData;
import com.bravomex.index.data.model.IndexBannerModel;

public class IndexBannerData extends ResultData<IndexBannerModel> {
}
