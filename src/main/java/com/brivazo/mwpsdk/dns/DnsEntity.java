/*
 * Links one call to a Dns resolver and keeps what the call got from it: the chosen address, an
 * effect flag and a separately stored original host name. lookup and fail forward to the resolver
 * and do nothing when it is null.
 */
package com.brivazo.mwpsdk.dns;

import com.brivazo.mwpsdk.Dns;

/**
 * The address one call resolved its host to, and whether the call uses it.
 */
public class DnsEntity {
    private final Dns dns;
    private Dns.DnsAddress dnsAddress;
    private boolean dnsEffect;
    private String originalHostname;

    public DnsEntity(Dns dns) {
        this.dns = dns;
    }

    public Dns.DnsAddress lookup(String host) {
        // With no resolver this gives null, so callers must handle a null address.
        return dns == null ? null : dns.lookup(host);
    }

    /**
     * With no resolver the failure report is dropped.
     */
    public void fail(int errorCode, String host, String ip) {
        if (dns != null) {
            dns.fail(errorCode, host, ip);
        }
    }

    public Dns.DnsAddress getDnsAddress() {
        return dnsAddress;
    }

    public void setDnsAddress(Dns.DnsAddress dnsAddress) {
        this.dnsAddress = dnsAddress;
    }

    public boolean isDnsEffect() {
        return dnsEffect;
    }

    public void setDnsEffect(boolean dnsEffect) {
        this.dnsEffect = dnsEffect;
    }

    public String getOriginalHostname() {
        return originalHostname;
    }

    public void setOriginalHostname(String originalHostname) {
        this.originalHostname = originalHostname;
    }
}
