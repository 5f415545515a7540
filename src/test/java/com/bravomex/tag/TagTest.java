/*
 * Tests the tag screens: the aggregate list grouped by letter, its letter bar, the tag search
 * screens and a tag's detail feed. Each test seeds tags through questions or answers posted by an
 * OtherUser, opens a screen with start or open, then reads visible texts through AppRunner or taps
 * rows with tapRow. tapRow relies on find, which returns the first visible TextView whose trimmed
 * text equals the label, and climbs from it to the nearest clickable ancestor. Several tags are
 * sent in one string, separated by (,).
 */
package com.bravomex.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravomex.AppRunner;
import com.bravomex.R;
import com.bravomex.answer.OtherUser;
import com.bravomex.common.view.QaTagListView;
import com.bravomex.common.widget.PageRecycleListView;
import com.bravomex.question.ui.QuestionCreateAty;
import com.bravomex.tag.ui.TagAggregataAct;
import com.bravomex.tag.ui.TagDetailAct;
import com.bravomex.tag.ui.TagSearchTwoAct;
import com.bravomex.tag.ui.TagFeedFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TagTest {
    private final AppRunner app = new AppRunner();

    @After
    public void tearDown() {
        app.stop();
    }

    /** The aggregate lists the server's tags by letter; a tap on one opens its detail. */
    @Test
    public void aggregate() throws Exception {
        // Seeds one question carrying the tags Sleep and Bath before the app starts.
        new OtherUser(app, "13800000001", "Anna").call("/question/v1/add", "title", "Bath time", "tags", "Sleep(,)Bath");
        app.start("ids://taglist");
        // The first visible text is skipped; Education shows 0 related because no seeded question
        // carries it.
        assertEquals(Arrays.asList("Bath", "1 related", "Education", "0 related"), app.visibleTexts().subList(1, 5));
        RecyclerView list = ((PageRecycleListView) app.current.findViewById(R.id.search_result_list)).getRecyclerView();
        // Five rows; scrolling to index 4 lays out the last row, Sleep, so find can reach it.
        assertEquals(5, list.getAdapter().getItemCount());
        list.scrollToPosition(4);
        app.pump(300);
        tapRow("Sleep");
        assertTrue(app.current instanceof TagDetailAct);
        assertTrue(app.visibleTexts().containsAll(Arrays.asList("Sleep", "1 related", "Bath time")));
    }

    /** Scrolling the aggregate moves the letter bar's mark to the letter of the first whole row, also when that row is not its letter's first. */
    @Test
    public void aggregateLetterFollowsScroll() throws Exception {
        // Bath plus Sleep 1 to Sleep 20 give S many rows, and these sort as text: Sleep 1, Sleep
        // 10, Sleep 11 and so on.
        StringBuilder tags = new StringBuilder("Bath");
        for (int i = 1; i <= 20; i++) {
            tags.append("(,)Sleep ").append(i);
        }
        new OtherUser(app, "13800000001", "Anna").call("/question/v1/add", "title", "Bath time", "tags", tags.toString());
        app.start("ids://taglist");
        RecyclerView list = ((PageRecycleListView) app.current.findViewById(R.id.search_result_list)).getRecyclerView();
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(6, 0); // Bath, Education, Food, Health, Sleep 1, Sleep 10, Sleep 11
        app.pump(300);
        // The top row is position 6, Sleep 11, which is not the first S row.
        assertEquals("Sleep 11", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // mChoose is read by reflection; index 4 is S, the letter of Sleep 11.
        assertEquals(4, (int) ReflectionHelpers.getField(app.current.findViewById(R.id.sidebar), "mChoose")); // B, E, F, H, S
    }

    /** The aggregate's own tag search: its word opens the search bar, typing lists matching tags, a chosen one closes it into the history. */
    @Test
    public void aggregateSearch() throws Exception {
        new OtherUser(app, "13800000001", "Anna").call("/question/v1/add", "title", "Bath time", "tags", "Sleep(,)Bath");
        app.start("ids://taglist");
        app.tap(app.current.findViewById(R.id.search_txt));
        app.settle();
        assertTrue(app.current instanceof TagSearchTwoAct);
        // The icon reveals the search field before anything is typed; sle is a lower-case part of
        // Sleep.
        app.tap(app.current.findViewById(R.id.tv_search_icon));
        app.type(R.id.search_edit, "sle");
        app.settle();
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("Sleep"));
        tapRow("Sleep");
        // Choosing a tag closes the search and returns to the aggregate.
        assertTrue(app.current instanceof TagAggregataAct);
        app.tap(app.current.findViewById(R.id.search_txt));
        app.settle();
        // Opening the search again shows Sleep from the history.
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("Sleep"));
    }

    /** A tag's detail: its head, the questions and answers carrying it, a next page on scrolling; an unknown tag shows the empty view. */
    @Test
    public void detailFeed() throws Exception {
        OtherUser anna = new OtherUser(app, "13800000001", "Anna");
        // Eleven tagged questions plus one tagged answer make 12 related, more than one page of
        // ten.
        for (int i = 1; i <= 11; i++) {
            anna.call("/question/v1/add", "title", "Question " + i, "tags", "Sleep");
        }
        // This question has no tag; only Ben's answer to it carries Sleep.
        String qid = anna.call("/question/v1/add", "title", "Untagged question").getAsJsonObject().get("obj").getAsString();
        new OtherUser(app, "13800000002", "Ben").call("/answer/v1/addWithUserAt", "questionId", qid,
                "content", "Fourteen hours", "tags", "Sleep");
        app.start("ids://tagDetail?tagName=Sleep");
        List<String> texts = app.visibleTexts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Sleep", "12 related", "Fourteen hours", "Question 11")));
        RecyclerView list = feed().getFeedRecyclerView();
        // Ten feed items on the first page plus the footer.
        assertEquals(10, list.getAdapter().getItemCount() - 1);
        // Scrolling to the footer loads the second page, which adds the remaining two items.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        app.settle();
        assertEquals(12, list.getAdapter().getItemCount() - 1);

        // A tag that no content carries shows the detail's empty message.
        app.open("ids://tagDetail?tagName=Nothing");
        assertTrue(app.visibleTexts().contains(app.current.getString(R.string.empty_msg_tag_detail)));
    }

    /** Tag search from the ask screen finds tags by name and hands the chosen one back to it; the other search opens it. */
    @Test
    public void searchReturnsTag() throws Exception {
        new OtherUser(app, "13800000001", "Anna").call("/question/v1/add", "title", "Bath time", "tags", "Sleep(,)Bath");
        app.start(null);
        // Asking a question needs a signed-in user.
        app.register("13800000009", "abc123");
        app.open("ids://Asked");
        QuestionCreateAty ask = (QuestionCreateAty) app.current;
        app.tap(ask.findViewById(R.id.img_add_tag));
        app.type(R.id.search_edit, "sle");
        app.settle();
        tapRow("Sleep");
        // The search returns to the same ask screen object, which now shows the chosen tag.
        assertEquals(ask, app.current);
        assertEquals("Sleep", ((QaTagListView) ask.findViewById(R.id.qa_list_tag)).getTagText());

        // This tag search opens the tag's detail instead of handing the tag back.
        app.open("ids://searchTag");
        app.type(R.id.search_edit, "bat");
        app.settle();
        tapRow("Bath");
        assertTrue(app.current instanceof TagDetailAct);
        assertTrue(app.visibleTexts().contains("Bath time"));
    }

    private TagFeedFragment feed() {
        // The detail's first fragment is taken as its feed.
        return (TagFeedFragment) ((TagDetailAct) app.current).getSupportFragmentManager().getFragments().get(0);
    }

    /** Taps the clickable row that shows this text. */
    private void tapRow(String text) {
        View v = find(app.current.getWindow().getDecorView(), text);
        // Climbs from the label to its nearest clickable ancestor, the row that handles the tap.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        app.tap(v);
        app.settle();
    }

    /**
     * Depth-first; returns null when no visible TextView matches, and the children of a hidden
     * group are never searched.
     */
    private static View find(View v, String text) {
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
            return v;
        }
        for (int i = 0; v.getVisibility() == View.VISIBLE && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }
}
