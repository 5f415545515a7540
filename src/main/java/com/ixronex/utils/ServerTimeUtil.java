/*
 * Keeps one offset in seconds between the server and local clocks and applies it in milliseconds.
 * With a diff of 5, getServerTime adds 5000 ms and toLocalTime subtracts it again.
 */
package com.ixronex.utils;

public class ServerTimeUtil {
    private static long diffSeconds = 0;

    public static void setDiff(long diffSeconds) {
        ServerTimeUtil.diffSeconds = diffSeconds;
    }

    /**
     * @return 服务器时间(毫秒)
     */
    public static long getServerTime() {
        return System.currentTimeMillis() + diffSeconds * 1000;
    }

    /**
     * 传入服务器时间
     *
     * @return 本地时间
     */
    public static long toLocalTime(long serverTime) {
        return serverTime - diffSeconds * 1000;
    }


}
