package com.brivazo.android.dispatchqueue.util;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.regex.Pattern;

/**
 * A collection of utility methods to retrieve and parse the values of the
 * Java system properties.
 */
public final class SystemPropertyUtil {

    private static final Pattern INTEGER_PATTERN = Pattern.compile("-?[0-9]+");

    /**
     * Returns the value of the Java system property with the specified
     * {@code key}, while falling back to {@code null} if the property
     * access fails.
     *
     * @return the property value or {@code null}
     */
    public static String get(String key) {
        return get(key, null);
    }

    /**
     * Returns the value of the Java system property with the specified
     * {@code key}, while falling back to the specified default value if
     * the property access fails.
     *
     * @return the property value.
     * {@code def} if there's no such property or if an access to the
     * specified property is not allowed.
     */
    public static String get(final String key, String def) {
        // Null or empty keys return def directly, because System.getProperty throws for both.
        if (key == null || key.isEmpty()) {
            return def;
        }

        String value = null;
        // Any failure, including denied access, leaves value null, so the default is returned.
        try {
            if (System.getSecurityManager() == null) {
                value = System.getProperty(key);
            } else {
                // With a security manager present, the read runs privileged so that this class's
                // permissions apply rather than the caller's.
                value = AccessController.doPrivileged(new PrivilegedAction<String>() {
                    @Override
                    public String run() {
                        return System.getProperty(key);
                    }
                });
            }
        } catch (Throwable t) {
        }

        if (value == null) {
            return def;
        }
        return value;
    }

    /**
     * Returns the value of the Java system property with the specified
     * {@code key}, while falling back to the specified default value if
     * the property access fails.
     *
     * @return the property value.
     * {@code defaultValue} if there's no such property or if an access to the
     * specified property is not allowed.
     */
    public static int getInt(String key, int defaultValue) {
        String value = get(key);
        if (value == null) {
            return defaultValue;
        }
        // Trimming lets padded values such as " 42 " still parse.
        value = value.trim().toLowerCase();
        // The pattern also accepts digit strings beyond int range, such as "99999999999"; parseInt
        // then throws and the default is returned.
        if (INTEGER_PATTERN.matcher(value).matches()) {
            try {
                return Integer.parseInt(value);
            } catch (Throwable t) {
                return defaultValue;
            }
        }
        return defaultValue;
    }
}
