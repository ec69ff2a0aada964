/*
 * Shows the user's balance and income and whether two cash accounts are bound, and links to
 * WalletTiXianActivity, ShouZhiLiuShuiActivity and WalletBindActivity. initLisenter creates the
 * NewsPresenter and fires three requests with user_id and token from "userinfo":
 * onCashAccountUserInfo with type "1", onCashAccountUserInfo2 with type "2", and onUserInfo. Their
 * answers come back in onDataSuccess, onDataSuccessTwo and onDataSuccessFour. Results are kept in
 * public static fields, so they can be read without an instance of this activity. One receiver,
 * registered for two actions in initData and removed in onDestroy, either shows an order review
 * dialog or repeats the two account lookups.
 */
package com.altero.huaxiu.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.view.bean.CashAccountUserInfoBean;
import com.altero.huaxiu.view.bean.UserInfoBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog5;

import java.util.HashMap;

public class MyWalletActivity extends BaseActivity implements IBaseView<CashAccountUserInfoBean, CashAccountUserInfoBean, Object, UserInfoBean, Object, Object> {


    private ImageView mywallet_iv_back;
    private TextView mywallet_tv_zhanghuyue;
    private TextView mywallet_tv_leijishouru;
    private LinearLayout mywallet_ll_tixian;
    private RelativeLayout mywallet_rl_shouzhiliushui;
    private RelativeLayout mywallet_rl_tixianzhanghu;
    private NewsPresenter newsPresenter;
    private String user_id;
    private String token;
    /**
     * Each bind flag is "1" after a code 1 lookup and "0" otherwise, and stays "0" until an answer
     * arrives. The matching name field holds the account text, or "" when the account is unbound.
     */
    public static String wx_bind = "0";//存放微信绑定的标识
    public static String zfb_bind = "0";//存放支付宝绑定的标识
    public static String wx_name = "";//存放微信昵称。
    public static String zfb_name = "";
    /**
     * yue and shouru start at "-" and keep the last values from onDataSuccessFour; as statics they
     * remain after this activity is destroyed.
     */
    public static String yue = "-";
    public static String shouru = "-";

