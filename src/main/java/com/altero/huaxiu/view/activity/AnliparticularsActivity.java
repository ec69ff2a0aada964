/*
 * Fetches the first page of type-1 cases through its own NewsPresenter and shows them in a
 * vertical RecyclerView that does not scroll by itself, with a back button that closes the screen.
 * initData registers a broadcast receiver, attaches the presenter to this activity as its view,
 * and sends the request. The result arrives through onDataSuccessFour, while the other success
 * callbacks and onFailed do nothing. Like the one in AgreementActivity, the receiver turns a
 * broadcast's "content" extra into a two-button review dialog whose choice is sent through
 * MainActivity.newsPresenter, and it is unregistered in onDestroy.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.view.adapter.HomeAnliAdapter;
import com.altero.huaxiu.view.bean.CaseListBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog5;

import java.util.HashMap;
import java.util.List;

/**
 * Of the six IBaseView type parameters only the fourth is a real type, CaseListBean, matching the
 * argument that onDataSuccessFour receives.
 */
public class AnliparticularsActivity extends BaseActivity implements IBaseView<Object,Object,Object,CaseListBean,Object,Object> {

    /**
     * Separate from MainActivity.newsPresenter, which the broadcast receiver below uses for review
     * requests.
     */
    private NewsPresenter newsPresenter;
    private ImageView anliparticulars_iv_back;
    private RecyclerView anliparticulars_rv;
    private HomeAnliAdapter  anliAdapter;
    @Override
    public int initLayoutId() {
        return R.layout.activity_anliparticulars;
    }

    @Override
    public void initview() {

        anliparticulars_iv_back=findViewById(R.id.anliparticulars_iv_back);
        anliparticulars_rv=findViewById(R.id.anliparticulars_rv);
    }

    @Override
    public void initData() {
        //消息广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.view.activity.AnliparticularsActivity");
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // setView is called before onCaseList so that this activity is already attached as the
        // view when the request goes out.
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);
        HashMap<String, String> map = new HashMap<>();
        // Only page 1 is requested; nothing in this class asks for later pages.
        map.put("type", "1");
        map.put("page", "1");
        newsPresenter.onCaseList(map);
    }

    @Override
    public void initLisenter() {

        anliparticulars_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDataSuccess(Object mInfo) {

    }

    @Override
    public void onDataSuccessTwo(Object mInfo) {

    }

    @Override
    public void onDataSuccessThree(Object mInfo) {

    }

    @Override
    public void onDataSuccessFour(CaseListBean mInfo) {
        // Each successful case-list response builds a new layout manager and adapter, so a later
        // response replaces the shown list rather than extending it.
        List<CaseListBean.DataBean> data = mInfo.getData();
        Log.e("aaa", "data1: "+data.size());
        //垂直布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            //禁止RecyclerView滑动
            @Override
            public boolean canScrollVertically() {
                // Returning false stops the RecyclerView from handling vertical scrolling itself,
                // so drags do not move the list.
                return false;
            }
        };
        // OVER_SCROLL_NEVER removes the edge glow or stretch effect at the ends of the list.
        anliparticulars_rv.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        anliparticulars_rv.setLayoutManager(linearLayoutManager);
        anliAdapter = new HomeAnliAdapter(data, this);
        anliparticulars_rv.setAdapter(anliAdapter);

    }

    @Override
    public void onDataSuccessFive(Object mInfo) {

    }

    @Override
    public void onDataSuccessSis(Object mInfo) {

    }

    /**
     * Failures are ignored, so after an error the list stays as it was, with no adapter if none
     * had arrived yet.
     */
    @Override
    public void onFailed(String msg) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(mRefreshBroadcastReceiver);
    }

    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle extras = intent.getExtras();
            final String content = extras.getString("content");
            if (action.equals("action.view.activity.AnliparticularsActivity")) {
                SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
                // Absent "id" or "token" entries become empty strings in the request map.
                String user_id = userinfo.getString("id", "");
                String token = userinfo.getString("token", "");

                //弹出退单审核弹框
                myDialog5 = new MyDialog5(AnliparticularsActivity.this, R.layout.ios_dialog5, new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        switch (view.getId()) {
                            case R.id.ios_dialog_canel:
                                HashMap<String, String> map = new HashMap<>();
                                map.put("user_id", user_id);
                                map.put("token", token);
                                map.put("order_id", content);
                                // The two buttons send the same map except for review_state, which
                                // is "-1" for ios_dialog_canel and "1" for ios_dialog_next.
                                map.put("review_state", "-1");
                                MainActivity.newsPresenter.onChargebackReview(map);

                                break;
                            case R.id.ios_dialog_next:
                                HashMap<String, String> map1 = new HashMap<>();
                                map1.put("user_id", user_id);
                                map1.put("token", token);
                                map1.put("order_id", content);
                                map1.put("review_state", "1");
                                MainActivity.newsPresenter.onChargebackReview(map1);
                                break;
                        }
                    }
                });
                myDialog5.show();
            }
        }
    };
}
