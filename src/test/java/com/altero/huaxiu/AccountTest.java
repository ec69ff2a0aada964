/*
 * Robolectric tests that drive the account screens with clicks and typed text against a stub
 * server, started fresh for each test. After each step they check the toast, the "userinfo"
 * preferences and which screen was started next. WeChat is simulated by building WXEntryActivity
 * with an intent that carries the reply, after setting the static state the asking screen would
 * set. The texted verification codes are read back from the stub server, so no real message is
 * involved.
 */
package com.altero.huaxiu;

import static com.altero.huaxiu.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.altero.huaxiu.model.utils.Md5Utils;
import com.altero.huaxiu.view.activity.AgreementActivity;
import com.altero.huaxiu.view.activity.BindPhoneActivity;
import com.altero.huaxiu.view.activity.BindphonetwoActivity;
import com.altero.huaxiu.view.activity.ChangePwdActivity;
import com.altero.huaxiu.view.activity.ChangedataActivity;
import com.altero.huaxiu.view.activity.ForgetPwdActivity;
import com.altero.huaxiu.view.activity.GuanyuwomenActivity;
import com.altero.huaxiu.view.activity.LoginActivity;
import com.altero.huaxiu.view.activity.MainActivity;
import com.altero.huaxiu.view.activity.PasswordLoginActivity;
import com.altero.huaxiu.view.activity.SettingActivity;
import com.altero.huaxiu.wxapi.WXEntryActivity;
import com.winfo.photoselector.PhotoSelectorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import stubs.server.StubServer;

