/*
 * Wraps a paged response of comment notices whose page data carries the notice list, an index
 * string used as the next-page mark, and an isEnd flag returned as the end of paging; empty means
 * a null or empty list.
 */
package com.bravomex.person.minemessage.data.resp;

import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.common.net.PageResp;
import com.bravomex.person.minemessage.data.model.CommMsgModel;

import java.util.ArrayList;

@Deprecated
public class CommMsgListResp extends PageResp<CommMsgListResp.CommMsgListModel> {
    public static class CommMsgListModel extends PageData {
        public ArrayList<CommMsgModel> userNoticeListVo;
        public String index;
        public boolean isEnd;

        @Override
        public boolean isEnd() {
            return isEnd;
        }

        @Override
        public String getNextPageMark() {
            return index;
        }

        @Override
        public boolean isEmptyData() {
            return ArrayUtils.isNullOrEmpty(userNoticeListVo);
        }
    }
}
