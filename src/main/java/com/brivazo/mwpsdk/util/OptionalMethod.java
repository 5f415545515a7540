/*
 * Every invoke variant looks the method up again through find, so nothing is cached between calls.
 * The variants differ in how they fail. invokeOptional and
 * invokeStaticOptionalWithoutCheckedException return null when the method is absent. The other two
 * throw AssertionError for an absent method and for an access failure. All but invokeOptional
 * rethrow a RuntimeException from the called method unchanged and wrap any other cause in
 * AssertionError.
 */
package com.brivazo.mwpsdk.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * A public method that a class may or may not have, looked up by name and parameter types; a return
 * type other than null must match as well. Calls on a class without it do nothing and give null.
 */
public class OptionalMethod<T> {
    private final Class<?> returnType;
    private final String methodName;
    /**
     * Exact parameter types for getMethod; the arguments passed at invoke time must fit them.
     */
    private final Class<?>[] params;

    public OptionalMethod(Class<?> returnType, String methodName, Class<?>... params) {
        this.returnType = returnType;
        this.methodName = methodName;
        this.params = params;
    }

    private Method find(Class<?> clazz) {
        try {
            Method method = clazz.getMethod(methodName, params);
            if (!Modifier.isPublic(method.getModifiers())) {
                return null;
            }
            // isAssignableFrom lets a subtype return pass: returnType Object accepts a method
            // returning String, while returnType String rejects one returning Object.
            if (returnType != null && !returnType.isAssignableFrom(method.getReturnType())) {
                return null;
            }
            return method;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    public Object invokeOptional(T target, Object... args) throws InvocationTargetException {
        // The target's runtime class is searched, so a subclass's public method is found even when
        // T names a supertype; a null target throws NullPointerException here.
        Method method = find(target.getClass());
        if (method == null) {
            return null;
        }
        try {
            // An exception from the method itself reaches the caller wrapped in
            // InvocationTargetException; arguments that don't fit params make invoke throw
            // IllegalArgumentException.
            return method.invoke(target, args);
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    public Object invokeWithoutCheckedException(T target, Object... args) {
        try {
            Method method = find(target.getClass());
            if (method == null) {
                throw new AssertionError("Method " + methodName + " not supported for object " + target);
            }
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // The method's own RuntimeException, for example an IllegalStateException, reaches the
            // caller as is; a checked exception or an Error is wrapped in AssertionError.
            Throwable cause = e.getTargetException();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new AssertionError(cause);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    public Object invokeStaticWithoutCheckedException(Class<?> clazz, Object... args) {
        try {
            Method method = find(clazz);
            if (method == null) {
                throw new AssertionError("Method " + methodName + " not supported for " + clazz);
            }
            // A null receiver suits only a static method; if the found method is an instance
            // method, invoke throws NullPointerException.
            return method.invoke(null, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getTargetException();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new AssertionError(cause);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    public Object invokeStaticOptionalWithoutCheckedException(Class<?> clazz, Object... args) {
        Method method = find(clazz);
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(null, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getTargetException();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new AssertionError(cause);
        } catch (IllegalAccessException e) {
            // Unlike invokeStaticWithoutCheckedException, an access failure here yields null
            // rather than an AssertionError.
            return null;
        }
    }
}
