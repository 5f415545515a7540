/*
 * Pairs a data object with an int type taken from the constants below; apart from those constants
 * it adds nothing to WrapData.
 */
package com.bravomex.common.data;

/**---------------------------------------
 * 带类型的通用数据封装
 *----------------------------------------*/
public class CommonWarpData<T> extends WrapData<T>{
    /**
     * Type values 0 to 13, passed as the constructor's second argument.
     */
    public static final int TYPE_SEARCH_TITLE = 0;
    public static final int TYPE_SEARCH_HOT_QUESTION = 1;
    public static final int TYPE_SEARCH_HOT_ANSWER = 2;
    public static final int TYPE_SEARCH_USER_ITEM = 3;
    public static final int TYPE_SEARCH_QUESTION_ITEM = 4;
    public static final int TYPE_SEARCH_MORE_ITEM = 5;
    public static final int TYPE_SEARCH_EMPTY = 6;
    public static final int TYPE_SEARCH_MORE_ANSWER = 7;
    public static final int TYPE_SEARCH_MORE_QUESTION = 8;
    public static final int TYPE_TAG_SEARCH_TITLE = 9;
    public static final int TYPE_TAG_SEARCH_DATA = 10;
    public static final int TYPE_TAG_SEARCH_RESULT = 11;
    public static final int TYPE_TAG_AGGREGATE = 12;
    public static final int TYPE_SEARCH_EXPERIENCE = 13;

    public CommonWarpData(T data, int type) {
        // Passes the data and type unchanged to WrapData, which stores them.
        super(data, type);
    }
}
