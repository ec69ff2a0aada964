/*
 * Menu screen whose four rows open ISaleActivity, IBuyActivity, IssueActivity and
 * UsedDealActivity, with count badges on the sale and buy rows. Each onStart builds a new
 * presenter, reads the user id and token from the "userinfo" preferences and requests the user's
 * message totals. onDataSuccessFive shows a badge only for a count above zero, and hides both
 * badges when the reply code is not 1. A not-exported receiver, registered in initData and
 * unregistered in onDestroy, shows a two-button dialog and sends the choice as a chargeback review
 * through MainActivity's presenter.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.view.bean.GetUserMessageTotalBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog5;

import java.util.HashMap;

/**
 * Only the fifth result slot is used: GetUserMessageTotalBean arrives in onDataSuccessFive, and
 * every other callback and onFailed is empty.
 */
public class ErshouMaimaiActivity extends BaseActivity implements
        IBaseView<Object, Object, Object, Object,GetUserMessageTotalBean,Object> {

    private NewsPresenter newsPresenter;
    /**
     * Refreshed from preferences on each onStart; empty strings when nothing is stored.
     */
    private String user_id;
    private String token;
    private RelativeLayout ershoumaimai_rl_sale;
    private RelativeLayout ershoumaimai_rl_buy;
    private RelativeLayout ershoumaimai_rl_issue;
    private RelativeLayout ershoumaimai_rl_market;
    private ImageView    ershoumaimai_iv_back;
    /**
     * Visibility is left as the layout sets it until the first totals reply arrives.
     */
    private TextView ershoumaimai_tv_sale_num;
    private TextView ershoumaimai_tv_buy_num;
    @Override
    public int initLayoutId() {
        return R.layout.activity_ershou_maimai;
    }

    @Override
    public void initview() {
        ershoumaimai_iv_back = findViewById(R.id.ershoumaimai_iv_back);
        ershoumaimai_rl_sale = findViewById(R.id.ershoumaimai_rl_sale);
        ershoumaimai_rl_buy = findViewById(R.id.ershoumaimai_rl_buy);
        ershoumaimai_rl_issue = findViewById(R.id.ershoumaimai_rl_issue);
        ershoumaimai_rl_market = findViewById(R.id.ershoumaimai_rl_market);
        ershoumaimai_tv_sale_num = findViewById(R.id.ershoumaimai_tv_sale_num);
        ershoumaimai_tv_buy_num = findViewById(R.id.ershoumaimai_tv_buy_num);
    }

    @Override
    public void initData() {
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("action.view.activity.ErshouMaimaiActivity");
        // Not exported, so only broadcasts from inside the app reach it.
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Runs each time the screen becomes visible, including on return from one of the four row
     * screens, so the badge counts are re-fetched then. Each run replaces the presenter with a new
     * one.
     */
    @Override
    protected void onStart() {
        super.onStart();
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);
        SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
        user_id = userinfo.getString("id", "");
        token = userinfo.getString("token", "");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id",user_id);
        hashMap.put("token",token);
        // The reply arrives in onDataSuccessFive.
        newsPresenter.onGetUserMessageTotal(hashMap);
    }

    @Override
    public void initLisenter() {
        ershoumaimai_rl_sale.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                Intent intent = new Intent(ErshouMaimaiActivity.this, ISaleActivity.class);
                startActivity(intent);
            }
        });
        ershoumaimai_rl_buy.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                Intent intent = new Intent(ErshouMaimaiActivity.this, IBuyActivity.class);
                startActivity(intent);
            }
        });
        ershoumaimai_rl_issue.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                Intent intent = new Intent(ErshouMaimaiActivity.this, IssueActivity.class);
                startActivity(intent);
            }
        });
        ershoumaimai_rl_market.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                Intent intent = new Intent(ErshouMaimaiActivity.this, UsedDealActivity.class);
                startActivity(intent);
            }
        });
        // Back closes only this screen.
        ershoumaimai_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void onDataSuccess(Object data) {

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
    public void onDataSuccessFive(GetUserMessageTotalBean data) {
        // Example: buy_total 3 and sell_total 0 show "3" on the buy row and hide the sale badge.
        if(data.getCode()==1){
            int buy_total = data.getData().getBuy_total();
            if(buy_total>0){
                ershoumaimai_tv_buy_num.setVisibility(View.VISIBLE);
                // The count is turned into text first, because setText with a plain int would be
                // read as a string resource id.
                ershoumaimai_tv_buy_num.setText(""+buy_total);
            }else {
                ershoumaimai_tv_buy_num.setVisibility(View.GONE);
            }
            int sell_total = data.getData().getSell_total();
            if(sell_total>0){
                ershoumaimai_tv_sale_num.setVisibility(View.VISIBLE);
                ershoumaimai_tv_sale_num.setText(""+sell_total);
            }else {
                ershoumaimai_tv_sale_num.setVisibility(View.GONE);
            }
        }else {
            // Any code other than 1 hides both badges, whatever they showed before.
            ershoumaimai_tv_buy_num.setVisibility(View.GONE);
            ershoumaimai_tv_sale_num.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDataSuccessSis(Object data) {

    }

    /**
     * A failed request leaves the badges in whatever state they were in.
     */
    @Override
    public void onFailed(String msg) {

    }
    /**
     * The "content" extra is used as the order id. For the matching action, the user id and token
     * are read and a new dialog is built: "next" sends review_state "1" and "cancel" sends "-1".
     */
    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle extras = intent.getExtras();
            String content = extras.getString("content");
            if(action.equals("action.view.activity.ErshouMaimaiActivity")){
                SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
                String user_id = userinfo.getString("id", "");
                String token = userinfo.getString("token", "");
                myDialog5 = new MyDialog5(ErshouMaimaiActivity.this, R.layout.ios_dialog5, new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        switch (view.getId()) {
                            case R.id.ios_dialog_next:
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("user_id",user_id);
                                hashMap.put("token",token);
                                hashMap.put("order_id",content);
                                hashMap.put("review_state","1");
                                // The request and its reply both go through MainActivity's static
                                // presenter; nothing on this screen sees the result.
                                MainActivity.newsPresenter.onChargebackReview(hashMap);
                                break;
                            case R.id.ios_dialog_canel:
                                HashMap<String, String> hashMap2 = new HashMap<>();
                                hashMap2.put("user_id",user_id);
                                hashMap2.put("token",token);
                                hashMap2.put("order_id",content);
                                hashMap2.put("review_state","-1");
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
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        unregisterReceiver(mRefreshBroadcastReceiver);
    }
}
