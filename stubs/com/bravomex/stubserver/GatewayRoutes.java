// Stands in for the app's MWP gateway (/gw/<api>/<version>/, called by the MWP SDK from the debug kit): checks a
// call's mw-sign as the SDK's signer (protocol 1.2) makes it, with the secret of the app's placeholder key, and
// answers in the SDK's payload {api, v, ret, msg, data}.
package com.bravomex.stubserver;

import com.bravomex.stubserver.QaServer.Req;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static com.bravomex.stubserver.Store.m;

final class GatewayRoutes {
    /** The apps that the gateway knows, app key to secret: the placeholders that IDSApp hands the SDK. */
    private static final Map<String, String> SECRETS = Collections.singletonMap("YOUR_MWP_APP_KEY", "YOUR_MWP_APP_SECRET");

    private GatewayRoutes() {
    }

    /**
     * The call's own parameters ("data" JSON, or the plain params of an unsigned call) come back as its data; APIs
     * named *needLogin want the session (mw-sid, else the app's sign) of a signed-in user; a "maxAge" parameter
     * comes back as the answer's Cache-Control max-age.
     */
    static void register(QaServer s) {
        final Store st = s.store;
        s.on(r -> {
            String[] seg = r.path.split("/");
            String api = seg.length > 2 ? seg[2] : "";
            String v = seg.length > 3 ? seg[3] : "";
            boolean signed = r.headers.containsKey("mw-sign");
            if (signed && !r.headers.get("mw-sign").equals(sign(r, api, v))) {
                return payload(api, v, "FAIL_SYS_ILLEGAL_SIGN", "illegal sign", null);
            }
            Store.User u = r.headers.containsKey("mw-sid") ? st.userBySign(r.headers.get("mw-sid")) : r.user;
            if (api.endsWith("needLogin") && u == null) {
                return payload(api, v, "FAIL_SYS_SESSION_EXPIRED", "please log in first", null);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            if (r.has("data")) {
                try {
                    data.putAll(QaServer.GSON.fromJson(r.str("data"), Map.class));
                } catch (RuntimeException e) {
                    data.put("data", r.str("data"));
                }
            } else if (!signed) {
                data.putAll(r.p);
            }
            if (api.endsWith("needLogin")) {
                data.put("name", u.nick);
            }
            String maxAge = String.valueOf(data.get("maxAge")).replaceFirst("\\.0$", "");
            if (maxAge.matches("\\d+")) {
                r.replyHeaders.put("Cache-Control", "max-age=" + maxAge);
            }
            return payload(api, v, "SUCCESS", "", data);
        }, "/gw/");
    }

    private static QaServer.Raw payload(String api, String v, String ret, String msg, Object data) {
        return new QaServer.Raw(m("api", api, "v", v, "ret", ret, "msg", msg, "data", data));
    }

    /** HMAC-SHA1 (hex) with the key's secret of: the mw-* header values in name order, api, v, md5 of the data. */
    private static String sign(Req r, String api, String v) {
        String secret = SECRETS.get(r.headers.get("mw-appkey"));
        if (secret == null) {
            return null;
        }
        StringBuilder q = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(r.headers).entrySet()) {
            if (!e.getKey().equals("mw-sign")) {
                q.append(e.getValue()).append("&");
            }
        }
        String data = r.p.containsKey("data") ? r.p.get("data") : "";
        q.append(api).append("&").append(v).append("&").append(QaServer.md5(data.getBytes(StandardCharsets.UTF_8)));
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(q.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
