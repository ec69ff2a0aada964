/*
 * Loads the first page of the signed-in user's usable coupons and shows them in a non-scrolling
 * list, with separate views for a null list, an expired session and any other result code.
 * initData registers a local broadcast receiver, creates a NewsPresenter bound to this activity
 * and sends the coupon request using the id and token stored in the "userinfo" preferences; the
 * response comes back through onDataSuccess. The receiver waits for an action carrying an order id
 * in its "content" extra and shows a two-button dialog that sends a review decision for that order
 * through MainActivity's presenter. onDestroy unregisters the receiver that initData registered.
 */
package com.altero.huaxiu.view.activity;

import android.app.Activity;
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.view.adapter.CouPontrueAdapter;
import com.altero.huaxiu.view.bean.CouPonBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog5;

import java.util.HashMap;
import java.util.List;

/**
 * 优惠券
 */

public class UserCouponActivity extends BaseActivity
        implements IBaseView<CouPonBean, Object, Object, Object, Object, Object> {


    /**
     * Created in initData with this activity as its view, so coupon results arrive in
     * onDataSuccess.
     */
    private NewsPresenter newsPresenter;
    private ImageView usercoupon_iv_back;
    private RecyclerView usercoupon_rv;
    private TextView usercoupon_tv;
    private ImageView usercoupon_iv_beijing;
    private LinearLayout usercoupon_ll;
    private CouPontrueAdapter adapter;
    private LinearLayout usercoupon_rl_kong;
    /**
     * Static handle set to the current instance in initData, so other code can reach this screen.
     */
    public static Activity activity;

    @Override
    public int initLayoutId() {
        return R.layout.activity_user_coupon;
    }

    @Override
    public void initview() {
        usercoupon_iv_beijing = findViewById(R.id.usercoupon_iv_beijing);
        usercoupon_ll = findViewById(R.id.usercoupon_ll);
        usercoupon_iv_back = findViewById(R.id.usercoupon_iv_back);
        usercoupon_rv = findViewById(R.id.usercoupon_rv);
        usercoupon_tv = findViewById(R.id.usercoupon_tv);
        usercoupon_rl_kong = findViewById(R.id.usercoupon_rl_kong);
    }

    @Override
    public void initData() {
        activity = this;
        //注册广播监听
        IntentFilter inf = new IntentFilter();
        // This action string must match both what senders broadcast and the check in onReceive.
        inf.addAction("action.view.activity.UserCouponActivity");
        // Not exported, so broadcasts from other apps are not delivered; the registration is
        // paired with unregisterReceiver in onDestroy.
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, inf, ContextCompat.RECEIVER_NOT_EXPORTED);
        //优惠券
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);
        SharedPreferences user = getSharedPreferences("userinfo", MODE_PRIVATE);
        // Missing preferences yield empty strings, which are sent in the request unchanged.
        String user_id = user.getString("id", "");
        String token = user.getString("token", "");

        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("token", token);
        // Only usable coupons are listed here; the other list is opened from usercoupon_tv.
        map.put("is_valid", "1");//可用：1, 不可用：0
        // Only page 1 with 10 items is requested; this screen never asks for later pages.
        map.put("page", "1");
        map.put("size", "10");
        Log.e("aaa","user_id: "+user_id);
        Log.e("aaa","is_valid: "+"1");
        newsPresenter.onCouPon(map);
    }

    @Override
    public void initLisenter() {
        usercoupon_tv.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                Intent intent=new Intent(UserCouponActivity.this,CouPonflaseActivity.class);
                startActivity(intent);
            }
        });
        usercoupon_iv_back.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDataSuccess(CouPonBean data) {
        // Code 1 means success, -1 means the session is no longer valid, and every other code
        // shows usercoupon_rl_kong.
        if (data.getCode() == 1) {
            List<CouPonBean.DataBean> data1 = data.getData();
            if (data1 != null) {
                // Vertical scrolling is turned off in the layout manager itself, and overscroll is
                // disabled on the list.
                LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                usercoupon_rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
                usercoupon_rv.setLayoutManager(layoutManager);
                adapter = new CouPontrueAdapter(data1, getBaseContext());
                usercoupon_rv.setAdapter(adapter);
            } else {
                usercoupon_iv_beijing.setVisibility(View.GONE);
                usercoupon_rv.setVisibility(View.GONE);
                usercoupon_ll.setVisibility(View.VISIBLE);
            }
        } else if (data.getCode() == -1) {
            // Clears every key in userinfo, including id and token, with a synchronous commit
            // before opening login; this activity is not finished.
            SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
            SharedPreferences.Editor edit = userinfo.edit();
            edit.clear();
            edit.commit();
            Intent intent = new Intent(UserCouponActivity.this, LoginActivity.class);
            startActivity(intent);
        } else {
            usercoupon_rl_kong.setVisibility(View.VISIBLE);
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
     * Failures are ignored, so the views stay as the layout defines them.
     */
    @Override
    public void onFailed(String msg) {

    }

    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle b2 = intent.getExtras();
            // The content extra is later sent as order_id in both dialog choices.
            String content = b2.getString("content");
            if (action.equals("action.view.activity.UserCouponActivity")) {
                SharedPreferences user = getSharedPreferences("userinfo", MODE_PRIVATE);
                // Declared final so the dialog listener below can capture them.
                final String user_id = user.getString("id", "");
                final String token = user.getString("token", "");
                // Stored in BaseActivity's static myDialog5, replacing any dialog stored there
                // before.
                BaseActivity.myDialog5 = new MyDialog5(UserCouponActivity.this, R.layout.ios_dialog5, new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                BaseActivity.myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        switch (view.getId()) {
                            // The cancel button sends review_state "-1" and the next button sends
                            // "1"; both send the same user, token and order id.
                            case R.id.ios_dialog_canel:
                                HashMap<String, String> map = new HashMap<>();
                                map.put("user_id", user_id);
                                map.put("token", token);
                                map.put("order_id", content);
                                map.put("review_state", "-1");
                                // Goes through MainActivity's static presenter, so the response
                                // goes to whatever view that presenter was set with, not to this
                                // activity.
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
                BaseActivity.myDialog5.show();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mRefreshBroadcastReceiver);
    }
}
