/*
 * Shows the signed-in user's own goods listings in a paged, pull-to-refresh list and gives two
 * buttons that open the publish screen. On every start it reads the user id and token from the
 * "userinfo" preferences, binds a new presenter to this activity and requests page 1 with ten
 * items. The answer arrives in onDataSuccess, which builds the adapter for page 1, appends later
 * pages, shows the empty view, or clears the stored login and opens the login screen. The page
 * counter is shared by the loading listener, onDataSuccess and onFailed. A receiver registered in
 * initData and unregistered in onDestroy pops a two-button dialog whose choice is sent as a review
 * decision.
 */
package com.altero.huaxiu.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.view.adapter.IssueAdapter;
import com.altero.huaxiu.view.bean.GoodsListByUserIdBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog5;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.HashMap;
import java.util.List;

/**
 * Only the first IBaseView type parameter is used: list results come through onDataSuccess, and
 * the other five success callbacks are left empty.
 */
public class IssueActivity extends BaseActivity implements IBaseView<GoodsListByUserIdBean, Object, Object, Object, Object, Object> {


    private ImageView issue_iv_back;
    private Button issue_bt_next;
    private XRecyclerView issue_rv;
    private IssueAdapter adapter;
    private LinearLayout issue_ll;
    private NewsPresenter newsPresenter;
    /**
     * One-based page number sent with each list request; it is reset to 1 on start and refresh,
     * raised by load-more and rolled back by onFailed.
     */
    private int page = 1;
    private Button issue_bt_next_two;
    private RelativeLayout issue_rl_kong;
    /**
     * Cached in onStart and reused by the refresh and load-more requests, so they always carry the
     * credentials read at the last start.
     */
    private String user_id;
    private String token;
    /**
     * Handles a broadcast whose extras carry "content", used as the order id. It re-reads the
     * credentials from preferences instead of using the fields. The cancel button sends
     * review_state "-1", the other button sends "1", and both requests go through MainActivity's
     * static presenter rather than this activity's own.
     */
    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle extras = intent.getExtras();
            final String content = extras.getString("content");
            if (action.equals("action.view.activity.IssueActivity")) {
                SharedPreferences userInfo = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                final String user_id = userInfo.getString("id", "");
                final String token = userInfo.getString("token", "");
                // A new dialog is built for every matching broadcast, wired to the two button ids
                // listed here.
                myDialog5 = new MyDialog5(IssueActivity.this, R.layout.ios_dialog5, new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        switch (view.getId()) {
                            case R.id.ios_dialog_canel:
                                HashMap<String, String> map = new HashMap<>();
                                map.put("user_id", user_id);
                                map.put("token", token);
                                map.put("order_id", content);
                                map.put("review_state", "-1");
                                MainActivity.newsPresenter.onChargebackReview(map);
                                break;
                            case R.id.ios_dialog_next:
                                HashMap<String, String> map2 = new HashMap<>();
                                map2.put("user_id", user_id);
                                map2.put("token", token);
                                map2.put("order_id", content);
                                map2.put("review_state", "1");
                                MainActivity.newsPresenter.onChargebackReview(map2);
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
        return R.layout.activity_issue;
    }

    @Override
    public void initview() {
        issue_iv_back = findViewById(R.id.issue_iv_back);
        issue_rl_kong = findViewById(R.id.issue_rl_kong);
        issue_bt_next = findViewById(R.id.issue_bt_next);
        issue_rv = findViewById(R.id.issue_rv);
        issue_ll = findViewById(R.id.issue_ll);
        issue_bt_next_two = findViewById(R.id.issue_bt_next_two);
    }

    @Override
    public void initData() {
        //Register broadcast receiver
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.view.activity.IssueActivity");
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out, so only this app's own
        // broadcasts with this action reach the receiver.
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every onStart, so returning from the publish screen reloads the list. It
        // resets the page to 1 and requests the first page.
        page = 1;
        // A fresh presenter is created and bound on each start, so results go to the activity
        // instance that is currently visible.
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);
        SharedPreferences userinfo = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        user_id = userinfo.getString("id", "");
        token = userinfo.getString("token", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("token", token);
        map.put("page", page + "");
        map.put("limit", "10");
        newsPresenter.onGoodsListByUserId(map);
    }

    @Override
    public void initLisenter() {
        // canScrollVertically is forced to true, so the list scrolls vertically whatever the
        // default would be.
        LinearLayoutManager linearLayout = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        //Slide up and down
        issue_rv.setLoadingMoreEnabled(true);
        issue_rv.setPullRefreshEnabled(true);
        //Setting the footer
        View mFooter = LayoutInflater.from(this).inflate(R.layout.issue_item_footer, null);
        // Rebinds the field to the button inside the inflated footer, replacing the view found in
        // initview. This button and issue_bt_next both open the publish screen with model "0".
        issue_bt_next_two = mFooter.findViewById(R.id.issue_bt_next_two);
        issue_bt_next_two.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                Intent intent = new Intent(IssueActivity.this, UsedDealIssueActivity.class);
                intent.putExtra("model", "0");
                startActivity(intent);
            }
        });
        issue_rv.addFooterView(mFooter);
        //Setting the manager
        issue_rv.setLayoutManager(linearLayout);
        //Post Transaction Buttons
        issue_bt_next.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                Intent intent = new Intent(IssueActivity.this, UsedDealIssueActivity.class);
                intent.putExtra("model", "0");
                startActivity(intent);
            }
        });
        // Refresh and load-more both reuse the cached user_id and token and a fixed limit of ten.
        issue_rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //Drop-down
                page = 1;
                HashMap<String, String> map = new HashMap<>();
                map.put("user_id", user_id);
                map.put("token", token);
                map.put("page", page + "");
                map.put("limit", "10");
                newsPresenter.onGoodsListByUserId(map);
            }

            @Override
            public void onLoadMore() {
                //Slide up and down
                page++;
                issue_rv.setLoadingMoreEnabled(true);
                HashMap<String, String> map = new HashMap<>();
                map.put("user_id", user_id);
                map.put("token", token);
                map.put("page", page + "");
                map.put("limit", "10");
                newsPresenter.onGoodsListByUserId(map);
            }
        });
        issue_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDataSuccess(GoodsListByUserIdBean data) {
        // Runs first, so the refresh and load-more indicators stop whichever result branch
        // follows.
        resetRecycleViewState();
        if (data.getCode() == 1) {
            List<GoodsListByUserIdBean.DataBean> data1 = data.getData();
            if (page == 1) {
                if (data.getCode() == 0) {
                    issue_rl_kong.setVisibility(View.VISIBLE);
                    issue_rl_kong.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    return;
                }
                // On page 1 the adapter is replaced outright, so a refresh discards any pages that
                // were appended earlier.
                adapter = new IssueAdapter(data1, this, user_id, token);
                issue_rv.setAdapter(adapter);
            } else {
                // A null list on a later page is treated as the end of data: further loading is
                // switched off and a toast is shown.
                if (data1 == null) {
                    issue_rv.setLoadingMoreEnabled(false);
                    Toast.makeText(this, "\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86", Toast.LENGTH_SHORT).show();
                } else {
                    // Appending relies on a page-1 response having already created the adapter.
                    adapter.resh(data1);
                }
            }
        } else if (data.getCode() == -1) {
            // A code of -1 wipes every stored preference value; commit writes synchronously, so
            // the data is cleared before the login screen opens.
            SharedPreferences userinfo = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = userinfo.edit();
            edit.clear();
            edit.commit();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else if (data.getCode() == 0) {
            // Code 0 on the first page means the user has no listings, so the empty layout is
            // shown. On a later page it means the list has ended, so loading is stopped.
            if (page == 1) {
                issue_rl_kong.setVisibility(View.VISIBLE);
            } else {
                issue_rv.setLoadingMoreEnabled(false);
                Toast.makeText(this, "\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86", Toast.LENGTH_SHORT).show();
            }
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
        // Logs the failure, stops the indicators and undoes the load-more increment, but never
        // lets the page drop below 1.
        Log.e("aaa", "\u6211\u7684\u53d1\u5e03\uff1a" + msg);
        resetRecycleViewState();
        if (page > 1) {
            page--;
        }
    }

    /**
     * Both completions are called because the same result methods serve refresh and load-more, and
     * the caller does not know which one is pending.
     */
    private void resetRecycleViewState() {
        issue_rv.refreshComplete();
        issue_rv.loadMoreComplete();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registerReceiver call in initData, so the receiver does not outlive the
        // activity.
        unregisterReceiver(mRefreshBroadcastReceiver);
    }
}
