package com.bravomex.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bravomex.AppRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

/**
 * A crash meets the app's handlers as in a fresh process: its own sandbox (the handlers are installed once per
 * process) and, at the end of the chain, a stand-in for Android's default handler, which ends the process there.
 */
@RunWith(CrashTest.DeviceRunner.class)
@Config(instrumentedPackages = "com.bravomex.crash")
public class CrashTest {
    public static class DeviceRunner extends RobolectricTestRunner {
        public DeviceRunner(Class<?> test) throws InitializationError {
            super(test);
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> System.out.println("process ended by " + e));
        }
    }

    private final AppRunner app = new AppRunner();

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void uncaughtExceptionIsReportedToTheServer() throws Exception {
        app.start(null);
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("boom in a worker");
        });
        worker.start();
        worker.join();
        app.pump(1000);
        List<Map<String, String>> reports = app.server.reports("/mobile/crash_log/android");
        assertEquals(1, reports.size());
        assertEquals("0", reports.get(0).get("eventType"));
        assertTrue(reports.get(0).get("crash"), reports.get(0).get("crash").contains("boom in a worker"));
    }
}
