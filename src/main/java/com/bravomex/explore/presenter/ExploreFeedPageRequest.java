/*
 * Builds and parses the two-part request behind a discovery channel feed. RawPageRequest asks
 * getUrl and parseResult with an isTop flag. The top response carries pinned items, a channel list
 * and an embedded page of the full feed; the non-top response carries one feed page with its mpage
 * value and end flag. Both parsers walk the JSON by hand with optX getters and turn each list
 * entry into a FavItem through parseFavItems, which hands entry bodies to JsonToJavaFactory by
 * feedType. Missing keys leave fields unset instead of failing.
 */
package com.bravomex.explore.presenter;

import com.ixronex.utils.MGSingleInstance;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExploreFeedPageRequest extends RawPageRequest {
    /**
     * The only values of an item's "type" that parseFavItems keeps.
     */
    public static final int TYPE_TOP_FEED = 3;
    public static final int TYPE_NORMAL_FEED = 1;

    /**
     * Only one params map is passed in, the page key is "mpage" and the method is GET; the two
     * callbacks are passed through in top-then-all order, and the presenter supplies a
     * TopFeedModel callback first and an AllFeedModel one second.
     */
    public ExploreFeedPageRequest(PagePresenter presenter, Map<String, String> paramsTop, RawPageRequest.PageCallBack callBackTop, RawPageRequest.PageCallBack callBackAll) {
        super(presenter, null, "get", paramsTop, "mpage", null, callBackTop, callBackAll);
    }

    @Override
    public String getUrl(boolean isTop) {
        if (isTop) {
            return "http://api.service.example/discover/answer/listChannelTop";
        } else {
            return "http://api.service.example/discover/answer/listChannel";
        }
    }

    @Override
    public PageResp parseResult(String s, boolean isTop) {
        if (isTop) {
            return parseTopFeed(s);
        } else {
            return parseAllFeed(s);
        }
    }

    /**
     * Returns null when the string cannot be read as a JSON object; otherwise a TopFeedData whose
     * data stays unset if there is no "data" object or if anything later throws, because res.data
     * is assigned only after every section has parsed. For example, a channelList that makes Gson
     * throw yields a non-null result with no data.
     */
    private TopFeedData parseTopFeed(String json) {
        TopFeedData res = null;
        try {
            JSONObject jo = new JSONObject(json);
            if (jo != null) {
                res = new TopFeedData();
                if (jo.has("data")) {
                    JSONObject dataObj = jo.optJSONObject("data");
                    if (dataObj != null) {
                        TopFeedModel data = new TopFeedModel();
                        // Each of top, channelList and all is optional; an absent or non-object
                        // section leaves its field on the model unset.
                        if (dataObj.has("top")) {
                            JSONObject topObj = dataObj.optJSONObject("top");
                            if (topObj != null) {
                                data.top = new TopBean();
                                if (topObj.has("list")) {
                                    JSONArray jsItems = topObj.optJSONArray("list");
                                    data.top.list = parseFavItems(jsItems);
                                }
                            }
                        }

                        if (dataObj.has("channelList")) {
                            JSONArray channelJsAry = dataObj.optJSONArray("channelList");
                            // An empty channel array is treated like a missing one, so channelList
                            // is not set to an empty list here.
                            if (channelJsAry != null && channelJsAry.length() > 0){
                                String json2 = channelJsAry.toString();
                                // Channels are mapped by Gson onto CategoryModel; the anonymous
                                // TypeToken subclass carries the List element type that a plain
                                // class literal would lose.
                                data.channelList = MGSingleInstance.getGson().fromJson(json2,new TypeToken<List<CategoryModel>>(){}.getType());
                            }
                        }

                        if (dataObj.has("all")) {
                            JSONObject allObj = dataObj.optJSONObject("all");
                            if (allObj != null) {
                                data.all = new AllBean();
                                // An absent mpage or end leaves the model's default value in
                                // place.
                                if (allObj.has("mpage")) {
                                    data.all.mpage = allObj.optString("mpage");
                                }
                                if (allObj.has("end")) {
                                    data.all.end = allObj.optBoolean("end");
                                }
                                if (allObj.has("list")) {
                                    JSONArray jsItems = allObj.optJSONArray("list");
                                    data.all.list = parseFavItems(jsItems);
                                }
                            }
                        }
                        res.data = data;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Same contract as parseTopFeed for the flat channel-list response: null if the text is not a
     * JSON object, otherwise an AllFeedData whose data, when "data" is present, holds mpage, end
     * and the filtered list.
     */
    private AllFeedData parseAllFeed(String json) {
        AllFeedData res = null;
        try {
            JSONObject jo = new JSONObject(json);
            if (jo != null) {
                res = new AllFeedData();
                if (jo.has("data")) {
                    JSONObject dataObj = jo.optJSONObject("data");
                    if (dataObj != null) {
                        AllFeedModel data = new AllFeedModel();
                        if (dataObj.has("mpage")) {
                            data.mpage = dataObj.optString("mpage");
                        }
                        if (dataObj.has("end")) {
                            data.end = dataObj.optBoolean("end");
                        }
                        if (dataObj.has("list")) {
                            JSONArray jsItems = dataObj.optJSONArray("list");
                            data.list = parseFavItems(jsItems);
                        }
                        res.data = data;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    // Keeps only items of the two known feed types; others are skipped.
    private List<FavItem> parseFavItems(JSONArray jsItems) throws JSONException {
        // Always returns a list, empty for a null or empty array. Example:
        // [{"type":2},{"type":1,"feedType":5},{}] yields one FavItem with type 1 and feedType 5
        // and no items or target; the first entry has an unkept type and the last has no type.
        List<FavItem> list = new ArrayList<FavItem>();
        if (jsItems != null && jsItems.length() > 0) {
            for (int i = 0; i < jsItems.length(); i++) {
                JSONObject object = jsItems.optJSONObject(i);
                FavItem item = null;
                if (object != null) {
                    // Non-object entries and entries without "type" are skipped as well.
                    if (object.has("type")) {
                        int type = object.optInt("type");
                        if (type == TYPE_NORMAL_FEED || type == TYPE_TOP_FEED) {
                            item = new FavItem();
                            item.type = type;
                            if (object != null) {
                                // Without feedType the item is still kept but carries only its
                                // type, since source and target parsing both depend on feedType.
                                if (object.has("feedType")) {
                                    item.feedType = object.optInt("feedType");
                                    if (object.has("source")) {
                                        JSONArray array = object.optJSONArray("source");
                                        if (array != null && array.length() > 0) {
                                            List<IJsonClass> items = new ArrayList<>();
                                            // Each source object is parsed according to feedType;
                                            // entries for which the factory returns null are
                                            // dropped.
                                            for (int j = 0; j < array.length(); j++) {
                                                JSONObject obj = array.optJSONObject(j);
                                                if (obj != null) {
                                                    IJsonClass userTypedItem = JsonToJavaFactory.parseUserTypedJson(obj, item.feedType);
                                                    if (userTypedItem != null) {
                                                        items.add(userTypedItem);
                                                    }
                                                }
                                            }
                                            // items is left unset rather than set to an empty list
                                            // when no source entry parsed.
                                            if (items.size() > 0) {
                                                item.items = items;
                                            }
                                        }
                                    }

                                    // hotId is set only when the target parses; it is built from
                                    // feedType and the target's id for that feedType.
                                    if (object.has("target") && object.optJSONObject("target") != null) {
                                        IJsonClass target = JsonToJavaFactory.parseFeedItemJson(object.optJSONObject("target"), item.feedType);
                                        if (target != null) {
                                            item.target = target;
                                            item.hotId = item.feedType + target.getJsonClassId(item.feedType);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Kept items stay in response order.
                if (item != null) {
                    list.add(item);
                }
            }
        }

        return list;
    }
}
