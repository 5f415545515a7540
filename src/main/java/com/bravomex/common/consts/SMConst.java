package com.bravomex.common.consts;

public class SMConst {
    /**
     * Debug switch: web pages show that they are a plain WebView and toast their url. Off in
     * normal use.
     */
    public static boolean enableFlagOne = false;
}
