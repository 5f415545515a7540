package com.brivazo.vegetaglass.service;

import com.brivazo.commanager.service.MGService;
import com.brivazo.commanager.service.MGServiceFactory;
import com.brivazo.utils.VegetaglassPipe;

/**
 * Hands the process-wide VegetaglassPipe to the service container.
 */
public class VegetaglassPipeFactory implements MGServiceFactory {
    @Override
    public MGService createService() {
        return VegetaglassPipe.getInstance();
    }
}
