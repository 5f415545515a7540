/*
 * Deprecated facade that forwards every IAppState call to MGAppState.getInstance() and keeps one
 * lazily created instance of itself. Callers must go through getInstance(Context) first, because
 * getInstance() only returns what that call stored. Its own deprecated listener type is adapted to
 * IAppState's listener before registration.
 */
package com.brivazo.vegetaglass;

import android.content.Context;

import com.brivazo.collectionpipe.IAppState;
import com.brivazo.collectionpipe.proxy.MGAppState;

/**
 * 应用程序状态管理器
 * 
 * 提供一个全局回调接口
 */
@Deprecated
public class AppStateManager implements IAppState {

    private static AppStateManager mAppStateManager;

    /**
     * Creates the shared instance on the first call; the context argument is not used.
     */
    public static AppStateManager getInstance(Context context) {
        if (mAppStateManager == null)
            mAppStateManager = new AppStateManager();
        return mAppStateManager;
    }

    public static AppStateManager getInstance() {
        // Returns null until getInstance(Context) has run once.
        return mAppStateManager;
    }

    @Override
    public void activityStop() {
        MGAppState.getInstance().activityStop();
    }

    @Override
    public void activityResume() {
        MGAppState.getInstance().activityResume();
    }

    @Override
    public void setAppStateChangedListener(IAppState.AppStateChangedListener listener) {
        MGAppState.getInstance().setAppStateChangedListener(listener);
    }

    @Override
    public void activityResume(Context context, String from) {
        MGAppState.getInstance().activityResume(context,from);
    }

    @Override
    public void activityPause(Context context, String from) {
        MGAppState.getInstance().activityPause(context,from);
    }

    public void setAppStateChangedListener(final AppStateChangedListener listener) {
        // A null listener is dropped without registering anything.
        if (listener != null) {
            // The anonymous argument is typed as IAppState.AppStateChangedListener, so this call
            // resolves to the overriding overload and forwards to MGAppState rather than calling
            // this method again.
            setAppStateChangedListener(new IAppState.AppStateChangedListener() {
                @Override
                public void changed(final int state) {
                    listener.changed(state);
                }
            });
        }
    }

    @Override
    public boolean isForeground() {
        return MGAppState.getInstance().isForeground();
    }


    @Deprecated
    public interface AppStateChangedListener {
        void changed(int state);
    }

}
