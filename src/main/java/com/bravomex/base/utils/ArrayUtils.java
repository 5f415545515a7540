/*
 * Null-safe emptiness check for any collection: null and empty both count as empty.
 */
package com.bravomex.base.utils;

import java.util.Collection;

public class ArrayUtils {

    public static boolean isNullOrEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
