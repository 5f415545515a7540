/*
 * Payload of a "more" row: the keyword to search again, label text, and a MORE_* type.
 */
package com.bravomex.search.data;

public class SearchMoreData {
    public static final int MORE_USER = 0;
    public static final int MORE_ANSWER = 1;
    public static final int MORE_QUESTION = 2;

    public String keyword;
    public String content;

    public int type;
}
