// Stands in for the app's backend: feed, discover, question, answer, comment, vote, favourite, search, tag,
// experience, check-in and picture paths of the server stand-in.
package com.bravomex.stubserver;

import com.bravomex.stubserver.QaServer.Refusal;
import com.bravomex.stubserver.QaServer.Req;
import com.bravomex.stubserver.Store.Answer;
import com.bravomex.stubserver.Store.Comment;
import com.bravomex.stubserver.Store.Event;
import com.bravomex.stubserver.Store.Experience;
import com.bravomex.stubserver.Store.Question;
import com.bravomex.stubserver.Store.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.bravomex.stubserver.Store.m;

final class ContentRoutes {
    private ContentRoutes() {
    }

    static void register(QaServer s) {
        final Store st = s.store;

        // ------------------------------------------------------------ home and discover
        s.on(r -> {
            String hot = "";
            int best = 0;
            for (Map.Entry<String, Integer> e : st.searches.entrySet()) {
                if (e.getValue() > best) {
                    best = e.getValue();
                    hot = e.getKey();
                }
            }
            return m("eggSwitch", 0, "searchTxt", hot, "bannerList", banners(st));
        }, "/public/homepage/banner");
        s.on(r -> m("bannerList", banners(st), "hotTags", hotTags(st, 10)), "/discover/banner");
        s.on(r -> homeFeed(st, r), "/feed/v2/homeFeed");
        s.on(r -> {
            List<Answer> list = answersIn(st, r.str("channelId"));
            Map<String, Object> all = Paging.page(r, list, "list", 10, a -> st.feedItem(1, ev(1, a.uid, a.id), r.user));
            if (r.path.endsWith("Top")) {
                // the app's first discover page is every channel's (channelId ""), the others one category each
                List<Object> channels = new ArrayList<Object>(st.categories.values());
                channels.add(0, m("channelId", "", "channelName", "All", "channelImage", ""));
                Map<String, Object> out = m("top", m("list", hotAnswerItems(st, list, r.user)),
                        "channelList", channels, "all", all);
                out.put("mpage", all.get("mpage"));
                out.put("end", all.get("end"));
                return out;
            }
            return all;
        }, "/discover/answer/listChannelTop", "/discover/answer/listChannel");
        s.on(r -> {
            List<Question> list = questionsIn(st, r.str("channelId"));
            boolean hot = r.path.contains("Hot");
            if (hot) {
                list.sort(byHeat(st));
            }
            Map<String, Object> all = Paging.page(r, list, "list", 10, q -> questionItem(st, q, r.user));
            if (r.path.endsWith("Top")) {
                List<Object> top = new ArrayList<>(), mine = new ArrayList<>();
                for (Question q : list) {
                    if (top.size() < 3 && !st.answersOf(q.id).isEmpty()) {
                        top.add(questionItem(st, q, r.user));
                    }
                    if (r.user != null && q.uid.equals(r.user.id) && mine.size() < 3) {
                        mine.add(questionItem(st, q, r.user));
                    }
                }
                return m("channelList", new ArrayList<>(st.categories.values()), "top", m("list", top), "user", m("list", mine),
                        "all", all, "mpage", all.get("mpage"), "end", all.get("end"));
            }
            return all;
        }, "/discover/question/listHotChannelTop", "/discover/question/listHotChannel", "/discover/question/listLatestChannel");
        s.on(r -> Paging.page(r, st.ranks(r.user), "list", 10, x -> x), "/rank/list");
        s.on(r -> {
            List<Store.Topic> list = new ArrayList<>();
            for (Store.Topic t : st.topics.values()) {
                if (!r.has("type") || r.str("type").equals(t.type)) {
                    list.add(0, t);
                }
            }
            return Paging.page(r, list, "recommendList", 10, t -> typeEntity(t));
        }, "/recommend/channel/list");
        s.on(r -> {
            String uid = r.has("userId") ? r.str("userId") : r.me().id;
            List<Store.Topic> list = new ArrayList<>();
            for (Store.Topic t : st.topics.values()) {
                if (uid.equals(t.host)) {
                    list.add(0, t);
                }
            }
            return Paging.page(r, list, "list", 10, t -> typeEntity(t));
        }, "/topic/user/host");

        // ------------------------------------------------------------ questions
        s.on(r -> {
            User u = r.me();
            Question q = new Question();
            q.id = st.nextId();
            q.uid = u.id;
            fillQuestion(st, r, q);
            boolean first = true;
            for (Question x : st.questions.values()) {
                first &= !x.uid.equals(u.id);
            }
            st.questions.put(q.id, q);
            st.event(2, u.id, q.id);
            return m("obj", q.id, "fresher", String.valueOf(first), "image", "");
        }, "/question/v1/add");
        s.on(r -> {
            Question q = ownQuestion(st, r);
            fillQuestion(st, r, q);
            return m("obj", q.id, "fresher", "false", "image", "");
        }, "/question/edit");
        s.on(r -> {
            Question q = question(st, r.need("questionId"));
            q.reads++;
            List<Answer> list = st.answersOf(q.id);
            list.sort(byUps());
            Map<String, Object> out = st.question(q, r.user);
            Map<String, Object> page = Paging.page(r, list, "answerWithUserList", 10, a -> st.answer(a, r.user));
            out.put("answerWithUser", page);
            List<Object> refined = new ArrayList<>();
            for (Answer a : list) {
                if (!a.ups.isEmpty() && refined.size() < 3) {
                    refined.add(st.answer(a, r.user));
                }
            }
            out.put("refinedAnswerList", m("answerWithUserList", refined, "isEnd", true, "index", "0"));
            out.put("mpage", page.get("mpage"));
            out.put("end", page.get("end"));
            return out;
        }, "/question/detail");
        s.on(r -> {
            Question q = r.has("questionId") ? st.questions.get(r.str("questionId")) : null;
            List<Object> cats = new ArrayList<>();
            for (Map<String, Object> c : st.categories.values()) {
                String id = (String) c.get("channelId");
                cats.add(m("tagId", id, "tagName", c.get("channelName"), "checked", q != null && q.cats.contains(id)));
            }
            return m("tags", q != null && !q.tags.isEmpty() ? st.tagList(q.tags) : hotTags(st, 10), "questionTags", cats);
        }, "/questionTag/list");
        s.on(r -> {
            User u = r.me();
            Question q = question(st, r.need("questionId"));
            Experience x = experience(st, r.need("experienceId"));
            if (!x.uid.equals(u.id)) {
                throw new Refusal(QaServer.REFUSED, "this is not your experience");
            }
            if (!x.qids.contains(q.id)) { // the experience answers the question ("from experience" in its answers)
                x.qids.add(q.id);
                Answer a = new Answer();
                a.id = st.nextId();
                a.qid = q.id;
                a.uid = u.id;
                a.exp = x.id;
                a.title = x.title;
                a.content = x.content;
                a.images = x.images;
                a.tags = x.tags;
                st.answers.put(a.id, a);
                st.event(1, u.id, a.id);
            }
            return m("obj", q.id, "fresher", "false");
        }, "/experience/linkQuestion");
        s.on(r -> {
            String uid = r.has("userId") ? r.str("userId") : r.me().id;
            List<Question> list = new ArrayList<>();
            for (Question q : st.questions.values()) {
                if (q.uid.equals(uid)) {
                    list.add(0, q);
                }
            }
            return Paging.page(r, list, "publicQuestionList", r.num("pageSize", 10), q -> st.question(q, r.user));
        }, "/question/v1/user/list");
        s.on(r -> {
            r.me();
            return null;
        }, "/question/hasQuestionPrivilege", "/answer/votedownCheck", "/answer/v1/answerAuth");

        // ------------------------------------------------------------ answers
        s.on(r -> {
            User u = r.me();
            Question q = question(st, r.need("questionId"));
            for (Answer a : st.answersOf(q.id)) {
                if (a.uid.equals(u.id)) {
                    throw new Refusal(QaServer.REFUSED, "you have already answered this question");
                }
            }
            Answer a = new Answer();
            a.id = st.nextId();
            a.qid = q.id;
            a.uid = u.id;
            fillAnswer(st, r, a);
            boolean first = true;
            for (Answer x : st.answers.values()) {
                first &= !x.uid.equals(u.id);
            }
            st.answers.put(a.id, a);
            st.event(1, u.id, a.id);
            st.push(q.uid.equals(u.id) ? null : q.uid, "answer", u.nick, a.content, "ids://answerDetail?answerId=" + a.id, a.id);
            for (String at : a.at) {
                st.notice("at", 13, u, at, 0, a.id, a.content, "", false, null, "ids://answerDetail?answerId=" + a.id);
            }
            return m("answerId", a.id, "answerUser", st.user(u, u), "fresher", String.valueOf(first));
        }, "/answer/v1/addWithUserAt");
        s.on(r -> {
            Answer a = answer(st, r.need("answerId"));
            if (!a.uid.equals(r.me().id)) {
                throw new Refusal(QaServer.REFUSED, "this is not your answer");
            }
            fillAnswer(st, r, a);
            a.updated = Store.now();
            return m("answerId", a.id, "answerUser", st.user(r.user, r.user), "fresher", "false");
        }, "/answer/editWithUserAt");
        s.on(r -> {
            Answer a = answer(st, r.need("answerId"));
            a.reads++;
            return m("answerDetail", st.answer(a, r.user));
        }, "/answer/detail");
        s.on(r -> {
            List<Answer> list = st.answersOf(question(st, r.need("questionId")).id);
            list.sort(byUps());
            return Paging.page(r, list, "answerWithUserList", 10, a -> st.answer(a, r.user));
        }, "/answer/list");
        s.on(r -> {
            List<Answer> list = st.answersOf(answer(st, r.need("answerId")).qid);
            list.sort(byUps());
            List<String> ids = new ArrayList<>();
            for (Answer a : list) {
                ids.add(a.id);
            }
            return m("answerIds", ids);
        }, "/answer/allAnswerIds");
        s.on(r -> {
            User u = r.me();
            Answer a = answer(st, r.need("answerId"));
            a.downs.remove(u.id);
            if (a.ups.add(u.id)) {
                st.event(3, u.id, a.id);
            }
            return m("likeId", a.id + "-" + u.id);
        }, "/answer/like");
        s.on(r -> {
            User u = r.me();
            Answer a = answer(st, r.need("answerId"));
            if (a.ups.remove(u.id)) {
                dropEvents(st, 3, u.id, a.id);
            }
            a.downs.add(u.id);
            return m("likeId", a.id + "-" + u.id);
        }, "/answer/votedown");
        s.on(r -> {
            User u = r.me();
            Answer a = answer(st, r.need("answerId"));
            boolean had = a.ups.remove(u.id) | a.downs.remove(u.id);
            dropEvents(st, 3, u.id, a.id);
            return m("result", had, "score", a.ups.size());
        }, "/answer/cancelLike");
        s.on(r -> {
            String uid = r.has("userId") ? r.str("userId") : r.me().id;
            List<Answer> list = new ArrayList<>();
            for (Answer a : st.answers.values()) {
                if (a.uid.equals(uid)) {
                    list.add(0, a);
                }
            }
            return Paging.page(r, list, "answerWithQuestionVos", r.num("pageSize", 10), a -> st.answer(a, r.user));
        }, "/answer/v1/user/list");

        // ------------------------------------------------------------ comments
        s.on(r -> addComment(st, r), "/comment/answer/addWithUserAt", "/comment/answer/replyWithUserAt",
                "/comment/experience/addWithUserAt", "/comment/experience/replyWithUserAt",
                "/comment/rank/addWithUserAt", "/comment/rank/replyWithUserAt", "/comment/topic/add", "/comment/topic/reply");
        s.on(r -> {
            Answer a = answer(st, r.need("answerId"));
            List<Comment> list = st.commentsOf("answer", a.id);
            Collections.reverse(list);
            Map<String, Object> out = Paging.page(r, list, "commentVoList", r.num("pageSize", 10), c -> st.comment(c, r.user));
            out.putAll(m("answerUserId", a.uid, "answerTitle", a.title, "answerId", a.id, "questionId", a.qid,
                    "placeholderList", new ArrayList<>()));
            return out;
        }, "/comment/answer/listWithAt");
        s.on(r -> {
            String type = r.str("type");
            String kind = kindOf(type);
            String id = r.need("objectId");
            String title = objectTitle(st, kind, id);
            List<Comment> list = st.commentsOf(kind, id);
            Collections.reverse(list);
            Map<String, Object> out = Paging.page(r, list, "list", r.num("pageSize", 10), c -> st.comment(c, r.user));
            out.putAll(m("objectId", id, "type", type, "objectTitle", title, "placeholderList", new ArrayList<>()));
            return out;
        }, "/comment/list");
        s.on(r -> {
            User u = r.me();
            Comment c = st.comments.get(r.need("commentId"));
            if (c == null) {
                throw new Refusal(QaServer.REFUSED, "no such comment");
            }
            if (!c.uid.equals(u.id) && !u.id.equals(ownerOf(st, c.kind, c.objId))) {
                throw new Refusal(QaServer.REFUSED, "you cannot delete this comment");
            }
            st.comments.remove(c.id);
            st.events.removeIf(e -> c.id.equals(e.id) && (e.feedType == 10 || e.feedType == 14));
            st.notices.values().removeIf(n -> c.id.equals(n.commentId));
            return null;
        }, "/comment/delete");

        // ------------------------------------------------------------ favourites
        s.on(r -> {
            User u = r.me();
            String[] ko = favTarget(st, r);
            Store.Fav f = st.fav(u.id, ko[0], ko[1]);
            if (f == null) {
                f = new Store.Fav();
                f.id = st.nextId();
                f.uid = u.id;
                f.kind = ko[0];
                f.objId = ko[1];
                st.favs.add(f);
            }
            return m("favoritesId", f.id);
        }, "/favorites/question/collect", "/favorites/answer/collect", "/favorites/topic/collect", "/favorites/collect");
        s.on(r -> {
            User u = r.me();
            String[] ko = favTarget(st, r);
            return m("result", st.favs.remove(st.fav(u.id, ko[0], ko[1])));
        }, "/favorites/question/cancel", "/favorites/answer/cancel", "/favorites/topic/cancel", "/favorites/cancel");
        s.on(r -> {
            List<Store.Fav> list = favsOf(st, r, "question");
            Map<String, Object> out = Paging.page(r, list, "questionVoList", 10, f -> st.question(st.questions.get(f.objId), r.user));
            out.put("isSelf", true);
            return out;
        }, "/favorites/question/list");
        s.on(r -> Paging.page(r, favsOf(st, r, "answer"), "list", 10, f -> st.answer(st.answers.get(f.objId), r.user)),
                "/favorites/answer/list");
        s.on(r -> {
            Map<String, Object> out = Paging.page(r, favsOf(st, r, "topic"), "topicList", 10,
                    f -> st.topics.containsKey(f.objId) ? st.topic(st.topics.get(f.objId), r.user) : null);
            out.put("isSelf", true);
            return out;
        }, "/favorites/topic/list");
        s.on(r -> {
            if ("4".equals(r.str("type"))) {
                return Paging.page(r, favsOf(st, r, "rank"), "list", 10, f -> rank(st, f.objId, r.user));
            }
            return Paging.page(r, favsOf(st, r, "experience"), "list", 10,
                    f -> st.experience(st.experiences.get(f.objId), r.user));
        }, "/favorites/list");
        s.on(r -> {
            List<Store.Fav> list = new ArrayList<>();
            for (Store.Fav f : favsOf(st, r, null)) {
                if (!f.kind.equals("topic") && !f.kind.equals("rank")) {
                    list.add(f);
                }
            }
            return Paging.page(r, list, "list", 10, f -> {
                if (f.kind.equals("answer") && st.answers.containsKey(f.objId)) {
                    return st.feedItem(1, ev(1, st.answers.get(f.objId).uid, f.objId), r.user);
                } else if (f.kind.equals("question") && st.questions.containsKey(f.objId)) {
                    return st.feedItem(1, ev(2, st.questions.get(f.objId).uid, f.objId), r.user);
                } else if (f.kind.equals("experience") && st.experiences.containsKey(f.objId)) {
                    return st.feedItem(1, ev(12, st.experiences.get(f.objId).uid, f.objId), r.user);
                }
                return null;
            });
        }, "/favorites/combine/list");

        // ------------------------------------------------------------ search
        s.on(r -> {
            String kw = keyword(st, r);
            return Paging.page(r, filter(st.questions.values(), q -> has(kw, q.title, q.detail)), "list", 10,
                    q -> withKeyword(st.question(q, r.user), kw));
        }, "/search/question");
        s.on(r -> {
            String kw = keyword(st, r);
            return Paging.page(r, filter(st.answers.values(), a -> has(kw, a.title, a.content)), "list", 10,
                    a -> withKeyword(st.answer(a, r.user), kw));
        }, "/search/answer");
        s.on(r -> {
            String kw = keyword(st, r);
            return Paging.page(r, filter(st.users.values(), u -> has(kw, u.nick)), "list", 10,
                    u -> withKeyword(st.user(u, r.user), kw));
        }, "/search/user");
        s.on(r -> {
            String kw = keyword(st, r);
            return Paging.page(r, filter(st.experiences.values(), x -> has(kw, x.title, x.content)), "list", 10,
                    x -> st.experience(x, r.user));
        }, "/search/experience");
        s.on(r -> {
            String kw = keyword(st, r);
            Map<String, Object> ans = Paging.page(r, filter(st.answers.values(), a -> has(kw, a.title, a.content)), "list", 10,
                    a -> withKeyword(st.answer(a, r.user), kw));
            Map<String, Object> out = m("keyword", kw, "eggSwitch", 0, "answerSearchResult", ans,
                    "mpage", ans.get("mpage"), "end", ans.get("end"));
            if (!r.has("page")) {
                Req first = new Req(r.path, r.method);
                out.put("userSearchResult", Paging.page(first, filter(st.users.values(), u -> has(kw, u.nick)), "list", 3,
                        u -> withKeyword(st.user(u, r.user), kw)));
                out.put("questionSearchResult", Paging.page(first, filter(st.questions.values(), q -> has(kw, q.title, q.detail)),
                        "list", 3, q -> withKeyword(st.question(q, r.user), kw)));
            }
            return out;
        }, "/search/combine");
        s.on(r -> {
            List<Answer> answers = new ArrayList<>(st.answers.values());
            answers.sort(byUps());
            List<Question> questions = new ArrayList<>(st.questions.values());
            questions.sort(byHeat(st));
            Map<String, Object> ha = Paging.page(r, answers, "list", 10, a -> st.answer(a, r.user));
            Map<String, Object> hq = Paging.page(r, questions, "list", 10, q -> qaModel(st, q, r.user));
            return m("hotAnswer", ha, "hotQuestion", hq, "mpage", ha.get("mpage"),
                    "end", (Boolean) ha.get("end") && (Boolean) hq.get("end"));
        }, "/search/hotSearch");
        s.on(r -> {
            List<Question> list = new ArrayList<>(st.questions.values());
            list.sort(byHeat(st));
            return Paging.page(r, list, "list", 10, q -> st.question(q, r.user));
        }, "/search/hotQuestion");
        s.on(r -> {
            List<Answer> list = new ArrayList<>(st.answers.values());
            list.sort(byUps());
            return Paging.page(r, list, "list", 10, a -> st.answer(a, r.user));
        }, "/search/hotAnswer");
        s.on(r -> {
            String kw = r.str("keyword");
            List<User> list = kw.isEmpty() && r.user != null ? UserRoutes.users(st, st.followingOf(r.user.id))
                    : filter(st.users.values(), u -> !kw.isEmpty() && has(kw, u.nick) && (r.user == null || u != r.user));
            List<Object> out = new ArrayList<>();
            for (User u : list) {
                out.add(st.user(u, r.user));
            }
            return m("users", out);
        }, "/operate/user/getSimilarNames4App");
        s.on(r -> {
            Question q = question(st, r.need("questionId"));
            String kw = r.str("keyword");
            List<User> list = r.path.endsWith("search/user") ? filter(st.users.values(), u -> has(kw, u.nick))
                    : UserRoutes.recommendUsers(st, null);
            list.removeIf(u -> u.id.equals(q.uid) || (r.user != null && u.id.equals(r.user.id)));
            return Paging.page(r, list, "list", 20, u -> inviteUser(st, q, u, r.user));
        }, "/inviteAnswer/recommend/user", "/inviteAnswer/search/user");
        s.on(r -> {
            User u = r.me();
            Question q = question(st, r.need("questionId"));
            User t = st.users.get(r.need("invitedUserId"));
            if (t == null) {
                throw new Refusal(QaServer.REFUSED, "no such user");
            }
            Set<String> done = st.invitedToAnswer.computeIfAbsent(q.id, k -> new java.util.HashSet<>());
            if (!done.add(t.id)) {
                throw new Refusal(QaServer.REFUSED, "this user has already been invited");
            }
            st.notice("at", 24, u, t.id, 2, q.id, q.title, "", false, null, "ids://answer?questionId=" + q.id);
            return m();
        }, "/inviteAnswer/invite");

        // ------------------------------------------------------------ tags
        s.on(r -> {
            List<Store.Tag> list = new ArrayList<>(st.tags.values());
            if (r.has("tagName")) {
                list.removeIf(t -> !r.str("tagName").equals(t.parent));
            }
            list.sort(Comparator.comparing((Store.Tag t) -> Store.spell(t.name)).thenComparing(t -> t.name.toLowerCase()));
            return Paging.page(r, list, "tagList", 30, st::tag);
        }, "/tag/index");
        s.on(r -> {
            Store.Tag t = st.tags.get(r.need("tagName"));
            if (t == null) {
                throw new Refusal(QaServer.REFUSED, "no such tag");
            }
            return m("tagName", t.name, "tagType", t.type, "tagRelateContent", st.relateText(t.name), "otherNamesString", "",
                    "describe", "", "describeDetailUrl", "", "shareUrl", "http://h5.example/m/tagDetails.html?tagName=" + t.name,
                    "recommendTags", relatedTags(st, t.name));
        }, "/tag/detail");
        s.on(r -> Paging.page(r, hotTags(st, 10), "list", 10, x -> x), "/tag/hotSearch");
        s.on(r -> {
            String text = r.need("tagName");
            // tags whose name holds the text, the exact name first, then those starting with it
            List<Store.Tag> list = filter(st.tags.values(), t -> has(text, t.name));
            list.sort(Comparator.comparingInt((Store.Tag t) -> t.name.equalsIgnoreCase(text) ? 0
                    : t.name.toLowerCase().startsWith(text.toLowerCase()) ? 1 : 2).thenComparing(t -> t.name.toLowerCase()));
            return Paging.page(r, list, "list", 20, t -> m("isAdd", false, "isDark", false, "showName", t.name, "tagInfo", st.tag(t)));
        }, "/tag/search");
        s.on(r -> {
            // type (= feedType of the cards) 1 answers, 2 questions, anything else both
            String name = r.need("tagName");
            String type = r.str("type");
            List<Event> list = new ArrayList<>();
            List<Event> hot = new ArrayList<>();
            if (!type.equals("1") && !type.equals("2")) {
                for (Question q : st.questions.values()) {
                    if (q.tags.contains(name)) {
                        list.add(0, ev(2, q.uid, q.id));
                    }
                }
                for (Answer a : st.answers.values()) {
                    if (a.tags.contains(name) || st.questions.get(a.qid).tags.contains(name)) {
                        list.add(0, ev(1, a.uid, a.id));
                    }
                }
                list.sort((x, y) -> Long.compare(created(st, y), created(st, x)));
            } else if (type.equals("2")) {
                List<Question> qs = filter(st.questions.values(), q -> q.tags.contains(name));
                for (Question q : qs) {
                    list.add(ev(2, q.uid, q.id));
                }
                qs.sort(byHeat(st));
                for (Question q : qs) {
                    if (hot.size() < 3 && !st.answersOf(q.id).isEmpty()) {
                        hot.add(ev(2, q.uid, q.id));
                    }
                }
            } else {
                List<Answer> as = filter(st.answers.values(), a -> a.tags.contains(name) || st.questions.get(a.qid).tags.contains(name));
                for (Answer a : as) {
                    list.add(ev(1, a.uid, a.id));
                }
                as.sort(byUps());
                for (Answer a : as) {
                    if (hot.size() < 3 && !a.ups.isEmpty()) {
                        hot.add(ev(1, a.uid, a.id));
                    }
                }
            }
            Map<String, Object> all = Paging.page(r, list, "list", 10, e -> st.feedItem(1, e, r.user));
            if (r.path.endsWith("feedTop")) {
                List<Object> top = new ArrayList<>();
                for (Event e : hot) {
                    top.add(st.feedItem(3, e, r.user));
                }
                return m("top", m("list", top), "all", all, "mpage", all.get("mpage"), "end", all.get("end"));
            }
            return all;
        }, "/tag/feedTop", "/tag/feed");

        // ------------------------------------------------------------ experiences
        s.on(r -> {
            User u = r.me();
            Experience x = new Experience();
            x.id = st.nextId();
            x.uid = u.id;
            fillExperience(st, r, x);
            x.type = r.str("type");
            if (r.has("missionId")) {
                Store.Mission ms = mission(st, r.str("missionId"));
                x.missionId = ms.id;
                clock(ms, u);
            }
            st.experiences.put(x.id, x);
            st.event(12, u.id, x.id);
            for (String at : x.at) {
                st.notice("at", 20, u, at, 3, x.id, x.content, "", false, null, "ids://ExperienceDetail?experienceId=" + x.id);
            }
            return m("experienceId", x.id, "result", true, "stage", u.answerAuth);
        }, "/experience/add");
        s.on(r -> {
            User u = r.me();
            Experience x = experience(st, r.need("experienceId"));
            if (!x.uid.equals(u.id)) {
                throw new Refusal(QaServer.REFUSED, "this is not your experience");
            }
            fillExperience(st, r, x);
            return m("experienceId", x.id, "result", true, "stage", u.answerAuth);
        }, "/experience/edit");
        s.on(r -> {
            Experience x = experience(st, r.need("experienceId"));
            Map<String, Object> out = st.experience(x, r.user);
            List<Object> more = new ArrayList<>();
            for (Experience y : st.experiences.values()) {
                if (y.uid.equals(x.uid) && y != x && more.size() < 3) {
                    more.add(st.experience(y, r.user));
                }
            }
            out.put("moreExperience", more);
            return out;
        }, "/experience/detail");
        s.on(r -> {
            String uid = r.has("userId") ? r.str("userId") : r.me().id;
            List<Experience> list = new ArrayList<>();
            for (Experience x : st.experiences.values()) {
                if (x.uid.equals(uid)) {
                    list.add(0, x);
                }
            }
            return Paging.page(r, list, "list", 10, x -> st.experience(x, r.user));
        }, "/experience/user/list");

        // ------------------------------------------------------------ check-in tasks
        s.on(r -> Paging.page(r, new ArrayList<>(st.missions.values()), "list", 10, ms -> st.mission(ms, r.user)),
                "/php/mission/getList");
        s.on(r -> {
            User u = r.me();
            List<Store.Mission> list = new ArrayList<>();
            for (Store.Mission ms : st.missions.values()) {
                if (ms.joined.contains(u.id)) {
                    list.add(ms);
                }
            }
            return Paging.page(r, list, "list", 10, ms -> st.mission(ms, u));
        }, "/php/mission/getListOfUser");
        s.on(r -> {
            Store.Mission ms = mission(st, r.need("missionId"));
            List<Experience> list = new ArrayList<>();
            for (Experience x : st.experiences.values()) {
                if (ms.id.equals(x.missionId)) {
                    list.add(0, x);
                }
            }
            Map<String, Object> out = Paging.page(r, list, "list", 10, x -> m("id", x.id, "experienceId", x.id,
                    "userData", st.user(st.users.get(x.uid), r.user), "content", x.content, "time", String.valueOf(x.created),
                    "images", x.images));
            out.put("info", st.mission(ms, r.user));
            return out;
        }, "/php/mission/getInfo");
        s.on(r -> {
            clock(mission(st, r.need("missionId")), r.me());
            return m("result", true);
        }, "/php/mission/clock");
        s.on(r -> {
            Map<String, Object> join = null;
            List<Object> others = new ArrayList<>();
            if (r.user != null) {
                for (Store.Mission ms : st.missions.values()) {
                    Set<String> days = ms.clocks.get(r.user.id);
                    if (!ms.joined.contains(r.user.id)) {
                        others.add(m("title", ms.title, "description", ms.description, "missionId", ms.id, "headImage", ms.image));
                    } else if (join == null && (days == null || !days.contains(Store.today()))) {
                        join = m("title", ms.title, "description", ms.description, "missionId", ms.id, "headImage", ms.image);
                    }
                }
            }
            Map<String, Object> data = m("join", join, "noJoin", others.isEmpty() ? null : m("list", others));
            return new QaServer.Raw(m("data", data, "timestamp", Store.today()));
        }, "/php/mission/recommend");

        // ------------------------------------------------------------ pictures
        s.on(r -> {
            // the app's picture uploads (BaseApi.postImage) carry the file part only, no sign
            if (r.files.isEmpty()) {
                throw new Refusal(QaServer.REFUSED, "missing field: image");
            }
            return m("image", st.addImage(r.files.values().iterator().next()));
        }, "/image/upload");
    }

