/*
 * Wires the collection module together. init hands the environment config to EnvConfig and starts
 * MtaManager with the config's MTA flag and source. provideService maps a service type key to a
 * new factory.
 */
package com.brivazo.vegetaglass;

import android.content.Context;

import com.brivazo.collectionpipe.ICollectionConfigEnv;
import com.brivazo.commanager.annotation.ComImpl;
import com.brivazo.commanager.service.MGServiceFactory;
import com.brivazo.manager.MtaManager;
import com.brivazo.utils.EnvConfig;
import com.brivazo.vegetaglass.service.AppStateFactory;
import com.brivazo.vegetaglass.service.NetStateFactory;
import com.brivazo.vegetaglass.service.StatisticsFactory;
import com.brivazo.vegetaglass.service.VegetaglassConfigFactory;
import com.brivazo.vegetaglass.service.VegetaglassPipeFactory;

public class ComEntry {
    @ComImpl(implement = "com.brivazo.protocol.collection.EnvConfigImpl")
    private ICollectionConfigEnv mEnvConfig;

    public void init(Context context) {
        EnvConfig.attachImpl(mEnvConfig);
        MtaManager.getInstance(context).initMta(mEnvConfig.useMta(), mEnvConfig.getSource());
    }

    private MGServiceFactory provideService(String type) {
        if ("event_collection".equals(type)) {
            return new VegetaglassPipeFactory();
        } else if ("path_statistics".equals(type)) {
            return new StatisticsFactory();
        } else if ("app_state".equals(type)) {
            return new AppStateFactory();
        } else if ("collection_config".equals(type)) {
            return new VegetaglassConfigFactory();
        } else if ("net_state".equals(type)) {
            return new NetStateFactory();
        }
        // Any key other than the five above, including null, yields null.
        return null;
    }

}
