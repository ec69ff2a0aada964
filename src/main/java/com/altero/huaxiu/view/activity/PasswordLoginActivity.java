/*
 * Sends the phone and password to the presenter and handles the answer on onDataSuccess. The
 * log-in button is disabled while a request is out, and onDataSuccess or onFailed turns it back
 * on. On code 1 it records the user through LoginActivity.saveUserinfo, closes the SMS screen if
 * its handle is set, and finishes itself. The forgot-password link opens ForgetPwdActivity.
 */
package com.altero.huaxiu.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.view.bean.PasswordLoginBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;

import java.util.HashMap;

/**
 * Log in by phone and password. On success both this screen and the SMS log-in screen close.
 */
public class PasswordLoginActivity extends BaseActivity implements IBaseView<PasswordLoginBean, Object, Object, Object, Object, Object> {

    private ImageView passwordlogin_iv_back;
    private EditText passwordlogin_et_phone;
    private EditText passwordlogin_et_pwd;
    private Button passwordlogin_bt_denglu;
    private TextView passwordlogin_tv_forgetpwd;
    private NewsPresenter newsPresenter;
    /**
     * ForgetPwdActivity closes this screen through it.
     */
    public static Activity activity;

    @Override
    public int initLayoutId() {
        return R.layout.activity_password_login;
    }

    @Override
    public void initview() {
        passwordlogin_iv_back = findViewById(R.id.passwordlogin_iv_back);
        passwordlogin_et_phone = findViewById(R.id.passwordlogin_et_phone);
        passwordlogin_et_pwd = findViewById(R.id.passwordlogin_et_pwd);
        passwordlogin_bt_denglu = findViewById(R.id.passwordlogin_bt_denglu);
        passwordlogin_tv_forgetpwd = findViewById(R.id.passwordlogin_tv_forgetpwd);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initLisenter() {
        // Each new instance overwrites the handle; onDestroy clears it only for its own instance.
        activity = this;
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);

        passwordlogin_bt_denglu.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                String phone = passwordlogin_et_phone.getText().toString().trim();
                String pwd = passwordlogin_et_pwd.getText().toString().trim();
                // Both fields are trimmed first, so leading or trailing spaces never reach the
                // server; the phone must then be exactly 11 characters and the password non-empty.
                if (phone.length() != 11) {
                    Toast.makeText(PasswordLoginActivity.this, "您输入的手机号有误！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (pwd.equals("")) {
                    Toast.makeText(PasswordLoginActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("phone", phone);
                hashMap.put("pwd", pwd);
                newsPresenter.onPasswordLogin(hashMap);
                // Disabled after sending so repeated taps cannot start duplicate requests before
                // an answer or a failure arrives.
                passwordlogin_bt_denglu.setEnabled(false);
            }
        });
        passwordlogin_tv_forgetpwd.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                Intent intent = new Intent(PasswordLoginActivity.this, ForgetPwdActivity.class);
                startActivity(intent);
            }
        });
        passwordlogin_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDataSuccess(PasswordLoginBean data) {
        // Re-enabled first so a wrong password can be retried straight away.
        passwordlogin_bt_denglu.setEnabled(true);
        Toast.makeText(this, data.getMsg() + "", Toast.LENGTH_SHORT).show();
        if (data.getCode() == 1) {
            PasswordLoginBean.DataBean data1 = data.getData();
            // Uses the same preference keys and tab broadcasts as SMS log-in, so readers see one
            // session format whichever way the user logged in.
            LoginActivity.saveUserinfo(this, data1.getId(), data1.getToken(), data1.getPhone(), data1.getNick(),
                    data1.getNickname(), data1.getGender(), data1.getCover(), data1.getOpenid());
            // The SMS screen clears its handle when destroyed, hence the null check. Closing it
            // means pressing back after log-in does not land on another log-in screen.
            if (LoginActivity.activity != null) {
                LoginActivity.activity.finish();
            }
            finish();
        }
    }

    @Override
    public void onDataSuccessTwo(Object data) {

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
        // A failure only logs and unlocks the button; the user gets no message.
        passwordlogin_bt_denglu.setEnabled(true);
        Log.e("sss", "密码登录：" + msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handle is cleared only if no newer instance has replaced it.
        if (activity == this) {
            activity = null;
        }
    }
}
