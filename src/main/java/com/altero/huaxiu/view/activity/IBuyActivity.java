/*
 * Shows the current user's purchased goods in a paged list with pull-to-refresh and load-more, and
 * opens a two-button dialog when a broadcast names an order. onStart reads the user id and token
 * from the "userinfo" preferences and requests page 1, ten items at a time. It also sends the
 * set-all-buy-messages-read request. Pull-to-refresh and load-more reuse the page field and send
 * the same list request. NewsPresenter answers through onDataSuccess with a BuyGoodsByUserIdBean,
 * through onDataSuccessTwo with a UserMessageBean, and through onFailed with an error string. The
 * receiver registered in initData must be unregistered in onDestroy.
 */
package com.altero.huaxiu.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.view.adapter.IBuyAdapter;
import com.altero.huaxiu.view.bean.BuyGoodsByUserIdBean;
import com.altero.huaxiu.view.bean.UserMessageBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog5;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.HashMap;
import java.util.List;

/**
 * Only the first two type slots carry beans; the other four are Object, and their callbacks below
 * do nothing.
 */
public class IBuyActivity extends BaseActivity implements IBaseView<BuyGoodsByUserIdBean, UserMessageBean,Object, Object, Object, Object> {

    private ImageView ibuy_iv_back;
    private LinearLayout ibuy_ll_kong;
    private XRecyclerView ibuy_rv;
    private NewsPresenter newsPresenter;
    /**
     * Read from preferences in onStart and reused by every refresh and load-more request; it is an
     * empty string when nothing is stored.
     */
    private String user_id;
    private String token;
    /**
     * This 1-based page number is shared by the first load, pull-to-refresh and load-more. onStart
     * and pull-to-refresh reset it to 1, so the list is reloaded from the start.
     */
    private int page=1;
    /**
     * Replaced by each code-1 page-1 response; later pages are handed to it through resh.
     */
    private IBuyAdapter adapter;

    @Override
    public int initLayoutId() {
        return R.layout.activity_i_buy;
    }

    @Override
    public void initview() {
        ibuy_iv_back = findViewById(R.id.ibuy_iv_back);
        ibuy_ll_kong = findViewById(R.id.ibuy_ll_kong);
        ibuy_rv = findViewById(R.id.ibuy_rv);
    }

