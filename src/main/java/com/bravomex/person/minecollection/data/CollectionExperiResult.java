/*
 * Page payload of collected experience entries, where emptiness is judged from list alone.
 */
package com.bravomex.person.minecollection.data;

import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.common.data.ExperienceModel;
import com.bravomex.common.net.PageResp;

import java.util.List;

public class CollectionExperiResult extends PageResp.PageData {
    public List<ExperienceModel> list;

    /**
     * Delegates to ArrayUtils.isNullOrEmpty on list and ignores any other state.
     */
    @Override
    public boolean isEmptyData() {
        return ArrayUtils.isNullOrEmpty(list);
    }
}
