/*
 * Hosts a two-tab collection screen, in which a ViewPager holds a service fragment and a
 * second-hand fragment, and a TabLayout is linked to it. initLisenter also stores this instance in
 * a static field so it can be reached from elsewhere. It registers the same kind of broadcast
 * receiver as the image screen, with its own action string. On each matching broadcast it shows a
 * two-button dialog that sends an order review request with review_state -1 or 1 through
 * MainActivity's static presenter. The presenter created here in onStart sends no request from
 * this class, and every IBaseView callback is empty.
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.view.adapter.FragmentOrderListAdapter;
import com.altero.huaxiu.view.myCollection.StoreFragment;
import com.altero.huaxiu.view.myCollection.UsedStoreFragment;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog5;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyCollectionActivity extends BaseActivity implements IBaseView<Object, Object, Object, Object, Object, Object> {

    private ImageView mycollection_iv_back;
    private TabLayout mycollection_tab;
    private ViewPager mycollection_vp;
    private FragmentOrderListAdapter adapter;
    /**
     * Assigned in initLisenter to the current instance so that code outside this screen can reach
     * it statically.
     */
    public static Activity activity;
    private NewsPresenter newsPresenter;


    @Override
    public int initLayoutId() {
        return R.layout.activity_my_collection;
    }

    /**
     * A new presenter bound to this view is created on every start, but nothing in this class asks
     * it to send a request.
     */
    @Override
    protected void onStart() {
        super.onStart();
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);
    }

    @Override
    public void initview() {
        mycollection_iv_back = findViewById(R.id.mycollection_iv_back);
        mycollection_tab = findViewById(R.id.mycollection_tab);
        mycollection_vp = findViewById(R.id.mycollection_vp);
    }

    @Override
    public void initData() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.view.activity.MyCollectionActivity");
        // RECEIVER_NOT_EXPORTED limits delivery to this app's own broadcasts, and the action above
        // must equal the string checked in onReceive.
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    @Override
    public void initLisenter() {
        activity = this;
        // Fragment order must match the titles array: index 0 is the service tab and index 1 is
        // the second-hand tab.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new StoreFragment());//服务
        fragmentList.add(new UsedStoreFragment());//二手
        adapter = new FragmentOrderListAdapter(getSupportFragmentManager(), fragmentList, new String[]{"服务", "二手"});
        mycollection_vp.setAdapter(adapter);
        // Tab labels come from the adapter's page titles, and selecting a tab and swiping pages
        // stay in step.
        mycollection_tab.setupWithViewPager(mycollection_vp);
        mycollection_tab.setOverScrollMode(View.OVER_SCROLL_NEVER);//取消波浪效果

        mycollection_iv_back.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                finish();
            }
        });
    }

    /**
     * All IBaseView callbacks are empty, so any result or failure delivered to this view is
     * ignored.
     */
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
    public void onDataSuccessFive(Object data) {

    }

    @Override
    public void onDataSuccessSis(Object data) {

    }

    @Override
    public void onFailed(String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, because unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(mRefreshBroadcastReceiver);
    }

    /**
     * 广播刷新数据接口
     **/
    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The content extra is the order id that both dialog buttons send as order_id.
            String content = intent.getExtras().getString("content");

            if (action.equals("action.view.activity.MyCollectionActivity")) {
                //提示是否拒绝

                SharedPreferences preferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String user_id = preferences.getString("id", "");
                String token = preferences.getString("token", "");

                // Each matching broadcast builds a fresh dialog and overwrites myDialog5 with it.
                myDialog5 = new MyDialog5(MyCollectionActivity.this, R.layout.ios_dialog5, new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        // Clicks on any other view id fall through without sending a request.
                        switch (view.getId()) {
                            case R.id.ios_dialog_canel:
                                //拒绝

                                HashMap<String, String> jujueMap = new HashMap<>();
                                jujueMap.put("user_id", user_id);
                                jujueMap.put("token", token);
                                jujueMap.put("order_id", content);
                                // -1 is the reject value and 1 further down is the agree value,
                                // and the maps are otherwise built the same way.
                                jujueMap.put("review_state", "-1");
                                // Relies on MainActivity.newsPresenter having been set before a
                                // broadcast arrives, because this screen's own presenter is not
                                // used here.
                                MainActivity.newsPresenter.onChargebackReview(jujueMap);

                                break;
                            case R.id.ios_dialog_next:
                                //同意
                                HashMap<String, String> tongyiMap = new HashMap<>();
                                tongyiMap.put("user_id", user_id);
                                tongyiMap.put("token", token);
                                tongyiMap.put("order_id", content);
                                tongyiMap.put("review_state", "1");
                                MainActivity.newsPresenter.onChargebackReview(tongyiMap);

                                break;
                        }
                    }
                });

                // The dialog appears only for the matching action, and any other action leaves the
                // screen untouched.
                myDialog5.show();
            }
        }
    };
}