    // ---------------------------------------------------------------- helpers

    static Event ev(int feedType, String uid, String id) {
        Event e = new Event();
        e.feedType = feedType;
        e.uid = uid;
        e.id = id;
        return e;
    }

    private static long created(Store st, Event e) {
        return e.feedType == 2 ? st.questions.get(e.id).created : st.answers.get(e.id).created;
    }

    private static Map<String, Object> homeFeed(Store st, Req r) {
        User v = r.user;
        Set<String> follows = v == null ? java.util.Collections.<String>emptySet() : st.followingOf(v.id);
        List<Event> list = new ArrayList<>();
        for (Event e : st.events) {
            boolean mine = v != null && e.uid.equals(v.id);
            Event shown = e;
            if (e.feedType == 1 && v != null && !mine && st.answers.containsKey(e.id)
                    && v.id.equals(st.questions.get(st.answers.get(e.id).qid).uid)) {
                shown = ev(11, e.uid, e.id);
            }
            if (!mine && (follows.isEmpty() || follows.contains(e.uid) || shown.feedType == 11)) {
                list.add(0, shown);
            }
        }
        Map<String, Object> out = Paging.page(r, list, "list", 10, e -> st.feedItem(1, e, v));
        if (!r.has("mpage")) {
            out.put("topList", hotAnswerItems(st, new ArrayList<>(st.answers.values()), v));
            List<Object> rec = new ArrayList<>();
            if (v != null) {
                for (User u : UserRoutes.recommendUsers(st, v)) {
                    if (rec.size() < 5) {
                        rec.add(st.user(u, v));
                    }
                }
            }
            out.put("recommend", rec);
        }
        return out;
    }

