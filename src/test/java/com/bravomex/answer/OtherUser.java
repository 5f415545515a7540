/*
 * Registers a second account on the local server and then calls its API over form-encoded HTTP
 * POSTs, apart from the app under test. The constructor asks for an SMS code, reads back the code
 * the server logged, and saves phone and password. It keeps the returned uid and sign, and then
 * sets the nickname. Each call unwraps the response envelope and fails the test unless the status
 * code is 1001.
 */
package com.bravomex.answer;

import com.bravomex.AppRunner;
import com.bravomex.base.utils.EncryptMD5Tools;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Another user, who registers and calls the server stand-in over plain HTTP as their own app would. */
public class OtherUser {
    private final AppRunner app;
    public final String uid;
    /**
     * Session token returned at registration; every signed call sends it as the "sign" form field.
     */
    public final String sign;

    public OtherUser(AppRunner app, String phone, String nickName) {
        this.app = app;
        // Must come before savePhonePass, so that lastSmsCode has a code to return for this phone.
        call(app, null, "/operate/user/sendCode", "account", phone, "codeType", "1");
        JsonObject u = call(app, null, "/operate/user/savePhonePass", "phone", phone,
                "pass", EncryptMD5Tools.md5("abc123"), "code", app.server.lastSmsCode(phone)).getAsJsonObject();
        uid = u.get("uid").getAsString();
        sign = u.get("sign").getAsString();
        // Comes last because the instance call needs sign, which is set just above.
        call("/operate/user/updateInfo", "nickName", nickName);
    }

    /** A signed-in call; answers the envelope's data. */
    public JsonElement call(String path, String... keyValues) {
        return call(app, sign, path, keyValues);
    }

    /** Form POST of key, value pairs; fails unless the server answers code 1001. */
    public static JsonElement call(AppRunner app, String sign, String path, String... kv) {
        try {
            // With a null sign the body starts empty, so the first pair gets no leading "&".
            StringBuilder body = new StringBuilder(sign == null ? "" : "sign=" + sign);
            for (int i = 0; i < kv.length; i += 2) {
                // Only values are URL-encoded, keys are sent as given, and an odd number of
                // arguments throws. For example, sign "s" with ("title", "Which cot?") gives
                // "sign=s&title=Which+cot%3F".
                body.append(body.length() == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + app.server.port() + path).openConnection();
            // Output enabled means HttpURLConnection sends a POST.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream o = c.getOutputStream()) {
                o.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // The "\\A" delimiter makes the first token the whole body. An HTTP error status makes
            // getInputStream throw an IOException, which ends up as an AssertionError.
            try (InputStream in = c.getInputStream(); Scanner sc = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                JsonObject out = new JsonParser().parse(sc.next()).getAsJsonObject();
                if (out.getAsJsonObject("status").get("code").getAsInt() != 1001) {
                    throw new AssertionError(path + ": " + out);
                }
                return out.get("data");
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
