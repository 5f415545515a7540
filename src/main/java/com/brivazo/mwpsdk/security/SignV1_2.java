/*
 * The signature comes out as 40 hex characters, one pair per digest byte; any failure, such as a
 * null secret or query, returns null instead of throwing.
 */
package com.brivazo.mwpsdk.security;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Protocol 1.2: HMAC-SHA1 of the query with the app secret, in lower-case hex.
 */
public class SignV1_2 implements Signer {
    @Override
    public String generateSign(String appSecret, String query) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(appSecret.getBytes("UTF-8"), "HmacSHA1"));
            byte[] digest = mac.doFinal(query.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0..255, so a byte of -1 prints as
                // ff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
