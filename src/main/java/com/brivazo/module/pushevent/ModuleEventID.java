/*
 * Holds string event IDs for push-related events in two nested constant holders, AndroidPushSdk
 * and Common.
 */
package com.brivazo.module.pushevent;

public class ModuleEventID {
    /**
     * These IDs share the prefix 025080 with a three-digit suffix from 002 to 016, then 020;
     * suffixes 017 to 019 are not assigned here.
     */
    public static class AndroidPushSdk {
        public static final String PUSH_ARRIVED_MESSAGE = "025080002";
        public static final String PUSH_REAL_VALID_MESSAGE = "025080003";
        public static final String PUSH_BAN_NOTIFY_PERMISSION = "025080004";
        public static final String PUSH_SHOW_BEFORE = "025080005";
        public static final String PUSH_SHOW_AFTER = "025080006";
        public static final String PUSH_MESSAGE_FEEDBACK_CLICK = "025080007";
        public static final String PUSH_DISTURB_SHIEDLD_MESSAGE = "025080008";
        public static final String PUSH_DISTURB_SHIELED_MESSAGE_RESTORE = "025080009";
        public static final String PUSH_MAIN_APP_SUSPENSION_ICON = "025080010";
        public static final String PUSH_BIGIMAGE_DOWNLOAD = "025080011";
        public static final String PUSH_BIGIMAGE_DOWNLOAD_SUCCESS = "025080012";
        public static final String PUSH_BIGIMAGE_DOWNLOAD_FAILURE = "025080013";
        public static final String PUSH_BIGIMAGE_SHOW_SUCCESS = "025080014";
        public static final String PUSH_BIGIMAGE_SHOW_FAILURE = "025080015";
        public static final String PUSH_IM_MESSAGE_FORE_NOT_SHOW = "025080016";
        public static final String PUSH_EXCEPTION_CENTER = "025080020";
    }

    /**
     * Common holds 025080001, the first ID of the series above, plus a separate 025000 series
     * numbered 001 to 003.
     */
    public static class Common {
        public static final String PUSH_RECEIVE_MESSAGE = "025080001";
        public static final String PUSH_FEEDBACK = "025000001";
        public static final String PUSH_FEEDBACK_HIDE = "025000002";
        public static final String PUSH_Status = "025000003";

    }
}
