package com.bellano.dns;

import java.util.ArrayList;

/**
 * One domain's address as HttpDnsManager resolved it. selectIp is "ip:port".
 */
public class DomainData {
    public enum DnsResolver {
        SETTING(1);

        private final int code;

        DnsResolver(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public String domain;
    public String carrier = "";
    public long ttl;
    public long time;
    public ArrayList<String> ipList = new ArrayList<>();
    public String selectIp;
    public boolean isInternalIp;
    public DnsResolver dnsResolver = DnsResolver.SETTING;
}
