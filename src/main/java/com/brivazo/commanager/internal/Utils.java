/*
 * Static helpers for a plugin loading layer. They copy files and APK assets onto disk, clear a
 * folder's direct children, and check whether an archive carries a compiled resource table. They
 * also list the resource paths and dex or zip files the runtime has already loaded, by reading
 * framework-internal fields through RefInvoker. The rest turn exceptions into stack-trace text and
 * pass crashes, errors and plugin install timings to the reporting libraries. The class keeps no
 * fields, so the methods share no state and need no call order.
 */
package com.brivazo.commanager.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.os.Build;
import android.util.Log;

import com.ixronex.utils.RefInvoker;
import com.brivazo.dex.DexInstaller;
import com.brivazo.mgacra.MGACRA;
import com.brivazo.utils.MGVegetaGlass;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Utils {
    /**
     * Returns true only when the whole source has been streamed into dest. Any I/O failure is
     * printed and yields false, and can leave dest removed or partly written.
     */
    public static boolean copyFile(File src, File dest) {
        // Nothing to copy when the source does not exist.
        if (!src.exists()) {
            return false;
        }

        boolean success = false;
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(src);
            // The existing target is removed before the new stream opens, so a failure from here
            // on does not leave the old contents in place.
            dest.delete();
            out = new FileOutputStream(dest);

            // read may fill less than the 2048-byte buffer, so only the first n bytes are written
            // each pass. The loop ends when read returns -1 at end of stream.
            byte[] bytes = new byte[2048];
            int n;
            while ((n = in.read(bytes)) != -1) {
                out.write(bytes, 0, n);
            }

            success = true;
        } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        return success;
    }

    /**
     * Uses the same copy loop as copyFile, but the source is a path inside the APK's assets. An
     * asset that does not exist raises FileNotFoundException, which makes the result false.
     */
    public static boolean copyAsset(Context context, String src, File dest) {
        boolean success = false;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = context.getResources().getAssets().open(src, AssetManager.ACCESS_UNKNOWN);
            dest.delete();
            out = new FileOutputStream(dest);

            byte[] bytes = new byte[2048];
            int n;
            while ((n = in.read(bytes)) != -1) {
                out.write(bytes, 0, n);
            }

            success = true;
        } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        return success;
    }

    /**
     * Deletes only the direct children of the folder; the folder itself is kept. A child directory
     * that still has contents is not removed, because File.delete fails on it and the result is
     * not checked.
     */
    public static void deleteFolderFile(File file) {
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    f.delete();
                }
            }
        }
    }

    /**
     * Prints the stack trace into memory and sends it as the detail of a reporting event, together
     * with the caller's tag and message.
     */
    public static void printException(Exception exception, String tag, String msg) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        PrintWriter writer = new PrintWriter(stream);
        exception.printStackTrace(writer);
        writer.flush();
        MGVegetaGlass.instance().event(tag, msg, stream.toString());
    }

    public static boolean hasResources(String apkPath) {
        // Bare dex and jar files are treated as code only, so the archive is not even opened.
        if (apkPath.endsWith(".dex") || apkPath.endsWith(".jar")) {
            return false;
        }
        // Starts as true, so an archive that cannot be opened or read still counts as having
        // resources. Only an archive that opens and has no resources.arsc entry gives false.
        boolean hasResources = true;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(apkPath);
            ZipEntry arsc = zipFile.getEntry("resources.arsc");
            if (arsc == null) {
                hasResources = false;
            }
        } catch (IOException e) {
            printException(e, "cccccccc", "Check plugin " + apkPath + " zip entry failed!");
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return hasResources;
    }

    /**
     * Returns the asset paths that am holds beyond those of the shared system AssetManager. Asset
     * cookies are 1-based and the system paths take the first sysCount of them. For example, with
     * sysCount 2 and totalCount 5, cookies 3, 4 and 5 are read, giving a list of three paths.
     */
    public static List<String> getInstalledRes(Context ctx, AssetManager am) throws IllegalAccessException,
            NoSuchFieldException, ClassNotFoundException, NoSuchMethodException, InvocationTargetException {
        RefInvoker refInvoker = RefInvoker.getInstance();
        AssetManager sysAssetManager = (AssetManager) refInvoker.getField(am, "sSystem");

        final Object[] sysStringBlocks =
                (Object[]) refInvoker.getField(sysAssetManager, "mStringBlocks");
        final Object[] stringBlocks =
                (Object[]) refInvoker.getField(am, "mStringBlocks");
        final int totalCount = stringBlocks.length;
        final int sysCount = sysStringBlocks.length;

        List<String> ret = new ArrayList<>(stringBlocks.length - sysStringBlocks.length);
        for(int i = sysCount + 1; i <= totalCount; i++) {
            String cookieName = (String) refInvoker.invokeMethod("getCookieName", am, new Class[]{int.class}, new Object[]{i});
            ret.add(cookieName);
        }

        // The app's own package path is put at index 0 only when it is neither among the added
        // paths nor among the system cookies. This way it appears once at most.
        String resPath = ctx.getPackageResourcePath();
        if (!ret.contains(resPath)) {
            boolean bIn = false;
            for (int i = 1; i <= sysCount; ++i) {
                String pkgRes = (String) refInvoker.invokeMethod("getCookieName", sysAssetManager, new Class[]{int.class}, new Object[]{i});
                if (resPath.equals(pkgRes)) {
                    bIn = true;
                    break;
                }
            }
            if (!bIn) {
                ret.add(0, resPath);
            }
        }


        return ret;
    }

    /**
     * Yields one path per class loader element whose file can be read. Elements where neither
     * lookup works are skipped, and a loader without elements gives an empty list.
     */
    public static List<String> getLoadedFilesInClassLoader(ClassLoader loader)
            throws InvocationTargetException, NoSuchMethodException, IllegalAccessException,
            NoSuchFieldException {
        Object[] dexElements = unpackDexElements(loader);
        if (dexElements == null || dexElements.length == 0) {
            return new ArrayList<>(0);
        }

        RefInvoker refInvoker = RefInvoker.getInstance();
        List<String> files = new ArrayList<>(1);
        for (Object element : dexElements) {
            String path = null;

            // try to get file from dex
            try {
                // Dex-backed elements expose their path through the DexFile's mFileName. Any
                // failure here is swallowed so the zip fallback below can try.
                Object dexFile = refInvoker.findField(element, "dexFile").get(element);
                path = (String) refInvoker.findField(dexFile, "mFileName").get(dexFile);
            } catch (Exception ignore) {
            }

            // try to get file from zip
            if (path == null) {
                try {
                    // The element field holding the archive is named file up to API 22 and dir
                    // from API 23.
                    if (Build.VERSION.SDK_INT <= 22) {
                        File file = (File) refInvoker.findField(element, "file").get(element);
                        path = file.getAbsolutePath();
                    } else {
                        File file = (File) refInvoker.findField(element, "dir").get(element);
                        path = file.getAbsolutePath();
                    }
                } catch (Exception ignore) {
                }
            }

            if (path != null) {
                files.add(path);
            }
        }

        return files;
    }

    private static Object[] unpackDexElements(ClassLoader classLoader) throws
            NoSuchFieldException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        RefInvoker refInvoker = RefInvoker.getInstance();

        // Reads the pathList of a dex-based class loader and then its dexElements array. A loader
        // without these fields ends in the declared reflection exceptions.
        Field pathListField = refInvoker.findField(classLoader, "pathList");
        Object dexPathList = pathListField.get(classLoader);

        // find dexElements from DexPathList
        Field dexElementsField = refInvoker.findField(dexPathList, "dexElements");
        return (Object[]) dexElementsField.get(dexPathList);
    }

    public static void reportCrash(final Throwable e) {
        MGACRA.sendCatchCrash(e);
    }

    /**
     * Sends the apk source and the elapsed time, converted to a string, under a fixed event id. It
     * also logs them under DexInstaller's class name as the tag.
     */
    public static void reportPluginInstallTime(String src, long time) {
        Map<String, Object> param = new HashMap<>(2);
        param.put("apk", src);
        param.put("time", String.valueOf(time));
        MGVegetaGlass.instance().event("19890420", param);
        Log.d(DexInstaller.class.getName(), "Load plugin " + src + " use time " + time);
    }

    public static boolean isApkDebugable(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Reads the debuggable flag that was set when the app was built. Any exception while
            // reading it gives false.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {

        }
        return false;
    }

    public static String getStringFromException(Throwable throwable) {
        // A null throwable gives an empty string instead of an exception.
        if (throwable == null) {
            return "";
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        PrintWriter writer = new PrintWriter(stream);
        throwable.printStackTrace(writer);
        writer.flush();

        // The trace text is decoded with the platform default charset, because
        // ByteArrayOutputStream.toString uses it.
        String text = stream.toString();

        return text;
    }
}
