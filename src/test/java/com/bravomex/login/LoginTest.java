/*
 * Tests account flows through the app's screens: registering with profile setup, input refused
 * before any request, password reset by SMS code, a login that expires after a reset elsewhere,
 * adding and switching accounts, and keeping the session over a restart. Each test starts the app
 * through AppRunner and checks login state through UserManager's static methods. SMS codes are
 * read back from the server with lastSmsCode. OtherUser.call without a sign plays another device.
 */
package com.bravomex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.bravomex.AppRunner;
import com.bravomex.R;
import com.bravomex.answer.OtherUser;
import com.bravomex.common.user.UserManager;
import com.bravomex.login.password.ResetPswActivity;
import com.bravomex.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The account number most tests register. addAccountAndSwitch registers a second number as
     * well.
     */
    private static final String PHONE = "13800000001";
    /**
     * JUnit 4 builds a new test instance for each test method, so every test gets its own runner.
     */
    private final AppRunner app = new AppRunner();

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void registerFillProfileLogOutLogIn() {
        app.start(null);
        // After registering, the nickname, description and brand screens follow in that order.
        // Each is left through its own button followed by settle.
        app.register(PHONE, "abc123");
        app.type(R.id.personal_nick, "Lena");
        app.tap(app.current.findViewById(R.id.register_done_btn));
        app.settle();
        app.type(R.id.personal_desc, "likes tea");
        app.tap(app.current.findViewById(R.id.register_next_btn));
        app.settle();
        app.type(R.id.fav_brand_desc_edit, "Acme");
        app.tap(app.current.findViewById(R.id.content_view)); // turns the typed brand into a tag
        app.tap(app.current.findViewById(R.id.register_complete_btn));
        app.settle();
        assertEquals(MainActivity.class, app.current.getClass());

        app.open("ids://setting");
        // Logging out asks for confirmation. The confirm text is tapped and settled before the
        // login state is checked.
        app.tap(app.current.findViewById(R.id.exit));
        app.tapText("确定");
        app.settle();
        assertFalse(UserManager.isLogin());
        app.logIn(PHONE, "abc123");
        assertTrue(UserManager.isLogin());
        app.open("ids://personalcard?userId=" + UserManager.getUserId());
        app.tapText(app.current.getString(R.string.lbl_btn_more)); // opens the brand/book/movie part
        List<String> texts = app.visibleTexts();
        assertTrue(texts.contains("Lena"));
        assertTrue(texts.contains("likes tea"));
        // The brand sits inside a longer text, so the joined list is searched instead of single
        // entries.
        assertTrue(texts.toString().contains("Acme"));
    }

    @Test
    public void badInputAndWrongPasswordAreRefused() {
        app.start(null);
        app.open("ids://login");
        String refused = app.current.getString(R.string.err_pwd_not_same);
        // The request count before the bad attempts. It is compared at the end to show that none
        // of them reached the server.
        int sent = app.server.requestLog().size();
        // An empty phone and a 5-digit phone both get the same refused toast. lastToast returns a
        // list, and its first entry is checked.
        for (String phone : new String[] {"", "12345"}) {
            app.type(R.id.account, phone);
            app.type(R.id.password, "abc123");
            app.tap(app.current.findViewById(R.id.login_btn));
            assertEquals(refused, app.lastToast().get(0));
        }
        ((ViewPager) app.current.findViewById(R.id.viewpager)).setCurrentItem(1);
        app.type(R.id.account_num_edit, "1380000");
        app.tap(app.current.findViewById(R.id.re_get_captcha_btn));
        assertEquals(refused, app.lastToast().get(0));
        assertEquals("no request before the input passed", sent, app.server.requestLog().size());

        ((ViewPager) app.current.findViewById(R.id.viewpager)).setCurrentItem(0);
        // The number is well formed but was never registered in this test, so the server refuses
        // it with its own message and no login happens.
        app.type(R.id.account, PHONE);
        app.type(R.id.password, "abc123");
        app.tap(app.current.findViewById(R.id.login_btn));
        app.settle();
        assertEquals("wrong account or password", app.lastToast().get(0));
        assertFalse(UserManager.isLogin());
    }

    @Test
    public void forgotPasswordSetsANewOne() {
        app.start(null);
        app.register(PHONE, "abc123");
        // Logs out directly, without the settings screen, so the reset starts from the login
        // screen.
        UserManager.logout();
        app.open("ids://login");
        app.tap(app.current.findViewById(R.id.login_forget_psw));
        app.type(R.id.account_num_edit, PHONE);
        app.tap(app.current.findViewById(R.id.re_get_captcha_btn));
        app.settle();
        // The code the server generated for this phone is typed in, just as a user would read it
        // from the SMS.
        app.type(R.id.captcha_et, app.server.lastSmsCode(PHONE));
        app.tap(app.current.findViewById(R.id.next_btn));
        app.settle();
        assertEquals(ResetPswActivity.class, app.current.getClass());
        app.type(R.id.password_edit, "xyz789");
        app.tap(app.current.findViewById(R.id.complete_btn));
        app.settle();
        // The old password no longer logs in, and the new one does.
        app.logIn(PHONE, "abc123");
        assertFalse(UserManager.isLogin());
        app.logIn(PHONE, "xyz789");
        assertTrue(UserManager.isLogin());
    }

    /** The password is reset on another phone while a screen covers the main one: the next answer logs the user out. */
    @Test
    public void expiredLoginWhileCoveredOpensLogin() {
        app.start(null);
        app.register(PHONE, "abc123");
        app.current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // to the discover tab
        app.settle();
        app.open("ids://setting");
        // With no sign, these calls request a code and reset the password as another device would.
        // The app's existing session is then expected to be refused.
        OtherUser.call(app, null, "/operate/user/sendCode", "account", PHONE, "codeType", "2");
        OtherUser.call(app, null, "/operate/user/resetPass", "account", PHONE, "code", app.server.lastSmsCode(PHONE), "password", "x");
        // Opening a screen while settings covers the main screen makes a request. Its reply logs
        // the user out and puts the login screen on top.
        app.open("ids://accountSecurity");
        assertFalse(UserManager.isLogin());
        assertEquals(LoginAct.class, app.current.getClass());
    }

    @Test
    public void addAccountAndSwitch() {
        app.start(null);
        app.register("13800000002", "abc123"); // server names it user1
        UserManager.logout();
        app.register(PHONE, "abc123"); // user2
        String first = UserManager.getUserId();
        app.open("ids://account");
        // Adding an account opens the login form while still signed in. Logging in with the first
        // number switches the current user.
        app.tapText(app.current.getString(R.string.lbl_add_account));
        app.settle();
        app.type(R.id.account, "13800000002");
        app.type(R.id.password, "abc123");
        app.tap(app.current.findViewById(R.id.login_btn));
        app.settle();
        assertNotEquals(first, UserManager.getUserId());

        app.open("ids://account");
        // Both accounts are listed by their server names. Tapping user2 switches back to PHONE's
        // account and returns to the main screen.
        assertTrue(app.visibleTexts().containsAll(java.util.Arrays.asList("user1", "user2")));
        app.tapText("user2");
        app.settle();
        assertEquals(first, UserManager.getUserId());
        assertEquals(MainActivity.class, app.current.getClass());
    }

    @Test
    public void sessionSurvivesRestart() {
        app.start(null);
        app.register(PHONE, "abc123");
        UserManager.userInfo = null; // a new process starts with nothing cached
        // Since the cached info was cleared, the login that survives the restart must come from
        // stored data. The profile then shows the server name user1.
        app.restart();
        assertTrue(UserManager.isLogin());
        app.open("ids://profile");
        assertTrue(app.visibleTexts().contains("user1"));
    }
}
