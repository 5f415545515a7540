/*
 * Robolectric tests that drive the answer-comment screens through AppRunner taps and checks, while
 * OtherUser accounts create the question, answer and comments on the local server over HTTP. Each
 * test builds its content first and then opens an app link. It checks both the texts on screen and
 * the server's own lists and notice boxes. The find helpers walk the view tree for a visible text,
 * and toastText reads the newest toast; tearDown stops the runner after every test.
 */
package com.bravomex.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bravomex.AppRunner;
import com.bravomex.R;
import com.bravomex.answer.ui.CommentAnsCreateAty;
import com.bravomex.common.view.AtEditText;
import com.bravomex.common.widget.PageRecycleListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommentTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets a fresh runner.
     */
    private final AppRunner app = new AppRunner();

    @After
    public void tearDown() {
        // Runs after every test, failed ones too, so one test's app does not leak into the next.
        app.stop();
    }

    /** Reply to another user's comment on an answer with an @user chosen by name; then delete it. */
    @Test
    public void replyWithMentionThenDelete() {
        app.start(null);
        app.register("13800000011", "abc123");
        OtherUser owner = new OtherUser(app, "13800000012", "Owner");
        OtherUser cora = new OtherUser(app, "13800000013", "Cora");
        OtherUser dora = new OtherUser(app, "13800000014", "Dorafind");
        // The new question's id comes back as the "obj" field of the answer's data.
        String q = owner.call("/question/v1/add", "title", "Which stroller?").getAsJsonObject().get("obj").getAsString();
        String a = owner.call("/answer/v1/addWithUserAt", "questionId", q, "content", "The light one")
                .getAsJsonObject().get("answerId").getAsString();
        // Cora's comment is the only one when the list first opens, so the reply action found
        // below belongs to it.
        cora.call("/comment/answer/addWithUserAt", "commentObjectId", a, "commentContent", "Agree");

        app.open("ids://answerDetail?answerId=" + a);
        app.tap(app.current.findViewById(R.id.img_comm_count));
        app.settle();
        // find returns the first visible match in depth-first order; with a single comment that is
        // Cora's reply action.
        app.tap(find(app.current.getString(R.string.comment_reply)));
        app.settle();
        AtEditText edit = (AtEditText) app.current.findViewById(R.id.et_at);
        // Whitespace only: the next tap must be refused, and the screen must stay open.
        edit.setText("   ");
        app.tap(app.current.findViewById(R.id.btn_go)); // blank: the app's own check refuses it
        app.settle();
        assertEquals(app.current.getString(R.string.comment_create_cnt_error), toastText());
        assertTrue(app.current instanceof CommentAnsCreateAty);
        // Cleared before the mention is picked, so the mention starts the text and the result
        // reads "@Dorafind thanks".
        edit.setText("");
        app.tap(app.current.findViewById(R.id.btn_at));
        app.settle();
        EditText search = (EditText) app.current.findViewById(R.id.et_text);
        search.setText("Dora");
        // Sends the keyboard's search action, as pressing search on the keyboard would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle();
        // Picks the first result row; the server checks below expect it to be the user named
        // Dorafind.
        app.tap(((PageRecycleListView) app.current.findViewById(R.id.user_list)).getRecyclerView().getChildAt(0));
        app.settle();
        // Appended, not set, so the mention already in front stays.
        edit.append("thanks");
        app.tap(app.current.findViewById(R.id.btn_go));
        app.settle();

        app.tap(app.current.findViewById(R.id.tv_comm_input)); // a plain comment from the list's input bar
        app.settle();
        ((AtEditText) app.current.findViewById(R.id.et_at)).setText("Nice");
        app.tap(app.current.findViewById(R.id.btn_go));
        app.settle();

        List<String> texts = app.visibleTexts();
        // Three comments now: Cora's "Agree", the reply and "Nice".
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("3 条评论", "Nice", "@Dorafind thanks")));
        assertTrue(texts.indexOf("Nice") < texts.indexOf("@Dorafind thanks")); // newest first, as the server lists them
        // The server lists newest first: index 0 is "Nice", 1 the reply, 2 "Agree".
        JsonArray stored = owner.call("/comment/answer/listWithAt", "answerId", a).getAsJsonObject().getAsJsonArray("commentVoList");
        assertEquals("Agree", stored.get(2).getAsJsonObject().get("commentContent").getAsString());
        assertEquals("Nice", stored.get(0).getAsJsonObject().get("commentContent").getAsString());
        JsonObject mine = stored.get(1).getAsJsonObject();
        // The stored text wraps the mention in <$ and $> markers, while the list shows it as
        // "@Dorafind thanks".
        assertEquals("<$@Dorafind$> thanks", mine.get("commentContent").getAsString());
        // The replied user is Cora because the reply action was taken on her comment.
        assertEquals(cora.uid, mine.getAsJsonObject("repliedUser").get("userId").getAsString());
        // userAt maps each mention's text to the mentioned user's id.
        assertEquals(dora.uid, mine.getAsJsonObject("userAt").get("@Dorafind").getAsString());
        // Each check reads only the newest notice in that user's box, so it must be the one this
        // test caused.
        assertEquals(12, firstMessageType(cora, "/public/userNotice/v3/listComment"));
        assertEquals(15, firstMessageType(dora, "/public/userNotice/v3/listUserAt"));
        assertEquals(11, firstMessageType(owner, "/public/userNotice/v3/listComment"));

        // Finishing the comment list returns to the answer detail screen, which shows the new
        // count.
        app.current.finish(); // back on the answer, the count has grown
        app.settle();
        assertEquals("3", ((TextView) app.current.findViewById(R.id.tv_comm_count)).getText().toString());

        app.tap(app.current.findViewById(R.id.img_comm_count));
        app.settle();
        // The list is newest first, so the first delete action found in the tree is the one on
        // "Nice", the newest of this user's two comments.
        app.tap(find(app.current.getString(R.string.comment_mine_delete)));
        app.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn1)); // confirm
        app.settle();
        // The server's total drops from 3 to 2.
        assertEquals(2, owner.call("/comment/answer/listWithAt", "answerId", a).getAsJsonObject().get("total").getAsInt());
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("2 条评论") && !app.visibleTexts().contains("Nice"));
    }

    /** A comment left unsent comes back whole when the input opens again, a caret in it included. */
    @Test
    public void unsentCommentIsKeptAsDraft() {
        app.start(null);
        app.register("13800000021", "abc123");
        OtherUser owner = new OtherUser(app, "13800000022", "Owner");
        String q = owner.call("/question/v1/add", "title", "Which stroller?").getAsJsonObject().get("obj").getAsString();
        String a = owner.call("/answer/v1/addWithUserAt", "questionId", q, "content", "The light one")
                .getAsJsonObject().get("answerId").getAsString();
        app.open("ids://answerDetail?answerId=" + a);
        app.tap(app.current.findViewById(R.id.img_comm_count));
        app.settle();
        app.tap(app.current.findViewById(R.id.tv_comm_input));
        app.settle();
        ((AtEditText) app.current.findViewById(R.id.et_at)).setText("2^10 grams");
        // Leaving by back press, without sending, must keep the text as a draft.
        app.current.onBackPressed();
        app.settle();
        app.tap(app.current.findViewById(R.id.tv_comm_input));
        app.settle();
        // The reopened input shows the whole draft; the caret must survive unchanged.
        assertEquals("2^10 grams", ((AtEditText) app.current.findViewById(R.id.et_at)).getText().toString());
    }

    /** Comment lists of an answer and of an experience page in the server's order, newest first. */
    @Test
    public void listsPageInServerOrder() {
        app.start(null);
        // No registration here: the owner posts everything, and the app only reads the lists.
        OtherUser owner = new OtherUser(app, "13800000021", "Owner");
        String q = owner.call("/question/v1/add", "title", "Which stroller?").getAsJsonObject().get("obj").getAsString();
        String a = owner.call("/answer/v1/addWithUserAt", "questionId", q, "content", "The light one")
                .getAsJsonObject().get("answerId").getAsString();
        String x = owner.call("/experience/add", "title", "Our trip", "content", "Went well")
                .getAsJsonObject().get("experienceId").getAsString();
        // Twelve comments on each object, more than the first page of ten.
        for (int i = 1; i <= 12; i++) {
            owner.call("/comment/answer/addWithUserAt", "commentObjectId", a, "commentContent", "Answer note " + i);
            owner.call("/comment/experience/addWithUserAt", "commentObjectId", x, "commentContent", "Trip note " + i);
        }
        for (String link : new String[]{"ids://AnswerCommentList?answerId=" + a, "ids://CommentList?objectId=" + x + "&type=3"}) {
            // The link's parameters choose which note prefix the checks expect.
            String prefix = link.contains("answerId") ? "Answer note " : "Trip note ";
            app.open(link);
            android.support.v7.widget.RecyclerView list = ((PageRecycleListView) app.current.findViewById(R.id.page_list)).getRecyclerView();
            // The newest note, number 12, is shown on the first page.
            assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(java.util.Arrays.asList("12 条评论", prefix + "12")));
            // The adapter's last item is the footer, so 11 items mean one page of 10.
            assertEquals(10, list.getAdapter().getItemCount() - 1); // one page and the footer
            // Scrolling to the end and then a little further gives the list's scroll handling a
            // chance to ask for the next page.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            list.smoothScrollBy(0, 10);
            app.settle();
            // Scrolls to the end again after the load, then pumps so the second page of 2 can
            // arrive and bind.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            app.pump(500);
            // 10 + 2 = 12 comments, plus the footer.
            assertEquals(12, list.getAdapter().getItemCount() - 1);
            // The oldest note, number 1, is only on the second page.
            assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains(prefix + "1"));
        }
    }

    /**
     * Reads the "type" of element 0 of the box's "list"; an empty list makes JsonArray.get throw
     * instead of returning a value.
     */
    private static int firstMessageType(OtherUser u, String box) {
        return u.call(box).getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject().get("type").getAsInt();
    }

    /**
     * The toast's text is read from the last child of its view; the result is null when no toast
     * has been shown.
     */
    static String toastText() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) ((ViewGroup) t.getView()).getChildAt(((ViewGroup) t.getView()).getChildCount() - 1)).getText().toString();
    }

    /**
     * Fails with the screen's visible texts in the message, which helps diagnose a missing label.
     */
    private View find(String text) {
        View v = find(app.current.getWindow().getDecorView(), text);
        assertTrue("no view shows " + text + " in " + app.visibleTexts(), v != null);
        return v;
    }

    /**
     * Depth-first search in child order; the text is trimmed before comparing. A view that is not
     * VISIBLE is skipped together with all its children, so hidden subtrees never match.
     */
    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
