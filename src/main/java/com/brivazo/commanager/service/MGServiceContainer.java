/*
 * Creates services lazily and caches them by type string, using the component entries as the
 * source of factories. The first getService call that finds the application context loads the
 * entries once: each is built through its no-argument constructor, has its @ComImpl fields filled
 * with new instances of the named classes, and then gets init(Context). Later calls ask the
 * entries in order for a factory and store what it creates. The type's listeners are then told
 * outside the lock. The class monitor guards all the static collections.
 */
package com.brivazo.commanager.service;

import android.content.Context;

import com.brivazo.commanager.annotation.ComImpl;
import com.ixronex.utils.ApplicationContextGetter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds the services of the components by type. A component is known by its entry class: the
 * container fills the entry's @ComImpl fields, calls its init(Context) once the application exists,
 * and asks its provideService(String type) for a factory when a type is first wanted. Listeners of a
 * type hear onOpen when its service is created, or onError when that fails.
 */
public class MGServiceContainer {
    private static final String[] COMPONENT_ENTRIES = {"com.brivazo.vegetaglass.ComEntry"};

    private static final Map<String, MGService> sServices = new HashMap<String, MGService>();
    private static final Map<String, List<StatusListener>> sListeners = new HashMap<String, List<StatusListener>>();
    /**
     * Types whose factory is running now. The class lock is reentrant, so only the creating thread
     * can reach this check; it stops a factory that asks for its own type from recursing, and that
     * inner call gets null.
     */
    private static final Set<String> sCreating = new HashSet<String>();
    /**
     * Null until loadEntries first finds a context. After that it keeps only the entries that
     * loaded without an exception and is never rebuilt.
     */
    private static List<Object> sEntries;

    /** The service of type, created on first request; null while the app or the service isn't there. */
    public static MGService getService(String type) {
        MGService service;
        List<StatusListener> listeners;
        boolean failed = false;
        synchronized (MGServiceContainer.class) {
            service = sServices.get(type);
            // Without an application context nothing is cached, so a later call tries again.
            if (service != null || sCreating.contains(type) || !loadEntries()) {
                return service;
            }
            sCreating.add(type);
            try {
                service = createService(type);
            } catch (Exception e) {
                e.printStackTrace();
                failed = true;
            } finally {
                sCreating.remove(type);
            }
            if (service != null) {
                sServices.put(type, service);
            }
            // A copy, so listeners run after the lock is released and may call back into the
            // container.
            listeners = sListeners.get(type) == null ? null : new ArrayList<StatusListener>(sListeners.get(type));
        }
        if (listeners != null) {
            for (StatusListener listener : listeners) {
                // When no entry offers a factory, service is null and failed is false, so no
                // listener hears anything.
                if (service != null) {
                    listener.onOpen();
                } else if (failed) {
                    listener.onError();
                }
            }
        }
        return service;
    }

    public static void addStatusListener(StatusListener listener, String type) {
        boolean open;
        synchronized (MGServiceContainer.class) {
            List<StatusListener> listeners = sListeners.get(type);
            if (listeners == null) {
                listeners = new ArrayList<StatusListener>();
                sListeners.put(type, listeners);
            }
            listeners.add(listener);
            // A listener added after creation hears onOpen at once; otherwise it waits for the
            // getService call that creates the service.
            open = sServices.containsKey(type);
        }
        if (open) {
            listener.onOpen();
        }
    }

    private static boolean loadEntries() {
        if (sEntries != null) {
            return true;
        }
        Context context = ApplicationContextGetter.getInstance().getApplication();
        if (context == null) {
            return false;
        }
        List<Object> entries = new ArrayList<Object>();
        for (String name : COMPONENT_ENTRIES) {
            try {
                Object entry = Class.forName(name).newInstance();
                for (Field field : entry.getClass().getDeclaredFields()) {
                    ComImpl impl = field.getAnnotation(ComImpl.class);
                    if (impl != null) {
                        field.setAccessible(true);
                        field.set(entry, Class.forName(impl.implement()).newInstance());
                    }
                }
                // Any exception for an entry, here or above, leaves it out of sEntries for good.
                entry.getClass().getMethod("init", Context.class).invoke(entry, context);
                entries.add(entry);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        sEntries = entries;
        return true;
    }

    private static MGService createService(String type) throws Exception {
        for (Object entry : sEntries) {
            // Only a provideService declared by the entry's own class is found; a missing one
            // throws, which stops the loop and reaches listeners as onError.
            Method provide = entry.getClass().getDeclaredMethod("provideService", String.class);
            provide.setAccessible(true);
            MGServiceFactory factory = (MGServiceFactory) provide.invoke(entry, type);
            if (factory != null) {
                return factory.createService();
            }
        }
        return null;
    }
}
