/*
 * UI tests of the personal area, run through AppRunner. Other users and my own content are created
 * with direct server calls. The screens are then reached by deep link or by tap and checked by
 * visible texts, toasts and server replies. me() starts the app, registers my account and closes
 * activities until MainActivity is on top. Tests that need other users' data create it before
 * calling me(). back() finishes the current activity and settles it, so the previous screen
 * becomes app.current.
 */
package com.bravomex.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bravomex.AppRunner;
import com.bravomex.R;
import com.bravomex.answer.OtherUser;
import com.bravomex.common.user.UserManager;
import com.bravomex.common.widget.PageRecycleListView;
import com.bravomex.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PersonTest {
    private final AppRunner app = new AppRunner();

    @After
    public void tearDown() {
        app.stop();
    }

    /** Registers "me" in the app and returns to the main screen; returns my sign. */
    private String me() {
        app.start(null);
        app.register("13800000009", "abc123");
        // Finishes one activity per pass; the loop ends only when MainActivity is on top.
        while (!(app.current instanceof MainActivity)) { // leaves the profile form the app opens after registering
            app.current.finish();
            app.settle();
        }
        return UserManager.getUserSign();
    }

    /**
     * Used after each list screen so the next tap lands on the profile screen again.
     */
    private void back() {
        app.current.finish();
        app.settle();
    }

    private List<String> texts() {
        return app.visibleTexts();
    }

    /** The mine tab shows my name and counts; its entries open my questions (paged), answers, experiences and favourites. */
    @Test
    public void mineTab() throws Exception {
        OtherUser anna = new OtherUser(app, "13800000001", "Anna");
        // The code is created by another user and then accepted with my sign before the profile
        // opens.
        String code = anna.call("/public/invite/add").getAsJsonObject().get("vcode").getAsString();
        String sign = me();
        OtherUser.call(app, sign, "/public/invite/check", "vcode", code);
        // Sixteen questions: the first page holds fifteen and the sixteenth arrives after
        // scrolling. The assertions subtract one adapter item that is not a question.
        for (int i = 1; i <= 16; i++) {
            OtherUser.call(app, sign, "/question/v1/add", "title", "My question " + i);
        }
        String qid = anna.call("/question/v1/add", "title", "Anna asks").getAsJsonObject().get("obj").getAsString();
        String aid = OtherUser.call(app, sign, "/answer/v1/addWithUserAt", "questionId", qid, "content", "My answer")
                .getAsJsonObject().get("answerId").getAsString();
        // The like and the follow produce the two counts of 1 expected in the list below.
        anna.call("/answer/like", "answerId", aid);
        anna.call("/user/relation/follow", "targetUserId", UserManager.getUserId());
        OtherUser.call(app, sign, "/experience/add", "content", "My experience", "title", "Night feeds");
        OtherUser.call(app, sign, "/favorites/question/collect", "questionId", qid);
        app.open("ids://profile");
        // Read after the profile has loaded; it is expected as the first visible text.
        String nick = UserManager.getDefaultUserInfo().nickName;
        // counts with their labels; Anna's follow is new, so its tip shows beside 粉丝
        assertEquals(Arrays.asList(nick, "0", "积分", "0", "关注", "1", "粉丝", "1", "1", "获赞"), texts().subList(0, 10));
        assertTrue(texts().containsAll(Arrays.asList("我的提问", "我的回答", "我的经验", "我的收藏")));

        app.tap(app.current.findViewById(R.id.person_question));
        assertTrue(texts().contains("My question 16"));
        RecyclerView list = ((PageRecycleListView) app.current.findViewById(R.id.question_list)).getRecyclerView();
        // First page: fifteen question rows plus the one extra item.
        assertEquals(15, list.getAdapter().getItemCount() - 1);
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        app.settle();
        // Scrolling to the end loads the remaining question.
        assertEquals(16, list.getAdapter().getItemCount() - 1);
        back();
        app.tap(app.current.findViewById(R.id.person_answer));
        assertTrue(texts().containsAll(Arrays.asList("Anna asks", "My answer")));
        back();
        app.tap(app.current.findViewById(R.id.person_experi));
        assertTrue(texts().contains("Night feeds"));
        back();
        app.tap(app.current.findViewById(R.id.person_fav));
        assertTrue(texts().contains("Anna asks"));
    }

    /** Another user's page shows their lists; following them is kept by the server and shows in both follow lists and the people to follow. */
    @Test
    public void personPageFollow() throws Exception {
        OtherUser anna = new OtherUser(app, "13800000001", "Anna");
        String qid = anna.call("/question/v1/add", "title", "Anna asks").getAsJsonObject().get("obj").getAsString();
        OtherUser ben = new OtherUser(app, "13800000002", "Ben");
        ben.call("/answer/v1/addWithUserAt", "questionId", qid, "content", "Ben answers");
        ben.call("/question/v1/add", "title", "Ben asks");
        ben.call("/experience/add", "content", "Ben tried it", "title", "Ben's experience");
        ben.call("/favorites/question/collect", "questionId", qid);
        me();
        // uid is the other user's server id, taken from OtherUser.
        app.open("ids://personalcard?userId=" + ben.uid);
        // Each count label shows 1, matching the answer, question, experience and favourite
        // created above.
        assertTrue(texts().containsAll(Arrays.asList("Ben", "回答 1", "提问 1", "经验 1", "收藏 1", "Ben answers", "Ben asks")));
        ViewPager pager = (ViewPager) app.current.findViewById(R.id.viewpager);
        // Page 3 shows both his experience and his favourite, which is the first user's question.
        pager.setCurrentItem(3);
        app.settle();
        assertTrue(texts().containsAll(Arrays.asList("Ben's experience", "Anna asks")));
        app.tap(app.current.findViewById(R.id.btn_follow));
        // Closing and reopening the card makes the follow state come from the server, not from the
        // tapped button.
        back();
        app.open("ids://personalcard?userId=" + ben.uid);
        assertTrue(texts().contains(app.current.getString(R.string.user_follow_yes)));
        app.open("ids://myFollows");
        assertTrue(texts().contains("Ben"));
        // The other user's fan list must contain my nickname.
        app.open("ids://myFans?userId=" + ben.uid);
        assertTrue(texts().contains(UserManager.getDefaultUserInfo().nickName));
        app.open("ids://hotUser"); // people to follow: those I don't follow yet
        assertTrue(texts().contains("Anna") && !texts().contains("Ben"));
    }

    /** Name, introduction, avatar and brand edits are stored and show after a restart; an empty name is refused. */
    @Test
    public void editInfo() throws Exception {
        // Sets the external storage state to mounted before the avatar is picked.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String sign = me();
        app.open("ids://editprofile");
        app.type(R.id.tv_user_name, "");
        // The toast is checked with no settle, so the empty name is refused before any request is
        // sent.
        app.tap(app.current.findViewById(R.id.topbar_text_right));
        assertEquals(Arrays.asList(app.current.getString(R.string.mine_info_nick_error)), app.lastToast());

        app.type(R.id.tv_user_name, "Maria");
        app.type(R.id.tv_user_desc, "Mother of two");
        // The brand row opens a tag editor; its right top-bar button saves Acme and returns to the
        // form.
        app.tap(app.current.findViewById(R.id.layout_brand));
        app.type(R.id.et_tag, "Acme");
        app.tap(app.current.findViewById(R.id.topbar_text_right));
        app.tap(app.current.findViewById(R.id.layout_head));
        File f = File.createTempFile("avatar", ".jpg");
        // A real 8x8 JPEG, so the picked path points to a decodable image.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", f);
        // the picture picker hands back the chosen file
        app.current.setResult(Activity.RESULT_OK, new Intent().putExtra("choosed_image", new ArrayList<>(Arrays.asList(f.getPath()))));
        // Finishing the picker delivers the result set above to the edit screen.
        back();
        app.tap(app.current.findViewById(R.id.topbar_text_right));
        // The avatar URL comes from the server, which shows the upload was stored.
        String avatar = OtherUser.call(app, sign, "/user/extend/queryCardInfo").getAsJsonObject().get("avatar").getAsString();
        assertTrue(avatar, avatar.contains("/img/"));

        // After a restart the texts must come from stored data, not from the screens held in
        // memory.
        app.restart();
        app.open("ids://profile");
        assertTrue(texts().containsAll(Arrays.asList("Maria", "Mother of two")));
        app.open("ids://editprofile");
        assertTrue(texts().containsAll(Arrays.asList("Maria", "Mother of two", "Acme")));
    }

    /** A family code that another user got from the server is accepted; a wrong one is refused with the server's message. */
    @Test
    public void familyCode() throws Exception {
        OtherUser anna = new OtherUser(app, "13800000001", "Anna");
        String code = anna.call("/public/invite/add").getAsJsonObject().get("vcode").getAsString();
        me();
        app.open("ids://profile");
        app.tap(app.current.findViewById(R.id.person_family_code));
        // A code the server does not know; the toast carries the server's message unchanged.
        app.type(R.id.et_code, "ABCDEF1");
        app.tap(app.current.findViewById(R.id.btn_ok));
        assertEquals(Arrays.asList("no such code"), app.lastToast());
        // The code the other user obtained at the start of the test.
        app.type(R.id.et_code, code);
        app.tap(app.current.findViewById(R.id.btn_ok));
        assertTrue(app.current instanceof MainActivity);
        // After a code is accepted, the family-code entry is hidden on the profile.
        assertEquals(View.GONE, app.current.findViewById(R.id.person_family_code).getVisibility());
    }
}
