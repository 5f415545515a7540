// Stands in for the app's backend (the Q&A service behind all of the app's hosts): a small in-memory HTTP server
// on 127.0.0.1 that answers every path the app calls, computed from the requests it has had.
package com.bravomex.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class QaServer {
    static final int OK = 1001;
    /** A sign that this server does not know (the app then logs out and opens its login screen). */
    static final int SIGN_INVALID = 10002;
    static final int NOT_LOGGED_IN = 4010;
    static final int REFUSED = 4001;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    interface Handler {
        Object handle(Req r) throws Refusal;
    }

    /** A refused request: answered with this code and message instead of 1001. */
    static final class Refusal extends Exception {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Answer carrying its own top-level fields instead of a "data" member. */
    static final class Raw {
        final Map<String, Object> fields;

        Raw(Map<String, Object> fields) {
            this.fields = fields;
        }
    }

    /** One parsed request: query, form, json_body and multipart fields in one map, files apart. */
    static final class Req {
        final String path;
        final String method;
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        /** The request's gateway (mw-*) headers, names in lower case, values URL-decoded; the answer's own headers. */
        final Map<String, String> headers = new HashMap<>();
        final Map<String, String> replyHeaders = new HashMap<>();
        JsonObject body;
        Store.User user;
        String sign = "";

        Req(String path, String method) {
            this.path = path;
            this.method = method;
        }

        String str(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        boolean has(String k) {
            return !str(k).isEmpty();
        }

        String need(String k) throws Refusal {
            if (!has(k)) {
                throw new Refusal(REFUSED, "missing field: " + k);
            }
            return str(k);
        }

        int num(String k, int def) {
            try {
                return Integer.parseInt(str(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        Store.User me() throws Refusal {
            if (user == null && !sign.isEmpty()) {
                throw new Refusal(SIGN_INVALID, "your login has expired, please log in again");
            }
            if (user == null) {
                throw new Refusal(NOT_LOGGED_IN, "please log in first");
            }
            return user;
        }

        /** A list field: a JSON array in json_body, or a comma separated form value. */
        List<String> list(String k) {
            List<String> out = new ArrayList<>();
            JsonElement e = body == null ? null : body.get(k);
            if (e != null && e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) {
                    if (!x.isJsonNull() && !x.getAsString().isEmpty()) {
                        out.add(x.getAsString());
                    }
                }
            } else {
                for (String s : str(k).split(",")) {
                    if (!s.trim().isEmpty()) {
                        out.add(s.trim());
                    }
                }
            }
            return out;
        }
    }

    final Store store;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Handler> routes = new HashMap<>();

    private QaServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), port), 0);
        store = new Store();
        store.base = "http://127.0.0.1:" + http.getAddress().getPort();
        UserRoutes.register(this);
        ContentRoutes.register(this);
        GatewayRoutes.register(this);
        http.createContext("/", this::serve);
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
    }

    public static QaServer start(int port) {
        try {
            QaServer s = new QaServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the server stand-in on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Test hook: runs the action while requests wait for their answers, as on a network slower than the action. */
    public void holdAnswers(Runnable action) {
        synchronized (store) {
            action.run();
        }
    }

    /** Test hook: the last SMS code issued for a phone number or e-mail address, or null. */
    public String lastSmsCode(String account) {
        synchronized (store) {
            return store.smsCodes.get(account);
        }
    }

    /** Test hook: the push payloads (JSON, as the push SDK hands them to the app) queued for one push client id. */
    public List<String> pushMessages(String clientId) {
        synchronized (store) {
            List<String> out = new ArrayList<>();
            for (String[] p : store.pushes) {
                if (p[0].equals(clientId)) {
                    out.add(p[1]);
                }
            }
            return out;
        }
    }

    /**
     * Test hook: publishes a hot patch file; /hotpatch/config then names it (url on this server; hashValue signed as the
     * patch service checks it: MD5 of the file's MD5 and the salt). Returns the file's MD5.
     */
    public String publishPatch(byte[] apk) {
        synchronized (store) {
            store.patch = apk.clone();
            store.patchMd5 = md5(apk);
            return store.patchMd5;
        }
    }

    static String md5(byte[] data) {
        try {
            StringBuilder md5 = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(data)) {
                md5.append(String.format("%02x", b));
            }
            return md5.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Test hook for what only the operators publish: a recommended entry of the discover lists (type "1" topic,
     * "2" live, "3" daily), optionally hosted by a user. Returns its id.
     */
    public String addTopic(String type, String title, String jumpUrl, String hostUserId) {
        synchronized (store) {
            Store.Topic t = new Store.Topic();
            t.id = store.nextId();
            t.type = type;
            t.title = title;
            t.jumpUrl = jumpUrl == null ? "" : jumpUrl;
            t.host = hostUserId == null ? "" : hostUserId;
            store.topics.put(t.id, t);
            return t.id;
        }
    }

    /** Test hook: every path requested so far, in order (unknown ones included). */
    public List<String> requestLog() {
        synchronized (store) {
            return new ArrayList<>(store.requestLog);
        }
    }

    /** Test hook: the reports received on an upload path, each as its params (a text body as "body"). */
    public List<Map<String, String>> reports(String path) {
        synchronized (store) {
            List<Map<String, String>> l = store.reports.get(path);
            return l == null ? new ArrayList<>() : new ArrayList<>(l);
        }
    }

    /** Test hook: the number of reports received on one of the upload paths (crash, analytics, push token ...). */
    public int reportCount(String path) {
        synchronized (store) {
            List<Map<String, String>> l = store.reports.get(path);
            return l == null ? 0 : l.size();
        }
    }

    void on(Handler h, String... paths) {
        for (String p : paths) {
            routes.put(p, h);
        }
    }

    public static void main(String[] args) {
        QaServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.port());
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                serveImage(ex, path.substring(5));
                return;
            }
            if (path.startsWith("/hotpatch/file/")) {
                byte[] patch;
                synchronized (store) {
                    patch = path.equals("/hotpatch/file/" + store.patchMd5 + ".apk") ? store.patch : null;
                }
                send(ex, patch == null ? 404 : 200, "application/octet-stream", patch == null ? new byte[0] : patch);
                return;
            }
            if (path.startsWith("/s/")) {
                String target;
                synchronized (store) {
                    target = store.shortLinks.get(path.substring(3));
                }
                if (target != null) {
                    ex.getResponseHeaders().set("Location", target);
                }
                send(ex, target == null ? 404 : 302, "text/plain", new byte[0]);
                return;
            }
            Req r = parse(ex, path);
            if (path.equals("/m/superIndex.html")) {
                String page;
                synchronized (store) {
                    store.requestLog.add(path);
                    page = topicPage(store.topics.get(r.str("topicId")));
                }
                send(ex, page == null ? 404 : 200, "text/html; charset=utf-8",
                        (page == null ? "no such topic" : page).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.equals("/m/contentRankList.html") || path.equals("/m/personRankList.html")) {
                String page;
                synchronized (store) {
                    store.requestLog.add(path);
                    page = rankPage(path.startsWith("/m/person"));
                }
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Handler h = routes.get(path);
            if (h == null && path.startsWith("/gw/")) {
                h = routes.get("/gw/");
            }
            String json;
            synchronized (store) {
                store.requestLog.add(path);
                r.sign = signOf(ex, r);
                r.user = store.userBySign(r.sign);
                store.seen(r.user, r.str("did"));
                json = GSON.toJson(answer(h, r));
            }
            for (Map.Entry<String, String> e : r.replyHeaders.entrySet()) {
                ex.getResponseHeaders().set(e.getKey(), e.getValue());
            }
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The envelope around a handler's answer: status, then "data" (or the handler's own top-level fields). */
    private static Map<String, Object> answer(Handler h, Req r) {
        Map<String, Object> out = new LinkedHashMap<>();
        Object data = null;
        int code = OK;
        String msg = "";
        if (h == null) {
            code = 404;
            msg = "no such path: " + r.path;
        } else {
            try {
                data = h.handle(r);
            } catch (Refusal f) {
                code = f.code;
                msg = f.getMessage();
            }
        }
        out.put("status", Store.m("code", code, "msg", msg));
        if (data instanceof Raw) {
            out.putAll(((Raw) data).fields);
        } else if (data != null) {
            out.put("data", data);
        }
        return out;
    }

    private static String signOf(HttpExchange ex, Req r) {
        if (r.has("sign")) {
            return r.str("sign");
        }
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String c : cookie.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("sign")) {
                    return kv[1];
                }
            }
        }
        return "";
    }

    /** The topic's H5 page (the superQA address of /system/info): its title, text and a link to its host's card. */
    private String topicPage(Store.Topic t) {
        if (t == null) {
            return null;
        }
        Store.User host = store.users.get(t.host);
        return "<html><head><title>" + html(t.title) + "</title></head><body><h1>" + html(t.title) + "</h1><p>"
                + html(t.describe) + "</p>" + (host == null ? "" : "<a href=\"ids://personalcard?userId=" + host.id + "\">"
                + html(host.nick) + "</a>") + "</body></html>";
    }

    /** A rank's H5 page (SM2Act.openRankDetail): answers, or people by their answers' ups, most up votes first. */
    private String rankPage(boolean people) {
        final Map<String, Integer> ups = new HashMap<>();
        Map<String, String> line = new LinkedHashMap<>();
        List<Store.Answer> answers = new ArrayList<>(store.answers.values());
        Collections.reverse(answers); // newer first among equals
        for (Store.Answer a : answers) {
            String key = people ? a.uid : a.id;
            ups.merge(key, a.ups.size(), Integer::sum);
            Store.Question q = store.questions.get(a.qid);
            line.put(key, people ? "<a href=\"ids://personalcard?userId=" + a.uid + "\">" + html(store.users.get(a.uid).nick) + "</a>"
                    : "<a href=\"ids://answerDetail?answerId=" + a.id + "\">" + html(q == null ? a.title : q.title) + "</a>");
        }
        List<String> keys = new ArrayList<>(line.keySet());
        keys.removeIf(k -> ups.get(k) == 0);
        keys.sort((x, y) -> ups.get(y) - ups.get(x));
        StringBuilder b = new StringBuilder("<html><body><ol>");
        for (String k : keys) {
            b.append("<li>").append(line.get(k)).append(" ").append(ups.get(k)).append("</li>");
        }
        return b.append("</ol></body></html>").toString();
    }

    private static String html(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private void serveImage(HttpExchange ex, String id) throws IOException {
        byte[] img;
        synchronized (store) {
            // a sized variant ("<id>.jpg_150x150.jpg", as the app asks for avatars) is served as the picture itself
            img = store.images.get(id.replaceFirst("^(.+?\\.\\w+)_\\d+x\\d+\\.\\w+$", "$1"));
        }
        if (img == null) {
            send(ex, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
        } else {
            boolean png = img.length > 3 && img[0] == (byte) 0x89 && img[1] == 'P' && img[2] == 'N' && img[3] == 'G';
            send(ex, 200, png ? "image/png" : "image/jpeg", img);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static Req parse(HttpExchange ex, String path) throws IOException {
        Req r = new Req(path, ex.getRequestMethod());
        for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
            if (e.getKey().toLowerCase().startsWith("mw-")) {
                r.headers.put(e.getKey().toLowerCase(), URLDecoder.decode(e.getValue().get(0), "UTF-8"));
            }
        }
        form(r, ex.getRequestURI().getRawQuery());
        InputStream in = ex.getRequestBody();
        if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new java.util.zip.GZIPInputStream(in);
        }
        byte[] body = readAll(in);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.startsWith("multipart/")) {
            multipart(r, body, type);
        } else if (type.startsWith("application/json")) {
            json(r, new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("image/") || type.startsWith("application/octet-stream")) {
            r.files.put("image", body);
        } else if (type.startsWith("text/")) {
            r.p.put("body", new String(body, StandardCharsets.UTF_8));
        } else if (body.length > 0) {
            form(r, new String(body, StandardCharsets.UTF_8));
        }
        if (r.has("json_body")) {
            json(r, r.str("json_body"));
        }
        return r;
    }

    private static void json(Req r, String text) {
        try {
            JsonElement e = new JsonParser().parse(text);
            if (!e.isJsonObject()) {
                return;
            }
            r.body = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> en : r.body.entrySet()) {
                if (en.getValue().isJsonPrimitive() && !r.p.containsKey(en.getKey())) {
                    r.p.put(en.getKey(), en.getValue().getAsString());
                }
            }
        } catch (RuntimeException ignored) {
            // not JSON: the fields stay as sent
        }
    }

    private static void form(Req r, String raw) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            if (!k.isEmpty()) {
                r.p.put(k, v);
            }
        }
    }

    /** Splits a multipart body byte-exactly (ISO-8859-1 keeps one char per byte). */
    private static void multipart(Req r, byte[] body, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) {
                continue;
            }
            String head = part.substring(0, h);
            String content = part.substring(h + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher nm = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!nm.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                String key = nm.group(1);
                r.files.put(r.files.containsKey(key) ? key + "#" + r.files.size() : key, bytes);
            } else {
                r.p.put(nm.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Unmodifiable view used by tests that want to look at the store directly. */
    public Map<String, Integer> counts() {
        synchronized (store) {
            Map<String, Integer> c = new LinkedHashMap<>();
            c.put("users", store.users.size());
            c.put("questions", store.questions.size());
            c.put("answers", store.answers.size());
            c.put("comments", store.comments.size());
            c.put("experiences", store.experiences.size());
            c.put("notices", store.notices.size());
            return Collections.unmodifiableMap(c);
        }
    }
}
