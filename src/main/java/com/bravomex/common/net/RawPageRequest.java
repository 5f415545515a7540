/*
 * Drives paged network loading: request() fetches the first page and requestNextPage() fetches the
 * pages after it, each sending the stored url and params through BaseApi as GET or POST and
 * handing the reply to a new inner RequestCallback. Two flags, isRequestingFirstPage and
 * isRequestingNextPage, make overlapping calls return -1, and the callback clears whichever flag
 * matched the state when it was created. On success the callback parses the body with parseResult,
 * keeps the page data and its next-page mark, then notifies the PagePresenter and the first-page
 * or next-page PageCallBack. The next call sends the mark of the kept page data under key_next.
 */
package com.bravomex.common.net;

import android.text.TextUtils;

import com.ixronex.utils.ApplicationContextGetter;
import com.bellano.api.BaseApi;
import com.bravomex.common.user.UserManager;

import java.util.Map;

/**
 * 封装了第一页和加载下一页的网络请求，包括普通post请求。轻量级的实现
 * <p>
 * 用法
 * 1.请求第一页
 * int result = request.request();
 * 2.加载下一页
 * 第一步:调用setResultData(PageResp.PageData data):将请求结果数据(第一页)传入
 * 第二步:int result = request.requestNextPage();
 * </p>
 * <p>
 * 特点
 * 封装请求，保证有序的请求第一页、下一页以及防止同时请求
 * </p>
 */
public class RawPageRequest implements IPageRequest {
    public static final String GET = "get";
    public static final String POST = "post";
    /**
     * Default parameter name for the next-page mark: request() removes it from params and
     * requestNextPage() sets it.
     */
    public static final String KEY_NEXT = "mpage";
    private PagePresenter pagePresenter;
    private PageCallBack firstPageCallback;
    private PageCallBack nextPageCallback;
    /**
     * Last page data, set either by setResultData or by a successful reply; requestNextPage()
     * sends its next-page mark.
     */
    private PageResp.PageData resultData;
    private String url;
    private Class mClass;
    /**
     * Next-page mark of the latest parsed page. It is null before any page arrives and after
     * request() resets it, and requestNextPage() then tracks the call as a first-page load.
     */
    private String mNextPageValue;
    /**
     * Id BaseApi returned for the latest call; only the latest is kept, and cancelRequest() uses
     * it.
     */
    private int mRequestId;
    private boolean isRequestingFirstPage = false;
    private boolean isRequestingNextPage = false;
    private String method;
    private String key_next;
    private Map<String, String> params;

    public RawPageRequest() {
    }

    /**
     * Leaves url, params and result class null, with GET and KEY_NEXT, so those values can only
     * come from overrides of the getters, because both request methods read them through the
     * getters.
     */
    public RawPageRequest(PagePresenter pagePresenter, PageCallBack back, PageCallBack nextPage) {
        this(pagePresenter, null, GET, null, KEY_NEXT, null, back, nextPage);
    }

    public RawPageRequest(PagePresenter pagePresenter, String url, Class resultClass, PageCallBack back) {
        // Uses one callback for both page kinds and no params, so no sign is added and no
        // next-page mark is sent.
        this(pagePresenter, url, GET, null, KEY_NEXT, resultClass, back, back);
    }

    public RawPageRequest(PagePresenter pagePresenter, String url, Map<String, String> params, Class resultClass, PageCallBack back) {
        this(pagePresenter, url, GET, params, KEY_NEXT, resultClass, back, back);
    }

    public RawPageRequest(PagePresenter pagePresenter, String url, Map<String, String> params, String key_next, Class resultClass, PageCallBack back) {
        this(pagePresenter, url, GET, params, key_next, resultClass, back, back);
    }

    public RawPageRequest(PagePresenter pagePresenter, String url, String method, Map<String, String> params, Class resultClass, PageCallBack back) {
        this(pagePresenter, url, method, params, KEY_NEXT, resultClass, back, back);
    }

