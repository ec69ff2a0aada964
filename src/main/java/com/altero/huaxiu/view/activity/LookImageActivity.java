/*
 * Displays one image packaged with the app in a zoomable WebView and, while the screen exists,
 * listens for an app-internal broadcast that carries an order id. On each such broadcast it opens
 * a two-button dialog, and either button sends a review request for that order, with review_state
 * -1 or 1, through the presenter held statically by MainActivity. initview must run before
 * initLisenter, which uses the views it looks up, and the receiver registered in initData is the
 * same one removed in onDestroy.
 */
package com.altero.huaxiu.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.view.view.MyDialog5;

import java.util.HashMap;

public class LookImageActivity extends BaseActivity {

    private ImageView lookimage_iv_back;
    private WebView lookimage_web;

    @Override
    public int initLayoutId() {
        return R.layout.activity_look_image;
    }

    @Override
    public void initview() {
        lookimage_iv_back = findViewById(R.id.lookimage_iv_back);
        lookimage_web = findViewById(R.id.lookimage_web);
    }

    @Override
    public void initData() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.view.activity.LookImageActivity");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app, and the action added
        // above must equal both the sender's action and the string checked in onReceive.
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void initLisenter() {
        WebSettings webSettings = lookimage_web.getSettings();
        // 支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        //单列还是多列
        lookimage_web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Together with the wide viewport, this lays the image out at its full width and then
        // zooms out so it first fits the screen.
        lookimage_web.getSettings().setLoadWithOverviewMode(true);
        // The android_res scheme reads the picture from the app's own mipmap resources, so no
        // network access is involved.
        lookimage_web.loadUrl("file:///android_res/mipmap/ershouhuishouxiangqinye.jpg");

        lookimage_iv_back.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                finish();
            }
        });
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

            if (action.equals("action.view.activity.LookImageActivity")) {
                //提示是否拒绝
                SharedPreferences preferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String user_id = preferences.getString("id", "");
                String token = preferences.getString("token", "");

                // Each matching broadcast builds a fresh dialog and overwrites myDialog5 with it.
                myDialog5 = new MyDialog5(LookImageActivity.this, R.layout.ios_dialog5, new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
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
                                // and the rest of the map is built the same way in both cases.
                                jujueMap.put("review_state", "-1");
                                // Relies on MainActivity.newsPresenter having been set before a
                                // broadcast arrives, since this screen owns no presenter.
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

                myDialog5.show();
            }
        }
    };
}
