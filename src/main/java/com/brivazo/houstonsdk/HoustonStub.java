package com.brivazo.houstonsdk;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixronex.utils.ApplicationContextGetter;

/**
 * The value of one remote config key (group.key) as type T, default until the config holds one.
 * The listener hears every change, including the first value found when the stub is made.
 * All stubs share one memory cache backed by the config stored on disk.
 */
public class HoustonStub<T> {
    private static IHoustonMemCache sCache;

    private final HoustonKey mKey;
    private final Class<T> mClazz;
    private final T mDefault;
    private T mValue;
    private StubChangeListener<T> mListener;

    public HoustonStub(String group, String key, Class<T> clazz, T defaultValue, StubChangeListener<T> listener) {
        mKey = HoustonKey.convert(group + "." + key);
        mClazz = clazz;
        mDefault = defaultValue;
        mValue = defaultValue;
        mListener = listener;
        IHoustonMemCache cache = cache();
        if (cache != null) {
            cache.addDataReceiver(mKey, this);
            applyRawData(cache.getValueByKey(mKey));
        }
    }

    private static synchronized IHoustonMemCache cache() {
        if (sCache == null) {
            Context context = ApplicationContextGetter.getInstance().getApplication();
            if (context == null) {
                return null;
            }
            sCache = new DefaultCacheImpl(context, new DefaultDiskImpl(context));
            sCache.buildFirst();
        }
        return sCache;
    }

    public T getValue() {
        return mValue;
    }

    /** Stops telling the listener about changes. */
    public void detachListener() {
        mListener = null;
    }

    /** Takes a new raw value from the cache ("" when the key has none). */
    void applyRawData(String raw) {
        T newValue = parse(raw);
        T oldValue = mValue;
        mValue = newValue;
        boolean changed = newValue == null ? oldValue != null : !newValue.equals(oldValue);
        if (changed && mListener != null) {
            mListener.onChange(mKey, oldValue, newValue);
        }
    }

    @SuppressWarnings("unchecked")
    private T parse(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return mDefault;
        }
        if (mClazz == String.class) {
            return (T) raw;
        }
        try {
            T value = new Gson().fromJson(raw, mClazz);
            return value == null ? mDefault : value;
        } catch (Exception e) {
            return mDefault;
        }
    }
}
