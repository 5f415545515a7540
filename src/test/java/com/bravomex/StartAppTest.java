package com.bravomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bravomex.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * The app's start: the README start command runs this class (with -Dlink=ids://… to open a link
 * after start); it prints the screen that shows, its visible texts, and saves target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {
    private final AppRunner app = new AppRunner();

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void start() throws Exception {
        Activity shown = app.start(System.getProperty("link"));
        List<String> texts = app.visibleTexts();
        System.out.println("Screen: " + shown.getClass().getName());
        System.out.println("Texts: " + texts);
        String png = System.getProperty("build.dir", "target") + "/start.png";
        app.screenshot(png);
        System.out.println("Screenshot: " + png);
        if (System.getProperty("link") == null) {
            assertEquals(MainActivity.class, shown.getClass());
            assertTrue(texts.containsAll(java.util.Arrays.asList(
                    shown.getString(R.string.index_index), shown.getString(R.string.index_discovery),
                    shown.getString(R.string.index_msg), shown.getString(R.string.index_mine))));
        }
    }
}
