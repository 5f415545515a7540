/*
 * Keeps each user's recently used tags, capped at five, in two orders: recentTags oldest first and
 * reversedTags newest first. The constructor loads the saved JSON for the current user id.
 * addHistory and removeHistory change both lists in memory only. saveHistory writes recentTags
 * back to preferences, and clearHistory empties both lists and also deletes the stored entry.
 */
package com.bravomex.search;

import android.text.TextUtils;

import com.ixronex.utils.MGPreferenceManager;
import com.ixronex.utils.MGSingleInstance;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.common.data.TagModel;
import com.bravomex.common.user.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Manager used manage search history.
 *
 * @see TagModel
 */
public class HistoryManager {

    /**
     * Prefixed with the user id, so each user keeps a separate history.
     */
    private static final String tagHistoryKey = "key_tag_history";

    private static final int historyLimit = 5;

    private List<TagModel> recentTags = new ArrayList<>();

    /**
     * Mirrors recentTags in reverse order; every change either rebuilds it or adjusts it so it
     * stays the exact reverse.
     */
    private List<TagModel> reversedTags = new ArrayList<>();

    private MGPreferenceManager preferences;

    public HistoryManager() {
        this.preferences = MGPreferenceManager.getInstance();
        init();
    }

    public void saveHistory() {
        Gson gson = MGSingleInstance.getGson();
        String tagJson = gson.toJson(recentTags);
        preferences.setString(UserManager.getUserId() + tagHistoryKey, tagJson);
    }

    private void init() {
        String tagHistoryJson = MGPreferenceManager.getInstance().getString(UserManager.getUserId() + tagHistoryKey);

        if(TextUtils.isEmpty(tagHistoryJson)) {
            recentTags = new ArrayList<>();
        }

        if(reversedTags == null) {
            reversedTags = new ArrayList<>();
        }

        Gson gson = MGSingleInstance.getGson();
        // When nothing usable is stored, tags is null or empty and both lists stay empty.
        List<TagModel> tags = gson.fromJson(tagHistoryJson, new TypeToken<ArrayList<TagModel>>(){}.getType());

        if (!ArrayUtils.isNullOrEmpty(tags)) {
            recentTags = tags;
            for (int i = recentTags.size() - 1; i >= 0; i--) {
                TagModel t = recentTags.get(i);
                reversedTags.add(t);
            }
        }

    }

    public List<TagModel> getRecentTags() {
        return recentTags;
    }

    public List<TagModel> getReversedTags() {
        return reversedTags;
    }

    /**
     * A tag equal to one already present is moved to the newest end instead of being duplicated.
     * Past five entries, the oldest one, at index 0, is dropped. Example: A..E plus F leaves B..F,
     * with reversed F..B. Call saveHistory to persist the change.
     */
    public void addHistory(TagModel tag) {
        if (tag != null) {
            for (TagModel t: recentTags) {
                if (t.equals(tag)) {
                    recentTags.remove(t);
                    break;
                }
            }

            recentTags.add(tag);

            if (recentTags.size() > historyLimit) {
                recentTags.remove(0);
            }

            reversedTags.clear();
            for (int i = recentTags.size() - 1; i >= 0; i--) {
                TagModel t = recentTags.get(i);
                reversedTags.add(t);
            }
        }
    }

    /**
     * Uses the mirror index. Removing index 1 of five entries removes reversed index 5-1-1=3,
     * which keeps both lists aligned.
     */
    public void removeHistory(TagModel tag) {

        if (tag != null && recentTags.contains(tag)) {
            int remove = recentTags.indexOf(tag);
            int size = recentTags.size();
            recentTags.remove(tag);

            reversedTags.remove(size - 1 - remove);
        }
    }

    public void clearHistory() {
        reversedTags.clear();
        recentTags.clear();
        preferences.remove(UserManager.getUserId() + tagHistoryKey);
    }
}
