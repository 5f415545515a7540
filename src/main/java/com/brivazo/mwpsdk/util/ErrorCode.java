package com.brivazo.mwpsdk.util;

/**
 * The ret codes of an answer: the gateway's own and those the SDK sets when a call fails on its side.
 */
public final class ErrorCode {
    public static final String SUCCESS = "SUCCESS";
    public static final String FAIL_SYS_NEED_HTTPS = "FAIL_SYS_NEED_HTTPS";
    public static final String FAIL_SYS_SESSION_EXPIRED = "FAIL_SYS_SESSION_EXPIRED";
    public static final String FAIL_SYS_ILLEGAL_SIGN = "FAIL_SYS_ILLEGAL_SIGN";

    public static final String FAIL_SDK_TIMEOUT_ERROR = "FAIL_SDK_TIMEOUT_ERROR";
    public static final String FAIL_SDK_NETWORK_ERROR = "FAIL_SDK_NETWORK_ERROR";
    public static final String FAIL_SDK_JSON_PARSE_ERROR = "FAIL_SDK_JSON_PARSE_ERROR";
    public static final String FAIL_SDK_GENERATE_SIGN_ERROR = "FAIL_SDK_GENERATE_SIGN_ERROR";
    public static final String FAIL_SDK_BUILD_REQUEST_ERROR = "FAIL_SDK_BUILD_REQUEST_ERROR";

    private ErrorCode() {
    }

    public static boolean isNeedHttps(String ret) {
        return FAIL_SYS_NEED_HTTPS.equals(ret);
    }
}
