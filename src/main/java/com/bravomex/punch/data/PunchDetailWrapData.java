/*
 * Pairs a payload with an integer type through WrapData. PunchDetailListAdapter picks each row's
 * type from the payload class, not from this integer.
 */
package com.bravomex.punch.data;

import com.bravomex.common.data.WrapData;

@SuppressWarnings("unused")
public class PunchDetailWrapData<T> extends WrapData<T> {
    public static final int TYPE_HEAD = 1;
    public static final int TYPE_DIVIDER = 2;
    public static final int TYPE_ITEM = 3;

    public PunchDetailWrapData(T data, int type) {
        super(data, type);
    }
}
