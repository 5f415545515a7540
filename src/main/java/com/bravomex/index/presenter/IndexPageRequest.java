/*
 * Fetches pages of the home feed and parses the raw JSON by hand instead of relying on the
 * parent's parser. parseResult builds an IndexFeedData around an IndexFeedResult, copying the
 * paging fields mpage and end, and sending topList and then list through parseFeedItems. The
 * recommend array is handed to Gson as a list of UserModel. parseFeedItems keeps only entries of
 * type 1 or 3 and turns each into a FavItem, with source users and a target parsed by
 * JsonToJavaFactory according to the entry's feedType. If any step throws, the partial result is
 * dropped and the raw text goes to RawPageRequest.parseResult instead.
 */
package com.bravomex.index.presenter;

import com.ixronex.utils.MGSingleInstance;
import com.google.gson.reflect.TypeToken;
import com.bravomex.common.data.UserModel;
import com.bravomex.common.manualparsegson.FavItem;
import com.bravomex.common.manualparsegson.IJsonClass;
import com.bravomex.common.manualparsegson.JsonToJavaFactory;
import com.bravomex.common.net.PagePresenter;
import com.bravomex.common.net.PageResp;
import com.bravomex.common.net.RawPageRequest;
import com.bravomex.index.data.IndexFeedData;
import com.bravomex.index.data.model.IndexFeedResult;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexPageRequest extends RawPageRequest {

    /**
     * Tells parseFeedItems which result field receives its list: TYPE_LIST fills data.list,
     * TYPE_TOP fills data.topList.
     */
    public static final int TYPE_LIST = 1;
    public static final int TYPE_TOP = 2;

    public IndexPageRequest(PagePresenter pagePresenter, Map<String, String> params, PageCallBack callback) {
        // "mpage" is passed as the page key name, and parseResult reads the same key back into
        // data.mpage.
        super(pagePresenter, "http://qa.app.example/feed/v2/homeFeed", "get", params, "mpage", IndexFeedData.class, callback, null);
    }

    @Override
    public PageResp parseResult(String rawData, boolean isCache) {
        PageResp pageResp = null;
        try {
            JSONObject root = new JSONObject(rawData);
            if (root != null) {
                // Returned even when the JSON has no usable "data" object; in that case
                // homeFeedData.data is never assigned here.
                IndexFeedData homeFeedData = new IndexFeedData();
                if (root.has("data")) {
                    JSONObject dataJson = root.optJSONObject("data");
                    if (dataJson != null) {
                        IndexFeedResult data = new IndexFeedResult();
                        if (dataJson.has("mpage")) {
                            data.mpage = dataJson.optString("mpage");
                        }
                        if (dataJson.has("end")) {
                            data.end = dataJson.optBoolean("end");
                        }
                        // topList is parsed before list; each call writes only its own field, so
                        // the order does not change the result.
                        if (dataJson.has("topList") && dataJson.optJSONArray("topList") != null) {
                            parseFeedItems(dataJson.optJSONArray("topList"), data, TYPE_TOP);
                        }
                        // When "list" is present but not an array, optJSONArray gives null and
                        // parseFeedItems leaves data.list untouched.
                        if (dataJson.has("list")) {
                            parseFeedItems(dataJson.optJSONArray("list"), data, TYPE_LIST);
                        }
                        if (dataJson.has("recommend")) {
                            JSONArray recommend = dataJson.optJSONArray("recommend");
                            // An empty or non-array recommend value leaves data.recommend unset;
                            // the TypeToken keeps the generic List<UserModel> type that Gson needs
                            // to build UserModel elements.
                            if (recommend != null && recommend.length() > 0) {
                                List<UserModel> recommendUserModels;
                                String relationJson = recommend.toString();
                                Type type = new TypeToken<List<UserModel>>() {
                                }.getType();
                                recommendUserModels = MGSingleInstance.getGson().fromJson(relationJson, type);
                                data.recommend = recommendUserModels;
                            }
                        }
                        homeFeedData.data = data;
                    }
                }
                pageResp = homeFeedData;
            }
        } catch (Exception e) {
            e.printStackTrace();
            pageResp = super.parseResult(rawData, isCache);
        }
        return pageResp;

    }

    /**
     * Builds one FavItem per entry whose "type" is 1 or 3; entries that are null, lack "type" or
     * have another type are dropped. For example, entries typed [1, 2, 3] give a two-item list.
     * Nothing is assigned when the array is null or empty.
     */
    private void parseFeedItems(JSONArray jsonArray, IndexFeedResult data, int type) throws JSONException {
        if (jsonArray != null && jsonArray.length() > 0) {
            List<FavItem> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                FavItem favItem = null;
                if (jsonObject != null && jsonObject.has("type")) {
                    int feedType = jsonObject.optInt("type");
                    // only entries of type 1 or 3 are turned into feed items
                    if (feedType == 1 || feedType == 3) {
                        favItem = new FavItem();
                        favItem.type = feedType;
                        // Without "feedType" the item is still kept, carrying only its type and no
                        // source or target.
                        if (jsonObject.has("feedType")) {
                            favItem.feedType = jsonObject.optInt("feedType");
                            if (jsonObject.has("source")) {
                                JSONArray source = jsonObject.optJSONArray("source");
                                if (source != null && source.length() > 0) {
                                    List<IJsonClass> userModels = new ArrayList<>();
                                    for (int j = 0; j < source.length(); j++) {
                                        JSONObject userJson = source.optJSONObject(j);
                                        if (userJson != null) {


                                            IJsonClass user = null;
                                            // Each source object is parsed according to the item's
                                            // feedType; null results are skipped, and items is set
                                            // only when at least one user parsed.
                                            user = JsonToJavaFactory.parseUserTypedJson(userJson, favItem.feedType);
                                            if (user != null) {
                                                userModels.add(user);
                                            }
                                        }
                                    }
                                    if (userModels.size() > 0) {
                                        favItem.items = userModels;
                                    }
                                }
                            }
                            if (jsonObject.has("target")) {
                                JSONObject target = jsonObject.optJSONObject("target");
                                if (target != null) {
                                    IJsonClass jsonClass = null;
                                    jsonClass = JsonToJavaFactory.parseFeedItemJson(target, favItem.feedType);
                                    if (jsonClass != null) {
                                        favItem.target = jsonClass;
                                        // hotId is built from the feedType and the target's id for
                                        // that feed type, and is set only when the target parsed.
                                        favItem.hotId = favItem.feedType + jsonClass.getJsonClassId(favItem.feedType);
                                    }
                                }
                            }
                        }
                    }
                }
                if (favItem != null)
                    list.add(favItem);
            }
            // If the array had entries but all were filtered out, the field still receives an
            // empty list rather than staying unset.
            if (type == TYPE_LIST) {
                data.list = list;
            }
            if (type == TYPE_TOP) {
                data.topList = list;
            }
        }
    }
}
