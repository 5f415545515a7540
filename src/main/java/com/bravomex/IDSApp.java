package com.bravomex;

import com.bellano.app.MGApp;
import com.bravomex.push.SmPushManager;
import com.brivazo.codeblue.safemode.SafeMode;
import com.brivazo.mgacra.MGACRA;
import com.brivazo.mgacra.sender.HttpReportSender;
import com.brivazo.mwpsdk.MWP;
import com.brivazo.mwpsdk.api.RemoteConfiguration;
import com.ixronex.utils.MGDebug;
import com.norsavex.PicConfigProvider;

/**
 * The app's application class: after MGApp has made the app reachable, it sets going what runs by
 * itself: the MWP gateway client, crash reports, the guard with its hot patch service, the picture
 * config and push.
 * Analytics (MGServiceContainer), InitManager and InitService start from the screens.
 */
public class IDSApp extends MGApp {
    private static final String HOTPATCH_URL = "http://qa.api.example/hotpatch/";

    @Override
    public void onCreate() {
        super.onCreate();
        RemoteConfiguration mwp = new RemoteConfiguration();
        mwp.appKey = "YOUR_MWP_APP_KEY";
        mwp.appSecret = "YOUR_MWP_APP_SECRET";
        MWP.instance().init(mwp);
        MGDebug.init(this);
        MGACRA.init(this, false);
        MGACRA.getErrorReporter().setReportSender(new HttpReportSender(this));
        SafeMode.getInstance().setAppName(getPackageName()).setPATCH_URL(HOTPATCH_URL + "config")
                .setUpLoadFileURL(HOTPATCH_URL + "upload_file").setUploadLogURL(HOTPATCH_URL + "upload_log")
                .startGuarderMode(this);
        PicConfigProvider.getInstance().init(this, null);
        SmPushManager.getInstance(this).init();
    }
}
