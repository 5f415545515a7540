/*
 * Service factory that returns the existing VegetaglassAppState singleton, so each service lookup
 * shares one app state.
 */
package com.brivazo.vegetaglass.service;

import com.brivazo.commanager.service.MGService;
import com.brivazo.commanager.service.MGServiceFactory;
import com.brivazo.vegetaglass.VegetaglassAppState;

/**
 * Hands the process-wide VegetaglassAppState to the service container.
 */
public class AppStateFactory implements MGServiceFactory {
    @Override
    public MGService createService() {
        return VegetaglassAppState.getInstance();
    }
}
