/*
 * Loads the channel list and the paged question list for a fragment, choosing the list request by
 * the type read from the fragment arguments. loadCategories expects fragment3 to be a
 * QuestionListMainFragment and loadList expects a QuestionListFragment. The activity passed in is
 * cast to IBaseActivity, and also to RequestTracker in loadCategories. For type 1 the first
 * callback stores topListModel, which the second callback then uses to format appended pages, so
 * appends depend on that first callback having succeeded. Pull-to-refresh is forwarded to an
 * optional listener after the base refresh.
 */
package com.bravomex.question.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.bellano.api.RequestTracker;
import com.bellano.model.MGBaseData;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.BaseFragment;
import com.bravomex.base.ui.IBaseActivity;
import com.bravomex.common.net.HttpCallbackBiz;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.net.PagePresenter;
import com.bravomex.common.net.PageRequest;
import com.bravomex.question.data.QuestionDataLoader;
import com.bravomex.question.data.QuestionHotListRequest;
import com.bravomex.question.data.model.QuestionAllListModel;
import com.bravomex.question.data.model.QuestionCTopListModel;
import com.bravomex.question.data.resp.QuestionAllListResp;
import com.bravomex.question.data.resp.QuestionCTopListResp;
import com.bravomex.question.ui.OnPullRefreshListener;
import com.bravomex.question.ui.QuestionListFragment;
import com.bravomex.question.ui.QuestionListMainFragment;

import java.util.Map;

public class QuestionListPresenter extends PagePresenter {

    /**
     * Kept as the generic fragment type and cast to the concrete fragment at each use.
     */
    private BaseFragment fragment3;

    /**
     * Set by the type 1 first callback and read when later pages are appended.
     */
    private QuestionCTopListModel topListModel;
    /**
     * Only stored and returned here.
     */
    private int currentIndex;
    private int type;
    private OnPullRefreshListener pullRefreshListener;
    private String categoryId;

    private QuestionDataLoader dataLoader;

    public QuestionListPresenter(BaseFragment context, Activity ac) {
        super(ac, context);
        fragment3 = context;
        dataLoader = new QuestionDataLoader();
    }

    /**
     * Missing keys give type 1 and a null category id; a null bundle leaves both fields unchanged.
     */
    public void parseArguments(Bundle arguments) {
        if (arguments != null) {
            type = arguments.getInt("type", 1);
            categoryId = arguments.getString("catgr");
        }
    }

    public void loadCategories(final Activity context) {
        dataLoader.initQCatgrList((RequestTracker)context, new HttpCallbackBiz() {

            @Override
            public void onSuccessBiz(MGBaseData t) {
                onCategoriesLoaded((QuestionCTopListResp) t);
            }

            @Override
            public void onFailureBiz(final int code, final String msg) {
                // Checks and toasts with the inherited activity field while the dialog is hidden
                // through the context argument; on failure the fragment is given null channels.
                if (activity != null && !activity.isFinishing()) {
                    ((IBaseActivity) context).hiddenProgressDialog();
                    ActToaster.getInstance().actToast(activity, msg);
                    ((QuestionListMainFragment) fragment3).setChannels(null);
                }
            }

            // Called from onSuccessBiz after the response is cast to QuestionCTopListResp; the
            // channels are skipped if the context is finishing.
            public void onCategoriesLoaded(final QuestionCTopListResp t) {
                if (context != null && !context.isFinishing()) {
                    ((QuestionListMainFragment) fragment3).showChannels(t.data);
                }
            }
        });
    }

    public void loadList(final Activity context) {
        // categoryId is sent as channelId even when null, which parseArguments can leave it as.
        Map param = NetUtils.getCommonParams();
        param.put("channelId", categoryId);
        if (type == 1) {
            // The first callback replaces the list with data built from td.all with the flag true;
            // the second appends pages built through the stored topListModel with the flag false.
            pageRequest = new QuestionHotListRequest(this, param, new PageRequest.PageCallBack<QuestionCTopListModel>() {
                @Override
                public void onSuccess(boolean bFirstPage, QuestionCTopListModel td) {
                    if (context != null && !context.isFinishing()) {
                        ((IBaseActivity) context).hiddenProgressDialog();
                        topListModel = td;
                        ((QuestionListFragment) fragment3).showData(td.getDisAllData(td.all, true));
                    }
                }

                @Override
                public void onFailure(boolean bFirstPage, int code, String errorInfo) {
                    if (activity != null && !activity.isFinishing()) {
                        ((IBaseActivity) context).hiddenProgressDialog();
                        ActToaster.getInstance().actToast(activity, errorInfo);
                    }
                }
            }, new PageRequest.PageCallBack<QuestionAllListModel>() {
                @Override
                public void onSuccess(boolean bFirstPage, QuestionAllListModel td) {
                    if (context != null && !context.isFinishing()) {
                        ((IBaseActivity) context).hiddenProgressDialog();
                        ((QuestionListFragment) fragment3).appendData(topListModel.getDisAllData(td, false));
                    }
                }

                @Override
                public void onFailure(boolean bFirstPage, int code, String errorInfo) {
                    if (activity != null && !activity.isFinishing()) {
                        ((IBaseActivity) context).hiddenProgressDialog();
                        ActToaster.getInstance().actToast(activity, errorInfo);
                    }
                }
            });
        } else if (type == 2) {
            // Type 2 uses a generic PageRequest with page parameter mpage and QuestionAllListResp
            // as the response class; bFirstPage picks replace versus append.
            pageRequest = new PageRequest(this, "http://qa.qaservice.example/discover/question/listLatestChannel", param,
                    "mpage", QuestionAllListResp.class, new PageRequest.PageCallBack<QuestionAllListModel>() {
                @Override
                public void onSuccess(boolean bFirstPage, QuestionAllListModel td) {
                    if (context != null && !context.isFinishing()) {
                        ((IBaseActivity) context).hiddenProgressDialog();
                        if (bFirstPage) {
                            ((QuestionListFragment) fragment3).showData(td);
                        } else {
                            ((QuestionListFragment) fragment3).appendData(td);
                        }
                    }
                }

                @Override
                public void onFailure(boolean bFirstPage, int code, String errorInfo) {
                    if (activity != null && !activity.isFinishing()) {
                        ((IBaseActivity) context).hiddenProgressDialog();
                        ActToaster.getInstance().actToast(activity, errorInfo);
                    }
                }
            });
        }
        // start is called for every type; for types other than 1 and 2, pageRequest is not
        // reassigned here.
        start();
    }

    public int getType() {
        return type;
    }

    public int getCurrentItem() {
        return currentIndex;
    }

    public void setCurrentItem(int currentItem) {
        this.currentIndex = currentItem;
    }


    @Override
    public void refresh() {
        // The base refresh runs first, then the optional listener is notified.
        super.refresh();
        if (pullRefreshListener != null) {
            pullRefreshListener.onPullRefresh();
        }
    }

    public void setPullRefreshListener(OnPullRefreshListener pullRefreshListener) {
        this.pullRefreshListener = pullRefreshListener;
    }


}
