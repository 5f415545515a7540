package com.brivazo.mwpsdk.security;

/**
 * Signs a call's query string with the app secret.
 */
public interface Signer {
    String generateSign(String appSecret, String query);

    interface Factory {
        Signer getSign(String signVersion);
    }
}
