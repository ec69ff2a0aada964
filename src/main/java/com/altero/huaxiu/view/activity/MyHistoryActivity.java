/*
 * Shows the signed-in user's history list with pull-to-refresh, paging and a clear-all button, and
 * answers a local broadcast by opening a two-button review dialog. Requests go through a
 * NewsPresenter created in onStart. Their results come back to onDataSuccess for list pages,
 * onDataSuccessTwo for the clear action, or onFailed. The page counter and the loadingMore flag
 * are shared between the loading listener and these callbacks: load-more raises the page before it
 * sends the request, and onFailed lowers it again. User id and token are read from the "userinfo"
 * preferences, and a -1 response code clears them and opens LoginActivity.
 */
package com.altero.huaxiu.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.view.adapter.MyHistoryAdapter;
import com.altero.huaxiu.view.bean.HistoryClearBean;
import com.altero.huaxiu.view.bean.MyHistoryBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog5;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.HashMap;
import java.util.List;

public class MyHistoryActivity extends BaseActivity implements IBaseView<MyHistoryBean, HistoryClearBean, Object, Object, Object,Object> {
    private ImageView myhistory_iv_back;
    private ImageView myhistory_iv_qingkong;
    private XRecyclerView myhistory_rv;
    private MyHistoryAdapter adapter;
    private LinearLayout myhistory_iv;
    private Button myhistory_bt;
    private NewsPresenter newsPresenter;
    private String id;
    private String token;
    /**
     * Set to the running instance in initLisenter, so other classes can reach this screen through
     * a static handle.
     */
    public static Activity activity;

