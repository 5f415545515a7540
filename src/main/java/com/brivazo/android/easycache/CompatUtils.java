/*
 * Detects at runtime whether the code runs on Android by checking whether the java.vendor.url
 * system property contains "android", ignoring case. The answer is computed on the first isAndroid
 * call and cached in two static flags guarded by the class lock.
 */
package com.brivazo.android.easycache;

/**
 * Util methods for compatibility checks at runtime.
 */
public class CompatUtils {

    static final String JAVA_VENDOR_PROPERTY = "java.vendor.url";
    private static boolean isAndroid = false;
    private static boolean initialized = false;

    /**
     * Returns whether the code runs on Android; the result is computed once and cached.
     */
    public static synchronized boolean isAndroid() {
        // The initialized flag is needed because false is both the field default and a valid
        // cached answer.
        if (initialized) {
            return isAndroid;
        } else {
            isAndroid = isAndroidInternal();
            initialized = true;
            return isAndroid;
        }
    }

    private static boolean isAndroidInternal() {
        String javaVendorUrl = safeGetSystemProperty(JAVA_VENDOR_PROPERTY);
        if (javaVendorUrl == null) {
            return false;
        }
        return javaVendorUrl.toLowerCase().contains("android");
    }

    public static String safeGetSystemProperty(String propertyName) {
        // A null name is rejected up front instead of being passed to System.getProperty.
        if (propertyName == null) {
            throw new IllegalArgumentException("null input");
        }

        String result = null;
        try {
            // Yields null when the property is absent or a SecurityException denies access.
            result = System.getProperty(propertyName);
        } catch (SecurityException ignore) {
        }

        return result;
    }
}
