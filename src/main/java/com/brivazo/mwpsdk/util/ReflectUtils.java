/*
 * Reflection helpers that look up classes, read fields and invoke instance or static methods by
 * name. Failures are mostly logged and turned into a null result, so callers can't tell "missing"
 * from "returned null". invokeStaticMethod delegates to invokeStaticMethodThrowException and only
 * adds the catch-and-log step.
 */
package com.brivazo.mwpsdk.util;

import com.brivazo.slf4j.android.logger.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtils {
    private static final Logger LOGGER = MWPLoggerFactory.getLogger(ReflectUtils.class);

    /**
     * Class.forName uses ReflectUtils' own defining loader; then the thread context loader is
     * tried, then ReflectUtils' loader again via loadClass. Returns null, with a warning logged,
     * only when all three fail.
     */
    public static Class<?> getClass(String className){
        Class<?> clz = null;
        try {
            clz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            try{
                clz = Thread.currentThread().getContextClassLoader().loadClass(className);
            }catch(ClassNotFoundException e0){
                try{
                    clz = ReflectUtils.class.getClassLoader().loadClass(className);
                }catch(ClassNotFoundException e1){
                    LOGGER.warn("Can't getClass:" + className,e1);
                }
            }
        }
        return clz;
    }

    public static Object getField(Object object, String fieldName) {
        Object result = null;
        if(object != null && fieldName != null ) {
            try {
                // getDeclaredField searches only the runtime class itself, so a field inherited
                // from a superclass is not found and null is returned.
                Field field = object.getClass().getDeclaredField(fieldName);
                field.setAccessible(true);
                result = field.get(object);
            }catch (Exception e) {
                e.printStackTrace();
                LOGGER.warn("getField error:", e);
            }
        }
        return result;
    }

    public static Object invokeMethod(Object object, String methodName, Class<?>[] paramTypes, Object ...args) {
        Object result = null;
        if(object == null || methodName == null) {
            return result;
        }

        Class<?> clazz = object.getClass();
        if(clazz == null) {
            return result;
        }

        try {
            // Only methods declared on the runtime class are found. An exception thrown by the
            // target arrives wrapped in InvocationTargetException, is logged, and leaves the
            // result null.
            Method dm = clazz.getDeclaredMethod(methodName, paramTypes);
            if(dm == null) {
                return result;
            }
            dm.setAccessible(true);
            result = dm.invoke(object,args);
        } catch (Exception e) {
            LOGGER.warn("invokeMethod error",e);
        }
        return result;
    }

    public static Object invokeStaticMethod(String classPackagePath, String methodName, Class<?>[] paramTypes, Object ...args) {
        Object result = null;
        if(classPackagePath == null || methodName == null) {
            return result;
        }

        try {
            result = invokeStaticMethodThrowException(classPackagePath, methodName, paramTypes, args);
        } catch (Exception e) {
            LOGGER.warn("invokeStaticMethod error", e);
        }
        return result;
    }

    public static Object invokeStaticMethodThrowException(String classPackagePath, String methodName, Class<?>[] paramTypes, Object ...args)
            throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException{

        Object result = null;
        if(classPackagePath == null || methodName == null) {
            return result;
        }

        Class clazz = Class.forName(classPackagePath);

        Method dm = null;
        // A null paramTypes means a no-argument method is looked up.
        if(paramTypes != null) {
            dm = clazz.getDeclaredMethod(methodName, paramTypes);
        }else {
            dm = clazz.getDeclaredMethod(methodName);
        }

        if(dm == null) {
            return result;
        }
        dm.setAccessible(true);
        // The receiver passed to Method.invoke is ignored for static methods, so passing the Class
        // object is harmless. A null args array calls the method with no arguments.
        if(args != null) {
            result = dm.invoke(clazz,args);
        } else {
            result = dm.invoke(clazz);
        }


        return result;
    }
}
