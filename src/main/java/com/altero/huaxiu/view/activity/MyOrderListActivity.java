/*
 * Lists the user's finished orders ten at a time, with pull-to-refresh and load-more, opens the
 * invoice screen, and answers a local broadcast with the same two-button review dialog. onStart
 * builds a NewsPresenter and requests page 1. Responses arrive in onDataSuccess, where page 1
 * creates a new adapter and later pages are appended through adapter.resh. The page field is
 * shared by the loading listener and the callbacks: load-more raises it before the request, and
 * onFailed lowers any page above 1. A -1 code clears the stored credentials and opens
 * LoginActivity.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.view.adapter.MyOrderListAdapter;
import com.altero.huaxiu.view.bean.OrderFinishListBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog5;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.HashMap;
import java.util.List;

public class MyOrderListActivity extends BaseActivity implements IBaseView<OrderFinishListBean, Object, Object, Object, Object,Object> {
    private ImageView myorderlist_iv_back;
    private XRecyclerView myorderlist_rv;
    /**
     * This is the page last requested, sent with every list request. It starts at 1 and only
     * load-more raises it.
     */
    private int page = 1;
    private MyOrderListAdapter adapter;
    private NewsPresenter newsPresenter;
    private TextView theorderdetails_tv_fapiao;
    private String user_id;
    private String token;
    /**
     * Set to the running instance in initLisenter.
     */
    public static Activity activity;

    @Override
    public int initLayoutId() {
        return R.layout.activity_my_order_list;
    }

    @Override
    protected void onStart() {
        super.onStart();
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);
        SharedPreferences userinfo = getSharedPreferences("userinfo", Activity.MODE_PRIVATE);
        // Stored under the "id" key and sent as user_id; it is also passed to the adapter.
        user_id = userinfo.getString("id", "");
        token = userinfo.getString("token", "");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", user_id);
        hashMap.put("token", token);
        // Reloads from the first page, so the response replaces the list.
        page = 1;
        hashMap.put("page", page+"");
        // Every list request asks for 10 rows per page.
        hashMap.put("size", "10");
        newsPresenter.onOrderFinishList(hashMap);
    }

    @Override
    public void initview() {
        myorderlist_iv_back = findViewById(R.id.myorderlist_iv_back);
        theorderdetails_tv_fapiao = findViewById(R.id.theorderdetails_tv_fapiao);
        myorderlist_rv = findViewById(R.id.myorderlist_rv);
    }

    @Override
    public void initData() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.view.activity.MyOrderListActivity");

        // Limited to this app's own broadcasts and unregistered in onDestroy.
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

    }
    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // The "content" extra becomes the order_id in both review requests.
            String content = intent.getExtras().getString("content");
            if (action.equals("action.view.activity.MyOrderListActivity")) {
                // Credentials are read fresh when the broadcast arrives instead of using the
                // fields.
                SharedPreferences userinfo = getSharedPreferences("userinfo", Activity.MODE_PRIVATE);
                final String id = userinfo.getString("id", "");
                final String token = userinfo.getString("token", "");
                // The cancel button sends review_state "-1" and the next button sends "1".
                myDialog5 = new MyDialog5(MyOrderListActivity.this, R.layout.ios_dialog5, new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        switch (view.getId()) {
                            case R.id.ios_dialog_canel:

                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("user_id", id);
                                hashMap.put("token", token);
                                hashMap.put("order_id", content);
                                hashMap.put("review_state", "-1");
                                // This request goes through MainActivity's static presenter, not
                                // through this screen's own.
                                MainActivity.newsPresenter.onChargebackReview(hashMap);
                                break;
                            case R.id.ios_dialog_next:

                                HashMap<String, String> hashMap2 = new HashMap<>();
                                hashMap2.put("user_id", id);
                                hashMap2.put("token", token);
                                hashMap2.put("order_id", content);
                                hashMap2.put("review_state", "1");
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
        activity=this;
        theorderdetails_tv_fapiao.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                //发票界面
                Intent intent = new Intent(MyOrderListActivity.this, IssueInvoicectivity.class);
                startActivity(intent);
            }
        });
        myorderlist_rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // At page 1 the indicators are stopped first and page 1 is still reloaded.
                // Otherwise refresh goes back to page 1 so the list is replaced.
                if (page == 1) {
                    resetRecycleViewState();
                } else {
                    page = 1;
                }
                // Load-more is switched on again because a 0-code response turns it off.
                myorderlist_rv.setLoadingMoreEnabled(true);
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("user_id", user_id);
                hashMap.put("token", token);
                hashMap.put("page", page+"");
                hashMap.put("size", "10");
                newsPresenter.onOrderFinishList(hashMap);
            }

            @Override
            public void onLoadMore() {
                // The page is raised before sending. For example, 2 becomes 3, and if that request
                // fails, onFailed sets it back to 2.
                page++;
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("user_id", user_id);
                hashMap.put("token", token);
                hashMap.put("page", page+"");
                hashMap.put("size", "10");
                newsPresenter.onOrderFinishList(hashMap);

            }
        });
        myorderlist_iv_back.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDataSuccess(OrderFinishListBean orderFinishListBean) {
        // Both indicators stop for every response, whatever the code.
        resetRecycleViewState();
        if (orderFinishListBean.getCode() == 1) {
            List<OrderFinishListBean.DataBean> data = orderFinishListBean.getData();
            // The first page builds a new layout manager and adapter, which replaces any earlier
            // rows.
            if (page == 1) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return true;
                    }
                };
                myorderlist_rv.setLoadingMoreEnabled(true);
                myorderlist_rv.setPullRefreshEnabled(true);
                myorderlist_rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
                myorderlist_rv.setLayoutManager(linearLayoutManager);
                // The adapter gets the user id and token along with the rows.
                adapter = new MyOrderListAdapter(data, this, user_id, token);
                myorderlist_rv.setAdapter(adapter);
            } else {
                // Later pages are added to the existing adapter, which the page-1 branch has
                // already created.
                adapter.resh(data);
            }
        } else if (orderFinishListBean.getCode() == 0) {
            myorderlist_rv.setLoadingMoreEnabled(false);
            Toast.makeText(this, orderFinishListBean.getMsg(), Toast.LENGTH_SHORT).show();
        } else if (orderFinishListBean.getCode() == -1) {
            SharedPreferences userinfo = getSharedPreferences("userinfo", Activity.MODE_PRIVATE);
            SharedPreferences.Editor edit = userinfo.edit();
            edit.clear();
            edit.commit();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onDataSuccessTwo(Object o) {

    }

    @Override
    public void onDataSuccessThree(Object o) {

    }

    @Override
    public void onDataSuccessFour(Object o) {

    }

    @Override
    public void onDataSuccessFive(Object o) {

    }

    @Override
    public void onDataSuccessSis(Object o) {

    }

    @Override
    public void onFailed(String error) {
        resetRecycleViewState();
        // Only pages above 1 are rolled back. For example, a failed page 3 returns to 2, and a
        // failed page 1 stays at 1.
        if (page > 1) {
            page--;
        }
    }

    /**
     * Ends both the refresh and the load-more animations.
     */
    private void resetRecycleViewState() {
        myorderlist_rv.refreshComplete();
        myorderlist_rv.loadMoreComplete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initData.
        unregisterReceiver(mRefreshBroadcastReceiver);
    }
}