    /** Up to three answers with the most ups, as hot (type 3) feed cards. */
    private static List<Object> hotAnswerItems(Store st, List<Answer> answers, User v) {
        List<Answer> list = new ArrayList<>(answers);
        list.sort(byUps());
        List<Object> out = new ArrayList<>();
        for (Answer a : list) {
            if (!a.ups.isEmpty() && out.size() < 3) {
                out.add(st.feedItem(3, ev(1, a.uid, a.id), v));
            }
        }
        return out;
    }

    private static List<Object> banners(Store st) {
        List<Object> out = new ArrayList<>();
        List<Answer> as = new ArrayList<>(st.answers.values());
        Collections.reverse(as);
        for (Answer a : as) {
            if (!a.images.isEmpty() && out.size() < 5) {
                Map<String, Object> b = Store.image(a.images.get(0));
                b.put("id", a.id);
                b.put("jumpUrl", "ids://answerDetail?answerId=" + a.id);
                out.add(b);
            }
        }
        List<Experience> xs = new ArrayList<>(st.experiences.values());
        Collections.reverse(xs);
        for (Experience x : xs) {
            if (!x.images.isEmpty() && out.size() < 5) {
                Map<String, Object> b = Store.image(x.images.get(0));
                b.put("id", x.id);
                b.put("jumpUrl", "ids://ExperienceDetail?experienceId=" + x.id);
                out.add(b);
            }
        }
        return out;
    }

