/*
 * Installs patch dex files into the running app's class loader using reflection. It reads the
 * loader's pathList object and asks that object's own private factory method to turn the files
 * into dex elements. The new elements are spliced into its dexElements array, ahead of or behind
 * the existing ones depending on forceReplace. install chooses V23, V19 or V14 by API level,
 * because each calls a factory method with a different name or signature. findField and findMethod
 * search the class hierarchy and make the member accessible. Load failures the factory records are
 * logged and added to the loader's dexElementsSuppressedExceptions array.
 */
package com.brivazo.hotpatchlib;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HotPatchDexInstaller {

    static final String TAG = "DexInstaller";

    /**
     * Passes forceReplace as false, so the patch elements are appended after the loader's existing
     * elements.
     */
    public static void install(Context context, File optimizedDirectory, List<File> patchDexes) throws InvocationTargetException, NoSuchMethodException, NoSuchFieldException, IllegalAccessException {
        install(context, optimizedDirectory, patchDexes, false);
    }

    /**
     * Levels 23 and up use V23, 19 to 22 use V19, and 14 to 18 use V14; below 14 no branch matches
     * and nothing changes. Reflection failures propagate to the caller unchanged.
     */
    public static void install(Context context, File optimizedDirectory, List<File> patchDexes, boolean forceReplace) throws InvocationTargetException, NoSuchMethodException, NoSuchFieldException, IllegalAccessException {
        ClassLoader cl = context.getClassLoader();
        if (Build.VERSION.SDK_INT >= 23) {
            V23.install(cl, patchDexes, optimizedDirectory, forceReplace);
        } else if (Build.VERSION.SDK_INT >= 19) {
            V19.install(cl, patchDexes, optimizedDirectory, forceReplace);
        } else if (Build.VERSION.SDK_INT >= 14) {
            V14.install(cl, patchDexes, optimizedDirectory, forceReplace);
        }
    }

    /**
     * Path for API 14 to 18, where the factory takes only the file list and the output directory
     * and has no list for suppressed exceptions.
     */
    private static final class V14 {
        private static void install(ClassLoader classLoader, List<File> addedDexPaths, File optimizedDirectory, boolean forceReplace)
                throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException, InvocationTargetException, NoSuchMethodException {
            Field pathListField = findField(classLoader, "pathList");
            Object dexPathList = pathListField.get(classLoader);
            // The list is copied into an ArrayList because the reflected method is looked up with
            // an ArrayList parameter, and invoke rejects an argument not assignable to that type.
            Object[] newDexElements = makeDexElements(dexPathList, new ArrayList<File>(addedDexPaths), optimizedDirectory);
            // If this step throws before the field is set, the loader's dexElements array is left
            // as it was.
            expandFieldArray(dexPathList, "dexElements", newDexElements, forceReplace);
        }

        private static Object[] makeDexElements(Object dexPathList, ArrayList<File> files, File optimizedDirectory) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
            Method makeDexElements =
                    findMethod(dexPathList, "makeDexElements", ArrayList.class, File.class);
            return (Object[]) makeDexElements.invoke(dexPathList, files, optimizedDirectory);
        }
    }

    /**
     * Path for API 19 to 22, where the factory also fills a caller-supplied list with IOExceptions
     * instead of failing the whole call.
     */
    private static final class V19 {
        private static void install(ClassLoader classLoader, List<File> addedDexPaths, File optimizedDirectory, boolean forceReplace)
                throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException, InvocationTargetException, NoSuchMethodException {
            Field pathListField = findField(classLoader, "pathList");
            Object dexPathList = pathListField.get(classLoader);
            ArrayList<IOException> suppressedExceptions = new ArrayList<IOException>();
            Object[] newDexElements = makeDexElements(dexPathList, new ArrayList<File>(addedDexPaths), optimizedDirectory, suppressedExceptions);
            // dexElements is written before the exceptions are merged, so a failure in the merge
            // below still leaves the patch installed.
            expandFieldArray(dexPathList, "dexElements", newDexElements, forceReplace);

            if (suppressedExceptions.size() > 0) {
                for (IOException e : suppressedExceptions) {
                    Log.w(TAG, "Exception in makeDexElement", e);
                }

                // The loader's own field is used, not the pathList's, and it may be null when no
                // earlier failures were recorded.
                Field suppressedExceptionsField =
                        findField(classLoader, "dexElementsSuppressedExceptions");
                IOException[] originExceptions = (IOException[]) suppressedExceptionsField.get(classLoader);

                IOException[] combined;
                if (originExceptions == null) {
                    combined = suppressedExceptions.toArray(new IOException[suppressedExceptions.size()]);
                } else {
                    combined = new IOException[suppressedExceptions.size() + originExceptions.length];
                    // With a larger target array, ArrayList.toArray fills from index 0 and nulls
                    // the slot right after the last element; the arraycopy below then overwrites
                    // that slot. For 2 new and 1 old exception, slots 0 and 1 get the new ones and
                    // slot 2 the old one.
                    suppressedExceptions.toArray(combined);
                    System.arraycopy(originExceptions, 0, combined, suppressedExceptions.size(), originExceptions.length);
                }
                suppressedExceptionsField.set(classLoader, combined);
            }
        }

        private static Object[] makeDexElements(Object dexPathList, ArrayList<File> files, File optimizedDirectory, ArrayList<IOException> suppressedExceptions)
                throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
            Method makeDexElements =
                    findMethod(dexPathList, "makeDexElements", ArrayList.class, File.class, ArrayList.class);

            return (Object[]) makeDexElements.invoke(dexPathList, files, optimizedDirectory, suppressedExceptions);
        }
    }

    /**
     * Path for API 23 and up; same flow as V19, but the elements come from makePathElements.
     */
    private static final class V23 {
        private static void install(ClassLoader classLoader, List<File> addedDexPaths, File optimizedDirectory, boolean forceReplace)
                throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException, InvocationTargetException, NoSuchMethodException {
            Field pathListField = findField(classLoader, "pathList");
            Object dexPathList = pathListField.get(classLoader);

            ArrayList<IOException> suppressedExceptions = new ArrayList<IOException>();
            Object[] newDexElements = makePathElements(dexPathList, new ArrayList<File>(addedDexPaths), optimizedDirectory, suppressedExceptions);
            expandFieldArray(dexPathList, "dexElements", newDexElements, forceReplace);

            if (suppressedExceptions.size() > 0) {
                for (IOException e : suppressedExceptions) {
                    Log.w(TAG, "Exception in makePathElements", e);
                }
                Field suppressedExceptionsField =
                        findField(classLoader, "dexElementsSuppressedExceptions");
                IOException[] originExceptions = (IOException[]) suppressedExceptionsField.get(classLoader);

                IOException[] combined;
                if (originExceptions == null) {
                    combined = suppressedExceptions.toArray(new IOException[suppressedExceptions.size()]);
                } else {
                    combined = new IOException[suppressedExceptions.size() + originExceptions.length];
                    suppressedExceptions.toArray(combined);
                    System.arraycopy(originExceptions, 0, combined, suppressedExceptions.size(), originExceptions.length);
                }
                suppressedExceptionsField.set(classLoader, combined);
            }
        }

        private static Object[] makePathElements(Object dexPathList, ArrayList<File> files, File optimizedDirectory, ArrayList<IOException> suppressedExceptions)
                throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
            // Parameters are looked up as List types; the ArrayList arguments passed in still
            // satisfy invoke.
            Method makeDexElements =
                    findMethod(dexPathList, "makePathElements", List.class, File.class, List.class);

            return (Object[]) makeDexElements.invoke(dexPathList, files, optimizedDirectory, suppressedExceptions);
        }
    }

    /**
     * Builds an array of the field's exact component type, so the reflective set accepts it; a
     * plain Object[] would not be assignable to the typed field. With 3 original and 2 extra
     * elements the result has 5 slots. Without forceReplace it holds originals at 0 to 2 and
     * extras at 3 and 4. With forceReplace it holds extras at 0 and 1 and originals at 2 to 4. The
     * class loader searches dexElements in array order, so only the forceReplace order lets
     * patched classes win over the originals.
     */
    private static void expandFieldArray(Object instance, String fieldName, Object[] extraElements, boolean forceReplace)
            throws NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
        Field jlrField = findField(instance, fieldName);
        Object[] originalDexElements = (Object[]) jlrField.get(instance);
        Object[] combined = (Object[]) Array.newInstance(
                originalDexElements.getClass().getComponentType(),
                originalDexElements.length + extraElements.length);
        if (!forceReplace) {
            System.arraycopy(originalDexElements, 0, combined, 0, originalDexElements.length);
            System.arraycopy(extraElements, 0, combined, originalDexElements.length, extraElements.length);
        } else {
            System.arraycopy(extraElements, 0, combined, 0, extraElements.length);
            System.arraycopy(originalDexElements, 0, combined, extraElements.length, originalDexElements.length);
        }

        jlrField.set(instance, combined);
    }

    /**
     * Locates a given field anywhere in the class inheritance hierarchy.
     *
     * @param instance an object to search the field into.
     * @param name     field name
     * @return a field object
     * @throws NoSuchFieldException if the field cannot be located
     */
    public static Field findField(Object instance, String name) throws NoSuchFieldException {
        // Starts at the runtime class and climbs to Object, so a field in a subclass shadows a
        // field of the same name higher up. Accessibility is set so private fields can be read and
        // written.
        for (Class<?> clazz = instance.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Field field = clazz.getDeclaredField(name);

                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }

                return field;
            } catch (NoSuchFieldException e) {
                // ignore and search next
            }
        }

        // Reached only when no class in the chain declares the name; the message names the runtime
        // class, not the class where the search ended.
        throw new NoSuchFieldException("Field " + name + " not found in "
                + instance.getClass());
    }

    /**
     * Locates a given method anywhere in the class inheritance hierarchy.
     *
     * @param instance       an object to search the method into.
     * @param name           method name
     * @param parameterTypes method parameter types
     * @return a method object
     * @throws NoSuchMethodException if the method cannot be located
     */
    public static Method findMethod(Object instance, String name, Class<?>... parameterTypes)
            throws NoSuchMethodException {
        // getDeclaredMethod needs the declared parameter types exactly, so callers must pass
        // ArrayList.class or List.class matching the target's signature; a subtype does not match.
        // A miss at each level prints a stack trace and moves on to the superclass.
        for (Class<?> clazz = instance.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Method method = clazz.getDeclaredMethod(name, parameterTypes);

                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }

                return method;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                // search next
            }
        }

        throw new NoSuchMethodException("Method " + name + " with parameters " + Arrays.asList(parameterTypes) + " not found in " + instance.getClass());
    }
}
