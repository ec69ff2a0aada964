package com.altero.huaxiu.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.model.utils.TimeUtils;
import com.altero.huaxiu.view.bean.ListingListBean;
import com.altero.huaxiu.view.bean.OrderFulfilServiceBean;
import com.altero.huaxiu.view.bean.OrderInfoBean;
import com.altero.huaxiu.view.bean.OrderNotPayBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog5;
import com.altero.huaxiu.wxapi.WXPayEntryActivity;

import java.util.HashMap;

/**
 * Order detail screen for a VIP order. It loads the order by the "id" extra, shows sections by
 * order state, and reacts to two app-internal broadcasts.
 */
public class VIPOrderDetailsActivity extends BaseActivity
        implements IBaseView<ListingListBean, OrderInfoBean, OrderNotPayBean, OrderFulfilServiceBean, Object, Object> {


    private NewsPresenter newsPresenter;
    private ImageView viporderdetails_iv_back;
    private Button viporderdetails_bt_callphone,viporderdetails_bt_next,viporderdetails_bt_nopayment,viporderdetails_bt_payment;
    private TextView viporderdetails_tv_name,viporderdetails_tv_project,
            viporderdetails_tv_parts,viporderdetails_tv_price,viporderdetails_tv_time,
            viporderdetails_tv_mastername,viporderdetails_tv_linkman,viporderdetails_tv_site,viporderdetails_tv_phone,
            viporderdetails_tv_ordernumber;
    private String user_id,token;
    private String id;
    private LinearLayout viporderdetails_ll,viporderdetails_ll_payment,viporderdetails_ll_inventory;

    @Override
    public int initLayoutId() {
        return R.layout.activity_v_i_p_order_details;
    }

    @Override
    public void initview() {
        viporderdetails_iv_back = findViewById(R.id.viporderdetails_iv_back);
        viporderdetails_tv_name = findViewById(R.id.viporderdetails_tv_name);
        viporderdetails_bt_next = findViewById(R.id.viporderdetails_bt_next);
        viporderdetails_bt_callphone = findViewById(R.id.viporderdetails_bt_callphone);

        viporderdetails_ll = findViewById(R.id.viporderdetails_ll);
        viporderdetails_tv_project = findViewById(R.id.viporderdetails_tv_project);
        viporderdetails_tv_parts = findViewById(R.id.viporderdetails_tv_parts);
        viporderdetails_tv_price = findViewById(R.id.viporderdetails_tv_price);
        viporderdetails_bt_nopayment = findViewById(R.id.viporderdetails_bt_nopayment);
        viporderdetails_bt_payment = findViewById(R.id.viporderdetails_bt_payment);
        viporderdetails_ll_payment = findViewById(R.id.viporderdetails_ll_payment);

        viporderdetails_ll_inventory = findViewById(R.id.viporderdetails_ll_inventory);
        viporderdetails_tv_time = findViewById(R.id.viporderdetails_tv_time);
        viporderdetails_tv_mastername = findViewById(R.id.viporderdetails_tv_mastername);
        viporderdetails_tv_linkman = findViewById(R.id.viporderdetails_tv_linkman);
        viporderdetails_tv_site = findViewById(R.id.viporderdetails_tv_site);
        viporderdetails_tv_phone = findViewById(R.id.viporderdetails_tv_phone);
        viporderdetails_tv_ordernumber = findViewById(R.id.viporderdetails_tv_ordernumber);
    }

    @Override
    public void initData() {
        //广播注册
        IntentFilter iFilter=new IntentFilter();
        iFilter.addAction("action.view.activity.VIPOrderDetailsActivity");
        // One receiver serves both actions, so onReceive must branch on the action string.
        registerAppReceiver(mRefreshBroadcastReceiver,iFilter);
        //广播注册
        IntentFilter iFilter2 =new IntentFilter();
        iFilter2.addAction("reshVIPOrderDetailsActivity");
        registerAppReceiver(mRefreshBroadcastReceiver,iFilter2);
    }

    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 the export flag can be passed; RECEIVER_NOT_EXPORTED keeps
            // broadcasts from other apps out of this receiver. Older versions only have the
            // two-argument call.
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * 刷新
     */
    private void resh() {
        SharedPreferences sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        user_id = sp.getString("id", "");
        token = sp.getString("token", "");

        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("token", token);
        map.put("id", id);
        newsPresenter.onOrderInfoDaifu(map);
    }
    public BroadcastReceiver mRefreshBroadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            if(action.equals("action.view.activity.VIPOrderDetailsActivity")) {
                // The "content" extra is the order id under review. It is sent as order_id, not
                // this screen's id.
                final String content = intent.getExtras().getString("content");

                SharedPreferences sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                final String user_id = sp.getString("id", "");
                final String token = sp.getString("token", "");

                myDialog5 = new MyDialog5(VIPOrderDetailsActivity.this, R.layout.ios_dialog5, new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        switch (view.getId()) {
                            case R.id.ios_dialog_canel:
                                HashMap<String, String> map1 = new HashMap<>();
                                map1.put("user_id", user_id);
                                map1.put("token", token);
                                map1.put("order_id", content);
                                // Cancel sends review_state "-1" and confirm sends "1". The
                                // request goes through MainActivity's presenter, so its result is
                                // delivered there, not to this activity.
                                map1.put("review_state", "-1");
                                MainActivity.newsPresenter.onChargebackReview(map1);
                                break;
                            case R.id.ios_dialog_next:
                                HashMap<String, String> map = new HashMap<>();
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

            }else if(action.equals("reshVIPOrderDetailsActivity")) {
               resh();
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // The presenter is rebuilt and the order reloaded on every onStart, so the screen
        // refreshes after returning from payment or the dialer. setView must come before the
        // request so the result has a target.
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);
        //获取user_id和用户token
        SharedPreferences sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        user_id = sp.getString("id", "");
        token = sp.getString("token", "");

        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        Log.e("aaa","id: "+ id);
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("token", token);
        map.put("id", id);

        newsPresenter.onOrderInfoDaifu(map);
    }

    @Override
    public void initLisenter() {
        viporderdetails_iv_back.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDataSuccess(ListingListBean data) {
        // Fills the listing rows. It only arrives after the state "3" or "4" request above.
        final ListingListBean.DataBean detail = data.getData();
        viporderdetails_tv_project.setText(detail.getTitle());
        viporderdetails_tv_parts.setText(detail.getContent());
        viporderdetails_tv_price.setText(detail.getPrice());
    }

    @Override
    public void onDataSuccessTwo(OrderInfoBean data) {
        final OrderInfoBean.DataBean detail = data.getData();
        // service_time is in seconds; appending "000" gives milliseconds, e.g. "1700000000"
        // becomes 1700000000000.
        viporderdetails_tv_time.setText("服务时间："+ TimeUtils.timeCompareYMDHMinSFigure2(Long.parseLong(detail.getService_time()+"000")));
        viporderdetails_tv_mastername.setText("服务师傅："+detail.getShop().getNick());
        viporderdetails_tv_linkman.setText("门店/联系人："+ detail.getContact_name());
        viporderdetails_tv_site.setText("联系地址："+detail.getAddress());
        viporderdetails_tv_phone.setText("联系电话："+detail.getPhone());
        // The tel_x number wins when it is non-null and non-empty; otherwise the plain phone is
        // shown, replacing the text set just above.
        if (detail.getTel_x()!=null&&!detail.getTel_x().equals("")) {
            viporderdetails_tv_phone.setText("联系电话："+detail.getTel_x());
        } else {
            viporderdetails_tv_phone.setText("联系电话："+detail.getPhone());
        }
        viporderdetails_tv_ordernumber.setText("订单编号："+detail.getOrder_number());


        // These listeners are re-attached on each order response. setOnClickListener replaces the
        // previous one, so each button keeps exactly one.
        viporderdetails_bt_nopayment.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("user_id", user_id);
                map.put("token", token);
                map.put("order_id", id);
                newsPresenter.onOrderNotPay(map);
            }
        });

        viporderdetails_bt_payment.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                Intent intent = new Intent(VIPOrderDetailsActivity.this, WXPayEntryActivity.class);
                intent.putExtra("state", "4");
                intent.putExtra("id", id);

                startActivity(intent);
            }
        });

        viporderdetails_bt_next.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("user_id", user_id);
                map.put("token", token);
                map.put("order_id", id);
                newsPresenter.onOrderFulfilService(map);
            }
        });
        viporderdetails_bt_callphone.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // The dial button uses the shop's phone, not the contact number shown above.
                // ACTION_DIAL only opens the dialer with the number filled in.
                Uri data = Uri.parse("tel:" + detail.getShop().getPhone());
                intent.setData(data);
                startActivity(intent);
            }
        });

        // Order state decides which sections show. Only "3" and "4" request the listing, and only
        // "3" shows the payment bar. Any other state leaves visibility as the layout or an earlier
        // response set it.
        switch (detail.getOrder_state()) {
            case "2":
                viporderdetails_ll_inventory.setVisibility(View.GONE);
                viporderdetails_ll.setVisibility(View.VISIBLE);

                break;
            case "3":
                viporderdetails_ll_inventory.setVisibility(View.VISIBLE);
                viporderdetails_ll.setVisibility(View.VISIBLE);
                viporderdetails_ll_payment.setVisibility(View.VISIBLE);
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("user_id", user_id);
                map1.put("token", token);
                map1.put("order_id", id);
                newsPresenter.onListingList(map1);
                break;
            case "4":
                viporderdetails_ll_inventory.setVisibility(View.VISIBLE);
                viporderdetails_ll.setVisibility(View.VISIBLE);
                viporderdetails_ll_payment.setVisibility(View.GONE);

                HashMap<String, String> map2 = new HashMap<>();
                map2.put("user_id", user_id);
                map2.put("token", token);
                map2.put("order_id", id);
                newsPresenter.onListingList(map2);
                break;
            case "6":
                // In state "6" the fitting flag picks the layout. A value other than "1" or "0"
                // changes nothing.
                if(detail.getFitting().equals("1")){
                    viporderdetails_ll.setVisibility(View.GONE);
                    viporderdetails_ll_inventory.setVisibility(View.GONE);
                }else if(detail.getFitting().equals("0")){
                    viporderdetails_ll.setVisibility(View.GONE);
                    viporderdetails_ll_payment.setVisibility(View.GONE);
                    viporderdetails_ll_inventory.setVisibility(View.VISIBLE);

                }

                break;
        }
    }
    @Override
    public void onDataSuccessThree(OrderNotPayBean data) {
        // Code 1 is success, 0 is a message-only failure, and -1 means the session is invalid.
        if(data.getCode()==1){
            Toast.makeText(this, data.getMsg(),Toast.LENGTH_SHORT).show();
            resh();
            Intent intent=new Intent();
            intent.setAction("OrderformFragment");
            // Tells the order list to refresh after the status change.
            sendBroadcast(intent);
        }else if(data.getCode()==0){
            Toast.makeText(this, data.getMsg(),Toast.LENGTH_SHORT).show();
        }else if(data.getCode()==-1){
            SharedPreferences userinfo = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = userinfo.edit();
            // Clears every stored user value, not just the token. commit writes synchronously, so
            // the login screen starts with empty preferences.
            edit.clear();
            edit.commit();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onDataSuccessFour(OrderFulfilServiceBean data) {
        if(data.getCode()==1){
            Toast.makeText(this, "订单已完成",Toast.LENGTH_SHORT).show();
            // finish does not end this method, so the refresh broadcast below is still sent.
            finish();
            Intent intent=new Intent();
            intent.setAction("OrderformFragment");
            sendBroadcast(intent);
        }else if(data.getCode()==0){
            Toast.makeText(this, data.getMsg(),Toast.LENGTH_SHORT).show();
        }else if(data.getCode()==-1){
            SharedPreferences userinfo = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = userinfo.edit();
            edit.clear();
            edit.commit();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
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
        Log.e("aaa","VIP专属订单详情错误："+msg);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A single unregister removes the receiver for every filter it was registered with.
        unregisterReceiver(mRefreshBroadcastReceiver);

    }

}
