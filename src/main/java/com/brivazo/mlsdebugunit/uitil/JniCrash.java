/*
 * Loads the native library jnicrash when the class initializes and declares two native methods.
 */
package com.brivazo.mlsdebugunit.uitil;

public class JniCrash {

  static {
    System.loadLibrary("jnicrash");
  }

  public native void dividerZeroCrash();

  public native void nullPointCrash();

}