    private static List<Object> hotTags(Store st, int max) {
        List<Store.Tag> list = new ArrayList<>(st.tags.values());
        list.sort(Comparator.comparingInt((Store.Tag t) -> -st.tagCount(t.name)));
        List<Object> out = new ArrayList<>();
        for (Store.Tag t : list) {
            if (out.size() < max) {
                out.add(st.tag(t));
            }
        }
        return out;
    }

    /** Tags used together with this one, most shared first. */
    private static List<Object> relatedTags(Store st, String name) {
        final Map<String, Integer> c = new LinkedHashMap<>();
        List<List<String>> sets = new ArrayList<>();
        for (Question q : st.questions.values()) {
            sets.add(q.tags);
        }
        for (Answer a : st.answers.values()) {
            sets.add(a.tags);
        }
        for (Experience x : st.experiences.values()) {
            sets.add(x.tags);
        }
        for (List<String> set : sets) {
            if (set.contains(name)) {
                for (String t : set) {
                    if (!t.equals(name)) {
                        c.merge(t, 1, Integer::sum);
                    }
                }
            }
        }
        List<String> names = new ArrayList<>(c.keySet());
        names.sort((a, b) -> c.get(b) - c.get(a));
        List<Object> out = new ArrayList<>();
        for (String n : names) {
            if (out.size() < 5) {
                out.add(st.tag(st.tags.get(n)));
            }
        }
        return out;
    }

