package com.brivazo.commanager.service;

/**
 * Base of the services that components offer through MGServiceContainer.
 */
public abstract class MGService {
}
