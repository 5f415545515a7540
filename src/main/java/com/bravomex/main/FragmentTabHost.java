package com.bravomex.main;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;

/**
 * The main screen's tab host; it can also hand out a tab's fragment by the tab's tag.
 * A tab chosen while the screen is stopped shows once the screen resumes.
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {
    private FragmentManager fragmentManager;
    private String pendingTabId;

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup(context, manager, containerId);
        fragmentManager = manager;
        manager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager fm, Fragment f) {
                if (pendingTabId != null) {
                    String tabId = pendingTabId;
                    pendingTabId = null;
                    FragmentTabHost.super.onTabChanged(tabId);
                }
            }
        }, false);
    }

    @Override
    public void onTabChanged(String tabId) {
        if (fragmentManager != null && fragmentManager.isStateSaved()) {
            pendingTabId = tabId;
        } else {
            super.onTabChanged(tabId);
        }
    }

    /**
     * The fragment of the tab with this tag, or null before that tab has been shown.
     */
    public Fragment getFragmentByTag(String tag) {
        return fragmentManager == null ? null : fragmentManager.findFragmentByTag(tag);
    }
}
