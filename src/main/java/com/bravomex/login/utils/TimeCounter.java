/*
 * Runs a countdown measured against server time, in seconds, and reports it through a listener.
 * The remaining time is mDelayTime minus (server time / 1000 − mCreateTime). A Builder fills in
 * defaults and creates the counter, then start posts mOperator on a static handler. On each run,
 * tick computes and reports the remaining time, then mOperator either stops or reposts itself
 * after mCountInterval. All instances share that handler, and each construction reassigns it.
 */
package com.bravomex.login.utils;

import android.os.Handler;

import com.ixronex.utils.MGSingleInstance;
import com.ixronex.utils.ServerTimeUtil;

import java.util.Locale;

public class TimeCounter {
    /**
     * Tick fires on each step with formatted text and per-unit strings. End fires once with zero
     * values. Error fires when the time has already passed before the first tick.
     */
    public interface CounterListener {
        void onTimeCounterTick(String formattedStr, String days, String hours, String minutes, String seconds);
        void onTimeCounterEnd(String formattedStr, String days, String hours, String minutes, String seconds);
        void onTimeCounterError();
    }

    public static final String COUNTER_TEXT_COLOR = "#ee4566";
    /**
     * Unit suffixes that formatTime appends after each number.
     */
    private static final String DAY_STR = "天";
    private static final String HOUR_STR = "小时";
    private static final String MINUTE_STR = "分";
    private static final String SECOND_STR = "秒";

    /**
     * Start reference in seconds, compared with server milliseconds divided by 1000. mDelayTime is
     * the length of the countdown in seconds from this point.
     */
    private long mCreateTime;
    private long mDelayTime;
    private TimeMode mTimeMode;
    private TimeUnit mHighestUnit = TimeUnit.DAY;
    private TimeUnit mLowestUnit = TimeUnit.SECOND;
    /**
     * Delay in milliseconds between ticks, passed straight to postDelayed.
     */
    private int mCountInterval;
    private CounterListener mListener;
    /**
     * Set after the first successful tick so that a later negative remainder counts as an end, not
     * an error.
     */
    private boolean mHasTicked;
    private static Handler mCounterHandler;

    public enum TimeMode {
        MODE24,
        MODE12
    }

    public enum TimeUnit {
        DAY,
        HOUR,
        MINUTE,
        SECOND
    }

    /**
     * Null arguments fall back to MODE24, DAY and SECOND. If setTimeMode or setCountInterval is
     * never called, build passes a null mode or an interval of 0 as they are.
     */
    public static class Builder {
        private TimeMode mTimeMode;
        private TimeUnit mHighestUnit;
        private TimeUnit mLowestUnit;
        private int mCountInterval;
        private long mCreateTime;
        private long mDelayTime;
        private CounterListener mListener;

        public Builder setTimeMode(TimeMode timeMode) {
            if (timeMode == null) {
                mTimeMode = TimeMode.MODE24;
            } else {
                mTimeMode = timeMode;
            }
            return this;
        }

        public Builder setHighestUnit(TimeUnit highestUnit) {
            if (highestUnit == null) {
                mHighestUnit = TimeUnit.DAY;
            } else {
                mHighestUnit = highestUnit;
            }
            return this;
        }

        /**
         * The lowest unit only changes how start delays the first tick, so only MINUTE and SECOND
         * are accepted.
         */
        public Builder setLowestUnit(TimeUnit lowestUnit) {
            if (lowestUnit == null) {
                mLowestUnit = TimeUnit.SECOND;
            } else if (lowestUnit== TimeUnit.MINUTE || lowestUnit == TimeUnit.SECOND) {
                mLowestUnit = lowestUnit;
            } else {
                throw new IllegalArgumentException("The lowest time unit must be second or minute");
            }
            return this;
        }

        /**
         * Zero or negative values become 1 ms.
         */
        public Builder setCountInterval(int countInterval) {
            if (countInterval <= 0) {
                mCountInterval = 1;
            } else {
                mCountInterval = countInterval;
            }
            return this;
        }

        public Builder setCreateTime(long createTime) {
            mCreateTime = createTime;
            return this;
        }

        public Builder setDelayTime(long delayTime) {
            mDelayTime = delayTime;
            return this;
        }

        public Builder setListener(CounterListener listener) {
            mListener = listener;
            return this;
        }

        public TimeCounter build() {
            return new TimeCounter(
                    mTimeMode,
                    mHighestUnit == null ? TimeUnit.DAY : mHighestUnit,
                    mLowestUnit == null ? TimeUnit.SECOND : mLowestUnit,
                    mCountInterval,
                    mCreateTime,
                    mDelayTime,
                    mListener);
        }
    }

