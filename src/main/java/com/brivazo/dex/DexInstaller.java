/*
 * Turns dex files into class-loader path elements through the platform's own private factory
 * methods, found by reflection. It then swaps the pathList's dexElements array for a longer one
 * that holds both the old and the new elements. The order of the two groups comes from the
 * DexType. Files that fail to load do not stop the call; their IOExceptions are returned.
 */
package com.brivazo.dex;

import android.content.Context;
import android.os.Build;

import com.brivazo.hotpatchlib.HotPatchDexInstaller;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds dex files to the app class loader (its pathList's dexElements). Patch dexes go in front, so
 * their classes win over the app's own; other dexes go after them.
 */
public class DexInstaller {

    public enum DexType {
        HotPatch, Other
    }

    /** Returns the IOExceptions met while loading the files (an empty list when all loaded). */
    public static List<IOException> installDex(Context context, File optimizedDirectory, List<File> dexList, DexType type)
            throws InvocationTargetException, NoSuchMethodException, NoSuchFieldException, IllegalAccessException, IOException {
        ClassLoader classLoader = context.getClassLoader();
        Object pathList = HotPatchDexInstaller.findField(classLoader, "pathList").get(classLoader);
        ArrayList<IOException> suppressed = new ArrayList<IOException>();
        Object[] elements;
        // From API 23 the factory is makePathElements taking List; before that it is
        // makeDexElements taking ArrayList. Both fill suppressed with per-file load errors.
        if (Build.VERSION.SDK_INT >= 23) {
            Method make = HotPatchDexInstaller.findMethod(pathList, "makePathElements", List.class, File.class, List.class);
            elements = (Object[]) make.invoke(pathList, new ArrayList<File>(dexList), optimizedDirectory, suppressed);
        } else {
            Method make = HotPatchDexInstaller.findMethod(pathList, "makeDexElements", ArrayList.class, File.class, ArrayList.class);
            elements = (Object[]) make.invoke(pathList, new ArrayList<File>(dexList), optimizedDirectory, suppressed);
        }
        Field field = HotPatchDexInstaller.findField(pathList, "dexElements");
        Object[] original = (Object[]) field.get(pathList);
        // The new array has the original's element type, which field.set needs.
        Object[] combined = (Object[]) Array.newInstance(original.getClass().getComponentType(), original.length + elements.length);
        boolean first = type == DexType.HotPatch;
        // With 3 original and 2 new elements, HotPatch gives [n0, n1, o0, o1, o2] and Other gives
        // [o0, o1, o2, n0, n1]. The loader searches in this order and the first match wins.
        System.arraycopy(first ? elements : original, 0, combined, 0, first ? elements.length : original.length);
        System.arraycopy(first ? original : elements, 0, combined, first ? elements.length : original.length,
                first ? original.length : elements.length);
        field.set(pathList, combined);
        return suppressed;
    }
}
