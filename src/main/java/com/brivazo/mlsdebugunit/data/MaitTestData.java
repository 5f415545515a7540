/*
 * Holds a test payload: one Result with a test id, a start time and a list of item records, each
 * item a set of string fields plus two check flags. getResult creates an empty Result on first
 * access, so it never returns null.
 */
package com.brivazo.mlsdebugunit.data;

import com.bellano.model.MGBaseData;

import java.util.ArrayList;
import java.util.List;

public class MaitTestData extends MGBaseData {
    private Result result = null;

    public static class MaitTestItemData {
        public String marketId;
        public String title = "";
        /**
         * Defaults to "1", unlike the other string fields, which start empty. startTime has no
         * initializer and stays null until set.
         */
        public String sort = "1";
        public String need_login = "";
        public String link = "";
        public String image = "";
        public String endTime = "";
        public String startTime;
        public String newOnly = "";

        /**
         * Both flags start false and are separate from the item's data fields.
         */
        public boolean isLinkChecked = false;
        public boolean isImgChecked = false;
    }
    public static class Result {
        public String testId = "";
        public long startTime = 0;
        public List<MaitTestItemData> list = new ArrayList<MaitTestItemData>();
    }

    public Result getResult() {
        if (result == null) {
            result = new Result();
        }
        return result;
    }
}
