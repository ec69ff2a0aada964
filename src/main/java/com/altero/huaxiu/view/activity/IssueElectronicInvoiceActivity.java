/*
 * Collects the details for an electronic invoice on one or more orders and submits them through a
 * NewsPresenter. The launching intent supplies the order ids and amount, and the saved login in
 * the userinfo preferences supplies user_id and token. On start the presenter is asked for the
 * user's stored invoice details, and onDataSuccessTwo uses them to preselect the title type and
 * prefill the title, tax number and email. The five optional fields are edited in
 * InvoiceMoreMessageActivity, come back through onActivityResult and are sent with every submit. A
 * broadcast receiver, registered in initData and removed in onDestroy, shows a dialog that sends a
 * refund review decision.
 */
package com.altero.huaxiu.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.view.bean.InvoiceSubmitBean;
import com.altero.huaxiu.view.bean.InvoiceUserInfoBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.ClearEditText;
import com.altero.huaxiu.view.view.EmailAutoCompleteTextView;
import com.altero.huaxiu.view.view.MyDialog5;

import java.util.HashMap;

/**
 * The type arguments bind onDataSuccess to InvoiceSubmitBean and onDataSuccessTwo to
 * InvoiceUserInfoBean; the other four slots are Object and their callbacks have empty bodies.
 */
public class IssueElectronicInvoiceActivity extends BaseActivity implements IBaseView<InvoiceSubmitBean,InvoiceUserInfoBean,Object,Object,Object,Object>{


    /**
     * Made visible only in onDataSuccess when a submit returns code 1; its view text then leads to
     * the invoice history.
     */
    private RelativeLayout issueelectronicinvoice_rl;
    private TextView issueelectronicinvoice_tv_chakan;
    private ImageView issueelectronicinvoice_iv_cha;
    private ImageView issueelectronicinvoice_iv_back;
    private LinearLayout issueelectronicinvoice_cb_enterprise;
    private ImageView issueelectronicinvoice_iv_enterprise;
    private LinearLayout issueelectronicinvoice_cb_personage;
    private ImageView issueelectronicinvoice_iv_personage;
    private ClearEditText issueelectronicinvoice_et_invoicetitle;
    private ClearEditText issueelectronicinvoice_et_dutyparagraph;
    /**
     * Row holding the tax number field, shown for enterprise titles and set to GONE for personal
     * ones.
     */
    private LinearLayout issueelectronicinvoice_ll_dutyparagraph;
    private TextView issueelectronicinvoice_tv_invoicemessage;
    private TextView issueelectronicinvoice_tv_invoicemoney;
    private TextView issueelectronicinvoice_tv_moremessage;
    private LinearLayout issueelectronicinvoice_ll_moremessage;
    private EmailAutoCompleteTextView issueelectronicinvoice_et_email;
    private Button issueelectronicinvoice_bt_next;
    /**
     * Sent as title_type, "1" for enterprise and "2" for personal; it is only ever set to one of
     * these two, and it starts at "1", so a tax number is required until the user or the saved
     * info switches to personal.
     */
    private String companyorpersonage="1";
    /**
     * Request code for InvoiceMoreMessageActivity; onActivityResult ignores results carrying any
     * other code.
     */
    private static final int REQUST_CODE = 0;
    /**
     * The five optional fields start empty, so a submit made without ever opening the optional
     * screen sends empty strings rather than null.
     */
    private String site="";
    private String phone="";
    private String bankaccount="";
    private String bankaccountnumber="";
    private String remark="";
    /**
     * money and id are read from the launching intent in initLisenter; id is sent as order_ids.
     */
    private String money;
    private String id;
    private String token;
    private String user_id;
    /**
     * Count of filled optional fields reported back by InvoiceMoreMessageActivity; null until the
     * first result, and passed back to that screen each time it opens.
     */
    private String num;
    private NewsPresenter newsPresenter;
    @Override
    public int initLayoutId() {
        return R.layout.activity_issue_electronic_invoice;
    }

