/*
 * Settings screen for the logged-in user: each row opens a confirmation dialog, another screen or
 * a WeChat auth request. Every onStart reloads user_id, token, nickname, openid and phone from the
 * "userinfo" preferences, and the click handlers send those values to the server. Unbinding WeChat
 * goes through NewsPresenter, and its answer comes back in onDataSuccessTwo; closing the account
 * calls the Retrofit service directly. Logout and a successful closure both clear "userinfo",
 * delete the JPush alias, broadcast "MyFragment" and move to LoginActivity. While started, a
 * receiver shows a dialog that approves or rejects the chargeback review of the order id it was
 * sent.
 */
package com.altero.huaxiu.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import cn.jpush.android.api.JPushInterface;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.altero.huaxiu.App;
import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.net.ApiSercice;
import com.altero.huaxiu.model.net.RetrofitManager;
import com.altero.huaxiu.model.utils.DataCleanManagerUtils;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.view.bean.BindWeChatBean;
import com.altero.huaxiu.view.bean.CallShopBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog1;
import com.altero.huaxiu.view.view.MyDialog5;
import com.altero.huaxiu.wxapi.WXEntryActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * Of the six IBaseView type arguments only the second is concrete (BindWeChatBean), and
 * onDataSuccessTwo is the only callback with a body; the other result callbacks and onFailed do
 * nothing.
 */
public class SettingActivity extends BaseActivity implements IBaseView<Object, BindWeChatBean, Object, Object, Object, Object> {
    private ImageView setting_iv_back;
    /**
     * Static, so it holds whichever view the last initview call found; onStart shows the nickname
     * or the unbound label in it, and onDataSuccessTwo resets it to the unbound label after an
     * unbind.
     */
    public static TextView setting_tv_bindweixin;
    private RelativeLayout setting_rl_bindweixin, setting_rl_settingpwd, setting_rl_changephone, setting_rl_clearcache, setting_rl_guanyu, setting_rl_yinsi, setting_rl_zhuxiao;
    private TextView setting_tv_clearcache;
    /**
     * Filled in every onStart from "userinfo"; each defaults to an empty string when its key is
     * missing, so none of them is null after onStart.
     */
    private String user_id, token, nickname,phone;
    private MyDialog1 myDialog1;
    private Button setting_bt_exit;
    /**
     * An empty value means no WeChat account is bound, and the WeChat row branches on it:
     * non-empty asks to unbind, empty starts an auth request. It is reloaded in each onStart and
     * cleared after a successful unbind.
     */
    public static String openid = "";
    /**
     * A new presenter is created and attached in every onStart, so the unbind request goes through
     * the one made by the latest onStart.
     */
    private NewsPresenter newsPresenter;

    @Override
    public int initLayoutId() {
        return R.layout.activity_setting;
    }


    @Override
    public void initview() {
        setting_iv_back = findViewById(R.id.setting_iv_back);
        setting_tv_bindweixin = findViewById(R.id.setting_tv_bindweixin);
        setting_rl_bindweixin = findViewById(R.id.setting_rl_bindweixin);
        setting_rl_settingpwd = findViewById(R.id.setting_rl_settingpwd);
        setting_rl_changephone = findViewById(R.id.setting_rl_changephone);
        setting_tv_clearcache = findViewById(R.id.setting_tv_clearcache);
        setting_rl_clearcache = findViewById(R.id.setting_rl_clearcache);
        setting_rl_guanyu = findViewById(R.id.setting_rl_guanyu);
        setting_rl_yinsi = findViewById(R.id.setting_rl_yinsi);
        setting_rl_zhuxiao = findViewById(R.id.setting_rl_zhuxiao);
        setting_bt_exit = findViewById(R.id.setting_bt_exit);

    }

    @Override
    public void initData() {

    }


