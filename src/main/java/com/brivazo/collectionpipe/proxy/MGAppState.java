/*
 * Singleton facade for IAppState that keeps no state of its own. Every call fetches the
 * implementation from ServiceProxy again and forwards to it, so the target can be registered or
 * replaced after this object already exists. When ServiceProxy returns null, the void methods do
 * nothing and isForeground reports true.
 */
package com.brivazo.collectionpipe.proxy;

import android.content.Context;

import com.brivazo.collectionpipe.IAppState;

public class MGAppState implements IAppState {

    /**
     * The field must be volatile for the double-checked locking below: it stops another thread
     * from seeing a non-null reference to a partly constructed object.
     */
    private static volatile MGAppState sInstance = null;

    public static interface AppStateChangedListener {
        void changed(int type);
    }

    /**
     * The outer null check skips locking once the instance exists, and the inner check stops two
     * threads that both saw null from each constructing one. No private constructor is declared,
     * so new MGAppState() remains possible.
     */
    public static MGAppState getInstance() {
        if (null == sInstance) {
            synchronized (MGAppState.class) {
                if (null == sInstance) {
                    sInstance = new MGAppState();
                }
            }
        }
        return sInstance;
    }

    @Override
    public boolean isForeground() {
        IAppState appState = ServiceProxy.getInstance().getAppState();
        // With no registered implementation, the app is treated as being in the foreground.
        return appState == null ? true : appState.isForeground();
    }

    @Override
    public void setAppStateChangedListener(IAppState.AppStateChangedListener listener) {
        IAppState appState = ServiceProxy.getInstance().getAppState();
        if (appState != null) {
            appState.setAppStateChangedListener(listener);
        }
    }

    @Override
    public void activityResume(Context context, String pageId) {
        IAppState appState = ServiceProxy.getInstance().getAppState();
        if (appState != null) {
            appState.activityResume(context,pageId);
        }
    }

    @Override
    public void activityPause(Context context, String pageId) {
        IAppState appState = ServiceProxy.getInstance().getAppState();
        if (appState != null) {
            appState.activityPause(context,pageId);
        }
    }

	@Override
	public void activityStop() {
		IAppState appState = ServiceProxy.getInstance().getAppState();
		if (appState != null) {
			appState.activityStop();
		}
		
	}

	@Override
	public void activityResume() {
		IAppState appState = ServiceProxy.getInstance().getAppState();
		if (appState != null) {
			appState.activityResume();
		}
	}
}
