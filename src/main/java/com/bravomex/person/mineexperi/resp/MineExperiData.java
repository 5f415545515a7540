/*
 * One page of experience items from the list response; the page counts as empty when the list is
 * null or has no entries.
 */
package com.bravomex.person.mineexperi.resp;

import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.common.data.ExperienceModel;
import com.bravomex.common.net.PageResp;

import java.util.ArrayList;

public class MineExperiData extends PageResp.PageData {
    public ArrayList<ExperienceModel> list;

    @Override
    public boolean isEmptyData() {
        return ArrayUtils.isNullOrEmpty(list);
    }
}
