package com.brivazo.commanager.service;

/**
 * Creates (or hands out) the service of one type for MGServiceContainer.
 */
public interface MGServiceFactory {
    MGService createService();
}
