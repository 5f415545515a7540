/*
 * Tests the discover tab and the daily, topic and rank list screens it opens. The server is seeded
 * first, with OtherUser calls or server helpers, and only then does the test start the app at the
 * discover link, so the first load already contains the data. Two small helpers reach into the
 * list views: one fetches a pager tab's RecyclerView, and the other counts only data rows. Two
 * network helpers talk straight to the local server: one reads a page's HTML by path, and the
 * other uploads a JPEG as multipart and returns its URL.
 */
package com.bravomex.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bravomex.AppRunner;
import com.bravomex.R;
import com.bravomex.answer.OtherUser;
import com.bravomex.answer.ui.AnswerDetailAty;
import com.bravomex.base.adapter.FragmentAdapter;
import com.bravomex.base.recyclerview.loadmore.RecyclerViewAdapterWithLoadingFooter;
import com.bravomex.common.widget.PageRecycleListView;
import com.bravomex.explore.fragment.ExploreDataFragment;
import com.bravomex.explore.ui.DailyListAty;
import com.bravomex.explore.ui.RankListAty;
import com.bravomex.explore.ui.TopicQaListAty;
import com.bravomex.question.ui.QuestionDetailAty;
import com.bravomex.web.WebViewAct;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

/** The discover tab and its list screens, from the app's start, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    /**
     * JUnit 4 builds a new test instance for each test method, so every test gets its own runner.
     */
    private final AppRunner app = new AppRunner();

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void discoverTabShowsBannersAndChannelPages() throws Exception {
        OtherUser alice = new OtherUser(app, "13900000021", "Alice");
        OtherUser bob = new OtherUser(app, "13900000022", "Bob");
        // Bob answers every question. Only question 12 is tagged 2, so it is alone on the Newborn
        // tab. Only answer 5 carries an uploaded picture, so it is the only banner entry.
        for (int i = 1; i <= 12; i++) { // question 12 in the second category, the others in the first
            String q = alice.call("/question/v1/add", "title", "Question " + i + "?", "tagIds", i == 12 ? "2" : "1")
                    .getAsJsonObject().get("obj").getAsString();
            bob.call("/answer/v1/addWithUserAt", "questionId", q, "content", "Answer " + i, "image", i == 5 ? upload() : "");
        }
        app.start("ids://discover");
        List<String> texts = app.visibleTexts();
        // Answers are listed newest first, so Answer 12 comes before Answer 11. On failure, all
        // visible texts are printed.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("All", "Pregnancy", "Newborn", "Bob 回答了问题"))
                && texts.indexOf("Answer 12") >= 0 && texts.indexOf("Answer 12") < texts.indexOf("Answer 11"));
        ViewPager pages = (ViewPager) app.current.findViewById(R.id.explore_viewpager);
        // The All tab loads 10 of the 12 answers first. Scrolling to the last adapter position
        // loads the next page, which brings the count to 12.
        RecyclerView all = page(pages, 0);
        assertEquals(10, count(all));
        all.smoothScrollToPosition(all.getAdapter().getItemCount() - 1); // to the end: the next page
        app.settle();
        assertEquals(12, count(all));

        // Tapping the Newborn title moves the pager to index 2. That tab holds only question 12's
        // answer.
        app.tapText("Newborn");
        assertEquals(2, pages.getCurrentItem());
        RecyclerView newborn = page(pages, 2);
        assertEquals(1, count(newborn));
        // Tapping the answer text opens the answer detail. Finishing it returns to the discover
        // tab.
        app.tap(newborn.getChildAt(0).findViewById(R.id.answer_content));
        app.settle();
        assertEquals(AnswerDetailAty.class, app.current.getClass());
        assertTrue(app.visibleTexts().contains("Answer 12"));
        app.current.finish();
        app.settle();

        // The banner's pager is taken as the first child of the banner container, so a change to
        // that layout breaks this lookup.
        ViewPager banner = (ViewPager) ((ViewGroup) app.current.findViewById(R.id.banner_view)).getChildAt(0);
        assertEquals(1, banner.getAdapter().getCount()); // the one answer with a picture
        // Tapping the single banner page opens the detail of the answer that has the picture.
        app.tap(banner.getChildAt(0));
        app.settle();
        assertEquals(AnswerDetailAty.class, app.current.getClass());
        assertTrue(app.visibleTexts().contains("Answer 5"));
    }

    @Test
    public void dailyAndTopicListsOpenFromTheirEntries() {
        OtherUser alice = new OtherUser(app, "13900000023", "Alice");
        String q = alice.call("/question/v1/add", "title", "What is for dinner?").getAsJsonObject().get("obj").getAsString();
        for (int i = 1; i <= 12; i++) { // published by the operators
            // Twelve topics all link to the same question's detail, which is enough for a second
            // page of the list. Daily 12, added last, is listed first.
            app.server.addTopic("3", "Daily " + i, "ids://questionDetail?questionId=" + q, null);
        }
        app.start("ids://discover");
        // Opening the daily list needs no settle before its class is checked.
        app.tapText("每日一问");
        assertEquals(DailyListAty.class, app.current.getClass());
        List<String> texts = app.visibleTexts();
        assertTrue(texts.toString(), texts.indexOf("Daily 12") >= 0 && texts.indexOf("Daily 12") < texts.indexOf("Daily 11"));
        // Same paging rule as the discover tab: 10 rows first, then 12 after scrolling to the end.
        RecyclerView list = ((PageRecycleListView) app.current.findViewById(R.id.page_list)).getRecyclerView();
        assertEquals(10, count(list));
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        app.settle();
        assertEquals(12, count(list));
        // Scrolls back to the top so that child 0 is the first row before it is tapped.
        list.scrollToPosition(0);
        app.settle();
        app.tap(list.getChildAt(0));
        app.settle();
        assertEquals(QuestionDetailAty.class, app.current.getClass());
        assertTrue(app.visibleTexts().contains("What is for dinner?"));
        // Two finishes: the first closes the question detail, the second the daily list, which
        // leaves the discover tab current.
        app.current.finish();
        app.settle();
        app.current.finish();
        app.settle();

        app.tapText("超级答聊"); // no topic published: the list's empty view
        assertEquals(TopicQaListAty.class, app.current.getClass());
        PageRecycleListView topics = (PageRecycleListView) app.current.findViewById(R.id.page_list);
        // No topics of this list's kind were added, so the list has no rows and its empty view is
        // visible.
        assertEquals(0, count(topics.getRecyclerView()));
        assertEquals(View.VISIBLE, topics.getEmptyView().getVisibility());
    }

    @Test
    public void rankListRanksByUpVotes() throws Exception {
        OtherUser alice = new OtherUser(app, "13900000024", "Alice");
        OtherUser bob = new OtherUser(app, "13900000025", "Bob");
        OtherUser carol = new OtherUser(app, "13900000026", "Carol");
        // Carol's answer gets two likes (Alice and Bob) and Bob's answer gets one. So Second?
        // ranks above First?, and Carol ranks above Bob.
        String q1 = alice.call("/question/v1/add", "title", "First?").getAsJsonObject().get("obj").getAsString();
        String q2 = alice.call("/question/v1/add", "title", "Second?").getAsJsonObject().get("obj").getAsString();
        String a1 = bob.call("/answer/v1/addWithUserAt", "questionId", q1, "content", "Bob's").getAsJsonObject().get("answerId").getAsString();
        String a2 = carol.call("/answer/v1/addWithUserAt", "questionId", q2, "content", "Carol's").getAsJsonObject().get("answerId").getAsString();
        alice.call("/answer/like", "answerId", a1);
        alice.call("/answer/like", "answerId", a2);
        bob.call("/answer/like", "answerId", a2);
        app.start("ids://discover");
        app.tapText("排行榜");
        assertEquals(RankListAty.class, app.current.getClass());
        assertTrue(app.visibleTexts().containsAll(Arrays.asList("Most liked answers", "Most liked people")));
        // The rank list's first row opens a web view whose url extra points to the answers rank
        // page with rankId 1.
        app.tap(((PageRecycleListView) app.current.findViewById(R.id.page_list)).getRecyclerView().getChildAt(0));
        app.settle();
        assertEquals(WebViewAct.class, app.current.getClass());
        String url = app.current.getIntent().getStringExtra("url");
        assertTrue(url, url.contains("/m/contentRankList.html?rankId=1"));
        assertEquals(View.VISIBLE, app.current.findViewById(R.id.layout_rank_bottom).getVisibility());
        // URL.getFile returns the path together with its query, so the page is fetched from the
        // local server exactly as the web view would request it.
        String page = page(new URL(url).getFile()); // the rank page, as the web view loads it
        assertTrue(page, page.indexOf("Second?") > 0 && page.indexOf("Second?") < page.indexOf("First?"));
        // The people rank page is fetched by its fixed path with rankId 2.
        page = page("/m/personRankList.html?rankId=2");
        assertTrue(page, page.indexOf("Carol") > 0 && page.indexOf("Carol") < page.indexOf("Bob"));
    }

    /**
     * Reaches tab i's RecyclerView through the fragment adapter's getItem. The cast assumes every
     * tab is an ExploreDataFragment.
     */
    private static RecyclerView page(ViewPager pages, int i) {
        return ((ExploreDataFragment) ((FragmentAdapter) pages.getAdapter()).getItem(i)).getRecyclerView();
    }

    /**
     * Counts data rows only, leaving out the loading footer that the wrapper adapter adds.
     */
    private static int count(RecyclerView list) {
        return ((RecyclerViewAdapterWithLoadingFooter) list.getAdapter()).getInnerItemCount();
    }

    private String page(String path) throws Exception {
        // The \A delimiter matches only at the start of the input, so next returns the whole body
        // as one string. An empty body makes next throw.
        try (InputStream in = new URL("http://127.0.0.1:" + app.server.port() + path).openStream();
             Scanner sc = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return sc.next();
        }
    }

    /** A picture uploaded as the app's own uploads do (one multipart file part); answers its URL. */
    private String upload() throws Exception {
        // A blank 60 by 30 RGB image is encoded to JPEG in memory with java.awt's ImageIO, which
        // runs in the test JVM.
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(60, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "jpg", jpeg);
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + app.server.port() + "/image/upload").openConnection();
        c.setDoOutput(true);
        // The boundary b0 declared here must match the --b0 markers in the body. The closing
        // marker ends with two extra dashes.
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b0");
        try (OutputStream o = c.getOutputStream()) {
            o.write("--b0\r\nContent-Disposition: form-data; name=\"image\"; filename=\"image.jpg\"\r\nContent-Type: image/jpeg\r\n\r\n".getBytes("UTF-8"));
            o.write(jpeg.toByteArray());
            o.write("\r\n--b0--\r\n".getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream(); Scanner sc = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            // The whole reply is parsed as one JSON object, and the picture's URL is read from its
            // data.image field.
            return new com.google.gson.JsonParser().parse(sc.next()).getAsJsonObject().getAsJsonObject("data").get("image").getAsString();
        }
    }
}
