/*
 * Drives the search result screen with two paged feeds, both shown through
 * SearchResultContract.View. One feed lists hot searches without a keyword; the other is a
 * combined search by keyword. The hot request lives in its own field and is reused, while each
 * search() builds a brand-new request. Whichever of the two ran last is stored in the inherited
 * pageRequest, so further paging follows that feed. Both pass "page" as the paging argument, where
 * the other search presenters pass "mpage".
 */
package com.bravomex.search.presenter;

import android.app.Activity;

import com.ixronex.utils.MGDebug;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.net.PagePresenter;
import com.bravomex.common.net.PageRequest;
import com.bravomex.search.SearchResultContract;
import com.bravomex.search.data.SearchCombineModel;
import com.bravomex.search.data.SearchHotModel;
import com.bravomex.search.resp.SearchCombineListResp;
import com.bravomex.search.resp.SearchHotListResp;

import java.util.HashMap;
import java.util.Map;

public class SearchResultPresenter extends PagePresenter implements SearchResultContract.Presenter {

    private static final String KEYWORD_KEY = "keyword";

    private SearchResultContract.View resultView;

    /**
     * Holds the hot-search request across calls so it survives search() replacing pageRequest with
     * a combined request.
     */
    private PageRequest hotRequest;

    public SearchResultPresenter(SearchResultContract.View view, Activity activity) {
        super(activity);
        this.resultView = view;
    }

    /**
     * Builds the hot request once and reuses it afterwards; search() puts its own request in pageRequest.
     */
    public void loadHotSearch() {
        resultView.showProgress();
        if (hotRequest == null) {
            HashMap<String, String> params = NetUtils.getCommonParams();
            hotRequest = new PageRequest(this, "http://service.example/search/hotSearch", "get", params, "page", SearchHotListResp.class,
                    new PageRequest.PageCallBack<SearchHotModel>() {
                        @Override
                        public void onSuccess(boolean isFirst, SearchHotModel searchResultModel) {
                            resultView.hideProgress();
                            if (isFirst) {
                                // A first page shows the hot result and later pages are appended
                                // to it.
                                resultView.showHotResult(searchResultModel);
                            } else {
                                resultView.appendHotResult(searchResultModel);
                            }
                        }

                        @Override
                        public void onFailure(boolean isFirst, int errorCode, String msg) {
                            resultView.hideProgress();
                            MGDebug.debugWithTag("jdoe", errorCode + "====" + msg);
                            if (activity != null && !activity.isFinishing()) {
                                ActToaster.getInstance().actToast(activity, msg);
                            }
                        }
                    }, null);
        } else {
            hotRequest.getParams(true);
        }
        // Pointing pageRequest back at the hot request makes paging follow the hot feed again
        // after a search. Without this line, pageRequest would still be the last combined search.
        pageRequest = hotRequest;
        pageRequest.request();
    }

    /**
     * Builds a new POST request on every call, so each pair of callbacks captures this call's
     * keyword and passes it to the view with every page. The keyword is not checked for emptiness.
     * The previous combined request is simply dropped, while hotRequest is kept for reuse.
     */
    @Override
    public void search(final String keyword) {
        resultView.showProgress();
        Map<String, String> params = NetUtils.getCommonParams();
        params.put(KEYWORD_KEY, keyword);
        pageRequest = new PageRequest(this, "http://service.example/search/combine", "post", params, "page", SearchCombineListResp.class,
                new PageRequest.PageCallBack<SearchCombineModel>() {
                    @Override
                    public void onSuccess(boolean isFirst, SearchCombineModel searchResultModel) {
                        resultView.hideProgress();
                        if (isFirst) {
                            // The captured keyword goes to the view for the first page and again
                            // for each appended page.
                            resultView.showCombineResult(searchResultModel, keyword);
                        } else {
                            resultView.appendCombineResult(searchResultModel, keyword);
                        }
                    }

                    @Override
                    public void onFailure(boolean isFirst, int errorCode, String msg) {
                        resultView.hideProgress();
                        MGDebug.debugWithTag("jdoe", errorCode + "====" + msg);
                        if (activity != null && !activity.isFinishing()) {
                            ActToaster.getInstance().actToast(activity, msg);
                        }
                    }
                }, null);
        pageRequest.request();
    }
}
