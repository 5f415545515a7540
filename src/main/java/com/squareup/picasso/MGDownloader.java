package com.squareup.picasso;

/**
 * The image downloader's choice of network stack.
 */
public class MGDownloader {

    /**
     * True when the Chromium network stack (Cronet) is on the class path for image downloads.
     */
    public static boolean useCronet() {
        try {
            Class.forName("org.chromium.net.CronetEngine");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
