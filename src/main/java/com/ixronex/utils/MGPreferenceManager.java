/*
 * Wraps the app_preference SharedPreferences file behind a lazily created singleton. String values
 * are encrypted by EncryptUtil with the key from the native getToken and stored under a decorated
 * key, encrypt<key>_. The plain key is still read as a fallback. Longs, ints, booleans, lists and
 * int arrays are stored as given. Writes use apply, so they return before reaching disk. Change
 * listeners are funnelled through one internal listener, which forwards only decorated keys and
 * strips the decoration first.
 */
package com.ixronex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.text.TextUtils;

import com.brivazo.security.MGSoTool;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

/**
 * 使用 SharedPreferences.apply 的方式写入, 对字符串数据进行了加密
 */
public class MGPreferenceManager {

    public static final String APP_PREFERENCE_NAME = "app_preference";
    private static MGPreferenceManager instance;
    /**
     * Resolved when the singleton is first built, so ApplicationContextGetter must already hold
     * the Application at the first getInstance call.
     */
    private SharedPreferences sharedPreferences = ApplicationContextGetter.getInstance().getApplication().getSharedPreferences(APP_PREFERENCE_NAME, Context.MODE_PRIVATE);
    public static final String KEY_SERVER_TIME_DIFF = "key_server_time";
    public static final String KEY_VER_CODE = "key_ver_code";
    public static final String LIST_SEPARATOR = "^#";

    static {
        // Loaded once at class initialisation, before getToken can be called.
        MGSoTool.loadLibrary("params");
    }

    private MGPreferenceManager() {

    }

    public static synchronized MGPreferenceManager getInstance() {
        if (instance == null) {
            instance = new MGPreferenceManager();
        }
        return instance;
    }

    /**
     * Deprecated. 不需要初始化的, MGPreferenceManager 通过 ApplicationContextGetter 获取 Context
     * @param ctx Context
     */
    @Deprecated
    public void init(Context ctx) {
    }

    /**
     * 不支持加解密
     */
    public long getLong(String key, long def) {
        return sharedPreferences.getLong(key, def);
    }

    /**
     * 不支持加解密
     */
    public void setLong(String key, long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }

    public String getString(String key) {
        // For key uid the encrypted entry is encryptuid_. That entry is preferred, and the plain
        // uid entry is read only when it is empty.
        String eKey = "encrypt" + key + "_";
        String value = sharedPreferences.getString(eKey, "");
        if (TextUtils.isEmpty(value)) {
            value = sharedPreferences.getString(key, "");
        } else {
            try {
                value = EncryptUtil.getInstance().decrypt(value, getToken());
            } catch (UnsupportedEncodingException e) {
                // If decryption throws, the still-encrypted text is returned.
                e.printStackTrace();
            }
        }
        return value;
    }

    public void setString(String key, String value) {
        try {
            // The key is renamed only after encryption succeeds. If encryption fails, for example
            // with an UnsatisfiedLinkError from getToken, any older encrypted entry is removed so
            // the fallback in getString reaches the plain value written below.
            value = EncryptUtil.getInstance().encrypt(value, getToken());
            key = "encrypt" + key + "_";
        } catch (UnsupportedEncodingException | UnsatisfiedLinkError e) {
            e.printStackTrace();
            sharedPreferences.edit().remove("encrypt" + key + "_").apply();
        }
        // A successful encrypted write leaves any older plain entry in place, where getString does
        // not see it because the encrypted entry is preferred.
        sharedPreferences.edit().putString(key, value).apply();
    }

    /*
     * 服务器返回的时间和客户端时间的差值, 用于校正时间
     */
    public long getServerTime() {
        return sharedPreferences.getLong(KEY_SERVER_TIME_DIFF, 0L);
    }

    public int getInt(String key) {
        return sharedPreferences.getInt(key, 0);
    }

    public void setInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public void setServerTime(long timestamp) {
        sharedPreferences.edit().putLong(KEY_SERVER_TIME_DIFF, timestamp).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return sharedPreferences.getBoolean(key, def);
    }

