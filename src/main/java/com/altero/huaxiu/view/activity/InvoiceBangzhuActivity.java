/*
 * Shows an invoice help page in a WebView, with a back button that closes the screen. Like the buy
 * and sell list screens, it registers a not-exported receiver in initData for its own action. A
 * broadcast carrying a "content" order id opens a two-button dialog that sends a chargeback review
 * through MainActivity's static presenter. onDestroy unregisters the receiver.
 */
package com.altero.huaxiu.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.view.view.MyDialog5;

import java.util.HashMap;

public class InvoiceBangzhuActivity extends BaseActivity {

    private ImageView invoicebangzhu_iv_back;
    private WebView invoicebangzhu_web;

    @Override
    public int initLayoutId() {
        return R.layout.activity_invoice_bangzhu;
    }

    @Override
    public void initview() {
        invoicebangzhu_iv_back = findViewById(R.id.invoicebangzhu_iv_back);
        invoicebangzhu_web = findViewById(R.id.invoicebangzhu_web);
    }

    @Override
    public void initData() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.view.activity.InvoiceBangzhuActivity");
        // Not exported, so only this app can deliver the action; it stays registered until
        // onDestroy.
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }
    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver(){

        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            Bundle bundle = intent.getExtras();
            // The "content" extra is the order id placed in both review requests.
            final String content = bundle.getString("content");
            if(action.equals("action.view.activity.InvoiceBangzhuActivity")){
                SharedPreferences userInfo=getSharedPreferences("userinfo",MODE_PRIVATE);
                final String user_id = userInfo.getString("id", "");
                final String token = userInfo.getString("token", "");
                // Each matching broadcast builds a new dialog and stores it in the inherited
                // myDialog5 field.
                myDialog5 = new MyDialog5(InvoiceBangzhuActivity.this, R.layout.ios_dialog5, new int[]{R.id.ios_dialog_canel,R.id.ios_dialog_next});
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        switch (view.getId()) {
                            // Cancel sends review_state -1 and next sends 1, each with the user id
                            // and token read from preferences when the broadcast arrived.
                            case R.id.ios_dialog_canel:
                                HashMap<String, String> hashMap=new HashMap<>();
                                hashMap.put("user_id",user_id);
                                hashMap.put("token",token);
                                hashMap.put("order_id",content);
                                hashMap.put("review_state","-1");
                                MainActivity.newsPresenter.onChargebackReview(hashMap);
                                break;
                            case R.id.ios_dialog_next:
                                HashMap<String, String> hashMap2=new HashMap<>();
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

    @Override
    public void initLisenter() {
        // The page is loaded when listeners are set up, not in initData.
        invoicebangzhu_web.loadUrl("https://www.company.example/Api/Invoice/showHelp.html");
        // With a WebViewClient set, links followed in the page open inside this WebView rather
        // than being handed to another app.
        invoicebangzhu_web.setWebViewClient(new WebViewClient());
        invoicebangzhu_iv_back.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initData.
        unregisterReceiver(mRefreshBroadcastReceiver);
    }

}