    @Override
    public void initview() {
        issueelectronicinvoice_rl = findViewById(R.id.issueelectronicinvoice_rl);
        issueelectronicinvoice_tv_chakan = findViewById(R.id.issueelectronicinvoice_tv_chakan);
        issueelectronicinvoice_iv_cha = findViewById(R.id.issueelectronicinvoice_iv_cha);
        issueelectronicinvoice_iv_back = findViewById(R.id.issueelectronicinvoice_iv_back);
        issueelectronicinvoice_cb_enterprise = findViewById(R.id.issueelectronicinvoice_cb_enterprise);
        issueelectronicinvoice_iv_enterprise = findViewById(R.id.issueelectronicinvoice_iv_enterprise);
        issueelectronicinvoice_cb_personage = findViewById(R.id.issueelectronicinvoice_cb_personage);
        issueelectronicinvoice_iv_personage = findViewById(R.id.issueelectronicinvoice_iv_personage);
        issueelectronicinvoice_et_invoicetitle = findViewById(R.id.issueelectronicinvoice_et_invoicetitle);
        issueelectronicinvoice_et_dutyparagraph = findViewById(R.id.issueelectronicinvoice_et_dutyparagraph);
        issueelectronicinvoice_ll_dutyparagraph = findViewById(R.id.issueelectronicinvoice_ll_dutyparagraph);
        issueelectronicinvoice_tv_invoicemessage = findViewById(R.id.issueelectronicinvoice_tv_invoicemessage);
        issueelectronicinvoice_tv_invoicemoney = findViewById(R.id.issueelectronicinvoice_tv_invoicemoney);
        issueelectronicinvoice_tv_moremessage = findViewById(R.id.issueelectronicinvoice_tv_moremessage);
        issueelectronicinvoice_ll_moremessage = findViewById(R.id.issueelectronicinvoice_ll_moremessage);
        issueelectronicinvoice_et_email = findViewById(R.id.issueelectronicinvoice_et_email);
        issueelectronicinvoice_bt_next = findViewById(R.id.issueelectronicinvoice_bt_next);
    }

