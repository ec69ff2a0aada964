/*
 * Shows the orders tied to the invoice ids passed in the "order_ids" extra. initLisenter creates a
 * NewsPresenter with this activity as its view and requests the first page of up to 10 items. The
 * presenter answers through onDataSuccess, which builds the RecyclerView with an
 * InvoiceOrderAdapter. The other IBaseView callbacks, onFailed included, do nothing, so a failed
 * request leaves the list empty. Like the sibling invoice screen, a receiver registered in
 * initData and unregistered in onDestroy shows a review dialog whenever this screen's broadcast
 * action arrives.
 */
package com.altero.huaxiu.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.view.adapter.InvoiceOrderAdapter;
import com.altero.huaxiu.view.bean.InvoicedListBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog5;

import java.util.HashMap;
import java.util.List;

/**
 * Only the first type parameter is used; the others are Object because only onDataSuccess handles
 * a response.
 */
public class InvoiceOrderActivity extends BaseActivity implements IBaseView<InvoicedListBean, Object, Object, Object, Object, Object> {

    private ImageView invoiceorder_iv_back;
    private RecyclerView invoiceorder_rv;
    /**
     * Created in initLisenter; the dialog below instead uses MainActivity's static presenter.
     */
    private NewsPresenter newsPresenter;
    private String order_ids;

    private InvoiceOrderAdapter adapter;
    private String user_id;
    private String token;

    @Override
    public int initLayoutId() {
        return R.layout.activity_invoice_order;
    }

    @Override
    public void initview() {
        invoiceorder_iv_back = findViewById(R.id.invoiceorder_iv_back);
        invoiceorder_rv = findViewById(R.id.invoiceorder_rv);
        invoiceorder_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        //动态注册－》创建监听器、创建intentfilter，将监听器通过intentfilter注册
        IntentFilter intentFilter = new IntentFilter();
        // The sender has to use this exact action string, which differs from the one
        // InvoiceMoreMessageActivity listens for.
        intentFilter.addAction("action.view.activity.InvoiceOrderActivity");
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app.
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void initLisenter() {
        // setView must come before the request so that the response can reach onDataSuccess.
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);
        order_ids = getIntent().getStringExtra("order_ids");
        SharedPreferences userinfo = getSharedPreferences("userinfo", Activity.MODE_PRIVATE);
        user_id = userinfo.getString("id", "");
        token = userinfo.getString("token", "");
        HashMap<String, String> pragromBeanMap = new HashMap<>();
        pragromBeanMap.put("user_id", user_id);
        pragromBeanMap.put("token", token);
        pragromBeanMap.put("order_ids", order_ids);//订单id
        // Only page 1 is ever requested, so the list shows only what that single response holds.
        pragromBeanMap.put("page", "1");
        pragromBeanMap.put("size", "10");
        newsPresenter.onInvoicedList(pragromBeanMap);
    }

    @Override
    public void onDataSuccess(InvoicedListBean data) {
        // The list from the response goes straight to the adapter, with no copy or filtering here.
        final List<InvoicedListBean.DataBean> data1 = data.getData();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        //设置item不到头缩进效果
        invoiceorder_rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        invoiceorder_rv.setLayoutManager(linearLayoutManager);
        // A new adapter is built on each success and replaces any earlier one instead of updating
        // it.
        adapter = new InvoiceOrderAdapter(data1, this);
        invoiceorder_rv.setAdapter(adapter);
    }

    @Override
    public void onDataSuccessTwo(Object data) {
    }

    @Override
    public void onDataSuccessThree(Object data) {
    }

    @Override
    public void onDataSuccessFour(Object ditc) {
    }

    @Override
    public void onDataSuccessFive(Object data) {
    }

    @Override
    public void onDataSuccessSis(Object data) {
    }

    @Override
    public void onFailed(String m) {
    }


    //创建用于接收动态通知的广播监听器
    public  BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The "content" extra is the order id put into both review requests.
            final String content = intent.getExtras().getString("content");
            if (action.equals("action.view.activity.InvoiceOrderActivity")){
                SharedPreferences userinfo = getSharedPreferences("userinfo", Activity.MODE_PRIVATE);
                final String user_id = userinfo.getString("id", "");
                final String token = userinfo.getString("token", "");
                //显示dialog
                myDialog5 = new MyDialog5(InvoiceOrderActivity.this, R.layout.ios_dialog5,
                        new int[] {R.id.ios_dialog_canel, R.id.ios_dialog_next});
                //设置点击事件监听器
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        switch (view.getId()) {
                            // Cancel sends review_state "-1" and confirm sends "1", for the same
                            // order, user and token.
                            case R.id.ios_dialog_canel:
                                HashMap<String, String> pragromBeanMap2=new HashMap<>();
                                pragromBeanMap2.put("user_id", user_id);
                                pragromBeanMap2.put("token", token);
                                pragromBeanMap2.put("order_id", content);
                                pragromBeanMap2.put("review_state","-1");
                                // The request goes through MainActivity's static presenter, not
                                // the newsPresenter field of this activity.
                                MainActivity.newsPresenter.onChargebackReview(pragromBeanMap2);
                                break;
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