    /**
     * The params map is kept by reference and changed in place later: request() removes key_next
     * and adds sign, and requestNextPage() puts key_next.
     */
    public RawPageRequest(PagePresenter pagePresenter, String url, String method, Map<String, String> params, String key_next, Class resultClass, PageCallBack firstPageCallback, PageCallBack nextPageCallback) {
        this();
        this.pagePresenter = pagePresenter;
        this.url = url;
        this.method = method;
        this.mClass = resultClass;
        this.params = params;
        this.key_next = key_next;
        this.firstPageCallback = firstPageCallback;
        this.nextPageCallback = nextPageCallback;


    }


    /**
     * 获取请求的url
     */
    public String getUrl(boolean isFirstPage) {
        return url;
    }

    /**
     * 获取请求的参数
     */
    @Override
    public Map<String, String> getParams(boolean isFirstPage) {
        return params;
    }

    /**
     * 请求的method
     */
    public String getMethod(boolean isFirstPage) {
        return method;
    }

    /**
     * 返回值类型
     */
    public Class getResultClass(boolean isFirstPage) {
        return mClass;
    }


    /**
     * 第一页的回调
     */
    public PageCallBack getFirstPageCallback() {
        return firstPageCallback;
    }

    /**
     * 下一页的回调，未设置时使用第一页的回调
     */
    public PageCallBack getNextPageCallback() {
        if (nextPageCallback != null) {
            return nextPageCallback;
        } else {
            return firstPageCallback;
        }
    }

    @Override
    public void setResultData(PageResp.PageData resultData) {
        this.resultData = resultData;
    }

    @Override
    public int request() {
        // Only a first-page load in flight blocks this. A running next-page load is overridden:
        // its flag is cleared below, and its reply is then dropped by RequestCallback.
        if (isRequestingFirstPage) {
            return -1;
        } else {
            isRequestingFirstPage = true;
            isRequestingNextPage = false;
            // Resetting the mark before the callback is built makes that callback record
            // holdsFirstFlag as true.
            mNextPageValue = null;
            // The hooks are sampled once per call and their values stored, so the fields always
            // follow the latest overrides.
            url = getUrl(true);
            params = getParams(true);
            mClass = getResultClass(true);
            firstPageCallback = getFirstPageCallback();
            // Because getNextPageCallback falls back to the first-page callback, after this line
            // nextPageCallback is non-null whenever firstPageCallback is.
            nextPageCallback = getNextPageCallback();
            // Drops a mark left by earlier next-page calls, so the first page is requested without
            // one.
            if (params != null && key_next != null) {
                params.remove(key_next);
            }
            // sign is refreshed on every first-page call. requestNextPage() does not add it, and
            // with the default getParams it reuses the same map, so the sign is still there.
            if (params != null) {
                params.put("sign", UserManager.getUserSign());
            }
            // Any method other than POST, null included, is sent as GET.
            if (POST.equals(getMethod(true))) {
                mRequestId = BaseApi.getInstance().post(url, params, false, new RequestCallback(true));
                return mRequestId;
            } else {
                mRequestId = BaseApi.getInstance().get(url, params, false, new RequestCallback(true));
                return mRequestId;
            }

        }
    }

    /**
     * Cancels only the id of the most recent call; before any call mRequestId is still 0.
     */
    public void cancelRequest() {
        BaseApi.cancelRequest(ApplicationContextGetter.getInstance().getApplication(), mRequestId);
    }

    @Override
    public int requestNextPage() {
        // Returns -1 while either kind of load is running.
        if (isRequestingFirstPage || isRequestingNextPage) {
            return -1;
        } else {

            // With no mark from a previous page (none loaded yet, or request() just reset it), the
            // call is tracked as a first-page load. Its callback still reports isFirstPage as
            // false and uses nextPageCallback.
            if (mNextPageValue == null) {
                isRequestingFirstPage = true;
            } else {
                isRequestingNextPage = true;
            }

            url = getUrl(false);
            params = getParams(false);
            mClass = getResultClass(false);
            firstPageCallback = getFirstPageCallback();
            nextPageCallback = getNextPageCallback();

            // The mark comes from resultData, not mNextPageValue. For example, if the kept page's
            // mark is "2", the map gets mpage="2" under the default key.
            if (params != null && resultData != null && key_next != null) {
                params.put(key_next, resultData.getNextPageMark());
            }

            if (POST.equals(getMethod(false))) {
                mRequestId = BaseApi.getInstance().post(url, params, false, new RequestCallback(false));
                return mRequestId;
            } else {
                mRequestId = BaseApi.getInstance().get(url, params, false, new RequestCallback(false));
                return mRequestId;
            }
        }

    }

