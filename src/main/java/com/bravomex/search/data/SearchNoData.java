/*
 * Payload of an empty-state row: keyword, message text and a flag for extra clickable text.
 */
package com.bravomex.search.data;

public class SearchNoData {

    public String keyword;

    public boolean isShowMyQuestion;

    public String content;
}
