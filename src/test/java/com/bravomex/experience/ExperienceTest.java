/*
 * Drives the app under Robolectric to publish experiences and check in to a task, then checks both
 * the screens and the data the server stored. Each test starts the app through AppRunner, creates
 * accounts with OtherUser, logs in, and then types and taps its way through the screens, calling
 * settle after each step so the next screen is current. The sign that UserManager holds after
 * login lets OtherUser.call read back what the app sent, as that same user. The pick helper
 * finishes a picker screen with a result, so it only works while a publishing screen with a
 * picture strip is showing.
 */
package com.bravomex.experience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.bravomex.AppRunner;
import com.bravomex.R;
import com.bravomex.answer.OtherUser;
import com.bravomex.common.user.UserManager;
import com.bravomex.common.view.AtEditText;
import com.bravomex.punch.PunchDetailAct;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/** Experiences (write with picture and tag, link to a question, detail) and check-in tasks. */
@RunWith(RobolectricTestRunner.class)
public class ExperienceTest {
    /**
     * JUnit 4 builds a new test instance for each test method, so every test gets its own runner.
     */
    private final AppRunner app = new AppRunner();

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed, so a failed test does not leave its
        // runner running.
        app.stop();
    }

    @Test
    public void writeExperienceLinkedToQuestion() throws Exception {
        app.start(null);
        OtherUser bob = new OtherUser(app, "13800000031", "Bob");
        // The question's id comes from the obj field of the add reply. It is used later to find
        // the answer that the linked experience creates.
        String qid = bob.call("/question/v1/add", "title", "Which pram is light?").getAsJsonObject().get("obj").getAsString();
        // Bob's invite code is redeemed by the second account before that account logs in on the
        // app, so the right is already in place when the publishing screen opens.
        String code = bob.call("/public/invite/add").getAsJsonObject().get("vcode").getAsString();
        new OtherUser(app, "13800000032", "Me").call("/public/invite/check", "vcode", code); // answer rights: the app offers the link
        app.logIn("13800000032", "abc123");
        // The sign is captured right after login, so the later server reads are made as this user.
        String sign = UserManager.getUserSign();
        app.tap(app.current.findViewById(R.id.create_experience_btn));
        app.settle();
        app.type(R.id.et_title, "Our light pram");
        app.type(R.id.et_desc, "It folds with one hand and weighs six kilos.");
        // Adds exactly one picture, which is why the stored imageList is expected to have size 1.
        pick();
        app.tap(app.current.findViewById(R.id.img_add_tag));
        app.settle();
        // Searching for a tag that does not exist yet makes the app offer to add it. Tapping that
        // entry by its exact text creates the prams tag that the detail screen shows later.
        app.type(R.id.search_edit, "prams");
        app.settle();
        app.tapText("添加新标签：prams");
        // The top bar's right button leads to the question choice screen.
        app.tap(app.current.findViewById(R.id.topbar_text_right));
        app.settle();
        app.type(R.id.edit_search, "pram"); // the question choice screen
        app.settle();
        app.tapText("Which pram is light?");
        // Confirming the question publishes the experience. After settle, the current screen is
        // the experience detail, which is cast on the next line.
        app.tap(app.current.findViewById(R.id.tv_ok));
        app.settle();

        ExperienceDetailAct detail = (ExperienceDetailAct) app.current;
        // The experience id is read from the query of the detail screen's intent data. The same id
        // is used for the server reads and for matching the question's answer.
        String id = detail.getIntent().getData().getQueryParameter("experienceId");
        assertTrue(app.visibleTexts().containsAll(Arrays.asList("It folds with one hand and weighs six kilos.", "prams")));
        JsonObject stored = OtherUser.call(app, sign, "/experience/detail", "experienceId", id).getAsJsonObject();
        assertEquals("Our light pram", stored.get("title").getAsString());
        assertEquals(1, stored.getAsJsonArray("imageList").size());
        // Linking to Bob's question makes the experience the first entry in that question's answer
        // list, carrying the experience's id.
        JsonArray answers = bob.call("/answer/list", "questionId", qid).getAsJsonObject().getAsJsonArray("answerWithUserList");
        assertEquals(id, answers.get(0).getAsJsonObject().get("experienceId").getAsString());

        // Favorites the experience, then posts a comment from the comment input screen. The server
        // counts below expect each of these to be 1.
        app.tap(detail.findViewById(R.id.tv_ans_fav));
        app.settle();
        app.tap(detail.findViewById(R.id.tv_comm_input));
        app.settle();
        ((AtEditText) app.current.findViewById(R.id.et_at)).setText("Light indeed");
        app.tap(app.current.findViewById(R.id.btn_go));
        app.settle();
        assertTrue(app.visibleTexts().contains("Light indeed"));
        stored = OtherUser.call(app, sign, "/experience/detail", "experienceId", id).getAsJsonObject();
        // The favorited field is compared as the text "true".
        assertEquals("true", stored.get("favorited").getAsString());
        assertEquals(1, stored.get("favoritesCount").getAsInt());
        assertEquals(1, stored.get("commentCount").getAsInt());

        app.open("ids://MyExperience");
        assertTrue(app.visibleTexts().contains("Our light pram"));
        // Bob's search is checked against the raw JSON text, looking for the quoted experienceId
        // pair.
        assertTrue(bob.call("/search/experience", "keyword", "pram").toString().contains("\"experienceId\":\"" + id + "\""));
    }

    @Test
    public void emptyExperienceIsRefused() {
        app.start(null);
        new OtherUser(app, "13800000034", "Me");
        app.logIn("13800000034", "abc123");
        // Opens the publishing screen directly through its scheme link instead of the create
        // button.
        app.open("ids://PublishExp");
        View send = app.current.findViewById(R.id.topbar_text_right);
        // With both fields empty, the send button starts out disabled.
        assertFalse(send.isEnabled());
        app.type(R.id.et_title, "Pram");
        app.type(R.id.et_desc, "Light"); // shorter than the 8 characters the app asks for
        // A title plus a too-short description is refused inside the app. The only toast is the
        // description error, and no add request reaches the server.
        app.tap(send);
        app.settle();
        assertEquals(Arrays.asList(app.current.getString(R.string.answer_create_desc_error)), app.lastToast());
        assertFalse(app.server.requestLog().contains("/experience/add"));
    }

    @Test
    public void checkInTask() throws Exception {
        app.start(null);
        new OtherUser(app, "13800000033", "Me");
        app.logIn("13800000033", "abc123");
        String sign = UserManager.getUserSign();
        // A new account sees both task titles without any setup in this test.
        app.open("ids://punchList");
        assertTrue(app.visibleTexts().containsAll(Arrays.asList("Read with your child", "Outdoor time")));
        app.tapText("Read with your child");
        app.settle();
        PunchDetailAct detail = (PunchDetailAct) app.current;
        // The participant count reads 0 before the check-in and 1 after the day's experience is
        // published.
        assertTrue(app.visibleTexts().contains("0 人参加"));
        app.tap(detail.findViewById(R.id.tv_flag)); // check in: the app then asks for the day's experience
        app.settle();
        app.type(R.id.et_title, "Day one");
        app.type(R.id.et_desc, "We read three short stories tonight.");
        pick();
        app.tap(app.current.findViewById(R.id.topbar_text_right));
        app.settle();

        // Publishing returns to the very same task detail instance, which is why the check is by
        // identity.
        assertEquals(detail, app.current);
        assertTrue(app.visibleTexts().containsAll(Arrays.asList("1 人参加", "Me", "We read three short stories tonight.")));
        // The task info is fetched with the missionId taken from the taskId query parameter of the
        // detail screen.
        JsonObject info = OtherUser.call(app, sign, "/php/mission/getInfo", "missionId",
                detail.getIntent().getData().getQueryParameter("taskId")).getAsJsonObject();
        // The first list entry holds the one picked picture. isPublished reads 1 once the day's
        // experience is posted.
        assertEquals(1, info.getAsJsonArray("list").get(0).getAsJsonObject().getAsJsonArray("images").size());
        assertEquals(1, info.getAsJsonObject("info").get("isPublished").getAsInt());
        // Finishing the detail screen returns to the task list. Its my-check-ins button then lists
        // only the task that was checked into, with today's status text.
        app.current.finish();
        app.settle();
        app.tap(app.current.findViewById(R.id.tv_my_punch));
        app.settle();
        assertTrue(app.visibleTexts().containsAll(Arrays.asList("Read with your child", "今日已打卡")));
        assertFalse(app.visibleTexts().contains("Outdoor time"));
    }

    /** Opens the picture strip's picker and hands back its result as the local picture screen does: the chosen files. */
    private void pick() throws Exception {
        // Tapping the strip's background opens the picture screen, which becomes current after
        // settle.
        app.tap(app.current.findViewById(R.id.list_bg));
        app.settle();
        // Writes a real 40 by 30 JPEG to a temp file, so the app gets an actual image file at the
        // path it is handed.
        File jpg = File.createTempFile("pic", ".jpg");
        try (FileOutputStream o = new FileOutputStream(jpg)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        // The path list is passed under choosed_image. Finishing the screen delivers this result
        // to the publishing screen through the standard activity-result callback.
        app.current.setResult(Activity.RESULT_OK, new Intent().putExtra("choosed_image", new ArrayList<>(Arrays.asList(jpg.getPath()))));
        app.current.finish();
        app.settle();
    }
}
