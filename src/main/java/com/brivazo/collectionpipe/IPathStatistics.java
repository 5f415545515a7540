/*
 * Declares a URL path and item-display statistics contract. submit and submitPage take a current
 * URL with a referrer, with submitPage also taking a referrer list. get and erase take a current
 * URL and return a String, and getRefs returns a list. The display methods take an event id and
 * comma-free string payloads, with sendNow overloads, and the send and size methods are keyed by a
 * type string. Page changes reach an OnPageChangeListener set through setOnPageChangeListener.
 */
package com.brivazo.collectionpipe;

import java.util.ArrayList;
import java.util.Map;

public interface IPathStatistics {
    public static final String NAME = "path_statistics";
    public static final String CURRENT_URL = "current_url";
    public static final String REFER_URL = "referUrl";
    public static final String REFER_URLS = "referUrls";
    public static final String TRACK_ID = "trackId";
	public static final String TRACK_CODE = "track_code";
    /**
     * This declares the same type as the neighbouring constants; java.lang.String and String are
     * identical here.
     */
    public static final java.lang.String TRACE_ID = "trace_id";
    /**
     * The ITEMS_SHOW_ names do not always match their values, for example ITEMS_SHOW_CPC holds
     * "cpcs", so code should refer to the constants rather than repeat the literals.
     */
    public static final String ITEMS_SHOW_IIDS = "iids";
    public static final String ITEMS_SHOW_TIDS = "tids";
    public static final String ITEMS_SHOW_STYLEIDS = "styleids";
    public static final String ITEMS_SHOW_ACMS = "acms";
    public static final String ITEMS_SHOW_CPC = "cpcs";
    public static final String ITEMS_SHOW_INDEXS = "indexs";
    public static final String ITEMS_SHOW_QUERY = "queries";
    public static final String ITEMS_SHOW_CPARSMS = "cparams";

    public void submit(String url, String referUrl);
    public String get(String currentUrl);
    public String erase(String currentUrl);
    public void submitPage(String currentUrl, String referUrl, ArrayList<String> referUrls);
    public ArrayList<String> getRefs();
    public void onItemShow(String eventId, String iids, String eventType, boolean sendNow);
    public void onItemShow(String eventId, String iids, String eventType);
    public void onSimilarItemShow(String eventId, String iids, String eventType);
    public void onSimilarItemShow(String eventId, String iids, String eventType, boolean sendNow);
    public void sendSimilarItems(String type);
    public void sendOpenUpItems(String type);
    public void sendOpenUpItems(String type, Map<String, String> eventParams);
    public void onCparamsShow(String eventId, String cpcs, String cparams, boolean sendNow);
    public void onCparamsShow(String eventId, String cpcs, String cparams);
    public int getOpenUpMapSize(String currentUrl,String type);
    public int getSimilarItemShowSize(String currentUrl,String type);
    public void clear();
    public void addItemShowEventIdRule(String eventId,String mapName);

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener);

    public static interface OnPageChangeListener {
        /**
         * The current URL comes first and the referrer second.
         */
        public void onChange(String mCurrentUrl, String mReferUrl);
    }
}
