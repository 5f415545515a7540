/*
 * Callbacks a presenter drives to fill, extend and leave punch details.
 */
package com.bravomex.punch;

import com.bravomex.common.net.PageResp;

public interface IPunchDetailView {

    void showData(PageResp.PageData data);

    void appendData(PageResp.PageData data);

    void openTaskPage();
}
