/*
 * First screen of a two-step phone binding flow. The user types a phone number and asks the
 * presenter to send a verification code, which starts a 60-second lock on the code button. The
 * user then submits the number and code together with the stored user id and token. A successful
 * reply opens BindphonetwoActivity, and a -1 reply wipes the saved login and opens LoginActivity.
 * A broadcast receiver registered in initData shows an order-review dialog. The static activity
 * field lets the second screen close this one.
 */
package com.altero.huaxiu.view.activity;

import android.app.Activity;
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
import com.altero.huaxiu.view.bean.BindPhoneBean;
import com.altero.huaxiu.view.bean.LoginAuthCodeBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog5;

import java.util.HashMap;

/**
 * The IBaseView type arguments decide where results arrive: a LoginAuthCodeBean goes to
 * onDataSuccess and a BindPhoneBean to onDataSuccessTwo, while the other four Object slots are
 * left empty here.
 */
public class BindPhoneActivity extends BaseActivity implements IBaseView<LoginAuthCodeBean, BindPhoneBean, Object, Object,Object,Object> {

    private ImageView bindphone_iv_back;

    private EditText bindphone_et_phone;

    private Button bindphone_bt_authcode;

    private TextView bindphone_bt_next;

    private NewsPresenter newsPresenter;

    /**
     * Filled from the "userinfo" preferences in initData and sent with the bind request; each is
     * an empty string if it was never saved.
     */
    private String user_id;
    private String token;
    private EditText bindphone_et_authcode;
    private ImageView bindphone_tv_touxiang;
    /**
     * Kept as a field so onDestroy can cancel it; each successful code request replaces it with a
     * new timer.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set in initData and cleared in onDestroy. BindphonetwoActivity reads it to finish this
     * screen once the second step succeeds.
     */
    public static Activity activity;

