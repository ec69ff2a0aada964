/*
 * Handles VIP signup: it loads the package list, the package explanation list and the service
 * text, then submits a VIP order built from the chosen package, an invite code, a contact name and
 * an address picked in MySiteActivity. Three presenter requests are sent from initLisenter, and
 * their results come back through onDataSuccess, onDataSuccessTwo and onDataSuccessFour; the order
 * result comes back through onDataSuccessThree. The chosen address is kept in the field string as
 * one comma-separated record, and both the submit handler and the paid-order branch split it by
 * position. A submit needs the package adapter to exist and an address to have been returned; an
 * unpaid order opens the payment screen, while a paid order opens VIPOrderActivity and closes this
 * one.
 */
package com.altero.huaxiu.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.view.adapter.VIP_Message_Adapter;
import com.altero.huaxiu.view.adapter.VIP_Setmeal_Adapter;
import com.altero.huaxiu.view.bean.VIP_OrderBean;
import com.altero.huaxiu.view.bean.VIP_PackageExplainBean;
import com.altero.huaxiu.view.bean.VIP_ServeInfoBean;
import com.altero.huaxiu.view.bean.VIP_packageBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.wxapi.WXPayEntryActivity;

import java.util.HashMap;
import java.util.List;

/**
 * 开通VIP服务
 */

