/*
 * Callback run on pull-to-refresh; QuestionListPresenter.refresh invokes it.
 */
package com.bravomex.question.ui;

public interface OnPullRefreshListener {
    public void onPullRefresh();
}
