/*
 * Resets a forgotten password in two round trips through NewsPresenter: a verification code is
 * first requested for an 11-character phone entry, then phone, code and new password are submitted
 * together. The code reply arrives in onDataSuccess, which on success starts a 60-second countdown
 * that locks the request button, and the reset reply arrives in onDataSuccessTwo. initData creates
 * the presenter and registers a broadcast receiver, so it must run before any click handler wired
 * in initLisenter fires; onDestroy cancels the timer and unregisters the receiver.
 */
package com.altero.huaxiu.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.view.bean.ForgetPwdBean;
import com.altero.huaxiu.view.bean.LoginAuthCodeBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog5;

import java.util.HashMap;

/**
 * The first IBaseView slot carries the code-request reply and the second the reset reply; the
 * remaining four callbacks are empty.
 */
public class ForgetPwdActivity extends BaseActivity implements IBaseView<LoginAuthCodeBean, ForgetPwdBean, Object, Object, Object, Object> {

    private ImageView forgetpwd_iv_back;
    private EditText forgetpwd_et_phone;
    private EditText forgetpwd_et_authcode;
    private Button forgetpwd_bt_authcode;
    private EditText forgetpwd_et_newpwd;
    private TextView forgetpwd_bt_denglu;
    private NewsPresenter newsPresenter;
    /**
     * Set only after a successful code request; onDestroy cancels it when present.
     */
    private CountDownTimer timer;

    @Override
    public int initLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void initview() {
        forgetpwd_iv_back = findViewById(R.id.forgetpwd_iv_back);
        forgetpwd_et_phone = findViewById(R.id.forgetpwd_et_phone);
        forgetpwd_et_authcode = findViewById(R.id.forgetpwd_et_authcode);
        forgetpwd_bt_authcode = findViewById(R.id.forgetpwd_bt_authcode);
        forgetpwd_et_newpwd = findViewById(R.id.forgetpwd_et_newpwd);
        forgetpwd_bt_denglu = findViewById(R.id.forgetpwd_bt_denglu);
    }

    @Override
    public void initData() {
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.view.activity.ForgetPwdActivity");
        // Not exported, so other apps cannot deliver to it; onDestroy unregisters it
        // unconditionally and relies on this call.
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);
    }

    @Override
    public void initLisenter() {
        forgetpwd_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        forgetpwd_bt_authcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = forgetpwd_et_phone.getText().toString().trim();
                // The test counts the field's untrimmed text against 11 characters, while the
                // trimmed phone is what gets sent, with type fixed to "2".
                if (forgetpwd_et_phone.length() == 11) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("phone",phone);
                    hashMap.put("type","2");
                    newsPresenter.onLoginAuthCode(hashMap);
                }else {
                    Toast.makeText(ForgetPwdActivity.this,"您输入的手机号有误！",Toast.LENGTH_SHORT).show();
                }
            }
        });
        forgetpwd_bt_denglu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = forgetpwd_et_phone.getText().toString().trim();
                String authcode = forgetpwd_et_authcode.getText().toString().trim();
                String newpwd = forgetpwd_et_newpwd.getText().toString().trim();
                // Nothing is validated here; empty entries go out as empty strings and the
                // server's reply decides the outcome.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("phone",phone);
                hashMap.put("pwd",newpwd);
                hashMap.put("code",authcode);
                newsPresenter.onForgetPwd(hashMap);
                // The button stays disabled until onDataSuccessTwo or onFailed turns it back on.
                forgetpwd_bt_denglu.setEnabled(false);
            }
        });
    }

    @Override
    public void onDataSuccess(LoginAuthCodeBean data) {
        // Only code 1 starts the countdown; the server message is toasted in every case.
        if (data.getCode() == 1) {
            // 60000 ms in total with a 1000 ms tick: each tick disables the button and shows whole
            // seconds left, e.g. 45300 ms remaining displays 45s.
            timer = new CountDownTimer(60000,1000) {
                @Override
                public void onTick(long l) {
                    forgetpwd_bt_authcode.setEnabled(false);
                    forgetpwd_bt_authcode.setText("获取验证码("+l/1000+"s)");
                }

                @Override
                public void onFinish() {
                    // When the countdown ends the button becomes usable again with a retry label.
                    forgetpwd_bt_authcode.setEnabled(true);
                    forgetpwd_bt_authcode.setText("重新获取验证码");
                }
            };
            timer.start();
        }
        Toast.makeText(this,data.getMsg()+"",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDataSuccessTwo(ForgetPwdBean data) {
        forgetpwd_bt_denglu.setEnabled(true);
        // Code 1 toasts and closes. A message containing the fixed phrase checked here closes this
        // screen and, if PasswordLoginActivity holds a static reference, that screen too, with no
        // toast; any other reply shows its message and keeps the form open.
        if (data.getCode() == 1) {
            Toast.makeText(this,data.getMsg(),Toast.LENGTH_SHORT).show();
            finish();
        }else if (data.getMsg().contains("手机号不存在")){
            finish();
            if (PasswordLoginActivity.activity != null) {
                PasswordLoginActivity.activity.finish();
            }
        }else {
            Toast.makeText(this,data.getMsg(),Toast.LENGTH_SHORT).show();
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
        // Failure only logs and re-enables submit; no message reaches the user and the
        // code-request button is unaffected.
        Log.e("sss","忘记密码："+msg);
        forgetpwd_bt_denglu.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is null when no code request ever succeeded; cancelling stops ticks from updating
        // the button once the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        unregisterReceiver(mRefreshBroadcastReceiver);
    }



    /**退单审核弹窗*/
    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        // Same flow as the register call in initData expects: for this action it opens a dialog
        // for the order id in the "content" extra and posts review_state "-1" or "1" through
        // MainActivity's static presenter, depending on which button is tapped.
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            Bundle bundle = intent.getExtras();
            final String content = bundle.getString("content");
            if (action.equals("action.view.activity.ForgetPwdActivity")) {
                SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
                final String user_id = userinfo.getString("id", "");
                final String token = userinfo.getString("token", "");
                // Credentials are read from preferences at receive time, and myDialog5 is replaced
                // by each new broadcast.
                myDialog5 = new MyDialog5(ForgetPwdActivity.this, R.layout.ios_dialog5, new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        switch (view.getId()) {
                            case R.id.ios_dialog_canel:
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("user_id",user_id);
                                hashMap.put("token",token);
                                hashMap.put("order_id",content);
                                hashMap.put("review_state","-1");
                                MainActivity.newsPresenter.onChargebackReview(hashMap);
                                break;
                            case R.id.ios_dialog_next:
                                HashMap<String, String> hashMap2 = new HashMap<>();
                                hashMap2.put("user_id",user_id);
                                hashMap2.put("token",token);
                                hashMap2.put("order_id",content);
                                hashMap2.put("review_state","1");
                                MainActivity.newsPresenter.onChargebackReview(hashMap2);
                                break;
                        }
                    }
                });
                myDialog5.show();
            }
        }
    };

}