    @Override
    public int initLayoutId() {
        return R.layout.activity_my_history;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The presenter is rebuilt and rebound each time the screen starts, so coming back to this
        // screen always sends a fresh first-page request.
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);
        //获取信息
        SharedPreferences userinfo = getSharedPreferences("userinfo", Activity.MODE_PRIVATE);
        // Both values default to an empty string when no user is stored, and they are sent as-is.
        id = userinfo.getString("id", "");
        token = userinfo.getString("token", "");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", id);
        hashMap.put("token", token);
        // Resetting page and loadingMore before the request makes onDataSuccess take its page == 1
        // branch, which builds a new adapter instead of appending.
        page = 1;
        loadingMore = false;
        newsPresenter.onMyHistory(hashMap);
    }

    @Override
    public void initview() {
        myhistory_iv_back = findViewById(R.id.myhistory_iv_back);
        myhistory_iv_qingkong = findViewById(R.id.myhistory_iv_qingkong);
        myhistory_rv = findViewById(R.id.myhistory_rv);
        myhistory_iv = findViewById(R.id.myhistory_iv);
        myhistory_bt=findViewById(R.id.myhistory_bt);
    }

    @Override
    public void initData() {


        IntentFilter filter = new IntentFilter();
        filter.addAction("action.view.activity.MyHistoryActivity");

        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app; the registration is
        // paired with unregisterReceiver in onDestroy.
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

    }


    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // The "content" extra is read before the action check and later sent as order_id in
            // both review requests.
            String content = intent.getExtras().getString("content");
            if (action.equals("action.view.activity.MyHistoryActivity")) {
                // Credentials are read again from preferences when the broadcast arrives, so the
                // dialog uses the values stored at that moment rather than the fields.
                SharedPreferences userinfo = getSharedPreferences("userinfo", Activity.MODE_PRIVATE);
                final String id = userinfo.getString("id", "");
                final String token = userinfo.getString("token", "");
                // The cancel button sends review_state "-1" and the next button sends "1"; both
                // requests are otherwise the same.
                myDialog5 = new MyDialog5(MyHistoryActivity.this, R.layout.ios_dialog5, new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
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
                                // through this screen's newsPresenter.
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
        activity = this;
        myhistory_bt.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                //跳到首页
                finish();
                // After finish(), MainActivity's static rb1 button is checked, so that tab is
                // selected when MainActivity shows again.
                MainActivity.rb1.setChecked(true);
            }
        });
        myhistory_iv_back.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                finish();
            }
        });
        myhistory_iv_qingkong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The button stays disabled until onDataSuccessTwo or onFailed re-enables it, so a second
                // clear can't be sent while one is pending.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("user_id", id);
                hashMap.put("token", token);
                // Only user_id and token are sent, and the result arrives in onDataSuccessTwo.
                newsPresenter.onHistoryClear(hashMap);
                myhistory_iv_qingkong.setEnabled(false);
            }
        });
        myhistory_rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to the first page.
                page = 1;
                loadingMore = false;
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("user_id", id);
                hashMap.put("token", token);
                // The page goes out as text, for example "1" after a refresh.
                hashMap.put("page", page + "");
                newsPresenter.onMyHistory(hashMap);
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request. For example, page 2 becomes 3; if that
                // request fails, onFailed sees loadingMore and sets it back to 2.
                page++;
                loadingMore = true;
                // Load-more is switched on again because an end-of-list response turns it off.
                myhistory_rv.setLoadingMoreEnabled(true);
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("user_id", id);
                hashMap.put("token", token);
                hashMap.put("page", page + "");
                newsPresenter.onMyHistory(hashMap);

            }
        });
    }

    @Override
    public void onDataSuccess(MyHistoryBean myHistoryBean) {
        Log.e("aaa", "code: " + myHistoryBean.getCode());
        // Both indicators are stopped for every response, whatever code it carries.
        resetRecycleViewState();
        loadingMore = false;
        if (myHistoryBean.getCode() == 1) {
            List<MyHistoryBean.DataBean> data = myHistoryBean.getData();
            // The first page replaces the list with a new layout manager and adapter, and later
            // pages are appended through adapter.resh.
            if (page == 1) {
                if (myHistoryBean.getCode() == 0) {
                    myhistory_iv.setVisibility(View.VISIBLE);
                    myhistory_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {


                        }
                    });
                } else {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
                        @Override
                        public boolean canScrollVertically() {
                            return true;
                        }
                    };

                    myhistory_rv.setLoadingMoreEnabled(true);
                    myhistory_rv.setPullRefreshEnabled(true);
                    myhistory_rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
                    myhistory_rv.setLayoutManager(linearLayoutManager);
                    adapter = new MyHistoryAdapter(data);
                    myhistory_rv.setAdapter(adapter);
                    myhistory_rv.setVisibility(View.VISIBLE);
                    myhistory_iv.setVisibility(View.GONE);
                }
            } else {
                // On a later page, null data is treated as the end of the list: load-more is
                // switched off and a toast is shown.
                if (data == null) {
                    myhistory_rv.setLoadingMoreEnabled(false);
                    Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    adapter.resh(data);

                }

            }
        } else if (myHistoryBean.getCode() == -1) {
            // A -1 code removes every stored user value; commit() writes synchronously, so the
            // values are gone before LoginActivity starts.
            SharedPreferences userinfo = getSharedPreferences("userinfo", Activity.MODE_PRIVATE);
            SharedPreferences.Editor edit = userinfo.edit();
            edit.clear();
            edit.commit();

            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else if (myHistoryBean.getCode() == 0) {
            if (page == 1) {
                myhistory_iv.setVisibility(View.VISIBLE);
            } else {
                myhistory_rv.setLoadingMoreEnabled(false);
                Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
            }

        }

    }

    @Override
    public void onDataSuccessTwo(HistoryClearBean historyClearBean) {
        // The button is re-enabled before the code is checked, so any reply frees it.
        myhistory_iv_qingkong.setEnabled(true);
        if (historyClearBean.getCode() == 1) {
            // On success the list is hidden and the empty view is shown; the adapter keeps its
            // rows until the next first-page load replaces it.
            myhistory_rv.setVisibility(View.GONE);
            myhistory_iv.setVisibility(View.VISIBLE);
            Toast.makeText(this, historyClearBean.getMsg(), Toast.LENGTH_SHORT).show();
        }else if (historyClearBean.getCode() == -1) {
            SharedPreferences userinfo = getSharedPreferences("userinfo", Activity.MODE_PRIVATE);
            SharedPreferences.Editor edit = userinfo.edit();
            edit.clear();
            edit.commit();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }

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
        Log.e("aaa", "我的足迹：" + error);
        // Re-enables the clear button and stops the indicators. The page is rolled back only when
        // a load-more request was pending, so a failed refresh keeps page at 1.
        myhistory_iv_qingkong.setEnabled(true);
        resetRecycleViewState();
        if (loadingMore) {
            loadingMore = false;
            page--;
        }
    }

    /**
     * Ends both the pull-to-refresh and the load-more animations of the list.
     */
    private void resetRecycleViewState() {
        myhistory_rv.refreshComplete();
        myhistory_rv.loadMoreComplete();
    }

    /**
     * This is the page last requested. It is 1 after onStart or a refresh and is raised by each
     * load-more.
     */
    private int page = 1;
    /**
     * True from onLoadMore until that request succeeds or fails; onFailed uses it to decide
     * whether to undo the page increment.
     */
    private boolean loadingMore;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in initData.
        unregisterReceiver(mRefreshBroadcastReceiver);
    }
}
