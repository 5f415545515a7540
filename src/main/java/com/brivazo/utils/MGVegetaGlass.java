/*
 * Keeps an older tracking API working by forwarding each call to another component. Recording,
 * device start and stop, page, exposure and custom events go to MGCollectionPipe.instance(), and
 * settings go to MGCollectionConfig.getInstance(). The class holds no state of its own except the
 * single instance returned by instance(). init, updateUid and system do nothing. Each forwarding
 * call fetches its target afresh, so no setup call is needed before using the other methods.
 */
package com.brivazo.utils;

import android.content.Context;

import com.brivazo.collectionpipe.proxy.MGCollectionConfig;
import com.brivazo.collectionpipe.proxy.MGCollectionPipe;
import com.brivazo.vegetaglass.Event;
import com.brivazo.vegetaglass.EventChangListener;
import com.brivazo.vegetaglass.UploadCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 废弃不用
 */
@Deprecated
public class MGVegetaGlass {

    /**
     * 废弃不用
     */
    @Deprecated
    public static final String EVENT_ID = "eventid";
    /**
     * 废弃不用
     */
    @Deprecated
    public static final String EVENT_SINGAL = "params";
    /**
     * Created lazily on the first instance() call. The outer null check skips locking once the
     * instance exists, and the inner check stops two racing first calls from each creating one.
     */
    private static MGVegetaGlass lotuseedPackager;

    public static MGVegetaGlass instance() {
        if (lotuseedPackager == null) {
            synchronized (MGVegetaGlass.class) {
                if (lotuseedPackager == null) {
                    lotuseedPackager = new MGVegetaGlass();
                }
            }
        }

        return lotuseedPackager;
    }

    /**
     * Private, so instance() is the only way to get an object.
     */
    private MGVegetaGlass() {
    }

    /**
     * @deprecated 不需要了;
     */
    @Deprecated
    public void init(Context context, String appid, String channel, String version) {
    }

    /**
     * @param listener
     * @deprecated 不要了转到mgcollection里面了;
     */
    @Deprecated
    public void setEventChangListener(EventChangListener listener) {
        // The listener is handed straight to the pipe, and nothing is kept in this class.
        MGCollectionPipe.instance().setEventChangListener(listener);
    }

    /**
     * 无用函数;
     *
     * @param mUid 用户uid
     * @deprecated 没用或者说是废弃的字段;
     */
    @Deprecated
    public void updateUid(String mUid) {
    }

    /**
     * record, startDevice, stopDevice and clearFiles each forward to the pipe method of the same
     * name, with no checks here.
     */
    @Deprecated
    public void record() {
        MGCollectionPipe.instance().record();
    }

    @Deprecated
    public void startDevice() {
        MGCollectionPipe.instance().startDevice();
    }

    @Deprecated
    public void stopDevice() {
        MGCollectionPipe.instance().stopDevice();
    }

    /**
     * 已废弃
     */
    @Deprecated
    public void clearFiles() {
        MGCollectionPipe.instance().clearFiles();
    }

    /**
     * 无用函数;
     *
     * @deprecated 没用或者说是废弃的字段;
     */
    @Deprecated
    public void system(String eventId, String struct) {
    }


    /**
     * send page event
     */
    @Deprecated
    public void page(String currentUrl, String refUrl) {
        // The four page overloads pass their arguments unchanged to the matching
        // MGCollectionPipe.page overload.
        MGCollectionPipe.instance().page(currentUrl, refUrl);
    }

    /**
     * 与缩写page一致; 这里仅仅只做转移而已;
     */
    @Deprecated
    public void page(String currentUrl, String refurl, Map<String, Object> params) {
        MGCollectionPipe.instance().page(currentUrl, refurl, params);
    }

    @Deprecated
    public void page(String currentUrl, String refUrl, ArrayList<String> multiKeys) {
        MGCollectionPipe.instance().page(currentUrl, refUrl, multiKeys);
    }

    @Deprecated
    public void page(String currentUrl, String refUrl, ArrayList<String> multiValues,
                     Map<String, Object> params) {
        MGCollectionPipe.instance().page(currentUrl, refUrl, multiValues, params);
    }

    /**
     * 统计item显示;
     */
    @Deprecated
    public void itemsShow(String url, HashMap<String, String> itemids) {
        // The item map is passed as given and is not copied in this class.
        MGCollectionPipe.instance().itemsShow(url, itemids);
    }

    /**
     * 统计筛选参数/菜单等;
     */
    @Deprecated
    public void cparamsShow(String url, HashMap<String, String> cparams) {
        MGCollectionPipe.instance().cparamsShow(url, cparams);
    }

    public void onEvent(Event event) {
        MGCollectionPipe.instance().onEvent(event);
    }

    public void event(String eventid) {
        // Routes through the three-argument overload, using empty strings rather than null for
        // param and sparam.
        event(eventid, "", "");
    }

    public void event(String eventid, String param, String sparam) {
        MGCollectionPipe.instance().event(eventid, param, sparam);
    }

    /**
     * @param eventid
     * @param params     自定义参数
     * @param countValue 统计数量
     */
    public void event(String eventid, Map<String, Object> params, int countValue) {
        // countValue is passed through unchanged.
        MGCollectionPipe.instance().event(eventid, params, countValue);
    }

    public void event(String eventid, Map<String, Object> params) {
        MGCollectionPipe.instance().event(eventid, params);
    }

    public void event(String eventId, String name, Map<String, Object> params) {
        MGCollectionPipe.instance().event(eventId, name, params);
    }

    public void webCrash(String name, byte[] briefContent, UploadCallBack uploadBack) {
        MGCollectionPipe.instance().webCrash(name, briefContent, uploadBack);
    }

    @Deprecated
    public void setAPPID(String url) {
        // Despite the parameter name, the value is stored as the app id in MGCollectionConfig.
        MGCollectionConfig.getInstance().setAppID(url);
    }

    /**
     * Whether to use socket request
     */
    @Deprecated
    public void setSocketNetWork(boolean flag) {
        MGCollectionConfig.getInstance().setSocketNetWork(flag);
    }

    /**
     * gzip compress: set zip mode
     */
    @Deprecated
    public void setGzipEnable(boolean flag) {
        MGCollectionConfig.getInstance().setGzipEnable(flag);
    }

    @Deprecated
    public void setMaxFileSize(long fileSize) {
        // Like the other setters, this passes the value straight to MGCollectionConfig and applies
        // no default or limit of its own.
        MGCollectionConfig.getInstance().setMaxFileSize(fileSize);
    }

    @Deprecated
    public void setMaxTimeDiff(long timeDiff) {
        MGCollectionConfig.getInstance().setMaxTimeDiff(timeDiff);
    }

    @Deprecated
    public void setCrashUrl(String url) {
        MGCollectionConfig.getInstance().setCrashUrl(url);
    }

    @Deprecated
    public void setNeedRefs(boolean need) {
        MGCollectionConfig.getInstance().setNeedRefs(need);
    }

    @Deprecated
    public void setDebugMode() {
        // This only switches debug mode on. Nothing in this class switches it off.
        MGCollectionConfig.getInstance().setDebugModeEnable(true);
    }

    /**
     * 设置是否是vip
     *
     * @param isVip
     */
    @Deprecated
    public void setIsVip(boolean isVip) {
        MGCollectionConfig.getInstance().setIsVip(isVip);
    }
}
