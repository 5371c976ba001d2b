/*
 * Drives the login screen through a successful sign-in, an empty phone, a wrong password and an
 * HTML page returned in place of the answer. Each case checks the toast, the stored doctor, the
 * auto-login flag or the next activity.
 */
package com.galvaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galvaro.activity.LoginActivity;
import com.galvaro.activity.MainActivity;
import com.renroria.bdnk.R;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

public class LoginTest extends AppTest {

    @Test
    public void loginStoresTheDoctorAndOpensTheMainScreen() {
        LoginActivity login = launch(LoginActivity.class);
        // The phone is typed with spaces; the stored mobile has them removed.
        type(login.getWindow().getDecorView(), R.id.et_phone, "138 0000 0000");
        type(login.getWindow().getDecorView(), R.id.edt_password, "123456");
        // Ticking cb_rempwd is what makes IsAutoLogin true afterwards.
        login.findViewById(R.id.cb_rempwd).performClick();
        login.findViewById(R.id.tv_login).performClick();
        Intent main = awaitStarted(MainActivity.class);
        // The login answer's unread count is forwarded as an extra. The default of -1 makes a
        // missing extra fail the check.
        assertEquals(4, main.getIntExtra("unreadNotice", -1));
        assertEquals("13800000000", prefs().getDoctorBean().mobile);
        assertTrue(prefs().IsAutoLogin());
        assertTrue(login.isFinishing());
    }

    @Test
    public void emptyPhoneIsRefused() {
        LoginActivity login = launch(LoginActivity.class);
        type(login.getWindow().getDecorView(), R.id.edt_password, "123456");
        login.findViewById(R.id.tv_login).performClick();
        awaitToast("手机号不能为空");
        // The input is refused before any request reaches the backend.
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void wrongPasswordSaysSo() {
        LoginActivity login = launch(LoginActivity.class);
        type(login.getWindow().getDecorView(), R.id.et_phone, "13800000000");
        type(login.getWindow().getDecorView(), R.id.edt_password, "654321");
        login.findViewById(R.id.tv_login).performClick();
        awaitToast("密码错误");
        // A failed login stores no doctor.
        assertEquals(null, prefs().getDoctorBean());
    }

    @Test
    public void aPageInPlaceOfTheAnswerIsAFailure() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gateway.createContext("/", ex -> {
            byte[] page = "<html><body>Gateway Timeout</body></html>".getBytes("UTF-8");
            // The status is 200, so the failure toast has to come from the body not being the
            // expected answer, not from the status code.
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        gateway.start();
        // Sets the http.proxyPort system property to this server's port, so requests that honour
        // it receive the HTML page instead of the backend's answer.
        System.setProperty("http.proxyPort", String.valueOf(gateway.getAddress().getPort()));
        try {
            LoginActivity login = launch(LoginActivity.class);
            type(login.getWindow().getDecorView(), R.id.et_phone, "13800000000");
            type(login.getWindow().getDecorView(), R.id.edt_password, "123456");
            login.findViewById(R.id.tv_login).performClick();
            awaitToast("服务器异常，请稍后再试");
            assertEquals(null, prefs().getDoctorBean());
        } finally {
            // stop(0) closes the server at once, without waiting for open exchanges to finish.
            gateway.stop(0);
        }
    }
}
