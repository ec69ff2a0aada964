/*
 * Shows one invoice request, fetched by the id in the launching intent, and lets the user expand
 * extra billing rows, open the linked orders or view the issued invoice image. The user id and
 * token come from the "userinfo" preferences and go with the id through NewsPresenter. The result
 * arrives in onDataSuccess, which fills the views and attaches the click handlers that need the
 * loaded record. A receiver registered in initData and removed in onDestroy turns in-app
 * broadcasts into a chargeback review dialog.
 */
package com.altero.huaxiu.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.model.utils.TimeUtils;
import com.altero.huaxiu.view.bean.InvoiceInfoBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog5;

import java.util.HashMap;

/**
 * Receives the invoice record through the first IBaseView result slot. The other five slots are
 * typed Object and left empty.
 */
public class InvoiceDetailsActivity extends BaseActivity implements IBaseView<InvoiceInfoBean, Object, Object, Object, Object, Object> {
    private ImageView invoicedetails_iv_back;
    private TextView invoicedetails_tv_state;
    private LinearLayout invoicedetails_ll_chakan;
    private TextView invoicedetails_tv_name;
    private TextView invoicedetails_tv_dutyparagraph;
    private LinearLayout invoicedetails_ll_dutyparagraph;
    private TextView invoicedetails_tv_site;
    private LinearLayout invoicedetails_ll_site;
    private TextView invoicedetails_tv_phone;
    private LinearLayout invoicedetails_ll_phone;
    private TextView invoicedetails_tv_bank;
    private LinearLayout invoicedetails_ll_bank;
    private TextView invoicedetails_tv_banknumber;
    private LinearLayout invoicedetails_ll_banknumber;
    private TextView invoicedetails_tv_remark;
    private LinearLayout invoicedetails_ll_remark;
    private TextView invoicedetails_tv_invoicemessage;
    private TextView invoicedetails_tv_invoicemoney;
    private TextView invoicedetails_tv_invoicetime;
    private LinearLayout invoicedetails_ll_unfoldorpackup;
    private TextView invoicedetails_tv_unfoldorpackup;
    private ImageView invoicedetails_iv_unfoldorpackup;
    private TextView invoicedetails_tv_invoicechakan;
    private LinearLayout invoicedetails_ll_invoicechakan;
    private TextView invoicedetails_tv_email;
    /**
     * Expand state of the extra-details rows: "1" means collapsed and "2" means expanded. Starting
     * at "1" makes the first tap expand.
     */
    private String unfoldorpackup = "1";
    private NewsPresenter newsPresenter;
    private String user_id;
    private String token;
    /**
     * Invoice record id taken from the launching intent's "id" extra and sent as the request's
     * "id" parameter.
     */
    private String id;
    /**
     * Image view inside the most recently built picture dialog. It is reassigned on every tap that
     * builds a dialog.
     */
    private ImageView invoice_dialog_item_iv;

    @Override
    public int initLayoutId() {
        return R.layout.activity_invoice_details;
    }

    /**
     * These references must be set before initLisenter and onDataSuccess, which attach listeners
     * to them and fill them.
     */
    @Override
    public void initview() {
        invoicedetails_iv_back = findViewById(R.id.invoicedetails_iv_back);
        invoicedetails_tv_state = findViewById(R.id.invoicedetails_tv_state);
        invoicedetails_ll_chakan = findViewById(R.id.invoicedetails_ll_chakan);
        invoicedetails_tv_name = findViewById(R.id.invoicedetails_tv_name);
        invoicedetails_tv_dutyparagraph = findViewById(R.id.invoicedetails_tv_dutyparagraph);
        invoicedetails_ll_dutyparagraph = findViewById(R.id.invoicedetails_ll_dutyparagraph);
        invoicedetails_tv_site = findViewById(R.id.invoicedetails_tv_site);
        invoicedetails_ll_site = findViewById(R.id.invoicedetails_ll_site);
        invoicedetails_tv_phone = findViewById(R.id.invoicedetails_tv_phone);
        invoicedetails_ll_phone = findViewById(R.id.invoicedetails_ll_phone);
        invoicedetails_tv_bank = findViewById(R.id.invoicedetails_tv_bank);
        invoicedetails_ll_bank = findViewById(R.id.invoicedetails_ll_bank);
        invoicedetails_tv_banknumber = findViewById(R.id.invoicedetails_tv_banknumber);
        invoicedetails_ll_banknumber = findViewById(R.id.invoicedetails_ll_banknumber);
        invoicedetails_tv_remark = findViewById(R.id.invoicedetails_tv_remark);
        invoicedetails_ll_remark = findViewById(R.id.invoicedetails_ll_remark);
        invoicedetails_tv_invoicemessage = findViewById(R.id.invoicedetails_tv_invoicemessage);
        invoicedetails_tv_invoicemoney = findViewById(R.id.invoicedetails_tv_invoicemoney);
        invoicedetails_tv_invoicetime = findViewById(R.id.invoicedetails_tv_invoicetime);
        invoicedetails_ll_unfoldorpackup = findViewById(R.id.invoicedetails_ll_unfoldorpackup);
        invoicedetails_tv_unfoldorpackup = findViewById(R.id.invoicedetails_tv_unfoldorpackup);
        invoicedetails_iv_unfoldorpackup = findViewById(R.id.invoicedetails_iv_unfoldorpackup);
        invoicedetails_tv_invoicechakan = findViewById(R.id.invoicedetails_tv_invoicechakan);
        invoicedetails_ll_invoicechakan = findViewById(R.id.invoicedetails_ll_invoicechakan);
        invoicedetails_tv_email = findViewById(R.id.invoicedetails_tv_email);
    }

