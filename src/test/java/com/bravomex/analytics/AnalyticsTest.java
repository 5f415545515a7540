/*
 * Drives the app through two tab switches and checks what analytics sends to the test server. A
 * device report must follow start, then one log upload of type 1 must hold both page-view
 * transitions together. It also checks that the analytics SDK's shared preferences kept a session
 * id and recorded MainActivity.
 */
package com.bravomex.analytics;

import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.bravomex.AppRunner;
import com.bravomex.R;
import com.bravomex.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private final AppRunner app = new AppRunner();

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void pageViewsAreUploadedInBatches() throws Exception {
        app.start(null);
        assertTrue(app.server.reportCount("/vegetaglass/device") > 0);
        app.tap(app.current.findViewById(R.string.index_discovery));
        // Log reports made before this point are counted and skipped, so only uploads sent after
        // the first tap are searched.
        int before = app.server.reports("/vegetaglass/log").size();
        app.pump(10500); // the upload interval: views made meanwhile wait in the log file
        app.tap(app.current.findViewById(R.string.index_index));
        app.pump(500);
        boolean batch = false;
        for (Map<String, String> r : app.server.reports("/vegetaglass/log").subList(before, app.server.reports("/vegetaglass/log").size())) {
            String body = String.valueOf(r.get("body"));
            // Both transitions, home to discover and discover to home, must appear tab-separated
            // in the same report body. This shows that the two views were batched into one upload.
            batch |= "1".equals(r.get("type")) && body.contains("\tids://home\tids://discover\t") && body.contains("\tids://discover\tids://home\t");
        }
        assertTrue(app.server.reports("/vegetaglass/log").toString(), batch);

        // Umeng (the real SDK, whose upload can't reach its server here) keeps its session and the screens' page views
        SharedPreferences umeng = RuntimeEnvironment.getApplication().getSharedPreferences("umeng_general_config", 0);
        // The activities entry is searched for a JSON array opening with MainActivity's full class
        // name.
        assertTrue(umeng.getAll().toString(), umeng.getString("session_id", null) != null
                && umeng.getString("activities", "").contains("[\"" + MainActivity.class.getName() + "\","));
    }
}
