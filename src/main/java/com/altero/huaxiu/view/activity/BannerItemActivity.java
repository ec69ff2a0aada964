/*
 * Shows one banner's title and picture from intent extras and, for the banner with id "7", opens
 * the dialer with the number in its "content" extra when the picture is tapped. It also carries a
 * review-dialog broadcast receiver, registered in initData and unregistered in onDestroy.
 */
package com.altero.huaxiu.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.view.view.MyDialog5;

import java.util.HashMap;

public class BannerItemActivity extends BaseActivity {
    private ImageView banneritem_iv_back;
    private TextView banneritem_tv_title;
    private ImageView banneritem_iv;

    @Override
    public int initLayoutId() {
            return R.layout.activity_banner_item;
    }

    @Override
    public void initview() {
        banneritem_iv_back = findViewById(R.id.banneritem_iv_back);
        banneritem_tv_title = findViewById(R.id.banneritem_tv_title);
        banneritem_iv = findViewById(R.id.banneritem_iv);
    }

    @Override
    public void initData() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.view.activity.BannerItemActivity");
        // Not exported, so other apps cannot send this action to trigger the dialog.
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void initLisenter() {
        Intent intent = getIntent();
        final String id = intent.getStringExtra("id");
        final String content = intent.getStringExtra("content");
        String title = intent.getStringExtra("title");
        String picture = intent.getStringExtra("picture");
        // Always logs the prefixed form, even when picture is already a full address.
        Log.e("aaa", "picture: http://api.appserver.example/uploads/"+picture );
        banneritem_tv_title.setText(title);
        // Without a picture extra the image view keeps whatever the layout gives it.
        if (picture != null) {
            // A full http or https address is loaded as-is; any other value is taken as a file
            // name under the uploads path, e.g. "a.jpg" becomes that path followed by a.jpg.
            if (picture.startsWith("http://") || picture.startsWith("https://")) {
                Picasso.with(this).load(picture).into(banneritem_iv);
            } else {
                Picasso.with(this).load("http://api.appserver.example/uploads/" + picture).into(banneritem_iv);
            }
        }

        banneritem_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check comes first, so taps on banners without an id, or with any id
                // other than "7", do nothing.
                if (id != null && id.equals("7")) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri date = Uri.parse("tel:" + content);
                    intent.setData(date);
                    startActivity(intent);
                }

            }
        });
        banneritem_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so the receiver does not outlive the activity.
        unregisterReceiver(mRefreshBroadcastReceiver);
    }

    //弹框
    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            Bundle extras = intent.getExtras();
            //获取携带过来的信息
            final String content = extras.getString("content");

            if (action.equals("action.view.activity.BannerItemActivity")) {
                SharedPreferences sp = getSharedPreferences("userinfo", MODE_PRIVATE);
                final String user_id = sp.getString("id", "");
                final String token = sp.getString("token", "");

                myDialog5 = new MyDialog5(BannerItemActivity.this, R.layout.ios_dialog5, new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        // Each button builds its own map and differs only in review_state, "-1"
                        // for cancel and "1" for next; any other view id is ignored.
                        switch (view.getId()) {
                            case R.id.ios_dialog_canel:
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("user_id", user_id);
                                map.put("token", token);
                                map.put("order_id", content);
                                map.put("review_state", "-1");
                                MainActivity.newsPresenter.onChargebackReview(map);
                                break;
                            case R.id.ios_dialog_next:
                                HashMap<String, String> map1 = new HashMap<String, String>();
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
