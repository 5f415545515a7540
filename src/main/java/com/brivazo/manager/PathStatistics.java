/*
 * Keeps, in one process-wide instance, the current page, the page before it, the refer list and
 * the item exposures still waiting to be sent, changing them only under the instance lock. submit
 * and submitPage record the urls and tell the page listener. The show calls add ids to a bucket
 * keyed by the current url and a type. The send calls remove that bucket, turn it into params
 * under the lock, and pass them to VegetaglassPipe after the lock is released. Ids added after the
 * page changes go into a new bucket, so a send covers only the page current at send time.
 */
package com.brivazo.manager;

import android.text.TextUtils;

import com.brivazo.collectionpipe.IPathStatistics;
import com.brivazo.commanager.service.MGService;
import com.brivazo.utils.VegetaglassPipe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * Service "path_statistics": the page now shown, the page before it and the refer list, plus the
 * item ids shown on a page, collected per page and type until they are sent as one exposure event.
 */
public class PathStatistics extends MGService implements IPathStatistics {
    private static final PathStatistics sInstance = new PathStatistics();

    /**
     * Holds the CURRENT_URL and REFER_URL entries; get and erase give "" for an absent key.
     */
    private final Map<String, String> mValues = new HashMap<String, String>();
    /**
     * Replaced as a whole by submitPage, never edited in place.
     */
    private ArrayList<String> mRefs = new ArrayList<String>();
    /**
     * Buckets for onItemShow and onCparamsShow, keyed "url|type", e.g. "home|list".
     */
    private final Map<String, Shown> mOpenUp = new HashMap<String, Shown>();
    private final Map<String, Shown> mSimilar = new HashMap<String, Shown>();
    /**
     * Maps a type to an eventId that take uses instead of the one given with the ids.
     */
    private final Map<String, String> mEventIdRules = new HashMap<String, String>();
    private OnPageChangeListener mOnPageChangeListener;

    /** Ids (and cparams) shown on one page for one type. */
    private static class Shown {
        /**
         * Overwritten by each add, so the last eventId given for the bucket wins.
         */
        String eventId;
        /**
         * Keeps first-shown order and drops repeats: "a,b" then "b,c" joins to "a,b,c".
         */
        final LinkedHashSet<String> ids = new LinkedHashSet<String>();
        final LinkedHashSet<String> cparams = new LinkedHashSet<String>();
    }

    public static PathStatistics getInstance() {
        return sInstance;
    }