    public void setBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean contains(String key) {
        String eKey = "encrypt" + key + "_";
        // True if either the plain or the encrypted form exists.
        return sharedPreferences.contains(key) || sharedPreferences.contains(eKey);
    }

    public void remove(String key) {
        String eKey = "encrypt" + key + "_";
        // Both forms are removed, so a stale plain value cannot resurface through the fallback in
        // getString.
        sharedPreferences.edit().remove(key).remove(eKey).apply();
    }

    public void setStringList(String key, List<String> list) {
        if (list != null) {
            // Items are joined with ^# and stored unencrypted under the plain key, so [a, b]
            // becomes a^#b. A null list writes nothing, and an item that itself contains ^# reads
            // back as two items.
            StringBuffer b = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                b.append(list.get(i));
                if (i != list.size() - 1) {
                    b.append(LIST_SEPARATOR);
                }
            }
            sharedPreferences.edit().putString(key, b.toString()).apply();
        }
    }

    public List<String> getStringList(String key) {
        String part = sharedPreferences.getString(key, "");
        List<String> list = null;
        if (!"".equals(part)) {
            // The backslash escapes ^, so the regex matches the literal ^#. A missing entry, or a
            // list that was empty when written, reads back as null, and the returned list is
            // fixed-size.
            list = Arrays.asList(part.split("\\" + LIST_SEPARATOR));
        } 
        return list;
    }

    public void setIntArray(String key, int[] mIntArray) {
        if (mIntArray != null && mIntArray.length > 0) {
            // Each number is followed by a comma, so {1, 2} becomes 1,2,. Null or empty arrays
            // write nothing and leave any earlier value in place.
            StringBuilder _StringBuilder = new StringBuilder();
            int len = mIntArray.length;
            for (int _len = 0; _len < len; _len++) {
                _StringBuilder.append(mIntArray[_len]).append(",");
            }
            sharedPreferences.edit().putString(key, _StringBuilder.toString()).apply();
        }
    }

    public int[] getIntArray(String key) {
        String part = sharedPreferences.getString(key, "");
        // StringTokenizer skips the trailing comma, so 1,2, yields {1, 2}. A missing key yields an
        // empty array, and a non-numeric token throws NumberFormatException.
        StringTokenizer st = new StringTokenizer(part, ",");
        int len = st.countTokens();
        int[] array = new int[len];
        for (int i = 0; i < len; i++) {
            array[i] = Integer.parseInt(st.nextToken());
        }
        return array;
    }

    private List<OnSharedPreferenceChangeListener> changeListeners = new ArrayList<SharedPreferences.OnSharedPreferenceChangeListener>();
    /**
     * This field holds the single wrapper registered with SharedPreferences, which forwards
     * changes to changeListeners. Keeping it in a field matters because SharedPreferences holds
     * its listeners only weakly.
     */
    private OnSharedPreferenceChangeListener changeListener;

    /**
     * 只通知加密存储的key, 回调中的key已去掉加密前后缀
     */
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        if (listener != null) {
            if (changeListener == null) {
                changeListener = new OnSharedPreferenceChangeListener() {

                    @Override
                    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                            String key) {
                        // A change to encryptuid_ is reported as uid. Plain keys such as
                        // key_server_time are not forwarded.
                        if (!TextUtils.isEmpty(key) && key.startsWith("encrypt")
                                && key.endsWith("_")) {
                            key = key.substring("encrypt".length(), key.length() - "_".length());
                            for (SharedPreferences.OnSharedPreferenceChangeListener listener : changeListeners) {
                                listener.onSharedPreferenceChanged(sharedPreferences, key);
                            }
                        }

                    }
                };
                sharedPreferences.registerOnSharedPreferenceChangeListener(changeListener);
            }
            // Adding the same listener twice makes it receive each change twice.
            changeListeners.add(listener);
        }
    }

    public void unregisterAllListeners() {
        // Removes every forwarded listener at once; no method removes just one.
        if (changeListener != null) {
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(changeListener);
            changeListeners.clear();
            changeListener = null;
        }
    }

    /**
     * Supplies the key that EncryptUtil uses for every string encrypted or decrypted in this
     * class.
     */
    public static native String getToken();
}
