/*
 * Copies native libraries from a plugin archive into a per-package dynamic_lib folder and puts
 * that folder at the front of the app class loader's native library search path.
 * installNativeLibrary always runs prepareForInstall first, which creates the folder and sets the
 * static sDynamicLibraryFolder that both copy routines write into. From Lollipop on, copying goes
 * through the framework NativeLibraryHelper.Handle with findSupportedAbi and copyNativeBinaries;
 * earlier versions use copyNativeBinariesIfNeededLI. Framework result constants are read by
 * reflection on first use and cached in static fields, with Integer.MIN_VALUE marking a constant
 * as not yet read.
 */
package com.brivazo.commanager.internal.plugin;

import android.content.Context;
import android.os.Build;

import com.ixronex.utils.RefInvoker;
import com.brivazo.commanager.internal.Utils;
import com.brivazo.utils.MGVegetaGlass;

import dalvik.system.DexFile;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * This class is used to copy .so library from Apk to /data/data/pkg_name/dynamic_lib
 *
 */
public class MGJNativeLibraryHelper {

    /**
     * Filled from PackageManager.NO_NATIVE_LIBRARIES on the first Lollipop-path install.
     */
    private static int NO_NATIVE_LIBRARIES = Integer.MIN_VALUE;
    /**
     * Filled from PackageManager.INSTALL_SUCCEEDED on the first pre-Lollipop install.
     */
    private static int INSTALL_SUCCEEDED = Integer.MIN_VALUE;
    /**
     * Set once by prepareForInstall; the same File instance is reused so the identity checks in
     * prepareForInstall can recognise it at the head of the search path.
     */
    private static File sDynamicLibraryFolder;
    /**
     * Used as the parameter type when looking up the static NativeLibraryHelper methods that take
     * a Handle.
     */
    private static Class sHandleClassCache;