    /**
     * 解析返回结果，子类需覆盖并返回具体的PageResp
     */
    public PageResp parseResult(String result, boolean isFirstPage) {
        return null;
    }


    /**
     * Receives parsed page data or a failure; isFirstPage repeats the flag the RequestCallback was
     * built with.
     */
    public interface PageCallBack<T extends PageResp.PageData> {
        void onSuccess(boolean isFirstPage, T data);

        void onFailure(boolean isFirstPage, int errorCode, String msg);
    }

    /**
     * One instance is built per call. firstPage chooses which callbacks run and what they are
     * told, while holdsFirstFlag chooses which in-flight flag to clear.
     */
    private class RequestCallback extends HttpRawCallbackBiz {

        private boolean firstPage;
        private boolean holdsFirstFlag;

        public RequestCallback(boolean isFirstPage) {
            firstPage = isFirstPage;
            // This has to be captured at construction, while mNextPageValue still reflects the
            // state at send time. Because request() nulls it first, callbacks from request()
            // always clear the first-page flag.
            holdsFirstFlag = mNextPageValue == null;
        }

        @Override
        public void onSuccessBiz(String content) {
            // A next-page reply that arrives while a first-page load is running clears its own
            // flag and stops, so it cannot overwrite resultData or the mark.
            if (holdsFirstFlag) {
                isRequestingFirstPage = false;
            } else {
                isRequestingNextPage = false;
                if (isRequestingFirstPage) {
                    return;
                }
            }

            // An empty body or a null parse ends silently, with no presenter or callback notice;
            // with the default parseResult every reply ends here. parseResult runs again on the
            // next line, so it has to return the same result for the same content.
            if (TextUtils.isEmpty(content) || parseResult(content, firstPage) == null) return;
            resultData = parseResult(content, firstPage).data;
            // Null data also ends silently. Otherwise the new mark is stored for the next
            // requestNextPage(), and the presenter is told before the callback.
            if (resultData != null) {
                resultData.isFirstPage = firstPage;
                mNextPageValue = resultData.getNextPageMark();

                if (pagePresenter != null) {
                    pagePresenter.onDataLoaded(resultData, firstPage);
                }
                if (firstPage) {
                    if (null != firstPageCallback) {
                        firstPageCallback.onSuccess(firstPage, resultData);
                    }
                } else {
                    if (null != nextPageCallback) {
                        nextPageCallback.onSuccess(firstPage, resultData);
                    }
                }
            }


        }


        @Override
        public void onFailureBiz(int statusCode, String msg) {
            // Same flag handling as on success, so a stale next-page failure is dropped while a
            // first-page load runs.
            if (holdsFirstFlag) {
                isRequestingFirstPage = false;
            } else {
                isRequestingNextPage = false;
                if (isRequestingFirstPage) {
                    return;
                }
            }
            // Failures reach the presenter and callbacks without any parsing. Only the flag
            // changes, so mNextPageValue keeps the previous mark and a retry asks for the same
            // page.
            if (pagePresenter != null) {
                pagePresenter.onDataLoadFailed(firstPage, statusCode, msg);
            }
            if (firstPage) {
                if (null != firstPageCallback) {
                    firstPageCallback.onFailure(firstPage, statusCode, msg);
                }
            } else {
                if (null != nextPageCallback) {
                    nextPageCallback.onFailure(firstPage, statusCode, msg);
                }
            }

        }
    }


}
