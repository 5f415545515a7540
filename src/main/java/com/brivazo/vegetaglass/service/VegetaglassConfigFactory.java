/*
 * Service factory that returns the existing VegetaglassConfig singleton, so each service lookup
 * shares one configuration.
 */
package com.brivazo.vegetaglass.service;

import com.brivazo.commanager.service.MGService;
import com.brivazo.commanager.service.MGServiceFactory;
import com.brivazo.utils.VegetaglassConfig;

/**
 * Hands the process-wide VegetaglassConfig to the service container.
 */
public class VegetaglassConfigFactory implements MGServiceFactory {
    @Override
    public MGService createService() {
        return VegetaglassConfig.getInstance();
    }
}
