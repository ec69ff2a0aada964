/*
 * Lets the user edit five optional invoice details (business address, phone, bank, account number
 * and remark) and return them to the previous screen. initLisenter fills the fields from the
 * launching intent's extras and attaches one shared TextWatcher to all five fields. On every edit
 * it enables the confirm button while any field has text and updates num, the count of non-empty
 * fields. Confirm writes the trimmed values and num back into the launching intent and finishes
 * with RESULT_OK. Separately, a receiver registered in initData and unregistered in onDestroy
 * shows a two-button review dialog for an order whenever this screen's broadcast action arrives.
 */
package com.altero.huaxiu.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.view.view.ClearEditText;
import com.altero.huaxiu.view.view.MyDialog5;

import java.util.HashMap;

public class InvoiceMoreMessageActivity extends BaseActivity {

    private ImageView invoicemoremessage_iv_back;
    //营业地址
     private ClearEditText invoicemoremessage_et_site;
    //电话
    private ClearEditText invoicemoremessage_et_phone;
    //开户银行
    private ClearEditText invoicemoremessage_et_bankaccount;
    //银行账户
    private ClearEditText invoicemoremessage_et_bankaccountnumber;
    //备注
    private ClearEditText invoicemoremessage_et_remark;
    //确定
    private Button invoicemoremessage_bt_next;

    /**
     * Number of non-empty fields among the five, refreshed at startup and after every edit, and
     * returned to the caller as the "num" extra.
     */
    private int num=0;
    @Override
    public int initLayoutId() {
        return R.layout.activity_invoice_more_message;
    }

    @Override
    public void initview() {
        // The view fields are bound here and then read by initLisenter and the button listeners,
        // so this must run before those or they would hit null views.
        invoicemoremessage_iv_back = findViewById(R.id.invoicemoremessage_iv_back);
        invoicemoremessage_et_site = findViewById(R.id.invoicemoremessage_et_site);
        invoicemoremessage_et_phone = findViewById(R.id.invoicemoremessage_et_phone);
        invoicemoremessage_et_bankaccount = findViewById(R.id.invoicemoremessage_et_bankaccount);
        invoicemoremessage_et_bankaccountnumber = findViewById(R.id.invoicemoremessage_et_bankaccountnumber);
        invoicemoremessage_et_remark = findViewById(R.id.invoicemoremessage_et_remark);
        invoicemoremessage_bt_next = findViewById(R.id.invoicemoremessage_bt_next);
    }

    @Override
    public void initData() {
        //动态注册－》创建监听器、创建intentfilter，将监听器通过intentfilter注册
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts sent with exactly this action string reach the receiver below, so the
        // sender has to use the same literal.
        intentFilter.addAction("action.view.activity.InvoiceMoreMessageActivity");
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app.
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void initLisenter() {
        //接收上一个界面传来的值
        Intent intent = getIntent();
        // Prefills the fields with the values the previous screen passed in, so reopening this
        // screen shows what was entered before.
        String site = intent.getStringExtra("site");
        String phone = intent.getStringExtra("phone");
        String bankaccount = intent.getStringExtra("bankaccount");
        String bankaccountnumber = intent.getStringExtra("bankaccountnumber");
        String remark = intent.getStringExtra("remark");
        invoicemoremessage_et_site.setText(site);
        invoicemoremessage_et_phone.setText(phone);
        invoicemoremessage_et_bankaccount.setText(bankaccount);
        invoicemoremessage_et_bankaccountnumber.setText(bankaccountnumber);
        invoicemoremessage_et_remark.setText(remark);

        Log.e("aaa","site："+site+",phone："+phone+",bankaccount："+bankaccount+",bankaccountnumber："+bankaccountnumber+",remark："+remark);
        int length = invoicemoremessage_et_site.getText().length();
        int length2 = invoicemoremessage_et_phone.getText().length();
        int length3 = invoicemoremessage_et_bankaccount.getText().length();
        int length4 = invoicemoremessage_et_bankaccountnumber.getText().length();
        int length5 = invoicemoremessage_et_remark.getText().length();
        Log.e("aaa","length："+length+",length2："+length2+",length3："+length3+",length4："+length4+",length5："+length5);
        // The button turns grey and disabled only when all five fields are empty; text in any one
        // field is enough to enable it.
        if (length==0&&length2==0&&length3==0&&length4==0&&length5==0){
            invoicemoremessage_bt_next.setEnabled(false);
            invoicemoremessage_bt_next.setBackgroundResource(R.drawable.select_invoice_bt_hui);
        }else {
            invoicemoremessage_bt_next.setEnabled(true);
            invoicemoremessage_bt_next.setBackgroundResource(R.drawable.select_invoice_bt_red);
        }

        // Counts the filled fields, for example address and phone filled with the other three
        // empty gives num = 2.
        num=0;
        if (length!=0){
            num++;
        }
        if (length2!=0){
            num++;
        }
        if (length3!=0){
            num++;
        }
        if (length4!=0){
            num++;
        }
        if (length5!=0){
            num++;
        }

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after){
                Log.e("aaa","beforeTextChanged");
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("aaa","onTextChanged");
            }
            @Override
            public void afterTextChanged(Editable s) {
                // The same watcher serves all five fields, so it re-reads every field instead of
                // relying on s, which belongs to whichever field just changed.
                int length = invoicemoremessage_et_site.getText().length();
                int length2 = invoicemoremessage_et_phone.getText().length();
                int length3 = invoicemoremessage_et_bankaccount.getText().length();
                int length4 = invoicemoremessage_et_bankaccountnumber.getText().length();
                int length5 = invoicemoremessage_et_remark.getText().length();
                Log.e("aaa","length："+length+",length2："+length2+",length3："+length3+",length4："+length4+",length5："+length5);
                if (length==0&&length2==0&&length3==0&&length4==0&&length5==0){
                    invoicemoremessage_bt_next.setEnabled(false);
                    invoicemoremessage_bt_next.setBackgroundResource(R.drawable.select_invoice_bt_hui);
                }else {
                    invoicemoremessage_bt_next.setEnabled(true);
                    invoicemoremessage_bt_next.setBackgroundResource(R.drawable.select_invoice_bt_red);
                }

                // Recomputed from zero on each change, so clearing a field lowers the count again.
                num=0;
                if (length!=0){
                    num++;
                }
                if (length2!=0){
                    num++;
                }
                if (length3!=0){
                    num++;
                }
                if (length4!=0){
                    num++;
                }
                if (length5!=0){
                    num++;
                }
            }
        };
        // Registering the watcher after the prefill means the setText calls above do not trigger
        // it; that is why the initial state is computed by hand first.
        invoicemoremessage_et_site.addTextChangedListener(textWatcher);
        invoicemoremessage_et_phone.addTextChangedListener(textWatcher);
        invoicemoremessage_et_bankaccount.addTextChangedListener(textWatcher);
        invoicemoremessage_et_bankaccountnumber.addTextChangedListener(textWatcher);
        invoicemoremessage_et_remark.addTextChangedListener(textWatcher);

