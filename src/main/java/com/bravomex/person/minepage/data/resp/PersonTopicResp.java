/*
 * Paged topic response whose page payload is a list of TypeEntityModel entries.
 */
package com.bravomex.person.minepage.data.resp;

import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.common.data.TypeEntityModel;
import com.bravomex.common.net.PageResp;

import java.util.ArrayList;

public class PersonTopicResp extends PageResp<PersonTopicResp.PersonTopicListModel> {

    public static class PersonTopicListModel extends PageData {

        public ArrayList<TypeEntityModel> list;

        /**
         * A null list counts as empty, the same as a list with no elements.
         */
        @Override
        public boolean isEmptyData() {
            return ArrayUtils.isNullOrEmpty(list);
        }
    }
}
