/*
 * Exercises the answer features end to end against the test server through AppRunner. The tests
 * cover writing an answer with typed and spoken text and a picture, browsing and voting in the
 * answer detail, inviting a certified user, redeeming an invite code, and the blank-answer check.
 * Other users are set up first with OtherUser calls straight to the server, before the app
 * registers its own user. Results are checked both on screen and by querying the server again.
 */
package com.bravomex.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravomex.AppRunner;
import com.bravomex.R;
import com.bravomex.answer.ui.AnswerDetailAty;
import com.bravomex.answer.ui.AnswerInviteCodeInputAty;
import com.bravomex.common.user.UserManager;
import com.bravomex.question.QuestionJobTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class AnswerJobTest {
    private final AppRunner app = new AppRunner();

    @After
    public void tearDown() {
        app.stop();
        // System properties last for the whole JVM, so the spoken text one test sets must be
        // cleared before the next test runs.
        System.clearProperty("iflytek.text");
    }

    /** Starts the app, then registers. */
    private void begin(String phone) {
        app.start(null);
        app.register(phone, "secret1");
    }

    /**
     * Posts a question as the given user and returns the id the server puts under obj.
     */
    private static String ask(OtherUser u, String title) {
        return u.call("/question/v1/add", "title", title, "describe", "Please tell me more").getAsJsonObject().get("obj").getAsString();
    }

    /**
     * Reads the answer back signed as the app's current user, so the counts reflect what that
     * user's taps sent.
     */
    private JsonObject answerOf(String answerId) {
        return OtherUser.call(app, UserManager.getUserSign(), "/answer/detail", "answerId", answerId).getAsJsonObject()
                .getAsJsonObject("answerDetail");
    }

    /**
     * Sends one touch event at the view's horizontal centre, 30% down its height plus dy. Raising
     * dy over a series of MOVE events walks the finger downward.
     */
    private static void touch(View v, int action, float dy) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, v.getWidth() / 2f, v.getHeight() * 0.3f + dy, 0));
    }

    /**
     * Gathers the non-empty texts of TextViews depth first. Children are only visited when their
     * parent is visible, so a hidden group hides its whole subtree.
     */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() == View.VISIBLE) {
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                out.add(((TextView) v).getText().toString());
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** From a question's detail: an answer with a title, typed and spoken text and a picture; it is stored and opens in the answer detail. */
    @Test
    public void writeAnswer() throws Exception {
        // A different user asks the question first, so the registered user answers someone else's
        // question.
        String qid = ask(new OtherUser(app, "13800000201", "Asker"), "When to start solids?");
        begin("13800000202");
        app.open("ids://questionDetail?questionId=" + qid);
        app.tap(app.current.findViewById(R.id.btn_question_create));
        app.settle();
        app.type(R.id.et_title, "Start at six months");
        TextView desc = (TextView) app.current.findViewById(R.id.et_desc);
        // The description must hold focus before speaking, because the stored content expects the
        // spoken text to follow the typed sentence.
        desc.requestFocus();
        desc.append("We began with rice porridge. ");
        // Sets the text the speech input returns; the saved content must be the typed sentence
        // followed by this.
        System.setProperty("iflytek.text", "Then mashed carrots.");
        View mic = app.current.findViewById(R.id.btn_xf); // held while speaking
        // Pressing, pumping 300 ms and releasing mimics holding the microphone while speaking.
        touch(mic, MotionEvent.ACTION_DOWN, 0);
        app.pump(300);
        touch(mic, MotionEvent.ACTION_UP, 0);
        app.pump(300);
        File f = new File(app.current.getCacheDir(), "carrots.jpg");
        // A 64 by 48 JPEG in the cache dir gives the picture step a real file to hand back.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", f);
        app.tap(app.current.findViewById(R.id.list_bg));
        app.settle();
        // the picture screen hands back the chosen file, as LocalImageGridAty does
        ArrayList<String> chosen = new ArrayList<>(Arrays.asList(f.getAbsolutePath()));
        app.current.setResult(Activity.RESULT_OK, new Intent().putExtra("choosed_image", chosen));
        app.current.finish();
        app.settle();
        app.tap(app.current.findViewById(R.id.topbar_text_right));
        app.settle();

        // No sign is sent here, and the first entry of the list is taken because the question had
        // no answers before this one.
        JsonObject stored = OtherUser.call(app, null, "/answer/list", "questionId", qid).getAsJsonObject()
                .getAsJsonArray("answerWithUserList").get(0).getAsJsonObject();
        assertEquals("We began with rice porridge. Then mashed carrots.", stored.get("content").getAsString());
        assertTrue(stored.get("image").getAsString().contains("/img/"));
        assertEquals(UserManager.getUserId(), stored.getAsJsonObject("answerUser").get("userId").getAsString());

        // Robolectric returns null when no dialog was shown, so this line also requires that the
        // new answer opened one.
        ShadowDialog.getLatestDialog().cancel(); // the first-answer picture
        RecyclerView list = QuestionJobTest.rv(app.current.findViewById(R.id.answer_list));
        // Scrolls to the last item so the answer's row is laid out before tapText searches the
        // visible texts.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        app.pump(300);
        app.tapText("Start at six months");
        app.settle();
        assertEquals(AnswerDetailAty.class, app.current.getClass());
        assertTrue(app.visibleTexts().containsAll(Arrays.asList("When to start solids?", "Start at six months",
                "We began with rice porridge. Then mashed carrots.")));
    }

    /** The detail shows the answer with its first comments; up twice (cancels), down and favourite reach the server; a swipe shows the other answer. */
    @Test
    public void answerDetail() {
        OtherUser asker = new OtherUser(app, "13800000211", "Asker");
        String qid = ask(asker, "Best stroller?");
        OtherUser ben = new OtherUser(app, "13800000212", "Ben");
        String a1 = ben.call("/answer/v1/addWithUserAt", "questionId", qid, "content", "A light one").getAsJsonObject()
                .get("answerId").getAsString();
        new OtherUser(app, "13800000213", "Cy").call("/answer/v1/addWithUserAt", "questionId", qid, "content", "One with big wheels");
        asker.call("/comment/answer/addWithUserAt", "commentObjectId", a1, "commentContent", "Thanks Ben");
        begin("13800000214");
        app.open("ids://answerDetail?answerId=" + a1);
        AnswerDetailAty detail = (AnswerDetailAty) app.current;
        ViewPager pager = (ViewPager) detail.findViewById(R.id.cnt_pager);
        // There is one page per answer, Ben's and Cy's.
        assertEquals(2, pager.getAdapter().getCount());
        View page = detail.getFragment(pager.getCurrentItem()).getView();
        // The current page must show the question title, the answerer, the answer and the asker's
        // comment with its author.
        assertTrue(texts(page).containsAll(Arrays.asList("Best stroller?", "Ben", "A light one", "Asker", "Thanks Ben")));

        app.tap(page.findViewById(R.id.tv_up));
        // The server count goes from 0 to 1, and the on-screen count follows.
        assertEquals(1, answerOf(a1).get("upCount").getAsInt());
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_up_count)).getText().toString());
        app.tap(page.findViewById(R.id.tv_up)); // a second up takes the first back
        assertEquals(0, answerOf(a1).get("upCount").getAsInt());
        app.tap(page.findViewById(R.id.tv_down));
        app.settle();
        // The down vote is read from votedown, which is separate from upCount, now back at 0.
        assertEquals(1, answerOf(a1).get("votedown").getAsInt());
        app.tap(detail.findViewById(R.id.tv_ans_fav));
        app.settle();
        assertEquals(1, answerOf(a1).get("favoritesCount").getAsInt());

        // Ten moves of 40 px drag 400 px downward before release, and item 0, holding Cy's answer,
        // must then be current.
        touch(pager, MotionEvent.ACTION_DOWN, 0); // swipe down to the answer before
        for (int i = 1; i <= 10; i++) {
            touch(pager, MotionEvent.ACTION_MOVE, i * 40);
        }
        touch(pager, MotionEvent.ACTION_UP, 400);
        app.settle();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(texts(detail.getFragment(0).getView()).contains("One with big wheels"));
    }

    /** From a question's detail a certified user is invited to answer; the invitation reaches that user's messages. */
    @Test
    public void inviteToAnswer() {
        OtherUser asker = new OtherUser(app, "13800000221", "Asker");
        String qid = ask(asker, "Night feeding?");
        OtherUser dora = new OtherUser(app, "13800000222", "Dora");
        // Dora checks a code that the asker issued, which certifies her, so she is listed among
        // users who can be invited.
        dora.call("/public/invite/check", "vcode", asker.call("/public/invite/add").getAsJsonObject().get("vcode").getAsString());
        begin("13800000223");
        app.open("ids://questionDetail?questionId=" + qid);
        app.tap(app.current.findViewById(R.id.tv_invite_ans)); // 邀请回答
        app.settle();
        assertTrue(app.visibleTexts().contains("Dora"));
        app.tap(app.current.findViewById(R.id.inivite_state)); // 邀请 on Dora's row
        app.settle();
        assertTrue(app.visibleTexts().contains("已邀请"));

        // Dora's at-notices must hold exactly one entry, and it must name the question.
        JsonArray at = dora.call("/public/userNotice/v3/listUserAt").getAsJsonObject().getAsJsonArray("list");
        assertEquals(1, at.size());
        assertTrue(at.get(0).toString(), at.get(0).toString().contains("Night feeding?"));
    }

    /** An invite code that the server issued certifies the user; a wrong one shows the server's message. */
    @Test
    public void inviteCode() {
        // A real code comes from another user's account, and a wrong code is tried first on the
        // same input screen.
        String code = new OtherUser(app, "13800000231", "Gus").call("/public/invite/add").getAsJsonObject().get("vcode").getAsString();
        begin("13800000232");
        app.open("ids://answerinvite");
        app.tap(app.current.findViewById(R.id.btn_code));
        app.settle();
        assertEquals(AnswerInviteCodeInputAty.class, app.current.getClass());
        app.type(R.id.et_code, "WRONG1");
        app.tap(app.current.findViewById(R.id.btn_ok));
        app.settle();
        // The toast must carry the server's message for an unknown code.
        assertEquals(Arrays.asList("no such code"), app.lastToast());
        app.type(R.id.et_code, code);
        app.tap(app.current.findViewById(R.id.btn_ok));
        app.settle();
        // Certification is checked in the locally cached user info and again in the server's card
        // info, where answerAuth comes back as a string.
        assertEquals(1, UserManager.getUserInfo(UserManager.getUserId()).answerAuth);
        assertEquals("1", OtherUser.call(app, UserManager.getUserSign(), "/user/extend/queryCardInfo").getAsJsonObject()
                .get("answerAuth").getAsString());
    }

    /** The app's own check: an answer whose text is blank is refused with its message and nothing is sent. */
    @Test
    public void emptyAnswerRefused() {
        String qid = ask(new OtherUser(app, "13800000241", "Asker"), "Sun cream for babies?");
        begin("13800000242");
        app.open("ids://questionDetail?questionId=" + qid);
        app.tap(app.current.findViewById(R.id.btn_question_create));
        app.settle();
        app.type(R.id.et_title, "My answer");
        // Eight spaces, so the check must treat whitespace-only text as blank.
        app.type(R.id.et_desc, "        ");
        app.tap(app.current.findViewById(R.id.topbar_text_right));
        // No settle follows the tap, so the refusal toast must already be shown at once.
        assertEquals(Arrays.asList(app.current.getString(R.string.answer_create_desc_error)), app.lastToast());
        // The request log must lack the add endpoint, so the refused answer never reached the
        // server.
        assertTrue(!app.server.requestLog().contains("/answer/v1/addWithUserAt"));
    }
}
