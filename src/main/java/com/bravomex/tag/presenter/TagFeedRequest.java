/*
 * Fetches tag feed pages and turns raw JSON responses into feed models by hand. One constructor
 * fixes the feed URL and IndexFeedData as the response class, with a single callback. The other
 * passes no URL or class and two callbacks, and relies on getUrl and parseResult, which pick the
 * top-feed or regular endpoint and parser from the isTopFeed flag. Both parsers walk the "data"
 * object with org.json, copying paging fields and turning each "list" array into FavItem entries.
 * parseFavItems keeps only entries with a handled type and a parsed target.
 */
package com.bravomex.tag.presenter;

import com.ixronex.utils.MGSingleInstance;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bravomex.common.manualparsegson.FavItem;
import com.bravomex.common.manualparsegson.IJsonClass;
import com.bravomex.common.manualparsegson.JsonToJavaFactory;
import com.bravomex.common.net.PagePresenter;
import com.bravomex.common.net.PageResp;
import com.bravomex.common.net.RawPageRequest;
import com.bravomex.explore.data.AllBean;
import com.bravomex.explore.data.AllFeedData;
import com.bravomex.explore.data.AllFeedModel;
import com.bravomex.explore.data.CategoryModel;
import com.bravomex.explore.data.TopBean;
import com.bravomex.explore.data.TopFeedData;
import com.bravomex.explore.data.TopFeedModel;
import com.bravomex.index.data.IndexFeedData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TagFeedRequest extends RawPageRequest {
    /**
     * These are values of an item's "type" field. parseFavItems builds items only for
     * TYPE_NORMAL_FEED and TYPE_ACTIVITY_FEED, so TYPE_TOPIC_FEED entries are dropped.
     */
    public static final int TYPE_TOPIC_FEED = 2;//话题流
    public static final int TYPE_ACTIVITY_FEED = 3;//顶部活动
    public static final int TYPE_NORMAL_FEED = 1;//普通时光帧

    public static final int TYPE_LIST = 1;
    public static final int TYPE_HOT_FEED = 2;

    public TagFeedRequest(PagePresenter presenter, Map<String, String> params,
                          RawPageRequest.PageCallBack callBack) {
        super(presenter, "http://qa.api.example/tag/feed",
                "get", params, "mpage",
                IndexFeedData.class, callBack, null);
    }

    // URL is chosen per request in getUrl
    public TagFeedRequest(PagePresenter presenter, Map<String, String> params,
                          RawPageRequest.PageCallBack topFeedCallBack,
                          RawPageRequest.PageCallBack allFeedCallBack) {
        super(presenter, null,
                "get", params, "mpage",
                null, topFeedCallBack, allFeedCallBack);
    }

    @Override
    public String getUrl(boolean isTopFeed) {
        // For example, getUrl(true) gives the feedTop endpoint, and getUrl(false) gives the same
        // feed endpoint the single-callback constructor passes.
        if (isTopFeed) {
            return "http://qa.api.example/tag/feedTop";
        } else {
            return "http://qa.api.example/tag/feed";
        }
    }

    @Override
    public PageResp parseResult(String response, boolean isTopFeed) {
        // The same flag that chose the URL picks the parser. A top-feed response becomes
        // TopFeedData and any other becomes AllFeedData, both returned as PageResp.
        if (isTopFeed) {
            return parseTopFeed(response);
        } else {
            return parseAllFeed(response);
        }
    }

    /**
     * Every exception is caught and printed. If the response is not valid JSON, null is returned;
     * if a later step throws, a TopFeedData with no data is returned, because data is assigned
     * only at the end.
     */
    private TopFeedData parseTopFeed(String response) {
        TopFeedData topFeedData = null;
        try {
            JSONObject jSONObject = new JSONObject(response);
            if (jSONObject != null) {
                topFeedData = new TopFeedData();
                if (jSONObject.has("data")) {
                    JSONObject jsonObject = jSONObject.optJSONObject("data");
                    if (jsonObject != null) {
                        TopFeedModel topFeedModel = new TopFeedModel();
                        // Keys absent from the JSON leave the model fields at whatever the model
                        // initialises them to.
                        if (jsonObject.has("mpage")) {
                            topFeedModel.mpage = jsonObject.optString("mpage");
                        }
                        if (jsonObject.has("end")) {
                            topFeedModel.end = jsonObject.optBoolean("end");
                        }
                        if (jsonObject.has("top")) {
                            JSONObject topJO = jsonObject.optJSONObject("top");
                            if (topJO != null) {
                                TopBean topBean = new TopBean();
                                // Without a "list" key, top is still set, but to a TopBean whose
                                // list is unset.
                                if (topJO.has("list")) {
                                    JSONArray topArray = topJO.optJSONArray("list");
                                    topBean.list = parseFavItems(topArray);
                                }
                                topFeedModel.top = topBean;
                            }
                        }
                        if (jsonObject.has("channelList")) {
                            JSONArray categoryArray = jsonObject.optJSONArray("channelList");
                            // A missing or empty channel array leaves channelList unset rather
                            // than empty. A non-empty one is turned back into text and read by
                            // Gson as a List of CategoryModel through the TypeToken.
                            if (categoryArray != null && categoryArray.length() > 0) {
                                String itemsStr = categoryArray.toString();
                                Gson gson = MGSingleInstance.getGson();
                                topFeedModel.channelList = (List<CategoryModel>) gson.fromJson(itemsStr, new TypeToken<List<CategoryModel>>() {
                                }.getType());
                            }
                        }
                        if (jsonObject.has("all")) {
                            JSONObject allJO = jsonObject.optJSONObject("all");
                            if (allJO != null) {
                                AllBean allBean = new AllBean();
                                // The mpage and end values of the "all" block are read only when
                                // it has a "list". When those keys are missing, optString yields
                                // an empty string and optBoolean yields false.
                                if (allJO.has("list")) {
                                    JSONArray listArray = allJO.optJSONArray("list");
                                    allBean.list = parseFavItems(listArray);
                                    allBean.mpage = allJO.optString("mpage");
                                    allBean.end = allJO.optBoolean("end");
                                }
                                topFeedModel.all = allBean;
                            }
                        }
                        topFeedData.data = topFeedModel;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return topFeedData;

    }

    /**
     * Works like parseTopFeed, but the paging fields and the single "list" sit directly under
     * "data". Null comes back only when the response text fails to parse as JSON.
     */
    private AllFeedData parseAllFeed(String response) {
        AllFeedData allFeedData = null;
        try {
            JSONObject jSONObject = new JSONObject(response);
            if (jSONObject != null) {
                allFeedData = new AllFeedData();
                if (jSONObject.has("data")) {
                    JSONObject jsonObject = jSONObject.optJSONObject("data");
                    if (jsonObject != null) {
                        AllFeedModel allFeedModel = new AllFeedModel();
                        if (jsonObject.has("mpage")) {
                            allFeedModel.mpage = jsonObject.optString("mpage");
                        }
                        if (jsonObject.has("end")) {
                            allFeedModel.end = jsonObject.optBoolean("end");
                        }
                        if (jsonObject.has("list")) {
                            JSONArray topArray = jsonObject.optJSONArray("list");
                            allFeedModel.list = parseFavItems(topArray);
                        }
                        allFeedData.data = allFeedModel;
                    }
                }
            } else {
                allFeedData = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return allFeedData;
    }

    /**
     * Returns a new list, which is empty for a null or empty array and never null. Each element
     * passes through a type check, feedType, sources and target, and is added only if it ends with
     * a non-null target. For example, a type 1 entry whose target parses is kept, while a type 2
     * entry is skipped.
     */
    private List<FavItem> parseFavItems(JSONArray featListArray) throws JSONException {
        List<FavItem> dataList = new ArrayList<FavItem>();
        if (featListArray != null && featListArray.length() > 0) {
            int length = featListArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject param = featListArray.optJSONObject(i);
                // favItem stays null for a non-object element, a missing "type" or an unhandled
                // type value, and such elements are skipped.
                FavItem favItem = null;
                if (param != null) {
                    if (param.has("type")) {
                        int type = param.optInt("type");
                        switch (type) {
                            case TYPE_NORMAL_FEED:
                                favItem = new FavItem();
                                favItem.type = type;
                                break;
                            case TYPE_ACTIVITY_FEED:
                                favItem = new FavItem();
                                favItem.type = type;
                                break;
                            default:
                                break;
                        }
                    }
                }
                if (favItem != null) {
                    JSONObject jSONObject = param;
                    // Without "feedType", the item is built but never gets a target, so the final
                    // check drops it.
                    if (jSONObject != null && jSONObject.has("feedType")) {
                        favItem.feedType = jSONObject.optInt("feedType");

                        if (jSONObject.has("source")) {
                            //解析用户
                            JSONArray userArray = jSONObject.optJSONArray("source");
                            if (userArray != null && userArray.length() > 0) {
                                List<IJsonClass> userList = new ArrayList<IJsonClass>();
                                // Each object in "source" is parsed with the item's feedType, and
                                // null results are skipped. items stays unset unless at least one
                                // source parses.
                                for (int j = 0; j < userArray.length(); j++) {
                                    JSONObject userjsonObject = userArray.optJSONObject(j);
                                    if (userjsonObject != null) {
                                        //解析source为 用户
                                        IJsonClass iJsonClass = JsonToJavaFactory.parseUserTypedJson(userjsonObject, favItem.feedType);
                                        if (iJsonClass != null) {
                                            userList.add(iJsonClass);
                                        }
                                    }
                                }
                                if (userList.size() > 0) {
                                    favItem.items = userList;
                                }
                            }
                        }
                        if (jSONObject.has("target") && jSONObject.optJSONObject("target") != null) {
                            //解析普通时光帧
                            IJsonClass iJsonClass = JsonToJavaFactory.parseFeedItemJson(jSONObject.optJSONObject("target"), favItem.feedType);
                            if (iJsonClass != null) {
                                //解析target feeditem
                                favItem.target = iJsonClass;
                                // hotId is built with + from feedType and the target's id for that
                                // same feedType.
                                favItem.hotId = favItem.feedType + iJsonClass.getJsonClassId(favItem.feedType);
                            }
                        }
                    }
                    // Sources alone do not keep an item; one without a parsed target is dropped
                    // even if it has users.
                    if (favItem.target != null) {
                        dataList.add(favItem);
                    }
                }
            }
        }
        return dataList;
    }
}
