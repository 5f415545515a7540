/*
 * Turns an IndexFeedResult into the ordered list of IndexWarpData rows for the home feed and keeps
 * hot-item state in static fields. convertFavData loads the persisted hot ids from
 * PreferenceManager and keeps only those top items whose ids are not stored. It records the kept
 * items in mTopDatas and mHotDatas, appends the regular list minus any item that shares a hotId
 * with a kept top item, and places the recommend block fourth. saveHotIds stores ids as JSON under
 * "hotIds", while getHotFeedData and clearHotFeed expose and reset the hot items from the last
 * conversion.
 */
package com.bravomex.index.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bravomex.base.utils.PreferenceManager;
import com.bravomex.common.data.UserModel;
import com.bravomex.common.manualparsegson.FavItem;
import com.bravomex.index.data.model.IndexFeedResult;

import java.util.ArrayList;
import java.util.List;

public class DataHelper {
    /**
     * Filled by getHotIdsList from the "hotIds" preference; saveHotIds appends to it, writes it
     * out and then empties it.
     */
    private static List<String> mHotIds = null;
    /**
     * Top items kept by the latest convertFavData call that ran with backRoomOn false;
     * getHotFeedData returns this same list.
     */
    private static List<IndexWarpData> mHotDatas;
    /**
     * Cleared at the start of each conversion, so filterData only removes duplicates of the
     * current result's top items.
     */
    private static List<IndexWarpData> mTopDatas;

    /**
     * 存放热门是为top的以及经过滤热门后的数据
     */
    public static List<IndexWarpData> convertFavData(IndexFeedResult model, boolean backRoomOn) {
        List<IndexWarpData> mFavDatas = new ArrayList<IndexWarpData>();

        if (mTopDatas == null) {
            mTopDatas = new ArrayList<IndexWarpData>();
        } else {
            mTopDatas.clear();
        }
        // With backRoomOn true no top items are added, mTopDatas stays empty, and filterData then
        // removes nothing.
        if (!backRoomOn) {
            if (model != null && model.topList != null && model.topList.size() > 0) {
                // The stored ids are reloaded here because saveHotIds empties mHotIds after
                // writing.
                getHotIdsList();
                if (mHotDatas == null) {
                    mHotDatas = new ArrayList<IndexWarpData>();
                } else {
                    mHotDatas.clear();
                }
                for (int i = 0; i <= model.topList.size() - 1; i++) {
                    if (model.topList.get(i) == null) {
                        continue;
                    }
                    // A top item whose hotId is already stored is left out. With no stored ids,
                    // isContainsId returns false and every top item is kept.
                    if (!isContainsId(model.topList.get(i).hotId)) {
                        FavItem item = model.topList.get(i);
                        IndexWarpData warpData = wrapData(item);
                        if (warpData != null) {
                            // hotId must be set because IndexWarpData equality, used by filterData
                            // and removeItems, depends on it alone.
                            warpData.hotId = item.hotId;
                            mHotDatas.add(warpData);
                            mFavDatas.add(warpData);
                            mTopDatas.add(warpData);
                        }
                    }
                }
            }
        }
        if (model != null && model.list != null && model.list.size() > 0) {
            List<IndexWarpData> favItemList = new ArrayList<IndexWarpData>();

            for (int i = 0; i <= model.list.size() - 1; i++) {
                FavItem item = model.list.get(i);
                if (item == null) {
                    continue;
                } else {
                    IndexWarpData warpData = wrapData(item);
                    if (warpData != null) {
                        warpData.hotId = item.hotId;
                        favItemList.add(warpData);
                    }
                }
            }

            // A regular item is dropped when its hotId equals that of a kept top item, so the same
            // feed item does not appear twice.
            mFavDatas.addAll(filterData(favItemList));

        }

        if (model != null && model.recommend != null && model.recommend.size() > 0) {
            // An empty UserModel is appended to the caller's recommend list, so that list grows by
            // one on every conversion of the same model.
            model.recommend.add(new UserModel());
            IndexWarpData warpData = new IndexWarpData(model.recommend, IndexWarpData.TYPE_SUPERIOR_MASTER);
            // With two rows so far the block is appended at index 2; with ten rows it is inserted
            // at index 3 and becomes the fourth row.
            if (mFavDatas.size() < 4) {
                mFavDatas.add(warpData);
            } else {
                mFavDatas.add(3, warpData);
            }
        }

        return mFavDatas;

    }

    private static IndexWarpData wrapData(FavItem favItem) {
        IndexWarpData warpData = null;
        // A feedType not listed here, such as 9, yields null, and both loops in convertFavData
        // skip null results.
        switch (favItem.feedType) {
            case 7:
                warpData = new IndexWarpData(favItem, IndexWarpData.TYPE_SYSTEM_DAILY);
                break;
            case 13:
                warpData = new IndexWarpData(favItem, IndexWarpData.TYPE_SYSTEM_RANK);
                break;
            case 8:
                warpData = new IndexWarpData(favItem, IndexWarpData.TYPE_SYSTEM_TOPIC);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 10:
            case 11:
            case 12:
            case 14:
                warpData = new IndexWarpData(favItem, IndexWarpData.TYPE_NORMAL_FEED);
                break;
        }
        return warpData;
    }

    private static boolean isContainsId(String hotId) {
        // False when no ids are loaded, so nothing is treated as already stored.
        boolean result = !(mHotIds == null || mHotIds.size() == 0);

        if (result) {
            if (mHotIds.contains(hotId)) {
                return true;
            } else {
                return false;
            }
        }
        return result;
    }

    public static void saveHotIds(List<IndexWarpData> feedItemDatas) {

        if (feedItemDatas != null && feedItemDatas.size() > 0) {
            // Null wrappers are skipped, and the data of every other wrapper is cast to FavItem,
            // so the list must hold feed wrappers only.
            for (int i = 0; i <= feedItemDatas.size() - 1; i++) {
                if (feedItemDatas.get(i) == null) {
                    continue;
                }
                FavItem data = (FavItem) feedItemDatas.get(i).getData();
                if (mHotIds == null) {
                    mHotIds = new ArrayList<String>();
                }
                if (data != null) {
                    mHotIds.add(data.hotId);
                }
            }
            Gson gson = new Gson();
            // The JSON holds everything in mHotIds at this point, which includes any ids loaded by
            // getHotIdsList as well as the new ones.
            String json = gson.toJson(mHotIds);

            PreferenceManager.getInstance().setString("hotIds", json);
            //保存完清空列表

            mHotIds.clear();
        }

    }


    /**
     * When no "hotIds" value is stored, this returns null and leaves mHotIds as it was.
     */
    public static List<String> getHotIdsList() {
        String string = PreferenceManager.getInstance().getString("hotIds",
                null);

        if (string != null) {
            Gson gson = new Gson();
            mHotIds = gson.fromJson(string, new TypeToken<List<String>>() {
            }.getType());

            return mHotIds;

        } else {
            return null;
        }
    }


    public static List<IndexWarpData> getHotFeedData() {
        return mHotDatas;
    }

    public static void clearHotFeed() {
        if (mHotDatas != null) {
            mHotDatas.clear();
        }
    }

    private static List<IndexWarpData> filterData(List<IndexWarpData> items) {
        if (mTopDatas != null && items != null) {
            // removeAll matches by hotId, so two items that both have a null hotId also count as
            // equal.
            items.removeAll(mTopDatas);
        }
        return items;

    }
}