    /**
     * Copy native library from the Apk to the directory /data/data/pkg_name/dynamic_lib
     *
     */
    public static boolean installNativeLibrary(String pluginPath, Context context) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException, NoSuchFieldException, IOException, InstantiationException {

        prepareForInstall(context);

        // Jar and dex files carry no native code, so after the search path is prepared they count
        // as installed without copying.
        if (pluginPath.endsWith(".jar") || pluginPath.endsWith(".dex")) {
            return true;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return installNativeLibraryV21(pluginPath, context);
            } else {
                return installNativeLibraryV14(pluginPath);
            }
        }

    }

    private static void prepareForInstall(Context context) throws IllegalAccessException, NoSuchFieldException, ClassNotFoundException, NoSuchMethodException, InvocationTargetException, InstantiationException {
        // create /data/data/pkg_name/dynamic_lib and add this directory to DexPathList
        if (sDynamicLibraryFolder == null) {
            // mkdir creates only the last directory level, and its result is not checked.
            sDynamicLibraryFolder = new File("/data/data/" + context.getPackageName() + "/dynamic_lib");
            if (!sDynamicLibraryFolder.exists()) {
                sDynamicLibraryFolder.mkdir();
            }
        }

        RefInvoker invoker = RefInvoker.getInstance();
        ClassLoader classLoader = context.getClassLoader();
        Object pathList = invoker.getField(classLoader, "pathList");

        // Up to API 22 nativeLibraryDirectories is a File array, so a copy one element longer is
        // built with the folder first. For example, [/a, /b] becomes [dynamic_lib, /a, /b].
        if (Build.VERSION.SDK_INT <= 22) {
            File[] nativeLibraryDirectories = (File[]) invoker.getField(pathList, "nativeLibraryDirectories");
            // The reference comparison finds the same static File already at index 0 on later
            // calls, so repeated installs do not prepend it again.
            if (nativeLibraryDirectories[0] != sDynamicLibraryFolder) {
                File[] newNativeLibraryDirectories = new File[nativeLibraryDirectories.length + 1];
                newNativeLibraryDirectories[0] = sDynamicLibraryFolder;
                System.arraycopy(nativeLibraryDirectories, 0, newNativeLibraryDirectories, 1, nativeLibraryDirectories.length);
                invoker.setField(pathList, "nativeLibraryDirectories", newNativeLibraryDirectories);
            }
        } else {
            // On newer versions the directory list is changed in place, and a matching Element is
            // prepended to nativeLibraryPathElements so both collections start with the folder.
            List<File> nativeLibraryDirectories = (List<File>) invoker.getField(pathList, "nativeLibraryDirectories");
            if (nativeLibraryDirectories.get(0) != sDynamicLibraryFolder) {
                nativeLibraryDirectories.add(0, sDynamicLibraryFolder);

                Object[] nativeLibraryPathElements = (Object[]) invoker.getField(pathList, "nativeLibraryPathElements");
                Constructor<?> constructor = Class.forName("dalvik.system.DexPathList$Element").getDeclaredConstructor(File.class, boolean.class, File.class, DexFile.class);
                if (!constructor.isAccessible()) {
                    constructor.setAccessible(true);
                }

                // The Element is built as a directory entry with no zip file and no DexFile.
                Object newItem = constructor.newInstance(sDynamicLibraryFolder, true, null, null);
                // The new array takes the runtime component type of the existing one, so it can be
                // assigned back to the same field.
                Object[] newElements = (Object[]) Array.newInstance(nativeLibraryPathElements.getClass().getComponentType(), nativeLibraryPathElements.length + 1);
                newElements[0] = newItem;
                System.arraycopy(nativeLibraryPathElements, 0, newElements, 1, nativeLibraryPathElements.length);

                invoker.setField(pathList, "nativeLibraryPathElements", newElements);
            }
        }
    }

    private static boolean installNativeLibraryV21(String pluginPath, Context context) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException, NoSuchFieldException, IOException {
        RefInvoker invoker = RefInvoker.getInstance();
        // Only the host app's primary ABI is offered, so libraries built for other ABIs in the
        // plugin are not selected.
        String primaryCpuAbi = (String) invoker.getField(context.getApplicationInfo(), "primaryCpuAbi");

        // this object is necessary for copyNativeBinaries
        if (sHandleClassCache == null) {
            sHandleClassCache = Class.forName("com.android.internal.content.NativeLibraryHelper$Handle");
            if (Utils.isApkDebugable(context)) {
                sHandleClassCache.getDeclaredMethods();
            }
        }
        // The handle opens the plugin archive and is closed in the finally block even if the ABI
        // lookup or copy throws.
        Object handle = invoker.invokeStaticMethod("com.android.internal.content.NativeLibraryHelper$Handle", "create", new Class<?>[]{File.class}, new Object[]{new File(pluginPath)});
        int abi;
        try {
            //check abi
            String[] supportedABIs = {primaryCpuAbi};
            // findSupportedAbi returns an index into supportedABIs or a negative code; with the
            // one-element array, a match is 0 and selects supportedABIs[0].
            abi = (Integer) invoker.invokeStaticMethod("com.android.internal.content.NativeLibraryHelper", "findSupportedAbi", new Class<?>[]{
                    sHandleClassCache, String[].class}, new Object[]{handle, supportedABIs});

            //copy native abi
            if (abi >= 0) {
                // The copy result replaces abi, so the check below sees the copy's return code
                // rather than the ABI index.
                abi = (Integer) invoker.invokeStaticMethod("com.android.internal.content.NativeLibraryHelper", "copyNativeBinaries", new Class<?>[]{sHandleClassCache, File.class, String.class}, new Object[]{handle, MGJNativeLibraryHelper.sDynamicLibraryFolder, supportedABIs[abi]});
            }
        } finally {
            ((Closeable) handle).close();
        }

        // check native code copied
        if (NO_NATIVE_LIBRARIES == Integer.MIN_VALUE) {
            NO_NATIVE_LIBRARIES = (Integer) invoker.getStaticField("android.content.pm.PackageManager", "NO_NATIVE_LIBRARIES");

        }

        // Success means a non-negative code or NO_NATIVE_LIBRARIES. For example, a plugin with no
        // native code makes findSupportedAbi return NO_NATIVE_LIBRARIES, the copy is skipped, and
        // true is returned.
        boolean result = (abi >= 0) || abi == NO_NATIVE_LIBRARIES;
        return result;
    }

    private static boolean installNativeLibraryV14(String pluginPath) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException, NoSuchFieldException {
        Integer result = 0;
        RefInvoker invoker = RefInvoker.getInstance();

        try {
            Class<?>[] classTypes = new Class[]{File.class, File.class};
            // The pre-Lollipop helper copies straight from the archive into the folder and returns
            // an install code.
            result = (Integer) invoker.invokeStaticMethod("com.android.internal.content.NativeLibraryHelper", "copyNativeBinariesIfNeededLI", classTypes, new Object[]{new File(pluginPath), sDynamicLibraryFolder});
        } catch (NoSuchMethodException e) {
            // When the method is absent, the result stays 0, and the helper's declared method
            // signatures are sent as an event to help diagnose the platform difference.
            result = 0;
            Class<?> helperClass = Class.forName("com.android.internal.content.NativeLibraryHelper");
            Method[] meths = helperClass.getDeclaredMethods();
            StringBuilder sb = new StringBuilder();

            for (Method method : meths) {
                sb.append(method.toString() + " : ");
            }
            MGVegetaGlass.instance().event("aaaaaaaaa", "NativeLibraryHelper", "methods==> " + sb.toString());
        }

        if (INSTALL_SUCCEEDED == Integer.MIN_VALUE) {
            INSTALL_SUCCEEDED = (Integer) invoker.getStaticField("android.content.pm.PackageManager", "INSTALL_SUCCEEDED");
        }
        // The call counts as installed only when the returned code equals the cached
        // INSTALL_SUCCEEDED value.
        boolean success = result == INSTALL_SUCCEEDED;

        return success;
    }

}
