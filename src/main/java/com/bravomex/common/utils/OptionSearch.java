/*
 * Debounces keyword input: each scheduleSearch call stores the keyword, cancels the pending
 * runnable and posts it again 600 ms later, so the runnable fires only after calls pause. The
 * runnable sends message 1 to the CommonHandler constructed with this instance as its
 * MessageHandler.
 */
package com.bravomex.common.utils;

import android.os.Looper;
import android.os.Message;

import com.bravomex.common.handler.CommonHandler;

public class OptionSearch implements CommonHandler.MessageHandler {
    private int delayMillis = 600;
    private String keyword;
    private MyRunnable searchRunnable = new MyRunnable();
    private CommonHandler mHandler;

    public interface IFinishListener {
        public void onFinish(String result);
    }

    private IFinishListener finishListener;

    public OptionSearch(Looper aLooper) {
        mHandler = new CommonHandler(aLooper, this);
    }

    public void scheduleSearch(String keyword) {
        this.keyword = keyword;
        if (searchRunnable != null) {
            mHandler.removeCallbacks(searchRunnable);
        }

        mHandler.postDelayed(searchRunnable, delayMillis);
    }

    public void setFinishListener(IFinishListener listener) {
        this.finishListener = listener;
    }

    /**
     * Ignores the message contents and passes the most recently stored keyword, not a search
     * result, to the listener; with no listener set nothing happens.
     */
    @Override
    public void handleMessage(Message msg) {
        if (finishListener != null) {
            finishListener.onFinish(keyword);
        }
    }

    private class MyRunnable implements Runnable {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(1);
        }
    }
}