    private static List<Answer> answersIn(Store st, String channel) {
        List<Answer> out = new ArrayList<>();
        for (Answer a : st.answers.values()) {
            Question q = st.questions.get(a.qid);
            if (channel.isEmpty() || (q != null && q.cats.contains(channel))) {
                out.add(0, a);
            }
        }
        return out;
    }

    private static List<Question> questionsIn(Store st, String channel) {
        List<Question> out = new ArrayList<>();
        for (Question q : st.questions.values()) {
            if (channel.isEmpty() || q.cats.contains(channel)) {
                out.add(0, q);
            }
        }
        return out;
    }

    private static Map<String, Object> questionItem(Store st, Question q, User v) {
        List<Object> source = new ArrayList<>();
        source.add(st.user(st.users.get(q.uid), v));
        return m("source", source, "target", st.question(q, v), "type", 1, "feedType", 2);
    }

    private static Map<String, Object> qaModel(Store st, Question q, User v) {
        List<Answer> as = st.answersOf(q.id);
        as.sort(byUps());
        List<Object> top = new ArrayList<>();
        for (Answer a : as) {
            if (top.size() < 2) {
                top.add(st.answer(a, v));
            }
        }
        return m("questionId", q.id, "title", q.title, "answerCount", String.valueOf(as.size()),
                "favorited", st.favorited(v, "question", q.id), "favoritesCount", st.favCount("question", q.id),
                "user", st.user(st.users.get(q.uid), v), "answerWithUserList", top);
    }