    /**
     * Reassigns the static handler that every instance posts to.
     */
    private TimeCounter(TimeMode timeMode, TimeUnit highestUnit, TimeUnit lowestUnit, int interval,
                        long createTime, long delayTime, CounterListener listener) {
        mCounterHandler = MGSingleInstance.getMainHandler();
        mTimeMode = timeMode;
        mHighestUnit = highestUnit;
        mLowestUnit = lowestUnit;
        mCountInterval = interval;
        mCreateTime = createTime;
        mDelayTime = delayTime;
        mListener = listener;
    }

    public void setListener(CounterListener listener) {
        mListener = listener;
    }

    /**
     * Returns true when the counter must stop, either on an error or when it reaches the end.
     */
    private static boolean tick(TimeCounter mCounter) {
        // Example: server time 1,000,500,000 ms gives 1,000,500 s. With create time 1,000,000 and
        // delay 600, curCounter is 500 and leftCounter is 100.
        long curCounter = (ServerTimeUtil.getServerTime() / 1000) - mCounter.mCreateTime;
        long leftCounter = mCounter.mDelayTime - curCounter;

        boolean end = false;

        // A negative remainder before any tick is reported as an error; once ticking, reaching zero
        // or below is reported as the end. Both stop the counter.
        if(leftCounter < 0 && !mCounter.mHasTicked) {
            if(mCounter.mListener != null) {
                mCounter.mListener.onTimeCounterError();
            }
            end = true;
        } else if (leftCounter <= 0) {
            if (mCounter.mListener != null) {
                mCounter.mListener.onTimeCounterEnd(formatTime(0, 0, 0, 0,
                            mCounter.mHighestUnit, mCounter.mTimeMode),
                        "0",
                        mCounter.mTimeMode == TimeMode.MODE24 ? "00" : "0",
                        mCounter.mTimeMode == TimeMode.MODE24 ? "00" : "0",
                        mCounter.mTimeMode == TimeMode.MODE24 ? "00" : "0");
            }
            end = true;
        } else {
            // Units above the highest unit keep "-1" in the callback.
            String day = "-1";
            String hour = "-1";
            String minute = "-1";
            String second = "-1";
            String displayTime;

            TimeUnit highestUint = mCounter.mHighestUnit;
            TimeUnit lowestUint = mCounter.mLowestUnit;
            TimeMode mode = mCounter.mTimeMode;
            if (highestUint == TimeUnit.DAY) {

                // Example: leftCounter 90061 gives d=1, h=1, m=1, s=1. In MODE24 the strings
                // become "01","01","01","01" and the text becomes "1天01小时01分01秒".
                int d = (int) (leftCounter / (60 * 60 * 24));
                int h = (int) ((leftCounter - (d * 60 * 60 * 24)) / (60 * 60));
                int m = (int) ((leftCounter - (d * 60 * 60 * 24) - h * 60 * 60) / 60);
                int s = (int) (leftCounter - (d * 60 * 60 * 24) - h * 60 * 60 - m * 60);

                day = mode == TimeMode.MODE24 ? String.format(Locale.CHINA, "%02d", d) : String.valueOf(d);
                hour = mode == TimeMode.MODE24 ? String.format(Locale.CHINA, "%02d", h) : String.valueOf(h);
                minute = mode == TimeMode.MODE24 ? String.format(Locale.CHINA, "%02d", m) : String.valueOf(m);
                second = mode == TimeMode.MODE24 ? String.format(Locale.CHINA, "%02d", s) : String.valueOf(s);

                displayTime = formatTime(d, h, m, s, highestUint, mode);

            } else if (highestUint == TimeUnit.HOUR) {

                // Without a day unit, hours are not capped at 24: 90061 seconds gives h=25, m=1,
                // s=1.
                int h = (int) (leftCounter / (60 * 60));
                int m = (int) ((leftCounter - h * 60 * 60) / 60);
                int s = (int) (leftCounter - h * 60 * 60 - m * 60);

                hour = mode == TimeMode.MODE24 ? String.format(Locale.CHINA, "%02d", h) : String.valueOf(h);
                minute = mode == TimeMode.MODE24 ? String.format(Locale.CHINA, "%02d", m) : String.valueOf(m);
                second = mode == TimeMode.MODE24 ? String.format(Locale.CHINA, "%02d", s) : String.valueOf(s);

                displayTime = formatTime(0, h, m, s, highestUint, mode);

            } else if (highestUint == TimeUnit.MINUTE) {

                int m = (int) (leftCounter / 60);
                int s = (int) (leftCounter - m * 60);

                minute = mode == TimeMode.MODE24 ? String.format(Locale.CHINA, "%02d", m) : String.valueOf(m);
                second = mode == TimeMode.MODE24 ? String.format(Locale.CHINA, "%02d", s) : String.valueOf(s);

                displayTime = formatTime(0, 0, m, s, highestUint, mode);

            } else {
                // With SECOND as the highest unit, every remaining second is shown as one number,
                // for example 125 rather than 2 minutes 5 seconds.
                int s = (int) leftCounter;

                second = mode == TimeMode.MODE24 ? String.format(Locale.CHINA, "%02d", s) : String.valueOf(s);

                displayTime = formatTime(0, 0, 0, s, highestUint, mode);
            }

            // Marked before the callback runs, so any later remainder below zero is reported as an
            // end.
            mCounter.mHasTicked = true;
            if (mCounter.mListener != null) {
                mCounter.mListener.onTimeCounterTick(displayTime, day, hour, minute, second);
            }
        }

        return end;
    }

