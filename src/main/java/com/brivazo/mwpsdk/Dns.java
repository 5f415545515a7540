/*
 * Defines DNS lookup and failure reporting, with one default implementation backed by
 * HttpDnsManager.
 */
package com.brivazo.mwpsdk;

import com.bellano.dns.DomainData;
import com.bellano.dns.HttpDnsManager;
import com.brivazo.mwpsdk.dns.DefaultDnsAddress;
import com.brivazo.mwpsdk.util.ApplicationGetter;

import java.util.ArrayList;

public interface Dns {
    DnsAddress lookup(String domain);

    void fail(int errorCode, String ip, String tip);

    Dns MGJ_DNS = new Dns() {
        @Override
        public DnsAddress lookup(String domain) {
            DomainData lookupDns = HttpDnsManager.getInstance(ApplicationGetter.getContext()).lookupDns(domain);
            // Returns null when HttpDnsManager has no record; otherwise each field is copied, and
            // the resolver is reduced to its code.
            if (lookupDns == null) return null;
            return new DefaultDnsAddress(lookupDns.domain, lookupDns.carrier, lookupDns.ttl, lookupDns.time, lookupDns.ipList,
                    lookupDns.selectIp, lookupDns.isInternalIp, lookupDns.dnsResolver.getCode());
        }

        @Override
        public void fail(int errorcode, String domain, String ip) {
            // && binds tighter than ||, so only 4xx codes and 0 are reported: 404 and 0 go
            // through, while 302 and 500 are dropped. The second and third arguments are passed on
            // as domain and ip, after an empty string.
            if (errorcode >= 400 && errorcode < 500 || errorcode == 0) {
                HttpDnsManager.getInstance(ApplicationGetter.getContext()).handleHttpDnsError(errorcode, "", domain, ip);
            }
        }
    };

    interface DnsAddress {
        String domain();

        String carrier();

        long ttl();

        long time();

        ArrayList<String> ipList();

        String selectIp();

        boolean isInternalIp();

        int dnsResolver();
    }

}
