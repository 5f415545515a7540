/*
 * Holds one push payload as a nested object graph, MGNotifyData to Result to Data, whose getters
 * never return null: on first read each getter creates the missing nested object or swaps a null
 * string for "" and stores it back in the field. The int constants classify notifications, and
 * Data.pushType starts at -1, the same value as INVALID_TYPE.
 */
package com.bellano.notification.data;

import java.io.Serializable;

public class MGNotifyData extends MGBaseData implements Serializable {
    public static final int INVALID_TYPE = -1;
    public static final int OPERATIONS_TYPE = 0;
    public static final int SYSTEM_TYPE = 1;
    public static final int IM_TYPE = 2;
    public static final int BUOY_TYPE = 3;

    private Result result;

    public MGNotifyData() {
    }

    /**
     * Creates an empty Result on the first call and keeps it, so getResult().getData().getTitle()
     * can be chained without null checks; reading therefore changes the object.
     */
    public Result getResult() {
        if (result == null) {
            result = new Result();
        }
        return result;
    }

    public static class Result implements Serializable {
        private Data data;

        public Result() {
        }

        public Data getData() {
            if (null == data) {
                data = new Data();
            }
            return data;
        }
    }

    public static class Data implements Serializable {
        private String title;
        private String content;
        private String pic;
        private String uri;
        private String pushid;
        private String show;
        private String imageUrl;
        /**
         * Starts at -1, equal to INVALID_TYPE, so a payload that never sets a push type reads as
         * invalid.
         */
        private int pushType = -1;

        @Override
        public String toString() {
            return "Data{" +
                    "title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    ", uri='" + uri + '\'' +
                    ", pushid='" + pushid + '\'' +
                    ", pushType=" + pushType +
                    ", pic='" + pic + '\'' +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", show='" + show + '\'' +
                    '}';
        }

        public String getTitle() {
            // The "" is written back into the field, so later reads and toString see the empty
            // string rather than null.
            if (title == null) {
                title = "";
            }
            return title;
        }

        public String getContent() {
            if (content == null) {
                content = "";
            }
            return content;
        }

        public String getUri() {
            if (uri == null) {
                uri = "";
            }
            return uri;
        }

        public String getPushid() {
            if (pushid == null) {
                pushid = "";
            }
            return pushid;
        }

        public int getPushType() {
            return pushType;
        }

        public String getPic() {
            if (pic == null) {
                pic = "";
            }
            return pic;
        }

        public String getImageUrl() {
            if (imageUrl == null) {
                imageUrl = "";
            }
            return imageUrl;
        }

        public String getShow() {
            if (show == null) {
                show = "";
            }
            return show;
        }
    }
}
