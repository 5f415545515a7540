package com.brivazo.gdapi;

/**
 * Turns a response body into another form before it is delivered.
 */
public interface Converter<F, T> {
    T convert(F from);
}
