/*
 * Reaches the state store behind the mw-* header values: getState returns the default store, and
 * AbsMState gives named getters over a string key-value store. Each getter reads one
 * MStateConstants key through getString, so a subclass only has to supply getString, putString and
 * removeValue.
 */
package com.brivazo.mwpsdk.api;

import com.brivazo.mwpsdk.mstate.DefaultMState;
import com.brivazo.mwpsdk.mstate.MStateConstants;

/**
 * The values every call sends in its mw-* headers (device, session, network ...).
 */
public final class MState {
    private MState() {
    }

    public static AbsMState getState() {
        return DefaultMState.getMStateDefault();
    }

    /**
     * A getter returns whatever getString gives for its key, so an unset key yields whatever the
     * subclass returns for a missing entry.
     */
    public abstract static class AbsMState {
        public abstract String getString(String key);

        public abstract void putString(String key, String value);

        public abstract void removeValue(String key);

        public String getAppkey() {
            return getString(MStateConstants.KEY_APPKEY);
        }

        public String getAppSecret() {
            return getString(MStateConstants.KEY_SECRET);
        }

        public String getProtocolVersion() {
            return getString(MStateConstants.KEY_PV);
        }

        public String getDeviceId() {
            return getString(MStateConstants.KEY_DEVICEID);
        }

        public String getTtid() {
            return getString(MStateConstants.KEY_TTID);
        }

        public String getNetworkType() {
            return getString(MStateConstants.KEY_NET_TYPE);
        }

        public String getNetworkQuality() {
            return getString(MStateConstants.KEY_NET_QUALITY);
        }

        public String getSid() {
            return getString(MStateConstants.KEY_SID);
        }

        public String getLanguage() {
            return getString(MStateConstants.KEY_LANGUAGE);
        }

        public String getUserAgent() {
            return getString(MStateConstants.KEY_UA);
        }
    }
}
