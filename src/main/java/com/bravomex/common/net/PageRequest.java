/*
 * Runs paged list requests through BaseApi and keeps the paging state between them. request loads
 * the first page and clears the stored next-page mark; requestNextPage sends the mark from the
 * last result under key_next. Two flags allow at most one first-page and one next-page request at
 * a time. Each RequestCallback stores the result and its mark, then notifies the PagePresenter
 * before the page callbacks. The getUrl, getParams, getMethod and getResultClass hooks are re-read
 * on every request.
 */
package com.bravomex.common.net;

import com.ixronex.utils.ApplicationContextGetter;
import com.bellano.api.BaseApi;
import com.bellano.model.MGBaseData;
import com.bravomex.common.net.PageResp.PageData;
import com.bravomex.common.user.UserManager;

import java.util.Map;

public class PageRequest implements IPageRequest {
    public final static String GET = "get";
    public final static String POST = "post";
    /**
     * 下一页标记的参数名
     */
    public static final String KEY_NEXT = "mpage";

    /**
     * May be null; then only the page callbacks hear about results.
     */
    private PagePresenter pagePresenter;
    //是否正在请求第一页
    private boolean isRequestingFirstPage = false;
    //是否正在请求下一页
    private boolean isRequestingNextPage = false;

    private String url;
    private String method;
    private Class mClass;
    private Map<String, String> params;
    private String key_next;
    private PageCallBack firstCallback;
    private PageCallBack nextCallback;
    private PageData resultData;
    /**
     * Id of the most recent call only; cancelRequest uses it.
     */
    private int mRequestId;
    /**
     * Mark from the last delivered page; it is null before any page loads or when the server sends
     * none, and then requestNextPage runs under the first-page flag.
     */
    private String mNextPageValue;

    public PageRequest() {
    }

    public PageRequest(PagePresenter presenter, PageCallBack cb, PageCallBack cb1) {
        this(presenter, null, GET, null, KEY_NEXT, null, cb, cb1);
    }

    public PageRequest(PagePresenter presenter, String url, Class mClass, PageCallBack callBack) {
        this(presenter, url, GET, null, KEY_NEXT, mClass, callBack, callBack);
    }

    public PageRequest(PagePresenter presenter, String url, Map<String, String> params, Class mClass, PageCallBack callBack) {
        this(presenter, url, GET, params, KEY_NEXT, mClass, callBack, callBack);
    }

    public PageRequest(PagePresenter presenter, String url, Map<String, String> params, String key_next, Class mClass, PageCallBack callBack) {
        this(presenter, url, GET, params, key_next, mClass, callBack, callBack);
    }

    public PageRequest(PagePresenter presenter, String url, String method, Map<String, String> params, Class mClass, PageCallBack callBack) {
        this(presenter, url, method, params, KEY_NEXT, mClass, callBack, callBack);
    }

    /**
     * params is kept by reference; request and requestNextPage change this map in place.
     */
    public PageRequest(PagePresenter presenter, String url, String method, Map<String, String> params, String key_next, Class mClass, PageCallBack cb, PageCallBack cb1) {
        this();
        this.pagePresenter = presenter;
        this.url = url;
        this.method = method;
        this.mClass = mClass;
        this.params = params;
        this.key_next = key_next;
        this.firstCallback = cb;
        this.nextCallback = cb1;
    }

    /**
     * 获取url
     */
    public String getUrl(boolean isFirstPage) {
        return url;
    }

    /**
     * 获取请求参数
     */
    @Override
    public Map<String, String> getParams(boolean isFirstPage) {
        return params;
    }

    public String getMethod(boolean isFirstPage) {
        return method;
    }

    /**
     * 获取返回数据类型
     */
    public Class getResultClass(boolean isFirstPage) {
        return mClass;
    }

    /**
     * 第一页数据结果回调
     */
    public PageCallBack getFirstCallback() {
        return firstCallback;
    }

    /**
     * 非第一页数据回调
     */
    public PageCallBack getNextCallback() {
        // Falls back to the first-page callback, so constructors given one callback use it for
        // every page.
        return nextCallback != null ? nextCallback : firstCallback;
    }


    @Override
    public void setResultData(PageData paged) {
        this.resultData = paged;
    }

