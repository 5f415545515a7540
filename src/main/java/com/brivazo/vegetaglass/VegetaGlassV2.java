/*
 * Collects app events, adds device and launch data to them, and routes them to local log files,
 * uploads and MTA tracking. Each public method that does I/O posts its work to the executor from
 * VegetaGlassThread.getService(), and returns without doing anything if that executor is shut
 * down. The two EventData buffers are shared state. Tasks fill them, write their text to log
 * channel 1 (page and custom events) or channel 2 (network events), and then clear them.
 * getInstance must be called before any other method. The Context from the first call is kept for
 * the life of the process.
 */
package com.brivazo.vegetaglass;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixronex.utils.MGDebug;
import com.ixronex.utils.MGInfo;
import com.brivazo.manager.LogFileManager;
import com.brivazo.manager.MtaManager;
import com.brivazo.manager.UploadManager;
import com.brivazo.utils.EnvConfig;
import com.brivazo.utils.VegetaglassConfig;
import com.brivazo.utils.VegetaglassPipe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;

/**
 * 用户属性统计功能的核心类
 *
 */
public class VegetaGlassV2 {

    /**
     * Sole instance. It is created on the first call to getInstance.
     */
    private static VegetaGlassV2 sVegetaGlass;

    /**
     * Context from the first getInstance call. Every queued task uses it.
     */
    private Context mContext;

    /**
     * Buffer for page and custom events, flushed to log channel 1.
     */
    private EventData mNormalEventData; // 普通日志

    /**
     * Buffer for network and socket events, flushed to log channel 2.
     */
    private EventData mNetEventData; // 网络日志

    /**
     * Holds source, version, device ID and launch timestamp. startDevice overwrites the timestamp.
     */
    private TrackData mTrackData;

    /**
     * Device snapshot built in the constructor and rebuilt by startDevice. Crash and event tasks
     * read it.
     */
    private DeviceData mDeviceData;

    /**
     * Synchronized, so concurrent first calls build only one instance. Context arguments on later
     * calls are ignored.
     */
    public synchronized static VegetaGlassV2 getInstance(Context context) {
        if (sVegetaGlass == null) {
            sVegetaGlass = new VegetaGlassV2(context);
        }
        return sVegetaGlass;
    }

