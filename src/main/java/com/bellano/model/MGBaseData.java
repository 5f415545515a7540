package com.bellano.model;

/**
 * Envelope of every answer: {"status":{"code":1001,"msg":"..."}, ...}. Code 1001 means success.
 */
public class MGBaseData {
    public static final int CODE_SUCCESS = 1001;

    public Status status;
    // Points popups that any answer may carry (shown by the app's IntegralPopUtils).
    public IntegralPopListModel diamond;

    public static class Status {
        public int code;
        public String msg;
    }

    public int getStateCode() {
        return status == null ? 0 : status.code;
    }

    public String getMsg() {
        return status == null ? null : status.msg;
    }
}
