/*
 * Header row data for the tag search list, where type picks the history or hot heading and isDark
 * the icon variant.
 */
package com.bravomex.tag.data;

public class TagSearchTitleData {
    public static final int TITLE_HISTORY = 0;
    public static final int TITLE_HOT = 1;
    public int type;
    public String name;
    public boolean isDark = false;
    public TagSearchTitleData(int type, boolean dark) {
        this.type = type;
        isDark = dark;
    }
}
