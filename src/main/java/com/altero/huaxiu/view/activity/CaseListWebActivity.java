/*
 * Shows one case's HTML content, looked up by the "id" extra of the launching intent, and leads on
 * to a related detail screen. initData registers an app-local broadcast receiver and asks
 * NewsPresenter for the case info, and the result comes back through the IBaseView callbacks.
 * onDataSuccess rewrites image paths, wraps the body in a page sized to the screen, and shows the
 * caption and next button only after the page has loaded. A broadcast with this screen's action
 * instead opens a two-button review dialog, and the choice is sent through MainActivity's
 * presenter. The static activity field holds the live instance and is cleared when that instance
 * is destroyed.
 */
package com.altero.huaxiu.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.view.bean.CaseInfoBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog5;

import java.util.HashMap;

public class CaseListWebActivity extends BaseActivity implements IBaseView<CaseInfoBean,Object,Object,Object,Object,Object>{
    private ImageView caselistweb_iv_back;

    private WebView caselistweb_web;
    private NewsPresenter newsPresenter;
    private TextView caselistweb_tv;
    private Button caselistweb_bt_next;
    /**
     * Set to this instance in initLisenter so other code can reach the open screen; onDestroy
     * clears it only if it still points here.
     */
    public static Activity activity;
    @Override
    public int initLayoutId() {
        return R.layout.activity_case_list_web;
    }

    @Override
    public void initview() {
        caselistweb_iv_back = findViewById(R.id.caselistweb_iv_back);
        caselistweb_web = findViewById(R.id.caselistweb_web);
        caselistweb_tv = findViewById(R.id.caselistweb_tv);
        caselistweb_bt_next = findViewById(R.id.caselistweb_bt_next);
    }

    @Override
    public void initData() {

        //注册广播
        IntentFilter filter = new IntentFilter();
        // Must equal the string checked in onReceive. With RECEIVER_NOT_EXPORTED on the next line,
        // only broadcasts sent from inside this app are delivered.
        filter.addAction("action.view.activity.CaseListWebActivity");
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);
        // Passed as-is, so a missing extra puts a null id into the request map.
        String id = getIntent().getStringExtra("id");
        Log.e("aaa", "id: "+id);
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("id",id);
        newsPresenter.onCaseInfo(hashMap);
    }

    @Override
    public void initLisenter() {
        activity = this;
        caselistweb_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CaseListWebActivity.this.finish();
            }
        });


    }
    //在 Android 5.0 至 7.0 上清除夜间模式标志
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // N_MR1 is API 25, so this covers API 21 to 24. Clearing the night bits turns, for
        // example, uiMode 0x21 (night yes, normal type) into 0x01, which leaves the night setting
        // undefined.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            overrideConfiguration.uiMode = overrideConfiguration.uiMode & (~Configuration.UI_MODE_NIGHT_MASK);
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void onDataSuccess(final CaseInfoBean data) {

        final String content = data.getData().getContent();
        if (content != null){
            String content1;
            // Content with this marker already carries usable image addresses. Any other content
            // has each relative "/Uploads/ueditor/" path replaced by an absolute one on the API
            // host, with the folder name in lower case.
            if (content.contains("file.example")){
                content1 = content;
            }else {
                content1 = content.replace("/Uploads/ueditor/","http://api.example/uploads/ueditor/");
            }
            // A null base URL resolves nothing relative, which is why the paths above are made
            // absolute first.
            caselistweb_web.loadDataWithBaseURL(null, getHtmlData(content1), "text/html",
                    "UTF-8", null);
            caselistweb_web.getSettings().setJavaScriptEnabled(true);
            caselistweb_web.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Both views are made visible here, once loading ends, so the next button
                    // appears only with the content.
                    caselistweb_tv.setVisibility(View.VISIBLE);
                    caselistweb_bt_next.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);

                }
            });
            caselistweb_bt_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read from the captured response at click time, so the next screen gets this
                    // case's service_id and class_id.
                    String service_id = data.getData().getService_id();

                    Intent intent = new Intent(CaseListWebActivity.this,ParticularsActivity.class);
                    intent.putExtra("id",service_id);
                    intent.putExtra("class_id",data.getData().getClass_id());
                    startActivity(intent);
                }
            });

        }else {
            // A response without content closes the screen after the toast.
            Toast.makeText(this,"空。",Toast.LENGTH_SHORT).show();
            finish();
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
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    /**
     * Wraps a body fragment in a full page. The style caps images at the screen width and keeps
     * their aspect ratio, and the viewport disables zoom.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> "
                + "<style>img{max-width: 100%; width:auto; height:auto!important;}</style>"
                + "</head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }
    //收到广播后弹出退单审核对话框
    public BroadcastReceiver mRefreshBroadcastReceiver=new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent){

            String action=intent.getAction();
            // Read before the action check; the "content" extra is sent as the order id below.
            String content = intent.getExtras().getString("content");
            if(action.equals("action.view.activity.CaseListWebActivity")){
                // Missing values fall back to empty strings, which are sent unchanged.
                SharedPreferences sharedPreferences = getSharedPreferences("userinfo",MODE_PRIVATE);
                final String user_id = sharedPreferences.getString("id", "");
                final String token = sharedPreferences.getString("token", "");
                myDialog5 = new MyDialog5(CaseListWebActivity.this, R.layout.ios_dialog5,
                        new int[] { R.id.ios_dialog_canel,
                                R.id.ios_dialog_next});
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {

                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        switch (view.getId()) {
                            case R.id.ios_dialog_canel: //拒绝

                                HashMap<String,String> hashMap = new HashMap<>();

                                hashMap.put("user_id",user_id);
                                hashMap.put("token",token);
                                hashMap.put("order_id",content);
                                // The cancel button rejects with review_state -1, and the next
                                // button approves with 1.
                                hashMap.put("review_state",-1+"");
                                // Uses MainActivity's static presenter, so the review result is
                                // delivered to MainActivity's view, not this screen.
                                MainActivity.newsPresenter.onChargebackReview(hashMap);

                                break;
                            case R.id.ios_dialog_next: //同意

                                HashMap<String,String> hashMap1 = new HashMap<>();

                                hashMap1.put("user_id",user_id);
                                hashMap1.put("token",token);
                                hashMap1.put("order_id",content);
                                hashMap1.put("review_state",1+"");
                                MainActivity.newsPresenter.onChargebackReview(hashMap1);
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
        // This check stops an older instance's destroy from wiping a newer instance that has
        // already set itself in its own initLisenter.
        if (activity == this) {
            activity = null;
        }
    }
}
