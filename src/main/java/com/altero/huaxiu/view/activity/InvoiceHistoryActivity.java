/*
 * Lists the user's invoice requests. It asks for page 1 with size 10 using the stored user id and
 * token. The response either fills a vertical RecyclerView through InvoiceHistoryAdapter or shows
 * an empty-state layout. It also registers an in-app receiver that shows the same chargeback
 * review dialog as the invoice details screen, and removes it in onDestroy.
 */
package com.altero.huaxiu.view.activity;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.view.adapter.InvoiceHistoryAdapter;
import com.altero.huaxiu.view.bean.InvoiceListBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog5;

import java.util.HashMap;
import java.util.List;

/**
 * Only the first IBaseView result slot is used, and it carries the invoice list.
 */
public class InvoiceHistoryActivity extends BaseActivity implements IBaseView<InvoiceListBean, Object, Object, Object, Object, Object> {

    private ImageView invoicehistory_iv_back;
    private RelativeLayout invoicehistory_rl;
    private RecyclerView invoicehistory_rv;
    private String user_id;
    private String token;
    private NewsPresenter newsPresenter;
    /**
     * Null until a non-empty response arrives. A new adapter is built on each such response.
     */
    private InvoiceHistoryAdapter adapter;

    @Override
    public int initLayoutId() {
        return R.layout.activity_invoice_history;
    }

    @Override
    public void initview() {
        invoicehistory_iv_back = findViewById(R.id.invoicehistory_iv_back);
        invoicehistory_rl = findViewById(R.id.invoicehistory_rl);
        invoicehistory_rv = findViewById(R.id.invoicehistory_rv);
    }

    /**
     * RECEIVER_NOT_EXPORTED keeps other apps from delivering to this receiver. It is paired with
     * the unregister in onDestroy.
     */
    @Override
    public void initData() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("action.view.activity.InvoiceHistoryActivity");
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, mFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * The presenter gets this activity as its view before the request, so the response reaches
     * onDataSuccess. No later page is requested anywhere here.
     */
    @Override
    public void initLisenter() {
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);
        SharedPreferences sharedPreferences = getSharedPreferences("userinfo", MODE_PRIVATE);
        user_id = sharedPreferences.getString("id", "");
        token = sharedPreferences.getString("token", "");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", user_id);
        hashMap.put("token", token);
        hashMap.put("page", "1");
        hashMap.put("size", "10");
        newsPresenter.onInvoiceList(hashMap);
        invoicehistory_iv_back.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDataSuccess(InvoiceListBean data) {
        // A null or empty list shows the empty-state layout instead of the list.
        final List<InvoiceListBean.DataBean> mInvoiceList = data.getData();
        if (mInvoiceList != null && mInvoiceList.size() != 0) {
            // Overrides canScrollVertically to return true unconditionally.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            };
            // Turns off the overscroll edge effect.
            invoicehistory_rv.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            invoicehistory_rv.setLayoutManager(linearLayoutManager);
            adapter = new InvoiceHistoryAdapter(mInvoiceList, this);
            invoicehistory_rv.setAdapter(adapter);
            // Replaces the NoMoreClickListener set in initLisenter with a plain listener once data
            // is shown. Both call finish.
            invoicehistory_iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } else {
            // In this branch no layout manager or adapter is set on the RecyclerView.
            invoicehistory_rl.setVisibility(View.VISIBLE);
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

    /**
     * Failures are ignored, so neither the list nor the empty-state layout changes.
     */
    @Override
    public void onFailed(String msg) {

    }

    /**
     * On this screen's action, asks the user to accept or reject a chargeback for the order id
     * carried in the "content" extra.
     */
    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {

        @Override

        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            Bundle bundle = intent.getExtras();
            // Read before the action check. It becomes the order_id of the review request.
            final String content = bundle.getString("content");
            if (action.equals("action.view.activity.InvoiceHistoryActivity")) {
                // Credentials are re-read on each broadcast rather than taken from the fields set
                // in initLisenter.
                SharedPreferences sharedPreferences = getSharedPreferences("userinfo", MODE_PRIVATE);
                final String user_id = sharedPreferences.getString("id", "");
                final String token = sharedPreferences.getString("token", "");
                // A new dialog is built per broadcast and stored in myDialog5. Its button ids
                // match the cases below.
                myDialog5 = new MyDialog5(InvoiceHistoryActivity.this,
                        R.layout.ios_dialog5, new int[]{R.id.ios_dialog_canel,
                        R.id.ios_dialog_next});
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {

                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog,
                                                  View view) {
                        HashMap<String, String> hashMap2;
                        switch (view.getId()) {
                            // Cancel sends review_state -1 and confirm sends 1 for the same order,
                            // both through MainActivity's static presenter.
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
     * Unregisters the receiver added in initData so it does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mRefreshBroadcastReceiver);
    }
}
