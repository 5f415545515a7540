// Stands in for the app's backend: start-up, account, profile, follow, message, setting, invite and report paths
// of the server stand-in.
package com.bravomex.stubserver;

import com.bravomex.stubserver.QaServer.Refusal;
import com.bravomex.stubserver.QaServer.Req;
import com.bravomex.stubserver.Store.User;
import com.tencent.mm.sdk.WXRecorder;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.bravomex.stubserver.Store.m;

final class UserRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    private UserRoutes() {
    }

    static void register(QaServer s) {
        final Store st = s.store;

        // ------------------------------------------------------------ start-up and reports
        s.on(r -> m("channelLogoOffline", 0), "/system/sourceInit");
        s.on(r -> m("superQA", "http://h5.example/m/superIndex.html", "xfSwitch", "true", "inChina", "1"), "/system/info");
        s.on(r -> {
            String cid = r.need("phoneToken");
            st.report(r.path, r.p);
            String did = r.has("did") ? r.str("did") : cid;
            st.cidByDevice.put(did, cid);
            st.seen(r.user, did);
            return null;
        }, "/publicPhoneToken/save");
        s.on(r -> {
            st.report(r.path, r.p);
            return null;
        }, "/system/splashCount", "/callback/share", "/mobile/crash_log/android", "/feedback/add",
                "/logger/testcase", "/vegetaglass/log", "/vegetaglass/device",
                "/hotpatch/upload_file", "/hotpatch/upload_log");
        // hot patch config as the patch service reads it: the patch published with QaServer.publishPatch, if any
        s.on(r -> {
            Map<String, Object> patch = st.patch == null ? null : m("url", st.base + "/hotpatch/file/" + st.patchMd5 + ".apk",
                    "hashValue", QaServer.md5((st.patchMd5 + "HOTFIX_SALT_PLACEHOLDER").getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            return new QaServer.Raw(m("result", m("groups", patch == null ? m() : m("hotfix_config", m("data", m("data", patch))))));
        }, "/hotpatch/config");
        s.on(r -> {
            String url = r.need("url");
            String code = Integer.toString(st.shortLinks.size() + 1, 36);
            st.shortLinks.put(code, url);
            return new QaServer.Raw(m("result", st.base + "/s/" + code));
        }, "/nmapi/util/v1/shortlink/make");

        // ------------------------------------------------------------ sign-in platforms (WeChat, Weibo) that the mapping
        // also sends here: a code or token from their SDK stand-ins names the platform account it stands for; WeChat
        // takes each code that its SDK issued for a confirmed sign-in once, and refuses any other
        s.on(r -> {
            String code = r.need("code");
            if (!WXRecorder.authCodes.remove(code)) {
                throw new Refusal(QaServer.REFUSED, "invalid code");
            }
            // The openid is made from the hash of the one-time code, so two sign-ins by the same
            // person usually get different openids and map to different accounts here, whereas
            // WeChat gives one person the same openid for an app each time; the reply also lacks
            // the refresh_token and unionid that WeChat's token endpoint returns.
            return new QaServer.Raw(m("access_token", "wx-" + code, "openid", "wx" + Integer.toHexString(code.hashCode()),
                    "expires_in", 7200, "scope", "snsapi_userinfo"));
        }, "/sns/oauth2/access_token");
        s.on(r -> {
            String openid = r.need("openid");
            // No access_token is checked, although WeChat's userinfo requires one, and unionid is
            // simply the openid passed in. WeChat's unionid is a separate value shared across one
            // developer's apps, and its reply also carries fields such as sex, province, city and
            // country, which are left out here.
            return new QaServer.Raw(m("openid", openid, "unionid", openid, "nickname", "wechat_" + openid, "headimgurl", ""));
        }, "/sns/userinfo");
        s.on(r -> {
            String uid = r.need("uid");
            // Any uid is answered without the access_token that Weibo's users/show API requires,
            // and the screen name is made up from the uid instead of being the account's real
            // name.
            return new QaServer.Raw(m("id", uid, "idstr", uid, "screen_name", "weibo_" + uid, "avatar_large", ""));
        }, "/2/users/show.json");
        s.on(r -> {
            r.me();
            return null;
        }, "/user/loginBySign");
        s.on(r -> {
            User u = r.sign.isEmpty() ? null : r.me();
            int n = 0, unread = 0, at = 0, sys = 0, ans = 0;
            if (u == null) {
                return m("answerState", 0, "questionState", 0, "favoritesState", 0, "favoritesTopicState", 0,
                        "scoreState", 0, "followerCount", 0, "comment", 0, "userAt", 0, "systemInfo", 0);
            }
            for (Store.Notice x : st.notices.values()) {
                if (x.to.equals(u.id) && !x.read) {
                    unread += "comment".equals(x.box) ? 1 : 0;
                    at += "at".equals(x.box) ? 1 : 0;
                    sys += "system".equals(x.box) ? 1 : 0;
                }
            }
            int questions = 0;
            for (Store.Question q : st.questions.values()) {
                if (q.uid.equals(u.id)) {
                    questions++;
                    ans += st.answersOf(q.id).size();
                }
            }
            for (Store.Fav f : st.favs) {
                n += f.uid.equals(u.id) ? 1 : 0;
            }
            return m("answerState", ans, "questionState", questions, "favoritesState", n, "favoritesTopicState", 0,
                    "scoreState", 0, "followerCount", st.followersOf(u.id).size(), "comment", unread, "userAt", at,
                    "systemInfo", sys);
        }, "/public/profile/v2/state");
        s.on(r -> {
            if (r.user == null || r.user.tip == 0) {
                return m("noticeType", 0);
            }
            int t = r.user.tip;
            r.user.tip = 0;
            return m("noticeType", t);
        }, "/public/userNotice/v1/tip");
        s.on(r -> null, "/daily/notice");

        // ------------------------------------------------------------ debug kit network tests
        s.on(r -> {
            int n = 0;
            for (Store.Event e : st.events) {
                n += e.time > Store.now() - 86400000L ? 1 : 0;
            }
            return new QaServer.Raw(m("result", m("cFeedStreamNew", n)));
        }, "/nmapi/feedstream/v1/index/getfeedstreamnew");
        s.on(r -> {
            int n = 0;
            try {
                n = new com.google.gson.JsonParser().parse(r.str("offlineItems")).getAsJsonArray().size();
            } catch (RuntimeException ignored) {
                // no readable offline items
            }
            return new QaServer.Raw(m("result", m("cCartCount", n, "list", new ArrayList<>())));
        }, "/nmapi/trade/v2/cart/getnewofflinecart");
        s.on(r -> {
            if (r.files.isEmpty()) {
                throw new Refusal(QaServer.REFUSED, "missing field: image");
            }
            Map<String, Object> res = m();
            for (byte[] img : r.files.values()) {
                int[] wh = size(img);
                String url = st.addImage(img);
                res = m("w", wh[0], "h", wh[1], "img", url, "path", url.substring(url.indexOf("/img/")));
            }
            res.put("modouCount", r.files.size());
            res.put("modouText", r.files.size() + " image(s) stored");
            return new QaServer.Raw(m("result", res));
        }, "/nmapi/goods/v8/item/uploadimage");
        s.on(r -> {
            throw new Refusal(QaServer.REFUSED, "no such test: " + r.str("testId"));
        }, "/nmapi/system/v4/init/fetchMaitTest", "/nmapi/system/v4/init/noticeMaitTest");

        // ------------------------------------------------------------ register, log in, passwords
        s.on(r -> {
            String account = r.need("account");
            String type = r.str("codeType");
            User u = st.byAccount(account);
            if ("1".equals(type) && u != null) {
                throw new Refusal(QaServer.REFUSED, "this account is already registered");
            }
            if ("2".equals(type) && u == null) {
                throw new Refusal(QaServer.REFUSED, "no account with this phone number or e-mail");
            }
            if ("3".equals(type)) {
                r.me();
                if (u != null) {
                    throw new Refusal(QaServer.REFUSED, "this account is already bound");
                }
            }
            st.smsCodes.put(account, String.format("%06d", RANDOM.nextInt(1000000)));
            return m();
        }, "/operate/user/sendCode");
        s.on(r -> {
            String account = r.has("phone") ? r.str("phone") : r.need("email");
            String pass = r.need("pass");
            checkCode(st, account, r.need("code"));
            if (st.byAccount(account) != null) {
                throw new Refusal(QaServer.REFUSED, "this account is already registered");
            }
            Store.Invite family = null;
            if (r.has("familyCode")) {
                family = unusedInvite(st, r.str("familyCode"));
            }
            User u = st.newUser("user" + (st.users.size() + 1));
            if (account.contains("@")) {
                u.email = account;
            } else {
                u.phone = account;
            }
            u.pass = pass;
            if (family != null) {
                family.usedBy = u.id;
                u.familyCode = family.code;
            }
            st.smsCodes.remove(account);
            return m("uid", u.id, "sign", st.newSign(u), "nickName", u.nick, "headImage", u.avatar);
        }, "/operate/user/savePhonePass", "/operate/user/regByEmail");
        s.on(r -> {
            String account = r.need("account");
            String pass = r.need("password");
            User u = st.byAccount(account);
            if (u == null || !u.pass.equalsIgnoreCase(pass)) {
                throw new Refusal(QaServer.REFUSED, "wrong account or password");
            }
            return login(st, u, account, false);
        }, "/operate/user/login");
        s.on(r -> {
            String account = r.need("account");
            String type = r.need("type");
            User u = null;
            for (User x : st.users.values()) {
                if (account.equals(x.third.get(type))) {
                    u = x;
                }
            }
            boolean first = u == null;
            if (first) {
                u = st.newUser(r.has("nickName") ? r.str("nickName") : "user" + (st.users.size() + 1));
                u.avatar = r.str("headImage");
                u.third.put(type, account);
            }
            return login(st, u, account, first);
        }, "/operate/user/loginByThirdParty");
        s.on(r -> {
            checkCode(st, r.need("account"), r.need("code"));
            return m();
        }, "/operate/user/validateVCode");
        s.on(r -> {
            String account = r.need("account");
            checkCode(st, account, r.need("code"));
            User u = st.byAccount(account);
            if (u == null) {
                throw new Refusal(QaServer.REFUSED, "no account with this phone number or e-mail");
            }
            u.pass = r.need("password");
            st.smsCodes.remove(account);
            st.signs.entrySet().removeIf(e -> e.getValue().equals(u.id) && !e.getKey().equals(r.sign));
            return m();
        }, "/operate/user/resetPass");
        s.on(r -> {
            User u = r.me();
            if (!u.pass.equalsIgnoreCase(r.need("oldPass"))) {
                throw new Refusal(QaServer.REFUSED, "the old password is wrong");
            }
            u.pass = r.need("newPass");
            return m();
        }, "/operate/user/changePass");
        s.on(r -> {
            User u = r.me();
            String account = r.need("account");
            checkCode(st, account, r.need("code"));
            if (st.byAccount(account) != null) {
                throw new Refusal(QaServer.REFUSED, "this account is already bound");
            }
            if (account.contains("@")) {
                u.email = account;
            } else {
                u.phone = account;
            }
            return m();
        }, "/operate/user/bindAccountInfo");
        s.on(r -> {
            User u = r.me();
            String type = r.need("type");
            String account = r.need("account");
            for (User x : st.users.values()) {
                if (account.equals(x.third.get(type)) && x != u) {
                    throw new Refusal(QaServer.REFUSED, "this account is bound to another user");
                }
            }
            u.third.put(type, account);
            return m();
        }, "/operate/user/bindThirdAccount");
        s.on(r -> {
            User u = r.me();
            if (u.third.remove(r.need("type")) == null) {
                throw new Refusal(QaServer.REFUSED, "this account is not bound");
            }
            return m();
        }, "/operate/user/unBindAccountInfo");
        s.on(r -> {
            User u = r.me();
            return m("wechat", u.third.containsKey("3"), "weibo", u.third.containsKey("4"), "phone", u.phone, "email", u.email);
        }, "/operate/user/userAccountState");
        s.on(r -> {
            List<Object> out = new ArrayList<>();
            for (String sign : r.list("signs")) {
                User u = st.userBySign(sign);
                if (u != null) {
                    out.add(m("uid", u.id, "nickName", u.nick, "headImage", u.avatar, "stage", u.answerAuth, "sign", sign,
                            "isSelected", r.user != null && r.user.id.equals(u.id)));
                }
            }
            return m("accountList", out);
        }, "/operate/user/getUserInfoBySigns");

        // ------------------------------------------------------------ profile
        s.on(r -> {
            r.me();
            if (r.files.isEmpty()) {
                throw new Refusal(QaServer.REFUSED, "missing field: image");
            }
            return st.addImage(r.files.values().iterator().next());
        }, "/operate/avatar/upload");
        s.on(r -> {
            User u = r.me();
            if (r.has("nickName")) {
                u.nick = nickFree(st, u, r.str("nickName"));
            }
            if (r.has("headImage")) {
                u.avatar = r.str("headImage");
            }
            return st.user(u, u);
        }, "/operate/user/updateInfo");
        s.on(r -> {
            r.me().desc = r.str("desc");
            return m();
        }, "/user/extend/updateDesc");
        s.on(r -> {
            r.me().brand = r.str("brand");
            return m();
        }, "/user/extend/updateBrand");
        s.on(r -> {
            // brands that users entered, most used first
            Map<String, Integer> count = new LinkedHashMap<>();
            for (User u : st.users.values()) {
                for (String b : u.brand.split("[,，]")) {
                    if (!b.trim().isEmpty()) {
                        count.merge(b.trim(), 1, Integer::sum);
                    }
                }
            }
            List<String> names = new ArrayList<>(count.keySet());
            names.sort((a, b) -> count.get(b) - count.get(a));
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < names.size(); i++) {
                out.add(m("brandName", names.get(i), "brandImg", "", "position", i));
            }
            return m("brandList", out);
        }, "/user/extend/queryRecommendBrand");
        s.on(r -> {
            User u = r.me();
            if (r.p.containsKey("nickName") && r.has("nickName")) {
                u.nick = nickFree(st, u, r.str("nickName"));
            }
            if (r.p.containsKey("headImage")) {
                u.avatar = r.str("headImage");
            }
            if (r.p.containsKey("desc")) {
                u.desc = r.str("desc");
            }
            if (r.p.containsKey("wechatPublic")) {
                u.wechat = r.str("wechatPublic");
            }
            if (r.p.containsKey("brand")) {
                u.brand = r.str("brand");
            }
            if (r.p.containsKey("book")) {
                u.book = r.str("book");
            }
            if (r.p.containsKey("movie")) {
                u.movie = r.str("movie");
            }
            if (r.p.containsKey("backgroundImage")) {
                u.bg = r.str("backgroundImage");
            }
            if (r.p.containsKey("bgRGB")) {
                u.bgRGB = r.str("bgRGB");
            }
            return m("image", u.bg);
        }, "/user/extend/updateExtendInfo");
        s.on(r -> {
            User u = r.has("userId") ? st.users.get(r.str("userId")) : r.me();
            if (u == null) {
                throw new Refusal(QaServer.REFUSED, "no such user");
            }
            int[] c = counts(st, u);
            return m("userId", u.id, "nickName", u.nick, "avatar", u.avatar, "userStage", u.answerAuth, "userDesc", u.desc,
                    "backgroundImage", u.bg, "bgRGB", u.bgRGB, "shareUrl", "http://h5.example/m/loginPersonalCard.html?userId=",
                    "answerCount", c[0], "answerAuth", String.valueOf(u.answerAuth), "followingCount", st.followingOf(u.id).size(),
                    "followerCount", st.followersOf(u.id).size(), "hostTopicCount", c[4], "relationStatus", st.relation(r.user, u),
                    "questionCount", c[1], "experienceCount", c[2], "balance", 0, "upCount", c[3], "favoriteCount", c[5],
                    "wechatPublic", u.wechat, "brand", u.brand, "movie", u.movie, "book", u.book);
        }, "/user/extend/queryCardInfo");
        s.on(r -> {
            User u = r.me();
            int[] c = counts(st, u);
            return m("userId", u.id, "nickName", u.nick, "headImage", u.avatar, "userStage", u.answerAuth, "upCount", c[3],
                    "answerCount", c[0], "followerCount", st.followersOf(u.id).size(), "followingCount", st.followingOf(u.id).size(),
                    "describe", u.desc, "inviteChangeStatus", 0, "balance", 0, "inviteStatus", u.answerAuth,
                    "showFamilyCode", u.familyCode.isEmpty(), "answerAuth", u.answerAuth);
        }, "/public/profile/v3/userInfo");
        s.on(r -> {
            User u = r.me();
            if (!u.familyCode.isEmpty()) {
                throw new Refusal(QaServer.REFUSED, "a family code has already been used");
            }
            Store.Invite inv = unusedInvite(st, r.need("familyCode"));
            if (u.id.equals(inv.owner)) {
                throw new Refusal(QaServer.REFUSED, "this is your own code");
            }
            inv.usedBy = u.id;
            u.familyCode = inv.code;
            return null;
        }, "/public/profile/familyCodeCheck");

        // ------------------------------------------------------------ follows
        s.on(r -> {
            User me = r.me();
            User t = st.users.get(r.need("targetUserId"));
            if (t == null || t == me) {
                throw new Refusal(QaServer.REFUSED, "cannot follow this user");
            }
            if (st.followingOf(me.id).add(t.id)) {
                st.notice("system", 3, me, t.id, 5, me.id, me.nick + " followed you", "", false, null,
                        "ids://personalcard?userId=" + me.id);
            }
            return m("favoritesId", t.id);
        }, "/user/relation/follow");
        s.on(r -> {
            boolean had = st.followingOf(r.me().id).remove(r.need("targetUserId"));
            return m("result", had);
        }, "/user/relation/cancelFollow");
        s.on(r -> {
            String uid = r.has("targetUserId") ? r.str("targetUserId") : r.me().id;
            List<User> list = r.path.endsWith("getFollower") ? st.followersOf(uid) : users(st, st.followingOf(uid));
            return Paging.page(r, list, "list", 20, u -> st.user(u, r.user));
        }, "/user/relation/getFollower", "/user/relation/getFollowing");
        s.on(r -> {
            List<User> list = recommendUsers(st, r.user);
            return Paging.page(r, list, "list", 20, u -> {
                Map<String, Object> j = st.user(u, r.user);
                List<Object> feed = new ArrayList<>(); // the pictures of the user's newest answers (ImageModel)
                List<Store.Answer> answers = new ArrayList<>(st.answers.values());
                Collections.reverse(answers);
                for (Store.Answer a : answers) {
                    if (a.uid.equals(u.id) && !a.images.isEmpty() && feed.size() < 4) {
                        feed.add(m("id", a.id, "image", a.images.get(0)));
                    }
                }
                j.put("newestFeed", feed);
                return j;
            });
        }, "/feed/recommend/user");

        // ------------------------------------------------------------ messages
        s.on(r -> messages(st, r, "comment"), "/public/userNotice/v3/listComment");
        s.on(r -> messages(st, r, "at"), "/public/userNotice/v3/listUserAt");
        s.on(r -> messages(st, r, "system"), "/public/userNotice/v3/listSystemInfo");

        // ------------------------------------------------------------ settings
        s.on(r -> new LinkedHashMap<String, Object>(r.me().push), "/public/profile/pushSwitch/list");
        s.on(r -> {
            User u = r.me();
            String key = r.need("configKey");
            if (!u.push.containsKey(key)) {
                throw new Refusal(QaServer.REFUSED, "no such switch: " + key);
            }
            u.push.put(key, "1".equals(r.str("status")));
            return m("result", true);
        }, "/public/profile/pushSwitch/edit");

        // ------------------------------------------------------------ invite codes
        s.on(r -> {
            User u = r.me();
            List<Object> out = new ArrayList<>();
            int today = 0;
            for (Store.Invite i : st.invites) {
                if (i.owner.equals(u.id)) {
                    out.add(0, invite(st, i, u));
                    today += Store.today().equals(day(i.created)) ? 1 : 0;
                }
            }
            long days = (Store.now() - u.created) / 86400000L + 1;
            return m("createDay", (int) days, "leftTimes", Math.max(0, 3 - today), "userInviteCodeList", out, "end", true);
        }, "/public/invite/list");
        s.on(r -> {
            User u = r.me();
            int today = 0;
            for (Store.Invite i : st.invites) {
                today += i.owner.equals(u.id) && Store.today().equals(day(i.created)) ? 1 : 0;
            }
            if (today >= 3) {
                throw new Refusal(QaServer.REFUSED, "no invite codes left today");
            }
            Store.Invite i = new Store.Invite();
            i.id = st.nextId();
            i.owner = u.id;
            i.code = String.format("%08X", RANDOM.nextInt()).substring(0, 6);
            st.invites.add(i);
            return invite(st, i, u);
        }, "/public/invite/add");
        s.on(r -> {
            User u = r.me();
            Store.Invite inv = unusedInvite(st, r.need("vcode"));
            if (u.id.equals(inv.owner)) {
                throw new Refusal(QaServer.REFUSED, "this is your own code");
            }
            inv.usedBy = u.id;
            u.answerAuth = 1;
            u.tip = 1;
            return null;
        }, "/public/invite/check");
        s.on(r -> {
            User u = r.me();
            return m("state", u.answerAuth > 0 ? "1" : "0", "examUrl", "http://h5.example/m/exam.html");
        }, "/userAnswerPaper/check");
    }

    private static int[] size(byte[] img) {
        try {
            java.awt.image.BufferedImage b = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(img));
            return b == null ? new int[2] : new int[]{b.getWidth(), b.getHeight()};
        } catch (java.io.IOException e) {
            return new int[2];
        }
    }

    private static void checkCode(Store st, String account, String code) throws Refusal {
        String sent = st.smsCodes.get(account);
        if (sent == null || !sent.equals(code)) {
            throw new Refusal(QaServer.REFUSED, "wrong verification code");
        }
    }

    private static Store.Invite unusedInvite(Store st, String code) throws Refusal {
        for (Store.Invite i : st.invites) {
            if (i.code.equalsIgnoreCase(code)) {
                if (i.usedBy != null) {
                    throw new Refusal(QaServer.REFUSED, "this code has already been used");
                }
                return i;
            }
        }
        throw new Refusal(QaServer.REFUSED, "no such code");
    }

    private static String nickFree(Store st, User me, String nick) throws Refusal {
        for (User u : st.users.values()) {
            if (u != me && nick.equals(u.nick)) {
                throw new Refusal(QaServer.REFUSED, "this nickname is taken");
            }
        }
        return nick;
    }

    private static Map<String, Object> login(Store st, User u, String account, boolean first) {
        String sign = st.newSign(u);
        return m("uid", u.id, "sign", sign, "secret", sign, "nickName", u.nick, "headImage", u.avatar,
                "answerAuth", u.answerAuth, "account", account, "isFirst", first);
    }

    private static String day(long t) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(t));
    }

    private static Map<String, Object> invite(Store st, Store.Invite i, User v) {
        return m("vcode", i.code, "inviteCodeId", Integer.parseInt(i.id), "used", i.usedBy != null, "expired", false,
                "invitedUser", st.user(st.users.get(i.usedBy), v),
                "shareUrl", "http://h5.example/m/guideLogin.html?vcode=" + i.code);
    }

    /** answers, questions, experiences, ups received, hosted topics, favourites. */
    static int[] counts(Store st, User u) {
        int[] c = new int[6];
        for (Store.Answer a : st.answers.values()) {
            if (a.uid.equals(u.id)) {
                c[0]++;
                c[3] += a.ups.size();
            }
        }
        for (Store.Question q : st.questions.values()) {
            c[1] += q.uid.equals(u.id) ? 1 : 0;
        }
        for (Store.Experience x : st.experiences.values()) {
            c[2] += x.uid.equals(u.id) ? 1 : 0;
        }
        for (Store.Topic t : st.topics.values()) {
            c[4] += u.id.equals(t.host) ? 1 : 0;
        }
        for (Store.Fav f : st.favs) {
            c[5] += f.uid.equals(u.id) ? 1 : 0;
        }
        return c;
    }

    static List<User> users(Store st, Set<String> ids) {
        List<User> out = new ArrayList<>();
        for (String id : ids) {
            if (st.users.containsKey(id)) {
                out.add(st.users.get(id));
            }
        }
        Collections.reverse(out);
        return out;
    }

    /** Users the viewer does not follow yet, those whose answers got most ups first. */
    static List<User> recommendUsers(Store st, User v) {
        List<User> out = new ArrayList<>();
        for (User u : st.users.values()) {
            if (v == null || (!u.id.equals(v.id) && !st.followingOf(v.id).contains(u.id))) {
                out.add(u);
            }
        }
        final Map<String, int[]> c = new LinkedHashMap<>();
        for (User u : out) {
            c.put(u.id, counts(st, u));
        }
        out.sort(Comparator.comparingInt((User u) -> -(c.get(u.id)[3] * 10 + c.get(u.id)[0])));
        return out;
    }

    /** One message box of the signed-in user, newest first; listing marks the page's messages read. */
    private static Object messages(Store st, Req r, String box) throws Refusal {
        User me = r.me();
        List<Store.Notice> list = new ArrayList<>();
        for (Store.Notice n : st.notices.values()) {
            if (n.to.equals(me.id) && box.equals(n.box)) {
                list.add(0, n);
            }
        }
        return Paging.page(r, list, "list", r.num("pageSize", 20), n -> {
            Map<String, Object> j = m("noticeId", n.id, "shortUrl", n.shortUrl, "state", n.read ? "1" : "0", "deleted", "0",
                    "time", n.time, "type", n.type, "send", st.user(st.users.get(n.from), me),
                    "beReplied", st.user(st.users.get(n.beReplied), me), "targetType", n.targetType, "content", n.content,
                    "reply", n.reply ? "1" : "0", "commentId", n.commentId);
            Object target = null;
            if (n.targetType == 0) {
                target = st.answer(st.answers.get(n.targetId), me);
            } else if (n.targetType == 2) {
                target = st.question(st.questions.get(n.targetId), me);
            } else if (n.targetType == 3) {
                target = st.experience(st.experiences.get(n.targetId), me);
            } else if (n.targetType == 4) {
                for (Map<String, Object> rank : st.ranks(me)) {
                    target = n.targetId.equals(rank.get("rankId")) ? rank : target;
                }
            } else if (n.targetType == 1 && st.topics.containsKey(n.targetId)) {
                Store.Topic t = st.topics.get(n.targetId);
                target = m("topicId", t.id, "id", t.id, "title", t.title, "image", t.image, "time", String.valueOf(t.created));
            }
            if (target instanceof Map) {
                Map<String, Object> tm = new LinkedHashMap<>((Map<String, Object>) target);
                j.put("target", tm);
                if (tm.get("userAt") != null && n.commentId.isEmpty()) {
                    j.put("userAt", tm.get("userAt"));
                }
            }
            if (!n.commentId.isEmpty() && st.comments.containsKey(n.commentId)) {
                j.put("userAt", st.atMap(st.comments.get(n.commentId).at));
            }
            n.read = true;
            return j;
        });
    }
}