        invoicemoremessage_bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //传递值给上一个界面
                Intent intent=getIntent();
                // Reuses the launching intent's own extras, so the five keys passed in are
                // overwritten with the edited values and any other extras go back unchanged.
                Bundle bundle=intent.getExtras();
                bundle.putString("site",invoicemoremessage_et_site.getText().toString().trim());
                bundle.putString("phone",invoicemoremessage_et_phone.getText().toString().trim());
                bundle.putString("bankaccount",invoicemoremessage_et_bankaccount.getText().toString().trim());
                bundle.putString("bankaccountnumber",invoicemoremessage_et_bankaccountnumber.getText().toString().trim());
                bundle.putString("remark",invoicemoremessage_et_remark.getText().toString().trim());
                // num is sent as a string, for example "2", so the receiving side must read it
                // with getString.
                bundle.putString("num",num+"");
                intent.putExtras(bundle);
                // The caller reads these extras only when the result code is RESULT_OK.
                setResult(RESULT_OK,intent);
                //销毁本界面
                finish();
            }
        });
        invoicemoremessage_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without setResult, so the caller gets RESULT_CANCELED and its earlier
                // values stay as they were.
                finish();
            }
        });
    }

    //创建用于接收动态通知的广播监听器
    public  BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The "content" extra is the order id used in both review requests below.
            final String content = intent.getExtras().getString("content");
            if (action.equals("action.view.activity.InvoiceMoreMessageActivity")){
                // The user id and token come from the "userinfo" preferences and are attached to
                // each review request.
                SharedPreferences userinfo = getSharedPreferences("userinfo", Activity.MODE_PRIVATE);
                final String user_id = userinfo.getString("id", "");
                final String token = userinfo.getString("token", "");
                //显示dialog
                myDialog5 = new MyDialog5(InvoiceMoreMessageActivity.this, R.layout.ios_dialog5,
                        new int[] {R.id.ios_dialog_canel, R.id.ios_dialog_next});
                //设置点击事件监听器
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        switch (view.getId()) {
                            // The cancel button sends the order's review with review_state "-1".
                            case R.id.ios_dialog_canel:
                                HashMap<String, String> pragromBeanMap2=new HashMap<>();
                                pragromBeanMap2.put("user_id", user_id);
                                pragromBeanMap2.put("token", token);
                                pragromBeanMap2.put("order_id", content);
                                pragromBeanMap2.put("review_state","-1");
                                MainActivity.newsPresenter.onChargebackReview(pragromBeanMap2);
                                break;
                            // The confirm button sends the same request with review_state "1".
                            case R.id.ios_dialog_next:
                                HashMap<String, String> pragromBeanMap3=new HashMap<>();
                                pragromBeanMap3.put("user_id", user_id);
                                pragromBeanMap3.put("token", token);
                                pragromBeanMap3.put("order_id", content);
                                pragromBeanMap3.put("review_state","1");
                                MainActivity.newsPresenter.onChargebackReview(pragromBeanMap3);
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
        // Pairs with the registration in initData, so the receiver does not outlive this activity.
        unregisterReceiver(mRefreshBroadcastReceiver);
    }
}
