/*
 * Question flows driven through AppRunner. The tests ask a question through the UI, then check it
 * both on screen and through direct server calls. They check the answer paging and favourite on
 * the detail screen, the order of the hot, category and own lists, and the app's local refusals.
 * Other users' data is made with OtherUser before or after registering. rv() finds the first
 * RecyclerView beneath a view by depth-first search.
 */
package com.bravomex.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bravomex.AppRunner;
import com.bravomex.R;
import com.bravomex.answer.OtherUser;
import com.bravomex.common.user.UserManager;
import com.bravomex.login.LoginAct;
import com.bravomex.question.ui.QuestionDetailAty;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuestionJobTest {
    private final AppRunner app = new AppRunner();

    @After
    public void tearDown() {
        app.stop();
    }

    private void begin() {
        app.start(null);
    }

    /**
     * Public and static so other tests can reuse it. Depth-first in child order, v included;
     * returns null when none is found.
     */
    public static RecyclerView rv(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = rv(((ViewGroup) v).getChildAt(i));
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    /** From the home tab: ask with a title, text, a tag from the tag search and a category; the detail shows what was sent. */
    @Test
    public void askQuestion() {
        begin();
        app.register("13800000101", "secret1");
        app.current.onBackPressed(); // leaves the profile screen for the home tab
        app.settle();
        app.tap(app.current.findViewById(R.id.create_question_btn));
        app.settle();
        app.type(R.id.et_title, "How do babies sleep?");
        app.type(R.id.et_desc, "My baby wakes up every night at three.");
        app.tap(app.current.findViewById(R.id.img_add_tag));
        app.type(R.id.search_edit, "Sleep");
        app.settle();
        // Tapping the suggestion adds Sleep as a new tag; the first right button confirms the
        // tags.
        app.tapText("添加新标签：Sleep");
        app.tap(app.current.findViewById(R.id.topbar_text_right));
        app.settle();
        app.tapText("Newborn");
        // The second right button, after a category is picked, sends the question and opens its
        // detail.
        app.tap(app.current.findViewById(R.id.topbar_text_right));
        app.settle();

        assertEquals(QuestionDetailAty.class, app.current.getClass());
        assertTrue(app.visibleTexts().containsAll(Arrays.asList("How do babies sleep?",
                "My baby wakes up every night at three.", "Sleep", "user1")));
        // The question id comes from the detail intent's data URI; the server detail is then read
        // with a null sign.
        String qid = app.current.getIntent().getData().getQueryParameter("questionId");
        JsonObject q = OtherUser.call(app, null, "/question/detail", "questionId", qid).getAsJsonObject();
        assertEquals("How do babies sleep?", q.get("title").getAsString());
        assertEquals("Sleep", q.getAsJsonArray("tags").get(0).getAsJsonObject().get("tagName").getAsString());
        assertEquals(UserManager.getUserId(), q.get("userid").getAsString());
    }

    /** The detail shows the answers users gave, ten to a page, the next page on scrolling; following it is stored. */
    @Test
    public void detailAnswersAndFollow() {
        OtherUser asker = new OtherUser(app, "13800000111", "Asker");
        String qid = asker.call("/question/v1/add", "title", "Which bottle?", "describe", "Glass or plastic").getAsJsonObject()
                .get("obj").getAsString();
        // Eleven separate accounts answer once each; at ten to a page, one answer is left for the
        // second page.
        for (int i = 0; i < 11; i++) {
            new OtherUser(app, "138000001" + (20 + i), "Ann" + i)
                    .call("/answer/v1/addWithUserAt", "questionId", qid, "content", "Answer " + i);
        }
        begin();
        app.register("13800000102", "secret1");
        app.open("ids://questionDetail?questionId=" + qid);
        assertTrue(app.visibleTexts().containsAll(Arrays.asList("11 个回答", "Which bottle?", "Glass or plastic", "Asker")));
        RecyclerView list = rv(app.current.findViewById(R.id.answer_list));
        // The first page's count, before scrolling loads the rest.
        int first = list.getAdapter().getItemCount();
        list.smoothScrollToPosition(first - 1);
        app.settle();
        assertEquals(first + 1, list.getAdapter().getItemCount()); // the eleventh answer
        assertTrue(app.visibleTexts().contains("Answer 0"));

        app.tap(app.current.findViewById(R.id.tv_fav));
        app.settle();
        // Favourites are read from the server with my sign; the question must be first.
        JsonObject favs = OtherUser.call(app, UserManager.getUserSign(), "/favorites/question/list").getAsJsonObject();
        assertEquals(qid, favs.getAsJsonArray("questionVoList").get(0).getAsJsonObject().get("questionId").getAsString());
    }

    /** A question shows in the hot list (ordered by the server), in the latest list of its category and in the asker's own list. */
    @Test
    public void questionLists() {
        begin();
        app.register("13800000103", "secret1");
        // Both questions carry tagIds "2", and the test expects both under the Newborn entry
        // below.
        String mine = ask("Is swaddling safe?", "2");
        OtherUser other = new OtherUser(app, "13800000131", "Eve");
        String newer = other.call("/question/v1/add", "title", "When do teeth come?", "describe", "Our girl is six months",
                "tagIds", "2").getAsJsonObject().get("obj").getAsString();
        // Only my question gets an answer; the hot list is expected to put it above the newer
        // question.
        new OtherUser(app, "13800000132", "Finn").call("/answer/v1/addWithUserAt", "questionId", mine, "content", "Yes, if loose at the hips");

        app.open("ids://HotQuestion");
        List<String> hot = app.visibleTexts();
        assertTrue(hot.toString(), hot.indexOf("Is swaddling safe?") >= 0 && hot.indexOf("Is swaddling safe?") < hot.indexOf("When do teeth come?"));
        app.open("ids://discoverallask");
        app.tapText("Newborn");
        app.settle();
        List<String> latest = app.visibleTexts();
        // The latest list is expected to put the newer question first.
        assertTrue(latest.toString(), latest.indexOf("When do teeth come?") >= 0 && latest.indexOf("When do teeth come?") < latest.indexOf("Is swaddling safe?"));
        app.open("ids://myask");
        assertTrue(app.visibleTexts().contains("Is swaddling safe?"));
        // My own list must not contain the other user's question.
        assertTrue(!app.visibleTexts().contains("When do teeth come?"));
    }

    /**
     * Posts through the server as the signed-in user and returns the new question's id.
     */
    private String ask(String title, String category) {
        return OtherUser.call(app, UserManager.getUserSign(), "/question/v1/add", "title", title, "describe", "Details of it here",
                "tagIds", category).getAsJsonObject().get("obj").getAsString();
    }

    /** The app's own checks: a blank title is refused with its message, a title without a question mark too; logged out, asking opens login. */
    @Test
    public void askRefusals() {
        begin();
        // Logged out, the ask button opens login instead of the form.
        app.tap(app.current.findViewById(R.id.create_question_btn));
        app.settle();
        assertEquals(LoginAct.class, app.current.getClass());

        app.register("13800000104", "secret1");
        app.open("ids://Asked");
        app.type(R.id.et_desc, "My baby wakes up every night at three.");
        // A title of spaces only gets its own message; the next title lacks a question mark and
        // gets the other one.
        app.type(R.id.et_title, "   ");
        app.tap(app.current.findViewById(R.id.topbar_text_right));
        // No settle before these checks, so both refusals happen in the app.
        assertEquals(Arrays.asList(app.current.getString(R.string.question_create_title_kg_error)), app.lastToast());
        app.type(R.id.et_title, "Babies and sleep");
        app.tap(app.current.findViewById(R.id.topbar_text_right));
        assertEquals(Arrays.asList(app.current.getString(R.string.question_create_title_error)), app.lastToast());
        // Neither refusal may have sent a create request.
        assertTrue(!app.server.requestLog().contains("/question/v1/add"));
    }
}
