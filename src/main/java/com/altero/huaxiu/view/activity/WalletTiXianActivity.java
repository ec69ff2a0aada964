/*
 * Reads the balance and bind flags from MyWalletActivity's static fields each time the screen
 * starts, and checks the typed amount against them when the button is tapped. It picks the account
 * type from the checked radio button and sends the request through NewsPresenter. The result
 * arrives in onDataSuccess or onFailed. Code 1 sends the "MyWalletResh" broadcast and closes the
 * screen. Code -1 wipes the stored login and opens LoginActivity. The submit button stays disabled
 * from dispatch until one of those two callbacks runs.
 */
package com.altero.huaxiu.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.utils.DigitUtil;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.view.bean.OrderUserCashBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;

import java.util.HashMap;

/**
 * Withdraw from the wallet to the bound WeChat ("1") or Alipay ("2") account. The balance and the
 * bound accounts are the ones MyWalletActivity keeps in its static fields.
 */
public class WalletTiXianActivity extends BaseActivity implements IBaseView<OrderUserCashBean, Object, Object, Object, Object, Object> {

    private ImageView wallettixian_iv_back;
    private RadioButton wallettixian_rb_wx;
    private RadioButton wallettixian_rb_zfb;
    private EditText wallettixian_et_money;
    private TextView wallettixian_tv_yue;
    private TextView wallettixian_tv_all;
    private Button wallettixian_bt_next;
    /**
     * Created and given this activity as its view in initLisenter; the withdrawal answer comes
     * back through onDataSuccess, or through onFailed on error.
     */
    private NewsPresenter newsPresenter;
    /**
     * Both values are read from the "userinfo" preferences in initLisenter, default to "" when
     * absent, and are sent unchanged with the request.
     */
    private String user_id;
    private String token;

    @Override
    public int initLayoutId() {
        return R.layout.activity_wallet_ti_xian;
    }

    @Override
    public void initview() {
        wallettixian_iv_back = findViewById(R.id.wallettixian_iv_back);
        wallettixian_rb_wx = findViewById(R.id.wallettixian_rb_wx);
        wallettixian_rb_zfb = findViewById(R.id.wallettixian_rb_zfb);
        wallettixian_et_money = findViewById(R.id.wallettixian_et_money);
        wallettixian_tv_yue = findViewById(R.id.wallettixian_tv_yue);
        wallettixian_tv_all = findViewById(R.id.wallettixian_tv_all);
        wallettixian_bt_next = findViewById(R.id.wallettixian_bt_next);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read again on return from WalletBindActivity, where an account may have been bound.
        wallettixian_tv_yue.setText("可提现余额：" + MyWalletActivity.yue + "元");
        // Only the exact string "1" counts as bound; any other value shows the unbound label.
        if (MyWalletActivity.wx_bind.equals("1")) {
            wallettixian_rb_wx.setText("微信（" + MyWalletActivity.wx_name + "）");
        } else {
            wallettixian_rb_wx.setText("微信（未绑定）");
        }
        if (MyWalletActivity.zfb_bind.equals("1")) {
            // The Alipay account name passes through DigitUtil.phoneHide before it is shown; the
            // WeChat name is shown as stored.
            wallettixian_rb_zfb.setText("支付宝（" + DigitUtil.phoneHide(MyWalletActivity.zfb_name) + "）");
        } else {
            wallettixian_rb_zfb.setText("支付宝（未绑定）");
        }
    }

    @Override
    public void initLisenter() {
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);
        // The same preferences file is cleared on a -1 answer in onDataSuccess.
        SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
        user_id = userinfo.getString("id", "");
        token = userinfo.getString("token", "");

        wallettixian_tv_all.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                // "-" means the balance has not loaded.
                if (!MyWalletActivity.yue.equals("-")) {
                    // Copies the balance text as it is, so the field then holds exactly the string
                    // the submit check parses as the balance, and that amount passes the "not
                    // above balance" test.
                    wallettixian_et_money.setText(MyWalletActivity.yue);
                }
            }
        });
        wallettixian_bt_next.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                // The trimmed text, not the parsed double, is what the request sends as "amount",
                // so an input of "10.50" goes out as "10.50".
                String money = wallettixian_et_money.getText().toString().trim();
                double amount;
                double balance;
                try {
                    // Double.valueOf throws NumberFormatException on "" or "abc", so empty input
                    // stops here; it accepts "1e2" and reads it as 100.
                    amount = Double.valueOf(money);
                } catch (NumberFormatException e) {
                    Toast.makeText(WalletTiXianActivity.this, "请输入正确的提现金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // The "-" placeholder for an unloaded balance fails to parse here, so the user
                    // sees the retry message and no request is sent.
                    balance = Double.valueOf(MyWalletActivity.yue);
                } catch (NumberFormatException e) {
                    Toast.makeText(WalletTiXianActivity.this, "余额获取异常，请重试。", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Checks run in order: amount format, balance format, positive amount, not above
                // balance. With balance "50.00", an input of "60" fails the last check, and an
                // input of "50" passes because equal amounts are allowed.
                if (amount <= 0) {
                    Toast.makeText(WalletTiXianActivity.this, "提现金额必须大于0", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (amount > balance) {
                    Toast.makeText(WalletTiXianActivity.this, "提现金额不能大于可提现余额", Toast.LENGTH_SHORT).show();
                    return;
                }
                String type;
                String bind;
                // Alipay ("2") is chosen only when its radio button is checked; any other state,
                // including neither button checked, falls through to WeChat ("1").
                if (wallettixian_rb_zfb.isChecked()) {
                    type = "2";
                    bind = MyWalletActivity.zfb_bind;
                } else {
                    type = "1";
                    bind = MyWalletActivity.wx_bind;
                }
                // An unbound account opens WalletBindActivity instead of sending; on return,
                // onStart reads the bind flags again.
                if (!bind.equals("1")) {
                    Toast.makeText(WalletTiXianActivity.this, "请先绑定提现账户", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(WalletTiXianActivity.this, WalletBindActivity.class));
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("user_id", user_id);
                map.put("token", token);
                map.put("type", type);
                map.put("amount", money);
                newsPresenter.onOrderUserCash(map);
                // Disabling comes after the request is dispatched; onDataSuccess and onFailed both
                // re-enable the button, so a second submit waits for a reply.
                wallettixian_bt_next.setEnabled(false);
            }
        });
        wallettixian_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDataSuccess(OrderUserCashBean data) {
        // Re-enabled before the code is checked, so the button works again whatever the answer.
        // The + "" turns a null message into the text "null".
        wallettixian_bt_next.setEnabled(true);
        Toast.makeText(this, data.getMsg() + "", Toast.LENGTH_SHORT).show();
        // On code 1, the "MyWalletResh" broadcast goes out before finish. Codes other than 1 and
        // -1 only show the message toast.
        if (data.getCode() == 1) {
            Intent intent = new Intent();
            intent.setAction("MyWalletResh");
            sendBroadcast(intent);
            finish();
        } else if (data.getCode() == -1) {
            // On code -1, every "userinfo" entry is removed; commit writes synchronously, so the
            // login screen starts with empty preferences. This activity does not finish itself
            // here.
            SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
            SharedPreferences.Editor edit = userinfo.edit();
            edit.clear();
            edit.commit();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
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
        // The failure message goes only to the log; the user gets no toast, just a usable button
        // again.
        wallettixian_bt_next.setEnabled(true);
        Log.e("aaa", "提现：" + msg);
    }
}
