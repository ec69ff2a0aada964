/*
 * Lets the user bind WeChat or Alipay as the account for withdrawals. Each onStart resets the
 * screen to WeChat and reads the bind state and names from static fields of MyWalletActivity. The
 * two account rows switch the type field and swap between a bind panel (walletbind_ll_two) and a
 * bound-account panel (walletbind_ll_three). The bind button starts WeChat SendAuth or Alipay
 * OpenAuthTask. The Alipay auth code goes to NewsPresenter.onCashAccountSetUserInfo, and its reply
 * arrives in onDataSuccessThree. A receiver registered in initData and removed in onDestroy shows
 * an order review dialog.
 */
package com.altero.huaxiu.view.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import com.alipay.sdk.app.OpenAuthTask;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.altero.huaxiu.App;
import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.utils.DigitUtil;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.view.bean.CashAccountSetUserInfoBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog5;
import com.altero.huaxiu.wxapi.WXEntryActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Only the third type argument of IBaseView is concrete, so onDataSuccessThree is the one callback
 * that gets a typed bean.
 */
public class WalletBindActivity extends BaseActivity implements IBaseView<Object,Object,CashAccountSetUserInfoBean,Object,Object,Object>{
    private ImageView walletbind_iv_back,walletbind_iv_wx,walletbind_iv_zfb,walletbind_iv_three_logo;
    private RelativeLayout walletbind_rl_wx,walletbind_rl_zfb;
    private TextView walletbind_tv_bind,walletbind_tv_three_name;
    private LinearLayout walletbind_ll_two,walletbind_ll_three;
    private Button walletbind_bt_two_next;

    /**
     * "1" selects WeChat and "2" selects Alipay. It decides which auth flow the bind button starts
     * and which extra is passed to TixianBindActivity.
     */
    private String type = "1";
    private NewsPresenter newsPresenter;
    /**
     * Loaded in onStart and sent with the Alipay auth code in openAuthCallback.
     */
    private String user_id,token;
    @Override
    public int initLayoutId() {
        return R.layout.activity_wallet_bind;
    }

    @Override
    public void initview() {
        walletbind_iv_back = findViewById(R.id.walletbind_iv_back);
        walletbind_iv_wx = findViewById(R.id.walletbind_iv_wx);
        walletbind_rl_wx = findViewById(R.id.walletbind_rl_wx);
        walletbind_iv_zfb = findViewById(R.id.walletbind_iv_zfb);
        walletbind_rl_zfb = findViewById(R.id.walletbind_rl_zfb);
        walletbind_tv_bind = findViewById(R.id.walletbind_tv_bind);
        walletbind_ll_two = findViewById(R.id.walletbind_ll_two);
        walletbind_bt_two_next = findViewById(R.id.walletbind_bt_two_next);
        walletbind_iv_three_logo = findViewById(R.id.walletbind_iv_three_logo);
        walletbind_tv_three_name = findViewById(R.id.walletbind_tv_three_name);
        walletbind_ll_three = findViewById(R.id.walletbind_ll_three);
    }

    @Override
    public void initData() {
        //注册广播接收器
        IntentFilter filter = new IntentFilter();
        // The receiver checks this same action string again in onReceive, so the two must stay
        // identical.
        filter.addAction("action.view.activity.WalletBindActivity");
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering this custom action.
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A new presenter is built on every onStart, and setView routes its callbacks to this
        // activity.
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);

        // A missing key gives an empty string, not null, so the request maps never carry null
        // credentials.
        SharedPreferences sharedPreferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        user_id = sharedPreferences.getString("id","");
        token = sharedPreferences.getString("token","");

