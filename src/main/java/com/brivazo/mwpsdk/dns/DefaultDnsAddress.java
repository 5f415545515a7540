/*
 * Holds one DNS answer for Dns.DnsAddress: domain, carrier, ttl, time, the ip list, the chosen ip,
 * an internal-ip flag and a resolver number. Every field is final and set once in the constructor,
 * and each accessor returns its field unchanged.
 */
package com.brivazo.mwpsdk.dns;

import com.brivazo.mwpsdk.Dns;

import java.util.ArrayList;

public class DefaultDnsAddress implements Dns.DnsAddress {
    private final String domain;
    private final String carrier;
    private final long ttl;
    private final long time;
    /**
     * Stored as passed in and returned as is by ipList, so a change made through either reference
     * shows in this object.
     */
    private final ArrayList<String> ipList;
    private final String selectIp;
    private final boolean internalIp;
    private final int dnsResolver;

    public DefaultDnsAddress(String domain, String carrier, long ttl, long time, ArrayList<String> ipList,
                             String selectIp, boolean internalIp, int dnsResolver) {
        this.domain = domain;
        this.carrier = carrier;
        this.ttl = ttl;
        this.time = time;
        this.ipList = ipList;
        this.selectIp = selectIp;
        this.internalIp = internalIp;
        this.dnsResolver = dnsResolver;
    }

    @Override
    public String domain() {
        return domain;
    }

    @Override
    public String carrier() {
        return carrier;
    }

    @Override
    public long ttl() {
        return ttl;
    }

    @Override
    public long time() {
        return time;
    }

    @Override
    public ArrayList<String> ipList() {
        return ipList;
    }

    @Override
    public String selectIp() {
        return selectIp;
    }

    @Override
    public boolean isInternalIp() {
        return internalIp;
    }

    @Override
    public int dnsResolver() {
        return dnsResolver;
    }

    @Override
    public String toString() {
        // Only domain and selectIp are printed; carrier, ttl, time, the ip list and the flags are
        // left out.
        return "DnsAddress{domain=" + domain + ", selectIp=" + selectIp + "}";
    }
}
