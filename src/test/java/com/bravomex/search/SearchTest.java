package com.bravomex.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bravomex.AppRunner;
import com.bravomex.R;
import com.bravomex.answer.OtherUser;
import com.bravomex.common.widget.PageRecycleListView;
import com.bravomex.search.ui.SearchAct;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * One runner per test object; JUnit 4 builds a new object for each test method, and tearDown
     * stops this runner afterwards.
     */
    private final AppRunner app = new AppRunner();

    @After
    public void tearDown() {
        app.stop();
    }

    /** A word finds, in each tab, what the server holds that contains it; questions page; no match shows the no-result text. */
    @Test
    public void searchWordInEachTab() {
        app.start(null);
        OtherUser owner = new OtherUser(app, "13800000031", "StrollerMom");
        new OtherUser(app, "13800000032", "Plain");
        // The add call answers a JSON object whose obj field holds the new question's id, which
        // the answer below needs.
        String q1 = owner.call("/question/v1/add", "title", "Crib or cot?").getAsJsonObject().get("obj").getAsString();
        // Twelve titles containing the word, more than one page of ten, so the question tab has to
        // load a second page.
        for (int i = 1; i <= 12; i++) {
            owner.call("/question/v1/add", "title", "Stroller question " + i);
        }
        // The word appears only in this answer and not in q1's own title, so the answer tab must
        // find it while the question tab must leave q1 out.
        owner.call("/answer/v1/addWithUserAt", "questionId", q1, "content", "A light stroller folds fast");
        owner.call("/experience/add", "title", "Stroller walks", "content", "Every morning");

        app.open("ids://Search");
        search("stroller");
        assertTrue(tab(0).toString(), tab(0).contains("A light stroller folds fast"));
        assertTrue(tab(1).toString(), tab(1).contains("Stroller question 12") && !tab(1).contains("Crib or cot?"));
        RecyclerView questions = list(1);
        // Ten rows of the first page plus one footer row, hence the minus one.
        assertEquals(10, questions.getAdapter().getItemCount() - 1); // one page and the footer
        // Jumping to the footer and then nudging by ten pixels fires a scroll, so the paged list
        // can ask for its next page; settle waits for that load.
        questions.scrollToPosition(questions.getAdapter().getItemCount() - 1);
        questions.smoothScrollBy(0, 10);
        app.settle();
        // All twelve matching questions are now listed, again not counting the footer.
        assertEquals(12, questions.getAdapter().getItemCount() - 1);
        assertTrue(tab(2).toString(), tab(2).contains("Stroller walks"));
        // The user tab matches nicknames: StrollerMom contains the word, Plain does not.
        assertTrue(tab(3).toString(), tab(3).contains("StrollerMom") && !tab(3).contains("Plain"));

        // The second search runs on the same screen, so the earlier results must give way to the
        // no-result texts checked below.
        search("zebra");
        assertTrue(tab(0).toString(), tab(0).contains("没有找到与“zebra”相关的回答"));
        assertTrue(tab(1).toString(), tab(1).contains("没有找到与“zebra”相关的问题"));
    }

    /** The search screen's hot list and the hot question and answer screens show the server's ranking. */
    @Test
    public void hotListsFollowServerRanking() {
        app.start(null);
        OtherUser owner = new OtherUser(app, "13800000041", "Owner");
        OtherUser fan = new OtherUser(app, "13800000042", "Fan");
        // Busy question gets two answers below, which lets it rank above the newer Quiet question.
        String busy = owner.call("/question/v1/add", "title", "Busy question").getAsJsonObject().get("obj").getAsString();
        owner.call("/question/v1/add", "title", "Quiet question"); // newer, but unanswered
        String liked = owner.call("/answer/v1/addWithUserAt", "questionId", busy, "content", "Liked answer")
                .getAsJsonObject().get("answerId").getAsString();
        fan.call("/answer/v1/addWithUserAt", "questionId", busy, "content", "Plain answer"); // newer, no likes
        // The like puts the older Liked answer ahead of the newer Plain answer.
        fan.call("/answer/like", "answerId", liked);

        app.open("ids://Search");
        // Only relative order is checked, so other texts may lie between the expected ones.
        assertInOrder(app.visibleTexts(), "Busy question", "Quiet question", "Liked answer");
        app.open("ids://HotQuestion");
        assertInOrder(app.visibleTexts(), "Busy question", "Quiet question");
        app.open("ids://HotAnswer");
        assertInOrder(app.visibleTexts(), "Liked answer", "Plain answer");
    }

    /** From a question, the invite screen finds a user by name and the invite is stored. */
    @Test
    public void inviteUserToAnswer() {
        app.start(null);
        // Registers the app's own user, who sends the invite from the question screen.
        app.register("13800000051", "abc123");
        OtherUser owner = new OtherUser(app, "13800000052", "Owner");
        OtherUser hana = new OtherUser(app, "13800000053", "Helper Hana");
        // Hana redeems an invite code that the owner created; the code comes from the vcode field
        // of the add reply.
        hana.call("/public/invite/check", "vcode", owner.call("/public/invite/add").getAsJsonObject().get("vcode").getAsString());
        String q = owner.call("/question/v1/add", "title", "Which stroller?").getAsJsonObject().get("obj").getAsString();

        app.open("ids://questionDetail?questionId=" + q);
        app.tap(app.current.findViewById(R.id.tv_invite_ans));
        app.settle();
        ((EditText) app.current.findViewById(R.id.search_edit)).setText("Hana");
        app.settle();
        // The first result row is taken as Hana's; the next assertion checks that it shows her
        // name.
        View row = ((PageRecycleListView) app.current.findViewById(R.id.search_result_list)).getRecyclerView().getChildAt(0);
        assertTrue(texts(row, new ArrayList<String>()).toString(), texts(row, new ArrayList<String>()).contains("Helper Hana"));
        // Tapping the row's state view sends the invite; afterwards the same view must show the
        // text of R.string.inivite_has_inivite.
        app.tap(row.findViewById(R.id.inivite_state));
        app.settle();
        assertEquals(app.current.getString(R.string.inivite_has_inivite), ((TextView) row.findViewById(R.id.inivite_state)).getText().toString());
        // The first notice in Hana's list is read as the one this invite created, and its type
        // code must be 24.
        com.google.gson.JsonObject msg = hana.call("/public/userNotice/v3/listUserAt").getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(24, msg.get("type").getAsInt());
    }

    /** A chosen tag is kept in the search history, read back from storage by a new screen. */
    @Test
    public void historyKeepsChosenTag() {
        app.start(null);
        OtherUser owner = new OtherUser(app, "13800000061", "Owner");
        // Tags a question with twins so that the tag screen offers that tag.
        owner.call("/question/v1/add", "title", "Which stroller?", "tags", "twins");
        app.open("ids://searchTagB");
        // Before any tag is chosen, the history label must be absent.
        assertTrue(app.visibleTexts().toString(), !app.visibleTexts().contains("历史标签"));
        // Tapping the view that shows twins chooses the tag and stores it in the history.
        app.tap(com.bravomex.answer.CommentTest.find(app.current.getWindow().getDecorView(), "twins"));
        app.settle();
        app.open("ids://searchTagB"); // a new screen, whose history manager reads what was stored
        // The history label, the chosen tag and then the recommended-tags label, in this order.
        assertInOrder(app.visibleTexts(), "历史标签", "twins", "推荐热门标签");
    }

    /**
     * Each expected text must first occur after the first occurrence of the previous one. at
     * starts at -1 and every later index is at least 0, so a missing text, for which indexOf gives
     * -1, always fails. Example: texts [a, b, a] with expected a, b passes (0, then 1), while
     * expected b, a fails because a's first index 0 is not after 1.
     */
    private static void assertInOrder(List<String> texts, String... expected) {
        int at = -1;
        for (String e : expected) {
            assertTrue(e + " after position " + at + " in " + texts, texts.indexOf(e) > at);
            at = texts.indexOf(e);
        }
    }

    private void search(String word) {
        EditText edit = (EditText) app.current.findViewById(R.id.search_edit);
        edit.setText(word);
        // Only a key-down Enter is dispatched; settle then waits for the result tabs to load.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        app.settle();
    }

    /** The texts of a result tab, after the user switched to it. */
    private List<String> tab(int index) {
        ((ViewPager) app.current.findViewById(R.id.viewpager)).setCurrentItem(index);
        // pump(800) gives the page change and the page's fragment time to lay out before its texts
        // are read.
        app.pump(800);
        return texts(fragment(index).getView(), new ArrayList<String>());
    }

    private Fragment fragment(int index) {
        ViewPager pager = (ViewPager) app.current.findViewById(R.id.viewpager);
        // FragmentPagerAdapter tags each page's fragment android:switcher:<pager id>:<position>,
        // so a page is found by its position in the pager.
        return ((SearchAct) app.current).getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + index);
    }

    private RecyclerView list(int index) {
        return ((PageRecycleListView) fragment(index).getView().findViewById(R.id.collection_listview)).getRecyclerView();
    }

    /**
     * Depth-first walk that collects the trimmed, non-blank texts of visible views in child order;
     * a view that is not VISIBLE hides its whole subtree. The out list is filled in place and also
     * returned.
     */
    static List<String> texts(View v, List<String> out) {
        if (v.getVisibility() == View.VISIBLE) {
            if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
                out.add(((TextView) v).getText().toString().trim());
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }
}
