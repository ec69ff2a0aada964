/*
 * Shows the signed-in user's list of MySiteBean.DataBean items from the server, and lets a caller
 * pick one or move on to ChangeSiteActivity. Each onStart builds a NewsPresenter and sends user_id
 * and token from the "userinfo" preferences to onMySite. The answer arrives in onDataSuccess,
 * which fills the RecyclerView, shows the empty image, or sends the user to login. The next button
 * checks location permissions first. A broadcast receiver, registered in initData and removed in
 * onDestroy, pops up a two-button review dialog for an order.
 */
package com.altero.huaxiu.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.view.adapter.MySiteAdapter;
import com.altero.huaxiu.view.bean.MySiteBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog5;

import java.util.HashMap;
import java.util.List;

public class MySiteActivity extends BaseActivity implements IBaseView<MySiteBean, Object, Object, Object, Object, Object> {


    private ImageView mysite_iv_back;
    private RecyclerView mysite_rv;
    private Button mysite_bt_next;
    private NewsPresenter newsPresenter;
    private String flag;
    private MySiteAdapter adapter;
    private ImageView mysite_iv_kong;


private  boolean check=false;

    /**
     * These are the two location permissions the next button needs; lacksPermissions reports a
     * lack if either one is denied, and both are then requested together.
     */
    public static String[]permissionsREAD={Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Handles only the "action.view.activity.MySiteActivity" action, whose "content" extra carries
     * the order id used by both review requests. The dialog's two buttons differ only in
     * review_state: cancel sends "-1" and next sends "1". Both requests go through MainActivity's
     * static presenter, not this activity's own presenter.
     */
    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            final String content =intent.getExtras().getString("content");
            if (action.equals("action.view.activity.MySiteActivity")){


                // Credentials are read when the broadcast arrives and captured as final locals for
                // the dialog callbacks; a missing key gives an empty string.
                SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
                final String user_id = userinfo.getString("id", "");
                final String token = userinfo.getString("token", "");
                // A new dialog is built for every broadcast and assigned to myDialog5, replacing
                // the earlier reference.
                myDialog5 = new MyDialog5(MySiteActivity.this, R.layout.ios_dialog5, new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        switch (view.getId()) {
                            case R.id.ios_dialog_canel:
                                HashMap<String, String> stringStringHashMap3 = new HashMap<>();
                                stringStringHashMap3.put("user_id", user_id);
                                stringStringHashMap3.put("token", token);
                                stringStringHashMap3.put("order_id", content);
                                stringStringHashMap3.put("review_state", "-1");
                                MainActivity.newsPresenter.onChargebackReview(stringStringHashMap3);

                                break;
                            case R.id.ios_dialog_next:
                                HashMap<String, String> stringStringHashMap4 = new HashMap<>();
                                stringStringHashMap4.put("user_id", user_id);
                                stringStringHashMap4.put("token", token);
                                stringStringHashMap4.put("order_id", content);
                                stringStringHashMap4.put("review_state", "1");
                                MainActivity.newsPresenter.onChargebackReview(stringStringHashMap4);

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
        return R.layout.activity_my_site;
    }

    @Override
    public void initview() {
        mysite_iv_back = findViewById(R.id.mysite_iv_back);
        mysite_rv = findViewById(R.id.mysite_rv);
        mysite_bt_next = findViewById(R.id.mysite_bt_next);
        mysite_iv_kong = findViewById(R.id.mysite_iv_kong);

    }

    @Override
    public void initData() {

        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out. This registration is paired
        // with the unregisterReceiver call in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.view.activity.MySiteActivity");
        // 注册广播
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);


    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every onStart, so coming back from ChangeSiteActivity or any other screen
        // reloads the list through a fresh presenter bound to this view.
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);

        Intent intent = getIntent();
        // flag decides what an item click does: only "1" returns the clicked value to the caller,
        // and any other value makes clicks do nothing.
        flag = intent.getExtras().getString("flag");


        Log.e("aaa", "onStart: ");
        SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
        final String user_id = userinfo.getString("id", "");
        String token = userinfo.getString("token", "");
        // The list view is restored before the request so an empty state from an earlier load does
        // not stay on screen; a code 0 answer switches back to the empty image.
        mysite_iv_kong.setVisibility(View.GONE);
        mysite_rv.setVisibility(View.VISIBLE);
        HashMap<String, String> stringStringHashMap = new HashMap<>();

        stringStringHashMap.put("user_id", user_id);
        stringStringHashMap.put("token", token);
        newsPresenter.onMySite(stringStringHashMap);

    }

    @Override
    public void initLisenter() {
        // If either location permission is missing, both are requested with request code 0, which
        // onRequestPermissionsResult matches. ChangeSiteActivity opens with check "0" only when
        // both are already granted, so a user who grants them from the system prompt has to press
        // again.
        mysite_bt_next.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                if (lacksPermissions(MySiteActivity.this,permissionsREAD)){
                    ActivityCompat.requestPermissions(MySiteActivity.this,permissionsREAD,0);
                }else {
                    Intent intent1 = new Intent(MySiteActivity.this, ChangeSiteActivity.class);
                    intent1.putExtra("check", "0");
                    startActivity(intent1);
                }


            }
        });
        mysite_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });
    }

    /**
     * Branches on the server code. Code 1 shows the list. Code -1 wipes every key in "userinfo"
     * with a synchronous commit and opens LoginActivity. Code 0 swaps the list for the empty
     * image. Any other code leaves the views as onStart set them.
     */
    @Override
    public void onDataSuccess(MySiteBean data) {
        Log.e("aaa", "Msg: " + data.getMsg());
        if (data.getCode() == 1) {
            List<MySiteBean.DataBean> data1 = data.getData();
            // The layout manager and adapter are rebuilt on each successful load, so a reload from
            // onStart replaces the whole list rather than appending to it.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false){
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            };
            mysite_rv.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            mysite_rv.setLayoutManager(layoutManager);
            adapter = new MySiteAdapter(data1, getBaseContext(),mysite_iv_kong);
            mysite_rv.setAdapter(adapter);
            adapter.setOnItemClickListener(new MySiteAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, String data) {

                    // With flag "1" the click ends the screen. getExtras returns a copy, so the
                    // bundle is written back with putExtras before the intent goes back with
                    // RESULT_OK. That intent holds the original extras plus "aaa" set to the
                    // clicked value.
                    if (flag.equals("1")) {
                        Intent intent = getIntent();
                        Bundle bundle = intent.getExtras();
                        bundle.putString("aaa", data);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            });
        } else if (data.getCode() == -1) {
            SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
            SharedPreferences.Editor edit = userinfo.edit();
            edit.clear();
            edit.commit();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);

        } else if (data.getCode() == 0) {
            mysite_rv.setVisibility(View.GONE);
            mysite_iv_kong.setVisibility(View.VISIBLE);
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

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the same receiver object that initData registered.
        unregisterReceiver(mRefreshBroadcastReceiver);//取消广播注册
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 0 is the request made by the next button. The loop stops at the first denied entry,
        // so the dialog opens at most once per result. For example, results {GRANTED, DENIED} show
        // it at index 1. Results {GRANTED, GRANTED} show nothing and do not open
        // ChangeSiteActivity.
        if (requestCode==0){
            for (int i = 0; i <permissions.length ; i++) {
                       if (grantResults[i]==PackageManager.PERMISSION_DENIED){
                          showPermissions();
                           return;
                       }
            }

        }
    }




    /**
     * Returns true as soon as any listed permission is denied, and false when all of them are
     * granted or the array is empty.
     */
    public  static boolean lacksPermissions(Context mContexts, String[] permissionsREAD ) {
        for (String permission : permissionsREAD) {
            if (lacksPermission(mContexts, permission)) {
                return true;
            }
        }
        return false;
    }



    private static boolean lacksPermission(Context mContexts, String permission) {
        return ContextCompat.checkSelfPermission(mContexts,permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * Explains the denial with a custom layout and offers a jump to this app's details page in
     * system settings. The content view is set after show() because the AlertDialog installs its
     * own layout when first shown, which would replace a view set earlier.
     */
    private void showPermissions(){
        final Dialog dialog = new AlertDialog.Builder(this).create();
        @SuppressLint("InflateParams")
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_permissions,null);
        dialog.show();
        dialog.setContentView(v);
        Button btn_add = v.findViewById(R.id.btn_add);
        Button btn_diss = v.findViewById(R.id.btn_diss);
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The "package:" URI points the settings page at this app. NO_HISTORY and
                // EXCLUDE_FROM_RECENTS keep that page out of the back stack and the recents list
                // once the user leaves it.
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });
        btn_diss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The other button only closes the dialog; the permissions stay denied until the
                // next button asks again.
                dialog.dismiss();
            }
        });

    }

}
