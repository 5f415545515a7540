/*
 * Drives the app through AppRunner to check the messages tab. Another user's question, comments,
 * reply, @-mention and follow on my answer are created through direct server calls. The UI is then
 * checked page by page for visible texts, unread dots, the server's unread counters from state(),
 * and the link each row opens. The second test checks the empty view for a new account. page()
 * finds the RecyclerView of the pager's current page through list(), a depth-first search of its
 * view tree.
 */
package com.bravomex.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bravomex.AppRunner;
import com.bravomex.R;
import com.bravomex.answer.OtherUser;
import com.bravomex.common.user.UserManager;
import com.bravomex.main.MainActivity;
import com.bravomex.person.minemessage.ui.MineMessageFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The messages tab: what other users do to my content reaches its three pages, read marks follow the server. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private final AppRunner app = new AppRunner();
    /**
     * Set only once the messages tab has been shown, so page() works only after that assignment.
     */
    private MineMessageFragment tab;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void othersActionsReachMyMessagesTab() {
        app.start(null);
        OtherUser bob = new OtherUser(app, "13800000022", "Bob");
        // Creates my account on the server before logIn signs in with the same phone number.
        new OtherUser(app, "13800000021", "Me");
        app.logIn("13800000021", "abc123");
        // Read after logIn, so both belong to the signed-in user; sign authenticates the direct
        // calls made as me below.
        String me = UserManager.getUserId(), sign = UserManager.getUserSign();
        String qid = bob.call("/question/v1/add", "title", "Which pram?").getAsJsonObject().get("obj").getAsString();
        String aid = id(OtherUser.call(app, sign, "/answer/v1/addWithUserAt", "questionId", qid, "content", "Mine"), "answerId");
        // Twenty-one comments fill more than one page: "comment 20" is expected on first show, and
        // "comment 0" only after the scroll loop loads the rest.
        for (int i = 0; i < 21; i++) {
            bob.call("/comment/answer/addWithUserAt", "commentObjectId", aid, "commentContent", "comment " + i);
        }
        String mine = id(OtherUser.call(app, sign, "/comment/answer/addWithUserAt", "commentObjectId", aid, "commentContent", "Thanks"), "commentId");
        bob.call("/comment/answer/replyWithUserAt", "commentObjectId", aid, "parentId", mine, "commentContent", "You are welcome");
        // userIds names me, which gives the @ page its unread item.
        String at = id(bob.call("/answer/v1/addWithUserAt", "questionId", qid, "content", "Ask her", "userIds", me), "answerId");
        bob.call("/user/relation/follow", "targetUserId", me);

        MainActivity main = (MainActivity) app.current;
        app.tap(main.findViewById(R.string.index_discovery)); // a tab change fetches the unread counts
        app.settle();
        // The dot on the messages tab button, visible before the tab has been opened.
        assertEquals(View.VISIBLE, main.findViewById(R.string.index_msg).findViewById(R.id.tip).getVisibility());
        app.tap(main.findViewById(R.string.index_msg));
        app.settle();
        tab = (MineMessageFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_MESSAGE);
        assertTrue(app.visibleTexts().containsAll(Arrays.asList(main.getString(R.string.msg_comm_replyme), "You are welcome", "comment 20")));
        // the comment page is read; the @ and notice pages keep their dots
        assertEquals(View.INVISIBLE, tab.getView().findViewById(R.id.tip1).getVisibility());
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.tip2).getVisibility());
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.tip3).getVisibility());
        RecyclerView list = page();
        // Capped at 20 scrolls, so a list that never loads more fails the assertion below instead
        // of looping forever.
        for (int i = 0; i < 20 && !app.visibleTexts().contains("comment 0"); i++) {
            list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1); // the next page comes at the list's end
            app.pump(300);
        }
        assertTrue(app.visibleTexts().contains("comment 0"));
        // Showing the comment page has cleared the server's comment counter, while userAt stays at
        // 1 until the @ page is shown.
        assertEquals(0, state(sign).get("comment").getAsInt());
        assertEquals(1, state(sign).get("userAt").getAsInt());
        // The first row's answer area opens that answer's comment list by deep link.
        app.tap(list.getChildAt(0).findViewById(R.id.layout_ans));
        assertEquals("ids://AnswerCommentList?answerId=" + aid, app.current.getIntent().getDataString());
        app.current.onBackPressed();
        app.settle();

        // Page 1 is the @ page; showing it clears the userAt counter checked below.
        tab.mViewPager.setCurrentItem(1);
        app.settle();
        assertTrue(app.visibleTexts().contains("Ask her"));
        assertEquals(0, state(sign).get("userAt").getAsInt());
        app.tap(page().getChildAt(0));
        assertEquals("ids://answerDetail?answerId=" + at, app.current.getIntent().getDataString());
        app.current.onBackPressed();
        app.settle();

        tab.mViewPager.setCurrentItem(2);
        app.settle();
        assertTrue(app.visibleTexts().contains("Bob followed you"));
        assertEquals(0, state(sign).get("systemInfo").getAsInt());
        app.tap(page().getChildAt(0));
        assertEquals("ids://personalcard?userId=" + bob.uid, app.current.getIntent().getDataString());
        // While the main screen is current, the link keeps it and moves the pager back to page 0.
        app.open("ids://commentNotification"); // the link of a comment push
        assertEquals(main, app.current);
        assertEquals(0, tab.mViewPager.getCurrentItem());
    }

    @Test
    public void emptyPageShowsEmptyView() {
        app.start(null);
        new OtherUser(app, "13800000023", "Me");
        app.logIn("13800000023", "abc123");
        app.tap(app.current.findViewById(R.string.index_msg));
        app.settle();
        assertTrue(app.visibleTexts().contains(app.current.getString(R.string.empty_no_my_comment_info)));
    }

    /**
     * Fetches the unread counters for the user whose sign is given; comment, userAt and systemInfo
     * are read from it.
     */
    private JsonObject state(String sign) {
        return OtherUser.call(app, sign, "/public/profile/v2/state").getAsJsonObject();
    }

    private static String id(com.google.gson.JsonElement data, String field) {
        return data.getAsJsonObject().get(field).getAsString();
    }

    /** The list of the messages tab's current page. */
    private RecyclerView page() {
        // getCurrentFragment is cast to Fragment to reach its root view.
        return list(((Fragment) tab.getCurrentFragment()).getView());
    }

    /**
     * Depth-first in child order, v itself included; returns the first match, or null when none
     * exists or v is not a ViewGroup.
     */
    private static RecyclerView list(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = list(((ViewGroup) v).getChildAt(i));
            if (r != null) {
                return r;
            }
        }
        return null;
    }
}
