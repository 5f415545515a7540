/*
 * Groups the constants used to monitor pushes: integer event ids, the map keys under which
 * PushMonitorManager puts failure details and push metadata into event payloads, and numbered
 * failure points. Each class nested in EXCEPTION_VALUE holds a single INDEX, which callers pass as
 * the index argument of the error monitor methods so that the failing step shows up as a number in
 * the payload.
 */
package com.bellano.notification.monitor;

public class MonitorContants {

    public static class GeTuiEventId {
        public static final int PUSH_RECEIVE_ID = 90888;//个推
        public static final int PUSH_SHOW_RATE_ID = 90999;
        public static final int PUSH_RETURN_VISIT_ID = 90777;
    }

    public static class Error {

        /**
         * All three keys are filled only by sendGTPushErrorMonitor: FAILURE_POSITION gets an
         * EXCEPTION_VALUE INDEX, FAILURE_DATA gets the raw input that failed, and
         * EXCEPTION_MESSAGE gets the exception text.
         */
        public final static String FAILURE_POSITION = "fail_node_index";
        public final static String FAILURE_DATA = "fail_node_data";
        public final static String EXCEPTION_MESSAGE = "fail_node_reason";

    }

    public static class PushCore {
        /**
         * Holds the type argument of handlePushGTMonitorBaseData, which is 1 in every call shown.
         */
        public final static String PUSH_CHANNEL = "push_from_type";
        public final static String PUSH_APPID = "push_appid";
        public final static String PUSH_TASKID = "push_taskid";
        public final static String PUSH_MESSAGEID = "push_messageid";
        public final static String PUSH_PKG = "push_pkg";
        public final static String PUSH_CID = "push_cid";
        /**
         * Unlike the task, message, package, cid and uri keys, PUSH_TYPE and PUSH_SCREEN_TYPE are
         * put into the payload even when they hold -1 or "".
         */
        public final static String PUSH_TYPE = "push_type";

        public final static String PUSH_SCREEN_TYPE = "push_screentype";


        /**
         * The map carries the uri under the string "push_url"; the monitor methods that take a uri
         * argument overwrite it.
         */
        public final static String PUSH_URI = "push_url";

        /**
         * PUSH_CONTENT and PUSH_TITLE are filled only by sendPushArrivedMidMonitor, and
         * PUSH_CLIENT_TIME, in milliseconds, only when a stored BasePushData is found.
         */
        public final static String PUSH_CONTENT = "push_content";
        public final static String PUSH_TITLE = "push_title";
        public final static String PUSH_CLIENT_TIME = "push_client_recv_time";
    }

    /**
     * The INDEX values are distinct and run from 1 to 31 with 22, 25 and 27 to 29 unassigned, so a
     * new failure point should take a number not listed here so that reports stay unambiguous.
     */
    public static class EXCEPTION_VALUE {
        public static class GT_TRANSMIT_MESSGAE_IS_NULL {
            public final static int INDEX = 1;
        }

        public static class URI_UMP_PARSE_EX {
            public final static int INDEX = 2;
        }

        public static class JSON_SYNTAX_EX {
            public final static int INDEX = 3;
        }

        public static class URI_PARSE_EX {
            public final static int INDEX = 4;
        }

        public static class SCREEN_TYPE_EX {
            public final static int INDEX = 5;
        }

        public static class PAYLOAD_NULL_EX {
            public final static int INDEX = 6;
        }

        public static class HANDLE_PUSH_UNCATCH_EX {
            public final static int INDEX = 7;
        }

        public static class CHECK_DATA_STATUS_EX {
            public final static int INDEX = 8;
        }

        public static class PUSH_TYPE_INVALID_EX {
            public final static int INDEX = 9;
        }

        public static class PUSHID_PARSE_LONG_EX {
            public final static int INDEX = 10;
        }


        public static class NEW_PUSH_ID_VALID_EX {
            public final static int INDEX = 11;
        }

        public static class PUSH_TITLE_CONTENT_IS_NULL {
            public final static int INDEX = 12;
        }

        public static class PIC_IMAGEURL_DECODE_EX {
            public final static int INDEX = 13;
        }

        public static class PIC_IMAGEURL_SLIPE_DECODE_EX {
            public final static int INDEX = 14;
        }

        public static class IMAGEURL_MALFORM_URL_EX {
            public final static int INDEX = 15;
        }

        public static class PIC_MALFORM_URL_EX {
            public final static int INDEX = 16;
        }

        public static class LOAD_BIG_CONTENT_IMAGE_EX {
            public final static int INDEX = 17;
        }

        public static class SHOW_NOTIFICATION_CATCH_EX {
            public final static int INDEX = 18;
        }

        public static class SHOW_NOTIFICATION_UNCATCH_EX {
            public final static int INDEX = 19;
        }


        public static class RECV_PUSH_UNCATCH_EX {
            public final static int INDEX = 20;
        }

        public static class MAIN_APP_FLOAT_ICON {
            public final static int INDEX = 21;
        }

        public static class LOAD_BIG_PROCESS_UNCATCH_EX {
            public final static int INDEX = 23;
        }

        public static class SCREEN_JSON_SYNTAX_EX {
            public final static int INDEX = 24;
        }

        public static class SHOW_NOTIFICATION_PERMISSION_EX {
            public final static int INDEX = 26;
        }

        public static class FEEDBACK_EX {
            public final static int INDEX = 30;
        }

        public static class SHOW_NOTIFICATION_MAINTHREAD_CATCH_EX {
            public final static int INDEX = 31;
        }
    }
}
