package com.brivazo.mwpsdk.util;

public class StringUtils {

    /**
     * <p>Checks if a String is empty ("") or null.</p>
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 字符串非空判断
     *
     * @param str
     * @return
     */
    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * <p>Checks if a String is whitespace, empty ("") or null.</p>
     *
     * @param str the String to check, may be null
     * @return <code>true</code> if the String is null, empty or whitespace
     */
    public static boolean isBlank(String str) {
        int strLen;
        if (str == null || (strLen = str.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if ((Character.isWhitespace(str.charAt(i)) == false)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Joins the trimmed parts with "$", e.g. (" a ", "b") gives "a$b". Returns null if either part
     * is blank.
     */
    public static String concatStr(String str1, String str2) {
        if (StringUtils.isBlank(str1) || StringUtils.isBlank(str2)) return null;
        StringBuilder sb = new StringBuilder();
        sb.append(str1.trim());
        sb.append("$");
        sb.append(str2.trim());
        return sb.toString();
    }


    /**
     * Same as concatStr, then lowercased, e.g. ("Foo", "Bar") gives "foo$bar".
     */
    public static String concatStr2LowerCase(String str1, String str2) {
        if (StringUtils.isBlank(str1) || StringUtils.isBlank(str2)) return null;
        StringBuilder sb = new StringBuilder();
        sb.append(str1.trim());
        sb.append("$");
        sb.append(str2.trim());
        return sb.toString().toLowerCase();
    }

    /**
     * Blank entries are skipped rather than leaving empty segments, e.g. ("A", "B", " ", "c")
     * gives "a$b$c". A null array returns null, while an empty one gives just the trimmed,
     * lowercased first part.
     */
    public static String concatStr2LowerCase(String str1, String... strs) {
        if (StringUtils.isBlank(str1) || strs == null) return null;
        StringBuilder sb = new StringBuilder();
        sb.append(str1.trim());
        if (strs.length > 0) {
            for (String s : strs) {
                if (StringUtils.isNotBlank(s)) {
                    sb.append("$");
                    sb.append(s.trim());

                }
            }
        }

        return sb.toString().toLowerCase();
    }

    /**
     * this method will handle null delimiters by returning the whole source string.<br/>
     * otherwise, it works just as String.split.
     *
     * @param source
     * @param delimiter
     * @return
     */
    public static String[] splitString(String source, String delimiter) {
        if (source == null) return null;
        // Whitespace-only delimiters count as missing too, so the source is returned whole in that
        // case.
        if (isBlank(delimiter)) return new String[]{source};
        // The delimiter is a regular expression, so characters such as "." or "|" must be escaped.
        // Trailing empty strings are dropped, as String.split does.
        return source.split(delimiter);
    }
}
