package com.brivazo.vegetaglass.service;

import com.brivazo.commanager.service.MGService;
import com.brivazo.commanager.service.MGServiceFactory;
import com.brivazo.vegetaglass.VegetaglassNetStat;

/**
 * Hands the process-wide VegetaglassNetStat to the service container.
 */
public class NetStateFactory implements MGServiceFactory {
    @Override
    public MGService createService() {
        return VegetaglassNetStat.instance();
    }
}