    /**
     * Registers for this screen's own action. RECEIVER_NOT_EXPORTED keeps other apps from
     * delivering to it, and onDestroy removes this registration.
     */
    @Override
    public void initData() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("action.view.activity.InvoiceDetailsActivity");
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, mFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Starts the data load as well as wiring listeners. The presenter gets this activity as its
     * view before the request is made, so the response can reach onDataSuccess. Missing
     * preferences become empty strings.
     */
    @Override
    public void initLisenter() {
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        SharedPreferences sharedPreferences1 = getSharedPreferences("userinfo", MODE_PRIVATE);
        user_id = sharedPreferences1.getString("id", "");
        token = sharedPreferences1.getString("token", "");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", user_id);
        hashMap.put("token", token);
        hashMap.put("id", id);
        newsPresenter.onInvoiceInfo(hashMap);
        invoicedetails_ll_unfoldorpackup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows or hides the five secondary rows (address, phone, bank, account, remark)
                // together and swaps the label and arrow icon. Both branches reassign the flag, so
                // taps alternate between expand and collapse.
                if (unfoldorpackup.equals("1")) {
                    invoicedetails_tv_unfoldorpackup.setText("收起");
                    invoicedetails_iv_unfoldorpackup.setImageResource(R.mipmap.invoice_up);
                    invoicedetails_ll_site.setVisibility(View.VISIBLE);
                    invoicedetails_ll_phone.setVisibility(View.VISIBLE);
                    invoicedetails_ll_bank.setVisibility(View.VISIBLE);
                    invoicedetails_ll_banknumber.setVisibility(View.VISIBLE);
                    invoicedetails_ll_remark.setVisibility(View.VISIBLE);
                    unfoldorpackup = "2";
                } else if (unfoldorpackup.equals("2")) {
                    invoicedetails_tv_unfoldorpackup.setText("展开更多");
                    invoicedetails_iv_unfoldorpackup.setImageResource(R.mipmap.invoice_down);
                    invoicedetails_ll_site.setVisibility(View.GONE);
                    invoicedetails_ll_phone.setVisibility(View.GONE);
                    invoicedetails_ll_bank.setVisibility(View.GONE);
                    invoicedetails_ll_banknumber.setVisibility(View.GONE);
                    invoicedetails_ll_remark.setVisibility(View.GONE);
                    unfoldorpackup = "1";
                }
            }
        });
        invoicedetails_iv_back.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                finish();
            }
        });

    }

    /**
     * Everything that depends on the record, including both click handlers below, is set here.
     * Until the response arrives, the status and order rows do not react to taps.
     */
    @Override
    public void onDataSuccess(InvoiceInfoBean data) {
        InvoiceInfoBean.DataBean detail = data.getData();
        // Maps issue_state codes to status labels: -1 rejected, 0 applying, 1 issued, 2 resend
        // requested. Any other code leaves the label as the layout set it.
        switch (detail.getIssue_state()) {
            case "-1":
                invoicedetails_tv_state.setText("已拒绝");
                break;
            case "0":
                invoicedetails_tv_state.setText("申请中");
                break;
            case "1":
                invoicedetails_tv_state.setText("已开票");
                break;
            case "2":
                invoicedetails_tv_state.setText("重发发票申请");
                break;
        }
        invoicedetails_tv_name.setText(detail.getTitle());
        invoicedetails_tv_dutyparagraph.setText(detail.getTax_id());
        // Hides the tax-id row when the value is empty. No branch here makes it visible again.
        if (detail.getTax_id().equals("")) {
            invoicedetails_ll_dutyparagraph.setVisibility(View.GONE);
        }
        invoicedetails_tv_invoicemessage.setText(detail.getContent());
        // Appends the yuan sign to the amount as text, e.g. "100.00" shows as "100.00元".
        invoicedetails_tv_invoicemoney.setText(detail.getMoney() + "元");
        // create_time is in seconds. Appending "000" as text multiplies it by 1000 to get
        // milliseconds, e.g. "1234567890" becomes 1234567890000 before formatting.
        invoicedetails_tv_invoicetime.setText(TimeUtils.timeYMDHMinSFigure2(Long.valueOf(detail.getCreate_time() + "000")));
        invoicedetails_tv_email.setText(detail.getE_mail());
        invoicedetails_tv_site.setText(detail.getAddress());
        invoicedetails_tv_phone.setText(detail.getPhone());
        invoicedetails_tv_bank.setText(detail.getBank());
        invoicedetails_tv_banknumber.setText(detail.getBank_account());
        invoicedetails_tv_remark.setText(detail.getRemark());
        // Label reads "1 invoice, containing N orders", with N taken from order_count.
        invoicedetails_tv_invoicechakan.setText("1张发票，含" + detail.getOrder_count() + "个订单");
        // Opens the order list for this invoice, passing order_ids exactly as the server returned
        // them.
        invoicedetails_ll_invoicechakan.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                Intent intent = new Intent(InvoiceDetailsActivity.this, InvoiceOrderActivity.class);
                intent.putExtra("order_ids", detail.getOrder_ids());
                startActivity(intent);
            }
        });
        invoicedetails_ll_chakan.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                // The image is offered only for issued (1) or resend-requested (2) states with a
                // non-empty picture. Otherwise the tap does nothing.
                if (detail.getIssue_state().equals("1") || detail.getIssue_state().equals("2")) {
                    if (detail.getPicture() != null && !detail.getPicture().equals("")) {
                        final AlertDialog.Builder alterDiaglog = new AlertDialog.Builder(InvoiceDetailsActivity.this, R.style.MyDialog);//样式
                        LayoutInflater inflater = LayoutInflater.from(InvoiceDetailsActivity.this);
                        View view = inflater.inflate(R.layout.invoice_dialog_item, null);//自定义布局
                        invoice_dialog_item_iv = view.findViewById(R.id.invoice_dialog_item_iv);
                        alterDiaglog.setView(view);//自定义布局应用
                        getWindow().setGravity(Gravity.CENTER);//设置居中
                        final AlertDialog dialog = alterDiaglog.create();//创建对话框
                        // Absolute http or https URLs load as given. Any other value is treated as
                        // a file name and appended to the server's upload path.
                        if (detail.getPicture().startsWith("http://") || detail.getPicture().startsWith("https://")) {
                            Picasso.with(InvoiceDetailsActivity.this).load(detail.getPicture()).into(invoice_dialog_item_iv);
                        } else {
                            Picasso.with(InvoiceDetailsActivity.this).load("http://api.appserver.example/uploads/" + detail.getPicture()).into(invoice_dialog_item_iv);
                        }
                        // Picasso loads asynchronously, so the dialog opens first and the image
                        // fills in once it arrives.
                        dialog.show();
                    }
                }
            }
        });
    }

    /**
     * This screen makes one request, so the remaining result slots have no work.
     */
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

    /**
     * Failures are ignored: no message is shown and the fields keep their layout defaults.
     */
    @Override
    public void onFailed(String msg) {

    }

    /**
     * Handles this screen's broadcast by asking the user to accept or reject a chargeback for the
     * order whose id arrives in the "content" extra.
     */
    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {

        @Override

        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            Bundle bundle = intent.getExtras();
            // Read before the action check. It becomes the order_id of the review request.
            final String content = bundle.getString("content");
            if (action.equals("action.view.activity.InvoiceDetailsActivity")) {
                // Credentials are re-read from preferences on each broadcast instead of using the
                // fields set in initLisenter.
                SharedPreferences sharedPreferences = getSharedPreferences("userinfo", MODE_PRIVATE);
                final String user_id = sharedPreferences.getString("id", "");
                final String token = sharedPreferences.getString("token", "");
                // Each broadcast builds a new dialog and stores it in myDialog5. Its two button
                // ids are the ones the listener below switches on.
                myDialog5 = new MyDialog5(InvoiceDetailsActivity.this,
                        R.layout.ios_dialog5, new int[]{R.id.ios_dialog_canel,
                        R.id.ios_dialog_next});
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {

                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog,
                                                  View view) {
                        HashMap<String, String> hashMap2;
                        switch (view.getId()) {
                            // Cancel sends review_state -1 and confirm sends 1 for the same order.
                            // Both go through the static presenter on MainActivity, not this
                            // screen's own.
                            case R.id.ios_dialog_canel://取消
                                hashMap2 = new HashMap<>();
                                hashMap2.put("user_id", user_id);
                                hashMap2.put("token", token);
                                hashMap2.put("order_id", content);
                                hashMap2.put("review_state", "-1");
                                MainActivity.newsPresenter.onChargebackReview(hashMap2);
                                break;
                            case R.id.ios_dialog_next://确认
                                HashMap<String, String> hashMap3 = new HashMap<>();
                                hashMap3.put("user_id", user_id);
                                hashMap3.put("token", token);
                                hashMap3.put("order_id", content);
                                hashMap3.put("review_state", "1");
                                MainActivity.newsPresenter.onChargebackReview(hashMap3);
                                break;
                        }
                    }
                });
                myDialog5.show();

            }

        }

    };

    /**
     * Removes the receiver registered in initData so it does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mRefreshBroadcastReceiver);
    }
}
