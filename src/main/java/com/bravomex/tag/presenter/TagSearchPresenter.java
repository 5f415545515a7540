/*
 * Drives a tag search screen: hot tags, paged search results and locally kept search history. Both
 * network paths go through the inherited pageRequest field. loadHotSearch points it at a hot-tag
 * request kept in hotRequest, while searchTags replaces it with a new request for the given text
 * on every call. History comes from a HistoryManager created with the presenter. A refreshed
 * search result first reloads the history list, then shows the results.
 */
package com.bravomex.tag.presenter;

import android.app.Activity;

import com.bravomex.base.toast.ActToaster;
import com.bravomex.common.data.TagModel;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.net.PagePresenter;
import com.bravomex.common.net.PageRequest;
import com.bravomex.search.HistoryManager;
import com.bravomex.tag.data.TagSearchDataModel;
import com.bravomex.tag.data.TagSearchHotModel;
import com.bravomex.tag.resp.TagSearchHotResp;
import com.bravomex.tag.resp.TagSearchListResp;
import com.bravomex.tag.ui.ITagSearchView;

import java.util.HashMap;
import java.util.Map;

public class TagSearchPresenter extends PagePresenter {

    private ITagSearchView searchView;
    private HistoryManager historyManager;
    private PageRequest hotRequest;
    private static final String TAG_NAME_KEY = "tagName";

    public TagSearchPresenter(ITagSearchView tagSearchView, Activity activity) {
        super(activity);
        searchView = tagSearchView;
        historyManager = new HistoryManager();
    }

    /**
     * 加载热门标签地址
     */
    public void loadHotSearch() {
        // Progress is shown before the request is built or reused, and both hot-tag callbacks hide
        // it again.
        searchView.showProgress();
        // searchTags also assigns pageRequest, so the hot-tag request is kept in its own field
        // and built only once.
        if (hotRequest == null) {
            HashMap<String, String> params = NetUtils.getCommonParams();
            hotRequest = new PageRequest(this, "http://qa.api.example/tag/hotSearch",
                    "get", params, "mpage", TagSearchHotResp.class, new PageRequest.PageCallBack<TagSearchHotModel>() {
                @Override
                public void onSuccess(boolean b, TagSearchHotModel data) {
                    searchView.hideProgress();
                    if (data != null) {
                        // Null data leaves the tag list untouched, and a non-null list is
                        // appended.
                        searchView.appendTagList(data.list);
                    }
                }

                @Override
                public void onFailure(boolean b, int errCode, String errMsg) {
                    searchView.hideProgress();
                    if (activity != null && !activity.isFinishing()) {
                        ActToaster.getInstance().actToast(activity, errMsg);
                    }
                }
            }, null);
        } else {
            // On reuse, getParams(true) is called on the kept request before it is sent again.
            hotRequest.getParams(true);
        }
        // This is reassigned on every call because searchTags may have replaced pageRequest with a
        // search request since the last hot load.
        pageRequest = hotRequest;

        pageRequest.request();
    }

    /**
     * 根据搜索标签，搜索结果地址
     */
    public void searchTags(String text) {
        // The text is added unchecked under tagName, so an empty query is still sent.
        Map<String, String> params = NetUtils.getCommonParams();
        params.put(TAG_NAME_KEY, text);
        // A new request object is made on each call and replaces whatever pageRequest held before,
        // including the hot-tag request.
        pageRequest = new PageRequest(this, "http://qa.api.example/tag/search",
                "get", params, "mpage", TagSearchListResp.class, new PageRequest.PageCallBack<TagSearchDataModel>() {
            @Override
            public void onSuccess(boolean isRefresh, TagSearchDataModel data) {
                if (data != null) {
                    // When isRefresh is true, the history list is shown again and the results
                    // replace the old ones. When it is false, the results are appended as a
                    // further page.
                    if (isRefresh) {
                        loadHistory();
                        searchView.showSearchResults(data.list);
                    } else {
                        searchView.appendSearchResults(data.list);
                    }
                }
            }

            @Override
            public void onFailure(boolean isRefresh, int errCode, String errMsg) {
                // No progress is hidden here, because searchTags never shows progress.
                if (activity != null && !activity.isFinishing()) {
                    ActToaster.getInstance().actToast(activity, errMsg);
                }
            }
        }, null);

        pageRequest.request();
    }

    /**
     * 获取搜索历史
     */
    public void loadHistory() {
        // Reads from the same HistoryManager that saveHistory writes to, so tags saved in this
        // presenter show up on the next call.
        searchView.showTagList(historyManager.getReversedTags());
    }


    /**
     * 保存搜索历史
     */
    public void saveHistory(TagModel tagModel) {

        // A null model is ignored. Otherwise saveHistory is called right after each add, with no
        // batching.
        if (tagModel != null) {
            historyManager.addHistory(tagModel);
            historyManager.saveHistory();
        }
    }
}
