package com.bravomex.common.net;

import java.util.Map;

/**
 * A paged request: request() loads the first page, requestNextPage() the page after the one given
 * to setResultData. Both return the request id, or -1 while a load is running.
 */
public interface IPageRequest {
    Map<String, String> getParams(boolean isFirstPage);

    void setResultData(PageResp.PageData paged);

    int request();

    int requestNextPage();
}
