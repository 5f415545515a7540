package com.brivazo.codeblue.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.brivazo.codeblue.IGuarder;
import com.brivazo.codeblue.hotpatch.HotPatch;
import com.brivazo.codeblue.hotpatch.HotPatchUtils;

/**
 * this is the repair crash Service for all the app.
 * when event crash happened it's will start the Repair, if
 * Repair has the true patch, it will repair the crash. Other wise
 * this repair will kill it self.
 */
public class RepairService extends Service {
    private static final String TAG = "Guarder";
    private String appName;
    private String salt;
    private String upLoadLogpath;
    private String PATCH_URL;
    private int appID;
    private IGuarder guarder;

    private boolean fileFlag = false;
    private boolean hotpatchFlag = false;
    private volatile boolean isDownLoading = false;
    private Handler handler = new Handler();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Order matters here. The timer is armed first so the process ends after 15 seconds even if no
     * patch arrives. The listener is set before the request starts so a quick reply is not missed.
     * The parameters are read before the thread uses them. A null intent leaves every field unset.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "repair service start");

        //15 second is kill tha repair process.
        killTheRepairProcessByTime(handler, 15);

        // if the hot patch is done from the mGuarder, the mGuarder will call back
        // here to kill all the process.
        registerHotpatchDownLoadListener(this);

        // inital the patch profile request .
        initParameters(intent);

         // set flag for the HotPatch;
         HotPatch.instance().setByRepairService(true);
        // While a request is in flight, a repeated start spawns no second thread. The return value
        // is Service's default either way.
        if (isDownLoading) {
            return super.onStartCommand(intent, flags, startId);
        } else {
            isDownLoading = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String requestPatchURL = HotPatchUtils.instance().makeUrl(getApplicationContext(), PATCH_URL, appName, salt,guarder);
                    HotPatchUtils.instance().requestHotPatchConfig(getApplicationContext(), requestPatchURL,guarder);
                }
            }).start();
            return super.onStartCommand(intent, flags, startId);
        }
    }

    /**
     * the method register the listener which listen to the mGuarder if the hot
     * patch has downed from the sever then the listener will come true. next the repair
     * stores the patch md5 and kills its own process.
     * @param mContext
     */
    private void registerHotpatchDownLoadListener(final Context mContext) {
        HotPatch.instance().setOnPatchModifyListener(new HotPatch.OnPatchModifyListener() {
            @Override
            public void onPatchModify(String tag) {
                // An empty tag is ignored, and the timer still ends the process.
                if(!TextUtils.isEmpty(tag)) {
                    isDownLoading = false;
                    hotpatchFlag = true;
                    SharedPreferences preferences = mContext.getSharedPreferences("app_safe_mode", Context.MODE_PRIVATE);
                    // commit() writes synchronously, so the md5 is on disk before the process is
                    // killed.
                    preferences.edit().putString("hotpatchmd5", tag).commit();
                    stopSelf();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
    }

    /**
     * initial the patch request parmameter.
     *
     * @param intent
     */
    void initParameters(Intent intent) {
        if (intent != null) {
            appName = intent.getStringExtra("app_name");
            salt = intent.getStringExtra("salt");
            upLoadLogpath = intent.getStringExtra("upload_log_url");
            PATCH_URL = intent.getStringExtra("hot_patch_url");
            // -1 when the sender gave no app id.
            appID = intent.getIntExtra("appid", -1);
            guarder = intent.getParcelableExtra("guarder");
        }
    }

    /**
     * kill the repair process after some to time.
     * @param handler
     * @param diff seconds to wait
     */
    void killTheRepairProcessByTime(Handler handler,int diff) {
        // diff is in seconds, so 15 becomes 15000 ms. The handler was created with the service on
        // the main thread, so kill() runs there.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                kill();
            }
        }, diff * 1000);
    }

    /**
     * Stops the service and then ends the whole process, so nothing after this call runs.
     */
    private void kill() {
        stopSelf();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