    private static Map<String, Object> typeEntity(Store.Topic t) {
        int type;
        try {
            type = Integer.parseInt(t.type);
        } catch (NumberFormatException e) {
            type = 0;
        }
        return m("type", type, "entityId", t.id, "title", t.title, "time", t.created, "image", t.image,
                "bannerImage", t.image, "jumpUrl", t.jumpUrl,
                "end", String.valueOf(t.end > 0 && t.end < Store.now()));
    }

    private static Map<String, Object> inviteUser(Store st, Question q, User u, User v) {
        Map<String, Object> j = st.user(u, v);
        Set<String> done = st.invitedToAnswer.get(q.id);
        boolean answered = false;
        for (Answer a : st.answersOf(q.id)) {
            answered |= a.uid.equals(u.id);
        }
        j.put("invited", String.valueOf(done != null && done.contains(u.id)));
        j.put("inviteState", answered ? 4 : 1);
        return j;
    }

    private static Comparator<Answer> byUps() {
        return (a, b) -> a.ups.size() != b.ups.size() ? b.ups.size() - a.ups.size() : Long.compare(b.created, a.created);
    }

    private static Comparator<Question> byHeat(Store st) {
        return (a, b) -> {
            int ha = st.answersOf(a.id).size() * 2 + st.favCount("question", a.id);
            int hb = st.answersOf(b.id).size() * 2 + st.favCount("question", b.id);
            return ha != hb ? hb - ha : Long.compare(b.created, a.created);
        };
    }

