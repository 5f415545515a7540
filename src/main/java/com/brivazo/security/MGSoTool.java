// Plain stand-in for the in-house native security tool: the native libraries it loads are not part of
// this build, so loadLibrary loads a library when the runtime has it and otherwise lets the caller go on.
package com.brivazo.security;

public class MGSoTool {

    public static boolean loadLibrary(String name) {
        try {
            System.loadLibrary(name);
            return true;
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
    }
}
