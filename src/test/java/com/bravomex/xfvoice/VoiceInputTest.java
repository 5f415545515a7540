/*
 * Robolectric test that starts the app, logs in by WeChat, has a second user add a question, opens
 * that question's answer screen, and checks what tapping the voice button writes into the focused
 * description box; the text to recognise is set as a system property before each tap.
 */
package com.bravomex.xfvoice;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.bravomex.AppRunner;
import com.bravomex.R;
import com.bravomex.answer.OtherUser;
import com.bravomex.common.user.UserManager;
import com.bravomex.share.ShareTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VoiceInputTest {
    private final AppRunner app = new AppRunner();

    @After
    public void tearDown() {
        // Clearing the property here as well keeps a value left behind by a failed assertion from
        // reaching later tests.
        System.clearProperty("iflytek.text");
        app.stop();
    }

    /** Holding the voice button while speaking puts the recogniser's text into the focused box of the answer screen. */
    @Test
    public void voiceTextGoesIntoTheFocusedBox() {
        app.start(null);
        ShareTest.loginByWechat(app);
        // The question id is read from the obj field of the add reply and put into the answer
        // link.
        String qid = OtherUser.call(app, UserManager.getUserSign(), "/question/v1/add", "title", "Which bottle?")
                .getAsJsonObject().get("obj").getAsString();
        app.open("ids://answer?questionId=" + qid);
        EditText desc = (EditText) app.current.findViewById(R.id.et_desc);
        desc.requestFocus();
        System.setProperty("iflytek.text", "the glass one never smells");
        app.tap(app.current.findViewById(R.id.btn_xf));
        assertEquals("the glass one never smells", desc.getText().toString());

        System.clearProperty("iflytek.text"); // silence: the box keeps its text
        app.tap(app.current.findViewById(R.id.btn_xf));
        assertEquals("the glass one never smells", desc.getText().toString());
    }
}
