/*
 * Keeps server configuration in memory, keyed by group. Each group holds its latest entity and
 * weakly held receivers registered per key. build forwards data to the disk layer first, then
 * applies DELETE and MODIFY actions to the map. buildFirst loads everything the disk layer
 * returns. Both then push fresh values to the receivers of groups that already existed. Values are
 * read by turning a key into its group, taking that group's JSON and passing both to a
 * JsonProducer.
 */
package com.brivazo.houstonsdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 默认的缓存实现
 */
class DefaultCacheImpl implements IHoustonMemCache {

    // 当前缓存的服务端版本号
    private volatile String mServerVersion;

    private IHoustonDisk mDisk;

    // 缓存容器
    private Map<HoustonKey, CachedWrapper> mCachedMap;

    private Context mContext;

    private IValueProducer<JSONObject, String> mValueProducer;

    /**
     * Set false at the start of buildFirst and true only when a non-null group map has been
     * loaded.
     */
    private AtomicBoolean mFirstBuildEnd = new AtomicBoolean(false);

    {
        // Until a build supplies a non-empty version, currentServerVersion reports "0".
        mServerVersion = "0";
    }

    DefaultCacheImpl(Context context, IHoustonDisk disk) {
        mContext = context;
        mDisk = disk;
        mValueProducer = new JsonProducer();
        // The concurrent map lets the read, registration and build paths use it at the same time.
        mCachedMap = new ConcurrentHashMap<>(10);
    }

    /**
     * Returns "" for a null key, a key without a group, an empty group path, an unknown group, or
     * a group that exists only as a placeholder without an entity.
     */
    @Override
    public String getValueByKey(HoustonKey key) {
        String ret = "";
        if (key == null || key.groupKey() == null) {
            return ret;
        }
        //根据group获取valueJsonObj
        HoustonKey group = key.groupKey();
        if (TextUtils.isEmpty(group.keyPath())) {
            return ret;
        }

        CachedWrapper wrapper = mCachedMap.get(group);
        if (wrapper == null || wrapper.mGroupEntity == null) {
            return ret;
        }
        JSONObject jsonObject = wrapper.mGroupEntity.jsonObj();
        ret = mValueProducer.product(key, jsonObject);
        return ret;
    }

    @Override
    public void build(HoustonServerData serverData) {
        if (serverData == null) {
            Log.w(getClass().getName(), "server version is empty");
            return;
        }

        // Disk persistence is triggered before the memory map changes; with DefaultDiskImpl it
        // only queues the write and returns.
        mDisk.build(serverData);

        String serverVersion = serverData.serverVersion;
        if (TextUtils.isEmpty(serverVersion)) {
            Log.w(getClass().getName(), "server version is empty");
        } else {
            // An empty version leaves the previous version in place rather than clearing it.
            mServerVersion = serverVersion;
        }

        final Map<String, HoustonGroupEntity> groups = serverData.groups;
        if (groups == null) {
            return;
        }

        //可能被修改的group key
        List<CachedWrapper> modifiedGroup = new ArrayList<>();

        //刷新内存数据
        for (Map.Entry<String, HoustonGroupEntity> entry : groups.entrySet()) {
            String group = entry.getKey();
            if (TextUtils.isEmpty(group)) {
                continue;
            }

            HoustonGroupEntity groupEntity = entry.getValue();
            if (groupEntity == null) {
                continue;
            }

            HoustonKey groupKey = HoustonKey.convert(group);
            CachedWrapper wrapper = mCachedMap.get(groupKey);

            String action = groupEntity.action;
            // Only a group already in memory is recorded for notification. Once its wrapper is
            // removed, getValueByKey finds nothing, so its receivers are sent "". The receivers
            // then go away with the wrapper.
            if ("DELETE".equalsIgnoreCase(action)) {
                if (wrapper != null) {
                    modifiedGroup.add(wrapper);
                    mCachedMap.remove(groupKey);
                }
            } else if ("MODIFY".equalsIgnoreCase(action)) {
                // An invalid entity is ignored and the old one is kept.
                if (groupEntity.isValid()) {
                    // A brand-new wrapper has no receivers, so it is not notified. A placeholder
                    // made by addDataReceiver is updated in place and notified.
                    if (wrapper == null) {
                        wrapper = new CachedWrapper(groupEntity);
                        mCachedMap.put(groupKey, wrapper);
                    } else {
                        wrapper.mGroupEntity = groupEntity;
                        modifiedGroup.add(wrapper);
                    }
                }
            } else {
                Log.w(getClass().getName(), "unsupported action code "
                        + action + " in group key " + groupKey.keyPath());
            }
        }

        //通知被修改的key
        notifyKeyModified(modifiedGroup);
    }

