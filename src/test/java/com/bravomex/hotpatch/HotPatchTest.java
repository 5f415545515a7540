/*
 * Checks that three start-up crashes in a row put the app into safe mode and start RepairService,
 * and that this service then downloads the published patch and records its hash. The test runs
 * under CrashTest.DeviceRunner with this package instrumented, so uncaught exceptions on plain
 * threads reach the app's crash guard. The order is: publish the patch on the local server, throw
 * the crashes, collect the started service intent, run that service by hand, then pump the runner
 * until the hash appears in the preferences.
 */
package com.bravomex.hotpatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.bravomex.AppRunner;
import com.bravomex.crash.CrashTest;
import com.brivazo.codeblue.service.RepairService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/** Crashes during start-up meet the guard as in a fresh process (see CrashTest). */
@RunWith(CrashTest.DeviceRunner.class)
@Config(instrumentedPackages = "com.bravomex.hotpatch")
public class HotPatchTest {
    private final AppRunner app = new AppRunner();

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void repeatedStartCrashesEnterSafeModeAndTheRepairServiceFetchesThePatch() throws Exception {
        // The patch is just bytes. At the end they are compared byte for byte with the downloaded
        // file.
        byte[] patch = "a patch that only Android's dex loader could load".getBytes("UTF-8");
        app.server.publishPatch(patch);
        Application ctx = RuntimeEnvironment.getApplication();
        // Three uncaught exceptions, each on its own thread. join waits for each one, so the
        // crashes are handled one after another.
        for (int i = 0; i < 3; i++) {
            Thread t = new Thread(() -> {
                throw new IllegalStateException("start-up crash");
            });
            t.start();
            t.join();
        }
        SharedPreferences safe = ctx.getSharedPreferences("app_safe_mode", 0);
        assertTrue(safe.getBoolean("safemode", false));
        // Once safe mode is on, the crash counter is stored and reads 0 rather than the -1
        // default.
        assertEquals(0, safe.getInt("app_init_crash", -1));

        Intent repair = null;
        // Drains every started-service intent and keeps the last one, which must be the repair
        // service.
        for (Intent i; (i = shadowOf(ctx).getNextStartedService()) != null; ) {
            repair = i;
        }
        assertEquals(RepairService.class.getName(), repair.getComponent().getClassName());
        // Robolectric only records started services, so this one is built and its start command is
        // run by hand.
        Robolectric.buildService(RepairService.class, repair).create().startCommand(0, 1);
        // At most 50 rounds of pump(200), stopping as soon as safe mode's hotpatchmd5 is set.
        for (int i = 0; i < 50 && safe.getString("hotpatchmd5", "").isEmpty(); i++) {
            app.pump(200);
        }
        String hash = ctx.getSharedPreferences("hotpatch_sp", 0).getString("hotpatch_repairMd5", "");
        // 32 characters is the length of an MD5 hex string. On failure, the server's request log
        // is printed.
        assertTrue(app.server.requestLog().toString(), hash.length() == 32);
        assertEquals(hash, safe.getString("hotpatchmd5", ""));
        assertArrayEquals(patch, Files.readAllBytes(new File(ctx.getFilesDir(), "patch_repair/hotpatch.apk").toPath()));
    }
}
