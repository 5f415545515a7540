/*
 * One tab-bar configuration: an index key compared with the shown index, plus normal and selected
 * image URLs for four tabs.
 */
package com.bravomex.main.tab.data;

public class TabConfigInfo {
    public String index;

    public String home;
    public String homeSelected;
    public String explore;
    public String exploreSelected;
    public String message;
    public String messageSelected;
    public String me;
    public String meSelected;

}
