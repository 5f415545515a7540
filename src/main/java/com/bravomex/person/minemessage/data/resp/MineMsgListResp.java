/*
 * Wraps a paged response of MineMsgModel notices; its page data counts as empty when the list is
 * null or has no items.
 */
package com.bravomex.person.minemessage.data.resp;

import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.common.net.PageResp;
import com.bravomex.person.minemessage.data.model.MineMsgModel;

import java.util.ArrayList;

public class MineMsgListResp extends PageResp<MineMsgListResp.MineMsgListModel> {

    public static class MineMsgListModel extends PageData {
        public ArrayList<MineMsgModel> list;

        @Override
        public boolean isEmptyData() {
            return ArrayUtils.isNullOrEmpty(list);
        }
    }
}