    /**
     * Branches on the action, because both filters registered in initData point at this one
     * receiver. The review path matches MySiteActivity's: cancel sends review_state "-1" and next
     * sends "1", both through MainActivity's static presenter. The order_id comes from the
     * "content" extra, which only this branch reads.
     */
    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("action.view.activity.MyWalletActivity")) {

                final String content = intent.getExtras().getString("content");

                SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
                // These final locals shadow the fields, and the dialog callbacks capture them.
                final String user_id = userinfo.getString("id", "");
                final String token = userinfo.getString("token", "");
                myDialog5 = new MyDialog5(MyWalletActivity.this, R.layout.ios_dialog5, new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        switch (view.getId()) {
                            case R.id.ios_dialog_canel:
                                HashMap<String, String> stringStringHashMap3 = new HashMap<>();
                                stringStringHashMap3.put("user_id", user_id);
                                stringStringHashMap3.put("token", token);
                                stringStringHashMap3.put("order_id", content);
                                stringStringHashMap3.put("review_state", "-1");
                                MainActivity.newsPresenter.onChargebackReview(stringStringHashMap3);
                                break;
                            case R.id.ios_dialog_next:
                                HashMap<String, String> stringStringHashMap4 = new HashMap<>();
                                stringStringHashMap4.put("user_id", user_id);
                                stringStringHashMap4.put("token", token);
                                stringStringHashMap4.put("order_id", content);
                                stringStringHashMap4.put("review_state", "1");
                                MainActivity.newsPresenter.onChargebackReview(stringStringHashMap4);
                                break;
                        }
                    }

                });
                myDialog5.show();
            } else if (action.equals("MyWalletResh")) {
                Log.e("aaa", "我的钱包，resh刷新。");
                SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
                 user_id = userinfo.getString("id", "");
                 token = userinfo.getString("token", "");
                HashMap<String, String> stringStringHashMap3 = new HashMap<>();
                stringStringHashMap3.put("user_id", user_id);
                stringStringHashMap3.put("token", token);
                stringStringHashMap3.put("type", "1");
                newsPresenter.onCashAccountUserInfo(stringStringHashMap3);

                HashMap<String, String> stringStringHashMap4 = new HashMap<>();
                stringStringHashMap4.put("user_id", user_id);
                stringStringHashMap4.put("token", token);
                stringStringHashMap4.put("type", "2");
                newsPresenter.onCashAccountUserInfo2(stringStringHashMap4);
            }

        }
    };

    @Override
    public int initLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    public void initview() {
        mywallet_iv_back = findViewById(R.id.mywallet_iv_back);
        mywallet_tv_zhanghuyue = findViewById(R.id.mywallet_tv_zhanghuyue);
        mywallet_tv_leijishouru = findViewById(R.id.mywallet_tv_leijishouru);
        mywallet_ll_tixian = findViewById(R.id.mywallet_ll_tixian);
        mywallet_rl_shouzhiliushui = findViewById(R.id.mywallet_rl_shouzhiliushui);
        mywallet_rl_tixianzhanghu = findViewById(R.id.mywallet_rl_tixianzhanghu);
    }

    @Override
    public void initData() {
        // Both registrations use RECEIVER_NOT_EXPORTED, so only broadcasts from this app arrive.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.view.activity.MyWalletActivity");
        // 注册广播
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("MyWalletResh");
        // 注册广播
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, intentFilter2, ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    @Override
    public void initLisenter() {
        // The presenter is created here. The receiver's refresh branch therefore relies on this
        // method having run before a MyWalletResh broadcast arrives.
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);

        SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
         user_id = userinfo.getString("id", "");
         token = userinfo.getString("token", "");
        HashMap<String, String> stringStringHashMap3 = new HashMap<>();
        stringStringHashMap3.put("user_id", user_id);
        stringStringHashMap3.put("token", token);
        stringStringHashMap3.put("type", "1");
        newsPresenter.onCashAccountUserInfo(stringStringHashMap3);

        HashMap<String, String> stringStringHashMap4 = new HashMap<>();
        stringStringHashMap4.put("user_id", user_id);
        stringStringHashMap4.put("token", token);
        stringStringHashMap4.put("type","2");
        newsPresenter.onCashAccountUserInfo2(stringStringHashMap4);

        // The user info request names the user with the key "id" rather than "user_id".
        HashMap<String, String> stringStringHashMap2 = new HashMap<>();
        stringStringHashMap2.put("id", user_id);
        stringStringHashMap2.put("token", token);
        newsPresenter.onUserInfo(stringStringHashMap2);


        // Every entry uses NoMoreClickListener and implements OnMoreClick, unlike MySiteActivity's
        // back button, which uses a plain listener.
        mywallet_ll_tixian.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                Intent intent = new Intent(MyWalletActivity.this, WalletTiXianActivity.class);
                startActivity(intent);


            }
        });
        mywallet_rl_shouzhiliushui.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                Intent intent = new Intent(MyWalletActivity.this, ShouZhiLiuShuiActivity.class);
                startActivity(intent);


            }
        });

        mywallet_rl_tixianzhanghu.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                Intent intent = new Intent(MyWalletActivity.this, WalletBindActivity.class);
                startActivity(intent);


            }
        });
        mywallet_iv_back.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                finish();
            }
        });


    }

    /**
     * Code 1 from the type "1" lookup marks the first account bound and keeps its nickname. Any
     * other code clears both fields, so a failed refresh also reads as unbound.
     */
    @Override
    public void onDataSuccess(CashAccountUserInfoBean data) {//提现用户信息结构体
        if (data.getCode() == 1) {
            wx_bind = "1";
            wx_name = data.getData().getNickname();
        } else {
            wx_bind = "0";
            wx_name = "";
        }

    }

    @Override
    public void onDataSuccessTwo(CashAccountUserInfoBean data) {
        if (data.getCode() == 1) {
            zfb_bind = "1";
            // Concatenating with "" turns getAccount()'s value into text, whatever its type.
            zfb_name = "" + data.getData().getAccount();
        } else {
            zfb_bind = "0";
            zfb_name = "";
        }
    }

    @Override
    public void onDataSuccessThree(Object data) {
    }

    @Override
    public void onDataSuccessFour(UserInfoBean data) {

        // Only this callback changes the visible text. On code 1, both statics and both TextViews
        // take the server strings. Otherwise a toast asks for a retry and the old values stay.
        if (data.getCode() == 1) {

            UserInfoBean.DataBean data1 = data.getData();

            yue = data1.getBalance();
            shouru = data1.getIncome();

            mywallet_tv_zhanghuyue.setText(yue);
            mywallet_tv_leijishouru.setText(shouru);

        } else {
            Toast.makeText(this, "余额获取异常，请重试。", Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    public void onDataSuccessFive(Object data) {
    }

    @Override
    public void onDataSuccessSis(Object data) {

    }

    @Override
    public void onFailed(String msg) {
        // Only logs the message; the static fields and the views keep their previous values.
        Log.e("aaa", "钱包：" + msg);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A single call removes the receiver that initData registered with two filters.
        unregisterReceiver(mRefreshBroadcastReceiver);//取消广播注册
    }

}