    /**
     * Unlike build, this skips the empty-key and action checks and loads every entry as is. If the
     * disk returns null data or a null group map, firstBuildEnd stays false.
     */
    @Override
    public void buildFirst() {
        mFirstBuildEnd.set(false);

        HoustonServerData serverData = mDisk.buildFirst();
        if (serverData == null) {
            return;
        }

        String serverVersion = serverData.serverVersion;
        if (!TextUtils.isEmpty(serverVersion)) {
            mServerVersion = serverVersion;
        }

        final Map<String, HoustonGroupEntity> groups = serverData.groups;
        if (groups == null) {
            return;
        }
        List<CachedWrapper> modifiedGroup = new ArrayList<>();
        //刷新内存数据
        for (Map.Entry<String, HoustonGroupEntity> entry : groups.entrySet()) {
            HoustonGroupEntity groupEntity = entry.getValue();
            HoustonKey groupKey = HoustonKey.convert(entry.getKey());
            CachedWrapper wrapper = mCachedMap.get(groupKey);
            if (wrapper == null) {
                wrapper = new CachedWrapper(groupEntity);
                mCachedMap.put(groupKey, wrapper);
            } else {
                wrapper.mGroupEntity = groupEntity;
                modifiedGroup.add(wrapper);
            }
        }
        // Set before notification, so receivers are told only after the flag is visible.
        mFirstBuildEnd.set(true);
        //通知被修改的key
        notifyKeyModified(modifiedGroup);
    }

    @Override
    public String currentServerVersion() {
        return mServerVersion;
    }

    @Override
    public void addDataReceiver(HoustonKey key, HoustonStub receiver) {
        // The empty key is compared by reference, so only that exact instance is rejected here.
        if (receiver == null || key == HoustonKey.HUSTON_EMPTY_KEY || key == null || key.groupKey() == null) {
            return;
        }
        //根据group获取valueJsonObj
        HoustonKey group = key.groupKey();
        if (TextUtils.isEmpty(group.keyPath())) {
            return;
        }

        CachedWrapper wrapper = mCachedMap.get(group);
        // A placeholder wrapper with a null entity is created so that a later build finds it and
        // notifies this receiver.
        if (wrapper == null) {
            wrapper = new CachedWrapper(null);
            mCachedMap.put(group, wrapper);
        }

        wrapper.addReceiver(key, receiver);
    }

    /**
     * Placeholder groups without an entity are left out; each map key is rebuilt from the stored
     * key path.
     */
    @Override
    public Map<HoustonKey, String> getGroupVersion() {
        HashMap<HoustonKey, String> map = new HashMap<>(10);
        for (Map.Entry<HoustonKey, CachedWrapper> entry : mCachedMap.entrySet()) {
            CachedWrapper wrapper = entry.getValue();
            if (wrapper.mGroupEntity != null) {
                map.put(HoustonKey.convert(entry.getKey().keyPath()), wrapper.mGroupEntity.version);
            }
        }
        return map;
    }

    @Override
    public boolean firstBuildEnd() {
        return mFirstBuildEnd.get();
    }

    /**
     * For each modified group, every live receiver of every key gets that key's current value from
     * getValueByKey. Receivers whose weak reference has been cleared are removed. Keys left with
     * no receivers are removed from the group's map.
     */
    private void notifyKeyModified(List<CachedWrapper> modifiedGroup) {
        for (CachedWrapper wrapper : modifiedGroup) {
            // 查找该group下的所有key
            ConcurrentHashMap<HoustonKey, List<WeakReference<HoustonStub>>> keyReceiverMap = wrapper.mStubMap;
            if (keyReceiverMap == null || keyReceiverMap.size() == 0) {
                continue;
            }

            Iterator<Map.Entry<HoustonKey, List<WeakReference<HoustonStub>>>> iterator = keyReceiverMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<HoustonKey, List<WeakReference<HoustonStub>>> entry = iterator.next();
                List<WeakReference<HoustonStub>> referenceList = entry.getValue();
                if (referenceList == null || referenceList.size() == 0) {
                    iterator.remove();
                    continue;
                }
                Iterator<WeakReference<HoustonStub>> referenceIterator = referenceList.iterator();
                while (referenceIterator.hasNext()) {
                    WeakReference<HoustonStub> stubWeakReference = referenceIterator.next();
                    HoustonStub stub = stubWeakReference.get();
                    if (stub == null) {
                        referenceIterator.remove();
                        continue;
                    }
                    stub.applyRawData(getValueByKey(entry.getKey()));
                }

                if (referenceList.size() == 0) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 内部包装类 可以通过group来找到HoustonGroupEntity，以及 根据key找到注册的 stub
     */
    private static class CachedWrapper {
        /**
         * Created lazily on the first receiver; it stays null for groups no one has registered on.
         */
        ConcurrentHashMap<HoustonKey, List<WeakReference<HoustonStub>>> mStubMap;
        HoustonGroupEntity mGroupEntity;

        CachedWrapper(HoustonGroupEntity groupEntity) {
            mGroupEntity = groupEntity;
        }

        /**
         * Duplicate registrations of the same stub are kept as separate entries, so that stub is
         * notified once for each entry.
         */
        void addReceiver(HoustonKey houstonKey, HoustonStub stub) {
            if (mStubMap == null) {
                mStubMap = new ConcurrentHashMap<>(1);
            }
            List<WeakReference<HoustonStub>> referenceList = mStubMap.get(houstonKey);
            if (referenceList == null) {
                referenceList = new ArrayList<>(1);
                mStubMap.put(houstonKey, referenceList);
            }

            referenceList.add(new WeakReference<>(stub));
        }
    }
}
