/*
 * Models JVM type descriptors: primitive types are shared constant instances, while array, object
 * and method types are views over a char buffer given by an offset and a length. parseType reads
 * one descriptor from a char array, getType and getMethodType feed it a string or a reflected
 * Method, and appendDescriptor writes a Type back out as text. The static descriptor helpers build
 * strings directly from reflection Class objects through appendClassDescriptor, without creating
 * Type objects. equals and hashCode compare the sort and, for buffer-backed sorts, the characters
 * those types cover.
 */
package com.android.tools.fd.runtime;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class Type
{

    /**
     * The buffer-backed kinds ARRAY, OBJECT and METHOD have the highest sort codes, so equals and
     * hashCode can single them out with sort >= ARRAY.
     */
    public static final int VOID = 0;

    public static final int BOOLEAN = 1;

    public static final int CHAR = 2;

    public static final int BYTE = 3;

    public static final int SHORT = 4;

    public static final int INT = 5;

    public static final int FLOAT = 6;

    public static final int LONG = 7;

    public static final int DOUBLE = 8;

    public static final int ARRAY = 9;

    public static final int OBJECT = 10;

    public static final int METHOD = 11;

    /**
     * Primitive types have no buffer; appendDescriptor emits the top byte of off as their
     * descriptor character, so these off values carry their descriptor in that byte.
     */
    public static final Type VOID_TYPE = new Type(VOID, (char[]) null,
            1443168256, 1);

    public static final Type BOOLEAN_TYPE = new Type(BOOLEAN, (char[]) null,
            1509950721, 1);

    public static final Type CHAR_TYPE = new Type(CHAR, (char[]) null,
            1124075009, 1);

    public static final Type BYTE_TYPE = new Type(BYTE, (char[]) null,
            1107297537, 1);

    public static final Type SHORT_TYPE = new Type(SHORT, (char[]) null,
            1392510721, 1);

    public static final Type INT_TYPE = new Type(INT, (char[]) null,
            1224736769, 1);

    public static final Type FLOAT_TYPE = new Type(FLOAT, (char[]) null,
            1174536705, 1);

    public static final Type LONG_TYPE = new Type(LONG, (char[]) null,
            1241579778, 1);

    public static final Type DOUBLE_TYPE = new Type(DOUBLE, (char[]) null,
            1141048066, 1);

    private final int sort;

    /**
     * Null for primitive types; parseType keeps a reference to the array it is given rather than
     * copying it.
     */
    private final char[] buf;

    /**
     * For OBJECT, off and len exclude the leading 'L' and the trailing ';'; for ARRAY and METHOD
     * they span the whole descriptor.
     */
    private final int off;

    private final int len;

    private Type(final int sort, final char[] buf, final int off, final int len) {
        this.sort = sort;
        this.buf = buf;
        this.off = off;
        this.len = len;
    }

    public static Type getType(final String typeDescriptor) {
        return parseType(typeDescriptor.toCharArray(), 0);
    }

    public static Type getMethodType(final Method m) {
        return getType(getMethodDescriptor(m));
    }


    private static Type parseType(final char[] buf, final int off) {
        int len;
        // Dispatches on the first character only; the scans below look for ';' and expect a
        // well-formed descriptor, otherwise they index past the end of the array.
        switch (buf[off]) {
            case 'V':
                return VOID_TYPE;
            case 'Z':
                return BOOLEAN_TYPE;
            case 'C':
                return CHAR_TYPE;
            case 'B':
                return BYTE_TYPE;
            case 'S':
                return SHORT_TYPE;
            case 'I':
                return INT_TYPE;
            case 'F':
                return FLOAT_TYPE;
            case 'J':
                return LONG_TYPE;
            case 'D':
                return DOUBLE_TYPE;
            // Counts the leading '[' characters and, for an object element, runs on to ';'; for
            // "[[Ljava/lang/String;" the loop ends with len 19, and len + 1 gives 20, the whole
            // descriptor.
            case '[':
                len=1;
                while (buf[off + len] == '[') {
                    ++len;
                }
                if (buf[off + len] == 'L') {
                    ++len;
                    while (buf[off + len] != ';') {
                        ++len;
                    }
                }
                return new Type(ARRAY, buf, off, len + 1);
            // For "Ljava/lang/Object;" the loop stops with len at the ';' index 17, so the stored
            // span starts after 'L' and has length 16.
            case 'L':
                len = 1;
                while (buf[off + len] != ';') {
                    ++len;
                }
                return new Type(OBJECT, buf, off + 1, len - 1);

            // Any other first character, such as '(' in a method descriptor, yields a METHOD type
            // that spans from off to the end of the buffer.
            default:
                return new Type(METHOD, buf, off, buf.length - off);
        }
    }


    public int getSort() {
        return sort;
    }

    public String getDescriptor() {
        StringBuffer buf = new StringBuffer();
        appendDescriptor(buf);
        return buf.toString();
    }

    /**
     * Writes the argument descriptors inside parentheses, then the return descriptor; an argument
     * getType("Ljava/lang/String;") with return type getType("[I") gives "(Ljava/lang/String;)[I".
     */
    public static String getMethodDescriptor(
                                             final Type returnType,
                                             final Type... argumentTypes)
    {
        StringBuffer buf = new StringBuffer();
        buf.append('(');
        for (int i = 0; i < argumentTypes.length; ++i) {
            argumentTypes[i].appendDescriptor(buf);
        }
        buf.append(')');
        returnType.appendDescriptor(buf);
        return buf.toString();
    }

    /**
     * Reverses parseType: OBJECT spans get their 'L' and ';' back, while ARRAY and METHOD spans
     * are copied unchanged.
     */
    private void appendDescriptor(final StringBuffer buf) {
        if (this.buf == null) {
            buf.append((char) ((off & 0xFF000000) >>> 24));
        } else if (sort == OBJECT) {
            buf.append('L');
            buf.append(this.buf, off, len);
            buf.append(';');
        } else {
            buf.append(this.buf, off, len);
        }
    }

    public static String getInternalName(final Class<?> c) {
        return c.getName().replace('.', '/');
    }


    public static String getClassDescriptor(final Class<?> c) {
        StringBuffer buf = new StringBuffer();
        appendClassDescriptor(buf, c);
        return buf.toString();
    }


    /**
     * The return type is fixed at void for constructors, so ")V" is appended without reading one.
     */
    public static String getConstructorDescriptor(final Constructor<?> c) {
        Class<?>[] parameters = c.getParameterTypes();
        StringBuffer buf = new StringBuffer();
        buf.append('(');
        for (int i = 0; i < parameters.length; ++i) {
            appendClassDescriptor(buf, parameters[i]);
        }
        return buf.append(")V").toString();
    }

    public static String getMethodDescriptor(final Method m) {
        Class<?>[] parameters = m.getParameterTypes();
        StringBuffer buf = new StringBuffer();
        buf.append('(');
        for (int i = 0; i < parameters.length; ++i) {
            appendClassDescriptor(buf, parameters[i]);
        }
        buf.append(')');
        appendClassDescriptor(buf, m.getReturnType());
        return buf.toString();
    }

    /**
     * Each pass through the loop for an array dimension adds '[' and moves to the component type,
     * and the loop ends on a primitive code or an L...; name; for example, String[][] gives
     * "[[Ljava/lang/String;".
     */
    private static void appendClassDescriptor(
                                              final StringBuffer buf,
                                              final Class<?> c)
    {
        Class<?> d = c;
        while (true) {
            if (d.isPrimitive()) {
                char car;
                if (d == Integer.TYPE) {
                    car = 'I';
                } else if (d == Void.TYPE) {
                    car = 'V';
                } else if (d == Boolean.TYPE) {
                    car = 'Z';
                } else if (d == Byte.TYPE) {
                    car = 'B';
                } else if (d == Character.TYPE) {
                    car = 'C';
                } else if (d == Short.TYPE) {
                    car = 'S';
                } else if (d == Double.TYPE) {
                    car = 'D';
                } else if (d == Float.TYPE) {
                    car = 'F';
                } else {
                    car = 'J';
                }
                buf.append(car);
                return;
            } else if (d.isArray()) {
                buf.append('[');
                d = d.getComponentType();
            } else {
                buf.append('L');
                String name = d.getName();
                int len = name.length();
                for (int i = 0; i < len; ++i) {
                    char car = name.charAt(i);
                    buf.append(car == '.' ? '/' : car);
                }
                buf.append(';');
                return;
            }
        }
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Type)) {
            return false;
        }
        Type t = (Type) o;
        if (sort != t.sort) {
            return false;
        }
        // Primitive sorts map to single constants, so an equal sort is enough for them;
        // buffer-backed sorts compare their spans character by character, so Types built from
        // different arrays can still be equal.
        if (sort >= ARRAY) {
            if (len != t.len) {
                return false;
            }
            for (int i = off, j = t.off, end = i + len; i < end; i++, j++)
            {
                if (buf[i] != t.buf[j]) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mirrors equals: primitives hash by sort alone, while other sorts also fold in their span
        // characters, so Types that are equal hash alike.
        int hc = 13 * sort;
        if (sort >= ARRAY) {
            for (int i = off, end = i + len; i < end; i++) {
                hc = 17 * (hc + buf[i]);
            }
        }
        return hc;
    }

    @Override
    public String toString() {
        return getDescriptor();
    }
}
