// Stand-in for com.pullrefreshlayout.ILoadingLayout (a pull-refresh library no registry serves): the
// header a RefreshLayout shows above its content while it is pulled and while it refreshes.
package com.pullrefreshlayout;

import android.view.View;

public interface ILoadingLayout {
    View getView();

    /** The header is pulled into view by distance pixels (refreshSize when a release refreshes). */
    void onPull(float distance, int refreshSize);

    void onRefreshing();

    void onReset();
}
