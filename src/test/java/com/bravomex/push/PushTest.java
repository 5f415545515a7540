/*
 * Starts the app and checks that the client id from GetuiRecorder is saved in preferences and
 * reported via /publicPhoneToken/save. It then delivers a JSON push payload and expects exactly
 * one notification with the payload's title. Firing that notification's content intent must open
 * AboutAct, the screen of the payload's uri. A log report containing the event id and that uri
 * must also reach the server.
 */
package com.bravomex.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.bravomex.AppRunner;
import com.bravomex.person.setting.AboutAct;
import com.igexin.sdk.GetuiRecorder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final AppRunner app = new AppRunner();

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void pushShowsNotificationWhoseTapOpensItsScreenAndIsReported() throws Exception {
        app.start(null);
        Context ctx = RuntimeEnvironment.getApplication();
        // the client id that the Getui stand-in handed out is saved and sent to the server
        assertEquals(GetuiRecorder.clientId, ctx.getSharedPreferences("app_preference", 0).getString("key_client_id", ""));
        List<Map<String, String>> tokens = app.server.reports("/publicPhoneToken/save");
        assertEquals(GetuiRecorder.clientId, tokens.get(0).get("phoneToken"));

        // The payload's title becomes the notification title, and its uri decides the screen that
        // the tap opens.
        GetuiRecorder.deliverMessage(ctx, "task7", "msg7", "{\"status\":{\"code\":1001,\"msg\":\"\"},\"result\":{\"data\":"
                + "{\"title\":\"New answer\",\"content\":\"Someone answered\",\"uri\":\"ids://aboutus\",\"pushid\":\"7\",\"pushType\":0,\"imageUrl\":\"\"}}}");
        // Gives the asynchronous handling one second to post the notification.
        app.pump(1000);
        List<Notification> shown = shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("New answer", shadowOf(shown.get(0)).getContentTitle().toString());

        shown.get(0).contentIntent.send();
        app.settle();
        assertEquals(AboutAct.class, app.current.getClass());
        boolean opened = false;
        for (Map<String, String> r : app.server.reports("/vegetaglass/log")) {
            // String.valueOf covers a report without a body; the second contains runs only after
            // the first matched, so the body is not null by then.
            opened |= String.valueOf(r.get("body")).contains("\"eventid\":\"025080007\"") && r.get("body").contains("ids://aboutus");
        }
        assertTrue("open reported: " + app.server.reports("/vegetaglass/log"), opened);
    }
}
