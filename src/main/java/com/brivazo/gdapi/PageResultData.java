/*
 * Wraps a paged list payload in a result. PageList holds the next-page mark (index), the previous
 * mark, the end flag and the total. The accessors here read from the payload when one is present
 * and fall back to defaults when data is null.
 */
package com.brivazo.gdapi;

public abstract class PageResultData<T extends PageResultData.PageList> extends ResultData<T> {
    private boolean isFirstPage;

    public boolean isFirstPage() {
        // The first-page flag is kept in two places; the payload's copy wins whenever data is set.
        return getData() != null ? getData().isFirstPage() : isFirstPage;
    }

    /**
     * Writes both copies; if data is replaced later, isFirstPage reads the new payload's flag
     * instead of this field.
     */
    public void setFirstPage(boolean firstPage) {
        if(getData() != null) {
            getData().setFirstPage(firstPage);
        }
        isFirstPage = firstPage;
    }

    /**
     * Missing data counts as the end, so a pager stops instead of asking for another page.
     */
    public boolean isEnd() { return getData() == null || getData().end; }
    public String getNextPageMark() { return getData() == null ? null : getData().getMpage(); }
    public String getPrePageMark() { return getData() == null ? null : getData().getPrePage(); }

    public abstract static class PageList {
        String index;
        String prepage;
        /**
         * Defaults to true, so a payload that never sets end reads as the last page.
         */
        boolean end = true;
        int total;

        private boolean isFirstPage;

        public abstract boolean isEmptyData();
        public String getMpage() { return index; }
        public boolean isEnd() { return end; }
        public void setMpage(String mpage) {this.index = mpage; }
        public void setEnd(boolean end) { this.end = end; }
        public boolean isFirstPage() { return isFirstPage; }
        public void setFirstPage(boolean firstPage) { isFirstPage = firstPage; }
        public int getTotal() {
            return total;
        }
        public void setTotal(int total) {
            this.total = total;
        }
        public String getPrePage() { return prepage;}
    }
}