    @Override
    public void initLisenter() {
        // The size is read once here and read again only after a confirmed clear, so the label
        // does not follow cache growth while the screen stays open.
        setting_tv_clearcache.setText(DataCleanManagerUtils.getTotalCacheSize(this));
        setting_rl_bindweixin.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                // A bound account gets a confirmation dialog; only the ios_dialog_next button
                // sends the unbind request, and any other button id does nothing in this handler.
                if (openid.length() != 0) {
                    myDialog1 = new MyDialog1(SettingActivity.this, R.layout.ios_dialog6, new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                    myDialog1.setOnCenterItemClickListener(new MyDialog1.OnCenterItemClickListener() {
                        @Override
                        public void OnCenterItemClick(MyDialog1 dialog, View view) {
                            switch (view.getId()) {
                                case R.id.ios_dialog_next:
                                    HashMap<String, String> map = new HashMap();
                                    map.put("user_id", user_id);
                                    map.put("token", token);
                                    // The server's answer arrives asynchronously in
                                    // onDataSuccessTwo, which updates openid, the preferences and
                                    // the label.
                                    newsPresenter.onUnbindWeChat(map);
                                    break;
                            }
                        }
                    });
                    myDialog1.show();
                } else if (openid.length() == 0) {
                    // Without the WeChat client sendReq has nothing to open, so the user gets a
                    // toast and no request is built.
                    if (!App.mWXapi.isWXAppInstalled()) {

                        Toast.makeText(SettingActivity.this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Set before sendReq, so any code that reads WXEntryActivity.state after the
                    // request goes out sees "bind".
                    WXEntryActivity.state = "bind";
                    final SendAuth.Req req = new SendAuth.Req();
                    // snsapi_userinfo is the WeChat OAuth scope that also grants the user's
                    // profile, and WeChat returns the state value unchanged in its auth response.
                    req.scope = "snsapi_userinfo";
                    req.state = "huaxiu";
                    App.mWXapi.sendReq(req);
                }
            }
        });
        setting_rl_clearcache.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                myDialog1 = new MyDialog1(SettingActivity.this, R.layout.ios_dialog2, new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                myDialog1.setOnCenterItemClickListener(new MyDialog1.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog1 dialog, View view) {
                        switch (view.getId()) {
                            case R.id.ios_dialog_next:
                                // Clearing comes first and the size is measured afterwards, so the
                                // label shows what is left after the clear.
                                DataCleanManagerUtils.clearAllCache(SettingActivity.this);
                                setting_tv_clearcache.setText(DataCleanManagerUtils.getTotalCacheSize(SettingActivity.this));
                                break;
                        }
                    }
                });
                myDialog1.show();
            }
        });
        setting_rl_zhuxiao.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                // Account closure needs confirmation; as with the other dialogs, only
                // ios_dialog_next acts.
                myDialog1 = new MyDialog1(SettingActivity.this, R.layout.ios_dialog8, new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                myDialog1.setOnCenterItemClickListener(new MyDialog1.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog1 dialog, View view) {
                        switch (view.getId()) {
                            case R.id.ios_dialog_next:
                                HashMap<String, String> map = new HashMap();
                                map.put("user_id", user_id);
                                map.put("token", token);
                                ApiSercice service = RetrofitManager.getmInstance().createService1(ApiSercice.class);
                                Observable<CallShopBean> couPonBeanObservable = service.UserClose(map);
                                // The request runs on the io scheduler and its callbacks run on
                                // the Android main thread, so onNext can start an activity and
                                // finish this one.
                                couPonBeanObservable.subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<CallShopBean>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onNext(CallShopBean value) {
                                                Log.e("aaa", "注销账号成功：" + value.getMsg());
                                                // Successful closure repeats the logout teardown:
                                                // all "userinfo" keys are removed and commit writes
                                                // them synchronously, before LoginActivity starts
                                                // reading them.
                                                SharedPreferences user_info = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = user_info.edit();
                                                editor.clear();
                                                editor.commit();
                                                // JPush's deleteAlias takes a sequence number that
                                                // identifies this call in its result callback; 0 is
                                                // passed here.
                                                JPushInterface.deleteAlias(getApplicationContext(), 0);
                                                Intent intent = new Intent();
                                                // An implicit broadcast with action "MyFragment"
                                                // lets receivers registered elsewhere react to the
                                                // logout.
                                                intent.setAction("MyFragment");
                                                sendBroadcast(intent);
                                                Intent intent1 = new Intent(SettingActivity.this, LoginActivity.class);
                                                SettingActivity.this.startActivity(intent1);
                                                // Finishing removes this screen from the back stack,
                                                // so Back from LoginActivity does not return to the
                                                // closed account's settings.
                                                SettingActivity.this.finish();
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // A failed closure is only logged: the dialog's
                                                // action ends here with no toast, and the stored
                                                // login data stays.
                                                Log.e("aaa", "注销账号失败：" + e.getMessage());
                                            }

                                            @Override
                                            public void onComplete() {

                                            }
                                        });

                                break;
                        }
                    }
                });
                myDialog1.show();
            }
        });
        setting_rl_yinsi.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                Intent intent = new Intent(SettingActivity.this, AgreementActivity.class);
                SettingActivity.this.startActivity(intent);
            }
        });
        setting_rl_guanyu.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                Intent intent = new Intent(SettingActivity.this, GuanyuwomenActivity.class);
                SettingActivity.this.startActivity(intent);
            }
        });
        setting_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.this.finish();
            }
        });
        setting_rl_settingpwd.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                Intent intent = new Intent(SettingActivity.this, ChangePwdActivity.class);
                SettingActivity.this.startActivity(intent);
            }
        });
        setting_rl_changephone.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                // An 11-character stored phone opens BindPhoneActivity; any other length, such as
                // the empty default when "phone" is missing (length 0), opens
                // BindphonetwoActivity.
                if(phone.length()==11){
                    Intent intent = new Intent(SettingActivity.this, BindPhoneActivity.class);
                    SettingActivity.this.startActivity(intent);
                }else {
                    Intent intent = new Intent(SettingActivity.this, BindphonetwoActivity.class);
                    SettingActivity.this.startActivity(intent);
                }

            }
        });


        setting_bt_exit.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                //退出登录清空数据
                SharedPreferences user_info = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                // commit writes synchronously, so the preferences are already empty when
                // LoginActivity is started below.
                SharedPreferences.Editor editor = user_info.edit();
                editor.clear();
                editor.commit();
                // Same alias removal, broadcast and screen change as a successful account closure,
                // done here without any server call.
                JPushInterface.deleteAlias(getApplicationContext(), 0);
                Intent intent = new Intent();
                intent.setAction("MyFragment");
                sendBroadcast(intent);
                Intent intent1 = new Intent(SettingActivity.this, LoginActivity.class);
                SettingActivity.this.startActivity(intent1);
                SettingActivity.this.finish();
            }
        });
    }


    @Override
    public void onDataSuccess(Object data) {

    }

    @Override
    public void onDataSuccessTwo(BindWeChatBean data) {
        // Code -1 wipes all of "userinfo" and opens LoginActivity while this activity stays in the
        // stack; code 1 drops only the WeChat binding; any other code changes nothing but still
        // gets the toast below.
        if (data.getCode() == -1) {
            SharedPreferences user_info = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = user_info.edit();
            editor.clear();
            editor.commit();
            Intent intent = new Intent(this, LoginActivity.class);
            this.startActivity(intent);
        } else if (data.getCode() == 1) {
            SharedPreferences user_info = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = user_info.edit();
            // Only openid is overwritten, so the rest of the login data survives an unbind; the
            // static field and label are updated too so the next tap of the WeChat row starts a
            // bind.
            editor.putString("openid", "");
            editor.commit();
            openid = "";
            setting_tv_bindweixin.setText("未绑定");

        }
        // Runs for every code, so the server's message is always shown, even after the switch to
        // LoginActivity.
        Toast.makeText(this, data.getMsg(), Toast.LENGTH_SHORT).show();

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
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        // Registered on each onStart and removed in onStop, so the review dialog only appears
        // while this screen is started.
        filter.addAction("action.view.activity.SettingActivity");
        // With RECEIVER_NOT_EXPORTED, broadcasts from other apps do not reach this receiver. Below
        // API 33 ContextCompat guards it with the app's own signature permission.
        ContextCompat.registerReceiver(SettingActivity.this, mRefreshBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // Created in onStart rather than initData, so every return to the screen attaches a new
        // presenter to this view.
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);
        // Reloaded on every start, so a phone number or WeChat binding changed on another screen
        // shows up when the user comes back here.
        SharedPreferences sharedPreferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        user_id = sharedPreferences.getString("id", "");
        token = sharedPreferences.getString("token", "");
        nickname = sharedPreferences.getString("nickname", "");
        openid = sharedPreferences.getString("openid", "");
        Log.e("aaa", "openid: " + openid);
        Log.e("aaa", "openidsize: "+openid.length());
        phone = sharedPreferences.getString("phone", "");
        // When bound, the row shows the stored nickname; when openid is empty it shows the unbound
        // label.
        if (openid.length() == 0) {

            setting_tv_bindweixin.setText("未绑定");
        } else if (openid.length() != 0) {
            setting_tv_bindweixin.setText(nickname);
        }
    }

    //收到广播后弹窗，确认或拒绝退单审核
    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The "content" extra is the order id sent to the server in both review requests.
            final String content = intent.getExtras().getString("content");
            // Only this action is handled; the filter admits no other, so the check matches the
            // registration in onStart.
            if (action.equals("action.view.activity.SettingActivity")) {
                SharedPreferences sharedPreferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                // Locals shadow the fields and are read fresh from preferences when the broadcast
                // arrives, and they are final because the dialog listener captures them.
                final String user_id = sharedPreferences.getString("id", "");
                final String token = sharedPreferences.getString("token", "");
                myDialog5 = new MyDialog5(SettingActivity.this, R.layout.ios_dialog5, new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        switch (view.getId()) {
                            // Cancel sends review_state "-1" (reject) and the next button sends
                            // "1" (approve); both send the same user, token and order id.
                            case R.id.ios_dialog_canel:
                                HashMap<String, String> map1 = new HashMap();
                                map1.put("user_id", user_id);
                                map1.put("token", token);
                                map1.put("order_id", content);
                                map1.put("review_state", "-1");
                                // The review request goes through MainActivity's static presenter,
                                // not this activity's newsPresenter.
                                MainActivity.newsPresenter.onChargebackReview(map1);
                                break;
                            case R.id.ios_dialog_next:
                                HashMap<String, String> map = new HashMap();
                                map.put("user_id", user_id);
                                map.put("token", token);
                                map.put("order_id", content);
                                map.put("review_state", "1");
                                MainActivity.newsPresenter.onChargebackReview(map);
                                break;
                        }
                    }
                });
                myDialog5.show();

            }
        }
    };

    //Activity停止时，取消注册
    @Override
    protected void onStop() {
        // Unregistering here balances the registration in onStart, so a stopped and restarted
        // screen holds exactly one registration.
        unregisterReceiver(mRefreshBroadcastReceiver);
        super.onStop();
    }
}