    /**
     * 私有化外部构造函数，禁止外部直接实例化
     *
     * @param context
     */
    private VegetaGlassV2(Context context) {
        // 设置上下文相关对象
        this.mContext = context;

        // The buffers are created before any task can be queued, so tasks never see them
        // uninitialised.
        mNormalEventData = new EventData();
        mNetEventData = new EventData();

        // 设置基础数据
        String source = EnvConfig.getInstance().getSource();
        // Drops the last three characters, e.g. "abcdef" becomes "abc". A source of three
        // characters or fewer becomes empty.
        source = source.length() < 3 ? "" : source.substring(0, source.length() - 3);
        mTrackData = TrackData.build(this.mContext, source, EnvConfig.getInstance().getVersionName());
        // Built after mTrackData because DeviceData takes it as input.
        mDeviceData = DeviceData.build(context, mTrackData);

        // 连接类型为 2 时，直接上传全部本地日志
        if (DeviceData.getConnectivityType(this.mContext) == 2) {
            ExecutorService executorService = VegetaGlassThread.getService();
            // Returning here also skips the VIP trace listener registration below.
            if (executorService.isShutdown()) {
                return;
            }
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    // Channel 0 is the same channel stopDevice uploads and clearFiles lists.
                    UploadManager.getInstance(VegetaGlassV2.this.mContext).upload(0);
                }
            });
        }

        // Each trace string is forwarded as event "91076" under key "viplog". The VIP flag is
        // checked at the moment of each trace, not at registration.
        MGDebug.setVipTraceListener(new MGDebug.OnVipTraceListener() {
            @Override
            public void onVipTrace(String string) {
                if (VegetaglassConfig.getInstance().isVip()) {
                    Map<String, Object> extra = new HashMap<String, Object>();
                    extra.put("viplog", string);
                    VegetaglassPipe.getInstance().event("91076", extra);
                }
            }
        });
    }

    /**
     * 将内存中的日志写入本地文件
     */
    public void record() {
        ExecutorService executorService = VegetaGlassThread.getService();
        if (executorService.isShutdown()) {
            return;
        }
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // Each buffer is cleared after writing, so the next flush does not write the same
                // events again.
                if (mNormalEventData != null) {
                    LogFileManager.getInstance(mContext).writeFile(1,
                            mNormalEventData.toString());
                    mNormalEventData.clear();
                }

                if (mNetEventData != null) {
                    LogFileManager.getInstance(mContext).writeFile(2,
                            mNetEventData.toString());
                    mNetEventData.clear();
                }
            }
        });
    }

    /**
     * 用户相关行为记录事件入队列
     *
     * @param event 记录事件
     */
    public void onEvent(final Event event) {
        ExecutorService executorService = VegetaGlassThread.getService();
        if (executorService.isShutdown()) {
            return;
        }

        // putAll lets system keys replace same-named keys already in the event's extra.
        Map<String, Object> extra = EnvConfig.getInstance().getSystemExtraArgu();
        if (extra != null) {
            Map<String, Object> originalExtra = event.getExtra();

            if (originalExtra == null)
                event.setExtra(extra);
            else
                originalExtra.putAll(extra);
        }

        // The VIP flag is read on the caller's thread, so the task uses the value from when the
        // event was submitted.
        final boolean viplog = VegetaglassConfig.getInstance().isVip();

        Runnable task = new Runnable() {
            @Override
            public void run() {

                // If mTrackData is null the task does nothing at all.
                if (mTrackData != null) {

                    // The uid is read when the task runs, not when the event was queued.
                    event.setDeviceID(mTrackData.getDeviceID())
                            .setStartDeviceTimestamp(mTrackData.mTimestamp)
                            .setUserID(EnvConfig.getInstance().getUid());

                    // Adds the serial number from the Context to the event's extra; see getSumId.
                    event.addSnumToExtra(mContext);

                    // Dispatches on event type. Types not matched below are stamped but neither
                    // stored nor uploaded.
                    if (event.getEventType() == EventType.Crash) {
                        // 原生崩溃需要收集的设备信息
                        if (event instanceof CrashEvent && ((CrashEvent)event).isValid)
                        {
                            // Builds one newline-terminated line: the event text followed by eight
                            // tab-separated device and build fields.
                            StringBuilder sb = new StringBuilder();
                            sb.append(event.toString()).append("\t")
                                    .append(mTrackData.getSource()).append("\t")
                                    .append(mTrackData.getVersionName()).append("\t")
                                    .append(mDeviceData.mDeviceModel).append("\t")
                                    .append(mDeviceData.mOSVersion).append("\t")
                                    .append(mDeviceData.isRoot).append("\t")
                                    .append(mDeviceData.getHeightxWidth()).append("\t")
                                    .append(mDeviceData.getOperator()).append("\t")
                                    .append(mDeviceData.mConnectType)
                                    .append("\n");

                            String crashLog = sb.toString();
                            VegetaGlassLog.e(crashLog);

                            // 上传失败时最多尝试两次
                            int retry = 0;
                            // finally counts every pass, and break stops after the first success.
                            // So at most two sends happen, e.g. fail then succeed means two calls.
                            // Exceptions from sendCrash are swallowed.
                            while (retry < 2) {
                                try {
                                    UploadManager.getInstance(mContext).sendCrash(crashLog);
                                    break;
                                } catch (Throwable e) {
                                    // ignore
                                } finally {
                                    ++retry;
                                }

                            }
                        }
                    } else if (event.getEventType() == EventType.WebCrash) {
                        // Relies on each WebCrash-typed event being a WebCrashEvent, else the cast
                        // throws inside the task.
                        WebCrashEvent webCrashEvent = (WebCrashEvent)event;
                        // Web层崩溃需要收集的设备信息
                        HashMap<String, Object> crashLog = new HashMap<String, Object>();
                        // open_time is the launch timestamp, in seconds once startDevice has run.
                        crashLog.put("open_time", mTrackData.mTimestamp);
                        crashLog.put("did", webCrashEvent.getDeviceID());
                        crashLog.put("uid", webCrashEvent.getUserID());
                        crashLog.put("client_time", webCrashEvent.getEventTimestamp());
                        crashLog.put("server_time", webCrashEvent.getServerTimestamp());
                        crashLog.put("channel", mTrackData.getSource());
                        crashLog.put("version", mTrackData.getVersionName());
                        crashLog.put("device_type", mDeviceData.mDeviceModel);
                        crashLog.put("os_version", mDeviceData.mOSVersion);
                        crashLog.put("is_root", mDeviceData.isRoot);
                        crashLog.put("size", mDeviceData.getHeightxWidth());
                        crashLog.put("servers", mDeviceData.getOperator());
                        crashLog.put("network", mDeviceData.mConnectType);

                        // Uses the event's own URL, data and callback. Web crashes never touch the
                        // log buffers or files.
                        UploadManager.getInstance(mContext).sendCrashForWeb(
                                webCrashEvent.mSendUrl, crashLog, webCrashEvent.mData,
                                webCrashEvent.mCallBack);
                    } else if (event.getEventType() == EventType.Page
                            || event.getEventType() == EventType.Custom) {
                        VegetaGlassLog.e(event.toString());
                        // These keys go into the event's extra map itself, so they show up in
                        // event.toString() below.
                        Map<String, Object> extra = event.getExtra();
                        extra.put("_channel", mTrackData.getSource());
                        // 1 on first launch, otherwise 0.
                        int active = MGInfo.isFirstLaunch() ? 1 : 0;
                        extra.put("active", active);
                        Map<String, Object> device = new HashMap<String, Object>();
                        device.put("d", mDeviceData.mDeviceModel);
                        // Appending "" stores the OS version as a string.
                        device.put("s", mDeviceData.mOSVersion + "");
                        device.put("r", mDeviceData.isRoot);
                        device.put("c", mDeviceData.getOperator());
                        extra.put("_device", device);

                        // Custom events that carry "eventid" are also sent to MTA, using that
                        // value as the MTA event ID.
                        if (event.getEventType() == EventType.Custom
                                && event.getExtra().containsKey("eventid")) {
                            Properties properties = getProperties(event);
                            MtaManager.getInstance(mContext).trackCustomKVEvent(
                                    event.getExtra().get("eventid").toString(),
                                    properties);
                        }

                        // VIP users bypass the buffer and the file.
                        if (viplog)
                            event.immediately = true; // vip 调试用户所有行为都即时上传

                        if (event.immediately) { // 立即上报不写入log文件
                            // Immediate uploads go on channel 1 and are never written to the log
                            // file.
                            UploadManager.getInstance(mContext).uploadImmediately(
                                    1, event.toString(),
                                    viplog);
                        } else {
                            // 直接添加进日志事件队列
                            mNormalEventData.addEvent(event);

                            // 历史消息文件写入
                            LogFileManager.getInstance(mContext).writeFile(
                                    1,
                                    mNormalEventData.toString());
                            mNormalEventData.clear();

                            // 上传日志
                            UploadManager.getInstance(mContext).upload(
                                    1);
                        }


                    } else if (event.getEventType() == EventType.NetWork
                            || event.getEventType() == EventType.SocketNet) {
                        VegetaGlassLog.e(event.toString());
                        // Both network types go to MTA with the same properties, under their own
                        // fixed IDs.
                        if (event.getEventType() == EventType.NetWork) {
                            Properties properties = getProperties(event);
                            MtaManager.getInstance(mContext).trackCustomKVEvent(
                                    "00001",
                                    properties);
                        } else if (event.getEventType() == EventType.SocketNet) {
                            Properties properties = getProperties(event);
                            MtaManager.getInstance(mContext).trackCustomKVEvent(
                                    "00004",
                                    properties);
                        }

                        // 针对vip用户的日志，网络日志也及时上报
                        if (viplog)
                            event.immediately = true;

                        if (event.immediately) { // 立即上报则不写入文件
                            // Same routing as the page path, but on channel 2.
                            UploadManager.getInstance(mContext).uploadImmediately(
                                    2, event.toString(), viplog);
                        } else {
                            // 直接添加进日志事件队列
                            mNetEventData.addEvent(event);

                            // 历史消息文件写入
                            LogFileManager.getInstance(mContext).writeFile(2,
                                    mNetEventData.toString());
                            mNetEventData.clear();

                            // 上传日志
                            UploadManager.getInstance(mContext).upload(2);
                        }
                    }
                }
            }
        };

        // 提交任务时忽略 IllegalMonitorStateException
        try {
            // Only IllegalMonitorStateException is caught here. Other exceptions from execute,
            // such as a rejection, reach the caller.
            executorService.execute(task);
        } catch (IllegalMonitorStateException e) {
            // ignore
        }

    }

    /**
     * Turns the event's extra into string Properties and skips null values. uid, os, did and ver
     * are put afterwards, so they replace any same-named extra keys.
     */
    private Properties getProperties(Event event) {
        Properties properties = new Properties();

        Map<String, Object> extra = event.getExtra();
        if (extra != null) {
            for (Map.Entry<String, Object> entry : extra.entrySet()) {
                if (entry.getValue() != null) {
                    properties.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }

        properties.put("uid", event.getUserID());

        if (mDeviceData != null) {
            properties.put("os", String.valueOf(mDeviceData.mOSVersion));
        }

        if (mTrackData != null) {
            properties.put("did", mTrackData.getDeviceID());
            properties.put("ver", mTrackData.getVersionName());
        }

        return properties;
    }

    /**
     * 更新本次启动时间戳，并上报当前设备信息
     */
    public void startDevice() {

        // Launch time is stored in seconds, e.g. 123456789 ms becomes 123456.
        ExecutorService executorService = VegetaGlassThread.getService();
        if (executorService.isShutdown()) {
            return;
        }
        executorService.execute(new Runnable() {
            @Override
            public void run() {

                // 更新本次启动时间戳
                mTrackData.mTimestamp = System.currentTimeMillis() / 1000;

                // 更新本次应用运行时设备信息
                mDeviceData = DeviceData.build(mContext, mTrackData);
                // The same device string is sent to the upload service and, split on "|", as the
                // argument list of MTA event "00002".
                String deviceInfo = mDeviceData.toString();
                VegetaGlassLog.e(deviceInfo);
                UploadManager.getInstance(mContext).sendDeviceInfo(deviceInfo);
                MtaManager.getInstance(mContext).trackCustomEvent("00002",
                        deviceInfo.split("\\|"));
            }
        });

    }

    /**
     * 存储本地消息并上传日志，耗时操作
     */
    public void stopDevice() {
        // Flushes both buffers to their files, then uploads channel 0. The order means the upload
        // already sees the buffered events.
        ExecutorService executorService = VegetaGlassThread.getService();
        if (executorService.isShutdown()) {
            return;
        }
        executorService.execute(new Runnable() {
            @Override
            public void run() {

                // 历史消息文件写入
                LogFileManager.getInstance(mContext).writeFile(1,
                        mNormalEventData.toString());
                mNormalEventData.clear();

                LogFileManager.getInstance(mContext).writeFile(2,
                        mNetEventData.toString());
                mNetEventData.clear();

                UploadManager.getInstance(mContext).upload(0);
            }
        });
    }

    /**
     * 清空本地历史日志
     */
    public void clearFiles() {
        // Deletes every file that channel 0 lists, by name, through Context.deleteFile.
        ExecutorService executorService = VegetaGlassThread.getService();
        if (executorService.isShutdown()) {
            return;
        }
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<File> files = LogFileManager.getInstance(mContext).getLogFileList(
                        0);
                for (int index = 0; index < files.size(); ++index) {
                    mContext.deleteFile(files.get(index).getName());
                }
                VegetaGlassLog.e("log files clear success!");
            }
        });
    }

    /**
     * 获取日志累加流水编号
     */
    public long getSumId() {
        // Returns 0 if the number was never stored.
        SharedPreferences preferences = mContext.getSharedPreferences("app_preference",
                Context.MODE_PRIVATE);

        return preferences.getLong("vegetaglass_snum", 0);
    }

    /**
     * 更新日志累加流水编号
     */
    public void setSumId(long snum) {
        SharedPreferences preferences = mContext.getSharedPreferences("app_preference",
                Context.MODE_PRIVATE);
        // commit writes synchronously. Its boolean result is ignored.
        preferences.edit().putLong("vegetaglass_snum", snum).commit();
    }

    /**
     * Sends the map to MTA as given, without the fields getProperties adds.
     */
    public void mtaTrackCustomKVEvent(String eventId, Map<String, Object> kvs) {
        MtaManager.getInstance(mContext).trackCustomKVEvent(eventId, kvs);
    }

}
