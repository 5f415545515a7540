/*
 * Runs the SDK's start-up steps in a fixed order and logs how long each one takes. initCore sets
 * up the platform logger first, so the timing logs of later steps follow the chosen echo setting.
 * It then loads the SDK config and seeds the default device-state store with identifiers and
 * configuration values. Next it installs the login implementation, and last it checks whether the
 * app version code has grown since the recorded one.
 */
package com.brivazo.mwpsdk;

import com.brivazo.mwpsdk.api.RemoteConfiguration;
import com.brivazo.mwpsdk.api.RemoteLogin;
import com.brivazo.mwpsdk.common.SdkConfig;
import com.brivazo.mwpsdk.domain.SafeMode;
import com.brivazo.mwpsdk.login.RemoteLoginImpl;
import com.brivazo.mwpsdk.mstate.DefaultMState;
import com.brivazo.mwpsdk.statistics.Statistics;
import com.brivazo.mwpsdk.util.AppInfoUtil;
import com.brivazo.mwpsdk.util.ApplicationGetter;
import com.brivazo.mwpsdk.util.MWPLoggerFactory;
import com.brivazo.mwpsdk.util.PreferencesUtils;

class SDKInitializer {

    /**
     * Used both as a device-state key and as the preferences key that records the last seen
     * version code.
     */
    private static final String KEY_APP_VERSION_CODE = "app_version_code";

    static void initCore(RemoteConfiguration configuration) {
        final long startTime = Statistics.currentTimeMillis();
        initLogger(configuration.writeLogs);
        initSdkConfig(configuration);
        initHttpDNS();
        initMState(configuration);
        RemoteLogin.setRemoteLogin(new RemoteLoginImpl());
        initPreferences();
        MWPLoggerFactory.getLogger().debug("SDKInitializer time={}", Statistics.currentTimeMillis() - startTime);
    }

    private static void initHttpDNS(){
    }

    static void initSdkConfig(RemoteConfiguration configuration) {
        SdkConfig.instance().init(configuration);
    }

    static void initMState(RemoteConfiguration configuration) {
        final long startTime = Statistics.currentTimeMillis();
        final Platform.MStateInitializer init = Platform.instance().getMStateInitializer();
        // Called before any create method, so the initializer is set up by the time the
        // identifiers are produced.
        init.initialize();
        DefaultMState.getMStateDefault().putString("mw-did", init.createDeviceId());
        DefaultMState.getMStateDefault().putString("mw-did2", init.createDeviceId2());
        DefaultMState.getMStateDefault().putString("mw-fs", init.createFirstSource());
        DefaultMState.getMStateDefault().putString("mw-dinfo", init.createDeviceInfo());
        DefaultMState.getMStateDefault().putString("mw-cpssource", init.createCPS());
        DefaultMState.getMStateDefault().putString(KEY_APP_VERSION_CODE, String.valueOf(AppInfoUtil.getVerCode()));
        DefaultMState.getMStateDefault().putString("mw-ttid", configuration.ttid);
        DefaultMState.getMStateDefault().putString("User-Agent", configuration.userAgent);
        DefaultMState.getMStateDefault().putString("mw-appkey", configuration.appKey);
        // Configuration values are stored exactly as given, with no check for null or empty
        // strings.
        DefaultMState.getMStateDefault().putString("mw-secret", configuration.appSecret);
        // Language, protocol version and time offset are fixed values here and do not come from
        // the configuration.
        DefaultMState.getMStateDefault().putString("mw-lang", "zh_CN");
        DefaultMState.getMStateDefault().putString("mw-pv","1.2");
        DefaultMState.getMStateDefault().putString("t_offset","0");
        MWPLoggerFactory.getLogger().debug("initMState time={} ", Statistics.currentTimeMillis() - startTime);
    }

    static void initPreferences() {
        long mstart = 0;
        try {
            mstart  = Statistics.currentTimeMillis();
            int currentAppVersion = AppInfoUtil.getVerCode();
            int localAppVersion = PreferencesUtils.getInt(ApplicationGetter.getContext(), KEY_APP_VERSION_CODE);
            MWPLoggerFactory.getLogger().debug("initPreferences AppVersion currentCode={} recordCode={}", currentAppVersion, localAppVersion);
            // Only a newer build triggers the reset. With 120 installed and 118 recorded, safe
            // mode is reset and 120 is written. Equal or lower codes leave both untouched, so the
            // reset happens once per upgrade.
            if(currentAppVersion > localAppVersion){
                SafeMode.instance().reset();
                PreferencesUtils.putInt(ApplicationGetter.getContext(), KEY_APP_VERSION_CODE, currentAppVersion);
                MWPLoggerFactory.getLogger().debug("initPreferences AppVersion update to {}", currentAppVersion);
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        MWPLoggerFactory.getLogger().debug("initPreferences time={} ", Statistics.currentTimeMillis() - mstart);
    }

    static void initLogger(boolean echo) {
        final long startTime = Statistics.currentTimeMillis();
        final Platform.AdapterLogger logger = Platform.instance().getAdapterLogger();
        logger.setLoggerTag("MWP_SDK");
        // echo decides whether the platform logger outputs anything, and the tag is set even when
        // output is disabled.
        logger.setLoggerEnable(echo);
        MWPLoggerFactory.getLogger().debug("initLogger {} time={} ", echo, Statistics.currentTimeMillis() - startTime);
    }
}
