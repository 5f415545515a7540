package com.bellano.notification.access;

import com.bellano.notification.IPushNotify;

/**
 * The app's push settings read by MGPushManager: notification icons, the uri a push opens, sound, vibration,
 * badges and screen do-not-disturb. The app sets them after registering the push service.
 */
public class PushConfigSwitch {
    private static PushConfigSwitch sInstance;

    private IPushNotify mPushNotify;
    private boolean mPushScreenUnDisturb;
    private boolean mInQuietTime;
    private String mPushUriScheme;
    private String mPushDefaultJumpUri;
    private int mNotifyTitleLollipopUpIcon;
    private int mNotifyTitleNormalIcon;
    private int mNotifyBarIcon;
    private final int mNotifyBgColor = 0;
    // Size in dp that a push's big picture is loaded at.
    private final int mPushBigImageWidth = 360;
    private final int mPushBigImageHeight = 180;
    private final boolean mOpenSound = true;
    private final boolean mOpenVibrate = true;
    private final boolean mNotifyOnce = false;
    private final boolean mShowBadger = false;
    private final int mUnReadMessageCount = 0;

    public static synchronized PushConfigSwitch getInstance() {
        if (sInstance == null) {
            sInstance = new PushConfigSwitch();
        }
        return sInstance;
    }

    public void registerPushNotify(IPushNotify pushNotify) {
        mPushNotify = pushNotify;
    }

    public boolean isOpenPushScreenUnDisturb() {
        return mPushScreenUnDisturb;
    }

    /**
     * Tells the registered IPushNotify: 1 when switched on, 2 when switched off.
     */
    public void setPushScreenUnDisturb(boolean unDisturb) {
        mPushScreenUnDisturb = unDisturb;
        if (!unDisturb) {
            mInQuietTime = false;
        }
        if (mPushNotify != null) {
            mPushNotify.notify(unDisturb ? 1 : 2);
        }
    }

    /**
     * Set by PushScreenDisturbReceiver: inside the quiet hours sound and vibration are off.
     */
    public void setInQuietTime(boolean inQuietTime) {
        mInQuietTime = inQuietTime;
    }

    public String getPushUriScheme() {
        return mPushUriScheme;
    }

    public void setPushUriScheme(String scheme) {
        mPushUriScheme = scheme;
    }

    public String getPushDefaultJumpUri() {
        return mPushDefaultJumpUri;
    }

    public void setPushDefaultJumpUri(String uri) {
        mPushDefaultJumpUri = uri;
    }

    public int getNotifyTitleLollipopUpIcon() {
        return mNotifyTitleLollipopUpIcon;
    }

    public void setNotifyTitleLollipopUpIcon(int resId) {
        mNotifyTitleLollipopUpIcon = resId;
    }

    public int getNotifyTitleNormalIcon() {
        return mNotifyTitleNormalIcon;
    }

    public void setNotifyTitleNormalIcon(int resId) {
        mNotifyTitleNormalIcon = resId;
    }

    public int getNotifyBarIcon() {
        return mNotifyBarIcon;
    }

    public void setNotifyBarIcon(int resId) {
        mNotifyBarIcon = resId;
    }

    /**
     * The notification's accent color; 0 keeps the system's.
     */
    public int getNotifyBgColor() {
        return mNotifyBgColor;
    }

    public int getPushBigImageWidth() {
        return mPushBigImageWidth;
    }

    public int getPushBigImageHeight() {
        return mPushBigImageHeight;
    }

    public boolean isOpenSound() {
        return mOpenSound && !mInQuietTime;
    }

    public boolean isOpenVibrate() {
        return mOpenVibrate && !mInQuietTime;
    }

    public boolean isNotifyOnce() {
        return mNotifyOnce;
    }

    public boolean isShowBadger() {
        return mShowBadger;
    }

    public int getUnReadMessageCount() {
        return mUnReadMessageCount;
    }
}
