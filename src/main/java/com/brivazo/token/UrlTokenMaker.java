package com.brivazo.token;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the native url token library (not part of this build): the token is the MD5 hex of
 * the content followed by the key.
 */
public class UrlTokenMaker {

    public static String generateUrlTokenNative(String key, String content) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((content + key).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
