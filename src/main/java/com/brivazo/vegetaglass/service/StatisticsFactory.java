package com.brivazo.vegetaglass.service;

import com.brivazo.commanager.service.MGService;
import com.brivazo.commanager.service.MGServiceFactory;
import com.brivazo.manager.PathStatistics;

/**
 * Hands the process-wide PathStatistics to the service container.
 */
public class StatisticsFactory implements MGServiceFactory {
    @Override
    public MGService createService() {
        return PathStatistics.getInstance();
    }
}