        // Every return to this screen falls back to the WeChat tab, even if Alipay was selected
        // before leaving.
        type="1";
        walletbind_ll_two.setVisibility(View.GONE);
        walletbind_ll_three.setVisibility(View.GONE);
        walletbind_iv_wx.setVisibility(View.VISIBLE);
        walletbind_iv_zfb.setVisibility(View.GONE);
        walletbind_tv_bind.setText("请绑定本人微信");
        walletbind_bt_two_next.setText("绑定微信");
        Log.e("aaa","MyWalletActivity.wx_bind  "+MyWalletActivity.wx_bind);
        // MyWalletActivity.wx_bind must be set before this screen starts, because equals is called
        // on it. "1" shows the bound panel with the name, and any other value shows the bind
        // button.
        if (MyWalletActivity.wx_bind.equals("1")){
            walletbind_ll_two.setVisibility(View.GONE);
            walletbind_ll_three.setVisibility(View.VISIBLE);
            walletbind_iv_three_logo.setImageResource(R.mipmap.login_weixin);
            walletbind_tv_three_name.setText(MyWalletActivity.wx_name);
        }else {
            walletbind_ll_three.setVisibility(View.GONE);
            walletbind_ll_two.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initLisenter() {
        // The else-if chain means a type other than "1" or "2" starts TixianBindActivity with no
        // type extra.
        walletbind_ll_three.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                Intent intent = new Intent(WalletBindActivity.this,TixianBindActivity.class);
                if (type.equals("1")){
                    intent.putExtra("type","1");
                }else if (type.equals("2")){
                    intent.putExtra("type","2");
                }

                startActivity(intent);
            }
        });
        walletbind_bt_two_next.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                // Alipay is checked through a package query; WeChat through the SDK's
                // isWXAppInstalled.
                if (type.equals("2")){
                    boolean aliPayInstalled = isAliPayInstalled(WalletBindActivity.this);
                    if (aliPayInstalled){
                        openAuthScheme();
                    }else {
                        Toast.makeText(WalletBindActivity.this,"您还未安装支付宝客户端",Toast.LENGTH_SHORT).show();
                    }
                }else if (type.equals("1")){

                    if (!App.mWXapi.isWXAppInstalled()) {
                        Toast.makeText(WalletBindActivity.this,"您还未安装微信客户端",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The static state is set before sendReq, so it is already in place when the
                    // WeChat response reaches WXEntryActivity. This screen does not handle the
                    // WeChat result itself.
                    WXEntryActivity.state="tixian";
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "huaxiu";
                    App.mWXapi.sendReq(req);
                }
            }
        });
        // The logo and name are updated even when the bound panel stays hidden, so switching rows
        // never shows the other account's details.
        walletbind_rl_wx.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                type="1";
                walletbind_iv_wx.setVisibility(View.VISIBLE);
                walletbind_iv_zfb.setVisibility(View.GONE);
                walletbind_tv_bind.setText("请绑定本人微信");
                walletbind_bt_two_next.setText("绑定微信");
                walletbind_iv_three_logo.setImageResource(R.mipmap.login_weixin);
                walletbind_tv_three_name.setText(MyWalletActivity.wx_name);
                if (MyWalletActivity.wx_bind.equals("1")){
                    walletbind_ll_two.setVisibility(View.GONE);
                    walletbind_ll_three.setVisibility(View.VISIBLE);
                }else {
                    walletbind_ll_two.setVisibility(View.VISIBLE);
                    walletbind_ll_three.setVisibility(View.GONE);
                }
            }
        });
        walletbind_rl_zfb.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                type="2";
                walletbind_iv_wx.setVisibility(View.GONE);
                walletbind_iv_zfb.setVisibility(View.VISIBLE);
                walletbind_tv_bind.setText("请绑定本人支付宝");
                walletbind_bt_two_next.setText("绑定支付宝");
                walletbind_iv_three_logo.setImageResource(R.mipmap.zfb_logo);
                // The Alipay name is masked by DigitUtil.phoneHide before display, while the
                // WeChat name is shown as stored.
                String maskNumber = DigitUtil.phoneHide(MyWalletActivity.zfb_name);
                walletbind_tv_three_name.setText(maskNumber);
                if (MyWalletActivity.zfb_bind.equals("1")){
                    walletbind_ll_two.setVisibility(View.GONE);
                    walletbind_ll_three.setVisibility(View.VISIBLE);
                }else {
                    walletbind_ll_two.setVisibility(View.VISIBLE);
                    walletbind_ll_three.setVisibility(View.GONE);
                }
            }
        });
        walletbind_iv_back.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                finish();
            }
        });
    }
    /**
     * Passes the auth URL in bizParams and runs an AccountAuth task. The outcome reaches
     * openAuthCallback, which sends the code to the server.
     */
    public void openAuthScheme() {
        Map<String, String> bizParams = new HashMap<String, String>();
        bizParams.put("url", "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=init");
        OpenAuthTask task = new OpenAuthTask(this);
        task.execute("__alipaysdkdemo__", OpenAuthTask.BizType.AccountAuth, bizParams, openAuthCallback,false);

    }

    /**
     * Replies to the other presenter requests carry nothing this screen uses, so these callbacks
     * are left empty.
     */
    @Override
    public void onDataSuccess(Object data) {

    }

    @Override
    public void onDataSuccessTwo(Object data) {

    }

    /**
     * The server message is always shown. Only code 1 broadcasts "MyWalletResh", so listeners for
     * that action can reload the wallet after a successful bind.
     */
    @Override
    public void onDataSuccessThree(CashAccountSetUserInfoBean data) {
        Log.e("aaa","绑定支付宝getCode: "+data.getCode());
        Toast.makeText(WalletBindActivity.this,data.getMsg(),Toast.LENGTH_SHORT).show();
        if (data.getCode() == 1){
            Intent intent = new Intent();
            intent.setAction("MyWalletResh");
            sendBroadcast(intent);
        }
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
     * Failures are ignored, so a failed bind request gives the user no feedback here.
     */
    @Override
    public void onFailed(String msg) {

    }
    /**
     * Only resultCode 9000 is acted on; any other code returns without a message.
     */
    final OpenAuthTask.Callback openAuthCallback = new OpenAuthTask.Callback() {
        @Override
        public void onResult(int resultCode, String memo, Bundle result) {
            if (resultCode == 9000) {
                // A success result without auth_code counts as a failed authorization, and no
                // server request is made.
                if (result.getString("auth_code") == null) {
                    Log.e("aaa", "支付宝授权回调" + result.getString("auth_code"));
                    Toast.makeText(WalletBindActivity.this, "授权失败。", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.e("aaa", "ZFBCode received");
                // "2" is the same value this screen uses for Alipay in its type field. The
                // empty-string prefix turns the auth code into a string, and it is non-null once
                // the check above has passed.
                HashMap map = new HashMap<>();
                map.put("user_id", user_id);
                map.put("token", token);
                map.put("type", "2");
                map.put("code", "" + result.getString("auth_code"));
                newsPresenter.onCashAccountSetUserInfo(map);

            }
        }
    };
    //判断是否安装支付宝
    public static boolean isAliPayInstalled(Context context) {
        // Alipay counts as installed when some activity can handle a VIEW intent for its URI
        // scheme; a null component means none can.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }


    //广播接收器
    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {

            // The "content" extra holds the order id sent with either review choice below.
            String action = intent.getAction();
            Bundle bundle = intent.getExtras();
            final String content = bundle.getString("content");


            // The user id and token are re-read into locals that shadow the fields, so the dialog
            // uses the stored values at the time of the broadcast.
            if(action.equals("action.view.activity.WalletBindActivity")){
                final SharedPreferences sharedPreferences = getSharedPreferences("userinfo",Context.MODE_PRIVATE);
                final String user_id = sharedPreferences.getString("id","");
                final String token = sharedPreferences.getString("token","");

                // The id array names the two buttons that OnCenterItemClick tells apart.
                myDialog5 = new MyDialog5(WalletBindActivity.this, R.layout.ios_dialog5, new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});

                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        // Cancel sends review_state "-1" and next sends "1" for the same order.
                        // Both go through MainActivity's static presenter, not this activity's, so
                        // the replies go to that presenter's view.
                        switch (view.getId()) {
                            case R.id.ios_dialog_canel:
                                HashMap<String, String> map = new HashMap<>();
                                map.put("user_id",user_id);
                                map.put("token", token);
                                map.put("order_id", content);
                                map.put("review_state", "-1");
                                MainActivity.newsPresenter.onChargebackReview(map);
                                break;
                            case R.id.ios_dialog_next:
                                HashMap<String, String> map1 = new HashMap<>();
                                map1.put("user_id",user_id);
                                map1.put("token", token);
                                map1.put("order_id", content);
                                map1.put("review_state",  "1");
                                MainActivity.newsPresenter.onChargebackReview(map1);
                                break;
                            default:
                                break;
                        }
                    }
                });

                // Each matching broadcast builds and shows a new dialog, replacing the earlier
                // reference in myDialog5.
                myDialog5.show();

            }
        }

    };
    //注销广播接收器
    @Override
    protected void onDestroy() {
        // This pairs with the registration in initData. The receiver stays active for the whole
        // life of the activity, not only while it is visible.
        super.onDestroy();
        unregisterReceiver(mRefreshBroadcastReceiver);


    }
}
