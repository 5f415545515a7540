package com.bravomex.base.utils;

import java.util.regex.Pattern;

/**
 * Input rules of the login, register and account forms.
 */
public class RegexValidateUtil {
    // 11 digits starting with 1, as the login form's phone check
    private static final Pattern MOBILE = Pattern.compile("^1[0-9]{10}$");
    private static final Pattern EMAIL = Pattern.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");
    // 6 to 16 visible ASCII characters: letters, digits and symbols, no spaces
    private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7e]{6,16}$");
    // 6 to 16 letters or digits
    private static final Pattern PASSWORD_NO_SYMBOL = Pattern.compile("^[A-Za-z0-9]{6,16}$");
    private static final Pattern XML_CHAR = Pattern.compile("[<>&'\"]");

    public static boolean isMobile(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    public static boolean isValidPassword(String text) {
        return text != null && PASSWORD.matcher(text).matches();
    }

    public static boolean isValidPasswordNoSymbol(String text) {
        return text != null && PASSWORD_NO_SYMBOL.matcher(text).matches();
    }

    public static boolean containsXmlChar(String text) {
        return text != null && XML_CHAR.matcher(text).find();
    }
}
