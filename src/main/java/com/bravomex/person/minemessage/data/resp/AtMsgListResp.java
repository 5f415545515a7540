/*
 * Wraps a paged response of mention notices; the page data holds the notice list and an index
 * string used as the mark for the next page, and reports empty when that list is null or empty.
 */
package com.bravomex.person.minemessage.data.resp;

import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.common.net.PageResp;
import com.bravomex.person.minemessage.data.model.AtMsgModel;

import java.util.ArrayList;
import java.util.Iterator;

@Deprecated
public class AtMsgListResp extends PageResp<AtMsgListResp.AtMsgListModel> {
    public static class AtMsgListModel extends PageData {
        public ArrayList<AtMsgModel> userNoticeList;
        public String index;

        @Override
        public String getNextPageMark() {
            return index;
        }

        /**
         * Walks this page's userNoticeList, appends each item not yet in list and removes from
         * this page any item list already contains, matching by equals. When list is null a fresh
         * local list is used, so only repeats within this page are removed.
         */
        @Deprecated
        public void dupRemoveModel(ArrayList<AtMsgModel> list) {
            if (list == null) {
                list = new ArrayList<>();
            }

            if (!ArrayUtils.isNullOrEmpty(userNoticeList)) {
                Iterator<AtMsgModel> iterator = userNoticeList.iterator();
                while (iterator.hasNext()) {
                    AtMsgModel item = iterator.next();
                    if (!list.contains(item)) {
                        list.add(item);
                    } else {
                        iterator.remove();
                    }
                }
            }
        }

        @Override
        public boolean isEmptyData() {
            return ArrayUtils.isNullOrEmpty(userNoticeList);
        }
    }
}
