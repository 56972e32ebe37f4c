/*
 * Exercises LoginActivity's two pager tabs through their fragments' views: registering with an SMS
 * code, logging in, remember-me, resetting a password, and the sign-in service buttons, all
 * against the stub server. start builds a new activity and stores it. tab finds a fragment's root
 * view by type, and fill, register and logIn type into that view's fields and press the tab's
 * button. Server replies arrive asynchronously, so outcomes are waited for through awaitToast and
 * Steps.later. Each test takes a freshPhone so that accounts never collide.
 */
package com.android.quzhu.user.ui;

import static com.android.quzhu.user.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.android.quzhu.user.ui.Steps.*;

import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.quzhu.user.AppRunner;
import com.android.quzhu.user.R;
import com.android.quzhu.user.TestSupport;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.ui.fragments.LoginFragment;
import com.android.quzhu.user.ui.fragments.RegisterFragment;
import com.android.quzhu.user.ui.mine.FindPwdActivity;
import com.android.quzhu.user.widgets.ClearEditText;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Log in and register (the two tabs of LoginActivity) and the sign-in service buttons. */
@RunWith(AppRunner.class)
public class LoginActivityTest {
    @Before
    public void setUp() {
        TestSupport.prepare();
    }

    /**
     * Set by start and read by every helper, so start must run before tab, fill, register or
     * logIn.
     */
    private LoginActivity login;

