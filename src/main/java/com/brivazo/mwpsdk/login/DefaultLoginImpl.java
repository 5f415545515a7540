/*
 * Lazily builds one shared object that reaches a login service purely by reflection. Field
 * initializers fetch the service from a static lookup keyed by COM_SERVICE_LOGIN, load a listener
 * interface by name and find the service's refreshSign method. The constructor then wraps a
 * LoginInvocationHandler in a dynamic proxy of that interface, and login passes that proxy to
 * refreshSign. If any lookup throws during construction, getDefaultLoginImpl yields null, so
 * callers must check for it.
 */
package com.brivazo.mwpsdk.login;

import com.brivazo.mwpsdk.util.MWPLoggerFactory;
import com.brivazo.mwpsdk.util.ReflectUtils;
import com.brivazo.slf4j.android.logger.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

@Deprecated
public class DefaultLoginImpl {

    private final static Logger LOGGER = MWPLoggerFactory.getLogger(DefaultLoginImpl.class);
    public static final String COM_SERVICE_LOGIN = "mgj_com_service_login";
    public static volatile DefaultLoginImpl instance = null;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see only a
     * fully built instance, and the second check inside the lock stops two threads from both
     * constructing one.
     */
    public static DefaultLoginImpl getDefaultLoginImpl() {
        if (instance == null) {
            synchronized (DefaultLoginImpl.class) {
                if (instance == null) {
                    try {
                        instance = new DefaultLoginImpl();
                    } catch (Exception e) {
                        // A failed construction leaves the field null, so the next call runs the
                        // whole reflective lookup again.
                        instance = null;
                    }
                }
            }
        }
        return instance;
    }

    private final Object loginService = ReflectUtils.invokeStaticMethodThrowException(
        "com.brivazo.base.comservice.MGJComServiceManager",
        "getComService",
        new Class[] { String.class },
        COM_SERVICE_LOGIN);
    private final Class<?> onSignRefreshListenerClass = ReflectUtils.getClass("com.brivazo.base.comservice.api.ILoginService$OnSignRefreshListener");
    private final Method refreshSignMethod = loginService.getClass().getDeclaredMethod("refreshSign", onSignRefreshListenerClass);

    private final Object onSignRefreshListener;

    private DefaultLoginImpl() throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        refreshSignMethod.setAccessible(true);
        onSignRefreshListener = Proxy
                .newProxyInstance(onSignRefreshListenerClass.getClassLoader(),
                        new Class[]{onSignRefreshListenerClass}, new LoginInvocationHandler());
    }

    public void login(boolean force) {
        try {
            // Failures of the reflective call, including an exception thrown inside refreshSign,
            // are logged and not rethrown.
            refreshSignMethod.invoke(loginService, onSignRefreshListener);
        } catch (Exception e) {
            LOGGER.error("invoke login error", e);
        }
    }

    public static class LoginInvocationHandler implements InvocationHandler {
        @Override
        public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
            // Every proxied method returns null, whatever its name; onSignRefresh only adds a
            // debug log.
            if ("onSignRefresh".equals(method.getName())) {
                LOGGER.debug("LoginInvocationHandler onSignRefresh.");
            }

            return null;
        }
    }
}
