package com.altero.huaxiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.altero.huaxiu.view.activity.LoginActivity;
import com.altero.huaxiu.view.activity.PasswordLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/** Log-in by SMS code and by password; what a log-in stores is what the screens read. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static final String PHONE = "13800000001";
    private StubServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static SharedPreferences userinfo() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    }

    @Test
    public void smsCodeLogInStoresTheUserAndAWrongCodeStoresNothing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_et_phone)).setText(PHONE);
        TestBackend.clickForToast(login.findViewById(R.id.login_bt_authcode));
        String code = server.lastSmsCode(PHONE);

        ((EditText) login.findViewById(R.id.login_et_authcode)).setText(code.equals("000000") ? "111111" : "000000");
        TestBackend.clickForToast(login.findViewById(R.id.login_bt_denglu));
        assertFalse(userinfo().contains("token"));
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.login_et_authcode)).setText(code);
        TestBackend.clickForToast(login.findViewById(R.id.login_bt_denglu));
        assertTrue(login.isFinishing());
        assertEquals("1", userinfo().getString("id", ""));
        assertFalse(userinfo().getString("token", "").isEmpty());
        assertEquals(PHONE, userinfo().getString("phone", ""));
    }

    @Test
    public void passwordLogInStoresTheUserAndAWrongPasswordStoresNothing() {
        PasswordLoginActivity login = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.passwordlogin_et_phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.passwordlogin_et_pwd)).setText("wrong-password");
        TestBackend.clickForToast(login.findViewById(R.id.passwordlogin_bt_denglu));
        assertFalse(userinfo().contains("token"));
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.passwordlogin_et_pwd)).setText("123456");
        TestBackend.clickForToast(login.findViewById(R.id.passwordlogin_bt_denglu));
        assertTrue(login.isFinishing());
        assertEquals("1", userinfo().getString("id", ""));
        assertFalse(userinfo().getString("token", "").isEmpty());
    }
}
