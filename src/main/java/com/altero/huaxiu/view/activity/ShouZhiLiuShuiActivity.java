/*
 * Shows the signed-in user's transfer records as a list with pull-to-refresh and load-more,
 * keeping only rows whose type is "7", "2" or "9". initLisenter reads user_id and token from the
 * "userinfo" preferences and asks NewsPresenter for page 1. Refresh and load-more send the same
 * request with a changed page number. Every answer returns through onDataSuccess or onFailed,
 * which read the shared page field to tell a first load from an appended one. initview must run
 * before initLisenter, because the listeners are set on the views it looks up. A registered
 * broadcast opens a two-button dialog that sends a chargeback review for the order id it carries.
 */
package com.altero.huaxiu.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.view.adapter.ShouZhiLiuShuiAdapter;
import com.altero.huaxiu.view.bean.TransferGetListBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog5;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShouZhiLiuShuiActivity extends BaseActivity implements IBaseView<TransferGetListBean, Object, Object, Object, Object, Object> {

    private ImageView shouzhiliushui_iv_back;
    private XRecyclerView shouzhiliushui_rv;
    /**
     * One-based page number for the list request. Load-more raises it and refresh resets it to 1.
     */
    private int page = 1;
    /**
     * Created in initLisenter; list answers come back through onDataSuccess and failures through
     * onFailed.
     */
    private NewsPresenter newsPresenter;
    /**
     * Read once in initLisenter and reused by every page request; a missing key gives an empty
     * string.
     */
    private String user_id;
    private String token;
    /**
     * Created when a page-1 request succeeds; answers for later pages are passed to this same
     * instance through resh.
     */
    private ShouZhiLiuShuiAdapter adapter;

    @Override
    public int initLayoutId() {
        return R.layout.activity_shou_zhi_liu_shui;
    }

    @Override
    public void initview() {
        shouzhiliushui_iv_back = findViewById(R.id.shouzhiliushui_iv_back);
        shouzhiliushui_rv = findViewById(R.id.shouzhiliushui_rv);

    }

    @Override
    public void initData() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.view.activity.ShouZhiLiuShuiActivity");
        // Registered as not exported, so broadcasts from other apps do not reach the receiver;
        // onDestroy unregisters it.
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void initLisenter() {
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);
        // The same preference file is cleared when onDataSuccess receives a -1 code.
        SharedPreferences spf = getSharedPreferences("userinfo", MODE_PRIVATE);
        user_id = spf.getString("id", "");
        token = spf.getString("token", "");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", user_id);
        hashMap.put("token", token);
        hashMap.put("page", page + "");
        newsPresenter.onTransferGetList(hashMap);

        shouzhiliushui_rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh always reloads page 1.
                page = 1;
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("user_id", user_id);
                hashMap.put("token", token);
                hashMap.put("page", page + "");
                newsPresenter.onTransferGetList(hashMap);
            }

            @Override
            public void onLoadMore() {
                // Raised before the request is sent. If it fails, onFailed lowers it again: a
                // failed page 3 leaves page at 2, so the next load-more asks for 3 again.
                page++;
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("user_id", user_id);
                hashMap.put("token", token);
                hashMap.put("page", page + "");
                newsPresenter.onTransferGetList(hashMap);
            }
        });

        shouzhiliushui_iv_back.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDataSuccess(TransferGetListBean data) {
        // Stops both spinners before any code is checked, so neither is left running whatever the
        // answer.
        resetRecycleViewState();
        Log.e("aaa","msg: "+data.getMsg());
        if (data.getCode() == 1) {
            List<TransferGetListBean.DataBean> data1 = data.getData();
            List<TransferGetListBean.DataBean> dataBeanList = new ArrayList<>();
            // page still holds the number just requested: 1 means a first load or a refresh, which
            // replaces the adapter, and anything higher means load-more.
            if (page == 1) {
                if (data.getCode() == 0) {
                    Toast.makeText(ShouZhiLiuShuiActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    for (int i = 0; i < data1.size(); i++) {
                        // Rows of any other type are dropped, so a page can show fewer rows than
                        // the server sent, or none at all.
                        if (data1.get(i).getType().equals("7") || data1.get(i).getType().equals("2") || data1.get(i).getType().equals("9")) {
                            dataBeanList.add(data1.get(i));
                        }
                    }
                    // A new layout manager and adapter are set on every page-1 success, so a
                    // refresh discards the rows shown before.
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
                        public boolean canScrollVertically() {
                            //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
                            return true;
                        }
                    };
                    // Load-more is switched back on here because a null later page switches it
                    // off.
                    shouzhiliushui_rv.setLoadingMoreEnabled(true);
                    shouzhiliushui_rv.setPullRefreshEnabled(true);
                    shouzhiliushui_rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
                    shouzhiliushui_rv.setLayoutManager(mLayoutManager);
                    adapter = new ShouZhiLiuShuiAdapter(dataBeanList, ShouZhiLiuShuiActivity.this);
                    shouzhiliushui_rv.setAdapter(adapter);
                }
            } else {
                // A null list for a later page is taken as the end of the data. Load-more stays
                // off until the next page-1 success turns it on again.
                if (data1 == null) {
                    shouzhiliushui_rv.setLoadingMoreEnabled(false);
                    Toast.makeText(ShouZhiLiuShuiActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();

                } else {
                    for (int i = 0; i < data1.size(); i++) {
                        if (data1.get(i).getType().equals("7") || data1.get(i).getType().equals("2") || data1.get(i).getType().equals("9")) {
                            dataBeanList.add(data1.get(i));
                        }
                    }
                    // Only the filtered rows of this page are handed to the existing adapter.
                    adapter.resh(dataBeanList);
                }
            }
        } else if (data.getCode() == -1) {
            SharedPreferences sharedPreferences = getSharedPreferences("userinfo", MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.clear();
            edit.commit();
            Intent intent = new Intent(ShouZhiLiuShuiActivity.this, LoginActivity.class);
            startActivity(intent);
        } else if (data.getCode() == 0) {
            Toast.makeText(ShouZhiLiuShuiActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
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
        resetRecycleViewState();
        // Undoes the increment made by onLoadMore. Page 1 is never lowered, so a failed first load
        // or refresh keeps page at 1.
        if (page > 1) {
            page--;
        }
    }

    //恢复状态
    private void resetRecycleViewState() {
        // Ends both the refresh and the load-more animation, because callers do not track which
        // one is running.
        shouzhiliushui_rv.refreshComplete();
        shouzhiliushui_rv.loadMoreComplete();

    }

    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            // The "content" extra becomes order_id in both review requests below.
            final String content = intent.getExtras().getString("content");
            if (action.equals("action.view.activity.ShouZhiLiuShuiActivity")) {
                // Credentials are read again from preferences here instead of from the fields.
                SharedPreferences spf = getSharedPreferences("userinfo", MODE_PRIVATE);
                final String user_id = spf.getString("id", "");
                final String token = spf.getString("token", "");
                myDialog5 = new MyDialog5(ShouZhiLiuShuiActivity.this, R.layout.ios_dialog5,
                        new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next,});
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {

                        switch (view.getId()) {
                            // Cancel sends review_state -1 and the other button sends 1. Both go
                            // through MainActivity's static presenter, not this activity's own.
                            case R.id.ios_dialog_canel:
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("user_id", user_id);
                                hashMap.put("token", token);
                                hashMap.put("order_id", content);
                                hashMap.put("review_state", "-1");

                                MainActivity.newsPresenter.onChargebackReview(hashMap);
                                break;

                            case R.id.ios_dialog_next:
                                HashMap<String, String> hashMap2 = new HashMap<>();
                                hashMap2.put("user_id", user_id);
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
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        this.unregisterReceiver(mRefreshBroadcastReceiver);
    }
}
