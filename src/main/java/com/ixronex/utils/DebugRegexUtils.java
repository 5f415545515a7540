/*
 * Pulls fields out of one tab-separated log line with regular expressions: a time of day, a
 * one-letter type, scheme-prefixed URLs, quoted "ptp" key/value pairs, and the sixth column. When
 * nothing matches, each method returns either the text "null" or an empty string.
 */
package com.ixronex.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class DebugRegexUtils {

    /**
     * The first run of ten digits is read as epoch seconds, and "000" is appended to make
     * milliseconds, so 1700000000 becomes 1700000000000. This is formatted as HH:mm:ss in the
     * default time zone.
     */
    static String formatTimestamp(String line) {
        String timestamp = "null";
        Pattern pattern = Pattern.compile("\\d{10}");
        Matcher matcher = pattern.matcher(line);
        if (matcher.find()) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
            String timestampStr = matcher.group() + "000";
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(Long.parseLong(timestampStr));
            timestamp = format.format(calendar.getTime());
        }
        return timestamp;
    }

    /**
     * Takes the first single lowercase letter that stands alone between two tabs.
     */
    static String getType(String line) {
        String type = "null";
        Pattern pattern = Pattern.compile("\\t([a-z])\\t");
        Matcher matcher = pattern.matcher(line);
        if (matcher.find()) {
            type = matcher.group(1);
        }
        return type;
    }

    /**
     * Each capture runs from the scheme to the last tab that follows it on the line. Each match is
     * followed by a tab and a space in the output.
     */
    static String extractMgjUrls(String line) {
        Pattern pattern = Pattern.compile("\\t(mgj://.*)\\t");
        Matcher matcher = pattern.matcher(line);
        StringBuilder urls = new StringBuilder();
        while (matcher.find()) {
            urls.append(matcher.group(1));
            urls.append("\t ");
        }
        return urls.toString();
    }

    /**
     * The lazy quantifiers take each key starting with ptp together with its quoted value. So
     * {"ptpA":"1","ptpB":"2"} yields both pairs, joined by a newline and a tab.
     */
    static String extractPtpFields(String line) {
        Pattern pattern = Pattern.compile("(\"ptp.*?\":\".*?\")");
        Matcher matcher = pattern.matcher(line);
        StringBuilder ptpFields = new StringBuilder();
        while (matcher.find()) {
            if (ptpFields.length() != 0) {
                ptpFields.append("\n\t");
            }
            ptpFields.append(matcher.group(1));
        }
        return ptpFields.toString();
    }

    /**
     * Returns index 5 only when the line splits into more than six fields. split drops trailing
     * empty fields, so empty columns at the end do not count.
     */
    static String extractSixthColumn(String line) {
        String content = "null";
        if (!TextUtils.isEmpty(line)) {
            String[] values = line.split("\\t");
            if (values.length > 6) {
                content = values[5];
            }
        }
        return content;
    }

}