    @Override
    public int initLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initview() {
        bindphone_iv_back = findViewById(R.id.bindphone_iv_back);
        bindphone_tv_touxiang=findViewById(R.id.bindphone_tv_touxiang);
        bindphone_et_phone = findViewById(R.id.bindphone_et_phone);
        bindphone_et_authcode = findViewById(R.id.bindphone_et_authcode);
        bindphone_bt_authcode = findViewById(R.id.bindphone_bt_authcode);
        bindphone_bt_next = findViewById(R.id.bindphone_bt_next);
    }
    @Override
    public void initData() {
        //任务实时接受广播
        IntentFilter intentFilter = new IntentFilter();
        //在注册广播的时候只需要给广播指定了一个接收的事件类型
        intentFilter.addAction("action.view.activity.BindPhoneActivity");
        //将intentFilter和广播类对象注册到一起
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // initData also creates the presenter, so the click listeners depend on it having run
        // before any click.
        activity=this;
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);
        SharedPreferences shared = getSharedPreferences("userinfo", MODE_PRIVATE);
        user_id = shared.getString("id", "");
        token = shared.getString("token", "");

    }

    @Override
    public void initLisenter() {
        bindphone_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //点击发送手机验证码
        bindphone_bt_authcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = bindphone_et_phone.getText().toString().trim();

                // Only the trimmed length is checked, so any 11 characters pass; 10 or 12
                // characters show the error toast and send nothing.
                if (phone.length() == 11) {
                    HashMap<String, String> numberMap = new HashMap<>();
                    //登录验证码
                    numberMap.put("phone", phone);
                    //发送验证码传递的type类型
                    numberMap.put("type", "5");
                    newsPresenter.onLoginAuthCode(numberMap);

                } else {
                    Toast.makeText(BindPhoneActivity.this, "您输入的手机号有误！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //立即下一步
        bindphone_bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = bindphone_et_phone.getText().toString().trim();
                String authcode = bindphone_et_authcode.getText().toString().trim();
                // Phone and code are sent as typed with no length check here, so empty strings are
                // sent too.
                HashMap<String, String> bindphoneMap = new HashMap<>();
                bindphoneMap.put("user_id", user_id);
                bindphoneMap.put("token", token);
                bindphoneMap.put("type", "1");
                bindphoneMap.put("phone", phone);
                bindphoneMap.put("code", authcode);
                newsPresenter.onBindPhone(bindphoneMap);
                // Disabled until a reply comes back; onDataSuccessTwo and onFailed both re-enable
                // it, which blocks duplicate submissions while a request is pending.
                bindphone_bt_next.setEnabled(false);
            }
        });

    }

    /**
     * Registered in initData as not exported and unregistered in onDestroy. Its "content" extra is
     * used as the order id in the review request.
     */
    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle bundle = intent.getExtras();
            final String content = bundle.getString("content");
            // The filter holds only this action, so every delivered intent matches this check.
            if (action.equals("action.view.activity.BindPhoneActivity")) {
                // Reads the preferences again into final locals that shadow the fields, so the
                // dialog listener sends whatever id and token are stored at receive time.
                SharedPreferences shared = getSharedPreferences("userinfo", MODE_PRIVATE);
                final String user_id = shared.getString("id", "");
                final String token = shared.getString("token", "");

                // The cancel button sends review_state "-1" and the next button sends "1". Both go
                // through MainActivity's static presenter rather than this screen's, so the result
                // is delivered to that presenter's view.
                myDialog5 = new MyDialog5(BindPhoneActivity.this, R.layout.ios_dialog5, new int[]{R.id.ios_dialog_canel,R.id.ios_dialog_next});
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        switch (view.getId()) {
                            case R.id.ios_dialog_canel:
                                HashMap<String, String> stringStringHashMap = new HashMap<>();
                                stringStringHashMap.put("user_id", user_id);
                                stringStringHashMap.put("token", token);
                                stringStringHashMap.put("order_id", content);
                                stringStringHashMap.put("review_state", "-1");
                                MainActivity.newsPresenter.onChargebackReview(stringStringHashMap);
                                break;
                            case R.id.ios_dialog_next:
                                HashMap<String, String> stringHashMap = new HashMap<>();
                                stringHashMap.put("user_id", user_id);
                                stringHashMap.put("token", token);
                                stringHashMap.put("order_id", content);
                                stringHashMap.put("review_state", "1");
                                MainActivity.newsPresenter.onChargebackReview(stringHashMap);
                                break;

                            default:
                                break;
                        }
                    }
                });
                myDialog5.show();

            }
        }
    };

    /**
     * Handles the code-request reply: code 1 starts the countdown, -1 logs the user out, and the
     * message is shown as a toast in every case.
     */
    @Override
    public void onDataSuccess(LoginAuthCodeBean data) {

        //发送手机验证码
        if (data.getCode() == 1) {
            // Runs 60000 ms in 1000 ms ticks. The label uses integer division, so 59400 ms left
            // shows "(59s)".
            countDownTimer = new CountDownTimer(60000, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Disabling on every tick keeps the button locked until onFinish re-enables
                    // it.
                    bindphone_bt_authcode.setEnabled(false);
                    bindphone_bt_authcode.setText("获取验证码(" + millisUntilFinished / 1000 + "s)");

                }

                public void onFinish() {
                    bindphone_bt_authcode.setEnabled(true);
                    bindphone_bt_authcode.setText("重新获取验证码");
                }
            }.start();

        } else if (data.getCode() == -1) {
            SharedPreferences shared = getSharedPreferences("userinfo", MODE_PRIVATE);
            SharedPreferences.Editor edit = shared.edit();
            // clear() removes every key, id and token included. commit() writes synchronously, so
            // the empty state is stored before LoginActivity starts.
            edit.clear();
            edit.commit();
            Intent intent = new Intent(this, LoginActivity.class);

            startActivity(intent);
        }


        // Runs after both branches, so a -1 reply still shows its message over the login screen.
        Toast.makeText(this, String.valueOf(data.getMsg()), Toast.LENGTH_SHORT).show();
    }


    /**
     * Handles the bind reply: the button is re-enabled first so a failed code can be retried.
     */
    @Override
    public void onDataSuccessTwo(BindPhoneBean data) {
        bindphone_bt_next.setEnabled(true);

        Toast.makeText(this, data.getMsg(), Toast.LENGTH_SHORT).show();
        // This screen stays open behind BindphonetwoActivity, which finishes it through the static
        // field.
        if (data.getCode() == 1) {
            Intent intent=new Intent(this,BindphonetwoActivity.class);
            startActivity(intent);
            }else if (data.getCode() == -1) {
            SharedPreferences shared = getSharedPreferences("userinfo", MODE_PRIVATE);
            SharedPreferences.Editor edit = shared.edit();
            edit.clear();
            edit.commit();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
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

    /**
     * Only the next button is re-enabled; the code button stays under the timer's control.
     */
    @Override
    public void onFailed(String msg) {
        Log.e("sss", "绑定手机号："+msg);
        bindphone_bt_next.setEnabled(true);
        Toast.makeText(this, String.valueOf(msg), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        unregisterReceiver(mRefreshBroadcastReceiver);
        if (countDownTimer != null) {
            // Stops ticks from touching the button after the screen is gone.
            countDownTimer.cancel();
        }
        // The check keeps a newer instance's reference from being wiped when an older instance is
        // destroyed.
        if (activity == this) {
            activity = null;
        }
    }
}
