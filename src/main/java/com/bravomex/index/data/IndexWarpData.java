/*
 * Wraps one home-feed payload with a row type and an optional hotId, and bases identity on the
 * hotId alone.
 */
package com.bravomex.index.data;

import com.bravomex.common.data.WrapData;

public class IndexWarpData<T> extends WrapData<T> {
    /**
     * Row types that IndexAdapter switches on. DataHelper.wrapData never produces
     * TYPE_SYSTEM_LIVE, and IndexAdapter shows that type as a placeholder.
     */
    public static final int TYPE_SUPERIOR_MASTER = 1;
    public static final int TYPE_NORMAL_FEED = 2;
    public static final int TYPE_SYSTEM_TOPIC = 3;
    public static final int TYPE_SYSTEM_DAILY = 4;
    public static final int TYPE_SYSTEM_LIVE = 5;
    public static final int TYPE_SYSTEM_RANK = 6;
    public String hotId;

    public IndexWarpData(T data, int type) {
        super(data, type);
    }

    @Override
    public int hashCode() {
        // Identity ignores data and type: two wrappers with the same hotId, or both with a null
        // hotId, are equal and share a hash. This is the rule that DataHelper.filterData and
        // IndexAdapter.removeItems rely on.
        return hotId == null ? 0 : hotId.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        IndexWarpData<?> other = (IndexWarpData<?>) obj;
        if (hotId == null) {
            if (other.hotId != null) {
                return false;
            }
        } else if (!hotId.equals(other.hotId)) {
            return false;
        }
        return true;
    }
}
