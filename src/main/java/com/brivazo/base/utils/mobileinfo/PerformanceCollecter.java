/*
 * Times app events and samples device load, then reports each result through MGVegetaGlass events.
 * Each timed event follows the same pattern: a start call stores a millisecond timestamp in a
 * field, or in a map keyed by path. The matching end call reports the elapsed time and resets the
 * stored value. judgeCanPerformance sets mCanPerformance, which gates CPU and memory sampling,
 * their upload and the cache size task. Sampling is a runnable that reposts itself on a handler
 * until stopPerformanceCount clears the run flags and calls upLoad to send averages. All state
 * lives in the single object returned by instance().
 */
package com.brivazo.base.utils.mobileinfo;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ixronex.utils.MGDebug;
import com.bravomex.base.utils.WeakHandler;
import com.brivazo.configcenter.ConfigCenterHelper;
import com.brivazo.utils.MGVegetaGlass;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class PerformanceCollecter {

    private static final String TAG = "PerformanceCollecter";


    /**
     * Default sampling base for judgeCanPerformance, so with no usable config value roughly 1 call
     * in 1000 turns sampling on.
     */
    public static final int MAP_CAPACITY = 1000;

    public static final String EVENT_ID_STATE = "91003";
    /** LAUNCH阶段1 */
    public static final String EVENT_ID_STEP1 = "91001";
    /** LAUNCH阶段2 */
    public static final String EVENT_ID_STEP2 = "91002";
    /** LAUNCH总时间 */
    public static final String EVENT_ID_LAUNCH = "91009";
    /** Bill Time时间 */
    public static final String EVENT_ID_BILL = "91012";
    /** 创建订单的时间 */
    public static final String EVENT_ID_CREATE_PAY_ID = "91013";
    /** 瀑布流时间 */
    public static final String EVENT_ID_WATERFALL = "91010";


    /**
     * Holds the step start time in ms until the matching stop. The stop briefly stores the
     * duration there, then sets it to 0, so 0 means no step is being timed.
     */
    private long mLaunchStep1;
    private long mLaunchStep2;

    /**
     * Set by logLaunchStart and reset to 0 by clearLaunchLog or a reported logLaunchEnd; 0 makes
     * logLaunchEnd report nothing.
     */
    private long mInitActivityStartTime;

    private long mBillOnCreateTime;
    /** 下单的进入到拿到订单的时间 */
    private long mCreatePayIdTime;

    /**
     * Added on top of the measured launch time in logLaunchEnd, so the reported launch covers app
     * creation as well.
     */
    private long mAppCreateTime;

    /** 性能采样间隔(毫秒) */
    public static final int GAP_TIME = 3000;

    /** 能不能采用性能数据 */
    private boolean mCanPerformance = true;

    private CpuUsageInfo mCpuUsageInfo = new CpuUsageInfo();
    private MemoryUsageInfo mMemoryInfo = new MemoryUsageInfo();

    /**
     * Start time per path for logPerformanceEnd; starting the same path again overwrites its
     * earlier time.
     */
    private HashMap<String, Long> mPerformanceStartTimeMap = new HashMap<>();

    private WeakHandler mHandler;
    private Context mContext;

    private static PerformanceCollecter sInstance;


    /**
     * Handles no messages (returns false); the handler is only used to run posted
     * PerformanceRunnables.
     */
    private Handler.Callback mCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    };

    /**
     * Creates the shared object on first use and returns the same one afterwards.
     */
    public static PerformanceCollecter instance() {
        if (sInstance == null) {
            sInstance = new PerformanceCollecter();
        }
        return sInstance;
    }

    private PerformanceCollecter() {

    }

    public void logStep1Start() {
        mLaunchStep1 = System.currentTimeMillis();
    }

    /**
     * Reports only if a start was recorded. Example: start at 1000 ms and stop at 1450 ms sends
     * "450". The reset to 0 makes a second stop without a new start a no-op.
     */
    public void logStep1Stop() {

        if (mLaunchStep1 > 0) {
            long l = System.currentTimeMillis() - mLaunchStep1;
            mLaunchStep1 = l;
            MGVegetaGlass.instance().event(EVENT_ID_STEP1, "time",
                    mLaunchStep1 + "");
            MGDebug.debugWithTag("PerformaceCollecter", "LaunchStpe1 "
                    + mLaunchStep1);
            mLaunchStep1 = 0;
        }

    }

    public void logStep2Start() {
        mLaunchStep2 = System.currentTimeMillis();
    }

    /**
     * Same flow as logStep1Stop, for the second step's event id.
     */
    public void logStep2Stop() {

        if (mLaunchStep2 > 0) {
            long l = System.currentTimeMillis() - mLaunchStep2;
            mLaunchStep2 = l;
            MGVegetaGlass.instance().event(EVENT_ID_STEP2, "time",
                    mLaunchStep2 + "");
            MGDebug.debugWithTag("PerformaceCollecter", "LaunchStpe2 "
                    + mLaunchStep2);
            mLaunchStep2 = 0;
        }
    }

    /**
     * 设置 app 创建耗时
     */
    public void setLastAppCreateTime(long t) {
        mAppCreateTime = t;
    }

    public void logLaunchStart() {
        mInitActivityStartTime = System.currentTimeMillis();
    }

    public void clearLaunchLog(){
        mInitActivityStartTime = 0;
    }

    /**
     * Reports elapsed time since logLaunchStart plus mAppCreateTime. Example: start 5000, now
     * 5800, app create 300 gives 1100. A start that is not earlier than now is skipped and kept.
     */
    public void logLaunchEnd() {
        long curtime = System.currentTimeMillis();
        if (mInitActivityStartTime > 0 && mInitActivityStartTime < curtime) {
            long result = curtime - mInitActivityStartTime + mAppCreateTime;
            MGVegetaGlass.instance().event(EVENT_ID_LAUNCH, "time",
                    result + "");
            mInitActivityStartTime = 0;
        }
    }

    public void logPerformanceStart(String path) {
        mPerformanceStartTimeMap.put(path, System.currentTimeMillis());
    }

    public void logPerformanceRemove(String path) {
        mPerformanceStartTimeMap.remove(path);
    }


    /**
     * Returns quietly for a path never started or already reported. The entry is removed only
     * after a report, so a start time not earlier than now stays in the map.
     */
    public void logPerformanceEnd(String path) {
        if (mPerformanceStartTimeMap.get(path) == null) {
            return;
        }
        long time = mPerformanceStartTimeMap.get(path);
        long curtime = System.currentTimeMillis();
        if (time > 0 && time < curtime) {
            long result = curtime - time;
            HashMap<String, Object> param = new HashMap<String, Object>();
            param.put("time", result + "");
            param.put("path", path);
            MGVegetaGlass.instance().event(EVENT_ID_WATERFALL, param);
            mPerformanceStartTimeMap.remove(path);
        }
    }

    public void billOnCreateStart() {
        mBillOnCreateTime = System.currentTimeMillis();
    }

    /**
     * Reuses the field to hold the duration for the event, then resets it to 0 so a later end
     * without a new start reports nothing.
     */
    public void billOnCreateEnd() {
        if (mBillOnCreateTime > 0) {
            mBillOnCreateTime = System.currentTimeMillis() - mBillOnCreateTime;
            MGVegetaGlass.instance().event(EVENT_ID_BILL, "time",
                    mBillOnCreateTime + "");
            mBillOnCreateTime = 0;
        }

    }

    public void createPayIdStart(){
        mCreatePayIdTime = System.currentTimeMillis();
    }


    /**
     * Same start-and-reset pattern as billOnCreateEnd, for the pay id event.
     */
    public void createPayIdEnd(){
        if (mCreatePayIdTime > 0) {
            mCreatePayIdTime = System.currentTimeMillis() - mCreatePayIdTime;
            MGVegetaGlass.instance().event(EVENT_ID_CREATE_PAY_ID, "time",
                    mCreatePayIdTime + "");
            mCreatePayIdTime = 0;
        }
    }
    /**
     * 判定哪在按照rate来统计性能
     */
    public void judgeCanPerformance() {
        // Only a String value is parsed. Any other type, or a string that fails to parse, keeps
        // the default base of MAP_CAPACITY.
        Object obj = ConfigCenterHelper.instance().getValueFromMap(
                "log.performance");
        MGDebug.debugWithTag(TAG, " log.performance "
                + obj);
        int baseNum = MAP_CAPACITY;

        if (obj != null) {
            if (obj instanceof String) {
                try {
                    baseNum = Integer.parseInt((String) obj);
                    MGDebug.debugWithTag(TAG, " set baseNum " + baseNum);
                } catch (Exception e) {

                }
            }
        }


        Random random = new Random();
        // nextInt needs a positive bound, so a configured "0" or a negative number turns
        // sampling off. Example: "100" gives a 1 in 100 chance that rand is 0.
        int rand = baseNum > 0 ? random.nextInt(baseNum) : -1;
        /** 随机到0才进行性能统计 */
        mCanPerformance = (rand == 0);
        MGDebug.debugWithTag(TAG, " set  mCanPerformance  " + mCanPerformance + "  " + rand);
    }

    /**
     * Removing pending posts first keeps repeated starts from running several sampling loops at
     * once; the first sample runs after 100 ms.
     */
    public void startPerformanceCount() {
        if (mCanPerformance) {

            if(mHandler == null){
                mHandler = new WeakHandler(mCallback);
            }

            mCpuRunFlag = true;
            mMemoryRunFlag = true;
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(new PerformanceRunnable(), 100);
        }

    }

    /**
     * 停止统计
     */
    public void stopPerformanceCount() {
        // Clearing both flags makes the next runnable pass return without reposting. upLoad sends
        // what was gathered, and dropping the handler makes the next start build a new one.
        if (mCanPerformance) {
            mCpuRunFlag = false;
            mMemoryRunFlag = false;
            upLoad();
            if(mHandler != null){
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
        }

    }

    /**
     * 上传内存和CPU信息
     */
    public void upLoad() {
        // Sends mean memory, with long division that truncates (samples 100 and 101 give 100), and
        // mean CPU as a float. Each is 0 when no samples exist, and fps is always 0. The lists are
        // cleared, so the next upload covers only newer samples.
        if (mCanPerformance) {
            HashMap<String, Object> param = new HashMap<String, Object>();

            if (mMemoryList != null && mMemoryList.size() != 0) {
                long tot = 0;
                for (Long l : mMemoryList) {
                    tot += l;
                }
                tot = tot / mMemoryList.size();
                param.put("memory", tot);

                MGDebug.debugWithTag(TAG, " upload MEM " + tot + " <> "
                        + mMemoryList.size());
                mMemoryList.clear();
            } else {
                param.put("memory", (long) 0);
            }

            if (mCpuList != null && mCpuList.size() != 0) {
                float tot = 0;
                for (float l : mCpuList) {
                    tot += l;
                }
                tot = tot / mCpuList.size();
                param.put("cpu", tot);
                MGDebug.debugWithTag(TAG, " upload CPU " + tot + " <> "
                        + mCpuList.size());
                mCpuList.clear();
            } else {
                param.put("cpu", (float) 0);
            }

            /** 处理FPS */
            param.put("fps", 0);

            MGVegetaGlass.instance().event("91090", param);
        }

    }

    /**
     * Both flags start true; the setters below let callers switch one metric off while the other
     * keeps sampling.
     */
    private boolean mCpuRunFlag = true;
    private boolean mMemoryRunFlag = true;
    private ArrayList<Float> mCpuList = new ArrayList<Float>();
    private ArrayList<Long> mMemoryList = new ArrayList<Long>();

    /**
     * Each pass takes one CPU and one memory sample for whichever flags are set, then reposts
     * itself every GAP_TIME ms. A value that fails to parse is logged and skipped without ending
     * the loop.
     */
    class PerformanceRunnable implements Runnable {
        public void run() {

            if (mCpuRunFlag || mMemoryRunFlag) {
                if (mCpuList == null) {
                    mCpuList = new ArrayList<>();

                }

                if (mMemoryList == null) {
                    mMemoryList = new ArrayList<>();

                }
                if (mCpuRunFlag) {
                    try {
                        Float cpuValue = Float.parseFloat(mCpuUsageInfo.getCpuUsageRatio());
                        addPerformanceItem(mCpuList, cpuValue);
                        MGDebug.debugWithTag(TAG, "cpu: " + cpuValue);
                    } catch (Exception e) {
                        MGDebug.errorWithTag(TAG, "parse cpu err" + e.toString());
                    }
                }
                if (mMemoryRunFlag) {
                    try {
                        Long memoryValue = Long.parseLong(mMemoryInfo.getMemUsage());
                        addPerformanceItem(mMemoryList, memoryValue);
                        MGDebug.debugWithTag(TAG, "memory: " + memoryValue);
                    } catch (Exception e) {
                        MGDebug.errorWithTag(TAG, "parse memory err" + e.toString());
                    }
                }
                mHandler.postDelayed(this, GAP_TIME);
            }
        }
    }

    /**
     * Caps each list at 1000 entries; later samples are dropped until upLoad clears the list.
     */
    private void addPerformanceItem(List list, Number item) {
        if (list != null && list.size() < 1000) {
            list.add(item);
        }
    }

    /**
     * Runs the recursive walk on an AsyncTask background thread, starting at the parent of the
     * cache directory, so the total covers the whole app data directory.
     */
    public void startCacheFileTask(Context context) {
        if (mCanPerformance) {
            new AsyncTask<File, Void, Void>() {

                @Override
                protected Void doInBackground(File... params) {
                    if (params != null && params.length > 0 && params[0] != null) {
                        countAndUploadCacheFile(params[0]);
                    }
                    return null;
                }
            }.execute(context.getCacheDir().getParentFile());
        }

    }

    private void countAndUploadCacheFile(File file) {
        CountFile countFile = countCacheFile(file);
        MGDebug.debugWithTag(TAG, "upload cache File " + file + " "
                + countFile.totSize + " <> " + countFile.count);

        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("cache", countFile.totSize);
        MGVegetaGlass.instance().event("91091", param);

    }

    /**
     * Sums file counts and byte sizes recursively. A null file yields zeros. A path that is not a
     * directory counts as one file with its length, which File gives as 0 for a missing path. A
     * directory whose listFiles returns null adds nothing.
     */
    public CountFile countCacheFile(File file) {


        CountFile result = new CountFile();

        if (file != null) {
            if (!file.isDirectory()) {
                result.count = 1;
                result.totSize = file.length();
            } else {
                if (file.exists()) {
                    File[] files = file.listFiles();
                    if (files != null) {
                        for (int i = 0; i < files.length; i++) {
                            if (files[i].isDirectory()) {
                                CountFile r = countCacheFile(files[i]);
                                result.count += r.count;
                                result.totSize += r.totSize;
                            } else {
                                result.count += 1;
                                result.totSize += files[i].length();
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * File count and total bytes, added up across the recursion in countCacheFile.
     */
    class CountFile {
        public long count;
        public long totSize;
    }

    public boolean ismMemoryRunFlag() {
        return mMemoryRunFlag;
    }

    public void setmMemoryRunFlag(boolean mMemoryRunFlag) {
        this.mMemoryRunFlag = mMemoryRunFlag;
    }

    public boolean ismCpuRunFlag() {
        return mCpuRunFlag;
    }

    public void setmCpuRunFlag(boolean mCpuRunFlag) {
        this.mCpuRunFlag = mCpuRunFlag;
    }
}
