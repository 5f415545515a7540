/*
 * Wraps Java reflection to read and write fields and to invoke methods by name, on an object or on
 * a class named by a string. Lookups start at a class and walk up its superclasses through
 * declared members, so private and inherited members are found, and each member found is made
 * accessible before use. Instance operations start at the object's runtime class. Static ones load
 * the class with Class.forName and pass null as the receiver. A missing member surfaces as
 * NoSuchFieldException or NoSuchMethodException.
 */
package com.ixronex.utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public class RefInvoker {

    private RefInvoker() {

    }

    /**
     * The instance is created when SingletonHolder is first loaded, which is on the first call
     * here, and class initialization makes sure only one is built.
     */
    public static RefInvoker getInstance() {
        return SingletonHolder.instance;
    }

    public Object invokeMethod(String methodName, Object source, Class[] argsClazz, Object[] args) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        // argsClazz must match the declared parameter types exactly, because getDeclaredMethod
        // neither widens nor boxes. args must line up with it.
        Method method = findMethod(source,methodName, argsClazz);
        return method.invoke(source,args);
    }

    public Object invokeSuperMethod(String methodName, Object source, Class[] argsType, Object[] argsValue) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Class clz = source.getClass();
        // Only the direct superclass is searched, not its ancestors, unlike findMethod.
        Class superClz = clz.getSuperclass();
        Method method = superClz.getDeclaredMethod(methodName, argsType);
        method.setAccessible(true);
        return method.invoke(source, argsValue);
    }

    public Object invokeStaticMethod(String className, String methodName, Class[] argsClazz, Object[] args) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Class targetClz = Class.forName(className);
        Method method = findMethodByClass(targetClz, methodName, argsClazz);
        return method.invoke(null, args);
    }

    public Object getField(Object target, String fieldName) throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        Field field = findField(target, fieldName);
        return field.get(target);
    }
    /**
     * Returns only the fields declared in that class itself. Inherited fields are left out, and
     * none of the returned fields is made accessible.
     */
    public  Field[] getDeclaredFields2(String targetClass) throws ClassNotFoundException {
        Class targetClz = Class.forName(targetClass);
        Field[] fields = targetClz.getDeclaredFields();
        return fields;
    }

    public  Object getStaticField(String targetClass, String fieldName) throws IllegalAccessException, NoSuchFieldException, ClassNotFoundException {
        Class targetClz = Class.forName(targetClass);
        Field field = findFieldByClass(targetClz, fieldName);
        return field.get(null);
    }

    public void setField(Object target, String fieldName, Object val) throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        Field field = findField(target, fieldName);
        field.set(target, val);
    }

    /**
     * Looks only in aClz, not in its superclasses. A missing field is swallowed, so the call does
     * nothing instead of throwing.
     */
    public void setDeclaredField(Object target, String fieldName, Class aClz, Object val) throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        Field field = null;
        try {
            field = aClz.getDeclaredField(fieldName);
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
            field.set(target, val);
        } catch (NoSuchFieldException e) {
            //do nothing
        }
    }

    public void setStaticField(String className, String fieldName, Object val) throws IllegalAccessException, NoSuchFieldException, ClassNotFoundException {
        Class targetClz = Class.forName(className);
        Field field = findFieldByClass(targetClz, fieldName);
        field.set(null, val);
    }

    public Field findField(Object target, String fieldName) throws NoSuchFieldException {
        Class       currentClass = target.getClass();
        // Checks each class from the runtime class upward. For example, a field declared in a
        // parent is missed in the child, the NoSuchFieldException is caught and the loop retries
        // with the parent. After Object, whose superclass is null, the loop ends and throws.
        while (currentClass != null) {
            try {
                Field field = currentClass.getDeclaredField(fieldName);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                return field;
            } catch (NoSuchFieldException e) {
                currentClass = currentClass.getSuperclass();
            }
        }
        throw new NoSuchFieldException("Field " + fieldName + " not found in " + target.getClass());
    }

    public Field findFieldByClass(Class cls, String fieldName) throws NoSuchFieldException {
        Class currentClass = cls;
        while (currentClass != null) {
            try {
                Field field = currentClass.getDeclaredField(fieldName);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                return field;
            } catch (NoSuchFieldException e) {
                currentClass = currentClass.getSuperclass();
            }
        }
        throw new NoSuchFieldException("Field " + fieldName + " not found in " + cls);
    }

    public Method findMethod(Object target, String methodName, Class<?>... parameterTypes) throws NoSuchMethodException {
        Class currentClass = target.getClass();
        while (currentClass != null) {
            try {
                Method method = currentClass.getDeclaredMethod(methodName, parameterTypes);
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                return method;
            } catch (NoSuchMethodException e) {
                // Every class that lacks the method prints a stack trace before the search moves
                // up, so a method declared two levels up logs two traces.
                e.printStackTrace();
                currentClass = currentClass.getSuperclass();
            }
        }
        throw new NoSuchMethodException("Method "
                + methodName
                + " with parameters "
                + Arrays.asList(parameterTypes)
                + " not found in " + target.getClass());
    }

    public Method findMethodByClass(Class cls,String methodName, Class<?>... parameterTypes) throws NoSuchMethodException {
        Class currentClass = cls;
        while (currentClass != null) {
            try {
                Method method = currentClass.getDeclaredMethod(methodName, parameterTypes);
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                return method;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                currentClass = currentClass.getSuperclass();
            }
        }
        throw new NoSuchMethodException("Method "
                + methodName
                + " with parameters "
                + Arrays.asList(parameterTypes)
                + " not found in " + cls);
    }

    static class SingletonHolder {
        static final RefInvoker instance = new RefInvoker();
    }
}
