package com.brivazo.collectionpipe;

import android.content.Context;

/**
 * Service "app_state": foreground / background state of the app, fed by the page activities.
 */
public interface IAppState {
    String NAME = "app_state";

    boolean isForeground();

    void setAppStateChangedListener(AppStateChangedListener listener);

    void activityResume(Context context, String pageId);

    void activityPause(Context context, String pageId);

    void activityStop();

    void activityResume();

    interface AppStateChangedListener {
        /** type 1: came to the foreground, 0: went to the background. */
        void changed(int type);
    }
}
