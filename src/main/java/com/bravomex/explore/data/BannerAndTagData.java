/*
 * Result wrapper whose payload holds banner images and hot tags together.
 */
package com.bravomex.explore.data;

import com.brivazo.gdapi.ResultData;

public class BannerAndTagData extends ResultData<BannerAndTagModel> {
}
