/*
 * Callbacks for replacing or appending a page of task list data.
 */
package com.bravomex.punch;

import com.bravomex.common.net.PageResp;

public interface ITaskView {
    void showData(PageResp.PageData data);
    void appendData(PageResp.PageData data);
}
