/*
 * Turns a throwable's full printed stack trace, including any causes, into a String. The static
 * method needs no instance, and the singleton holds no state.
 */
package com.brivazo.codeblue.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionUtils {
    private static ExceptionUtils ourInstance = new ExceptionUtils();

    public static ExceptionUtils getInstance() {
        return ourInstance;
    }

    private ExceptionUtils() {
    }


    public static String getExceptionInfo(Throwable e) {
        StringWriter stringWriter = new StringWriter();
        e.printStackTrace(new PrintWriter(stringWriter));
        return new StringBuffer().append(stringWriter.toString()).toString();
    }
}
