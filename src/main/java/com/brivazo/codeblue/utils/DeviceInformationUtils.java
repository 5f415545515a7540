/*
 * Gathers app and device facts as strings or numbers through static methods; the singleton
 * instance holds no state. getAllDeviceInformation joins the app version name, the Android release
 * and the manufacturer, with a tab after each field. Build fields that are null become empty
 * strings. getNumCores counts CPU entries under sysfs.
 */
package com.brivazo.codeblue.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

public class DeviceInformationUtils {

    private static DeviceInformationUtils ourInstance = new DeviceInformationUtils();

    public static DeviceInformationUtils getInstance() {
        return ourInstance;
    }

    private DeviceInformationUtils() {
    }

    public static String getAllDeviceInformation(Context context) {
        // For example, version "1.2", release "9" and manufacturer "X" give "1.2\t9\tX\t"; if the
        // package lookup failed, string concatenation writes the null version as "null".
        return getVersionName(context) + "\t" + getLocalSystemVersion() + "\t" + getLocalManufacturer() + "\t";
    }

    public static String getVersionName(Context context) {
        String versionName = null;
        try {
            // String.valueOf turns a null versionName field into the text "null", so this method
            // returns null only when the package lookup throws.
            versionName = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getLocalModel() {
        String localModel = android.os.Build.MODEL;
        localModel = (localModel == null ? "" : localModel);
        return localModel;
    }

    public static String getLocalSystemVersion() {
        String localSystemVersion = android.os.Build.VERSION.RELEASE;
        localSystemVersion = (localSystemVersion == null ? "" : localSystemVersion);
        return localSystemVersion;
    }

    public static String getLocalManufacturer() {
        String localManufacturer = android.os.Build.MANUFACTURER;
        localManufacturer = (localManufacturer == null ? "" : localManufacturer);
        return localManufacturer;
    }

    public static int getNumCores() {
        class CpuFilter implements FileFilter {
            @Override
            public boolean accept(File pathname) {
                // Pattern.matches must match the whole name, so only cpu0 through cpu9 count;
                // cpu10 and cpufreq are skipped, which caps the result at 10.
                if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                    return true;
                }
                return false;
            }
        }

        int cores = 1;
        try {
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new CpuFilter());
            // If listFiles returns null, the NullPointerException is caught below and the result
            // falls back to 1; an empty listing gives 0, not 1.
            cores = files.length;
        } catch (Exception e) {
            //Default to return 1 core
            cores = 1;
        }
        return cores;
    }

    }
