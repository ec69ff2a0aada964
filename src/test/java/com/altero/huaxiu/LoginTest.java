/*
 * Drives the SMS-code and password log-in screens under Robolectric against a stub server that is
 * started before each test and stopped after it. Each test first submits a wrong credential and
 * checks that no token is stored and the screen stays open. It then submits the right one and
 * checks that the screen finishes and that the stored user fields are filled.
 */
package com.altero.huaxiu;

import static com.altero.huaxiu.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.altero.huaxiu.view.activity.LoginActivity;
import com.altero.huaxiu.view.activity.PasswordLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** Log-in by SMS code and by password; what a log-in stores is what the screens read. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Used to ask for the SMS code, to read that code back from the server, and as the value
     * expected in the stored "phone" field.
     */
    private static final String PHONE = "13800000001";
    private StubServer server;

    @Before
    public void setUp() {
        // A fresh server for each test, so both tests begin from the same server state.
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void smsCodeLogInStoresTheUserAndAWrongCodeStoresNothing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_et_phone, PHONE);
        clickForToast(login.findViewById(R.id.login_bt_authcode));
        // The code is read back from the server rather than fixed, so the test types whatever code
        // the server issued.
        String code = server.lastSmsCode(PHONE);

        // Picks a code that cannot match the real one: if the server issued "000000" the test
        // types "111111", otherwise it types "000000".
        type(login, R.id.login_et_authcode, code.equals("000000") ? "111111" : "000000");
        clickForToast(login.findViewById(R.id.login_bt_denglu));
        // A rejected code must leave no token in the stored user info and must keep the screen
        // open for another try.
        assertFalse(userinfo().contains("token"));
        assertFalse(login.isFinishing());

        type(login, R.id.login_et_authcode, code);
        clickForToast(login.findViewById(R.id.login_bt_denglu));
        assertTrue(login.isFinishing());
        // The user id stored for this phone is expected to be "1", the same id the password log-in
        // below stores.
        assertEquals("1", userinfo().getString("id", ""));
        assertFalse(userinfo().getString("token", "").isEmpty());
        assertEquals(PHONE, userinfo().getString("phone", ""));
    }

    @Test
    public void passwordLogInStoresTheUserAndAWrongPasswordStoresNothing() {
        PasswordLoginActivity login = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        type(login, R.id.passwordlogin_et_phone, PHONE);
        type(login, R.id.passwordlogin_et_pwd, "wrong-password");
        clickForToast(login.findViewById(R.id.passwordlogin_bt_denglu));
        assertFalse(userinfo().contains("token"));
        assertFalse(login.isFinishing());

        // "123456" is the password that the test expects the server to accept for PHONE.
        type(login, R.id.passwordlogin_et_pwd, "123456");
        clickForToast(login.findViewById(R.id.passwordlogin_bt_denglu));
        assertTrue(login.isFinishing());
        assertEquals("1", userinfo().getString("id", ""));
        assertFalse(userinfo().getString("token", "").isEmpty());
    }
}
