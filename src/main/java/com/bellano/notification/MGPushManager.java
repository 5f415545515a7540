/*
 * Turns incoming push payloads into Android status-bar notifications and reports each step and
 * failure to PushMonitorManager. A single process-wide instance holds the application context.
 * registerPushService makes it the config switch's IPushNotify, starts app lifecycle tracking and,
 * when shouldInit allows it, starts the com.igexin PushManager. A message flows push →
 * handlePushContent → postNotification, which validates the payload and builds a jump URI.
 * loadBigContentImage may then fetch a big image, showNotification builds the notification, and
 * showNotifyData posts it on the main looper. The client id, the need-push flag and the last push
 * id are kept in SharedPreferences. The static isBigPic flag carries the image outcome through to
 * the final monitor events.
 */
package com.bellano.notification;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.ixronex.utils.MGPreferenceManager;
import com.igexin.sdk.PushManager;
import com.bellano.notification.access.PushConfigSwitch;
import com.bellano.notification.data.MGBaseData;
import com.bellano.notification.data.MGNotifyData;
import com.bellano.notification.log.Logger;
import com.bellano.notification.monitor.PushMonitorManager;
import com.bellano.notification.util.BadgerUtil;
import com.bellano.notification.util.NotificationsUtils;
import com.brivazo.utils.MGVegetaGlass;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.List;

/**
 * notify(int) from IPushNotify is how the config switch turns the time-tick receiver on and off.
 */
public class MGPushManager implements IPushNotify {

    private static final String TAG = MGPushManager.class.getSimpleName();

    public static final String KEY_LAST_SEND_GT = "key_last_send_cid_time";
    public static final String KEY_NEED_PUSH = "key_need_push";
    public static final String KEY_CLIENT_ID = "key_client_id";
    /**
     * 6 × 3600 × 1000 = 21,600,000 ms, the least gap handleClientId keeps between two client id
     * reports.
     */
    public static final int SIX_HOUR = 6 * 3600 * 1000;
    public static final String BIG_PIC = "pic";

    public static final String KEY_TASKID = "taskid";
    public static final String KEY_MESSAGEID = "messageid";

    public static final String KEY_ID = "id";
    public static final String KEY_URL = "url";

    /**
     * These fixed ids are used for push types 0 and 1, so a new notification of either type
     * replaces the one already shown for that type.
     */
    public static final int OPERATIONS_TYPE_ID = 1439311252;
    public static final int SYSTEM_TYPE_ID = 1439311314;

    /**
     * Registered for ACTION_TIME_TICK while the undisturb switch is on; null whenever no receiver
     * is registered.
     */
    private PushScreenDisturbReceiver mScreenDisturbReceiver;

    private MGPushManager(Context context) {
        mContext = context.getApplicationContext();
    }

    private Context mContext = null;
    private static MGPushManager sInstance = null;

