/*
 * Holds one shared instance that records the current build environment (test, pre or online) and
 * an optional substring filter. setEnvType stores the value that the isEnv checks compare against.
 */
package com.ixronex.utils;

import android.text.TextUtils;

public class PackageEnvUtil {
    public static final int ENV_TEST = 0;
    public static final int ENV_PRE = 1;
    public static final int ENV_ONLINE = 2;

    private static PackageEnvUtil instance;
    private String filter;
    /**
     * Stays ENV_ONLINE until setEnvType is called. A value outside 0 to 2 makes all three isEnv
     * checks false.
     */
    private int envType = ENV_ONLINE;

    private PackageEnvUtil() {

    }

    public static PackageEnvUtil getInstance() {
        if (instance == null) {
            instance = new PackageEnvUtil();
        }
        return instance;
    }

    @Deprecated
    public void setFilter(String filter) {
        this.filter = filter;
    }

    @Deprecated
    public boolean matchesFilter(String input) {
        // True only when debug is off, both strings are non-empty and input contains filter. For
        // example, input "abc" with filter "b" gives true.
        return !MGDebug.debugEnabled && !TextUtils.isEmpty(input) && !TextUtils.isEmpty(filter) && input.contains(filter);
    }

    @Deprecated
    public boolean excludesFilter(String input) {
        return !MGDebug.debugEnabled && !TextUtils.isEmpty(input) && !TextUtils.isEmpty(filter) && !input.contains(filter);
    }

    public void setEnvType(int envType) {
        this.envType = envType;
    }

    public boolean isEnvTest() {
        return envType == ENV_TEST;
    }

    public boolean isEnvPre() {
        return envType == ENV_PRE;
    }

    public boolean isEnvOnline() {
        return envType == ENV_ONLINE;
    }
}