    /**
     * Builds the display text from the highest unit downward. MODE24 pads hour, minute and second
     * to two digits, while the day count is never padded.
     */
    private static String formatTime(int day, int hour, int minute, int second, TimeUnit highestUint, TimeMode mode) {
        StringBuffer sb = new StringBuffer();
        if (highestUint == TimeUnit.DAY) {
            sb.append(day + DAY_STR)
                    .append(mode == TimeMode.MODE24 ? String.format("%02d", hour) : hour)
                    .append(HOUR_STR)
                    .append(mode == TimeMode.MODE24 ? String.format("%02d", minute) : minute)
                    .append(MINUTE_STR)
                    .append(mode == TimeMode.MODE24 ? String.format("%02d", second) : second)
                    .append(SECOND_STR);
        } else if (highestUint == TimeUnit.HOUR) {
            sb.append(mode == TimeMode.MODE24 ? String.format("%02d", hour) : hour)
                    .append(HOUR_STR)
                    .append(mode == TimeMode.MODE24 ? String.format("%02d", minute) : minute)
                    .append(MINUTE_STR)
                    .append(mode == TimeMode.MODE24 ? String.format("%02d", second) : second)
                    .append(SECOND_STR);
        } else if (highestUint == TimeUnit.MINUTE) {
            sb.append(mode == TimeMode.MODE24 ? String.format("%02d", minute) : minute)
                    .append(MINUTE_STR)
                    .append(mode == TimeMode.MODE24 ? String.format("%02d", second) : second)
                    .append(SECOND_STR);
        } else {
            sb.append(mode == TimeMode.MODE24 ? String.format("%02d", second) : second)
                    .append(SECOND_STR);
        }

        return sb.toString();
    }

    /**
     * Removes any pending run of this counter's operator, which ends the repost loop.
     */
    public static void stop(TimeCounter counter) {
        if (counter != null) {
            mCounterHandler.removeCallbacks(counter.mOperator);
        }
    }

    public static void start(TimeCounter counter) {
        if (counter != null) {
            // Delays the first tick by the leftover seconds so that later ticks fall near whole
            // minutes. Example: leftCounter 3725 gives h=1, m=2, s=5, so the first run posts after
            // 5000 ms.
            if (counter.mLowestUnit == TimeUnit.MINUTE) {
                // delay the first tick by the leftover seconds so it falls on a whole minute
                long curCounter = ServerTimeUtil.getServerTime() / 1000 - counter.mCreateTime;
                long leftCounter = counter.mDelayTime - curCounter;
                int d = (int) (leftCounter / (60 * 60 * 24));
                int h = (int) ((leftCounter - d * 60 * 60 * 24) / (60 * 60));
                int m = (int) ((leftCounter - (d * 60 * 60 * 24) - h * 60 * 60) / 60);
                int s = (int) (leftCounter - (d * 60 * 60 * 24) - h * 60 * 60 - m * 60);
                mCounterHandler.postDelayed(counter.mOperator, s * 1000);
            } else {
                // With SECOND as the lowest unit, the first tick runs as soon as the handler
                // processes it.
                mCounterHandler.post(counter.mOperator);
            }
        }
    }

    private static void scheduleNext(TimeCounter counter) {
        if (counter != null) {
            // Reposts the operator after the configured interval. With an interval of 0 it reposts
            // with no delay.
            mCounterHandler.postDelayed(counter.mOperator, counter.mCountInterval);
        }
    }

    /**
     * Drives the loop: each run calls tick, then stops when it returns true or otherwise schedules
     * the next run.
     */
    private Runnable mOperator = new Runnable() {
        @Override
        public void run() {
            boolean end = tick(TimeCounter.this);
            if (end) {
                stop(TimeCounter.this);
            } else {
                scheduleNext(TimeCounter.this);
            }
        }
    };
}
