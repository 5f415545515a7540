/*
 * Reports push lifecycle events, such as receive, arrival, show, missing permission, open, float
 * icon and the night-disturb cases, to MGCollectionPipe. It builds each payload from a shared map
 * that links a push's data string to its BasePushData. Callers put an entry into
 * getBasePushDataMap() before reporting; without one, the payload carries only the channel and
 * whatever the method adds. sendPushMessageOpenMonitor removes the entry, so events sent later for
 * the same data lose that metadata.
 */
package com.bellano.notification.monitor;

import android.text.TextUtils;

import com.brivazo.collectionpipe.proxy.MGCollectionPipe;

import java.util.HashMap;
import java.util.Map;

public class PushMonitorManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static PushMonitorManager instance = new PushMonitorManager();

    /**
     * A plain HashMap shared by every caller; updates coming from more than one thread need
     * outside synchronization.
     */
    private Map<String, BasePushData> mBasePushDataMap = new HashMap<>();

    private PushMonitorManager() {
    }

    public static PushMonitorManager getInstance() {
        return instance;
    }

    /**
     * Returns the live map, not a copy; this class never adds entries, so callers must put them in
     * here.
     */
    public Map<String, BasePushData> getBasePushDataMap() {
        return mBasePushDataMap;
    }

    /**
     * Index should be an EXCEPTION_VALUE INDEX; the failure fields are added on top of the stored
     * metadata and sent as event "025080020".
     */
    public void sendGTPushErrorMonitor(String data, int index, String originData, String exception) {
        Map<String, Object> monitorData = handlePushGTMonitorBaseData(data, 1);
        monitorData.put(MonitorContants.Error.FAILURE_POSITION, index);
        monitorData.put(MonitorContants.Error.FAILURE_DATA, originData);
        monitorData.put(MonitorContants.Error.EXCEPTION_MESSAGE, exception);
        MGCollectionPipe.instance().event("025080020", monitorData, true);
    }

    /**
     * Forwards to sendGTPushErrorMonitor whatever type is, so every error is reported with the
     * stored metadata and channel 1.
     */
    public void sendPushErrorMonitor(String data, int type, int index, String originData, String exception) {
        sendGTPushErrorMonitor(data, index, originData, exception);
    }

    /**
     * The same payload object is sent under two event ids, "025080002" and "90003".
     */
    public void sendGTPushArrivedMonitor(String data) {
        Map<String, Object> monitorData = handlePushGTMonitorBaseData(data, 1);
        MGCollectionPipe.instance().event("025080002", monitorData, true);
        MGCollectionPipe.instance().event("90003", monitorData, true);
    }

    public void sendGTReceivePushMonitor(String data){
        Map<String,Object> monitorData = handlePushGTMonitorBaseData(data, 1);
        MGCollectionPipe.instance().event("025080001", monitorData, true);
    }

    /**
     * Only type 1 looks up the stored metadata; any other type starts from an empty map, so type
     * 2, for example, sends only the title and content. The later methods follow the same switch.
     */
    public void sendPushArrivedMidMonitor(String data, int type, String title, String content) {

        Map<String, Object> monitorData = null;
        switch (type) {
            case 1:
                monitorData = handlePushGTMonitorBaseData(data, 1);
                break;
            default:
                monitorData = new HashMap<>();
                break;
        }

        monitorData.put(MonitorContants.PushCore.PUSH_TITLE, title);
        monitorData.put(MonitorContants.PushCore.PUSH_CONTENT, content);
        MGCollectionPipe.instance().event("025080003", monitorData, true);
        MGCollectionPipe.instance().event("90011", monitorData, true);
    }

    /**
     * The type argument becomes PUSH_CHANNEL, and a null or empty data skips the lookup. For
     * example, an entry whose only non-empty string is taskId "t1" yields push_from_type 1,
     * push_taskid "t1", push_screentype "", push_type -1 and push_client_recv_time set to the
     * current time.
     */
    private Map<String, Object> handlePushGTMonitorBaseData(String data, int type) {
        BasePushData basePushData = null;
        if (!TextUtils.isEmpty(data)) {
            basePushData = mBasePushDataMap.get(data);
        }
        final Map<String, Object> monitorData = new HashMap<String, Object>();
        monitorData.put(MonitorContants.PushCore.PUSH_CHANNEL, type);
        if (null != basePushData) {
            if (!TextUtils.isEmpty(basePushData.taskId)) {
                monitorData.put(MonitorContants.PushCore.PUSH_TASKID, basePushData.taskId);
            }
            if (!TextUtils.isEmpty(basePushData.messageId)) {
                monitorData.put(MonitorContants.PushCore.PUSH_MESSAGEID, basePushData.messageId);
            }
            if (!TextUtils.isEmpty(basePushData.pkg)) {
                monitorData.put(MonitorContants.PushCore.PUSH_PKG, basePushData.pkg);
            }
            if (!TextUtils.isEmpty(basePushData.cid)) {
                monitorData.put(MonitorContants.PushCore.PUSH_CID, basePushData.cid);
            }
            if (!TextUtils.isEmpty(basePushData.uri)) {
                monitorData.put(MonitorContants.PushCore.PUSH_URI, basePushData.uri);
            }
            monitorData.put(MonitorContants.PushCore.PUSH_SCREEN_TYPE, basePushData.screenType);
            monitorData.put(MonitorContants.PushCore.PUSH_TYPE, basePushData.pushType);

            // Added only when an entry was found, so a payload without a timestamp means no
            // metadata was stored for that data.
            monitorData.put(MonitorContants.PushCore.PUSH_CLIENT_TIME, System.currentTimeMillis());
        }

        return monitorData;
    }


    /**
     * Event "025080006"; it differs from sendPushShowBeforeMonitor only in the event id it sends.
     */
    public void sendPushShowAfterMonitor(String data, int type) {

        Map<String, Object> monitorData = null;
        switch (type) {
            case 1:
                monitorData = handlePushGTMonitorBaseData(data, 1);
                break;
            default:
                monitorData = new HashMap<>();
                break;
        }
        MGCollectionPipe.instance().event("025080006", monitorData, true);
    }

    public void sendNotPushShowPermissionMonitor(String data, int type) {

        Map<String, Object> monitorData = null;
        switch (type) {
            case 1:
                monitorData = handlePushGTMonitorBaseData(data, 1);
                break;
            default:
                monitorData = new HashMap<>();
                break;
        }
        MGCollectionPipe.instance().event("025080004", monitorData, true);
    }

    /**
     * Sends two events, "025080005" and "90001". sendPushShowOldMonitor sends "90001" alone, and
     * always with the stored metadata.
     */
    public void sendPushShowBeforeMonitor(String data, int type) {

        Map<String, Object> monitorData = null;
        switch (type) {
            case 1:
                monitorData = handlePushGTMonitorBaseData(data, 1);
                break;
            default:
                monitorData = new HashMap<>();
                break;
        }
        MGCollectionPipe.instance().event("025080005", monitorData, true);
        MGCollectionPipe.instance().event("90001", monitorData, true);
    }

    public void sendPushShowOldMonitor(String data) {
        Map<String, Object> monitorData = null;
        monitorData = handlePushGTMonitorBaseData(data, 1);
        MGCollectionPipe.instance().event("90001", monitorData, true);
    }

    public void sendMainAppFloatIconMonitor(int from, String data, String show, String imageUrl, String uri) {
        Map<String, Object> monitorData = null;
        switch (from) {
            case 1:
                monitorData = handlePushGTMonitorBaseData(data, 1);
                break;
            default:
                monitorData = new HashMap<>();
                break;
        }
        // Put after the base map is built, so this uri replaces any push_url taken from the stored
        // entry; the same order holds in the methods below.
        monitorData.put(MonitorContants.PushCore.PUSH_URI, uri);
        monitorData.put("show", show);
        monitorData.put("imageUrl", imageUrl);
        MGCollectionPipe.instance().event("025080010", monitorData, true);
    }

    public void sendForegroundNotShowMonitor(int from, String data, String uri) {
        Map<String, Object> monitorData = null;
        switch (from) {
            case 1:
                monitorData = handlePushGTMonitorBaseData(data, 1);
                break;
            default:
                monitorData = new HashMap<>();
                break;
        }
        monitorData.put(MonitorContants.PushCore.PUSH_URI, uri);
        MGCollectionPipe.instance().event("025080016", monitorData, true);
    }

    /**
     * The event id is the caller's mid rather than a fixed one, and imageUrl goes under
     * "push_image_url".
     */
    public void sendBigImageMonitor(int from, String data, String mid, String imageUrl) {
        Map<String, Object> monitorData = null;
        switch (from) {
            case 1:
                monitorData = handlePushGTMonitorBaseData(data, 1);
                break;
            default:
                monitorData = new HashMap<>();
                break;
        }
        monitorData.put("push_image_url", imageUrl);
        MGCollectionPipe.instance().event(mid, monitorData, true);
    }

    public void sendPushMessageOpenMonitor(String data, String id, String uri, String pic) {
        Map<String, Object> monitorData = null;
        monitorData = handlePushGTMonitorBaseData(data, 1);
        monitorData.put("push_id", id);
        monitorData.put("push_pic", pic);
        monitorData.put(MonitorContants.PushCore.PUSH_URI, uri);
        MGCollectionPipe.instance().event("025080007", monitorData, true);
        MGCollectionPipe.instance().event("90002", monitorData, true);

        // Removed only after both events are sent, so they still carry the stored fields; any
        // event sent afterwards for the same data has only the channel.
        getBasePushDataMap().remove(data);
    }

    /**
     * Same payload as sendScreenNightDisturbSendMonitor but under event "025080008" instead of
     * "025080009".
     */
    public void sendScreenNightDisturbSaveMonitor(String data, String uri) {
        Map<String, Object> monitorData = null;
        monitorData = handlePushGTMonitorBaseData(data, 1);
        monitorData.put(MonitorContants.PushCore.PUSH_URI, uri);
        MGCollectionPipe.instance().event("025080008", monitorData, true);
    }

    public void sendScreenNightDisturbSendMonitor(String data, String uri) {
        Map<String, Object> monitorData = null;
        monitorData = handlePushGTMonitorBaseData(data, 1);
        monitorData.put(MonitorContants.PushCore.PUSH_URI, uri);
        MGCollectionPipe.instance().event("025080009", monitorData, true);
    }
}
