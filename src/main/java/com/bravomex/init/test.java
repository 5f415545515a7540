/*
 * Declares a public class with no fields or methods.
 */
package com.bravomex.init;

public class test {
}
