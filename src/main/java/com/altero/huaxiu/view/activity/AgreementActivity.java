/*
 * Shows a fixed web page in a WebView, with a back button that closes the screen. While the screen
 * is alive, it also listens for an in-app broadcast that opens a two-button review dialog. The
 * receiver is registered in initData and unregistered in onDestroy, so it only fires between those
 * two calls. A button press builds a request map from the broadcast's "content" extra and the id
 * and token saved in the "userinfo" preferences, and sends it through MainActivity.newsPresenter.
 * On API 21 to 24, night mode is also removed from the configuration.
 */
package com.altero.huaxiu.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.view.view.MyDialog5;

import java.util.HashMap;

/*
用户协议
 */
public class AgreementActivity extends BaseActivity {

    private ImageView agreement_iv_back;
    private WebView agreement_web;

    @Override
    public int initLayoutId() {
        return R.layout.activity_agreement;
    }

    /**
     * Both views must be found here before initLisenter runs, because initLisenter calls methods
     * on them and a null field would throw.
     */
    @Override
    public void initview() {
        agreement_iv_back=findViewById(R.id.agreement_iv_back);
        agreement_web=findViewById(R.id.agreement_web);

    }

    @Override
    public void initData() {
        //消息广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.view.activity.AgreementActivity");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent by this app; the action added
        // above must match the string checked in onReceive.
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void initLisenter() {
        agreement_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A plain WebViewClient keeps pages reached from this one inside the WebView instead of
        // handing them to another app.
        agreement_web.loadUrl("http://www.repairapp.example/Api/User/agreement");
        //加载WebView显示Html文件
        agreement_web.setWebViewClient(new WebViewClient());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData; unregisterReceiver throws
        // IllegalArgumentException for a receiver that was never registered.
        unregisterReceiver(mRefreshBroadcastReceiver);
    }

    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle extras = intent.getExtras();
            final String content = extras.getString("content");
            if (action.equals("action.view.activity.AgreementActivity")) {
                SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
                // Missing preference entries fall back to empty strings, which are then sent as
                // they are.
                String user_id = userinfo.getString("id", "");
                String token = userinfo.getString("token", "");

                //弹出退单审核弹框
                myDialog5 = new MyDialog5(AgreementActivity.this, R.layout.ios_dialog5, new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        switch (view.getId()) {
                            case R.id.ios_dialog_canel:
                                HashMap<String, String> map = new HashMap<>();
                                map.put("user_id", user_id);
                                map.put("token", token);
                                map.put("order_id", content);
                                // The two buttons build the same map and differ only in
                                // review_state: "-1" for ios_dialog_canel and "1" for
                                // ios_dialog_next.
                                map.put("review_state", "-1");
                                MainActivity.newsPresenter.onChargebackReview(map);

                                break;
                            case R.id.ios_dialog_next:
                                HashMap<String, String> map1 = new HashMap<>();
                                map1.put("user_id", user_id);
                                map1.put("token", token);
                                map1.put("order_id", content);
                                map1.put("review_state", "1");
                                MainActivity.newsPresenter.onChargebackReview(map1);
                                break;
                        }
                    }
                });
                myDialog5.show();

            }
        }
    };

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Applies only from API 21 up to API 24, since N_MR1 (API 25) is excluded by the strict
        // comparison.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            // Masking with the complement of UI_MODE_NIGHT_MASK clears only the night bits and
            // keeps the rest; for example, uiMode 0x21 (night yes, normal type) becomes 0x01.
            overrideConfiguration.uiMode = overrideConfiguration.uiMode & (~Configuration.UI_MODE_NIGHT_MASK);
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }
}
