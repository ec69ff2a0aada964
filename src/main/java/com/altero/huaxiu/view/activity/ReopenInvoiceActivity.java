/*
 * Collects an email address and submits a reopen request for the invoice whose id arrives in the
 * launching intent, closing the screen when the reply's code is 1. initLisenter binds a
 * NewsPresenter to this activity and loads the request parameters. The next button sends them
 * through onInvoiceReopen and disables itself until onDataSuccess or onFailed enables it again.
 * Separately, a receiver registered in initData and unregistered in onDestroy turns a matching
 * local broadcast into an approve/reject dialog that posts a chargeback review through
 * MainActivity's static presenter.
 */
package com.altero.huaxiu.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.view.bean.InvoiceReopenBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.EmailAutoCompleteTextView;
import com.altero.huaxiu.view.view.MyDialog5;

import java.util.HashMap;

public class ReopenInvoiceActivity extends BaseActivity implements IBaseView<InvoiceReopenBean, Object, Object, Object, Object, Object> {

    private ImageView reopeninvoice_iv_back;
    private EmailAutoCompleteTextView reopeninvoice_et_email;
    private Button reopeninvoice_bt_next;
    private NewsPresenter newsPresenter;
    /**
     * e_mail and id come from the launching intent; user_id and token come from the "userinfo"
     * preferences and fall back to an empty string when absent.
     */
    private String e_mail;
    private String id;
    private String user_id;
    private String token;


    /**
     * Handles only the action string added in initData; the broadcast's "content" extra becomes
     * the order_id sent by either dialog button.
     */
    public BroadcastReceiver mRefreshBroadcastReceiver  = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {                        //intent表示从广播携带过来的值
            String action = intent.getAction();                                         //action 表示意图携带过来的标签
            final String content = intent.getExtras().getString("content");
            if (action.equals("action.view.activity.ReopenInvoiceActivity")) {
                // Credentials are read again from preferences on each broadcast instead of using
                // the fields, and are captured as finals for the dialog's click handler.
                SharedPreferences userinfo = getSharedPreferences("userinfo", Context.MODE_PRIVATE );
                final String user_id = userinfo.getString("id", "");
                final String token = userinfo.getString("token", "");
                // The dialog is given the two clickable ids that the switch below handles.
                myDialog5 = new MyDialog5(ReopenInvoiceActivity.this, R.layout.ios_dialog5, new int[]{
                        R.id.ios_dialog_canel, R.id.ios_dialog_next});
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {

                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        switch (view.getId()) {

                            case R.id.ios_dialog_canel:           //拒绝
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("user_id", user_id);
                                hashMap.put("token", token);
                                hashMap.put("order_id", content);
                                // review_state "-1" rejects the order; the approve branch below
                                // sends "1" with otherwise identical parameters.
                                hashMap.put("review_state", "-1");
                                // Sent through MainActivity's static presenter rather than this
                                // activity's own, so the result is not delivered to this screen's
                                // callbacks.
                                MainActivity.newsPresenter.onChargebackReview(hashMap);

                                break;

                            case R.id.ios_dialog_next:               //同意
                                HashMap<String, String> passMap = new HashMap<>();
                                passMap.put("user_id", user_id);
                                passMap.put("token", token);
                                passMap.put("order_id", content);
                                passMap.put("review_state", "1");
                                MainActivity.newsPresenter.onChargebackReview(passMap);
                                break;

                        }
                    }
                });
                myDialog5.show();
            }
        }
    };

    @Override
    public int initLayoutId() {
        return R.layout.activity_reopen_invoice;
    }

    @Override
    public void initview() {
        reopeninvoice_iv_back = findViewById(R.id.reopeninvoice_iv_back);
        reopeninvoice_et_email = findViewById(R.id.reopeninvoice_et_email);
        reopeninvoice_bt_next = findViewById(R.id.reopeninvoice_bt_next);
    }

    @Override
    public void initData() {
        IntentFilter mRefreshIntentFilter = new IntentFilter();
        mRefreshIntentFilter.addAction("action.view.activity.ReopenInvoiceActivity");       // 加入消息标签
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from within the app; the
        // registration is undone in onDestroy.
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, mRefreshIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED); // 将广播添加到过滤期中
    }

    @Override
    public void initLisenter() {

        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        e_mail = intent.getStringExtra("e_mail");
        SharedPreferences userinfo = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        user_id = userinfo.getString("id", "");
        token = userinfo.getString("token", "");

        // Prefills only a non-null, non-empty address; otherwise the field keeps its layout
        // content.
        if (e_mail != null && !e_mail.equals("")) {
            reopeninvoice_et_email.setText(e_mail);
        }

        reopeninvoice_bt_next.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                // Trimming makes a whitespace-only entry count as empty, which shows the toast and
                // sends nothing.
                String email = reopeninvoice_et_email.getText().toString().trim();
                if (email.equals("")) {
                    Toast.makeText(ReopenInvoiceActivity.this, "电子邮箱不能为空。", Toast.LENGTH_SHORT).show();
                } else {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("user_id", user_id);
                    hashMap.put("token", token);
                    hashMap.put("id", id);
                    hashMap.put("e_mail", email);
                    newsPresenter.onInvoiceReopen(hashMap);
                    // Disabled after sending so further taps cannot submit again until a result
                    // callback enables the button.
                    reopeninvoice_bt_next.setEnabled(false);
                }
            }
        });

        reopeninvoice_iv_back.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                finish();
            }
        });
    }


    @Override
    public void onDataSuccess(InvoiceReopenBean data) {
        // The button is enabled again whatever the outcome; only code 1 finishes the screen, so
        // any other code leaves the form open for a retry after the server message is shown.
        reopeninvoice_bt_next.setEnabled(true);
        Toast.makeText(this, data.getMsg(), Toast.LENGTH_SHORT).show();
        if (data.getCode() == 1) {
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
        // A failure keeps the screen open with the button usable again and shows the failure text.
        reopeninvoice_bt_next.setEnabled(true);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mRefreshBroadcastReceiver);
    }
}
