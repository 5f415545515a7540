/*
 * Process-wide singleton that exposes an ICollectionConfigEnv set through attachImpl. Each getter
 * delegates to that object or returns a fixed default while none is attached. The version name is
 * read from the package only when the instance is first built. If getInstance runs before
 * attachImpl, it stays "unknow" for good. Both scheme getters add a trailing ":".
 */
package com.brivazo.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.brivazo.collectionpipe.ICollectionConfigEnv;

import java.util.Map;

public class EnvConfig implements ICollectionConfigEnv {
	private String mVersionName = "unknow";
	/**
	 * Reads versionName from the context of the attached object. An empty name or any exception
	 * leaves "unknow".
	 */
	private EnvConfig() {
		if (sImpl != null) {
			Context context = sImpl.getContext();
			try {
				PackageInfo info = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0);
				if (!TextUtils.isEmpty(info.versionName)) {
					mVersionName = info.versionName;
				} else {
					mVersionName = "unknow";
				}
			} catch (Exception exc) {
				mVersionName = "unknow";
			}
		}
	}

	private static ICollectionConfigEnv sImpl;
	private static EnvConfig sInstance;
	/**
	 * Double-checked creation. sInstance is not volatile, so its safety rests on the monitor and
	 * on the object having one field.
	 */
	public static EnvConfig getInstance() {
		if (sInstance == null) {
			synchronized (EnvConfig.class) {
				if (sInstance == null) {
					sInstance = new EnvConfig();
				}
			}
		}
		return sInstance;
	}

	public static void attachImpl(ICollectionConfigEnv idl) {
		sImpl = idl;
	}

	@Override
	public Context getContext() {
		// Returns the application context of the attached context, not the context itself.
		return sImpl == null ? null : sImpl.getContext().getApplicationContext();
	}

	@Override
	public String getUid() {
		return sImpl == null ? "" : sImpl.getUid();
	}

	@Override
	public String getApp() {
		return sImpl == null ? "" : sImpl.getApp();
	}

	@Override
	public String getSource() {
		return sImpl == null ? "" : sImpl.getSource();
	}

	@Override
	public String getOriginScheme() {
		// Example: a scheme "a" comes back as "a:". EventBuilder.replace relies on this suffix to
		// match only the scheme prefix.
		return sImpl == null ? "" : (sImpl.getOriginScheme() + ":");
	}

	@Override
	public String getMappedScheme() {
		return sImpl == null ? "" : (sImpl.getMappedScheme() + ":");
	}

	@Override
	public String getVersionName() {
		return mVersionName;
	}

	@Override
	public boolean useMta() {
		return sImpl == null ? false : sImpl.useMta();
	}
	
	@Override
	public boolean isPageVelocitySend() {
	    // With nothing attached, page velocity is reported as enabled.
	    return sImpl == null ? true : sImpl.isPageVelocitySend();
	}

	@Override
	public Map<String, Object> getSystemExtraArgu() {
		return sImpl == null ? null : sImpl.getSystemExtraArgu();
	}
}