    @Override
    public void initData() {
        IntentFilter adIntentFilter = new IntentFilter();
        adIntentFilter.addAction("action.view.activity.IssueElectronicInvoiceActivity");
        // Not exported, so only broadcasts sent within this app reach the receiver; the matching
        // unregister is in onDestroy.
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, adIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void initLisenter() {
        // The presenter and the intent extras are set up first because every listener below uses
        // them; the user-info request is sent at once and its answer is handled later in
        // onDataSuccessTwo.
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        money = intent.getStringExtra("money");

        SharedPreferences sPreferences1 = getSharedPreferences("userinfo",MODE_PRIVATE);
        // Missing login values fall back to empty strings, so the requests still go out, with
        // empty user_id and token.
        user_id = sPreferences1.getString("id", "");
        token = sPreferences1.getString("token", "");

        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("user_id",user_id);
        hashMap.put("token",token);
        newsPresenter.onInvoiceUserInfo(hashMap);


        // Shows the amount with the yuan suffix, e.g. money "128.00" displays "128.00元".
        issueelectronicinvoice_tv_invoicemoney.setText(money+"元");
        issueelectronicinvoice_et_email.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        //选择企业
        issueelectronicinvoice_cb_enterprise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing enterprise checks its circle icon, unchecks personal, sets the
                // company-name hint and shows the tax number row; onDataSuccessTwo case "1"
                // repeats the same four steps.
                companyorpersonage = "1";
                issueelectronicinvoice_iv_enterprise.setImageResource(R.mipmap.quan_red_true);
                issueelectronicinvoice_iv_personage.setImageResource(R.mipmap.quan_red_false);
                issueelectronicinvoice_et_invoicetitle.setHint("填写公司全称");
                issueelectronicinvoice_ll_dutyparagraph.setVisibility(View.VISIBLE);
            }
        });
        //选择个人
        issueelectronicinvoice_cb_personage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing personal reverses the icons, sets the personal-name hint and hides the
                // tax number row, but leaves any text already in that field.
                companyorpersonage = "2";
                issueelectronicinvoice_iv_enterprise.setImageResource(R.mipmap.quan_red_false);
                issueelectronicinvoice_iv_personage.setImageResource(R.mipmap.quan_red_true);
                issueelectronicinvoice_et_invoicetitle.setHint("填写个人全称");
                issueelectronicinvoice_ll_dutyparagraph.setVisibility(View.GONE);
            }
        });

        //确认开票
        issueelectronicinvoice_bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every value is trimmed, so input made only of whitespace counts as empty in the
                // checks below.
                String title = issueelectronicinvoice_et_invoicetitle.getText().toString().trim();//获取发票抬头
                String tax_id = issueelectronicinvoice_et_dutyparagraph.getText().toString().trim();//获取税号
                String e_mail = issueelectronicinvoice_et_email.getText().toString().trim();//获取邮箱
                String content = issueelectronicinvoice_tv_invoicemessage.getText().toString().trim();//开票内容


                // Title and email are required for both title types; if either is empty a generic
                // fill-in toast appears and nothing is sent.
                if (companyorpersonage.equals("")  || title.equals("") || e_mail.equals("")) {
                    Toast.makeText(IssueElectronicInvoiceActivity.this,"请填写数据后再进行提交。",Toast.LENGTH_SHORT).show();
                }else {
                    if (companyorpersonage.equals("1")){
                        // Enterprise also requires a tax number, e.g. title "X Co." with an empty
                        // tax_id shows the tax-number toast and sends nothing.
                        if (tax_id.equals("")) {
                            Toast.makeText(IssueElectronicInvoiceActivity.this,"税号不能为空。",Toast.LENGTH_SHORT).show();
                        }else {
                            // Both branches send the same thirteen keys; the optional fields carry
                            // the values last returned by InvoiceMoreMessageActivity.
                            HashMap<String,String> hashMap = new HashMap<>();
                            hashMap.put("user_id",user_id);
                            hashMap.put("token",token);
                            hashMap.put("order_ids",id);
                            hashMap.put("title_type",companyorpersonage);
                            hashMap.put("title",title);
                            hashMap.put("tax_id",tax_id);
                            hashMap.put("content",content);
                            hashMap.put("address",site);
                            hashMap.put("phone",phone);
                            hashMap.put("bank",bankaccount);
                            hashMap.put("bank_account",bankaccountnumber);
                            hashMap.put("remark",remark);
                            hashMap.put("e_mail",e_mail);
                            newsPresenter.onInvoiceSubmit(hashMap);

                        }
                    }else if (companyorpersonage.equals("2")){
                        HashMap<String,String> hashMap = new HashMap<>();
                        hashMap.put("user_id",user_id);
                        hashMap.put("token",token);
                        hashMap.put("order_ids",id);
                        hashMap.put("title_type",companyorpersonage);
                        hashMap.put("title",title);
                        // The personal branch sends tax_id as it stands in the hidden field, which
                        // may still hold text entered or prefilled while enterprise was selected.
                        hashMap.put("tax_id",tax_id);
                        hashMap.put("content",content);
                        hashMap.put("address",site);
                        hashMap.put("phone",phone);
                        hashMap.put("bank",bankaccount);
                        hashMap.put("bank_account",bankaccountnumber);
                        hashMap.put("remark",remark);
                        hashMap.put("e_mail",e_mail);
                        newsPresenter.onInvoiceSubmit(hashMap);
                    }
                }
            }
        });

        //填写可选
        issueelectronicinvoice_ll_moremessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current optional values and the filled count go to the editing screen so it
                // reopens prefilled; its answer arrives in onActivityResult.
                Intent intent = new Intent(IssueElectronicInvoiceActivity.this,InvoiceMoreMessageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("site",site);
                bundle.putString("phone",phone);
                bundle.putString("bankaccount",bankaccount);
                bundle.putString("bankaccountnumber",bankaccountnumber);
                bundle.putString("remark",remark);
                bundle.putString("num",num);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUST_CODE);
            }
        });

        //关闭发票流程
        issueelectronicinvoice_iv_cha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the whole flow finishes this screen and the two before it through their
                // static activity fields, which SelectInvoiceActivity and IssueInvoicectivity must
                // have set before this screen was reached.
                finish();
                SelectInvoiceActivity.activity.finish();
                IssueInvoicectivity.activity.finish();
            }
        });

        //返回
        issueelectronicinvoice_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only finishes this screen, so the earlier invoice screens stay open.
                finish();
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled result, or one for another request, leaves the
        // previous optional values untouched.
        if(requestCode == REQUST_CODE && resultCode ==RESULT_OK) {
            Bundle bundle = data.getExtras();
            // Each value replaces the stored one, and Bundle.getString returns null for a key
            // missing from the returned bundle.
            site = bundle.getString("site");
            phone = bundle.getString("phone");
            bankaccount = bundle.getString("bankaccount");
            bankaccountnumber = bundle.getString("bankaccountnumber");
            remark = bundle.getString("remark");
            num = bundle.getString("num");
            // The summary counts against five optional fields, e.g. num "3" shows "共5项  已填写3项",
            // three of five filled.
            issueelectronicinvoice_tv_moremessage.setText("共5项  已填写"+num+"项");
        }
    }

    @Override
    public void onDataSuccess(InvoiceSubmitBean data) {
        // The server message is shown whatever the code; only code 1 reveals the success panel.
        Toast.makeText(IssueElectronicInvoiceActivity.this,data.getMsg(),Toast.LENGTH_SHORT).show();
        if (data.getCode() == 1) {
            issueelectronicinvoice_rl.setVisibility(View.VISIBLE);
            // Set on each successful submit; viewing the history finishes this screen and
            // SelectInvoiceActivity but leaves IssueInvoicectivity open.
            issueelectronicinvoice_tv_chakan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(IssueElectronicInvoiceActivity.this,InvoiceHistoryActivity.class);
                    startActivity(intent);
                    finish();
                    SelectInvoiceActivity.activity.finish();
                }
            });
        }
    }


    @Override
    public void onDataSuccessTwo(InvoiceUserInfoBean data) {
        // On code 1 the stored title type selects the same UI state as tapping enterprise or
        // personal; a type other than "1" or "2" leaves the current state. Only the enterprise
        // case restores the tax number.
        if (data.getCode() == 1) {
            switch (data.getData().getTitle_type()) {
                case "1":
                    //企业
                    companyorpersonage = "1";
                    issueelectronicinvoice_iv_enterprise.setImageResource(R.mipmap.quan_red_true);
                    issueelectronicinvoice_iv_personage.setImageResource(R.mipmap.quan_red_false);
                    issueelectronicinvoice_et_invoicetitle.setHint("填写公司全称");
                    issueelectronicinvoice_ll_dutyparagraph.setVisibility(View.VISIBLE);
                    issueelectronicinvoice_et_dutyparagraph.setText(data.getData().getTax_id());
                    break;
                case "2":
                    //个人
                    companyorpersonage = "2";
                    issueelectronicinvoice_iv_enterprise.setImageResource(R.mipmap.quan_red_false);
                    issueelectronicinvoice_iv_personage.setImageResource(R.mipmap.quan_red_true);
                    issueelectronicinvoice_et_invoicetitle.setHint("填写个人全称");
                    issueelectronicinvoice_ll_dutyparagraph.setVisibility(View.GONE);
                    break;

            }
            // Title and email are prefilled after the switch, whatever the title type.
            issueelectronicinvoice_et_invoicetitle.setText(data.getData().getTitle());
            issueelectronicinvoice_et_email.setText(data.getData().getE_mail());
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
        // Failures from either request are only logged, so the user sees no message.
        Log.e("aaa","提交发票："+msg);
    }

    /**
     * Handles this screen's own action: the content extra is taken as the order id, and a
     * two-button dialog asks for the refund review decision. The login is read again from userinfo
     * when the broadcast arrives, not from the fields.
     */
    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The extras are read before the action is checked, so any intent delivered here must
            // carry a bundle.
            Bundle bundle = intent.getExtras();
            final String content = bundle.getString("content");
            if (action.equals("action.view.activity.IssueElectronicInvoiceActivity")) {
                SharedPreferences sharedPreferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                final String user_id = sharedPreferences.getString("id", "");
                final String token = sharedPreferences.getString("token", "");
                //退款审核：取消发送-1，下一步发送1
                myDialog5 = new MyDialog5(IssueElectronicInvoiceActivity.this,R.layout.ios_dialog5,new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        // Cancel sends review_state -1 and next sends 1 for the same order,
                        // through the presenter held statically by MainActivity rather than this
                        // screen's own.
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
        // Pairs with the registration in initData so the receiver does not outlive the activity.
        unregisterReceiver(mRefreshBroadcastReceiver);
    }
}
