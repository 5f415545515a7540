// Stand-in for the Getui push SDK's com.igexin.sdk.PushService: the app's push service extends it.
// The stand-in keeps no connection, so the service does nothing itself.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
