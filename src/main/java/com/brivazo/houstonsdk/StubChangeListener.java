package com.brivazo.houstonsdk;

/**
 * Told when the value of a config key changes.
 */
public interface StubChangeListener<T> {
    void onChange(HoustonKey key, T oldValue, T newValue);
}
