/*
 * Page payload of answer results plus two egg fields; it counts as empty when the answer list is
 * null or empty, whatever the egg fields hold.
 */
package com.bravomex.search.data;

import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.common.data.AnswerModel;
import com.bravomex.common.net.PageResp;

import java.util.List;

public class SearchAnswerModel extends PageResp.PageData{
    public int eggSwitch;
    public String eggImage;
    public List<AnswerModel> list;

    @Override
    public boolean isEmptyData() {
        return ArrayUtils.isNullOrEmpty(list);
    }

}
