/*
 * Measures how long a page takes to load, in three stages, and reports them as one event. The
 * constructor stores the URL without its query and stamps the creation time. Callers then call
 * requestStart, requestFinish and dataHandleFinish in that order. Once all earlier stamps are set,
 * buildEvent reports the gaps between them and resets every stamp.
 */
package com.brivazo.utils;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Choreographer;

import com.ixronex.utils.MGInfo;

import java.util.HashMap;
import java.util.Map;

public class MGPageVelocityTrack {
    /**
     * Shared by all instances. It runs work on the main thread, so Choreographer.getInstance,
     * which needs a thread with a Looper, can be reached from any calling thread.
     */
    static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The stamps are epoch milliseconds, and zero means not yet taken.
     */
    long mPageOnCreate = 0;
    long mRequestStart = 0;
    long mRequestFinish = 0;
    long mDataHandleFinish = 0;
    String mPageUrl;

    public MGPageVelocityTrack(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Everything from the first '?' on is dropped, so "a/b?x=1" is stored as "a/b".
            int index = url.indexOf("?");
            if (-1 == index) {
                this.mPageUrl = url;
            } else {
                this.mPageUrl = url.substring(0, index);
            }
        } else {
            this.mPageUrl = "";
        }
        pageOnCreate();
    }

    void pageOnCreate() {
        mPageOnCreate = System.currentTimeMillis();
    }

    public void requestStart() {
        mRequestStart = System.currentTimeMillis();
    }

    public void requestFinish() {
        mRequestFinish = System.currentTimeMillis();
    }

    public void dataHandleFinish() {
        // On API 16 and above, the stamp is taken on the first frame after the posted runnable
        // runs, so stage3 lasts until the data can be drawn.
        if (Build.VERSION.SDK_INT >= 16) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= 16) {
                        Choreographer.FrameCallback callback = new Choreographer.FrameCallback() {
                            @Override
                            public void doFrame(long frameTimeNanos) {
                                mDataHandleFinish = System.currentTimeMillis();
                                // If any earlier stamp is still zero, nothing is sent and the
                                // stamps are kept.
                                if (0 != mPageOnCreate && 0 != mRequestStart && 0 != mRequestFinish) {
                                    buildEvent();
                                }
                            }
                        };

                        Choreographer.getInstance().postFrameCallback(callback);
                    }
                }
            });
        } else {
            mDataHandleFinish = System.currentTimeMillis();
            if (0 != mPageOnCreate && 0 != mRequestStart && 0 != mRequestFinish) {
                buildEvent();
            }
        }
    }

    /**
     * Example: created at 1000, request started at 1200, finished at 1700 and the frame drawn at
     * 1900 give stage1 200, stage2 500 and stage3 200.
     */
    private void buildEvent() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("url", mPageUrl);
        map.put("stage1", mRequestStart - mPageOnCreate);
        map.put("stage2", mRequestFinish - mRequestStart);
        map.put("stage3", mDataHandleFinish - mRequestFinish);
        map.put("wifi", MGInfo.isWifi() ? "1" : "0");
        if (EnvConfig.getInstance().isPageVelocitySend()) {
            MGVegetaGlass.instance().event("31001", map);
        }
        // This resets even when sending is turned off. Only the constructor calls pageOnCreate, so
        // this instance reports again only if pageOnCreate is called anew.
        clear();
    }

    private void clear() {
        mPageOnCreate = 0;
        mRequestStart = 0;
        mRequestFinish = 0;
        mDataHandleFinish = 0;
    }
}
