package com.bravomex.base.ui;

import android.support.v4.app.Fragment;

/**
 * Support-library fragment base of the app's pages; mPageUrl names the page for analytics.
 */
public class PageFragment extends Fragment {
    protected String mPageUrl;
}
