/*
 * Robolectric tests of the account screens: requesting a reset code and its countdown, resetting a
 * forgotten password, changing the password from settings, and the settings screen's version text,
 * update check and logout. Each test drives the real activities by clicking views and setting
 * their text. It then waits for a toast, which also means the backend replacement has answered.
 * Finally it checks the requests the backend recorded and the state it stored. Refusals that leave
 * the request list empty show the input was rejected on the device before anything was sent.
 */
package com.galvaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.galvaro.activity.ForgetPwdActivity;
import com.galvaro.activity.LoginActivity;
import com.galvaro.activity.MobifyPWDActivity;
import com.galvaro.activity.SettingActivity;
import com.renroria.bdnk.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class AccountTest extends AppTest {
    /**
     * This is the phone typed into the reset form. The same value is the key for reading back the
     * captcha the backend issued.
     */
    private static final String PHONE = "13800000000";

    private String password() {
        // Reads the backend doctor's stored password at the moment of the call, so tests can
        // compare it before and after an action.
        return backendDoctor().get("password").getAsString();
    }

    /** Opens the forgot-password screen from login, types the phone and asks for a code. */
    private ForgetPwdActivity codeRequested() {
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.tv_fgtpwd).performClick();
        // started asserts that login asked for this screen and returns its intent, so the screen
        // is launched with what login sent.
        ForgetPwdActivity forget = launch(ForgetPwdActivity.class, started(ForgetPwdActivity.class));
        type(forget.getWindow().getDecorView(), R.id.et_phone, PHONE);
        forget.findViewById(R.id.tv_getcheck).performClick();
        // Once this toast appears, the code request has been answered, and callers can read the
        // captcha from the server.
        awaitToast("验证码已发送");
        return forget;
    }

    @Test
    public void forgotPasswordSendsACodeAndCountsDown() {
        ForgetPwdActivity forget = codeRequested();
        View button = forget.findViewById(R.id.tv_getcheck);
        assertEquals("重新获取(60S)", text(forget.getWindow().getDecorView(), R.id.tv_getcheck));
        assertFalse(button.isEnabled());
        assertNotNull(server.captcha(PHONE));
        // Advancing the main looper by 11 seconds moves the label from 60S to 50S. A further 51
        // seconds makes 62 in total, past the 60-second countdown, so the button resets and is
        // enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("重新获取(50S)", text(forget.getWindow().getDecorView(), R.id.tv_getcheck));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
        assertEquals("获取验证码", text(forget.getWindow().getDecorView(), R.id.tv_getcheck));
        assertTrue(button.isEnabled());
    }

    @Test
    public void codeForAnEmptyPhoneIsRefused() {
        ForgetPwdActivity forget = launch(ForgetPwdActivity.class);
        forget.findViewById(R.id.tv_getcheck).performClick();
        awaitToast("手机号不能为空");
        // An empty request list proves the missing phone was caught before anything was sent.
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void forgotPasswordResetsThePasswordAndOpensLogin() {
        ForgetPwdActivity forget = codeRequested();
        type(forget.getWindow().getDecorView(), R.id.et_check, server.captcha(PHONE));
        type(forget.getWindow().getDecorView(), R.id.edt_password, "abcdef");
        forget.findViewById(R.id.tv_next).performClick();
        awaitToast("成功");
        started(LoginActivity.class);
        assertTrue(forget.isFinishing());
        // The backend must now hold exactly this value for the doctor's password.
        assertEquals("e8d034891255c3290cfb2a369f7cf5a2", password());
    }

    @Test
    public void resetWithoutACodeIsRefused() {
        ForgetPwdActivity forget = launch(ForgetPwdActivity.class);
        type(forget.getWindow().getDecorView(), R.id.et_phone, PHONE);
        type(forget.getWindow().getDecorView(), R.id.edt_password, "abcdef");
        forget.findViewById(R.id.tv_next).performClick();
        // The expected text begins with a non-breaking space. awaitToast compares exactly, so that
        // space must stay.
        awaitToast("\u00a0验证码不能为空");
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void resetWithAWrongCodeShowsTheBackendsMessageAndStays() {
        ForgetPwdActivity forget = codeRequested();
        String before = password();
        // Any code other than the one the backend issued. The backend's own message is expected as
        // the toast.
        type(forget.getWindow().getDecorView(), R.id.et_check, "000");
        type(forget.getWindow().getDecorView(), R.id.edt_password, "abcdef");
        forget.findViewById(R.id.tv_next).performClick();
        awaitToast("验证码错误");
        assertFalse(forget.isFinishing());
        // Nothing is started and the stored password is unchanged, so a refused reset leaves the
        // user on the form.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(before, password());
    }

    /** Opens the change-password screen from the settings of a stored doctor. */
    private MobifyPWDActivity changePassword(String oldPassword, String newPassword) {
        // Stores the backend's doctor so that settings opens as a signed-in user. The old password
        // typed is checked by the backend against that doctor.
        signedIn();
        SettingActivity settings = launch(SettingActivity.class);
        settings.findViewById(R.id.rl_mofidypassword).performClick();
        MobifyPWDActivity change = launch(MobifyPWDActivity.class, started(MobifyPWDActivity.class));
        type(change.getWindow().getDecorView(), R.id.et_oldpassword, oldPassword);
        type(change.getWindow().getDecorView(), R.id.et_newpassword, newPassword);
        change.findViewById(R.id.tv_ok).performClick();
        return change;
    }

    @Test
    public void changePasswordFromTheSettings() {
        MobifyPWDActivity change = changePassword("123456", "654321");
        awaitToast("密码修改完成");
        assertTrue(change.isFinishing());
        assertEquals("c3a5d5e3db1f84500ea96e43e1d80fe1", password());
    }

    @Test
    public void changePasswordWithABlankOldPasswordIsRefused() {
        // Two spaces count as blank, so the refusal must come before any request is sent.
        changePassword("  ", "654321");
        awaitToast("请填写旧密码");
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void changePasswordWithAWrongOldPasswordShowsTheBackendsMessage() {
        String before = password();
        MobifyPWDActivity change = changePassword("111111", "654321");
        awaitToast("旧密码错误");
        assertFalse(change.isFinishing());
        assertEquals(before, password());
    }

    @Test
    public void settingsShowTheVersionCheckForUpdateAndLogOut() {
        signedIn();
        // Auto-login is turned on first so the test can see logout clear it.
        prefs().saveIsAutoLogin(true);
        SettingActivity settings = launch(SettingActivity.class);
        assertEquals("v1.02", text(settings.getWindow().getDecorView(), R.id.tv_version));
        settings.findViewById(R.id.rl_checknew).performClick();
        awaitToast("您的版本为最新版本");
        // After the update check is answered, the latest dialog must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        settings.findViewById(R.id.tv_loginout).performClick();
        Intent login = started(LoginActivity.class);
        // Logout must start login in a new task, clear the stored doctor and auto-login, and
        // finish settings.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertNull(prefs().getDoctorBean());
        assertFalse(prefs().IsAutoLogin());
        assertTrue(settings.isFinishing());
    }
}