    @Override
    public synchronized void submit(String url, String referUrl) {
        mValues.put(CURRENT_URL, url);
        mValues.put(REFER_URL, referUrl);
        // The listener runs on the caller's thread while the lock is held.
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onChange(url, referUrl);
        }
    }

    @Override
    public synchronized String get(String key) {
        String value = mValues.get(key);
        return value == null ? "" : value;
    }

    @Override
    public synchronized String erase(String key) {
        String value = mValues.remove(key);
        return value == null ? "" : value;
    }

    @Override
    public synchronized void submitPage(String currentUrl, String referUrl, ArrayList<String> referUrls) {
        // Copied so later changes to the caller's list do not reach mRefs; a null list becomes
        // empty.
        mRefs = referUrls == null ? new ArrayList<String>() : new ArrayList<String>(referUrls);
        submit(currentUrl, referUrl);
    }

    @Override
    public synchronized ArrayList<String> getRefs() {
        return new ArrayList<String>(mRefs);
    }

    private Shown shown(Map<String, Shown> store, String eventId, String type) {
        // Uses the url current at add time, so ids shown before a page change stay under the old
        // page.
        String key = get(CURRENT_URL) + "|" + type;
        Shown shown = store.get(key);
        if (shown == null) {
            shown = new Shown();
            store.put(key, shown);
        }
        shown.eventId = eventId;
        return shown;
    }

    private static void addAll(LinkedHashSet<String> set, String commaList) {
        if (!TextUtils.isEmpty(commaList)) {
            // "1,,2" splits into "1", "" and "2"; the empty part is skipped.
            for (String id : commaList.split(",")) {
                if (!TextUtils.isEmpty(id)) {
                    set.add(id);
                }
            }
        }
    }

    /** The params of the exposure event of a page and type, or null when nothing was shown there. */
    private HashMap<String, String> take(Map<String, Shown> store, String type) {
        // Removed before the empty check, so an empty bucket is discarded as well.
        Shown shown = store.remove(get(CURRENT_URL) + "|" + type);
        if (shown == null || (shown.ids.isEmpty() && shown.cparams.isEmpty())) {
            return null;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        // containsKey lets a rule stored with a null eventId still win, which leaves out the
        // eventid param.
        String eventId = mEventIdRules.containsKey(type) ? mEventIdRules.get(type) : shown.eventId;
        if (!TextUtils.isEmpty(eventId)) {
            params.put("eventid", eventId);
        }
        params.put("type", type);
        if (!shown.ids.isEmpty()) {
            params.put(ITEMS_SHOW_IIDS, TextUtils.join(",", shown.ids));
        }
        if (!shown.cparams.isEmpty()) {
            params.put(ITEMS_SHOW_CPARSMS, TextUtils.join(",", shown.cparams));
        }
        return params;
    }

    @Override
    public void onItemShow(String eventId, String iids, String eventType, boolean sendNow) {
        // Only the add is locked; the send below takes the lock itself and calls the pipe outside
        // it.
        synchronized (this) {
            addAll(shown(mOpenUp, eventId, eventType).ids, iids);
        }
        if (sendNow) {
            sendOpenUpItems(eventType);
        }
    }

    @Override
    public void onItemShow(String eventId, String iids, String eventType) {
        onItemShow(eventId, iids, eventType, false);
    }

    @Override
    public void onSimilarItemShow(String eventId, String iids, String eventType) {
        onSimilarItemShow(eventId, iids, eventType, false);
    }

    @Override
    public void onSimilarItemShow(String eventId, String iids, String eventType, boolean sendNow) {
        synchronized (this) {
            addAll(shown(mSimilar, eventId, eventType).ids, iids);
        }
        if (sendNow) {
            sendSimilarItems(eventType);
        }
    }

    @Override
    public void sendSimilarItems(String type) {
        HashMap<String, String> params;
        String url;
        // Taking the params and reading the url under one lock makes both describe the same page.
        synchronized (this) {
            params = take(mSimilar, type);
            url = get(CURRENT_URL);
        }
        if (params != null) {
            VegetaglassPipe.getInstance().similarItemShow(url, params);
        }
    }

    @Override
    public void sendOpenUpItems(String type) {
        sendOpenUpItems(type, null);
    }

    @Override
    public void sendOpenUpItems(String type, Map<String, String> eventParams) {
        HashMap<String, String> params;
        String url;
        synchronized (this) {
            params = take(mOpenUp, type);
            url = get(CURRENT_URL);
        }
        if (params != null) {
            VegetaglassPipe.getInstance().itemsShow(url, params, eventParams);
        }
    }

    @Override
    public void onCparamsShow(String eventId, String cpcs, String cparams, boolean sendNow) {
        // Cparams share mOpenUp under the type ITEMS_SHOW_CPARSMS, so sendOpenUpItems with that
        // type would also take and send this bucket through itemsShow.
        String type = ITEMS_SHOW_CPARSMS;
        synchronized (this) {
            Shown shown = shown(mOpenUp, eventId, type);
            // cpcs count as ids; cparams are joined into their own param.
            addAll(shown.ids, cpcs);
            addAll(shown.cparams, cparams);
        }
        if (sendNow) {
            HashMap<String, String> params;
            String url;
            // If another send took the bucket between the two locks, take returns null and nothing
            // is sent.
            synchronized (this) {
                params = take(mOpenUp, type);
                url = get(CURRENT_URL);
            }
            if (params != null) {
                VegetaglassPipe.getInstance().cparamsShow(url, params);
            }
        }
    }

    @Override
    public void onCparamsShow(String eventId, String cpcs, String cparams) {
        onCparamsShow(eventId, cpcs, cparams, false);
    }

    @Override
    public synchronized int getOpenUpMapSize(String currentUrl, String type) {
        // Counts ids only, for the given url rather than the current one.
        Shown shown = mOpenUp.get(currentUrl + "|" + type);
        return shown == null ? 0 : shown.ids.size();
    }

    @Override
    public synchronized int getSimilarItemShowSize(String currentUrl, String type) {
        Shown shown = mSimilar.get(currentUrl + "|" + type);
        return shown == null ? 0 : shown.ids.size();
    }

    @Override
    public synchronized void clear() {
        // Drops only pending exposures; the urls, refs, rules and listener stay.
        mOpenUp.clear();
        mSimilar.clear();
    }

    /** Exposure events of type mapName are sent under eventId. */
    @Override
    public synchronized void addItemShowEventIdRule(String eventId, String mapName) {
        // A later rule for the same type replaces the earlier one.
        mEventIdRules.put(mapName, eventId);
    }

    @Override
    public synchronized void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        mOnPageChangeListener = onPageChangeListener;
    }
}
