/*
 * Shows the signed-in user's coupons so one can be picked for a purchase. On each start it asks
 * NewsPresenter for two lists: one with is_valid "1", filtered by the caller's class_id and
 * amount, and one with is_valid "0" and no filters. The presenter answers through onDataSuccess
 * and onDataSuccessTwo, which fill two RecyclerViews. Choosing a coupon, or "not using" one,
 * writes the choice under key "aaa" into the launching intent's extras and returns it with
 * RESULT_OK. A code of -1 clears the stored login and opens LoginActivity, and a registered
 * broadcast shows a two-button dialog that sends an order review request.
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.view.adapter.CouponSelectFalseAdapter;
import com.altero.huaxiu.view.adapter.CouponSelectTrueAdapter;
import com.altero.huaxiu.view.bean.CouPonBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog5;

import java.util.HashMap;
import java.util.List;

//优惠卷的选择
public class CouponSelectActivity extends BaseActivity implements IBaseView<CouPonBean, CouPonBean, Object, Object, Object, Object> {

    /**
     * Tapping this text returns the value "0,0" under key "aaa" instead of a coupon id.
     */
    private TextView usercouponselect_tv_bushiyong;
    private ImageView usercouponselect_iv_back;
    private NewsPresenter newsPresenter;
    private RecyclerView usercouponselect_rv_true;
    private RecyclerView usercouponselect_rv_false;
    private CouponSelectTrueAdapter adapter;
    private CouponSelectFalseAdapter couponSelectFalseAdapter;
    /**
     * class_id and amount come from the launching extras on each start and are sent only with the
     * is_valid "1" query.
     */
    private String class_id;
    private String amount;
    /**
     * Set to true after the first registration so later onStart calls skip registering again.
     */
    private boolean mReceiverRegistered;

    @Override
    public int initLayoutId() {
        return R.layout.activity_coupon_select;
    }

    @Override
    public void initview() {
        usercouponselect_iv_back = findViewById(R.id.usercouponselect_iv_back);
        usercouponselect_tv_bushiyong = findViewById(R.id.usercouponselect_tv_bushiyong);
        usercouponselect_rv_true = findViewById(R.id.usercouponselect_rv_true);
        usercouponselect_rv_false = findViewById(R.id.usercouponselect_rv_false);
    }


    /**
     * onStart runs each time the screen becomes visible, so the presenter is rebuilt and both
     * lists are requested again every time.
     */
    @Override
    protected void onStart() {
        super.onStart();

        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("action.view.activity.CouponSelectActivity");        //添加需要接收的广播:动作
        //注册广播接收
        if (!mReceiverRegistered) {
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
            ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, myIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            mReceiverRegistered = true;
        }
        newsPresenter = new NewsPresenter();
        // setView binds this activity as the target of the presenter's onDataSuccess… callbacks.
        newsPresenter.setView(this);

        SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
        // Both values fall back to empty strings when nothing is stored under "userinfo".
        String user_id = userinfo.getString("id", "");
        String token = userinfo.getString("token", "");

        Intent intent1 = getIntent();
        // The launching intent must carry extras holding class_id and amount.
        Bundle bundle1 = intent1.getExtras();
        class_id = bundle1.getString("class_id");
        amount = bundle1.getString("amount");

        HashMap<String, String> stringStringHashMap2 = new HashMap<>();
        stringStringHashMap2.put("user_id", user_id);
        stringStringHashMap2.put("token", token);
        stringStringHashMap2.put("class_id", class_id);
        stringStringHashMap2.put("amount", amount);
        // Asks for the first page of up to 10 coupons; later pages are never requested here.
        stringStringHashMap2.put("is_valid", "1");
        stringStringHashMap2.put("page", "1");
        stringStringHashMap2.put("size", "10");
        Log.e("aaa", "user_id: " + user_id);
        Log.e("aaa", "is_valid: " + "1");
        Log.e("aaa", "class_id: " + class_id);
        Log.e("aaa", "amount: " + amount);

        // The response comes back through onDataSuccess.
        newsPresenter.onCouPon(stringStringHashMap2);


        // This query leaves out class_id and amount, so that list is not filtered by the current
        // purchase.
        HashMap<String, String> stringStringHashMap3 = new HashMap<>();
        stringStringHashMap3.put("user_id", user_id);
        stringStringHashMap3.put("token", token);
        stringStringHashMap3.put("is_valid", "0");
        stringStringHashMap3.put("page", "1");
        stringStringHashMap3.put("size", "10");
        Log.e("aaa", "user_id: " + user_id);
        Log.e("aaa", "is_valid: " + "0");
        Log.e("aaa", "class_id: " + class_id);
        Log.e("aaa", "amount: " + amount);
        // The response comes back through onDataSuccessTwo.
        newsPresenter.onCouPon2(stringStringHashMap3);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initLisenter() {
        usercouponselect_tv_bushiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getExtras returns a copy, so putExtras is needed to write the changed bundle
                // back before setResult.
                Intent intent = getIntent();
                Bundle bundle = intent.getExtras();
                bundle.putString("aaa", "0,0");
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        usercouponselect_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing without setResult leaves the caller with the default RESULT_CANCELED
                // and no "aaa" value.
                finish();
            }
        });
    }

    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle bundle = intent.getExtras();
            // content is used as the order_id in both review requests below.
            String content = bundle.getString("content");

            if (action.equals("action.view.activity.CouponSelectActivity")) {
                SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
                String user_id = userinfo.getString("id", "");
                String token = userinfo.getString("token", "");
                // A new dialog is built for each matching broadcast.
                myDialog5 = new MyDialog5(CouponSelectActivity.this, R.layout.ios_dialog5, new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        switch (view.getId()) {
                            // The cancel button sends review_state "-1" and the next button sends
                            // "1", both through MainActivity's static presenter rather than this
                            // activity's own.
                            case R.id.ios_dialog_canel:

                                HashMap<String, String> stringStringHashMap2 = new HashMap<>();
                                stringStringHashMap2.put("user_id", user_id);
                                stringStringHashMap2.put("token", token);
                                stringStringHashMap2.put("order_id", content);
                                stringStringHashMap2.put("review_state", "-1");
                                MainActivity.newsPresenter.onChargebackReview(stringStringHashMap2);
                                break;
                            case R.id.ios_dialog_next:
                                HashMap<String, String> stringStringHashMap3 = new HashMap<>();
                                stringStringHashMap3.put("user_id", user_id);
                                stringStringHashMap3.put("token", token);
                                stringStringHashMap3.put("order_id", content);
                                stringStringHashMap3.put("review_state", "1");
                                MainActivity.newsPresenter.onChargebackReview(stringStringHashMap3);
                                break;
                        }
                    }
                });
                myDialog5.show();
            }
        }
    };

    @Override
    public void onDataSuccess(CouPonBean data) {
        // Code 1 fills the list, -1 forces a new login, and any other code leaves the screen
        // unchanged.
        if (data.getCode() == 1) {
            List<CouPonBean.DataBean> data1 = data.getData();
            if (data1 != null) {
                // Vertical scrolling is turned off for this list, and overscroll effects are
                // turned off on the next line.
                LinearLayoutManager LinearLayoutManager4 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                usercouponselect_rv_true.setOverScrollMode(View.OVER_SCROLL_NEVER);
                usercouponselect_rv_true.setLayoutManager(LinearLayoutManager4);
                // The adapter receives the base context rather than the activity itself.
                adapter = new CouponSelectTrueAdapter(data1, CouponSelectActivity.this.getBaseContext());
                usercouponselect_rv_true.setAdapter(adapter);
                //调用设置点击监听方法
                adapter.setOnclick(new CouponSelectTrueAdapter.ClickInterface() {
                    @Override
                    public void onButtonClick(View v, String id_1) {
                        Intent intent = getIntent();
                        Bundle bundle = intent.getExtras();
                        bundle.putString("aaa", id_1);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onItemClick(View v, String id_1) {
                        Intent intent = getIntent();
                        Bundle bundle = intent.getExtras();
                        bundle.putString("aaa", id_1);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            } else {
                // A null list hides the usable-coupon section entirely.
                usercouponselect_rv_true.setVisibility(View.GONE);
            }
        } else if (data.getCode() == -1) {
            SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
            SharedPreferences.Editor edit = userinfo.edit();
            edit.clear();
            // commit writes the cleared preferences synchronously before the login screen opens;
            // this activity itself is not finished.
            edit.commit();
            Intent intent = new Intent(CouponSelectActivity.this, LoginActivity.class);
            startActivity(intent);
        }

    }

    @Override
    public void onDataSuccessTwo(CouPonBean data) {
        // Unlike onDataSuccess, the list is shown whenever it is non-null, whatever the code; the
        // -1 branch runs only when the list is null.
        List<CouPonBean.DataBean> data1 = data.getData();
        if (data1 != null) {
            LinearLayoutManager LinearLayoutManager4 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            usercouponselect_rv_false.setOverScrollMode(View.OVER_SCROLL_NEVER);
            usercouponselect_rv_false.setLayoutManager(LinearLayoutManager4);
            // No click listener is set on this adapter here, so tapping these coupons returns no
            // choice.
            couponSelectFalseAdapter = new CouponSelectFalseAdapter(data1, CouponSelectActivity.this.getBaseContext());
            usercouponselect_rv_false.setAdapter(couponSelectFalseAdapter);
        } else if (data.getCode() == -1) {
            SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
            SharedPreferences.Editor edit = userinfo.edit();
            edit.clear();
            edit.commit();
            Intent intent = new Intent(CouponSelectActivity.this, LoginActivity.class);
            startActivity(intent);
        }

    }

    /**
     * The third to sixth IBaseView callbacks are typed as Object for this screen and do nothing.
     */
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
     * A failed request is ignored, so the affected list simply stays empty.
     */
    @Override
    public void onFailed(String data) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Undoes the registration made in onStart.
        unregisterReceiver(mRefreshBroadcastReceiver);
    }
}