    /** The search word; an empty one matches everything and is not counted for the hot word. */
    private static String keyword(Store st, Req r) {
        String kw = r.str("keyword");
        if (!kw.isEmpty()) {
            st.searches.merge(kw, 1, Integer::sum);
        }
        return kw;
    }

    private static boolean has(String kw, String... texts) {
        for (String t : texts) {
            if (t != null && t.toLowerCase().contains(kw.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> withKeyword(Map<String, Object> j, String kw) {
        j.put("keyword", kw);
        return j;
    }

    private static <T> List<T> filter(java.util.Collection<T> all, java.util.function.Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (T t : all) {
            if (p.test(t)) {
                out.add(0, t);
            }
        }
        return out;
    }

    private static void dropEvents(Store st, int feedType, String uid, String id) {
        st.events.removeIf(e -> e.feedType == feedType && e.uid.equals(uid) && e.id.equals(id));
    }

    private static Question question(Store st, String id) throws Refusal {
        Question q = st.questions.get(id);
        if (q == null) {
            throw new Refusal(QaServer.REFUSED, "no such question");
        }
        return q;
    }

    private static Answer answer(Store st, String id) throws Refusal {
        Answer a = st.answers.get(id);
        if (a == null) {
            throw new Refusal(QaServer.REFUSED, "no such answer");
        }
        return a;
    }

    private static Experience experience(Store st, String id) throws Refusal {
        Experience x = st.experiences.get(id);
        if (x == null) {
            throw new Refusal(QaServer.REFUSED, "no such experience");
        }
        return x;
    }

    private static Store.Mission mission(Store st, String id) throws Refusal {
        Store.Mission ms = st.missions.get(id);
        if (ms == null) {
            throw new Refusal(QaServer.REFUSED, "no such task");
        }
        return ms;
    }

    private static void clock(Store.Mission ms, User u) {
        ms.joined.add(u.id);
        ms.clocks.computeIfAbsent(u.id, k -> new java.util.HashSet<>()).add(Store.today());
    }

    private static Question ownQuestion(Store st, Req r) throws Refusal {
        Question q = question(st, r.need("questionId"));
        if (!q.uid.equals(r.me().id)) {
            throw new Refusal(QaServer.REFUSED, "this is not your question");
        }
        return q;
    }

    private static void fillQuestion(Store st, Req r, Question q) throws Refusal {
        q.title = r.need("title");
        q.detail = r.str("describe");
        q.cats = new ArrayList<>();
        for (String c : r.str("tagIds").split("-")) {
            if (st.categories.containsKey(c.trim())) {
                q.cats.add(c.trim());
            }
        }
        q.tags = st.tagNames(r.str("tags"));
    }

    private static void fillAnswer(Store st, Req r, Answer a) throws Refusal {
        a.content = r.need("content");
        a.title = r.str("title");
        a.images = r.list("image");
        a.channel = r.str("purchaseChannel");
        a.price = r.str("price");
        a.tags = st.tagNames(r.str("tags"));
        a.at = knownUsers(st, r.list("userIds"));
    }

    private static void fillExperience(Store st, Req r, Experience x) throws Refusal {
        x.content = r.need("content");
        x.title = r.str("title");
        x.images = r.list("images");
        x.channel = r.str("purchaseChannel");
        x.tags = st.tagNames(r.str("tags"));
        x.at = knownUsers(st, r.list("atUserIds"));
    }

    private static List<String> knownUsers(Store st, List<String> ids) {
        List<String> out = new ArrayList<>();
        for (String id : ids) {
            if (st.users.containsKey(id) && !out.contains(id)) {
                out.add(id);
            }
        }
        return out;
    }

    /** Comment type codes of the app: 1 topic, 3 experience, 4 rank, anything else (0) an answer. */
    private static String kindOf(String type) {
        return "1".equals(type) ? "topic" : "3".equals(type) ? "experience" : "4".equals(type) ? "rank" : "answer";
    }

    private static String ownerOf(Store st, String kind, String id) {
        if (kind.equals("answer") && st.answers.containsKey(id)) {
            return st.answers.get(id).uid;
        }
        if (kind.equals("experience") && st.experiences.containsKey(id)) {
            return st.experiences.get(id).uid;
        }
        if (kind.equals("topic") && st.topics.containsKey(id)) {
            return st.topics.get(id).host;
        }
        return null;
    }

    private static Map<String, Object> rank(Store st, String id, User v) {
        for (Map<String, Object> r : st.ranks(v)) {
            if (id.equals(r.get("rankId"))) {
                return r;
            }
        }
        return null;
    }

    private static String objectTitle(Store st, String kind, String id) throws Refusal {
        if (kind.equals("answer")) {
            Answer a = answer(st, id);
            return a.title.isEmpty() ? st.questions.get(a.qid).title : a.title;
        }
        if (kind.equals("experience")) {
            return experience(st, id).title;
        }
        if (kind.equals("rank")) {
            Map<String, Object> r = rank(st, id, null);
            if (r == null) {
                throw new Refusal(QaServer.REFUSED, "no such rank");
            }
            return (String) r.get("title");
        }
        Store.Topic t = st.topics.get(id);
        if (t == null) {
            throw new Refusal(QaServer.REFUSED, "no such topic");
        }
        return t.title;
    }

    private static Object addComment(Store st, Req r) throws Refusal {
        User u = r.me();
        String kind = r.path.split("/")[2];
        String objId = r.need("commentObjectId");
        String title = objectTitle(st, kind, objId);
        Comment c = new Comment();
        c.id = st.nextId();
        c.kind = kind;
        c.objId = objId;
        c.uid = u.id;
        c.content = r.need("commentContent");
        c.at = knownUsers(st, r.list("atUserIds"));
        int targetType = kind.equals("answer") ? 0 : kind.equals("topic") ? 1 : kind.equals("experience") ? 3 : 4;
        String link = kind.equals("answer") ? "ids://AnswerCommentList?answerId=" + objId
                : "ids://CommentList?objectId=" + objId + "&type=" + Store.typeCode(kind);
        if (r.has("parentId")) {
            Comment parent = st.comments.get(r.str("parentId"));
            if (parent == null || !parent.objId.equals(objId)) {
                throw new Refusal(QaServer.REFUSED, "no such comment to reply to");
            }
            c.parentId = parent.id;
            c.repliedUid = parent.uid;
        }
        st.comments.put(c.id, c);
        String owner = ownerOf(st, kind, objId);
        if (c.repliedUid != null) {
            st.notice("comment", 12, u, c.repliedUid, targetType, objId, c.content, c.id, true, c.repliedUid, link);
        }
        if (owner != null && !owner.equals(c.repliedUid)) {
            st.notice("comment", 11, u, owner, targetType, objId, c.content, c.id, c.repliedUid != null, c.repliedUid, link);
        }
        for (String at : c.at) {
            if (at.equals(owner) || at.equals(c.repliedUid)) {
                continue;
            }
            st.notice("at", kind.equals("experience") ? 22 : 15, u, at, targetType, objId, c.content, c.id, false, null, link);
        }
        if (kind.equals("answer")) {
            st.event(10, u.id, c.id);
        } else if (kind.equals("experience")) {
            st.event(14, u.id, c.id);
        }
        return m("commentId", c.id, "userStage", u.answerAuth, "title", title);
    }

    /** {kind, id} of a favourite request, checked to exist. */
    private static String[] favTarget(Store st, Req r) throws Refusal {
        String seg = r.path.split("/")[2];
        if (seg.equals("question")) {
            return new String[]{"question", question(st, r.need("questionId")).id};
        }
        if (seg.equals("answer")) {
            return new String[]{"answer", answer(st, r.need("answerId")).id};
        }
        if (seg.equals("topic")) {
            String id = r.need("topicId");
            if (!st.topics.containsKey(id)) {
                throw new Refusal(QaServer.REFUSED, "no such topic");
            }
            return new String[]{"topic", id};
        }
        String type = r.need("type");
        String kind = kindOf(type);
        if (!kind.equals("experience") && !kind.equals("rank")) {
            throw new Refusal(QaServer.REFUSED, "unknown favourite type: " + type);
        }
        String id = r.need("objectId");
        objectTitle(st, kind, id);
        return new String[]{kind, id};
    }

    private static List<Store.Fav> favsOf(Store st, Req r, String kind) throws Refusal {
        String uid = r.has("userId") ? r.str("userId") : r.me().id;
        List<Store.Fav> out = new ArrayList<>();
        for (Store.Fav f : st.favs) {
            if (f.uid.equals(uid) && (kind == null || f.kind.equals(kind))) {
                out.add(0, f);
            }
        }
        return out;
    }
}
