/*
 * Entry screen of the invoice flow, with three rows that open invoice selection, invoice history
 * and invoice help, plus a back button. initLisenter stores this instance in the static activity
 * field so IssueElectronicInvoiceActivity can finish it when the whole flow is closed. The
 * presenter callbacks have empty bodies. Like the electronic invoice screen, it registers a
 * receiver for its own action between initData and onDestroy that asks the user to approve or
 * cancel a refund review.
 */
package com.altero.huaxiu.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog5;

import java.util.HashMap;

public class IssueInvoicectivity extends BaseActivity implements IBaseView {

    /**
     * Set to this in initLisenter and read by IssueElectronicInvoiceActivity, whose close button
     * calls activity.finish() on it.
     */
    public static Activity activity;
    private ImageView issueinvoice_iv_back;
    private RelativeLayout issueinvoice_rl_toselectinvoice;
    private RelativeLayout issueinvoice_rl_history;
    private RelativeLayout issueinvoice_rl_bangzhu;
    private NewsPresenter newsPresenter;
    @Override
    public int initLayoutId() {
        return R.layout.activity_issue_invoicectivity;
    }

    @Override
    public void initview() {
        issueinvoice_iv_back = findViewById(R.id.issueinvoice_iv_back);
        issueinvoice_rl_toselectinvoice = findViewById(R.id.issueinvoice_rl_toselectinvoice);
        issueinvoice_rl_history = findViewById(R.id.issueinvoice_rl_history);
        issueinvoice_rl_bangzhu = findViewById(R.id.issueinvoice_rl_bangzhu);
    }

    @Override
    public void initData() {
        IntentFilter adIntentFilter = new IntentFilter();
        adIntentFilter.addAction("action.view.activity.IssueInvoicectivity");
        // Not exported, so only broadcasts sent within this app arrive; unregistered in onDestroy.
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, adIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void initLisenter() {
        // Must be set before the user reaches IssueElectronicInvoiceActivity, which finishes this
        // screen through it.
        activity=this;
        // The presenter is created and bound to this view, but no request is made through it here.
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);

        //选择发票
        issueinvoice_rl_toselectinvoice.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                Intent intent  = new Intent(IssueInvoicectivity.this,SelectInvoiceActivity.class);
                startActivity(intent);
            }
        });

        //发票历史记录
        issueinvoice_rl_history.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                Intent intent  = new Intent(IssueInvoicectivity.this,InvoiceHistoryActivity.class);
                startActivity(intent);
            }
        });

        //发票帮助
        issueinvoice_rl_bangzhu.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                Intent intent  = new Intent(IssueInvoicectivity.this,InvoiceBangzhuActivity.class);
                startActivity(intent);
            }
        });

        //返回
        issueinvoice_iv_back.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void onDataSuccess(Object data) {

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

    }

    /**
     * Same flow as in IssueElectronicInvoiceActivity, but for this screen's action: the content
     * extra is the order id, and the dialog's cancel sends review_state -1 and next sends 1
     * through MainActivity's static presenter.
     */
    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle bundle = intent.getExtras();
            // The extras are read before the action is checked, so any intent delivered here must
            // carry a bundle.
            final String content = bundle.getString("content");
            if (action.equals("action.view.activity.IssueInvoicectivity")) {
                SharedPreferences sharedPreferences = getSharedPreferences("userinfo", MODE_PRIVATE);
                final String user_id = sharedPreferences.getString("id", "");
                final String token = sharedPreferences.getString("token", "");
                //退款审核：取消发送-1，下一步发送1
                myDialog5 = new MyDialog5(IssueInvoicectivity.this,R.layout.ios_dialog5,new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        switch (view.getId()) {
                            case R.id.ios_dialog_canel:
                                HashMap<String,String> hashMap1 = new HashMap<>();
                                hashMap1.put("user_id",user_id);
                                hashMap1.put("token",token);
                                hashMap1.put("order_id",content);
                                hashMap1.put("review_state","-1");
                                MainActivity.newsPresenter.onChargebackReview(hashMap1);
                                break;
                            case R.id.ios_dialog_next:
                                HashMap<String,String> hashMap2 = new HashMap<>();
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
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initData so the receiver is removed with the activity.
        unregisterReceiver(mRefreshBroadcastReceiver);
    }
}
