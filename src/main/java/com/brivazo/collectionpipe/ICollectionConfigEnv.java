package com.brivazo.collectionpipe;

import android.content.Context;

import java.util.Map;

/**
 * What the host app tells the collection pipe about itself: context, user, app id, channel, schemes.
 */
public interface ICollectionConfigEnv {
    Context getContext();

    String getUid();

    String getApp();

    String getSource();

    String getOriginScheme();

    String getMappedScheme();

    String getVersionName();

    boolean useMta();

    boolean isPageVelocitySend();

    /** Extra values added to every event, or null. */
    Map<String, Object> getSystemExtraArgu();
}
