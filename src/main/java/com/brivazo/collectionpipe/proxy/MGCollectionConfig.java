/*
 * Singleton facade for ICollectionConfigOwn. Each getter and setter looks up the real config
 * through ServiceProxy on every call and forwards to it. When no config is available, setters do
 * nothing and getters return fixed defaults: false for flags, 0 for longs and an empty string for
 * strings. The one exception is ptpMtReplace, which is held in this object and never forwarded.
 */
package com.brivazo.collectionpipe.proxy;

import com.brivazo.collectionpipe.ICollectionConfigOwn;

public class MGCollectionConfig implements ICollectionConfigOwn {

    /**
     * This flag is the only value stored locally and starts as true. It does not depend on
     * ServiceProxy, so it keeps its value whether or not a config is registered.
     */
    private boolean ptpMtReplace = true;
    /**
     * The field must be volatile for the double-checked locking in getInstance, so no thread sees
     * a partly constructed instance.
     */
    private static volatile MGCollectionConfig sInstance = null;


    /**
     * The outer check avoids the lock after the first call, and the inner check inside the lock
     * ensures only one instance is ever built.
     */
    public static MGCollectionConfig getInstance() {
        if (null == sInstance) {
            synchronized (MGCollectionConfig.class) {
                if (null == sInstance) {
                    sInstance = new MGCollectionConfig();
                }
            }
        }
        return sInstance;
    }

    /**
     * The private constructor forces all access through getInstance.
     */
    private MGCollectionConfig(){}

    @Override
    public boolean socketNetWorkEnable() {
        ICollectionConfigOwn config = ServiceProxy.getInstance().getConfig();
        // The call resolves fresh each time, so once a config is registered, later calls reach it
        // without re-fetching this singleton.
        return config == null ? false : config.socketNetWorkEnable();
    }

    @Override
    public void setSocketNetWork(boolean socketNetWork) {
        ICollectionConfigOwn config = ServiceProxy.getInstance().getConfig();
        // With no config registered, the value passed here is not kept anywhere. For example,
        // setSocketNetWork(true) followed by socketNetWorkEnable() returns false until a config
        // exists.
        if (config != null) {
            config.setSocketNetWork(socketNetWork);
        }
    }

    public void setPtpMtReplace(boolean ptpMtReplace) {
        this.ptpMtReplace = ptpMtReplace;
    }

    public boolean isPtpMtReplace() {
        return ptpMtReplace;
    }

    @Override
    public boolean gzipEnable() {
        ICollectionConfigOwn config = ServiceProxy.getInstance().getConfig();
        return config == null ? false : config.gzipEnable();
    }

	@Override
	public long maxFileSize() {
        ICollectionConfigOwn config = ServiceProxy.getInstance().getConfig();
        // A missing config yields 0, which callers cannot tell apart from a config that really
        // returns 0; maxTimeDiff behaves the same way.
        return config == null ? 0 : config.maxFileSize();
	}

	@Override
	public long maxTimeDiff() {
        ICollectionConfigOwn config = ServiceProxy.getInstance().getConfig();
        return config == null ? 0 : config.maxTimeDiff();
	}

	@Override
	public String getCrashReportUrl() {
        ICollectionConfigOwn config = ServiceProxy.getInstance().getConfig();
        // A missing config yields an empty string rather than null, so callers can test for
        // emptiness without a null check; getAppID and getCpsSource behave the same way.
        return config == null ? "" : config.getCrashReportUrl();
	}

	@Override
	public boolean needRefs() {
        ICollectionConfigOwn config = ServiceProxy.getInstance().getConfig();
        return config == null ? false : config.needRefs();
	}

	@Override
	public boolean debugModeEnable() {
        ICollectionConfigOwn config = ServiceProxy.getInstance().getConfig();
        return config == null ? false : config.debugModeEnable();
	}

	@Override
	public void setGzipEnable(boolean paramBoolean) {
        ICollectionConfigOwn config = ServiceProxy.getInstance().getConfig();
        if (config != null) {
            config.setGzipEnable(paramBoolean);
        }
		
	}

	@Override
	public void setMaxFileSize(long paramLong) {
        ICollectionConfigOwn config = ServiceProxy.getInstance().getConfig();
        if (config != null) {
            config.setMaxFileSize(paramLong);
        }
	}

	@Override
	public void setMaxTimeDiff(long paramLong) {
        ICollectionConfigOwn config = ServiceProxy.getInstance().getConfig();
        if (config != null) {
            config.setMaxTimeDiff(paramLong);
        }
        
	}

	@Override
	public void setCrashUrl(String paramString) {
        ICollectionConfigOwn config = ServiceProxy.getInstance().getConfig();
        if (config != null) {
            config.setCrashUrl(paramString);
        }
	}

	@Override
	public void setNeedRefs(boolean paramBoolean) {
        ICollectionConfigOwn config = ServiceProxy.getInstance().getConfig();
        if (config != null) {
            config.setNeedRefs(paramBoolean);
        }
	}

	@Override
	public void setDebugMode() {
		// Routing through setDebugModeEnable(true) means both debug setters share the same null
		// handling and forwarding.
		setDebugModeEnable(true);
	}

	@Override
	public void setDebugModeEnable(boolean paramBoolean) {
        ICollectionConfigOwn config = ServiceProxy.getInstance().getConfig();
        if (config != null) {
            config.setDebugModeEnable(paramBoolean);
        }
	}

	@Override
	public String getAppID() {
        ICollectionConfigOwn config = ServiceProxy.getInstance().getConfig();
        return config == null ? "" : config.getAppID();
	}

	@Override
	public void setAppID(String paramString) {
        ICollectionConfigOwn config = ServiceProxy.getInstance().getConfig();
        if (config != null) {
            config.setAppID(paramString);
        }
	}

	@Override
	public String getCpsSource() {
        ICollectionConfigOwn config = ServiceProxy.getInstance().getConfig();
        return config == null ? "" : config.getCpsSource();
	}

	@Override
	public void setCpsSource(String paramString) {
        ICollectionConfigOwn config = ServiceProxy.getInstance().getConfig();
        if (config != null) {
            config.setCpsSource(paramString);
        }
	}

	@Override
	public void setIsVip(boolean paramBoolean) {
        ICollectionConfigOwn config = ServiceProxy.getInstance().getConfig();
        if (config != null) {
            config.setIsVip(paramBoolean);
        }
	}

	@Override
	public boolean isVip() {
        ICollectionConfigOwn config = ServiceProxy.getInstance().getConfig();
        // A missing config reports false, the same default as the other boolean getters.
        return config == null ? false : config.isVip();
	}
}