    @Override
    public void initData() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.view.activity.IBuyActivity");
        // With RECEIVER_NOT_EXPORTED, other apps cannot deliver this action here; onDestroy
        // unregisters this same receiver.
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }
    /**
     * Expects a "content" extra holding the order id. For the matching action it builds a new
     * dialog each time, reading id and token from preferences at that moment rather than using the
     * fields set in onStart.
     */
    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver(){

        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            Bundle bundle = intent.getExtras();
            final String content = bundle.getString("content");
            if(action.equals("action.view.activity.IBuyActivity")){
                SharedPreferences userInfo=getSharedPreferences("userinfo",MODE_PRIVATE);
                final String user_id = userInfo.getString("id", "");
                final String token = userInfo.getString("token", "");
                // Stored in the inherited myDialog5 field, so a second broadcast replaces the
                // reference to the earlier dialog.
                myDialog5 = new MyDialog5(IBuyActivity.this, R.layout.ios_dialog5, new int[]{R.id.ios_dialog_canel,R.id.ios_dialog_next});
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        switch (view.getId()) {
                            // The cancel button sends review_state -1 and the next button sends 1,
                            // with the same order id. Both go through MainActivity's static
                            // presenter, not through this activity's own newsPresenter.
                            case R.id.ios_dialog_canel:
                                HashMap<String, String> hashMap=new HashMap<>();
                                hashMap.put("user_id",user_id);
                                hashMap.put("token",token);
                                hashMap.put("order_id",content);
                                hashMap.put("review_state","-1");
                                MainActivity.newsPresenter.onChargebackReview(hashMap);
                                break;
                            case R.id.ios_dialog_next:
                                HashMap<String, String> hashMap2=new HashMap<>();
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
    protected void onStart() {
        super.onStart();
        // A new presenter is created and bound on every start, so list responses come back to this
        // activity's callbacks.
        newsPresenter=new NewsPresenter();
        newsPresenter.setView(this);
        SharedPreferences userInfo=getSharedPreferences("userinfo",MODE_PRIVATE);
        user_id = userInfo.getString("id", "");
        token = userInfo.getString("token", "");
        // Reset so that coming back to the screen reloads from the first page, and onDataSuccess
        // takes the page-1 branch that rebuilds the adapter.
        page=1;
        HashMap<String, String> hashMap3=new HashMap<>();
        hashMap3.put("user_id",user_id);
        hashMap3.put("token",token);
        hashMap3.put("page",page+"");
        // The page size is fixed at 10 in the start, refresh and load-more requests alike.
        hashMap3.put("limit","10");
        newsPresenter.onBuyGoodsByUserId(hashMap3);

        HashMap<String, String> hashMap4=new HashMap<>();
        hashMap4.put("user_id",user_id);
        hashMap4.put("token",token);
        newsPresenter.onSetAllUserBuyMsgRead(hashMap4);
    }

    @Override
    public void initLisenter() {
        ibuy_rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Goes back to page 1 so the list is rebuilt from the start.
                page=1;
                HashMap<String, String> hashMap=new HashMap<>();
                hashMap.put("user_id",user_id);
                hashMap.put("token",token);
                hashMap.put("page",page+"");
                hashMap.put("limit","10");
                newsPresenter.onBuyGoodsByUserId(hashMap);
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request, and onFailed undoes it. For example, page 2
                // becomes 3, the request fails, page returns to 2, and the next pull asks for 3
                // again.
                page++;
                // Turned back on here because a no-more-data answer switches load-more off.
                ibuy_rv.setLoadingMoreEnabled(true);
                HashMap<String, String> hashMap2=new HashMap<>();
                hashMap2.put("user_id",user_id);
                hashMap2.put("token",token);
                hashMap2.put("page",page+"");
                hashMap2.put("limit","10");
                newsPresenter.onBuyGoodsByUserId(hashMap2);
            }
        });
        ibuy_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDataSuccess(BuyGoodsByUserIdBean buyGoodsByUserIdBean) {
        // Stops both the refresh and the load-more indicator first, whatever code the response
        // carries.
        resetRecycleViewState();
        // Code 1 carries data, -1 leads to a new login, and 0 means there is nothing to show. Any
        // other code only stops the indicators.
        if(buyGoodsByUserIdBean.getCode()==1){
            final List<BuyGoodsByUserIdBean.DataBean> data = buyGoodsByUserIdBean.getData();
            // A first-page response replaces the whole list with a new layout manager and adapter,
            // which is how a pull-to-refresh drops the pages loaded before it.
            if(page==1) {
                if (buyGoodsByUserIdBean.getCode()==(0)) {//判断当前时候有数据如无数据显示无任何发布
                    ibuy_ll_kong.setVisibility(View.VISIBLE);
                    ibuy_ll_kong.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                } else {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
                        @Override
                        public boolean canScrollVertically() {
                            // Reports vertical scrolling as always possible to the RecyclerView.
                            return true;
                        }
                    };
                    ibuy_rv.setLoadingMoreEnabled(true);
                    ibuy_rv.setPullRefreshEnabled(true);
                    ibuy_rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
                    ibuy_rv.setLayoutManager(linearLayoutManager);
                    adapter = new IBuyAdapter(data, this, user_id, token);
                    ibuy_rv.setAdapter(adapter);
                }
            }else {
                // On later pages a null list is handled like code 0: load-more is switched off and
                // a toast says there is no more data.
                if(data==null) {
                    ibuy_rv.setLoadingMoreEnabled(false);
                    Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                }else {
                    // A non-null later page goes to the adapter built by the last page-1 response.
                    adapter.resh(data);
                }
            }
        }else if(buyGoodsByUserIdBean.getCode()==(-1)){
            //需要重新登录
            SharedPreferences userInfo = getSharedPreferences("userinfo", MODE_PRIVATE);
            // Clears every stored preference key, not only the token; commit writes synchronously
            // before LoginActivity starts. This activity is not finished, so it stays behind the
            // login screen.
            SharedPreferences.Editor edit = userInfo.edit();
            edit.clear();
            edit.commit();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }else if(buyGoodsByUserIdBean.getCode()==(0)){
            // An empty first page shows the empty-state layout, while an empty later page ends
            // paging.
            if(page==1){
                ibuy_ll_kong.setVisibility(View.VISIBLE);
            }else {
                ibuy_rv.setLoadingMoreEnabled(false);
                Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDataSuccessTwo(UserMessageBean userMessageBean) {
        Log.e("aaa","buy："+userMessageBean.getMsg());
        // Code 1 sends the "MyFragment" broadcast and calls MainActivity.resh; other codes are
        // only logged.
        if(userMessageBean.getCode()==1){
            Intent intent = new Intent();
            intent.setAction("MyFragment");
            sendBroadcast(intent);
            MainActivity.resh();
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
    public void onFailed(String str) {
        Log.e("aaa","buy失败："+str);
        resetRecycleViewState();
        // Only load-more moves page above 1, so rolling it back on failure lets the same page be
        // asked for again; page never drops below 1 here.
        if(page>1){
            page--;
        }
    }

    /**
     * Called on both success and failure so neither loading indicator is left running.
     */
    private void resetRecycleViewState() {
        ibuy_rv.refreshComplete();
        ibuy_rv.loadMoreComplete();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData; without it the receiver would stay registered
        // after the activity is gone.
        unregisterReceiver(mRefreshBroadcastReceiver);
    }

}
