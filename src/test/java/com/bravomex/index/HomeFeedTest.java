/*
 * Tests the home feed's order, paging and detail taps, and following someone from the recommended
 * people screen. Content is posted through OtherUser after the app has started, so the feed has to
 * be reloaded with a pull-down before it shows that content. The shown helper reads the adapter's
 * data list directly and writes each card as A or Q plus its question number, so the whole order
 * can be compared as one string.
 */
package com.bravomex.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravomex.AppRunner;
import com.bravomex.R;
import com.bravomex.answer.OtherUser;
import com.bravomex.answer.ui.AnswerDetailAty;
import com.bravomex.base.recyclerview.loadmore.RecyclerViewAdapterWithLoadingFooter;
import com.bravomex.common.data.AnswerModel;
import com.bravomex.common.data.QuestionModel;
import com.bravomex.common.manualparsegson.FavItem;
import com.bravomex.common.user.UserManager;
import com.bravomex.common.widget.PageRecycleListView;
import com.bravomex.index.adapter.IndexAdapter;
import com.bravomex.index.data.IndexWarpData;
import com.bravomex.question.ui.QuestionDetailAty;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The home tab's feed, from the app's start, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    /**
     * JUnit 4 builds a new test instance for each test method, so every test gets its own runner.
     */
    private final AppRunner app = new AppRunner();

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void feedListsNewestFirstPagesAndOpensDetails() {
        app.start(null);
        PageRecycleListView list = (PageRecycleListView) app.current.findViewById(R.id.index_fav_listivew);
        assertFalse(app.visibleTexts().toString(), app.visibleTexts().toString().contains("Question")); // nothing posted yet

        OtherUser alice = new OtherUser(app, "13900000001", "Alice");
        OtherUser bob = new OtherUser(app, "13900000002", "Bob");
        // Bob answers questions 3, 6, 9 and 12. Each answered question adds an answer card just
        // before its question card, giving 12 + 4 = 16 cards in all.
        for (int i = 1; i <= 12; i++) {
            String q = alice.call("/question/v1/add", "title", "Question " + i + "?").getAsJsonObject().get("obj").getAsString();
            if (i % 3 == 0) {
                bob.call("/answer/v1/addWithUserAt", "questionId", q, "content", "Answer to " + i);
            }
        }
        // Drags the swipe layout down by 300 to reload after posting.
        app.drag(app.current.findViewById(R.id.sl_layout), 300); // pull down to reload
        List<String> texts = app.visibleTexts();
        assertEquals(View.VISIBLE, list.getVisibility());
        // The six texts starting three after this header are the question title, a label, the
        // answer, and three zero counts.
        int first = texts.indexOf("Bob 回答了问题"); // the newest first: author, question, answer, counts
        assertEquals(texts.toString(), Arrays.asList("Question 12?", "回答内容", "Answer to 12", "0", "0", "0"),
                texts.subList(first + 3, first + 9));
        RecyclerView rv = list.getRecyclerView();
        // The first page holds 10 cards, from A12 down to Q6.
        assertEquals("[A12, Q12, Q11, Q10, A9, Q9, Q8, Q7, A6, Q6]", shown(rv));

        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1); // to the end: the next page
        app.settle();
        // The second page adds the remaining six: Q5, Q4, A3, Q3, Q2 and Q1.
        assertEquals("[A12, Q12, Q11, Q10, A9, Q9, Q8, Q7, A6, Q6, Q5, Q4, A3, Q3, Q2, Q1]", shown(rv));
        // Another scroll to the end asks for a third page, which comes back empty, so the data
        // count stays at 16.
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1); // the server has no more
        app.settle();
        assertEquals(16, ((RecyclerViewAdapterWithLoadingFooter) rv.getAdapter()).getInnerItemCount());

        rv.scrollToPosition(0);
        app.pump(300);
        // Position 0 is the A12 card, and tapping its answer content opens that answer's detail.
        app.tap(rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.answer_content));
        app.settle();
        assertEquals(AnswerDetailAty.class, app.current.getClass());
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("Answer to 12"));
        app.current.finish();
        // Back on the feed, position 1 is the Q12 card. Tapping its description opens the question
        // detail.
        rv.scrollToPosition(1);
        app.settle();
        app.tap(rv.getLayoutManager().findViewByPosition(1).findViewById(R.id.question_desc));
        app.settle();
        assertEquals(QuestionDetailAty.class, app.current.getClass());
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("Question 12?"));
    }

    @Test
    public void recommendedPeopleCanBeFollowed() {
        app.start(null);
        OtherUser alice = new OtherUser(app, "13900000011", "Alice");
        OtherUser bob = new OtherUser(app, "13900000012", "Bob");
        String q = alice.call("/question/v1/add", "title", "Where to start?").getAsJsonObject().get("obj").getAsString();
        bob.call("/answer/v1/addWithUserAt", "questionId", q, "content", "Here.");
        // A third account registers after Alice and Bob have posted, so its feed holds their two
        // cards ahead of the recommendations.
        app.register("13900000013", "abc123");
        app.open("ids://home");
        RecyclerView rv = ((PageRecycleListView) app.current.findViewById(R.id.index_fav_listivew)).getRecyclerView();
        rv.scrollToPosition(2); // after the two cards: the recommended people
        app.settle();
        // The more button on position 2 opens the recommended people screen without a settle.
        app.tap(rv.getLayoutManager().findViewByPosition(2).findViewById(R.id.superior_more));
        assertEquals(IndexFavRecommendActivity.class, app.current.getClass());
        List<String> texts = app.visibleTexts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("推荐关注", "Alice", "Bob")));

        RecyclerView people = ((PageRecycleListView) app.current.findViewById(R.id.index_fav_recommend_user_listview)).getRecyclerView();
        // Picks row 0 when Alice comes before Bob in the visible texts, and row 1 otherwise. This
        // relies on the rows following the same order.
        View row = people.getChildAt(texts.indexOf("Alice") < texts.indexOf("Bob") ? 0 : 1);
        TextView follow = (TextView) row.findViewById(R.id.fav_btn);
        assertEquals("关注", follow.getText().toString());
        // The button's label changes as soon as it is tapped, with no settle needed.
        app.tap(follow);
        assertEquals("已关注", follow.getText().toString());
        // The server's follower list for Alice must contain the logged-in user's id.
        assertTrue(alice.call("/user/relation/getFollower").toString().contains(UserManager.getUserId()));
    }

    /** The feed's cards in list order: A (answer) or Q (question) with the question's number. */
    private static String shown(RecyclerView rv) {
        // Each item wraps a FavItem whose target is either an AnswerModel, which takes its
        // question's title, or a QuestionModel. Every non-digit is stripped, so "Question 12?" on
        // an answer becomes A12.
        List<String> out = new java.util.ArrayList<>();
        for (Object o : ((IndexAdapter) ((RecyclerViewAdapterWithLoadingFooter) rv.getAdapter()).getInnerAdapter()).mData) {
            Object target = ((FavItem) ((IndexWarpData) o).getData()).target;
            String title = target instanceof AnswerModel ? ((AnswerModel) target).getQuestionModel().title : ((QuestionModel) target).title;
            out.add((target instanceof AnswerModel ? "A" : "Q") + title.replaceAll("\\D", ""));
        }
        return out.toString();
    }
}
