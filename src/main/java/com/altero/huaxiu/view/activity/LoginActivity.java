/*
 * Runs SMS log-in and holds the shared routine that records a logged-in user. The code button
 * checks the phone and asks the presenter for a code; a successful answer starts a 60-second
 * countdown that locks that button. The log-in button sends the phone and code and stays disabled
 * until onDataSuccessTwo or onFailed re-enables it. PasswordLoginActivity reuses saveUserinfo, and
 * the static activity field lets other screens close this one.
 */
package com.altero.huaxiu.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.altero.huaxiu.App;
import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.view.bean.LoginAuthCodeBean;
import com.altero.huaxiu.view.bean.LoginNoteBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.wxapi.WXEntryActivity;

import java.util.HashMap;

/**
 * Log in by SMS code. The first slot gets the code request, the second the log-in. Password
 * log-in and WeChat log-in start from here.
 */
public class LoginActivity extends BaseActivity implements IBaseView<LoginAuthCodeBean, LoginNoteBean, Object, Object, Object, Object> {

    private ImageView login_iv_back;
    private EditText login_et_phone;
    private EditText login_et_authcode;
    private Button login_bt_authcode;
    private Button login_bt_denglu;
    private TextView login_tv_pwdlogin;
    private TextView login_tv_weixin;
    private NewsPresenter newsPresenter;
    /**
     * Kept in a field so onDestroy can cancel it; otherwise its ticks would keep writing to this
     * screen's button after the screen is gone.
     */
    private CountDownTimer countDownTimer;
    /**
     * Password and WeChat log-in close this screen through it once they succeed.
     */
    public static Activity activity;

