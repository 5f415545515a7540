package com.ixronex.image.PictSelStra;

import com.squareup.picasso.NetStatusUtil;

import java.util.List;
import java.util.Map;

/**
 * Picks the CDN size for a wanted size out of the size table that PicConfigProvider sets, and within that size
 * the entry for the current network.
 */
public class PictStrategy {
    private static PictStrategy sInstance;

    private Map<PictUrlPost.PictUrlPostKey, List<PictConfigItem>> mPreConfig;
    private NetStatusUtil.NetworkType mNetworkType;

    public static synchronized PictStrategy instance() {
        if (sInstance == null) {
            sInstance = new PictStrategy();
        }
        return sInstance;
    }

    public Map<PictUrlPost.PictUrlPostKey, List<PictConfigItem>> getPreConfig() {
        return mPreConfig;
    }

    public void setPreConfig(Map<PictUrlPost.PictUrlPostKey, List<PictConfigItem>> preConfig) {
        mPreConfig = preConfig;
    }

    public void setNetworkType(NetStatusUtil.NetworkType networkType) {
        mNetworkType = networkType;
    }

    /**
     * Sizes of the same kind as key (height 999 or square) are compared by width: the first within
     * PictUrlPostKey.DiffRate wins; otherwise, unless onlyMatch, the smallest wider size, else the widest.
     * resultIndex is the item of the current network (the first when none is), restIndex another item kept as a
     * backup (resultIndex when the size has one item).
     */
    public MatchPictResult getMatchPict(PictUrlPost.PictUrlPostKey key, boolean onlyMatch) {
        MatchPictResult result = new MatchPictResult();
        if (mPreConfig == null || key == null || !key.IsValid()) {
            return result;
        }
        boolean adapt = key.getCompHeight() == 999;
        PictUrlPost.PictUrlPostKey chosen = null;
        PictUrlPost.PictUrlPostKey wider = null;
        PictUrlPost.PictUrlPostKey widest = null;
        for (PictUrlPost.PictUrlPostKey candidate : mPreConfig.keySet()) {
            if ((candidate.getCompHeight() == 999) != adapt) {
                continue;
            }
            if (key.ifMatch(candidate)) {
                chosen = candidate;
                break;
            }
            if (candidate.getCompWidth() >= key.getCompWidth()
                    && (wider == null || candidate.getCompWidth() < wider.getCompWidth())) {
                wider = candidate;
            }
            if (widest == null || candidate.getCompWidth() > widest.getCompWidth()) {
                widest = candidate;
            }
        }
        if (chosen == null && !onlyMatch) {
            chosen = wider != null ? wider : widest;
        }
        if (chosen == null) {
            return result;
        }

        result.pictConfigItems = mPreConfig.get(chosen);
        for (int i = 0; i < result.pictConfigItems.size(); i++) {
            if (result.pictConfigItems.get(i).type == mNetworkType) {
                result.resultIndex = i;
                break;
            }
        }
        result.restIndex = result.resultIndex;
        for (int i = 0; i < result.pictConfigItems.size(); i++) {
            if (i != result.resultIndex) {
                result.restIndex = i;
                break;
            }
        }
        return result;
    }

    /**
     * One suffix of the size table and the network it is meant for.
     */
    public static class PictConfigItem {
        public PictUrlPost pictUrlPost;
        public NetStatusUtil.NetworkType type;
    }

    public static class MatchPictResult {
        public List<PictConfigItem> pictConfigItems;
        public int resultIndex;
        public int restIndex;

        public boolean isValid() {
            return pictConfigItems != null && !pictConfigItems.isEmpty();
        }
    }
}
