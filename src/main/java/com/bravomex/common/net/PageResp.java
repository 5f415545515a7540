/*
 * Response wrapper whose data field holds one page. PageData carries the end flag and the
 * next-page mark that PageRequest sends back under key_next; isEmptyData is false here, and
 * subclasses override it to report empty pages.
 */
package com.bravomex.common.net;

import com.bellano.model.MGBaseData;

public class PageResp<T extends PageResp.PageData> extends MGBaseData {

    public static class PageData {
        public String mpage;
        public boolean end;

        public boolean isFirstPage;

        public PageData() {
        }

        public boolean isFirstPage() {
            return isFirstPage;
        }

        public boolean isEmptyData() {
            return false;
        }

        public boolean isEnd() {
            return end;
        }

        public String getNextPageMark() {
            return mpage;
        }
    }

    public T data;
}
