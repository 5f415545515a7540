/*
 * The path to a logger is getSingleton().getLoggerFactory().getLogger(name); the binder is static,
 * so its factory and cached adapters last as long as the class stays loaded.
 */
package com.brivazo.slf4j.android.logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Binds the loggers to android.util.Log, one AndroidLoggerAdapter per name.
 */
public class StaticLoggerBinder {
    private static final StaticLoggerBinder SINGLETON = new StaticLoggerBinder();
    private final ILoggerFactory factory = new ILoggerFactory() {
        // A ConcurrentHashMap lets threads look up loggers without locking; a name's adapter is
        // created on first request and returned again afterward.
        private final Map<String, Logger> loggers = new ConcurrentHashMap<>();

        @Override
        public Logger getLogger(String name) {
            Logger logger = loggers.get(name);
            if (logger == null) {
                logger = new AndroidLoggerAdapter(name);
                loggers.put(name, logger);
            }
            return logger;
        }
    };

    public static StaticLoggerBinder getSingleton() {
        return SINGLETON;
    }

    public ILoggerFactory getLoggerFactory() {
        return factory;
    }
}
