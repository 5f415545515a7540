package com.brivazo.houstonsdk;

/**
 * A remote config key: a dotted path whose first part is its group ("hotfix_config.data").
 */
public final class HoustonKey {
    public static final HoustonKey HUSTON_EMPTY_KEY = new HoustonKey("");

    private final String mKeyPath;

    private HoustonKey(String keyPath) {
        mKeyPath = keyPath;
    }

    public static HoustonKey convert(String keyPath) {
        return keyPath == null || keyPath.length() == 0 ? HUSTON_EMPTY_KEY : new HoustonKey(keyPath);
    }

    public String keyPath() {
        return mKeyPath;
    }

    /** The key of the group this key belongs to (the group itself for a group key). */
    public HoustonKey groupKey() {
        int dot = mKeyPath.indexOf('.');
        return dot < 0 ? this : new HoustonKey(mKeyPath.substring(0, dot));
    }

    /** The path of the value inside its group, "" for a group key. */
    String valuePath() {
        int dot = mKeyPath.indexOf('.');
        return dot < 0 ? "" : mKeyPath.substring(dot + 1);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HoustonKey && mKeyPath.equals(((HoustonKey) o).mKeyPath);
    }

    @Override
    public int hashCode() {
        return mKeyPath.hashCode();
    }

    @Override
    public String toString() {
        return mKeyPath;
    }
}
