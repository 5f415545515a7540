/*
 * Inflates each file in the layout resource folder inside a live AppCompatActivity. Each failure
 * is collected rather than stopping at the first, so one run reports every broken layout along
 * with its exception.
 */
package com.bravomex;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Every layout of the app inflates, with the views and custom view classes that it names. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    @Test
    public void everyLayoutInflates() throws Exception {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> failed = new ArrayList<>();
        // The folder path is relative to the working directory, so the test must run from the
        // module root. Elsewhere list() returns null and the loop throws.
        for (String file : new File("src/main/res/layout").list()) {
            // The resource name is the part before the first dot, so main.xml maps to the R.layout
            // field main.
            String name = file.substring(0, file.indexOf('.'));
            try {
                // The layout id is read by reflection from the generated R.layout class, so a file
                // with no matching field is recorded as a failure. Attaching to a throwaway
                // FrameLayout gives the root real layout params during inflation.
                LayoutInflater.from(activity).inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(activity), true);
            } catch (Exception e) {
                failed.add(name + ": " + e);
            }
        }
        assertTrue(failed.toString(), failed.isEmpty());
    }
}
