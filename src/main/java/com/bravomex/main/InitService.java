/*
 * Intent service that asks the server for system info each time it handles an intent and saves the
 * returned values in preferences. onHandleIntent calls fetchSysInfo, which sends a GET with the
 * common params. On success the parsed SysInfoResp goes to handleSysInfo; failures are ignored.
 * Non-empty strings are saved under fixed preference keys, and an IU value of "true" posts a
 * non-forced upgrade intent with the update message on the event bus.
 */
package com.bravomex.main;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.bellano.api.BaseApi;
import com.bellano.model.MGBaseData;
import com.bravomex.base.utils.OttoEvent;
import com.bravomex.base.utils.PreferenceManager;
import com.bravomex.common.net.HttpCallbackBiz;
import com.bravomex.common.net.NetUtils;
import com.bravomex.main.data.SysInfoResp;

public class InitService extends IntentService {
    public InitService() {
        super("InitService");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        fetchSysInfo();
    }

    private void fetchSysInfo() {
        BaseApi.getInstance().get("https://qa.api.example/system/info", NetUtils.getCommonParams(), SysInfoResp.class, false, new HttpCallbackBiz() {
            @Override
            public void onSuccessBiz(MGBaseData mgBaseData) {
                handleSysInfo((SysInfoResp) mgBaseData);
            }

            public void handleSysInfo(SysInfoResp resp) {
                // If the data block is missing, nothing is stored or posted.
                if (resp.data != null) {
                    // Empty or null values are skipped, so earlier saved preferences stay instead
                    // of being overwritten.
                    if (!TextUtils.isEmpty(resp.data.superQA)) {
                        PreferenceManager.getInstance().setString("preference_topic_h5_url", resp.data.superQA);
                    }
                    if (!TextUtils.isEmpty(resp.data.downloadUrl)) {
                        PreferenceManager.getInstance().setString("preference_upgrade_download_url", resp.data.downloadUrl);
                    }
                    if (!TextUtils.isEmpty(resp.data.xfSwitch)) {
                        PreferenceManager.getInstance().setString("preference_xf_switch", resp.data.xfSwitch);
                    }
                    // Putting the literal first keeps a null IU from throwing, and only the exact
                    // string true triggers the upgrade event.
                    if ("true".equals(resp.data.IU)) {
                        Intent intent = new Intent("dialog_upgrade");
                        intent.putExtra("isForce", false);// upgrade is not forced
                        intent.putExtra("message", resp.data.updateMessage);
                        OttoEvent.getBus().post(intent);
                    }
                }
            }

            @Override
            public void onFailureBiz(int errorCode, String errorMessage) {
            }
        });
    }
}