    /**
     * Returns the view of the first attached fragment of the given type. Throwing with the type's
     * name makes a missing tab fail clearly instead of returning null.
     */
    private View tab(Class<? extends Fragment> type) {
        for (Fragment f : login.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return f.getView();
        throw new AssertionError(type.getSimpleName());
    }

    /**
     * The cast assumes the view at id is a ClearEditText; any other view type there throws
     * ClassCastException.
     */
    private void fill(Class<? extends Fragment> tab, int id, String text) {
        ((ClearEditText) tab(tab).findViewById(id)).setText(text);
    }

    private void start() {
        // setup() brings the activity to resumed, so the pager's fragments exist before tab()
        // looks for them.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * All three fields are filled before the click, so passing an empty string for one field tests
     * that field's refusal alone.
     */
    private void register(String phone, String code, String pwd) {
        fill(RegisterFragment.class, R.id.name_edit, phone);
        fill(RegisterFragment.class, R.id.verify_edit, code);
        fill(RegisterFragment.class, R.id.pwd_edit, pwd);
        click(tab(RegisterFragment.class).findViewById(R.id.register_tv));
    }

    private void logIn(String phone, String pwd) {
        fill(LoginFragment.class, R.id.name_edit, phone);
        fill(LoginFragment.class, R.id.pwd_edit, pwd);
        click(tab(LoginFragment.class).findViewById(R.id.login_tv));
    }

    @Test
    public void registerThenLogIn() {
        String phone = freshPhone();
        start();
        ViewPager pager = login.findViewById(R.id.viewpager);
        // Register is the pager's second page. After success the screen returns to page 0, which
        // is checked below.
        pager.setCurrentItem(1);
        fill(RegisterFragment.class, R.id.name_edit, phone);
        // Requests an SMS code; StubServer.lastSmsCode reads back the code that was sent to this
        // phone.
        click(tab(RegisterFragment.class).findViewById(R.id.verify_tv));
        awaitToast("验证码已发送，3分钟内输入有效。");
        register(phone, StubServer.lastSmsCode(phone), "secret1");
        awaitToast("注册成功");
        // Runs the delayed steps the screen posts after registering, including the switch back to
        // the login page.
        later();
        assertEquals(0, pager.getCurrentItem());
        // The server now has a user with this phone.
        assertNotNull(AppRunner.server().db.first("users", u -> phone.equals(u.get("phone").getAsString())));

        // the app is no debuggable build, so its requests are not written to the log
        List<String> logged = new ArrayList<>();
        // Collects every message published to the OkGo java.util.logging logger while the login
        // request runs.
        Handler log = new Handler() {
            @Override public void publish(LogRecord r) { logged.add(r.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        Logger.getLogger("OkGo").addHandler(log);
        logIn(phone, "secret1");
        awaitToast("登录成功");
        // Removed right after the login so that nothing logged later is captured.
        Logger.getLogger("OkGo").removeHandler(log);
        // The password must not appear in any captured log message.
        assertFalse(logged.stream().anyMatch(m -> m.contains("secret1")));
        assertTrue(UserInfo.isLogin());
        assertEquals(phone, UserInfo.getPhone());
        // A successful login finishes the login screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void registrationRefusals() {
        String phone = freshPhone();
        start();
        // With the phone field still empty, tapping send-code is refused before any request goes
        // out.
        click(tab(RegisterFragment.class).findViewById(R.id.verify_tv));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // no code went out, so the button does not count down
        assertTrue(tab(RegisterFragment.class).findViewById(R.id.verify_tv).isEnabled());
        // Each register call leaves out exactly one field, so each toast names the field that is
        // missing.
        register("", "123456", "secret1");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        register(phone, "", "secret1");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        click(tab(RegisterFragment.class).findViewById(R.id.verify_tv));
        awaitToast("验证码已发送，3分钟内输入有效。");
        String code = StubServer.lastSmsCode(phone);
        // Picks a code that surely differs from the one sent: 000000, or 111111 when the sent code
        // is itself 000000.
        register(phone, code.equals("000000") ? "111111" : "000000", "secret1");
        awaitToast("验证码错误");
        // A wrong code leaves no account behind.
        assertNull(AppRunner.server().db.first("users", u -> phone.equals(u.get("phone").getAsString())));

        register(phone, code, "secret1");
        awaitToast("注册成功");
        // Clears the latest toast so awaitToast cannot pass on an older message. The phone is now
        // registered, so asking for a code again is refused.
        ShadowToast.reset();
        fill(RegisterFragment.class, R.id.name_edit, phone);
        click(tab(RegisterFragment.class).findViewById(R.id.verify_tv));
        awaitToast("该手机号已注册");
    }

    @Test
    public void wrongPasswordIsRefusedAndRememberMeKeepsThePassword() {
        String phone = freshPhone();
        // Registers through the API and then logs out, so the screen starts signed out.
        TestSupport.signUp(phone, "secret1");
        UserInfo.loginOut();
        start();
        logIn(phone, "wrong12");
        awaitToast("账号或密码错误");
        assertFalse(UserInfo.isLogin());
        assertFalse(login.isFinishing());

        ((CheckBox) tab(LoginFragment.class).findViewById(R.id.save_cb)).setChecked(true);
        // With save_cb checked, this login stores the phone and password for the next login
        // screen.
        logIn(phone, "secret1");
        awaitToast("登录成功");
        UserInfo.loginOut();
        // A new activity after logout shows both fields filled in from the saved values.
        start();
        assertEquals(phone, ((ClearEditText) tab(LoginFragment.class).findViewById(R.id.name_edit)).getText());
        assertEquals("secret1", ((ClearEditText) tab(LoginFragment.class).findViewById(R.id.pwd_edit)).getText());
    }

    @Test
    public void forgotPasswordResetsItBySms() {
        String phone = freshPhone();
        TestSupport.signUp(phone, "secret1");
        UserInfo.loginOut();
        start();
        click(tab(LoginFragment.class).findViewById(R.id.forget_tv));
        // next builds FindPwdActivity from the intent that the forget link started.
        FindPwdActivity find = next(login);
        type(find, R.id.phone_edit, phone);
        click(find.findViewById(R.id.verify_tv));
        awaitToast("验证码已发送，3分钟内输入有效。");
        type(find, R.id.verify_edit, StubServer.lastSmsCode(phone));
        type(find, R.id.pwd_edit, "newpass1");
        type(find, R.id.confirm_pwd_edit, "newpass1");
        click(find.findViewById(R.id.sure_tv));
        awaitToast("密码找回成功");
        // Runs the delayed finish, so isFinishing holds.
        later();
        assertTrue(find.isFinishing());
        JsonObject user = AppRunner.server().db.first("users", u -> phone.equals(u.get("phone").getAsString()));
        // The stub server keeps the password exactly as it was sent, so the new value can be
        // compared directly.
        assertEquals("newpass1", user.get("password").getAsString());
    }

    @Test
    public void signInServicesCancelAndTheScreenStaysUsable() {
        String phone = freshPhone();
        TestSupport.signUp(phone, "secret1");
        UserInfo.loginOut();
        start();
        // Each service button is tapped in turn. None of them logs the user in, and the ordinary
        // login still works afterwards.
        click(login.findViewById(R.id.qq_ll));
        click(login.findViewById(R.id.weibo_ll));
        click(login.findViewById(R.id.weixin_ll));
        assertFalse(UserInfo.isLogin());
        logIn(phone, "secret1");
        awaitToast("登录成功");
    }
}
