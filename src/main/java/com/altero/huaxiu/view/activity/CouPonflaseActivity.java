/*
 * Lists the user's coupons fetched with is_valid "0": initData asks NewsPresenter.onCouPon for the
 * first page of up to 20 with class_id "0". onDataSuccess then fills the list, sends a -1 session
 * code to LoginActivity, or closes the screen with a notice that there are no invalid coupons.
 * Like the complaint screen, it registers a receiver in initData, removed in onDestroy, that shows
 * a review dialog for an order id received by broadcast.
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
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.view.adapter.CouPonFalseAdapter;
import com.altero.huaxiu.view.bean.CouPonBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog5;

import java.util.HashMap;
import java.util.List;

public class CouPonflaseActivity extends BaseActivity implements IBaseView<CouPonBean,Object,Object,Object,Object,Object>{

    private RecyclerView usercouponfalse_rv;
    private NewsPresenter newsPresenter;
    private CouPonFalseAdapter adapter;
    private ImageView usercouponfalse_iv_back;
    /**
     * Same handler as in ComplainActivity but keyed to "action.view.activity.CouPonflaseActivity";
     * the "content" extra is the order id sent with the chosen review state.
     */
    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle b = intent.getExtras();
            final String content = b.getString("content");

            if (action.equals("action.view.activity.CouPonflaseActivity")) {
                SharedPreferences sharedPreferences = getSharedPreferences("userinfo", MODE_PRIVATE);
                final String user_id = sharedPreferences.getString("id", "");
                final String token = sharedPreferences.getString("token", "");


                myDialog5 = new MyDialog5(CouPonflaseActivity.this, R.layout.ios_dialog5, new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        switch (view.getId()) {
                            // Cancel sends review_state "-1" and confirm sends "1", both through
                            // MainActivity's static presenter with the user_id and token read at
                            // broadcast time.
                            case R.id.ios_dialog_canel:
                                // 取消操作
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("user_id",user_id);
                                hashMap.put("token",token);
                                hashMap.put("order_id",content);
                                hashMap.put("review_state","-1");
                                MainActivity.newsPresenter.onChargebackReview(hashMap);
                                break;
                            case R.id.ios_dialog_next:
                                // 确认操作
                                HashMap<String, String> hashMap2 = new HashMap<>();
                                hashMap2.put("user_id",user_id);
                                hashMap2.put("token",token);
                                hashMap2.put("order_id",content);
                                hashMap2.put("review_state","1");
                                MainActivity.newsPresenter.onChargebackReview(hashMap2);


                                break;
                            default:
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
        return R.layout.activity_cou_ponflase;
    }

    @Override
    public void initview() {
        usercouponfalse_iv_back = findViewById(R.id.usercouponfalse_iv_back);
        usercouponfalse_rv = findViewById(R.id.usercouponfalse_rv);

    }

    @Override
    public void initData() {

        IntentFilter iF = new IntentFilter();
        iF.addAction("action.view.activity.CouPonflaseActivity");
        // Not exported, so broadcasts from other apps are not delivered; unregistered in
        // onDestroy.
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, iF, ContextCompat.RECEIVER_NOT_EXPORTED);


        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);

        SharedPreferences sharedPreferences = getSharedPreferences("userinfo", MODE_PRIVATE);
        String user_id = sharedPreferences.getString("id", "");
        String token = sharedPreferences.getString("token", "");
        // Only the first page is requested, so with size 20 a 21st coupon is never fetched.
        final String class_id = "0";
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("user_id",user_id);
        hashMap.put("token",token);
        hashMap.put("class_id",class_id);
        hashMap.put("is_valid","0");
        hashMap.put("page","1");
        hashMap.put("size","20");
        newsPresenter.onCouPon(hashMap);
    }

    @Override
    public void initLisenter() {
        usercouponfalse_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onDataSuccess(CouPonBean data) {
        // The list is checked before the code, so a response that carries data is shown whatever
        // its code.
        List<CouPonBean.DataBean> data1 = data.getData();
        if(data1!=null) {
            // Vertical scrolling is switched off on the list itself.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            usercouponfalse_rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
            usercouponfalse_rv.setLayoutManager(linearLayoutManager);
            // A new adapter is built for each response, given the base context rather than the
            // activity.
            adapter = new CouPonFalseAdapter(data1, getBaseContext());
            usercouponfalse_rv.setAdapter(adapter);
        }else if(data.getCode() == -1){
            SharedPreferences stickybroadcast = getSharedPreferences("userinfo", MODE_PRIVATE);
            SharedPreferences.Editor edit = stickybroadcast.edit();
            edit.clear();
            edit.commit();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }else {
            // Any other response without data closes the screen; the toast is still shown after
            // finish.
            finish();
            Toast.makeText(this, "您没有失效的优惠券", Toast.LENGTH_SHORT).show();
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
     * Failures are ignored, leaving an empty list and no message.
     */
    @Override
    public void onFailed(String msg) {

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        unregisterReceiver(mRefreshBroadcastReceiver);
    }
}
