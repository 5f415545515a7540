package com.bravomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.bravomex.answer.OtherUser;
import com.bravomex.common.user.UserManager;
import com.bravomex.common.widget.PageRecycleListView;
import com.bravomex.main.MainActivity;
import com.bravomex.share.ShareTest;
import com.bravomex.web.WebViewAct;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** What Android does for the app from its start: the services it starts run, a screen that comes back resumes. */
@RunWith(RobolectricTestRunner.class)
public class AndroidHostTest {
    private final AppRunner app = new AppRunner();

    @After
    public void tearDown() {
        app.stop();
    }

    /** InitService stores the topic page's address; a topic opened from the list offers its favourite, which a tap stores. */
    @Test
    public void topicFromTheListIsFavourited() {
        OtherUser alice = new OtherUser(app, "13900000031", "Alice");
        String topic = app.server.addTopic("1", "Weekly picks", null, alice.uid);
        app.start(null);
        ShareTest.loginByWechat(app);
        app.open("ids://SuperQAList");
        app.tap(((PageRecycleListView) app.current.findViewById(R.id.page_list)).getRecyclerView().getChildAt(0));
        app.settle();
        WebViewAct web = (WebViewAct) app.current;
        String url = web.getIntent().getStringExtra("url");
        View fav = web.findViewById(R.id.tv_fav);
        assertEquals(url, View.VISIBLE, fav.getVisibility());
        app.tap(fav);
        app.settle();
        String list = OtherUser.call(app, UserManager.getUserSign(), "/favorites/topic/list").toString();
        assertTrue(list, list.contains("Weekly picks") && list.contains(topic));
    }

    /** Back on the mine tab from a page where I followed someone, and was followed, its counts are new. */
    @Test
    public void mineTabCountsAreNewOnReturn() {
        OtherUser ben = new OtherUser(app, "13800000032", "Ben");
        app.start(null);
        app.register("13800000033", "abc123");
        while (!(app.current instanceof MainActivity)) { // leaves the profile form the app opens after registering
            app.current.finish();
            app.settle();
        }
        app.open("ids://profile");
        assertEquals(Arrays.asList("0", "关注", "0", "粉丝"), app.visibleTexts().subList(3, 7));
        app.open("ids://personalcard?userId=" + ben.uid);
        app.tap(app.current.findViewById(R.id.btn_follow));
        ben.call("/user/relation/follow", "targetUserId", UserManager.getUserId());
        app.current.finish();
        app.settle();
        assertEquals(MainActivity.class, app.current.getClass());
        assertEquals(Arrays.asList("1", "关注", "1", "粉丝"), app.visibleTexts().subList(3, 7));
    }
}
