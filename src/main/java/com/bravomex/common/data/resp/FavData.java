/*
 * Response type whose ResultData payload carries the favoritesId string of a FavResult.
 */
package com.bravomex.common.data.resp;

import com.brivazo.gdapi.ResultData;

public class FavData extends ResultData<FavData.FavResult> {

    public static class FavResult {

        public String favoritesId;
    }
}
