/*
 * Each constant carries its URL scheme prefix, ending in "://", and getProtocol returns it.
 */
package com.brivazo.mwpsdk.domain;

public enum ProtocolEnum {
    HTTP("http://"), HTTPSECURE("https://");

    private final String protocol;

    ProtocolEnum(String protocol) {
        this.protocol = protocol;
    }

    public String getProtocol() {
        return protocol;
    }
}