/** The account jobs: WeChat log-in and binding, passwords, phone, profile, the "me" tab and settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        // state is static, so a value left by an earlier test could send a WeChat reply down the
        // wrong branch.
        WXEntryActivity.state = "";
    }

    @After
    public void tearDown() {
        // Undoes the error handler that the WeChat log-in test installs, so later tests get
        // RxJava's default.
        RxJavaPlugins.reset();
        server.stop();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void weChatLogInMakesAUserWithoutAPhoneWhoBindsOneInSettings() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // No WeChat app is installed here, so the button only warns, and the authorisation reply
        // is then fed in by hand.
        assertEquals("您还未安装微信客户端", clickForToast(login.findViewById(R.id.login_tv_weixin)));

        // With state empty, the authorisation reply takes the log-in branch. The screen finishes
        // only after the server has answered, hence the wait.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, weChatAuthorises("wx-code-1")).setup().get();
        waitFor(entry::isFinishing);
        // onDataSuccess closes the log-in screen through LoginActivity.activity.
        assertTrue(login.isFinishing());
        assertFalse(userinfo().getString("token", "").isEmpty());
        assertFalse(userinfo().getString("openid", "").isEmpty());
        // The default "x" separates a phone that was saved as empty from one that was never saved.
        assertEquals("", userinfo().getString("phone", "x"));

        // With no phone, the phone row opens the binding of a new phone straight away (the
        // verification of an old phone is never opened).
        BindPhoneActivity.activity = null;
        List<Throwable> crashes = new ArrayList<>();
        // RxJava errors that no subscriber can take are collected here, and the last assertion
        // requires that there are none.
        RxJavaPlugins.setErrorHandler(crashes::add);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A user made by WeChat shows the WeChat nickname in the binding row.
        assertEquals(userinfo().getString("nickname", ""), text(setting, R.id.setting_tv_bindweixin));
        setting.findViewById(R.id.setting_rl_changephone).performClick();
        BindphonetwoActivity bind = next(setting, BindphonetwoActivity.class);
        type(bind, R.id.bindphone_et_phone, "13900000008");
        clickForToast(bind.findViewById(R.id.bindphone_bt_authcode));
        // The code the stub server recorded as texted to that phone.
        type(bind, R.id.bindphone_et_authcode, server.lastSmsCode("13900000008"));
        assertEquals("绑定成功", clickForToast(bind.findViewById(R.id.bindphone_bt_next)));
        assertTrue(bind.isFinishing());
        assertEquals("13900000008", userinfo().getString("phone", ""));
        assertEquals(List.of(), crashes);
    }

    @Test
    public void weChatIsBoundAndUnboundInSettings() {
        logIn();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A password log-in starts with WeChat unbound, so the row shows its placeholder.
        assertEquals("未绑定", text(setting, R.id.setting_tv_bindweixin));
        assertEquals("您还未安装微信客户端", clickForToast(setting.findViewById(R.id.setting_rl_bindweixin)));

        // What SettingActivity sets before it asks WeChat, then WeChat's answer.
        WXEntryActivity.state = "bind";
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, weChatAuthorises("wx-code-2")).setup().get();
        waitFor(entry::isFinishing);
        // Binding changes no account: the id stays that of the logged-in user, and an openid is
        // added.
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", userinfo().getString("id", ""));
        assertFalse(userinfo().getString("openid", "").isEmpty());

        // A new settings screen is built so that it reads the values the binding stored.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(userinfo().getString("nickname", ""), text(again, R.id.setting_tv_bindweixin));
        again.findViewById(R.id.setting_rl_bindweixin).performClick();
        // Cleared so that the wait below sees the unbind toast rather than the earlier bind toast.
        ShadowToast.reset();
        // Tapping the bound row opens a confirmation dialog, and its next button confirms the
        // unbinding.
        ShadowDialog.getLatestDialog().findViewById(R.id.ios_dialog_next).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertEquals("未绑定", text(again, R.id.setting_tv_bindweixin));
        // The default "x" shows that openid was saved as empty rather than removed.
        assertEquals("", userinfo().getString("openid", "x"));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheTextedCode() {
        PasswordLoginActivity pwdLogin = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        pwdLogin.findViewById(R.id.passwordlogin_tv_forgetpwd).performClick();
        ForgetPwdActivity forget = next(pwdLogin, ForgetPwdActivity.class);

        type(forget, R.id.forgetpwd_et_phone, "13900000000");
        // A phone the server does not know gets no code at all.
        assertEquals("该手机号不存在", clickForToast(forget.findViewById(R.id.forgetpwd_bt_authcode)));
        assertNull(server.lastSmsCode("13900000000"));

        type(forget, R.id.forgetpwd_et_phone, "13800000002");
        clickForToast(forget.findViewById(R.id.forgetpwd_bt_authcode));
        String code = server.lastSmsCode("13800000002");
        type(forget, R.id.forgetpwd_et_newpwd, "newpass1");
        // Picks a code that surely differs from the texted one: 111111 if that was 000000,
        // otherwise 000000.
        type(forget, R.id.forgetpwd_et_authcode, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", clickForToast(forget.findViewById(R.id.forgetpwd_bt_denglu)));
        assertFalse(forget.isFinishing());
        type(forget, R.id.forgetpwd_et_authcode, code);
        clickForToast(forget.findViewById(R.id.forgetpwd_bt_denglu));
        assertTrue(forget.isFinishing());

        type(pwdLogin, R.id.passwordlogin_et_phone, "13800000002");
        type(pwdLogin, R.id.passwordlogin_et_pwd, "abc12345");
        clickForToast(pwdLogin.findViewById(R.id.passwordlogin_bt_denglu));
        // A refused log-in leaves the screen open; only a successful one finishes it.
        assertFalse(pwdLogin.isFinishing());
        type(pwdLogin, R.id.passwordlogin_et_pwd, "newpass1");
        clickForToast(pwdLogin.findViewById(R.id.passwordlogin_bt_denglu));
        assertTrue(pwdLogin.isFinishing());
        assertEquals("2", userinfo().getString("id", ""));
    }

    @Test
    public void changingThePasswordNeedsTheRightOldOne() {
        logIn();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.setting_rl_settingpwd).performClick();
        ChangePwdActivity change = next(setting, ChangePwdActivity.class);

        type(change, R.id.changepwd_et_pwd, "123456");
        type(change, R.id.changepwd_et_newpwd, "654321a");
        type(change, R.id.changepwd_et_affirmnewpwd, "654321b");
        // Here the new and confirmed passwords differ while the old password is right, so only the
        // mismatch can be reported.
        assertEquals("密码不一致，请重新输入。", clickForToast(change.findViewById(R.id.changepwd_bt_next)));

        type(change, R.id.changepwd_et_affirmnewpwd, "654321a");
        type(change, R.id.changepwd_et_pwd, "1234567");
        assertEquals("原密码错误", clickForToast(change.findViewById(R.id.changepwd_bt_next)));
        assertFalse(change.isFinishing());

        type(change, R.id.changepwd_et_pwd, "123456");
        clickForToast(change.findViewById(R.id.changepwd_bt_next));
        assertTrue(change.isFinishing());
        // The stored password is the MD5 of the new one, not the plain text.
        assertEquals(new Md5Utils().MD5("654321a"), userinfo().getString("pwd", ""));

        PasswordLoginActivity pwdLogin = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        type(pwdLogin, R.id.passwordlogin_et_phone, "13800000001");
        type(pwdLogin, R.id.passwordlogin_et_pwd, "654321a");
        clickForToast(pwdLogin.findViewById(R.id.passwordlogin_bt_denglu));
        assertTrue(pwdLogin.isFinishing());

        // With no server to answer, the button comes back and the user is told.
        ChangePwdActivity again = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        type(again, R.id.changepwd_et_pwd, "654321a");
        type(again, R.id.changepwd_et_newpwd, "123456a");
        type(again, R.id.changepwd_et_affirmnewpwd, "123456a");
        // With the server stopped, the request fails instead of being answered.
        server.stop();
        clickForToast(again.findViewById(R.id.changepwd_bt_next));
        assertTrue(again.findViewById(R.id.changepwd_bt_next).isEnabled());
        // Restarted so that tearDown has a running server to stop.
        server = TestBackend.start();
    }

    @Test
    public void aNewPhoneIsBoundAfterTheOldOneIsVerified() {
        logIn();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.setting_rl_changephone).performClick();
        BindPhoneActivity verify = next(setting, BindPhoneActivity.class);

        // The current phone has to prove itself with its own texted code before a new phone can be
        // chosen.
        type(verify, R.id.bindphone_et_phone, "13800000001");
        clickForToast(verify.findViewById(R.id.bindphone_bt_authcode));
        String oldCode = server.lastSmsCode("13800000001");
        type(verify, R.id.bindphone_et_authcode, oldCode.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", clickForToast(verify.findViewById(R.id.bindphone_bt_next)));
        assertNull(shadowOf(verify).getNextStartedActivity());
        type(verify, R.id.bindphone_et_authcode, oldCode);
        clickForToast(verify.findViewById(R.id.bindphone_bt_next));
        BindphonetwoActivity bind = next(verify, BindphonetwoActivity.class);

        type(bind, R.id.bindphone_et_phone, "13800000002");
        // A phone held by another user gets no code.
        assertEquals("该手机号已被绑定", clickForToast(bind.findViewById(R.id.bindphone_bt_authcode)));
        type(bind, R.id.bindphone_et_phone, "13900000009");
        clickForToast(bind.findViewById(R.id.bindphone_bt_authcode));
        type(bind, R.id.bindphone_et_authcode, server.lastSmsCode("13900000009"));
        assertEquals("绑定成功", clickForToast(bind.findViewById(R.id.bindphone_bt_next)));
        assertTrue(bind.isFinishing());
        // Finishing the binding also closes the verification screen opened before it.
        assertTrue(verify.isFinishing());
        assertEquals("13900000009", userinfo().getString("phone", ""));

        PasswordLoginActivity pwdLogin = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        type(pwdLogin, R.id.passwordlogin_et_phone, "13900000009");
        type(pwdLogin, R.id.passwordlogin_et_pwd, "123456");
        clickForToast(pwdLogin.findViewById(R.id.passwordlogin_bt_denglu));
        // The new phone logs in to the same account with the unchanged password.
        assertEquals("1", userinfo().getString("id", ""));
    }

    @Test
    public void theProfileGetsANewNameAndPictureThatTheMeTabShows() throws IOException {
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // rb4 is the me tab's radio button, reached statically on MainActivity.
        MainActivity.rb4.performClick();
        // The name arrives from the server, so the test waits for it before going on.
        waitFor(() -> text(main, R.id.my_tv_name).equals("张三"));
        main.findViewById(R.id.my_iv_touxiang).performClick();
        ChangedataActivity edit = next(main, ChangedataActivity.class);
        assertEquals("张三", text(edit, R.id.changedata_et_name));
        assertEquals("13800000001", text(edit, R.id.changedata_et_phone));
        assertEquals("未绑定", text(edit, R.id.changedata_tv_wx));

        // The picture: PhotoSelector's screen asks the system picker, then answers with its crop.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        // The profile picture opens the selector screen, which is then built by hand from the
        // intent that was started.
        edit.findViewById(R.id.changedata_iv_touxiang).performClick();
        Intent selectorIntent = started(edit, PhotoSelectorActivity.class);
        PhotoSelectorActivity selector = Robolectric.buildActivity(PhotoSelectorActivity.class, selectorIntent).setup().get();
        // The intent the selector started for the system picker; the reply below answers it.
        Intent pickIntent = shadowOf(selector).getNextStartedActivity();
        File picture = new File(app().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 40x30 PNG file gives the selector an actual picture to return.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(selector).receiveResult(pickIntent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(selector.isFinishing());
        // The selector's result is handed back to the profile screen as the answer to the start it
        // made.
        shadowOf(edit).receiveResult(selectorIntent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());

        // Eleven characters, one more than the allowed ten.
        type(edit, R.id.changedata_et_name, "一二三四五六七八九十一");
        assertEquals("昵称不能大于10个字符。", clickForToast(edit.findViewById(R.id.changedata_bt_next)));
        type(edit, R.id.changedata_et_name, "王五");
        assertEquals("修改成功", clickForToast(edit.findViewById(R.id.changedata_bt_next)));
        assertTrue(edit.isFinishing());
        assertEquals("王五", userinfo().getString("nick", ""));

        // The me tab reloads: the new name, and the picture as the server keeps it.
        waitFor(() -> text(main, R.id.my_tv_name).equals("王五")
                && userinfo().getString("cover", "").matches("cover/\\d{8}/\\w+\\.\\w+"));
    }

    @Test
    public void theMeTabShowsTheUsersCountsAndSendsAGuestToLogIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.rb4.performClick();
        // A guest sees the log-in prompt in place of a name, and no settings icon.
        assertEquals("登录/注册", text(main, R.id.my_tv_name));
        assertEquals(View.GONE, main.findViewById(R.id.my_iv_setting).getVisibility());
        int[] needLogIn = {R.id.my_iv_touxiang, R.id.my_rl_dingdan, R.id.rl, R.id.rl2, R.id.rl3, R.id.my_rl_dizhi,
                R.id.my_rl_ershoumaimai, R.id.my_rl_wodeqianbao, R.id.my_rl_fankui, R.id.my_rl_banghzu};
        // Each of these rows sends a guest to log in instead of opening its own screen.
        for (int id : needLogIn) {
            main.findViewById(id).performClick();
            started(main, LoginActivity.class);
        }

        // Logging in while the me tab is still open; the name and counts then arrive
        // asynchronously, so all five are awaited together.
        logIn();
        // Collections (services and goods), history, usable coupons and unread trade messages of the
        // seed's first user.
        waitFor(() -> text(main, R.id.my_tv_name).equals("张三")
                && text(main, R.id.my_tv_shoucang).equals("4")
                && text(main, R.id.my_tv_dingdan).equals("2")
                && text(main, R.id.my_tv_lishi).equals("2")
                && text(main, R.id.my_tv_ershou_num).equals("3"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.my_iv_setting).getVisibility());
        main.findViewById(R.id.my_iv_setting).performClick();
        started(main, SettingActivity.class);
    }

    @Test
    public void aScreenWhoseLogInTheServerDoesNotKnowSendsTheUserToLogIn() {
        logIn();
        // A token the server does not accept stands for a log-in that has lapsed.
        userinfo().edit().putString("token", "no-longer-valid").commit();
        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        type(change, R.id.changepwd_et_pwd, "123456");
        type(change, R.id.changepwd_et_newpwd, "654321a");
        type(change, R.id.changepwd_et_affirmnewpwd, "654321a");
        assertEquals("登录已失效，请重新登录", clickForToast(change.findViewById(R.id.changepwd_bt_next)));
        started(change, LoginActivity.class);
        // Losing the log-in removes the stored id as well.
        assertFalse(userinfo().contains("id"));
    }

    @Test
    public void settingsClearTheCacheShowAboutUsAndTheAgreementAndLogOut() throws IOException {
        logIn();
        File cached = new File(app().getCacheDir(), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 3072 zero bytes make 3 KB, which the row shows as 3.00KB.
            out.write(new byte[3072]);
        }
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("3.00KB", text(setting, R.id.setting_tv_clearcache));
        setting.findViewById(R.id.setting_rl_clearcache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ios_dialog_next).performClick();
        assertEquals("0K", text(setting, R.id.setting_tv_clearcache));
        assertFalse(cached.exists());

        setting.findViewById(R.id.setting_rl_guanyu).performClick();
        GuanyuwomenActivity about = next(setting, GuanyuwomenActivity.class);
        assertEquals("当前版本：V" + BuildConfig.VERSION_NAME, text(about, R.id.guanyuwomen_tv_version));

        setting.findViewById(R.id.setting_rl_yinsi).performClick();
        AgreementActivity agreement = next(setting, AgreementActivity.class);
        // The agreement is a web page loaded from the server's agreement address.
        assertEquals("http://www.repairapp.example/Api/User/agreement",
                shadowOf((WebView) agreement.findViewById(R.id.agreement_web)).getLastLoadedUrl());

        setting.findViewById(R.id.setting_bt_exit).performClick();
        // Logging out wipes every stored value, not only the token.
        assertTrue(userinfo().getAll().isEmpty());
        started(setting, LoginActivity.class);
        assertTrue(setting.isFinishing());

        // Closing the account: logged out, and the phone no longer logs in.
        logIn();
        // A new log-in comes first, because logging out emptied the preferences.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        again.findViewById(R.id.setting_rl_zhuxiao).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ios_dialog_next).performClick();
        // Closing the account waits for the server, so the screen finishes only after it answers.
        waitFor(again::isFinishing);
        assertTrue(userinfo().getAll().isEmpty());
        started(again, LoginActivity.class);
        PasswordLoginActivity pwdLogin = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        type(pwdLogin, R.id.passwordlogin_et_phone, "13800000001");
        type(pwdLogin, R.id.passwordlogin_et_pwd, "123456");
        // The closed account's phone is now unknown to the server, even with the right password.
        assertEquals("该手机号未注册", clickForToast(pwdLogin.findViewById(R.id.passwordlogin_bt_denglu)));
    }
}