    @Override
    public int initLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initview() {
        login_iv_back = findViewById(R.id.login_iv_back);
        login_et_phone = findViewById(R.id.login_et_phone);
        login_et_authcode = findViewById(R.id.login_et_authcode);
        login_bt_authcode = findViewById(R.id.login_bt_authcode);
        login_bt_denglu = findViewById(R.id.login_bt_denglu);
        login_tv_pwdlogin = findViewById(R.id.login_tv_pwdlogin);
        login_tv_weixin = findViewById(R.id.login_tv_weixin);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initLisenter() {
        // Each new instance overwrites the handle; onDestroy clears it only while it still points
        // at this instance.
        activity = this;
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);

        login_bt_authcode.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                String phone = login_et_phone.getText().toString().trim();
                // Only the length is checked, not whether the characters are digits; any other
                // length gets the wrong-number toast and sends nothing.
                if (phone.length() == 11) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("phone", phone);
                    // type "1" is the log-in code.
                    hashMap.put("type", "1");
                    newsPresenter.onLoginAuthCode(hashMap);
                } else {
                    Toast.makeText(LoginActivity.this, "您输入的手机号有误！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        login_bt_denglu.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                String phone = login_et_phone.getText().toString().trim();
                String authcode = login_et_authcode.getText().toString().trim();
                if (phone.length() != 11) {
                    Toast.makeText(LoginActivity.this, "您输入的手机号有误！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The code is only checked for being non-empty; whether it is correct is left to
                // the server.
                if (authcode.equals("")) {
                    Toast.makeText(LoginActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("phone", phone);
                hashMap.put("code", authcode);
                newsPresenter.onLoginNote(hashMap);
                // Turned back on in onDataSuccessTwo.
                login_bt_denglu.setEnabled(false);
            }
        });
        login_tv_pwdlogin.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                Intent intent = new Intent(LoginActivity.this, PasswordLoginActivity.class);
                startActivity(intent);
            }
        });
        login_tv_weixin.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                // Without the WeChat app installed, no authorisation request is sent at all.
                if (!App.mWXapi.isWXAppInstalled()) {
                    Toast.makeText(LoginActivity.this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Set before sendReq: the answer goes to WXEntryActivity, which logs in with it.
                WXEntryActivity.state = "login";
                final SendAuth.Req req = new SendAuth.Req();
                // snsapi_userinfo asks the user to grant access to their profile, and the state
                // value is sent with the request and returned in the response.
                req.scope = "snsapi_userinfo";
                req.state = "huaxiu";
                App.mWXapi.sendReq(req);
            }
        });
        login_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Stores a logged-in user under the "userinfo" keys that the other screens read, then tells
     * the main tabs to reload with it. commit writes synchronously, so the values are there before
     * the broadcasts arrive.
     */
    public static void saveUserinfo(Context context, String id, String token, String phone, String nick,
                                    String nickname, String gender, String cover, String openid) {
        // Every key is rewritten on each log-in, so no field from an earlier account survives;
        // putString with a null value removes that key instead.
        SharedPreferences userinfo = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = userinfo.edit();
        edit.putString("id", id);
        edit.putString("token", token);
        edit.putString("phone", phone);
        edit.putString("nick", nick);
        edit.putString("nickname", nickname);
        edit.putString("gender", gender);
        edit.putString("cover", cover);
        edit.putString("openid", openid);
        // loginstate set to true marks the session as logged in for every reader of these
        // preferences.
        edit.putBoolean("loginstate", true);
        edit.commit();
        // These are implicit broadcasts that carry only an action, so a receiver reacts only if it
        // is registered for the exact string.
        String[] actions = {"MyFragment", "OrderformFragment", "MessageFragment", "PlaceanorderFragment"};
        for (String action : actions) {
            Intent intent = new Intent();
            intent.setAction(action);
            context.sendBroadcast(intent);
        }
    }

    @Override
    public void onDataSuccess(LoginAuthCodeBean data) {
        if (data.getCode() == 1) {
            // The timer runs 60000 ms in total with a tick every 1000 ms. l / 1000 truncates, so
            // with 42.3 s left the label reads 获取验证码(42s).
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long l) {
                    // Because the button is disabled inside onTick, it stays locked from the first
                    // tick until onFinish turns it back on.
                    login_bt_authcode.setEnabled(false);
                    login_bt_authcode.setText("获取验证码(" + l / 1000 + "s)");
                }

                @Override
                public void onFinish() {
                    login_bt_authcode.setEnabled(true);
                    login_bt_authcode.setText("重新获取验证码");
                }
            }.start();
        }
        // The server's message is shown whether the code request succeeded or not.
        Toast.makeText(this, data.getMsg() + "", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDataSuccessTwo(LoginNoteBean data) {
        // The button is re-enabled before the code is checked, so a rejected log-in can be retried
        // at once.
        login_bt_denglu.setEnabled(true);
        Toast.makeText(this, data.getMsg() + "", Toast.LENGTH_SHORT).show();
        if (data.getCode() == 1) {
            LoginNoteBean.DataBean data1 = data.getData();
            saveUserinfo(this, data1.getId(), data1.getToken(), data1.getPhone(), data1.getNick(),
                    data1.getNickname(), data1.getGender(), data1.getCover(), data1.getOpenid());
            // Only a successful log-in closes the screen; after a failure the entered phone and
            // code stay for a retry.
            finish();
        }
    }

    @Override
    public void onDataSuccessThree(Object data) {

    }

    @Override
    public void onDataSuccessFour(Object data) {

    }

    @Override
    public void onDataSuccessFive(Object data) {

    }

    @Override
    public void onDataSuccessSis(Object data) {

    }

    @Override
    public void onFailed(String msg) {
        // A transport failure also re-enables the log-in button; a running countdown carries on
        // unaffected.
        login_bt_denglu.setEnabled(true);
        Log.e("sss", "登录：" + msg);
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            // Stops the countdown so it does not tick against a destroyed screen.
            countDownTimer.cancel();
        }
        // The handle is cleared only if it still points here, so a newer LoginActivity keeps its
        // own.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
}