public class VIPActivity extends BaseActivity
        implements IBaseView<VIP_packageBean, VIP_PackageExplainBean, VIP_OrderBean, VIP_ServeInfoBean, Object, Object> {


    private ImageView vip_iv_back;
    private RecyclerView vip_rv_setmeal;
    private RecyclerView vip_rv_message;
    /**
     * Created in initLisenter, not initData, which is empty here.
     */
    private NewsPresenter newsPresenter;
    /**
     * Built when the package list arrives; its package_id is read when the user submits.
     */
    private VIP_Setmeal_Adapter adapter;
    private VIP_Message_Adapter vip_message_adapter;
    private TextView vip_tv_message;
    private EditText vip_et_code;
    private EditText vip_et_name;
    private RelativeLayout vip_rl_site;
    private TextView vip_tv_site;
    private RelativeLayout vip_rl_phone;
    private TextView vip_tv_phone;
    private TextView vip_tv_money;
    private Button vip_bt_next;
    /**
     * Empty until an address comes back in onActivityResult, and the submit check treats empty as
     * "no address chosen". Fields used by index are 0 address id, 2 phone, 3 region, 4 detailed
     * address, 5 longitude and 6 latitude.
     */
    private String string = "";
    /**
     * user_id and token are re-read from preferences in both onStart and initLisenter.
     */
    private String user_id;
    private String token;
    private TextView vip_tv_unit;

    @Override
    public int initLayoutId() {
        return R.layout.activity_v_i_p;
    }

    @Override
    public void initview() {
        vip_rv_message = findViewById(R.id.vip_rv_message);
        vip_rv_setmeal = findViewById(R.id.vip_rv_setmeal);
        vip_iv_back = findViewById(R.id.vip_iv_back);
        vip_tv_message = findViewById(R.id.vip_tv_message);
        vip_et_code = findViewById(R.id.vip_et_code);
        vip_et_name = findViewById(R.id.vip_et_name);
        vip_rl_site = findViewById(R.id.vip_rl_site);
        vip_tv_site = findViewById(R.id.vip_tv_site);
        vip_rl_phone = findViewById(R.id.vip_rl_phone);
        vip_tv_phone = findViewById(R.id.vip_tv_phone);
        vip_tv_money = findViewById(R.id.vip_tv_money);
        vip_tv_unit = findViewById(R.id.vip_tv_unit);
        vip_bt_next = findViewById(R.id.vip_bt_next);
    }

    @Override
    public void initData() {

    }


    /**
     * Static handle set to the current instance in initLisenter.
     */
    public static Activity activity;

    @Override
    protected void onStart() {
        super.onStart();
        // Reloaded each time the screen starts, so later requests use the id and token currently
        // stored.
        SharedPreferences user = getSharedPreferences("userinfo", MODE_PRIVATE);
        user_id = user.getString("id", "");
        token = user.getString("token", "");
    }

    @Override
    public void initLisenter() {
        activity=this;
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);

        SharedPreferences user = getSharedPreferences("userinfo", MODE_PRIVATE);
        user_id = user.getString("id", "");
        token = user.getString("token", "");

        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("token", token);
        // All three requests share one map holding only user_id and token.
        newsPresenter.onVIP_package(map);
        newsPresenter.onVIP_PackageExplain(map);
        newsPresenter.onVIP_ServeInfo(map);

        vip_iv_back.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                finish();
            }
        });
        vip_rl_site.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                Intent intent = new Intent(VIPActivity.this, MySiteActivity.class);
                Bundle bundle = new Bundle();
                // Passes flag "1" and request code 0; onActivityResult only handles code 0.
                bundle.putString("flag", "1");
                intent.putExtras(bundle);
                startActivityForResult(intent, 0);
            }
        });
        vip_bt_next.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                // Hides the keyboard through vip_et_code's window token before the fields are
                // read.
                hideSoftKeyboard(vip_et_code, VIPActivity.this);
                String vip_code = vip_et_code.getText().toString().trim();
                String contact_name = vip_et_name.getText().toString().trim();
                // The checks run in order: invite code, contact name, then address; the first
                // failure shows a toast and nothing is sent.
                if (vip_code.equals("")) {
                    Toast.makeText(VIPActivity.this, "邀请码不能为空", Toast.LENGTH_SHORT).show();
                } else if (contact_name.equals("")) {
                    Toast.makeText(VIPActivity.this, "门店/联系人不能为空", Toast.LENGTH_SHORT).show();
                } else if (string.equals("")) {
                    Toast.makeText(VIPActivity.this, "请选择地址", Toast.LENGTH_SHORT).show();
                } else {
                    //分割String
                    String[] cut = string.split(",");

                    HashMap<String, String> map = new HashMap<>();
                    map.put("user_id", user_id);
                    map.put("token", token);
                    map.put("vip_code", vip_code);
                    // The package id is taken from the adapter when the button is pressed, not
                    // stored in this activity.
                    map.put("package_id", adapter.package_id);
                    map.put("contact_name", contact_name);
                    map.put("address", cut[3] + cut[4]);//cut[3]省市区    cut[4]详细地址
                    map.put("longitude", cut[5]);
                    map.put("latitude", cut[6]);
                    map.put("phone", cut[2]);
                    newsPresenter.onVIP_Order(map);
                }
            }
        });

    }

    /**
     * 获取地址回传
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("aaa", "222");

        // A cancelled pick or any other request code leaves string and the displayed address
        // unchanged.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            // The address record comes back under the extra key "aaa".
            string = bundle.getString("aaa");
            Log.e("aaa", "String,site: " + string);
            String [] cut=string.split(",");
            vip_tv_site.setText(cut[3]+cut[4]);
            // The phone row becomes visible only after an address has been chosen.
            vip_rl_phone.setVisibility(View.VISIBLE);
            vip_tv_phone.setText(cut[2]);
        }
    }

    @Override
    public void onDataSuccess(VIP_packageBean data) {
        // Any code other than 1 closes the screen, so the adapter is never built.
        if (data.getCode() == 1) {
            List<VIP_packageBean.DataBean> data1 = data.getData();
            // The manager turns off vertical scrolling, and overscroll is disabled as well.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            vip_rv_setmeal.setOverScrollMode(View.OVER_SCROLL_NEVER);
            vip_rv_setmeal.setLayoutManager(layoutManager);
            adapter = new VIP_Setmeal_Adapter(data1, this, vip_tv_money,vip_tv_unit, vip_bt_next);
            vip_rv_setmeal.setAdapter(adapter);
        } else {
            finish();
        }
    }

    @Override
    public void onDataSuccessTwo(VIP_PackageExplainBean data) {
        // Unlike the other callbacks, this one builds the list without checking a result code.
        List<VIP_PackageExplainBean.DataBean> data1 = data.getData();
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        vip_rv_message.setOverScrollMode(View.OVER_SCROLL_NEVER);
        vip_rv_message.setLayoutManager(layoutManager2);
        vip_message_adapter = new VIP_Message_Adapter(data1, this);
        vip_rv_message.setAdapter(vip_message_adapter);

    }

    @Override
    public void onDataSuccessThree(VIP_OrderBean data) {
        Log.e("aaa","Msg: "+data.getMsg());
        Log.e("aaa","Code: "+data.getCode());
        // On code 1, status 1 sends the order id to WXPayEntryActivity with state "3" and
        // state_judge "1", and status 2 opens VIPOrderActivity; any other status only shows the
        // message toast.
        if (data.getCode() == 1) {
            Toast.makeText(VIPActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
            //status：1为未支付，2为已支付
            //未支付则跳转支付页面
            if (data.getData().getStatus() == 1) {
                Intent intent = new Intent(this, WXPayEntryActivity.class);
                intent.putExtra("state", "3");
                intent.putExtra("state_judge", "1");
                intent.putExtra("id", data.getData().getId() + "");//id：订单id
                startActivity(intent);
            } else if (data.getData().getStatus() == 2) {
                Toast.makeText(VIPActivity.this, "订单已支付", Toast.LENGTH_SHORT).show();
                //已开通则进入VIP下单页面
                String[] cut = string.split(",");
                Intent intent = new Intent(this, VIPOrderActivity.class);
                intent.putExtra("id", data.getData().getId() + "");//id：门店id
                intent.putExtra("contact_name", vip_et_name.getText().toString().trim());
                intent.putExtra("address", cut[3] + cut[4]);
                intent.putExtra("phone", cut[2]);
                intent.putExtra("address_id", Integer.parseInt(cut[0]));
                intent.putExtra("begin_time", data.getData().getBegin_time());
                intent.putExtra("expire_time", data.getData().getExpire_time());
                startActivity(intent);
                // Only the paid branch closes this screen; the payment branch leaves it on the
                // back stack.
                finish();
            }
        } else if (data.getCode() == 0) {
            // Code 0 only shows the server's message.
            Toast.makeText(VIPActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
        } else if (data.getCode() == -1) {
            // Code -1 clears all userinfo preferences with a synchronous commit and opens login
            // without finishing this screen.
            SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
            SharedPreferences.Editor edit = userinfo.edit();
            edit.clear();
            edit.commit();
            Intent intent = new Intent(VIPActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onDataSuccessFour(VIP_ServeInfoBean data) {
        if (data.getCode() == 1) {
            // Only code 1 fills the service text; otherwise the view keeps its layout text.
            vip_tv_message.setText(data.getData().getServe_info());
        }
    }

    @Override
    public void onDataSuccessFive(Object data) {

    }

    @Override
    public void onDataSuccessSis(Object data) {

    }

    @Override
    public void onFailed(String msg) {
        // Failures are logged only; no message is shown to the user.
        Log.e("aaa", "开通VIP服务页面失败: " + msg);
    }

    /**
     * 收起键盘
     *
     * @param mEditText
     * @param mContext
     */
    public static void hideSoftKeyboard(EditText mEditText, Context mContext) {
        // If either argument is null, the method returns without doing anything.
        if (mEditText != null && mContext != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            //隐藏软键盘
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(),0);

        }
    }
}
