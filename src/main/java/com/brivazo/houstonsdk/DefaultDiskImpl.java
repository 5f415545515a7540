/*
 * Saves server configuration groups in SharedPreferences files, one per group, each named from a
 * "houston" prefix, the group and the app's version name. A separate file holds the server
 * version. build queues writes on one background thread. buildFirst synchronously reads every
 * group file for the current version name and returns them as server data. While listing files it
 * deletes matching files of other version names. getValueByKey reads a single group straight from
 * its file, but only until buildFirst has finished. Failures are caught and reported as events
 * through MGCollectionPipe instead of being thrown.
 */
package com.brivazo.houstonsdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixronex.utils.MGInfo;
import com.ixronex.utils.MGSingleInstance;
import com.ixronex.utils.RefInvoker;
import com.google.gson.Gson;
import com.brivazo.collectionpipe.proxy.MGCollectionPipe;

import java.io.File;
import java.io.FileFilter;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 默认的数据持久化实现
 */
class DefaultDiskImpl implements IHoustonDisk {
    private static final String SHARED_PREFS_FILE_EXTENSION = ".xml";
    /**
     * SharedPreferences keeps a backup file named as the xml path plus this suffix; deleteGroupSP
     * removes both files.
     */
    private static final String SHARED_PREFS_BAK_FILE_EXTENSION = ".bak";
    private static final String GROUP_FILE_SPLIT_CHAR = "_";
    private static final String GROUP_FILE_NAME_PREFIX = "houston";
    private static final String SERVER_EXTRA_FILE = GROUP_FILE_NAME_PREFIX + "_server_extra";
    /**
     * Static and single-threaded, so writes from all instances run one at a time in the order they
     * were submitted.
     */
    private static final ExecutorService DISK_EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Every file stores its whole payload under this one key: a group entity as JSON, or the
     * server version string.
     */
    private static final String DATA_KEY = "value";
    /**
     * Static, so each constructor call overwrites the directory used by every instance.
     */
    private static File SHARED_PREFS_DIR;
    private Context mContext;

    private IValueProducer<JSONObject, String> mValueProducer;

    private AtomicBoolean mFirstBuildEnd = new AtomicBoolean(false);

    DefaultDiskImpl(Context context) {
        mContext = context;
        // 取SharePreference的文件夹
        RefInvoker invoker = RefInvoker.getInstance();
        try {
            // Reads the application context's base context and calls its getPreferencesDir. Any
            // failure falls back to a "shared_prefs" folder next to the files directory.
            Object contextImpl = invoker.getField(context.getApplicationContext(), "mBase");
            SHARED_PREFS_DIR = ((File) invoker.invokeMethod("getPreferencesDir", contextImpl,
                    new Class[]{}, new Object[]{}));
        } catch (Exception e) {
            e.printStackTrace();
            SHARED_PREFS_DIR = new File(mContext.getFilesDir().getParentFile(), "shared_prefs");
        }

        mValueProducer = new JsonProducer();
    }

    @Override
    public String getValueByKey(HoustonKey key) {
        // 从sharepreference里面取
        if (mFirstBuildEnd.get()) {
            return "";
        }
        if (key == null || key.groupKey() == null) {
            return "";
        }
        String ret = "";
        HoustonKey group = key.groupKey();
        if (TextUtils.isEmpty(group.keyPath())) {
            return ret;
        }

        //该group有本地持久化文件么
        if (!checkGroupFile(group)) {
            return "";
        }
        try {
            SharedPreferences sp = mContext.getSharedPreferences(getGroupSpName(group.keyPath()),
                    Context.MODE_PRIVATE);
            String jsonValue = sp.getString(DATA_KEY, "");
            if (TextUtils.isEmpty(jsonValue)) {
                return ret;
            }
            Gson gson = MGSingleInstance.getGson();
            HoustonGroupEntity entity = gson.fromJson(jsonValue, HoustonGroupEntity.class);
            if (entity == null || !entity.isValid()) {
                return ret;
            }

            JSONObject jsonObject = entity.jsonObj();
            // Any read or parse error is swallowed and the method returns "".
            ret = mValueProducer.product(key, jsonObject);
        } catch (Throwable e) {
            // 读取或解析失败时返回空值
        }

        return ret;
    }

