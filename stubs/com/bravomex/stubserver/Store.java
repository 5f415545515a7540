// Stands in for the app's backend: the in-memory data of the server stand-in and the JSON shapes
// (field names of the app's models) that its answers are built from.
package com.bravomex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Store {
    static final class User {
        String id, phone, email, pass = "", nick, avatar = "", desc = "", bg = "", bgRGB = "", wechat = "", brand = "",
                book = "", movie = "", familyCode = "";
        int answerAuth, tip;
        long created = now();
        final Map<String, String> third = new HashMap<>();
        final Map<String, Boolean> push = new LinkedHashMap<>();
    }

    static final class Question {
        String id, uid, title, detail = "";
        List<String> cats = new ArrayList<>(), tags = new ArrayList<>();
        long created = now();
        int reads;
    }

    static final class Answer {
        String id, qid, uid, title = "", content = "", price = "", channel = "", exp = ""; // exp: the experience it was made from
        List<String> images = new ArrayList<>(), tags = new ArrayList<>(), at = new ArrayList<>();
        long created = now(), updated = created;
        int reads;
        final Set<String> ups = new LinkedHashSet<>(), downs = new LinkedHashSet<>();
    }

    static final class Comment {
        String id, kind, objId, uid, parentId = "", repliedUid, content;
        List<String> at = new ArrayList<>();
        long created = now();
    }

    static final class Experience {
        String id, uid, title = "", content = "", channel = "", type = "", missionId = "";
        List<String> images = new ArrayList<>(), tags = new ArrayList<>(), at = new ArrayList<>(), qids = new ArrayList<>();
        long created = now();
    }

    static final class Fav {
        String id, uid, kind, objId;
        long time = now();
    }

    static final class Notice {
        String id, to, from, box, targetId = "", content = "", commentId = "", beReplied, shortUrl = "";
        int type, targetType;
        boolean reply, read;
        long time = now();
    }

    static final class Mission {
        String id, title, description, image = "";
        long created = now();
        final Set<String> joined = new LinkedHashSet<>();
        final Map<String, Set<String>> clocks = new HashMap<>();
    }

    static final class Topic {
        String id, title, describe = "", image = "", host = "", type = "1", jumpUrl = "";
        long start, end, created = now();
    }

    static final class Tag {
        String name, parent = "";
        int type = 2;
        long created = now();
    }

    static final class Invite {
        String id, code, owner, usedBy;
        long created = now();
    }

    /** One thing a user did, as the feeds show it (feedType of the app's feed cards). */
    static final class Event {
        int feedType;
        String uid, id;
        long time = now();
    }

    String base = "";
    private long seq = 1000;
    final List<String> requestLog = new ArrayList<>();
    final Map<String, List<Map<String, String>>> reports = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> signs = new HashMap<>();
    final Map<String, Question> questions = new LinkedHashMap<>();
    final Map<String, Answer> answers = new LinkedHashMap<>();
    final Map<String, Comment> comments = new LinkedHashMap<>();
    final Map<String, Experience> experiences = new LinkedHashMap<>();
    final List<Fav> favs = new ArrayList<>();
    final Map<String, Set<String>> following = new HashMap<>();
    final Map<String, Notice> notices = new LinkedHashMap<>();
    final Map<String, Mission> missions = new LinkedHashMap<>();
    final Map<String, Topic> topics = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> categories = new LinkedHashMap<>();
    final Map<String, Tag> tags = new LinkedHashMap<>();
    final List<Invite> invites = new ArrayList<>();
    final List<Event> events = new ArrayList<>();
    final Map<String, byte[]> images = new HashMap<>();
    final Map<String, Integer> searches = new LinkedHashMap<>();
    final Map<String, Set<String>> invitedToAnswer = new HashMap<>();
    final Map<String, String> shortLinks = new LinkedHashMap<>();
    final Map<String, String> cidByDevice = new HashMap<>();
    final Map<String, Set<String>> userDevices = new HashMap<>();
    final List<String[]> pushes = new ArrayList<>();
    byte[] patch;
    String patchMd5;

    Store() {
        seed();
    }

    static long now() {
        return System.currentTimeMillis();
    }

    String nextId() {
        return String.valueOf(++seq);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                out.put((String) kv[i], kv[i + 1]);
            }
        }
        return out;
    }

    /** Loads the few things that no app screen creates: question categories (channels), parent tags, check-in tasks. */
    private void seed() {
        JsonObject s = new JsonParser().parse(Seed.JSON).getAsJsonObject();
        for (JsonElement e : s.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            categories.put(c.get("id").getAsString(), m("channelId", c.get("id").getAsString(),
                    "channelName", c.get("name").getAsString(), "channelImage", ""));
        }
        for (JsonElement e : s.getAsJsonArray("missions")) {
            JsonObject o = e.getAsJsonObject();
            Mission ms = new Mission();
            ms.id = nextId();
            ms.title = o.get("title").getAsString();
            ms.description = o.get("description").getAsString();
            missions.put(ms.id, ms);
        }
        JsonArray ts = s.getAsJsonArray("parentTags");
        for (JsonElement e : ts) {
            Tag t = new Tag();
            t.name = e.getAsString();
            t.type = 1;
            tags.put(t.name, t);
        }
    }

    // ---------------------------------------------------------------- sessions and users

    /** Remembers the device a signed-in request came from, so pushes for the user reach it. */
    void seen(User u, String did) {
        if (u != null && did != null && !did.isEmpty()) {
            Set<String> s = userDevices.get(u.id);
            if (s == null) {
                s = new LinkedHashSet<>();
                userDevices.put(u.id, s);
            }
            s.add(did);
        }
    }

    User userBySign(String sign) {
        String uid = sign == null ? null : signs.get(sign);
        return uid == null ? null : users.get(uid);
    }

    String newSign(User u) {
        String sign = UUID.randomUUID().toString().replace("-", "");
        signs.put(sign, u.id);
        return sign;
    }

    User byAccount(String account) {
        for (User u : users.values()) {
            if (account.equals(u.phone) || account.equalsIgnoreCase(String.valueOf(u.email))) {
                return u;
            }
        }
        return null;
    }

    User newUser(String nick) {
        User u = new User();
        u.id = nextId();
        u.nick = nick;
        u.push.put("at", true);
        u.push.put("comment", true);
        u.push.put("answer", true);
        users.put(u.id, u);
        return u;
    }

    Set<String> followingOf(String uid) {
        Set<String> s = following.get(uid);
        if (s == null) {
            s = new LinkedHashSet<>();
            following.put(uid, s);
        }
        return s;
    }

    List<User> followersOf(String uid) {
        List<User> out = new ArrayList<>();
        for (User u : users.values()) {
            if (followingOf(u.id).contains(uid)) {
                out.add(u);
            }
        }
        return out;
    }

    /** 1 the viewer follows u, 2 u follows the viewer, 3 both, 0 neither (or no viewer). */
    int relation(User viewer, User u) {
        if (viewer == null || u == null || viewer.id.equals(u.id)) {
            return 0;
        }
        boolean a = followingOf(viewer.id).contains(u.id);
        boolean b = followingOf(u.id).contains(viewer.id);
        return a && b ? 3 : a ? 1 : b ? 2 : 0;
    }

    void event(int feedType, String uid, String id) {
        Event e = new Event();
        e.feedType = feedType;
        e.uid = uid;
        e.id = id;
        events.add(e);
    }

    void notice(String box, int type, User from, String to, int targetType, String targetId, String content,
                String commentId, boolean reply, String beReplied, String shortUrl) {
        if (to == null || (from != null && from.id.equals(to)) || !users.containsKey(to)) {
            return;
        }
        Notice n = new Notice();
        n.id = nextId();
        n.box = box;
        n.type = type;
        n.from = from == null ? null : from.id;
        n.to = to;
        n.targetType = targetType;
        n.targetId = targetId;
        n.content = content;
        n.commentId = commentId;
        n.reply = reply;
        n.beReplied = beReplied;
        n.shortUrl = shortUrl;
        notices.put(n.id, n);
        push(to, "system".equals(box) ? null : box, from == null ? "" : from.nick, content, shortUrl, n.id);
    }

    /**
     * A push message to every device (the "did" the app sends) that the user signed in from and that registered a push
     * client id (/publicPhoneToken/save), unless the user switched that kind
     * off; the payload is what the app's push receiver reads ({"result":{"data":{title, content, uri, pushid, ...}}}).
     */
    void push(String to, String switchKey, String title, String content, String uri, String id) {
        User u = users.get(to);
        Set<String> devices = userDevices.get(to);
        if (u == null || devices == null || (switchKey != null && Boolean.FALSE.equals(u.push.get(switchKey)))) {
            return;
        }
        Set<String> cids = new LinkedHashSet<>();
        for (String d : devices) {
            if (cidByDevice.containsKey(d)) {
                cids.add(cidByDevice.get(d));
            }
        }
        String payload = QaServer.GSON.toJson(m("status", m("code", QaServer.OK, "msg", ""), "result", m("data",
                m("title", title, "content", content, "uri", uri, "pushid", id, "pushType", 0, "imageUrl", ""))));
        for (String cid : cids) {
            pushes.add(new String[]{cid, payload});
        }
    }

    String addImage(byte[] bytes) {
        String id = nextId() + ".jpg";
        images.put(id, bytes);
        return base + "/img/" + id;
    }

    void report(String path, Map<String, String> fields) {
        List<Map<String, String>> l = reports.get(path);
        if (l == null) {
            l = new ArrayList<>();
            reports.put(path, l);
        }
        l.add(new HashMap<>(fields));
    }

    // ---------------------------------------------------------------- tags, favourites, counts

    /** Tag text as the app sends it: names joined by "(,)" or ",". Unknown names become new child tags. */
    List<String> tagNames(String text) {
        List<String> out = new ArrayList<>();
        if (text == null) {
            return out;
        }
        for (String n : text.replace("(,)", ",").split(",")) {
            n = n.trim();
            if (!n.isEmpty() && !out.contains(n)) {
                out.add(n);
                if (!tags.containsKey(n)) {
                    Tag t = new Tag();
                    t.name = n;
                    tags.put(n, t);
                }
            }
        }
        return out;
    }

    int tagCount(String name) {
        int n = 0;
        for (Question q : questions.values()) {
            n += q.tags.contains(name) ? 1 : 0;
        }
        for (Answer a : answers.values()) {
            n += a.tags.contains(name) ? 1 : 0;
        }
        for (Experience x : experiences.values()) {
            n += x.tags.contains(name) ? 1 : 0;
        }
        for (Tag t : tags.values()) {
            n += name.equals(t.parent) ? 1 : 0;
        }
        return n;
    }

    Fav fav(String uid, String kind, String objId) {
        for (Fav f : favs) {
            if (f.uid.equals(uid) && f.kind.equals(kind) && f.objId.equals(objId)) {
                return f;
            }
        }
        return null;
    }

    int favCount(String kind, String objId) {
        int n = 0;
        for (Fav f : favs) {
            n += f.kind.equals(kind) && f.objId.equals(objId) ? 1 : 0;
        }
        return n;
    }

    String favorited(User v, String kind, String id) {
        return String.valueOf(v != null && fav(v.id, kind, id) != null);
    }

    List<Comment> commentsOf(String kind, String objId) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (c.kind.equals(kind) && c.objId.equals(objId)) {
                out.add(c);
            }
        }
        return out;
    }

    List<Answer> answersOf(String qid) {
        List<Answer> out = new ArrayList<>();
        for (Answer a : answers.values()) {
            if (a.qid.equals(qid)) {
                out.add(a);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- JSON shapes of the app's models

    Map<String, Object> user(User u, User v) {
        if (u == null) {
            return null;
        }
        return m("userId", u.id, "headImage", u.avatar, "nickName", u.nick, "userName", u.nick, "stage", u.answerAuth,
                "answerAuth", u.answerAuth, "description", u.desc, "relationStatus", relation(v, u));
    }

    List<Object> tagList(List<String> names) {
        List<Object> out = new ArrayList<>();
        for (String n : names) {
            out.add(tag(tags.get(n)));
        }
        return out;
    }

    Map<String, Object> tag(Tag t) {
        return m("tagName", t.name, "spell", spell(t.name), "tagType", t.type, "itemCount", tagCount(t.name),
                "tagRelateContent", relateText(t.name));
    }

    /** The letter a tag is grouped under (its first letter, "#" for anything else). */
    static String spell(String name) {
        char c = Character.toUpperCase(name.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    /** The line under a tag's name: how many questions, answers, experiences and child tags carry it. */
    String relateText(String name) {
        return tagCount(name) + " related";
    }

    Map<String, Object> atMap(List<String> ids) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String id : ids) {
            User u = users.get(id);
            if (u != null) {
                out.put("@" + u.nick, u.id);
            }
        }
        return out;
    }

    static Map<String, Object> image(String url) {
        return m("image", url);
    }

    List<Object> imageList(List<String> urls) {
        List<Object> out = new ArrayList<>();
        for (String u : urls) {
            out.add(image(u));
        }
        return out;
    }

    Map<String, Object> question(Question q, User v) {
        if (q == null) {
            return null;
        }
        int ups = 0;
        List<Answer> as = answersOf(q.id);
        for (Answer a : as) {
            ups += a.ups.size();
        }
        String fav = favorited(v, "question", q.id);
        return m("id", q.id, "questionId", q.id, "title", q.title, "detail", q.detail, "tags", tagList(q.tags),
                "userid", q.uid, "answerCount", as.size(), "readingCount", String.valueOf(q.reads), "isFav", fav,
                "favorited", fav, "favoritesCount", favCount("question", q.id),
                "editable", String.valueOf(v != null && v.id.equals(q.uid)), "upCount", ups,
                "questionUser", user(users.get(q.uid), v),
                "shareUrl", "http://h5.example/m/superQAQuestion.html?questionId=" + q.id);
    }

    Map<String, Object> answer(Answer a, User v) {
        if (a == null) {
            return null;
        }
        boolean up = v != null && a.ups.contains(v.id);
        boolean down = v != null && a.downs.contains(v.id);
        return m("questionId", a.qid, "answerId", a.id, "title", a.title, "content", a.content, "userAt", atMap(a.at),
                "tags", tagList(a.tags), "image", a.images.isEmpty() ? "" : a.images.get(0), "imageList", imageList(a.images),
                "price", a.price, "purchasechannel", a.channel, "commentCount", commentsOf("answer", a.id).size(),
                "upCount", a.ups.size(), "userLiked", String.valueOf(up), "votedown", a.downs.size(),
                "voteState", up ? 0 : down ? 1 : 2, "favoritesCount", favCount("answer", a.id),
                "favorited", favorited(v, "answer", a.id), "readCount", a.reads,
                "editable", String.valueOf(v != null && v.id.equals(a.uid)), "answerUser", user(users.get(a.uid), v),
                "publicQuestion", question(questions.get(a.qid), v), "created", String.valueOf(a.created),
                "updated", String.valueOf(a.updated), "shareUrl", "http://h5.example/m/superQAAnswer.html?answerId=" + a.id,
                "experienceId", a.exp, "experienceTitle", experiences.containsKey(a.exp) ? experiences.get(a.exp).title : "");
    }

    Map<String, Object> comment(Comment c, User v) {
        Map<String, Object> out = m("commentId", c.id, "commentObjectId", c.objId, "commentContent", c.content,
                "content", c.content, "userAt", atMap(c.at), "commentUser", user(users.get(c.uid), v),
                "repliedUser", user(users.get(c.repliedUid), v), "created", c.created, "type", typeCode(c.kind));
        if ("answer".equals(c.kind) && answers.containsKey(c.objId)) {
            out.put("answerId", c.objId);
            out.put("answerUserId", answers.get(c.objId).uid);
        }
        return out;
    }

    /** The app's comment type codes: 0 answer, 1 topic, 3 experience, 4 rank. */
    static String typeCode(String kind) {
        return "topic".equals(kind) ? "1" : "experience".equals(kind) ? "3" : "rank".equals(kind) ? "4" : "0";
    }

    Map<String, Object> experience(Experience x, User v) {
        if (x == null) {
            return null;
        }
        return m("experienceId", x.id, "title", x.title, "content", x.content,
                "imageInfo", x.images.isEmpty() ? null : image(x.images.get(0)), "imageList", imageList(x.images),
                "time", String.valueOf(x.created), "favoritesCount", favCount("experience", x.id),
                "commentCount", commentsOf("experience", x.id).size(), "favorited", favorited(v, "experience", x.id),
                "userAt", atMap(x.at), "experienceUser", user(users.get(x.uid), v), "tags", tagList(x.tags),
                "purchaseChannel", x.channel, "shareUrl", "http://h5.example/m/superComment.html?experienceId=" + x.id);
    }

    Map<String, Object> topic(Topic t, User v) {
        return m("topicId", t.id, "favoriteId", t.id, "topicTitle", t.title, "bannerImage", t.image, "describe", t.describe,
                "favorited", favorited(v, "topic", t.id), "favoritesCount", favCount("topic", t.id),
                "startTime", t.start, "endTime", t.end, "commentCount", commentsOf("topic", t.id).size(),
                "created", t.created, "updated", t.created, "end", String.valueOf(t.end > 0 && t.end < now()));
    }

    /** Ranks are computed lists: 1 the most up-voted answers, 2 the users whose answers got most ups. */
    List<Map<String, Object>> ranks(User v) {
        List<Map<String, Object>> out = new ArrayList<>();
        int liked = 0;
        Set<String> people = new HashSet<>();
        for (Answer a : answers.values()) {
            if (!a.ups.isEmpty()) {
                liked++;
                people.add(a.uid);
            }
        }
        String[][] defs = {{"1", "Most liked answers", String.valueOf(liked)}, {"2", "Most liked people", String.valueOf(people.size())}};
        for (String[] d : defs) {
            out.add(m("rankId", d[0], "title", d[1], "rankType", Integer.parseInt(d[0]), "topItemCount", Integer.parseInt(d[2]),
                    "favoritesCount", favCount("rank", d[0]), "commentCount", commentsOf("rank", d[0]).size(),
                    "favorited", favorited(v, "rank", d[0]),
                    "shareUrl", "1".equals(d[0]) ? "http://h5.example/m/contentRankList.html" : "http://h5.example/m/personRankList.html"));
        }
        return out;
    }

    Map<String, Object> mission(Mission ms, User v) {
        boolean joined = v != null && ms.joined.contains(v.id);
        Set<String> days = v == null ? null : ms.clocks.get(v.id);
        boolean published = false; // a check-in experience of today
        for (Experience x : experiences.values()) {
            published |= v != null && x.uid.equals(v.id) && ms.id.equals(x.missionId) && today().equals(day(x.created));
        }
        return m("id", ms.id, "title", ms.title, "description", ms.description, "headImage", ms.image,
                "fullHeadImage", ms.image, "creatTime", String.valueOf(ms.created), "updateTime", String.valueOf(ms.created),
                "isJoined", joined ? 1 : 0, "isFinished", days != null && days.contains(today()) ? 1 : 0, "isPublished", published ? 1 : 0,
                "joinNum", ms.joined.size(), "auth", "", "lastOp", "");
    }

    static String today() {
        return day(now());
    }

    static String day(long time) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(time));
    }

    /** A feed card: {type, feedType, source:[who], target:{what}}. */
    Map<String, Object> feedItem(int type, Event e, User v) {
        Object target = null;
        List<Object> source = new ArrayList<>();
        User who = users.get(e.uid);
        if (e.feedType == 1 || e.feedType == 3 || e.feedType == 11) {
            target = answer(answers.get(e.id), v);
        } else if (e.feedType == 2) {
            target = question(questions.get(e.id), v);
        } else if (e.feedType == 12) {
            target = experience(experiences.get(e.id), v);
        } else if (e.feedType == 10 || e.feedType == 14) {
            Comment c = comments.get(e.id);
            if (c != null) {
                Map<String, Object> cj = comment(c, v);
                cj.put("commentObj", e.feedType == 10 ? answer(answers.get(c.objId), v) : experience(experiences.get(c.objId), v));
                target = cj;
            }
        }
        if (target == null || who == null) {
            return null;
        }
        source.add(user(who, v));
        return m("type", type, "feedType", e.feedType, "source", source, "target", target);
    }
}
