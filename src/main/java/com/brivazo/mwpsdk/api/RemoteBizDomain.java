/*
 * A business domain's host and the extra headers and query params its calls carry, built through
 * Builder. build() hands the builder's own maps to the domain, so later headers() or query() calls
 * on the same builder also change every domain it has already built.
 */
package com.brivazo.mwpsdk.api;

import java.util.HashMap;
import java.util.Map;

/**
 * A business's own host and the headers and query params its calls carry.
 */
public class RemoteBizDomain {
    private final String host;
    private final Map<String, String> headers;
    private final Map<String, String> query;

    private RemoteBizDomain(Builder builder) {
        host = builder.host;
        headers = builder.headers;
        query = builder.query;
    }

    public String getHost() {
        return host;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getQuery() {
        return query;
    }

    public static class Builder {
        private String host;
        private final Map<String, String> headers = new HashMap<>();
        private final Map<String, String> query = new HashMap<>();

        public Builder host(String host) {
            this.host = host;
            return this;
        }

        /**
         * Null is ignored; entries are merged in, and a repeated key keeps the later value.
         */
        public Builder headers(Map<String, String> headers) {
            if (headers != null) {
                this.headers.putAll(headers);
            }
            return this;
        }

        public Builder query(Map<String, String> query) {
            if (query != null) {
                this.query.putAll(query);
            }
            return this;
        }

        public RemoteBizDomain build() {
            return new RemoteBizDomain(this);
        }
    }
}
