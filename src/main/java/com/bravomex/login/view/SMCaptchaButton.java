/*
 * Turns a text view into a resend-code button with a cooldown. After a request it disables the
 * view and shows a per-second countdown, then restores the idle label and enables it again. The
 * request time, in server seconds, is stored in ObjKeeper under a configurable key, so onResume
 * can tell whether the limit window is still open and resume counting from that time. restart,
 * coolDown and onResume all go through startTimeCounter, and onStop halts the running counter. The
 * limit is read when a counter is built and the countdown format on each tick, so setters should
 * run before restart or onResume.
 */
package com.bravomex.login.view;

import android.content.Context;
import android.widget.TextView;

import com.ixronex.utils.ServerTimeUtil;
import com.bravomex.login.utils.TimeCounter;
import com.bravomex.login.utils.ObjKeeper;

import java.util.Locale;

public class SMCaptchaButton {

    /**
     * Cooldown length in seconds, 60 unless setLimitedTime changes it.
     */
    private int mReGetCaptchaLimited = 60;

    private String mCaptchaTimePersistKey = "key_last_get_captcha_time";

    /**
     * Tick text format; its %s receives the totalMillisecond string from each counter tick.
     */
    private String mCountingDownText = "(%s)获取验证码";

    private TextView mCaptchaBtn;
    private TimeCounter mCounter;
    private Context mContext;
    private String mCountDownText;

    public TextView getmCaptchaBtn() {
        return mCaptchaBtn;
    }

    public static SMCaptchaButton init(Context context, TextView captchaBtn) {
        return new SMCaptchaButton(context, captchaBtn);
    }

    public SMCaptchaButton(Context context, TextView captchaBtn) {
        mContext = context;
        mCaptchaBtn = captchaBtn;
        // The button's text at construction becomes the idle label shown again when counting ends
        // or fails.
        mCountDownText = captchaBtn.getText().toString();
    }

    /**
     *
     * @param limitedTime by SECOND
     */
    public void setLimitedTime(int limitedTime) {
        mReGetCaptchaLimited = limitedTime;

    }

    public void setCaptchaTimePersistKey(String key) {
        mCaptchaTimePersistKey = key;
    }

    public void setCountingDownText(String text) {
        mCountingDownText = text;
    }

    public void setCountDownText(String text) {
        mCountDownText = text;
    }

    /**
     * Stores the current server second under the key and then removes it, so a later onResume
     * reads whatever getLongFromKeeper yields for an absent key. It then builds a counter with a
     * zero delay.
     */
    public void coolDown() {
        long serverTime = ServerTimeUtil.getServerTime() / 1000;
        ObjKeeper.getInstance().putObjToKeeper(mCaptchaTimePersistKey, serverTime);
        ObjKeeper.getInstance().removeObjFromKeeper(mCaptchaTimePersistKey);
        startTimeCounter(serverTime, 0);
    }

    public void restart() {
        // Dividing by 1000 gives the seconds unit that the stored value and mReGetCaptchaLimited
        // use.
        long serverTime = ServerTimeUtil.getServerTime() / 1000;
        ObjKeeper.getInstance().putObjToKeeper(mCaptchaTimePersistKey, serverTime);
        startTimeCounter(serverTime);
    }

    public void onResume() {

        long lastClickTime = ObjKeeper.getInstance().getLongFromKeeper(mCaptchaTimePersistKey);

        // With the default 60, a stored time of 1000 and a server time of 1045 give 45, which is
        // under 60, so counting resumes from 1000. At 1061 the gap is 61, so coolDown runs
        // instead.
        if ((ServerTimeUtil.getServerTime() / 1000 - lastClickTime) < mReGetCaptchaLimited) {
            startTimeCounter(lastClickTime);
        } else {
            coolDown();
        }

    }

    public void onStop() {
        if (mCounter != null) {
            TimeCounter.stop(mCounter);
        }
    }

    /**
     * Passes the original creatTime with the full limit as delay, not the seconds still left.
     */
    private void startTimeCounter(long creatTime) {
        startTimeCounter(creatTime, mReGetCaptchaLimited);
    }

    private void startTimeCounter(long creatTime, int delay) {
        // Stopping the previous counter first keeps a single counter writing to the button.
        if (mCounter != null) {
            TimeCounter.stop(mCounter);
        }
        TimeCounter.Builder builder = new TimeCounter.Builder();

        builder.setHighestUnit(TimeCounter.TimeUnit.SECOND)
                .setTimeMode(TimeCounter.TimeMode.MODE24)
                .setCreateTime(creatTime)
                .setDelayTime(delay)
                .setCountInterval(1);

        builder.setListener(new TimeCounter.CounterListener() {
            @Override
            public void onTimeCounterTick(String day, String hour, String minute, String second, String totalMillisecond) {
                mCaptchaBtn.setText(String.format(Locale.getDefault(), mCountingDownText, totalMillisecond));
            }

            @Override
            public void onTimeCounterError() {
                mCaptchaBtn.setText(mCountDownText);
                mCaptchaBtn.setEnabled(true);
            }

            @Override
            public void onTimeCounterEnd(String day, String hour, String minute, String second, String totalMillisecond) {
                mCaptchaBtn.setText(mCountDownText);
                mCaptchaBtn.setEnabled(true);
            }
        });

        mCounter = builder.build();
        TimeCounter.start(mCounter);
        // The button is disabled once counting starts; within this class only the end and error
        // callbacks enable it again.
        mCaptchaBtn.setEnabled(false);
    }
}
