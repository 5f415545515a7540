/*
 * Opens the debug kit through its link, using a code computed from today's month and day. The test
 * then switches the remote environment and drives the MWP explore screen's buttons against the
 * local server's gateway. Each step checks the request log and the newest toast, including a cache
 * hit that adds no request. Last, it opens the network test screen by class name and checks its
 * feed request.
 */
package com.bravomex.debugkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.bravomex.AppRunner;
import com.bravomex.R;
import com.brivazo.mlsdebugunit.DebugKitAct;
import com.brivazo.mlsdebugunit.mwp.MWPActivity;
import com.brivazo.mlsdebugunit.network.DebugNetworkAct;
import com.brivazo.mwpsdk.api.EasyRemote;
import com.brivazo.mwpsdk.api.RemoteEnv;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DebugKitTest {
    /**
     * One runner per test instance, so each test starts from a fresh runner.
     */
    private final AppRunner app = new AppRunner();

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void debugKitSwitchesEnvironmentAndRunsAnMwpCallAgainstTheServer() throws Exception {
        app.start(null);
        // the developer's code of the day, as the debug link carries it once entered
        Calendar c = Calendar.getInstance();
        // Month is 1-based here, because Calendar.MONTH counts from 0. d0 is the last digit of the
        // day.
        int m = c.get(Calendar.MONTH) + 1, d = c.get(Calendar.DATE), d0 = d % 10;
        // Four digits: the tens and units of the month, then of the day, each plus d0 plus 7,
        // taken mod 10. The code comes from the test's own clock, so it matches what the app
        // expects only if both read the same day.
        String code = "" + (m / 10 + d0 + 7) % 10 + (m % 10 + d0 + 7) % 10 + (d / 10 + d0 + 7) % 10 + (d % 10 + d0 + 7) % 10;
        app.open("mlsclient://debug?code=" + code);
        assertEquals(DebugKitAct.class, app.current.getClass());
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains(app.current.getString(R.string.str_mwp_change_env)));

        // Takes the first Spinner in the tree, depth-first. Item 1 must select PreRelease, as the
        // next check shows; with no Spinner this throws a NullPointerException.
        spinner(app.current.getWindow().getDecorView()).setSelection(1);
        // Lets the selection listener run before the environment is read.
        app.pump(300);
        assertEquals(RemoteEnv.PreRelease, EasyRemote.getEnv());

        app.tapText(app.current.getString(R.string.str_explore_MWP));
        assertEquals(MWPActivity.class, app.current.getClass());
        app.tapText(app.current.getString(R.string.lbl_btn_get_adapter));
        app.pump(1000);
        assertTrue(app.server.requestLog().contains("/gw/mwp.pet.hello/1/"));
        assertEquals("onSuccess 1001 ", app.lastToast().get(0));

        // the SDK's own calls: signed with the app's key (the stand-in checks the sign), each answer shown as it came
        app.tapText(app.current.getString(R.string.lbl_btn_get));
        app.pump(1000);
        assertTrue(app.lastToast().toString(), app.lastToast().get(0).contains("ret=SUCCESS") && app.lastToast().get(0).contains("name='demo-shop'"));
        // Invalidating the session first makes the need-login call answer with session expired.
        app.tapText(app.current.getString(R.string.lbl_btn_sid_invalid));
        app.tapText(app.current.getString(R.string.lbl_btn_get_need_login));
        app.pump(1000);
        assertTrue(app.server.requestLog().contains("/gw/mwp.PetStore.needLogin/1/"));
        assertTrue(app.lastToast().toString(), app.lastToast().get(0).contains("ret=FAIL_SYS_SESSION_EXPIRED, msg=please log in first"));
        app.tapText(app.current.getString(R.string.lbl_btn_cache_1));
        app.pump(1000);
        assertTrue(app.lastToast().toString(), app.lastToast().get(0).startsWith("onCompleted") && app.lastToast().get(0).contains("ret=SUCCESS"));
        // Counts the requests so far, so the two taps below can be checked against it.
        int calls = Collections.frequency(app.server.requestLog(), "/gw/mwp.PetStore.cacheData/1/");
        app.tapText(app.current.getString(R.string.lbl_btn_cache_1)); // within the answer's max-age: from the cache
        app.pump(1000);
        app.tapText(app.current.getString(R.string.lbl_btn_cache_2));
        app.pump(1000);
        // The two cache taps together add exactly one gateway request, because the repeated
        // cache_1 call is answered within max-age.
        assertEquals(calls + 1, Collections.frequency(app.server.requestLog(), "/gw/mwp.PetStore.cacheData/1/"));
        assertTrue(app.lastToast().toString(), app.lastToast().get(0).startsWith("onCompleted") && app.lastToast().get(0).contains("ret=SUCCESS"));

        // the requests screen (no link opens it: a developer starts it by name)
        app.current.startActivity(new Intent().setClassName(app.current, DebugNetworkAct.class.getName()));
        app.settle();
        app.tap(app.current.findViewById(R.id.test_get_btn));
        app.pump(1000);
        assertTrue(app.server.requestLog().contains("/nmapi/feedstream/v1/index/getfeedstreamnew"));
        assertTrue(app.lastToast().toString(), app.lastToast().get(0).startsWith(app.current.getString(R.string.str_test_get_success)));
    }

    /**
     * Depth-first search for the first Spinner; returns null if none. The loop condition also
     * stops the search at views that are not ViewGroups.
     */
    private static Spinner spinner(View v) {
        if (v instanceof Spinner) {
            return (Spinner) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Spinner s = spinner(((ViewGroup) v).getChildAt(i));
            if (s != null) {
                return s;
            }
        }
        return null;
    }
}