    @Override
    public void build(final HoustonServerData serverData) {
        if (serverData == null) {
            return;
        }

        // Returns at once; the data reaches disk later on DISK_EXECUTOR, so a read right after
        // build may still see old contents.
        DISK_EXECUTOR.submit(new Runnable() {
            @SuppressLint("CommitPrefEdits")
            @Override
            public void run() {
                Gson gson = MGSingleInstance.getGson();
                String servVersion = serverData.serverVersion;
                if (!TextUtils.isEmpty(servVersion)) {
                    try {
                        SharedPreferences sp = mContext.getSharedPreferences(getServerExtraSpName(),
                                Context.MODE_PRIVATE);
                        // commit is synchronous, but it blocks only the worker thread.
                        sp.edit().putString(DATA_KEY, servVersion).commit();
                    } catch (Throwable e) {
                        e.printStackTrace();
                        Map<String, Object> map = new HashMap<>(2);
                        map.put("error", e.getMessage());
                        map.put("sp", getServerExtraSpName());
                        MGCollectionPipe.instance().event("024000003", map);
                    }
                }
                Map<String, HoustonGroupEntity> groups = serverData.groups;
                if (groups == null || groups.size() == 0) {
                    return;
                }
                for (Map.Entry<String, HoustonGroupEntity> entry : groups.entrySet()) {
                    String group = entry.getKey();
                    if (TextUtils.isEmpty(group)) {
                        continue;
                    }

                    HoustonGroupEntity groupEntity = entry.getValue();
                    if (groupEntity == null) {
                        continue;
                    }
                    try {
                        String action = groupEntity.action;
                        SharedPreferences sp = mContext.getSharedPreferences(
                                DefaultDiskImpl.this.getGroupSpName(group), Context.MODE_PRIVATE);
                        if ("DELETE".equalsIgnoreCase(action)) {
                            // The preferences are cleared first, then both the xml file and its
                            // backup are deleted from the directory.
                            sp.edit().clear().commit();
                            deleteGroupSP(group);
                        } else if ("MODIFY".equalsIgnoreCase(action)) {
                            // An invalid MODIFY entity is skipped, leaving the stored JSON
                            // unchanged.
                            if (groupEntity.isValid()) {
                                String jsonValue = gson.toJson(groupEntity);
                                if (!TextUtils.isEmpty(jsonValue)) {
                                    sp.edit().putString(DATA_KEY, jsonValue).commit();
                                }
                            }
                        }
                    } catch (Throwable e) {
                        Map<String, Object> map = new HashMap<>(2);
                        map.put("error", e.getMessage());
                        map.put("sp", getGroupSpName(group));
                        MGCollectionPipe.instance().event("024000003", map);
                    }
                }
            }
        });
    }