    /**
     * 发起请求
     */
    @Override
    public int request() {
        // A second first-page request while one is pending returns -1 and sends nothing.
        if (isRequestingFirstPage) {
            return -1;
        }
        isRequestingFirstPage = true;
        // Clearing the next flag and the mark restarts paging; a next-page response still in
        // flight is then dropped by its callback.
        isRequestingNextPage = false;
        mNextPageValue = null;
        url = getUrl(true);
        params = getParams(true);
        mClass = getResultClass(true);
        firstCallback = getFirstCallback();
        nextCallback = getNextCallback();
        if (params != null && key_next != null) {
            // Removing the mark makes the server return the first page, even when the same map
            // carried a mark from an earlier next-page request.
            params.remove(key_next);
        }
        if (params != null){
            // The sign is refreshed only on first-page requests; next pages reuse whatever the map
            // already holds.
            params.put("sign", UserManager.getUserSign());
        }
        if (POST.equals(getMethod(true))) {
            mRequestId = BaseApi.getInstance().post(url, params, mClass, false, new RequestCallback(true));
        } else {
            mRequestId = BaseApi.getInstance().get(url, params, mClass, false, new RequestCallback(true));
        }
        return mRequestId;
    }
    /**
     * 取消请求
     */
    public void cancelRequest() {
        // Cancels only the most recently issued request id; the requesting flags are left as they
        // are.
        BaseApi.cancelRequest(ApplicationContextGetter.getInstance().getApplication(), mRequestId);
    }

    @Override
    public int requestNextPage() {
        // Blocked while either kind of request is pending; -1 tells PagePresenter that nothing was
        // sent.
        if (isRequestingFirstPage || isRequestingNextPage) {
            return -1;
        }
        // Without a mark, the flags treat the call as a first-page load, so request is blocked
        // until it answers, although its result is still delivered with isFirst false.
        if (mNextPageValue == null) {
            isRequestingFirstPage = true;
        } else {
            isRequestingNextPage = true;
        }
        url = getUrl(false);
        params = getParams(false);
        mClass = getResultClass(false);
        firstCallback = getFirstCallback();
        nextCallback = getNextCallback();
        if (params != null && resultData != null && key_next != null) {
            // The mark comes from resultData, which setResultData can replace. Example: a page
            // whose mpage is p2 sends mpage=p2 under the default key.
            params.put(key_next, resultData.getNextPageMark());
        }
        if (POST.equals(getMethod(false))) {
            mRequestId = BaseApi.getInstance().post(url, params, mClass, false, new RequestCallback(false));
        } else {
            mRequestId = BaseApi.getInstance().get(url, params, mClass, false, new RequestCallback(false));
        }
        return mRequestId;
    }

    public interface PageCallBack<T extends PageData> {
        void onSuccess(boolean isFirstPage, T data);

        void onFailure(boolean isFirstPage, int code, String msg);
    }

    /**
     * One instance per request; it records whether the request was first-page and which flag it
     * must clear.
     */
    private class RequestCallback<T extends PageResp> extends HttpCallbackBiz {
        private boolean isFirst;
        private boolean holdsFirstFlag;

        @Override
        public void onSuccessBiz(MGBaseData obj) {
            handleResponse((T) obj);
        }

        public RequestCallback(boolean isFirst) {
            this.isFirst = isFirst;
            // Captured when the request is built, right after request or requestNextPage set the
            // matching flag.
            holdsFirstFlag = mNextPageValue == null;
        }

        public void handleResponse(T t) {
            // Which flag is cleared depends on mNextPageValue when the request was made, not on
            // isFirst. A next-page response that arrives while a first-page request is pending is
            // dropped.
            if (holdsFirstFlag) {
                isRequestingFirstPage = false;
            } else {
                isRequestingNextPage = false;
                if (isRequestingFirstPage) {
                    return;
                }
            }

            // Every delivered page, first or next, overwrites resultData and the stored mark.
            resultData = t.data;
            resultData.isFirstPage = isFirst;
            mNextPageValue = resultData.getNextPageMark();
            if (pagePresenter != null) {
                // The presenter updates the list state before the page callbacks run.
                pagePresenter.onDataLoaded(resultData, isFirst);
            }
            if (isFirst) {
                if (firstCallback != null) {
                    firstCallback.onSuccess(isFirst, resultData);
                }
            } else {
                if (nextCallback != null) {
                    nextCallback.onSuccess(isFirst, resultData);
                }
            }
        }

        @Override
        public void onFailureBiz(int errCode, String errMsg) {
            // Same flag handling as handleResponse, so a stale next-page failure reports nothing.
            if (holdsFirstFlag) {
                isRequestingFirstPage = false;
            } else {
                isRequestingNextPage = false;
                if (isRequestingFirstPage) {
                    return;
                }
            }

            if (pagePresenter != null) {
                pagePresenter.onDataLoadFailed(isFirst, errCode, errMsg);
            }
            if (isFirst) {
                if (firstCallback != null) {
                    firstCallback.onFailure(isFirst, errCode, errMsg);
                }
            } else {
                if (nextCallback != null) {
                    nextCallback.onFailure(isFirst, errCode, errMsg);
                }
            }
        }
    }
}
