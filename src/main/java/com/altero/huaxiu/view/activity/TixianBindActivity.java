/*
 * Shows a bound withdrawal account of the kind given by the "type" intent extra and lets the user
 * unbind it. initLisenter reads the user id and token from the "userinfo" preferences, fills the
 * labels from names held statically by MyWalletActivity, and wires the button to send an unbind
 * request through a NewsPresenter whose reply comes back in onDataSuccess. On a success code a
 * "MyWalletResh" broadcast is sent and the screen closes, after three seconds for type "1".
 * Separately, a receiver registered in initData and unregistered in onDestroy opens a dialog whose
 * two buttons post a chargeback review decision through MainActivity's presenter.
 */
package com.altero.huaxiu.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.utils.DigitUtil;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.view.bean.CashAccountUserUnbindBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog5;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class TixianBindActivity extends BaseActivity implements IBaseView<CashAccountUserUnbindBean, Object,Object,Object, Object ,Object> {
    private ImageView tixianbind_iv_back;
    private TextView tixianbind_tv_title;
    private TextView tixianbind_tv_type;
    private TextView tixianbind_tv_phone;
    private Button tixianbind_bt_next;
    /**
     * Either "1" or "2" from the launching intent; it is read again at click time and in
     * onDataSuccess to pick the request type and how the screen closes.
     */
    private String type;
    /**
     * Copied once from preferences in initLisenter and sent with each unbind request.
     */
    private String user_id;
    private String token;
    private NewsPresenter newsPresenter;

    @Override
    public int initLayoutId() {
        return R.layout.activity_tixian_bind;
    }

    @Override
    public void initview() {
        tixianbind_iv_back = findViewById(R.id.tixianbind_iv_back);
        tixianbind_tv_title = findViewById(R.id.tixianbind_tv_title);
        tixianbind_tv_type = findViewById(R.id.tixianbind_tv_type);
        tixianbind_tv_phone = findViewById(R.id.tixianbind_tv_phone);
        tixianbind_bt_next = findViewById(R.id.tixianbind_bt_next);
    }

    @Override
    public void initData() {
        // The receiver listens for a single action string; on API 33 and later a flag is required,
        // and RECEIVER_NOT_EXPORTED limits it to broadcasts from this app. This registration is
        // paired with the unregisterReceiver call in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.view.activity.TixianBindActivity");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mRefreshBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mRefreshBroadcastReceiver, filter);
        }
    }
    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // The "content" extra becomes the order_id of whichever review request the dialog
            // sends.
            String content = intent.getExtras().getString("content");
            if (action.equals("action.view.activity.TixianBindActivity")) {
                // Credentials are read fresh on each broadcast instead of using the activity
                // fields set in initLisenter.
                SharedPreferences sp = getSharedPreferences("userinfo", MODE_PRIVATE);
                final String user_id = sp.getString("id", "");
                final String token = sp.getString("token", "");
                // The int array holds the two button ids that the switch below dispatches on.
                myDialog5 = new MyDialog5(TixianBindActivity.this, R.layout.ios_dialog5, new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        switch (view.getId()) {
                            case R.id.ios_dialog_canel:
                                // review rejected
                                HashMap<String, String> map = new HashMap<>();
                                map.put("user_id", user_id);
                                map.put("token", token);
                                map.put("order_id", content);
                                map.put("review_state", "-1");
                                // Goes through MainActivity's static presenter, not this
                                // activity's newsPresenter, so the reply is not delivered to
                                // onDataSuccess here.
                                MainActivity.newsPresenter.onChargebackReview(map);
                                break;
                            case R.id.ios_dialog_next:
                                // review approved
                                HashMap<String, String> map2 = new HashMap<>();
                                map2.put("user_id", user_id);
                                map2.put("token", token);
                                map2.put("order_id", content);
                                map2.put("review_state", "1");
                                MainActivity.newsPresenter.onChargebackReview(map2);
                                break;
                        }
                    }
                });
                myDialog5.show();
            }
        }
    };

    @Override
    public void initLisenter() {
        // Binding the presenter to this view routes unbind replies into onDataSuccess.
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);
        SharedPreferences sp = getSharedPreferences("userinfo", MODE_PRIVATE);
        user_id = sp.getString("id", "");
        token = sp.getString("token", "");
        // Any value other than "1" or "2" leaves the layout's default text and sends the unbind
        // request with no type key.
        type = getIntent().getStringExtra("type");
        //1:微信 2:支付宝

        if (type.equals("1")) {
            tixianbind_tv_title.setText("微信账户");
            tixianbind_tv_type.setText("已绑定微信账户");
            tixianbind_bt_next.setText("解绑微信");
            tixianbind_tv_phone.setText(MyWalletActivity.wx_name);
        } else if (type.equals("2")) {
            tixianbind_tv_title.setText("支付宝账户");
            tixianbind_tv_type.setText("已绑定支付宝账户");
            tixianbind_bt_next.setText("解绑支付宝");
            // Only the type "2" name is masked with DigitUtil.phoneHide; the type "1" name is
            // shown unchanged.
            String s = DigitUtil.phoneHide(MyWalletActivity.zfb_name);
            tixianbind_tv_phone.setText(s);
        }

        //解绑账户
        tixianbind_bt_next.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                // The request carries user_id, token and type, with type echoing the extra, for
                // example "2" for the second account kind.
                HashMap<String, String> map = new HashMap<>();
                map.put("user_id", user_id);
                map.put("token", token);
                if (type.equals("1")) {
                    //微信提现
                    map.put("type", "1");
                } else if (type.equals("2")) {
                    //支付宝提现
                    map.put("type", "2");
                }
                newsPresenter.onCashAccountUserUnbind(map);
            }
        });

        tixianbind_iv_back.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onDataSuccess(CashAccountUserUnbindBean m) {
        Toast.makeText(TixianBindActivity.this, m.getMsg(), Toast.LENGTH_SHORT).show();
        // A code of 1 means the unbind succeeded; any other code only shows the server message and
        // keeps the screen open.
        if (m.getCode() == 1) {
            Intent intent = new Intent();
            // Lets any listener for "MyWalletResh", such as the wallet screen, reload its account
            // data.
            intent.setAction("MyWalletResh");
            sendBroadcast(intent);
            if (type.equals("1")) {
                final Timer timer = new Timer();
                final TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        finish();
                        timer.cancel();
                    }
                };
                // For type "1" the screen closes 3000 ms later, giving the toast time to show; the
                // task cancels its own timer so the timer thread stops.
                timer.schedule(task, 3000);
            } else {
                finish();
            }
        }
    }

    /**
     * Failures are ignored, so no message is shown and the screen stays open.
     */
    @Override
    public void onFailed(String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in initData.
        unregisterReceiver(mRefreshBroadcastReceiver);

    }

    /**
     * Only the first result type of IBaseView is used here; this and the other Object-typed
     * callbacks are left empty.
     */
    @Override
    public void onDataSuccessTwo(Object m) {

    }

    @Override
    public void onDataSuccessThree(Object m) {

    }

    @Override
    public void onDataSuccessFour(Object m) {

    }

    @Override
    public void onDataSuccessFive(Object m) {

    }

    @Override
    public void onDataSuccessSis(Object m) {

    }

}
