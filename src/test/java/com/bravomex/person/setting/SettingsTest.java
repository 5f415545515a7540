/*
 * Settings screens driven through AppRunner. Each test starts the app, registers or signs in, and
 * reaches settings pages by deep link. It then checks the resulting activity class, toasts, and
 * what the server running under AppRunner recorded: requestLog, reportCount, reports and
 * lastSmsCode. The tests cover navigation and logout, password change with local and server
 * refusals, and binding a phone or e-mail after a social login. They also cover setting a password
 * with the bind code, sending feedback, a push switch kept across reopening, and invite codes
 * shared between two accounts.
 */
package com.bravomex.person.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.TabHost;
import android.widget.TextView;

import com.bravomex.AppRunner;
import com.bravomex.R;
import com.bravomex.answer.ui.AnswerInviteCodeInputAty;
import com.bravomex.common.user.UserManager;
import com.bravomex.common.view.TopBar;
import com.bravomex.login.password.ResetPswActivity;
import com.bravomex.main.MainActivity;
import com.bravomex.person.setting.invite.InviteActivity;
import com.bravomex.share.ShareTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * One number reused by each test that registers; the invite test registers a second number for
     * its second user.
     */
    private static final String PHONE = "13800000011";
    private final AppRunner app = new AppRunner();

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void screensOpenAndLogOutReturnsHome() {
        app.start(null);
        app.register(PHONE, "abc123");
        // back on the profile step the app opens after registering: it goes to the discover tab
        app.current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.settle();
        assertEquals(1, ((TabHost) app.current.findViewById(R.id.tab_host)).getCurrentTab());
        app.open("ids://setting");
        assertEquals(SettingAct.class, app.current.getClass());
        // Pairs of a deep link and the activity it must open. Each is finished afterwards so
        // SettingAct is back on top for the next one.
        Object[][] links = {{"ids://aboutus", AboutAct.class}, {"ids://account", AccountManageSettingAct.class},
                {"ids://accountSecurity", AccountSafeSettingAct.class}, {"ids://bindAccount", BindingAccountActivity.class},
                {"ids://updatePassword", EditPasswordAct.class}, {"ids://feedback", FeedbackSettingAct.class},
                {"ids://notice", PushSettingAct.class}, {"ids://showinvite", InviteActivity.class}};
        for (Object[] link : links) {
            app.open((String) link[0]);
            // The link is the failure message, so a mismatch names the link that failed.
            assertEquals((String) link[0], link[1], app.current.getClass());
            app.current.finish();
            app.settle();
        }
        assertEquals(SettingAct.class, app.current.getClass());
        app.tap(app.current.findViewById(R.id.exit));
        // Confirms the logout dialog.
        app.tapText("确定");
        app.settle();
        assertEquals(MainActivity.class, app.current.getClass());
        // Logout returns to tab 0 and, as the next check shows, swaps the shown fragment as well.
        assertEquals(0, ((TabHost) app.current.findViewById(R.id.tab_host)).getCurrentTab());
        FragmentManager fragments = ((FragmentActivity) app.current).getSupportFragmentManager();
        assertEquals(MainActivity.TAB_INDEX, fragments.findFragmentById(R.id.realtabcontent).getTag()); // the page too
        assertFalse(UserManager.isLogin());
    }

    @Test
    public void changePassword() {
        app.start(null);
        app.register(PHONE, "abc123");
        app.open("ids://updatePassword");
        // Three tries in order. The new password "ab1" fails the app's own check, the wrong old
        // password is refused by the server, and the last try succeeds. The shown array holds the
        // expected toast for each.
        String[][] tries = {{"abc123", "ab1"}, {"zzz999", "xyz789"}, {"abc123", "xyz789"}};
        String[] shown = {app.current.getString(R.string.err_pwd), "the old password is wrong",
                app.current.getString(R.string.setting_edit_psw_update_success)};
        for (int i = 0; i < tries.length; i++) {
            app.type(R.id.cur_psw_et, tries[i][0]);
            app.type(R.id.new_psw_et, tries[i][1]);
            app.type(R.id.repeat_psw_et, tries[i][1]);
            app.tap(app.current.findViewById(R.id.submit_btn));
            app.settle();
            assertEquals(shown[i], app.lastToast().get(0));
            if (i == 0) {
                // Only the first refusal is local, so no change request may have been sent yet.
                assertFalse(app.server.requestLog().contains("/operate/user/changePass"));
            }
        }
        UserManager.logout();
        // Logging in with the new password shows the server kept it.
        app.logIn(PHONE, "xyz789");
        assertTrue(UserManager.isLogin());
    }

    /** A WeChat user binds a phone, then sets a password with the same code, and logs in with the phone and it. */
    @Test
    public void wechatUserBindsPhoneAndSetsPassword() {
        wechatUserBindsAndSetsPassword(R.id.phone_num, PHONE, "xyz789");
        app.open("ids://accountSecurity"); // still signed in: the bound phone comes from the server
        // The row's description text shows the phone bound to the account.
        TextView phone = (TextView) app.current.findViewById(R.id.phone_num).findViewById(R.id.text_desc);
        assertEquals(PHONE, phone.getText().toString());
        UserManager.logout();
        app.logIn(PHONE, "xyz789");
        assertTrue(UserManager.isLogin());
    }

    /** A WeChat user binds an e-mail with a '+' in it, sets a password with its code, and logs in with them. */
    @Test
    public void wechatUserBindsEmailAndSetsPassword() {
        String email = "mom+qa@example.com";
        // The address contains a '+', which checks that it reaches the server and the SMS code
        // lookup unchanged.
        wechatUserBindsAndSetsPassword(R.id.email, email, "xyz789");
        UserManager.logout();
        app.logIn(email, "xyz789");
        assertTrue(UserManager.isLogin());
    }

    /** Starts, signs in with WeChat, binds the account from the account-safety row, and sets the password with the same code. */
    private void wechatUserBindsAndSetsPassword(int row, String account, String password) {
        app.start(null);
        ShareTest.loginByWechat(app);
        app.open("ids://accountSecurity");
        app.tap(app.current.findViewById(row));
        app.settle();
        assertEquals(BindingAccountActivity.class, app.current.getClass());
        app.type(R.id.account_num_edit, account);
        // Requests the code; the settle lets the server record it before lastSmsCode reads it.
        app.tap(app.current.findViewById(R.id.re_get_captcha_btn));
        app.settle();
        app.type(R.id.captcha_et, app.server.lastSmsCode(account));
        app.tap(app.current.findViewById(R.id.next_btn));
        app.settle();
        // A valid code leads to ResetPswActivity, where the same code lets the password be set.
        assertEquals(ResetPswActivity.class, app.current.getClass());
        app.type(R.id.password_edit, password);
        app.tap(app.current.findViewById(R.id.complete_btn));
        app.settle();
        assertEquals(app.current.getString(R.string.login_reset_psw_success), app.lastToast().get(0));
    }

    @Test
    public void feedbackReachesServer() {
        app.start(null);
        app.register(PHONE, "abc123");
        app.open("ids://feedback");
        app.type(R.id.feedback_edit, "The answer list does not refresh");
        // The top bar's right text is the send button, reached through its mTextRight field.
        app.tap(((TopBar) app.current.findViewById(R.id.setting_topbar)).mTextRight);
        app.settle();
        assertEquals(app.current.getString(R.string.mine_feedback_success), app.lastToast().get(0));
        // Exactly one feedback report, so the text was sent once.
        assertEquals(1, app.server.reportCount("/feedback/add"));
    }

    @Test
    public void pushSwitchesSavedOnServer() {
        app.start(null);
        app.register(PHONE, "abc123");
        app.open("ids://notice");
        // The starting state is read first, so the test holds whichever default the server gives.
        boolean on = ((CheckBox) app.current.findViewById(R.id.answer_notify).findViewById(R.id.checkbox)).isChecked();
        app.tap(app.current.findViewById(R.id.answer_notify).findViewById(R.id.checkbox));
        app.settle();
        app.current.finish();
        // The reopened screen is new and must load the switch again, which shows the change was
        // saved.
        app.open("ids://notice");
        assertEquals(!on, ((CheckBox) app.current.findViewById(R.id.answer_notify).findViewById(R.id.checkbox)).isChecked());
    }

    @Test
    public void inviteCodeIsListedAndAccepted() {
        app.start(null);
        app.register(PHONE, "abc123");
        app.open("ids://showinvite");
        app.tap(app.current.findViewById(R.id.btn_invite_code_generate));
        app.settle();
        // The first code appears in first_generate_view; later codes appear in generated_view
        // instead.
        String code = ((TextView) app.current.findViewById(R.id.first_generate_view).findViewById(R.id.invite_code)).getText().toString();
        assertNotEquals("", code);
        app.current.finish();
        app.open("ids://showinvite");
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains(code));
        List<String> codes = new ArrayList<>(Collections.singletonList(code));
        for (int i = 0; i < 2; i++) { // the second and third code of the day show over the list
            app.tap(app.current.findViewById(R.id.btn_invite_code_generate_bottom));
            app.settle();
            codes.add(((TextView) app.current.findViewById(R.id.generated_view).findViewById(R.id.invite_code)).getText().toString());
        }
        app.current.finish();
        app.open("ids://showinvite");
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(codes));
        // The three codes are all different.
        assertEquals(3, new HashSet<>(codes).size());

        UserManager.logout();
        // A second account redeems the first code and is expected to leave the code input screen.
        app.register("13800000012", "abc123");
        app.open("ids://inputinvitecode");
        app.type(R.id.et_code, code);
        app.tap(app.current.findViewById(R.id.btn_ok));
        app.settle();
        assertEquals(app.current.getString(R.string.answer_invite_code_success), app.lastToast().get(0));
        assertNotEquals(AnswerInviteCodeInputAty.class, app.current.getClass());
    }
}
