/*
 * Checks under Robolectric that the app's generated resources load on the host JVM and that one of
 * its custom views runs there. The app name string must resolve, and HighLightTextView must turn
 * marked text into one coloured span.
 */
package com.bravomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.bravomex.person.minemessage.view.HighLightTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {
    @Test
    public void projectClassRunsOnTheAndroidHostWithTheGeneratedResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("问答", context.getString(R.string.app_name));
        HighLightTextView view = new HighLightTextView(context);
        // The ### markers are removed and the text between them gets the colour. In a###b###c, b
        // lands at index 1 of abc, so the single span must cover 1 to 2.
        view.setHLText("a###b###c");
        Spanned text = (Spanned) view.getText();
        assertEquals("abc", text.toString());
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertTrue(spans.length == 1 && text.getSpanStart(spans[0]) == 1 && text.getSpanEnd(spans[0]) == 2);
    }
}
