package com.brivazo.protocol.collection;

import android.content.Context;

import com.bravomex.common.user.UserManager;
import com.brivazo.collectionpipe.ICollectionConfigEnv;
import com.ixronex.utils.ApkCheck;
import com.ixronex.utils.ApplicationContextGetter;
import com.ixronex.utils.MGInfo;

import java.util.Map;

/**
 * The app's side of the collection pipe, filled into the collection component's entry: the app's
 * context, logged-in user, package, channel and its link scheme. MTA is not used.
 */
public class EnvConfigImpl implements ICollectionConfigEnv {
    private static final String SCHEME = "ids";

    @Override
    public Context getContext() {
        return ApplicationContextGetter.getInstance().getApplication();
    }

    @Override
    public String getUid() {
        return UserManager.getUserId();
    }

    @Override
    public String getApp() {
        return getContext().getPackageName();
    }

    @Override
    public String getSource() {
        return ApkCheck.getChannel();
    }

    @Override
    public String getOriginScheme() {
        return SCHEME;
    }

    @Override
    public String getMappedScheme() {
        return SCHEME;
    }

    @Override
    public String getVersionName() {
        return MGInfo.getVersionName();
    }

    @Override
    public boolean useMta() {
        return false;
    }

    @Override
    public boolean isPageVelocitySend() {
        return true;
    }

    @Override
    public Map<String, Object> getSystemExtraArgu() {
        return null;
    }
}