    /**
     * The first caller's context decides the instance, and only its application context is kept.
     * Context arguments on later calls are ignored.
     */
    public static MGPushManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (MGPushManager.class) {
                if (sInstance == null) {
                    sInstance = new MGPushManager(context);
                }
            }
        }
        return sInstance;
    }

    public void registerPushService() {

        Logger.d(TAG, "register");
        // Uses the application context so that lifecycle registration and SDK init do not hold on
        // to an Activity.
        Context context = mContext.getApplicationContext();
        PushConfigSwitch.getInstance().registerPushNotify(this);
        MGAppStateListener.getInstance().registerApplicationLifecycleCallback(context);
        // The SDK is set up and given MLPushIntentService only when shouldInit is true. Switch and
        // lifecycle registration happen in every process.
        if (shouldInit(context)) {
            PushManager.getInstance().initialize(context, userPushService);
            PushManager.getInstance().registerPushIntentService(context, MLPushIntentService.class);
        }
    }

    /**
     * Returns true when a running process has this pid and is named exactly as the package, which
     * is the default main process. A process named like "pkg:remote" gets false. If the system
     * returns no process list, it gives true so that init is not skipped.
     */
    private boolean shouldInit(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        boolean isMainProcess = false;
        if (processInfos == null) {
            //这里先默认初始化,不做处理
            return true;
        } else {
            if (processInfos != null) {
                for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                    if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                        isMainProcess = true;
                        break;
                    }
                }
            }
        }
        return isMainProcess;
    }

    private void openScreenDisturb() {
        if (mContext != null) {
            initScreenDisturbReceiver(mContext);
        }
    }

    private void closeScreenDisturb() {
        if (mContext != null) {
            closeScreenDisturbReceiver(mContext);
        }
    }

    private void initScreenDisturbReceiver(Context context) {
        // Does nothing while the switch is off. Any previous receiver is unregistered first, so at
        // most one is registered at a time.
        if (PushConfigSwitch.getInstance().isOpenPushScreenUnDisturb()) {
            if (mScreenDisturbReceiver != null) {
                context.unregisterReceiver(mScreenDisturbReceiver);
                mScreenDisturbReceiver = null;
            }
            mScreenDisturbReceiver = new PushScreenDisturbReceiver();
            IntentFilter screenDisturbIf = new IntentFilter();
            screenDisturbIf.addAction(Intent.ACTION_TIME_TICK);
            context.registerReceiver(mScreenDisturbReceiver, screenDisturbIf);
        }
    }

    private void closeScreenDisturbReceiver(Context context) {
        // Unregisters only when the switch now reports off. If the switch still reads on, the
        // receiver stays registered.
        if (!PushConfigSwitch.getInstance().isOpenPushScreenUnDisturb() && mScreenDisturbReceiver != null) {
            context.unregisterReceiver(mScreenDisturbReceiver);
            mScreenDisturbReceiver = null;
        }
    }

    private SaveClientIdListener mSaveClientIdListener = null;


    public void setOnSaveClientIdListener(SaveClientIdListener listener) {
        this.mSaveClientIdListener = listener;
    }

    /**
     * Despite its name, it writes nothing. It reads the stored client id and passes it to the
     * listener, and does nothing when the id is empty or no listener is set.
     */
    public void saveClientId() {
        SharedPreferences mPreferences = mContext.getSharedPreferences(APP_PREFERENCE_NAME, Context.MODE_PRIVATE);
        String value = mPreferences.getString(MGPushManager.KEY_CLIENT_ID, "");
        if (!TextUtils.isEmpty(value) && mSaveClientIdListener != null) {
            mSaveClientIdListener.onSaveClientId(value);
        }
    }

    public void saveGetuiClientIdToSharedPreferences(String cid) {

        SharedPreferences sharedPreferences = mContext.getSharedPreferences(APP_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // commit writes synchronously, so the id is on disk before the method returns.
        sharedPreferences.edit().putString(MGPushManager.KEY_CLIENT_ID, cid).commit();
    }


    @Deprecated
    public void saveXiaomiRegIdToSharedPreferences(String resId) {
    }

    public boolean isNeedPush() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(APP_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Defaults to true when the flag has never been set.
        return sharedPreferences.getBoolean(MGPushManager.KEY_NEED_PUSH, true);
    }

    public void setNeedPush(boolean needPush) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(APP_PREFERENCE_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(MGPushManager.KEY_NEED_PUSH, needPush).commit();
    }

    /**
     * Highest push id accepted so far; postNotification uses it to drop stale or repeated pushes.
     */
    private static final String KEY_PUSH_ID = "push_id_long";
    private Class userPushService = MLPushService.class;

    private static final String APP_PREFERENCE_NAME = "app_preference";

    /**
     * 1 is set at the start of each handlePushContent, 2 after a big image loaded, and 3 when
     * loading gave null or threw. showNotifyData reads it for its last monitor event. It is
     * static, so each new push overwrites it.
     */
    private static int isBigPic;//大图标志

    /**
     * Throttles client id reports. With lastTime 0, the first non-empty id is reported at time T.
     * A call at T+5h is skipped, and one at T+6h is reported. The timestamp is saved before the
     * listener check, so it also advances when no listener is set.
     */
    void handleClientId(int type, String cid) {
        if (type == PUSH_FROM_GT) {

            SharedPreferences sharedPreferences = mContext.getSharedPreferences(APP_PREFERENCE_NAME, Context.MODE_PRIVATE);
            long lastTime = sharedPreferences.getLong(KEY_LAST_SEND_GT, 0);
            if (System.currentTimeMillis() - lastTime >= SIX_HOUR && !TextUtils.isEmpty(cid)) {
                sharedPreferences.edit().putLong(KEY_LAST_SEND_GT, System.currentTimeMillis()).apply();
                if (mSaveClientIdListener != null) {
                    mSaveClientIdListener.onSaveClientId(cid);
                }
            }
        }
    }

    public final static int PUSH_FROM_GT = 1;


    /**
     * Resets the image flag before the new push runs through the pipeline.
     */
    void handlePushContent(int pushType, MGNotifyData data, String taskId, String messageId) {
        isBigPic = 1;
        postNotification(mContext, data, taskId, messageId, pushType);
    }

    /**
     * Each failed check reports a numbered error through sendPushErrorMonitor and returns. The
     * checks run in order: status code (8), pushType -1 (9), pushType 3 (21), a non-numeric push
     * id (10), a stale id (11) and an empty title or content (12).
     */
    public void postNotification(Context context, MGNotifyData notifyData, String taskId, String messageId, int pushFromType) {
        if (!checkData(notifyData)) {
            String message = "MGNotifyData is null";
            // Falls back to the fixed text when there is no payload data to describe.
            if (notifyData != null && notifyData.getResult() != null && notifyData.getResult().getData() != null) {
                message = notifyData.getResult().getData().toString();
            }
            PushMonitorManager.getInstance().sendPushErrorMonitor(taskId, pushFromType, 8, message, message);
            return;
        }
        MGNotifyData.Data d = notifyData.getResult().getData();

        int pushType = d.getPushType();
        if (pushType == -1) {
            String message = "pushType is INVALID TYPE:" + pushType;
            PushMonitorManager.getInstance().sendPushErrorMonitor(taskId, pushFromType, 9, notifyData.getResult().getData().toString(), message);
            return;
        }

        // 使用push中带回来的信息上浮icon
        if (pushType == 3) {
            // Type 3 shows no notification. It broadcasts show, url and imageUrl under the
            // "INTNET_ACTION_FLOAT" action, sends the float-icon monitor, and also reports code
            // 21.
            String message = "pushType is 3，主客浮动图标，不进行推送流程:" + pushType;

            Intent intent = new Intent();
            intent.putExtra("show", d.getShow());
            intent.putExtra("url", d.getUri());
            intent.putExtra("imageUrl", d.getImageUrl());
            intent.setAction("INTNET_ACTION_FLOAT");
            context.sendBroadcast(intent);

            PushMonitorManager.getInstance().sendMainAppFloatIconMonitor(pushFromType, taskId, d.getShow(), d.getImageUrl(), d.getUri());

            PushMonitorManager.getInstance().sendPushErrorMonitor(taskId, pushFromType, 21, notifyData.getResult().getData().toString(), message);
            return;
        }

        // The default of 1 applies before any id has been stored.
        long pushId = MGPreferenceManager.getInstance().getLong(KEY_PUSH_ID, 1);
        long newPushId;
        try {
            // A null or non-numeric id throws here, and the push is dropped with code 10.
            newPushId = Long.parseLong(d.getPushid());
        } catch (Exception e) {
            String exMessage = "Long.parseLong(d.getPushid()) Exception , pushId" + d.getPushid() + "; " + e.getMessage();
            PushMonitorManager.getInstance().sendPushErrorMonitor(taskId, pushFromType, 10, notifyData.getResult().getData().toString(), "exMessage:" + exMessage);
            return;
        }

        String title = d.getTitle();
        String content = d.getContent();

        // With a stored id of 5, a new id of 7 is shown and stored. A repeat 7 or a 4 goes to code
        // 11. An id of 0 is always let through.
        if (pushId < newPushId || newPushId == 0) {//允许pushId为0

            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
                String lastTitle = title == null ? "null" : title;
                String lastContent = content == null ? "null" : content;
                String message = "title is null || content is null . title:" + lastTitle + ", content:" + lastContent;
                PushMonitorManager.getInstance().sendPushErrorMonitor(taskId, pushFromType, 12, notifyData.getResult().getData().toString(), message);
                return;
            }

            // Id 0 is never stored, so it does not reset the ordering. The id is saved before the
            // permission check, so a push blocked there still moves the stored id forward.
            if (newPushId != 0) {
                MGPreferenceManager.getInstance().setLong(KEY_PUSH_ID, newPushId);
            }

            PushMonitorManager.getInstance().sendPushArrivedMidMonitor(taskId, pushFromType, title, content);

            // When notifications are disabled the push stops here, after the arrival monitor has
            // already been sent.
            if (checkPushPermissionIsClose(context, taskId, notifyData)) return;

            String uri = d.getUri();
            String imageUrl = null;
            // On a decode failure imageUrl stays null, so the push later takes the
            // small-notification branch.
            try {
                if (!TextUtils.isEmpty(d.getImageUrl())) {
                    imageUrl = URLDecoder.decode(d.getImageUrl(), "utf-8");
                }
            } catch (Exception e) {
                PushMonitorManager.getInstance().sendPushErrorMonitor(taskId, pushFromType, 13, "pic:" + d.getPic() + ", imageUrl:" + d.getImageUrl(), e.getMessage());
                e.printStackTrace();
            }

            // The configured default is used only if the encoding below throws.
            String defaultUri = PushConfigSwitch.getInstance().getPushDefaultJumpUri();
            try {
                String uriScheme = PushConfigSwitch.getInstance().getPushUriScheme() + "://push";
                defaultUri = uriScheme + "?" + KEY_URL + "=" + URLEncoder.encode(uri, "utf-8") + "&" + KEY_ID + "=" + d.getPushid();
            } catch (UnsupportedEncodingException e) {
                PushMonitorManager.getInstance().sendPushErrorMonitor(taskId, pushFromType, 14, "pushType:" + pushType + ", uri:" + d.getUri(), e.getMessage());
                e.printStackTrace();
            }

            URL imageurl = null;
            String color = null;
            // The color comes from the image URL's "c" query parameter and defaults to "ffffffff".
            // It stays null when there is no image URL or the URL does not parse.
            if (!TextUtils.isEmpty(imageUrl)) {
                try {
                    imageurl = new URL(imageUrl);
                    Uri myUri = Uri.parse(imageUrl);
                    color = myUri.getQueryParameter("c");
                    color = TextUtils.isEmpty(color) ? "ffffffff" : color;
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    PushMonitorManager.getInstance().sendPushErrorMonitor(taskId, pushFromType, 15, "imageUrl:" + imageUrl, e.getMessage());
                    imageurl = null;
                }
            }
            loadBigContentImage(taskId, messageId, pushFromType, uri, context, imageUrl, imageurl, color, pushType, title, content, defaultUri);
        } else {
            String message = "pushId 检测异常, (满足if (pushId >= newPushId && newPushId != 0)）导致, pushId :" + pushId + ", newPushId:" + newPushId;
            PushMonitorManager.getInstance().sendPushErrorMonitor(taskId, pushFromType, 11, notifyData.getResult().getData().toString(), message);
        }
    }

    /**
     * Returns true only when isNotificationEnabled reports false, and the caller then drops the
     * push. Below API 19, or when the check throws (code 26), it returns false and the push
     * continues.
     */
    private boolean checkPushPermissionIsClose(Context context, String taskId, MGNotifyData data) {
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                boolean isNotEnable = NotificationsUtils.isNotificationEnabled(context.getApplicationContext());
                Logger.d(TAG, "notificationEnabled:" + isNotEnable);
                if (!isNotEnable) {
                    PushMonitorManager.getInstance().sendNotPushShowPermissionMonitor(taskId, PUSH_FROM_GT);
                    PushMonitorManager.getInstance().sendPushShowOldMonitor(taskId);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                PushMonitorManager.getInstance().sendPushErrorMonitor(taskId, PUSH_FROM_GT, 26, "data:" + data.toString(), e.getMessage());
            }
        }
        return false;
    }

    /**
     * Three outcomes append pic=true, pic=false or pic=small, with taskid and messageid, to the
     * jump URI before calling showNotification. The big-image branch needs a non-empty string, a
     * parsed URL and API 16 or higher. Picasso's get() loads the image synchronously and blocks
     * the calling thread.
     */
    private void loadBigContentImage(String taskid, String messageId, int pushFromType, String uri, Context context, String imageUrl, URL imageUrl1, String color, int pushType, String title, String content, String defaultJumpUri) {
        try {
            if (!TextUtils.isEmpty(imageUrl) && imageUrl1 != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                try {
                    PushMonitorManager.getInstance().sendBigImageMonitor(pushFromType, taskid, "025080011", imageUrl);
                    // Width and height come from the config in dp; for example, 360 dp at density
                    // 3.0 becomes 1080 px.
                    Bitmap bitmap = Picasso.with(context).load(Uri.parse(imageUrl)).resize(dp2px(context, PushConfigSwitch.getInstance().getPushBigImageWidth()), dp2px(context, PushConfigSwitch.getInstance().getPushBigImageHeight())).get();
                    if (bitmap != null) {
                        Intent intent = new Intent();
                        String curUri = defaultJumpUri + "&pic=true&taskid=" + taskid + "&messageid=" + messageId;
                        intent.setData(Uri.parse(curUri));
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // The request code is the current epoch second, cast to int.
                        // FLAG_UPDATE_CURRENT refreshes a matching pending intent rather than
                        // creating another.
                        PendingIntent contentIntent = PendingIntent.getActivity(context, (int) (Calendar.getInstance().getTimeInMillis() / 1000), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        // Marks a loaded image so that showNotifyData sends the matching monitor
                        // event after posting.
                        isBigPic = 2;
                        PushMonitorManager.getInstance().sendBigImageMonitor(pushFromType, taskid, "025080012", curUri);
                        showNotification(taskid, messageId, pushFromType, uri, context, pushType, bitmap, color, title, content, contentIntent);
                    } else {
                        Intent intent = new Intent();
                        String curUri = defaultJumpUri + "&pic=false&taskid=" + taskid + "&messageid=" + messageId;
                        intent.setData(Uri.parse(curUri));
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        PendingIntent contentIntent = PendingIntent.getActivity(context, (int) (Calendar.getInstance().getTimeInMillis() / 1000), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        isBigPic = 3;
                        PushMonitorManager.getInstance().sendBigImageMonitor(pushFromType, taskid, "025080013", curUri);
                        showNotification(taskid, messageId, pushFromType, uri, context, pushType, null, color, title, content, contentIntent);
                    }
                } catch (IOException e) {
                    Intent intent = new Intent();
                    String curUri = defaultJumpUri + "&pic=false&taskid=" + taskid + "&messageid=" + messageId;
                    intent.setData(Uri.parse(curUri));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    PendingIntent contentIntent = PendingIntent.getActivity(context, (int) (Calendar.getInstance().getTimeInMillis() / 1000), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    isBigPic = 3;
                    PushMonitorManager.getInstance().sendBigImageMonitor(pushFromType, taskid, "025080013", curUri);
                    e.printStackTrace();
                    showNotification(taskid, messageId, pushFromType, uri, context, pushType, null, color, title, content, contentIntent);
                }
            } else {
                Intent intent = new Intent();
                // This branch does not touch isBigPic, so it stays at 1 and showNotifyData sends
                // no image event.
                String curUri = defaultJumpUri + "&pic=small&taskid=" + taskid + "&messageid=" + messageId;
                intent.setData(Uri.parse(curUri));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent contentIntent = PendingIntent.getActivity(context, (int) (Calendar.getInstance().getTimeInMillis() / 1000), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                showNotification(taskid, messageId, pushFromType, uri, context, pushType, null, color, title, content, contentIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            PushMonitorManager.getInstance().sendPushErrorMonitor(taskid, pushFromType, 23, "url:" + uri, "loadBigContentImage 最外围异常," + e.getMessage());
        }
    }

    /**
     * Builds a notification that cancels itself when tapped, using icons and flags from
     * PushConfigSwitch. A custom big view is added when an image is present, and the notify id and
     * the badge/foreground rule come from pushType.
     */
    private void showNotification(String taskid, String messageId, int pushFromType, String uri, Context context, int pushType, Bitmap notification_big_picture, String color, String title, String content, PendingIntent contentIntent) {
        try {
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            // From Lollipop on, a separate small icon and an accent color are used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setSmallIcon(PushConfigSwitch.getInstance().getNotifyTitleLollipopUpIcon());
                builder.setColor(PushConfigSwitch.getInstance().getNotifyBgColor());
            } else {
                builder.setSmallIcon(PushConfigSwitch.getInstance().getNotifyTitleNormalIcon());
            }
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), PushConfigSwitch.getInstance().getNotifyBarIcon()));

            builder.setContentTitle(title);
            builder.setContentText(content);
            builder.setWhen(System.currentTimeMillis());
            builder.setContentIntent(contentIntent);
            builder.setAutoCancel(true);
            builder.setOnlyAlertOnce(PushConfigSwitch.getInstance().isNotifyOnce());

            final Notification notification = builder.build();
            // Sound and vibration are ORed into defaults after build(), so they apply on top of
            // the built notification.
            if (PushConfigSwitch.getInstance().isOpenSound()) {
                notification.defaults |= Notification.DEFAULT_SOUND;
            }
            if (PushConfigSwitch.getInstance().isOpenVibrate()) {
                notification.defaults |= Notification.DEFAULT_VIBRATE;
            }

            // The custom expanded view needs both a bitmap and a color. "#" + "ffffffff" parses as
            // opaque white. A color string Color.parseColor rejects throws, which reaches the
            // catch below as code 19.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && notification_big_picture != null
                    && !TextUtils.isEmpty(color)) {
                RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(),
                        R.layout.push_image_custom_notification);
                mRemoteViews.setImageViewBitmap(R.id.notification_big_picture, notification_big_picture);
                mRemoteViews.setInt(R.id.image_custom_notification_ll, "setBackgroundColor",
                        Color.parseColor("#" + color));
                notification.bigContentView = mRemoteViews;
            }

            final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Types 0, 1 and 2 reuse fixed ids, so each replaces the last one of its type. Any
            // other type uses the current milliseconds cast to int, giving a fresh id for each
            // push.
            int notify_id = 0;
            if (pushType == 0) {
                notify_id = OPERATIONS_TYPE_ID;
            } else if (pushType == 1) {
                notify_id = SYSTEM_TYPE_ID;
            } else if (pushType == 2) {
                notify_id = 1000000000;
            } else {
                notify_id = (int) System.currentTimeMillis();
            }

            // Type 2 updates the badge when enabled, and is shown only while the app is in the
            // background. In the foreground only a monitor event is sent.
            if (pushType == 2) {
                if (PushConfigSwitch.getInstance().isShowBadger()) {
                    int unReadCount = getUnreadMessageCount();
                    sendBadger(context, notification, unReadCount);
                }
                if (MGAppStateListener.getInstance().isBackground()) {
                    showNotifyData(taskid, messageId, pushFromType, uri, context, notification, notificationManager, notify_id);
                } else {
                    PushMonitorManager.getInstance().sendForegroundNotShowMonitor(pushFromType, taskid, uri);
                }
            } else {
                showNotifyData(taskid, messageId, pushFromType, uri, context, notification, notificationManager, notify_id);
            }
        } catch (Exception e) {
            PushMonitorManager.getInstance().sendPushErrorMonitor(taskid, pushFromType, 19, "url:" + uri + ",pushType:" + pushType, e.getMessage());
            e.printStackTrace();
        }
    }

    private int getUnreadMessageCount() {
        return PushConfigSwitch.getInstance().getUnReadMessageCount();
    }

    private void sendBadger(Context context, Notification notification, int count) {
        // Matches two manufacturer strings, ignoring case; devices from any other manufacturer get
        // no badge.
        if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            BadgerUtil.applyToXiaomi(notification, count);
        } else if (Build.MANUFACTURER.equalsIgnoreCase("Samsung")) {
            BadgerUtil.applyToSamsung(context, count);
        }
    }

    /**
     * Posts notify() to the main looper and returns at once. The "after" monitor and the feedback
     * call therefore run once the task is queued, not once it has run. A failure inside the posted
     * task is reported as code 31.
     */
    private void showNotifyData(String taskid, String messageId, int pushFromType, String uri, Context
            context, Notification notification, NotificationManager notificationManager, int notify_id) {
        try {

            NotifyHandler notifyHandler = new NotifyHandler(Looper.getMainLooper());
            PushMonitorManager.getInstance().sendPushShowBeforeMonitor(taskid, pushFromType);
            final int finalNotify_id = notify_id;
            notifyHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        notificationManager.notify(finalNotify_id, notification);
                    } catch (Exception e) {
                        PushMonitorManager.getInstance().sendPushErrorMonitor(taskid, pushFromType, 31, "notify_id:" + finalNotify_id, e.getMessage());
                        e.printStackTrace();
                    }
                }
            });
            PushMonitorManager.getInstance().sendPushShowAfterMonitor(taskid, pushFromType);
            PushManager.getInstance().sendFeedbackMessage(context.getApplicationContext(), taskid, messageId, 90999);
        } catch (Exception e) {
            PushMonitorManager.getInstance().sendPushErrorMonitor(taskid, pushFromType, 18, "url:" + uri + ",notify_id:" + notify_id, e.getMessage());
            e.printStackTrace();
        }

        // These image events are sent even when the code above threw, because they sit outside its
        // try block.
        if (isBigPic == 2) {
            PushMonitorManager.getInstance().sendBigImageMonitor(pushFromType, taskid, "025080014", uri);
        }
        if (isBigPic == 3) {
            PushMonitorManager.getInstance().sendBigImageMonitor(pushFromType, taskid, "025080015", uri);
        }

    }

    /**
     * A payload counts as valid only when status is present and its code is 1001.
     */
    public boolean checkData(MGBaseData data) {
        return data != null && data.status != null && data.status.code == 1001;
    }

    public int dp2px(Context context, int dp) {
        try {
            // Rounds half up; for example, 120 dp at density 1.5 gives 180.5, truncated to 180. If
            // reading the density throws, the dp value is returned unchanged.
            dp = (int) (getDensity(context) * dp + 0.5);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dp;
    }

    private float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void notify(int type) {
        // 1 turns the time-tick receiver on, 2 turns it off, and any other value is ignored.
        switch (type) {
            case 1:
                openScreenDisturb();
                break;
            case 2:
                closeScreenDisturb();
                break;
            default:
                break;
        }
    }

    /**
     * Writes the throwable's stack trace into memory, then sends it as one string with the event
     * id and source label.
     */
    public static void printException(Throwable e, String eventId, String form) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        PrintWriter pw = new PrintWriter(outputStream);
        e.printStackTrace(pw);
        pw.flush();

        MGVegetaGlass.instance().event(eventId, form, outputStream.toString());
    }

    /**
     * Adds no message handling of its own; it exists only to post runnables to a given looper.
     */
    public class NotifyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

        public NotifyHandler(Looper looper) {
            super(looper);
        }
    }

    /**
     * Entry point for each pushed message. It sends the arrival monitor and the feedback call
     * first, then runs the pipeline through the singleton. Any Throwable from the pipeline is
     * caught and reported as code 7, with the stack trace sent under event "90005".
     */
    public void push(String taskid, String messageid, MGNotifyData data) {
        PushMonitorManager.getInstance().sendGTPushArrivedMonitor(taskid);
        PushManager.getInstance().sendFeedbackMessage(mContext.getApplicationContext(), taskid, messageid, 90888);

        try {
            MGPushManager.getInstance(mContext.getApplicationContext()).handlePushContent(PUSH_FROM_GT, data, taskid, messageid);
        } catch (Throwable e) {
            PushMonitorManager.getInstance().sendPushErrorMonitor(taskid, 1, 7, data.toString(), e.getMessage());
            printException(e, "90005", "handlePushContent");
        }
    }

}
