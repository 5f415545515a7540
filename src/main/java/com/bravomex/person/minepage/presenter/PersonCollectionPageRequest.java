/*
 * Requests a user's favorites one page at a time and parses the JSON response by hand into an
 * IndexFeedData holding an IndexFeedResult. parseResult reads the page marker, the end flag and
 * the list, and hands the list to parseFavList. parseFavList builds FavItem objects and decodes
 * their source and target models through JsonToJavaFactory. If anything throws during parsing, the
 * inherited parser is run on the same text instead.
 */
package com.bravomex.person.minepage.presenter;

import com.bravomex.common.manualparsegson.FavItem;
import com.bravomex.common.manualparsegson.IJsonClass;
import com.bravomex.common.manualparsegson.JsonToJavaFactory;
import com.bravomex.common.net.PagePresenter;
import com.bravomex.common.net.PageResp;
import com.bravomex.common.net.RawPageRequest;
import com.bravomex.index.data.IndexFeedData;
import com.bravomex.index.data.model.IndexFeedResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonCollectionPageRequest extends RawPageRequest {
    /**
     * Chooses where parseFavList stores its result. It is the only type value this class passes.
     */
    public static final int TYPE_LIST = 1;

    public PersonCollectionPageRequest(PagePresenter pagePresenter, Map<String, String> params, RawPageRequest.PageCallBack callBack) {
        // Fixed endpoint queried with "get". The "mpage" given here matches the page marker field
        // that parseResult reads back. IndexFeedData is the response class, and the last argument
        // is null.
        super(pagePresenter, "http://qa.api.example/favorites/combine/list", "get", params, "mpage", IndexFeedData.class, callBack, null);
    }

    @Override
    public PageResp parseResult(String responseData, boolean isMock) {
        PageResp resp = null;
        try {
            JSONObject dataRootObj = new JSONObject(responseData);
            if (dataRootObj != null) {
                IndexFeedData dataResp = new IndexFeedData();
                resp = dataResp;
                // A response with no "data" key, or whose "data" is not an object, still yields an
                // IndexFeedData, but with its data left unset.
                if (dataRootObj.has("data")) {
                    JSONObject dataObj = dataRootObj.optJSONObject("data");
                    if (dataObj != null) {
                        IndexFeedResult result = new IndexFeedResult();
                        // Each field is copied only when its key is present, so missing keys leave
                        // the defaults of IndexFeedResult in place.
                        if (dataObj.has("mpage")) {
                            result.mpage = dataObj.optString("mpage");
                        }
                        if (dataObj.has("end")) {
                            result.end = dataObj.optBoolean("end");
                        }
                        if (dataObj.has("list")) {
                            parseFavList(dataObj.optJSONArray("list"), result, TYPE_LIST);//解析favlist
                        }
                        dataResp.data = result;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Malformed or missing JSON, or any other exception thrown above, falls back to the
            // parent parser on the same response text, and its result is returned instead.
            resp = super.parseResult(responseData, isMock);
        }
        return resp;
    }

    /**
     * Builds FavItem objects from the array and stores them on result according to type. A null or
     * empty array returns early and leaves result.list untouched. A non-empty array whose entries
     * are all rejected stores an empty list.
     */
    private void parseFavList(JSONArray rootArray, IndexFeedResult result, int type) throws JSONException {
        if (rootArray == null || rootArray.length() <= 0) {
            return;
        }
        ArrayList<FavItem> resultList = new ArrayList<>();
        for (int i = 0; i < rootArray.length(); i++) {
            JSONObject itemObj = rootArray.optJSONObject(i);
            FavItem feedItem = null;
            if (itemObj != null && itemObj.has("type")) {
                int itemType = itemObj.optInt("type");
                // Only entries whose type is 1 or 3 are parsed. Entries with any other type, or
                // with no type at all, stay null and are dropped.
                if (itemType == 1 || itemType == 3) {
                    feedItem = new FavItem();
                    feedItem.type = itemType;
                    // Without feedType, neither source nor target is parsed, so the entry never
                    // gets a target and is dropped by the check below.
                    if (itemObj.has("feedType")) {
                        feedItem.feedType = itemObj.optInt("feedType");
                        //解析source
                        if (itemObj.has("source")) {
                            JSONArray sourceArray = itemObj.optJSONArray("source");
                            if (sourceArray != null && sourceArray.length() > 0) {
                                List<IJsonClass> sourceList = new ArrayList<>();
                                for (int j = 0; j < sourceArray.length(); j++) {
                                    JSONObject sourceObj = sourceArray.optJSONObject(j);
                                    if (sourceObj != null) {
                                        // Each source object is decoded according to the item's
                                        // feedType. Objects for which the factory returns null are
                                        // skipped.
                                        IJsonClass sourceModel = JsonToJavaFactory.parseUserTypedJson(sourceObj, feedItem.feedType);
                                        if (sourceModel != null) {
                                            sourceList.add(sourceModel);
                                        }
                                    }
                                }

                                // items is assigned only when at least one source decoded, and
                                // otherwise keeps its default.
                                if (sourceList.size() > 0) {
                                    feedItem.items = sourceList;
                                }
                            }
                        }
                        //解析target
                        if (itemObj.has("target") && itemObj.optJSONObject("target") != null) {
                            IJsonClass targetModel = JsonToJavaFactory.parseFeedItemJson(itemObj.optJSONObject("target"), feedItem.feedType);
                            if (targetModel != null) {
                                feedItem.target = targetModel;
                                // hotId is built from the feedType and the target's own id for
                                // that feedType.
                                feedItem.hotId = feedItem.feedType + targetModel.getJsonClassId(feedItem.feedType);
                            }
                        }
                    }
                }
            }
            // An entry is kept only if it has a parsed target. Source items alone are not enough.
            if (feedItem != null && feedItem.target != null) {
                resultList.add(feedItem);
            }
        }
        if (type == TYPE_LIST) {//默认解析到list
            result.list = resultList;
        }
    }
}
