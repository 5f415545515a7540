/*
 * Each getter looks its service up in MGServiceContainer under the NAME constant of its interface
 * and casts the result to that interface. Nothing is cached, so every call asks the container
 * again and sees a service registered or removed since the last one.
 */
package com.brivazo.collectionpipe.proxy;

import com.brivazo.collectionpipe.IAppState;
import com.brivazo.collectionpipe.ICollection;
import com.brivazo.collectionpipe.ICollectionConfigOwn;
import com.brivazo.collectionpipe.INetState;
import com.brivazo.collectionpipe.IPathStatistics;
import com.brivazo.commanager.service.MGServiceContainer;

/**
 * Looks the collection services up in MGServiceContainer by their type names; null while a service
 * isn't available.
 */
public class ServiceProxy {
    /**
     * Created eagerly when the class loads; it holds no state.
     */
    private static final ServiceProxy sInstance = new ServiceProxy();

    public static ServiceProxy getInstance() {
        return sInstance;
    }

    public ICollection getCollectionPipe() {
        return (ICollection) MGServiceContainer.getService(ICollection.NAME);
    }

    public IPathStatistics getPathStatistics() {
        return (IPathStatistics) MGServiceContainer.getService(IPathStatistics.NAME);
    }

    public IAppState getAppState() {
        return (IAppState) MGServiceContainer.getService(IAppState.NAME);
    }

    public ICollectionConfigOwn getConfig() {
        return (ICollectionConfigOwn) MGServiceContainer.getService(ICollectionConfigOwn.NAME);
    }

    /**
     * Looked up under "net_state"; the cast throws ClassCastException if the container holds
     * another type under that name.
     */
    public INetState getNetState() {
        return (INetState) MGServiceContainer.getService(INetState.NAME);
    }
}
