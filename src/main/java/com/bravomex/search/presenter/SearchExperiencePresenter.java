/*
 * Searches experiences by keyword, page by page, and hands each page's list to an
 * ISearchExperience view. The request is created on the first call and kept in the inherited
 * pageRequest field. Each later call writes the new keyword into that request's parameters and
 * resends it through the same callbacks. It reuses the experience list response and data types
 * from the person module, not a search-specific model.
 */
package com.bravomex.search.presenter;

import android.app.Activity;

import com.bravomex.base.toast.ActToaster;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.net.PagePresenter;
import com.bravomex.common.net.PageRequest;
import com.bravomex.person.mineexperi.resp.MineExperiData;
import com.bravomex.person.mineexperi.resp.MineExperiListResp;
import com.bravomex.search.ISearchExperience;

import java.util.Map;

public class SearchExperiencePresenter extends PagePresenter {

    private static final String KEYWORD_KEY = "keyword";
    private ISearchExperience experienceView;

    public SearchExperiencePresenter(Activity activity, ISearchExperience view) {
        super(activity);
        this.experienceView = view;
    }

    /**
     * Progress shows on every call, including reuse, and either callback hides it again.
     */
    public void searchExperiences(String keyword) {
        experienceView.showProgress();
        if (pageRequest == null) {
            Map<String, String> params = NetUtils.getCommonParams();
            params.put(KEYWORD_KEY, keyword);
            pageRequest = new PageRequest(this, "http://service.example/search/experience", "get", params, "mpage", MineExperiListResp.class,
                    new PageRequest.PageCallBack<MineExperiData>() {
                        @Override
                        public void onSuccess(boolean isFirst, MineExperiData model) {
                            experienceView.hideProgress();
                            if (isFirst) {
                                // Only model.list reaches the view: a first page sets the
                                // experiences and later pages append to them.
                                experienceView.setExperiences(model.list);
                            } else {
                                experienceView.appendExperiences(model.list);
                            }
                        }

                        @Override
                        public void onFailure(boolean isFirst, int errorCode, String msg) {
                            experienceView.hideProgress();
                            if (activity != null && !activity.isFinishing()) {
                                ActToaster.getInstance().actToast(activity, msg);
                            }
                        }
                    }, null);
        } else {
            // On reuse, only the keyword entry changes; all other parameters stay as they were
            // first built.
            pageRequest.getParams(true).put(KEYWORD_KEY, keyword);
        }
        pageRequest.request();
    }
}