    @Override
    public HoustonServerData buildFirst() {
        mFirstBuildEnd.set(false);
        Gson gson = MGSingleInstance.getGson();
        String servVersion = null;
        try {
            SharedPreferences sp = mContext.getSharedPreferences(getServerExtraSpName(),
                    Context.MODE_PRIVATE);
            servVersion = sp.getString(DATA_KEY, "");
        } catch (Throwable t) {
            Map<String, Object> map = new HashMap<>(2);
            map.put("error", t.getMessage());
            map.put("sp", getServerExtraSpName());
            MGCollectionPipe.instance().event("024000002", map);
        }
        // A missing or unreadable version becomes "0", the same starting value the memory cache
        // uses.
        if (TextUtils.isEmpty(servVersion)) {
            servVersion = "0";
        }
        HoustonServerData houstonServerData = new HoustonServerData();
        houstonServerData.serverVersion = servVersion;
        Map<String, HoustonGroupEntity> groups = new HashMap<>(10);
        houstonServerData.groups = groups;
        // The filter deletes files of other version names as a side effect, so this listing also
        // cleans up old data.
        File[] files = SHARED_PREFS_DIR.listFiles(new HustonLocalFileFilter());
        if (files != null) {
            for (File file : files) {
                String group = getGroupNameFromFile(file);
                // Each file's group name is rebuilt by getGroupNameFromFile and then reopened
                // through getGroupSpName, so the name has to round-trip.
                if (!TextUtils.isEmpty(group)) {
                    try {
                        SharedPreferences sp = mContext.getSharedPreferences(
                                DefaultDiskImpl.this.getGroupSpName(group), Context.MODE_PRIVATE);
                        String jsonValue = sp.getString(DATA_KEY, "");

                        if (TextUtils.isEmpty(jsonValue)) {
                            Map<String, Object> map = new HashMap<>(2);
                            map.put("error", "raw data is empty");
                            map.put("sp", getGroupSpName(group));
                            MGCollectionPipe.instance().event("024000002", map);
                            continue;
                        }

                        HoustonGroupEntity groupEntity = gson.fromJson(jsonValue, HoustonGroupEntity.class);
                        // Invalid or empty entries are reported and left out, so the returned map
                        // holds only valid groups.
                        if (groupEntity == null || !groupEntity.isValid()) {
                            Map<String, Object> map = new HashMap<>(2);
                            map.put("error", "data is invalid");
                            map.put("sp", getGroupSpName(group));
                            MGCollectionPipe.instance().event("024000002", map);
                        } else {
                            groups.put(group, groupEntity);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        Map<String, Object> map = new HashMap<>(2);
                        map.put("error", e.getMessage());
                        map.put("sp", getGroupSpName(group));
                        MGCollectionPipe.instance().event("024000002", map);
                        //本地解析group文件失败
                    }

                }
            }
        }

        // Set even when the directory could not be listed and the map is empty.
        mFirstBuildEnd.set(true);
        return houstonServerData;
    }

    @Override
    public boolean firstBuildEnd() {
        return mFirstBuildEnd.get();
    }

    private boolean checkGroupFile(HoustonKey key) {
        return new File(SHARED_PREFS_DIR, getGroupFileName(key.keyPath())).exists();
    }

    private String getGroupFileName(String groupName) {
        return getGroupSpName(groupName) + SHARED_PREFS_FILE_EXTENSION;
    }

    /**
     * Group "home" becomes "houston_home_" followed by the version name. getGroupFileName adds
     * ".xml" to get the file on disk.
     */
    private String getGroupSpName(String group) {
        return new StringBuilder()
                .append(GROUP_FILE_NAME_PREFIX)
                .append(GROUP_FILE_SPLIT_CHAR)
                .append(group)
                .append(GROUP_FILE_SPLIT_CHAR)
                .append(MGInfo.getVersionName()).toString();
    }

    /**
     * Failed deletions are collected by file and reported together as one event; files that do not
     * exist are not reported.
     */
    private void deleteGroupSP(String group) {
        File file1 = new File(SHARED_PREFS_DIR, getGroupFileName(group));
        File file2 = new File(file1.getPath() + SHARED_PREFS_BAK_FILE_EXTENSION);
        Map<String, Object> map = new HashMap<>(2);
        if (file1.exists()) {
            if (!file1.delete()) {
                map.put("file1", file1.getPath());
            }
        }

        if (file2.exists()) {
            if (!file2.delete()) {
                map.put("file2", file2.getPath());
            }
        }

        if (map.size() > 0) {
            MGCollectionPipe.instance().event("024000001", map);
        }
    }

    private String getServerExtraFileName() {
        return new StringBuilder().append(getServerExtraSpName()).append(SHARED_PREFS_FILE_EXTENSION).toString();
    }

    private String getServerExtraSpName() {
        return new StringBuilder()
                .append(SERVER_EXTRA_FILE)
                .append(GROUP_FILE_SPLIT_CHAR)
                .append(MGInfo.getVersionName()).toString();
    }

    /**
     * 从Sharepreference文件中获取group
     *
     * @param houstonGroupFile sharepreference文件
     * @return 返回group
     */
    private String getGroupNameFromFile(File houstonGroupFile) {
        // Reverses getGroupFileName: from "houston_home_" plus the version name plus ".xml", it
        // removes "houston_", then "_" with the version name, then ".xml", leaving "home".
        return houstonGroupFile.getName()
                .replace(GROUP_FILE_NAME_PREFIX + GROUP_FILE_SPLIT_CHAR, "")
                .replace(GROUP_FILE_SPLIT_CHAR + MGInfo.getVersionName(), "")
                .replace(SHARED_PREFS_FILE_EXTENSION, "");
    }


    /**
     * sharepreference文件过滤
     */
    private class HustonLocalFileFilter implements FileFilter {
        @Override
        public boolean accept(File pathname) {
            String fileName = pathname.getName();
            // Keeps only names that start with the prefix and whose last extension is ".xml".
            if (!fileName.startsWith(GROUP_FILE_NAME_PREFIX) ||
                    !SHARED_PREFS_FILE_EXTENSION.equals(fileName.substring(fileName.lastIndexOf(".")))) {
                return false;
            }

            // The version name is taken as the text between the last "_" and the last "."; the
            // server version file is checked and deleted here too.
            String version = fileName.substring(fileName.lastIndexOf("_") + 1, fileName.lastIndexOf("."));
            if (!MGInfo.getVersionName().equals(version)) {
                //删除旧文件
                pathname.delete();
                return false;
            }
            // Runs after the version check, so a current-version server file is skipped without
            // being deleted.
            if (fileName.contains(SERVER_EXTRA_FILE)) {
                return false;
            }
            return true;
        }
    }
}
