/*
 * Hashes strings and files to MD5 hex, and encrypts strings with AES/CBC under a key derived from
 * a token. Encrypted text carries its own random IV, so decrypt needs only the same token. The
 * singleton holds no state.
 */
package com.ixronex.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * MD5 digests (lower-case hex) and the AES encryption of stored strings; the AES key is the MD5 of the token.
 */
public class EncryptUtil {
    private static EncryptUtil sInstance;

    public static synchronized EncryptUtil getInstance() {
        if (sInstance == null) {
            sInstance = new EncryptUtil();
        }
        return sInstance;
    }

    /**
     * UTF-8 must be supported on every Java platform, so the catch only turns a checked exception
     * into an unchecked one.
     */
    public String strToMD5(String str) {
        try {
            return toHex(md5().digest(str.getBytes("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * MD5 of the file's bytes, or "" when it cannot be read.
     */
    public String fileToMD5(File file) {
        MessageDigest digest = md5();
        // Reads in 8 KiB chunks; a missing file also lands in the IOException catch.
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
        } catch (IOException e) {
            return "";
        }
        return toHex(digest.digest());
    }

    /**
     * Base64 (no wrap) of a random 16-byte IV followed by the AES/CBC cipher text of value's UTF-8 bytes.
     */
    public String encrypt(String value, String token) throws UnsupportedEncodingException {
        byte[] iv = new byte[16];
        // A new IV on each call makes the same value and token encrypt differently every time.
        new SecureRandom().nextBytes(iv);
        byte[] cipherText = crypt(Cipher.ENCRYPT_MODE, iv, value.getBytes("UTF-8"), 0, token);
        // Layout is 16 IV bytes, then the cipher text; a 5-byte value pads to one 16-byte block,
        // so 32 bytes, 44 Base64 characters.
        byte[] out = new byte[iv.length + cipherText.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(cipherText, 0, out, iv.length, cipherText.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public String decrypt(String value, String token) throws UnsupportedEncodingException {
        byte[] in = Base64.decode(value, Base64.NO_WRAP);
        byte[] iv = Arrays.copyOf(in, 16);
        // The cipher text is read from offset 16 to the end of the decoded bytes.
        return new String(crypt(Cipher.DECRYPT_MODE, iv, in, 16, token), "UTF-8");
    }

    private byte[] crypt(int mode, byte[] iv, byte[] input, int offset, String token) throws UnsupportedEncodingException {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The key is the 16-byte MD5 digest of the token's UTF-8 bytes, which gives AES-128.
            cipher.init(mode, new SecretKeySpec(md5().digest(token.getBytes("UTF-8")), "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(input, offset, input.length - offset);
        } catch (GeneralSecurityException e) {
            // Only text that encrypt did not write with this token gets here.
            throw new IllegalStateException(e);
        }
    }

    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff keeps negative bytes to two lower-case hex digits, so an MD5
            // digest gives 32 characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
