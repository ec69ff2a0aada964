/*
 * Runs one payment screen that switches on the "state" extra among four layouts: a service order
 * with coupon, price list and countdown (1), a goods order with delivery address (2), a VIP
 * package (3) and a quote payment (4). Each layout loads its details from the server, through
 * newsPresenter (results return in the onDataSuccess callbacks) or through direct Retrofit and
 * RxJava calls. The user then picks WeChat or Alipay. Alipay results come back through mHandler
 * after PayTask runs on a worker thread, and WeChat results through onResp. A Timer ticks handler
 * once a second to count down and close the screen.
 */
package com.altero.huaxiu.wxapi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.altero.huaxiu.App;
import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.net.ApiSercice;
import com.altero.huaxiu.model.net.RetrofitManager;
import com.altero.huaxiu.model.utils.DigitUtil;
import com.altero.huaxiu.model.utils.DpZhuanPxUtils;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.model.utils.PayResult;
import com.altero.huaxiu.view.activity.CouponSelectActivity;
import com.altero.huaxiu.view.activity.DaifuActivity;
import com.altero.huaxiu.view.activity.EvaluateActivity;
import com.altero.huaxiu.view.activity.LoginActivity;
import com.altero.huaxiu.view.activity.MainActivity;
import com.altero.huaxiu.view.activity.MySiteActivity;
import com.altero.huaxiu.view.activity.VIPActivity;
import com.altero.huaxiu.view.adapter.Price_List_Adapter;
import com.altero.huaxiu.view.bean.AlipaySuccessBean;
import com.altero.huaxiu.view.bean.ListingListBean;
import com.altero.huaxiu.view.bean.PayUserOrderByIdBean;
import com.altero.huaxiu.view.bean.PriceListBean;
import com.altero.huaxiu.view.bean.UserOrderDetailByIdBean;
import com.altero.huaxiu.view.bean.VIP_PayOrder_WXBean;
import com.altero.huaxiu.view.bean.VIP_PayOrder_ZFBBean;
import com.altero.huaxiu.view.bean.VIP_PayPageBean;
import com.altero.huaxiu.view.bean.WXPayUserOrderByIdBean;
import com.altero.huaxiu.view.bean.WxPayBean;
import com.altero.huaxiu.view.bean.ZXFBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog5;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves both as the payment screen and as the IWXAPIEventHandler that receives WeChat pay
 * responses. The six IBaseView type arguments fix which bean each callback receives, in order from
 * onDataSuccess (ListingListBean) to onDataSuccessSis (WXPayUserOrderByIdBean).
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler, IBaseView<ListingListBean, ZXFBean, WxPayBean, AlipaySuccessBean, PayUserOrderByIdBean, WXPayUserOrderByIdBean> {

    /**
     * Application id passed to WXAPIFactory.createWXAPI when msgApi is built near the end of
     * initLisenter.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Static reference to the most recently initialised instance, set in initData. The Glide loads
     * in state 2 and the failure toast in onDataSuccess use it as their context.
     */
    public static Activity activity;

    /**
     * Built in initLisenter only to hand the launching intent to handleIntent. Payment requests
     * and onNewIntent go through App.mWXapi instead.
     */
    private IWXAPI msgApi;
    private ImageView wxpayentry_iv_back;
    /**
     * 付款尾款
     */
    private TextView wxpayentry_tv_time;
    /**
     * Coupon row of the state 1 layout. Tapping it opens CouponSelectActivity with request code 0.
     * onDataSuccess disables it when the order's odds value is "1".
     */
    private RelativeLayout wxpayentry_rl_coupon;
    private TextView wxpayentry_tv_coupon;
    private TextView wxpayentry_tv_project;
    private TextView wxpayentry_tv_projectname;
    private TextView wxpayentry_tv_tuijianserve;
    private TextView wxpayentry_tv_classtwo;
    /**
     * Extra-charge value and its label. onDataSuccess fills the value from getExtra_price, or, for
     * classinfo_id "25", relabels the row and shows the hours value with m² instead.
     */
    private TextView wxpayentry_tv_bumoney;
    private TextView wxpayentry_tv_bu;
    private TextView wxpayentry_tv_classtwoname;
    private TextView wxpayentry_tv_money;
    private TextView wxpayentry_tv_moneyname;
    /**
     * Always shows the same text as wxpayentry_tv_totalmoney. Both are set from pay_price in
     * onDataSuccess and recomputed together in onActivityResult after a coupon is chosen.
     */
    private TextView wxpayentry_tv_stillneedtopay;
    /**
     * State 1 payment options. Their listeners write check as "1", "2" or "3" and swap the radio
     * images so that only the tapped row shows danxuan_true.
     */
    private LinearLayout wxpayentry_ll_wx;
    private LinearLayout wxpayentry_ll_zxb;
    private LinearLayout wxpayentry_ll_daifu;
    private ImageView wxpayentry_iv_wx;
    private ImageView wxpayentry_iv_zfb;
    private ImageView wxpayentry_iv_daifu;
    private TextView wxpayentry_tv_totalmoney;
    private TextView wxpayentry_tv_next;
    /**
     * This divider and the row below are hidden together at the end of initLisenter unless advance
     * holds a value other than empty or "0".
     */
    private View wxpayentry_view_tuijian;
    private RelativeLayout wxpayentry_rl_tuijian;
    /**
     * Container for the state 1 layout. Each branch of initLisenter makes one of this and the
     * three state containers visible and hides the other three.
     */
    private RelativeLayout wxpayentry_ll_one;
    /**
     * 货物订单
     */
    private LinearLayout wxpayentry_ll_state2_two;
    /**
     * Address row of the goods layout. Tapping it opens MySiteActivity with request code 1, and
     * onActivityResult writes the chosen recipient's name and masked phone into
     * wxpayentry_tv_state2_site.
     */
    private LinearLayout wxpayentry_ll_state2_site;
    private TextView wxpayentry_tv_state2_site;
    private ImageView wxpayentry_iv_state2_image;
    private TextView wxpayentry_tv_state2_message;
    private TextView wxpayentry_tv_state2_money;
    private TextView wxpayentry_tv_state2_modeofdistrbution;
    private TextView wxpayentry_tv_state2_actuallypaid;
    /**
     * The listeners for these rows are attached at the end of initLisenter in every state. They
     * write check_state2 as "2" for the WeChat row and "1" for the Alipay row.
     */
    private RelativeLayout wxpayentry_rl_state2_wx;
    private ImageView wxpayentry_iv_state2_wx;
    private RelativeLayout wxpayentry_rl_state2_zfb;
    private ImageView wxpayentry_iv_state2_zfb;
    private TextView wxpayentry_tv_state2_totalmoney;
    private Button wxpayentry_bt_state2_next;
    /**
     * VIP
     */
    private LinearLayout wxpayentry_ll_state3_three;
    private TextView wxpayentry_tv_state3_combo;
    private TextView wxpayentry_tv_state3_price;
    private TextView wxpayentry_tv_state3_money;
    private RelativeLayout wxpayentry_rl_state3_wx;
    private RelativeLayout wxpayentry_rl_state3_zfb;
    private ImageView wxpayentry_iv_state3_wx;
    private ImageView wxpayentry_iv_state3_zfb;
    private Button wxpayentry_bt_state3_next;
    /**
     * 查询报价
     */
    private LinearLayout wxpayentry_ll_state4_four;
    private TextView wxpayentry_tv_state4_title;
    private TextView wxpayentry_tv_state4_content;
    private TextView wxpayentry_tv_state4_price;
    private TextView wxpayentry_tv_state4_money;
    private RelativeLayout wxpayentry_rl_state4_wx;
    private ImageView wxpayentry_iv_state4_wx;
    private RelativeLayout wxpayentry_rl_state4_zfb;
    private ImageView wxpayentry_iv_state4_zfb;
    private Button wxpayentry_bt_state4_next;
    /**
     * 定时器
     */
    private int minute = 30;
    /**
     * Seconds part of the countdown, with minute above it. Both are seeded from the order's
     * creation time when details load and then decremented by handler on each tick. With a
     * creation time of 0, minute is set to 30 and second keeps its initial 0, so the clock starts
     * at 30:00.
     */
    private int second = 0;
    /**
     * The timer and its task are created only when the computed minute is not negative. handler
     * drops them at 00:00, and onDestroy drops them as well.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Built on the thread that constructs the activity, which is the main thread, so the Timer
     * thread only posts empty messages here and all label changes happen on the UI thread. Each
     * message moves the clock back one second. From 10:00 the next text is 09:59, from 00:05 it is
     * 00:04, and when both fields reach zero it hides the label, finishes the activity and cancels
     * the timer.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Last minute: every label starts with "0" because minute is 0, and seconds below 10
            // get a second leading zero, giving for example 00:07.
            if (minute == 0){
                if (second == 0){
                    // At 00:00 the screen closes. The timer is cancelled right after, so no
                    // further ticks are posted to this handler.
                    wxpayentry_tv_time.setText("支付剩余时间 : 00:00");
                    wxpayentry_tv_time.setVisibility(View.GONE);
                    finish();
                    if (timer != null){
                        timer.cancel();
                        timer = null;
                    }
                    if (timerTask != null){
                        timerTask = null;
                    }
                }else {
                    second--;
                    if (second >= 10){
                        wxpayentry_tv_time.setText("支付剩余时间 : 0" + minute + ":" + second);
                    }else {
                        wxpayentry_tv_time.setText("支付剩余时间 : 0" + minute + ":0" + second);
                    }
                }
            }else {
                // When the seconds run out, a minute is borrowed: second wraps to 59, which never
                // needs padding, and minute gets a leading zero only below 10. For example, 12:00
                // becomes 11:59 and 03:00 becomes 02:59.
                if (second == 0){
                    second = 59;
                    minute--;
                    if (minute >= 10){
                        wxpayentry_tv_time.setText("支付剩余时间 : " + minute + ":" + second);
                    }else {
                        wxpayentry_tv_time.setText("支付剩余时间 : 0" + minute + ":" + second);
                    }
                }else {
                    // Ordinary tick. Minute and second are padded to two digits independently, so
                    // minute 7 and second 3 print as 07:03, and minute 15 and second 42 as 15:42.
                    second--;
                    if (second >= 10){
                        if (minute >= 10){
                            wxpayentry_tv_time.setText("支付剩余时间 : " + minute + ":" + second);
                        }else {
                            wxpayentry_tv_time.setText("支付剩余时间 : 0" + minute + ":" + second);
                        }
                    }else {
                        if (minute >= 10){
                            wxpayentry_tv_time.setText("支付剩余时间 : " + minute + ":0" + second);
                        }else {
                            wxpayentry_tv_time.setText("支付剩余时间 : 0" + minute + ":0" + second);
                        }
                    }
                }
            }
        }
    };
    /**
     * Order id read from the intent in states 1 and 4. It is sent as order_id with each payment
     * request, reported back after a successful payment in state 1, and passed to EvaluateActivity
     * and DaifuActivity. State 3 reads its id into a local variable, so this field stays null
     * there.
     */
    private String id;
    /**
     * Created in initLisenter with this activity as its view, before any request is made through
     * it.
     */
    private NewsPresenter newsPresenter;
    /**
     * user_id and token are read from the userinfo preferences in initLisenter and sent with every
     * request. A response code of -1 anywhere on this screen clears that whole preference file and
     * starts LoginActivity.
     */
    private String user_id;
    private String token;
    /**
     * Set only in state 1. It decides whether the tuijian row is shown.
     */
    private String advance;
    /**
     * Comma-joined "address id,name,phone". It stays null until the goods response has a non-zero
     * address id or the user picks an address, and the goods submit button refuses to pay while it
     * is null. Field 0 is sent as address_id.
     */
    private String locations;
    /**
     * class_id goes to CouponSelectActivity. classinfo_id chooses which labels onDataSuccess
     * writes, so it must be present in state 1.
     */
    private String class_id;
    private String classinfo_id;
    /**
     * Passed to DaifuActivity when the state 1 choice is "3".
     */
    private String order_number;
    /**
     * 报价条目
     */
    private RelativeLayout wxpayentry_rl_pricelist;
    private RecyclerView wxpayentry_rv_pricelist;
    private LinearLayout wxpayentry_ll_lookall;
    private Price_List_Adapter price_list_adapter;
    private TextView wxpayentry_tv_hint;
    private TextView wxpayentry_tv_huodong;
    /**
     * Order price string set in onDataSuccess. It is the base for the coupon subtraction in
     * onActivityResult and the amount handed to CouponSelectActivity. It is null until
     * onDataSuccess has run.
     */
    private String pay_price;
    /**
     * The launching intent must carry this extra, because initLisenter, onResp and mHandler all
     * call equals on it directly.
     */
    private String state;//1：各种订单；2：货物订单付款；3：VIP开通；4：查询报价支付。
    /**
     * State 1 choice: "1" WeChat, "2" Alipay, "3" DaifuActivity. The three fields below use the
     * reverse digits, "1" Alipay and "2" WeChat, and all default to WeChat.
     */
    private String check = "1";
    private String check_state2 = "2";
    private String check_state3 = "2";
    private String check_state4 = "2";
    /**
     * Coupon picked in CouponSelectActivity. It stays "0" until one is chosen and is sent with
     * both state 1 payment requests and to DaifuActivity.
     */
    private String user_coupon_id = "0";




    @Override
    public int initLayoutId() {
        return R.layout.activity_wxpay_entry;
    }

    /**
     * Binds every view field. This must happen before initLisenter, which touches these views in
     * every state, including views of hidden layouts.
     */
    @Override
    public void initview() {
        wxpayentry_iv_back = findViewById(R.id.wxpayentry_iv_back);
        wxpayentry_tv_time = findViewById(R.id.wxpayentry_tv_time);
        wxpayentry_rl_coupon = findViewById(R.id.wxpayentry_rl_coupon);
        wxpayentry_tv_coupon = findViewById(R.id.wxpayentry_tv_coupon);
        wxpayentry_tv_project = findViewById(R.id.wxpayentry_tv_project);
        wxpayentry_tv_projectname = findViewById(R.id.wxpayentry_tv_projectname);
        wxpayentry_tv_tuijianserve = findViewById(R.id.wxpayentry_tv_tuijianserve);
        wxpayentry_tv_classtwo = findViewById(R.id.wxpayentry_tv_classtwo);
        wxpayentry_tv_bumoney = findViewById(R.id.wxpayentry_tv_bumoney);
        wxpayentry_tv_bu = findViewById(R.id.wxpayentry_tv_bu);
        wxpayentry_tv_classtwoname = findViewById(R.id.wxpayentry_tv_classtwoname);
        wxpayentry_tv_money = findViewById(R.id.wxpayentry_tv_money);
        wxpayentry_tv_moneyname = findViewById(R.id.wxpayentry_tv_moneyname);
        wxpayentry_tv_stillneedtopay = findViewById(R.id.wxpayentry_tv_stillneedtopay);
        wxpayentry_ll_wx = findViewById(R.id.wxpayentry_ll_wx);
        wxpayentry_ll_zxb = findViewById(R.id.wxpayentry_ll_zxb);
        wxpayentry_ll_daifu = findViewById(R.id.wxpayentry_ll_daifu);
        wxpayentry_iv_wx = findViewById(R.id.wxpayentry_iv_wx);
        wxpayentry_iv_zfb = findViewById(R.id.wxpayentry_iv_zfb);
        wxpayentry_iv_daifu = findViewById(R.id.wxpayentry_iv_daifu);
        wxpayentry_tv_totalmoney = findViewById(R.id.wxpayentry_tv_totalmoney);
        wxpayentry_tv_next = findViewById(R.id.wxpayentry_tv_next);
        wxpayentry_view_tuijian = findViewById(R.id.wxpayentry_view_tuijian);
        wxpayentry_rl_tuijian = findViewById(R.id.wxpayentry_rl_tuijian);
        wxpayentry_ll_one = findViewById(R.id.wxpayentry_ll_one);
        wxpayentry_rl_pricelist = findViewById(R.id.wxpayentry_rl_pricelist);
        wxpayentry_rv_pricelist = findViewById(R.id.wxpayentry_rv_pricelist);
        wxpayentry_ll_lookall = findViewById(R.id.wxpayentry_ll_lookall);
        wxpayentry_tv_hint = findViewById(R.id.wxpayentry_tv_hint);
        wxpayentry_tv_huodong = findViewById(R.id.wxpayentry_tv_huodong);
        wxpayentry_ll_state2_two = findViewById(R.id.wxpayentry_ll_state2_two);
        wxpayentry_ll_state2_site = findViewById(R.id.wxpayentry_ll_state2_site);
        wxpayentry_tv_state2_site = findViewById(R.id.wxpayentry_tv_state2_site);
        wxpayentry_iv_state2_image = findViewById(R.id.wxpayentry_iv_state2_image);
        wxpayentry_tv_state2_message = findViewById(R.id.wxpayentry_tv_state2_message);
        wxpayentry_tv_state2_money = findViewById(R.id.wxpayentry_tv_state2_money);
        wxpayentry_tv_state2_modeofdistrbution = findViewById(R.id.wxpayentry_tv_state2_modeofdistrbution);
        wxpayentry_tv_state2_actuallypaid = findViewById(R.id.wxpayentry_tv_state2_actuallypaid);
        wxpayentry_rl_state2_wx = findViewById(R.id.wxpayentry_rl_state2_wx);
        wxpayentry_iv_state2_wx = findViewById(R.id.wxpayentry_iv_state2_wx);
        wxpayentry_rl_state2_zfb = findViewById(R.id.wxpayentry_rl_state2_zfb);
        wxpayentry_iv_state2_zfb = findViewById(R.id.wxpayentry_iv_state2_zfb);
        wxpayentry_tv_state2_totalmoney = findViewById(R.id.wxpayentry_tv_state2_totalmoney);
        wxpayentry_bt_state2_next = findViewById(R.id.wxpayentry_bt_state2_next);
        wxpayentry_ll_state3_three = findViewById(R.id.wxpayentry_ll_state3_three);
        wxpayentry_tv_state3_combo = findViewById(R.id.wxpayentry_tv_state3_combo);
        wxpayentry_tv_state3_price = findViewById(R.id.wxpayentry_tv_state3_price);
        wxpayentry_tv_state3_money = findViewById(R.id.wxpayentry_tv_state3_money);
        wxpayentry_rl_state3_wx = findViewById(R.id.wxpayentry_rl_state3_wx);
        wxpayentry_rl_state3_zfb = findViewById(R.id.wxpayentry_rl_state3_zfb);
        wxpayentry_iv_state3_wx = findViewById(R.id.wxpayentry_iv_state3_wx);
        wxpayentry_iv_state3_zfb = findViewById(R.id.wxpayentry_iv_state3_zfb);
        wxpayentry_bt_state3_next = findViewById(R.id.wxpayentry_bt_state3_next);
        wxpayentry_ll_state4_four = findViewById(R.id.wxpayentry_ll_state4_four);
        wxpayentry_tv_state4_title = findViewById(R.id.wxpayentry_tv_state4_title);
        wxpayentry_tv_state4_content = findViewById(R.id.wxpayentry_tv_state4_content);
        wxpayentry_tv_state4_price = findViewById(R.id.wxpayentry_tv_state4_price);
        wxpayentry_tv_state4_money = findViewById(R.id.wxpayentry_tv_state4_money);
        wxpayentry_rl_state4_wx = findViewById(R.id.wxpayentry_rl_state4_wx);
        wxpayentry_iv_state4_wx = findViewById(R.id.wxpayentry_iv_state4_wx);
        wxpayentry_rl_state4_zfb = findViewById(R.id.wxpayentry_rl_state4_zfb);
        wxpayentry_iv_state4_zfb = findViewById(R.id.wxpayentry_iv_state4_zfb);
        wxpayentry_bt_state4_next = findViewById(R.id.wxpayentry_bt_state4_next);
    }

    /**
     * Publishes this instance in the static activity field. It also registers
     * mRefreshBroadcastReceiver for this screen's action string as not exported, so other apps
     * cannot deliver it. onDestroy unregisters it.
     */
    @Override
    public void initData() {
        activity = this;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.view.activity.WXPayEntryActivity");
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Reads the session and the state extra, shows one of the four layouts and starts that
     * layout's data request, then attaches listeners. The trailing part runs for every state: it
     * passes the launch intent to the WeChat API so a pay response that started this activity
     * reaches onResp. It also attaches the state 1 and state 2 option listeners even when those
     * layouts are hidden.
     */
    @Override
    public void initLisenter() {
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);
        SharedPreferences sp = getSharedPreferences("userinfo", MODE_PRIVATE);
        user_id = sp.getString("id", "");
        token = sp.getString("token", "");
        Intent intent = getIntent();
        state = intent.getStringExtra("state");
        // State 1 only stores the intent extras and asks the presenter for the order. The price
        // list, totals, labels and countdown are all filled in later by onDataSuccess.
        if (state.equals("1")){
            wxpayentry_ll_one.setVisibility(View.VISIBLE);
            wxpayentry_ll_state2_two.setVisibility(View.GONE);
            wxpayentry_ll_state3_three.setVisibility(View.GONE);
            wxpayentry_ll_state4_four.setVisibility(View.GONE);
            id = intent.getStringExtra("id");
            advance = intent.getStringExtra("advance");
            order_number = intent.getStringExtra("order_number");
            class_id = intent.getStringExtra("class_id");
            classinfo_id = intent.getStringExtra("classinfo_id");
            Log.e("aaa", "order_number: " + order_number);
            Log.e("aaa", "订单号：" + id);
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("order_id", id);
            newsPresenter.onListingList(map);
        }else if (state.equals("2")){
            wxpayentry_ll_one.setVisibility(View.GONE);
            wxpayentry_ll_state3_three.setVisibility(View.GONE);
            wxpayentry_ll_state4_four.setVisibility(View.GONE);
            wxpayentry_ll_state2_two.setVisibility(View.VISIBLE);
            // WeChat is preselected to match check_state2's default of "2".
            wxpayentry_iv_state2_wx.setImageResource(R.drawable.danxuan_true);
            //goods_id
            String goods_id = intent.getStringExtra("goods_id");
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("goods_id", goods_id);
            // The request runs on the io scheduler and results arrive on the main thread, so the
            // callbacks can update views directly.
            ApiSercice apiSercice = RetrofitManager.getmInstance().createService1(ApiSercice.class);
            Observable<UserOrderDetailByIdBean> couPonBeanObservable = apiSercice.UserOrderDetailById(map);
            couPonBeanObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<UserOrderDetailByIdBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(UserOrderDetailByIdBean userOrderDetailByIdBean) {
                            UserOrderDetailByIdBean.DataBean data = userOrderDetailByIdBean.getData();
                            if (data.getThumbnail().startsWith("http://") || data.getThumbnail().startsWith("https://")){
                                Glide.with(activity).load(data.getThumbnail()).into(wxpayentry_iv_state2_image);
                            }else {
                                Glide.with(activity).load("http://files.example/Uploads/" + data.getThumbnail()).into(wxpayentry_iv_state2_image);
                            }
                            wxpayentry_tv_state2_message.setText(data.getDescription());
                            wxpayentry_tv_state2_money.setText(data.getTotal_price());
                            wxpayentry_tv_state2_actuallypaid.setText("￥" + data.getTotal_price());
                            wxpayentry_tv_state2_totalmoney.setText("￥" + data.getTotal_price());
                            // A creation time of 0 keeps the full 30 minutes. Otherwise the
                            // timestamp in seconds is scaled by 1000 and the elapsed time is split
                            // as in onDataSuccess: 125 s elapsed gives minute 27 and second 55.
                            if (data.getCreate_time() == 0){
                                minute = 30;
                            }else {
                                minute = 29 - (int) (System.currentTimeMillis() - data.getCreate_time() * 1000) / (1000*60);
                                second = 60 - (int) (((Long.valueOf(System.currentTimeMillis()) - Long.valueOf(data.getCreate_time()) * 1000) / (double)(1000*60) - (int) (System.currentTimeMillis() - data.getCreate_time() * 1000) / (1000*60)) * 60);
                            }
                            Log.e("aaa", "getCreate_time: " + data.getCreate_time());
                            Log.e("aaa", "System.currentTimeMillis(): " + System.currentTimeMillis());
                            Log.e("aaa", "minute: " + minute);
                            // An order more than 30 minutes old gives a negative minute, so the
                            // label is hidden and no timer starts. The rest of the layout is still
                            // filled and the buttons are still attached.
                            if (minute < 0){
                                wxpayentry_tv_time.setVisibility(View.GONE);
                            }else {
                                // The task does no UI work itself. It runs on the Timer thread
                                // every 1000 ms, starting at once, and only posts to handler.
                                timerTask = new TimerTask() {
                                    @Override
                                    public void run() {
                                        Message msg = new Message();
                                        msg.what = 0;
                                        handler.sendMessage(msg);
                                    }
                                };
                                timer = new Timer();
                                timer.schedule(timerTask, 0, 1000);
                            }

                            // An address id of 0 leaves locations null, so the user must pick an
                            // address through MySiteActivity before paying.
                            if (data.getAddress_id() != 0){
                                locations = data.getAddress_id() + "," + data.getBuyer_name() + "," + data.getBuyer_phone();
                                String newStr = DigitUtil.phoneHide(data.getBuyer_phone());
                                wxpayentry_tv_state2_site.setText(data.getBuyer_name() + "   " + newStr);
                            }
                            // Request code 1 routes the picked address to the second branch of
                            // onActivityResult.
                            wxpayentry_ll_state2_site.setOnClickListener(new NoMoreClickListener() {
                                @Override
                                protected void OnMoreClick(View view) {
                                    Intent intent = new Intent(WXPayEntryActivity.this, MySiteActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("flag", "1");
                                    intent.putExtras(bundle);
                                    startActivityForResult(intent, 1);
                                }
                            });

                            // This listener captures data from this response, so the order id and
                            // goods id sent are the ones just loaded. The address is read from
                            // locations at tap time, so a newly picked address is used.
                            wxpayentry_bt_state2_next.setOnClickListener(new NoMoreClickListener() {
                                @Override
                                protected void OnMoreClick(View view) {
                                    if (locations != null){
                                        String[] split = locations.split(",");
                                        // Choice "1" calls onPayUserOrderById with pay_way "1"
                                        // (Alipay). Choice "2" calls onWXPayUserOrderById with
                                        // pay_way "2" (WeChat). Each first checks that the
                                        // matching app is installed and otherwise only shows a
                                        // toast.
                                        if (check_state2.equals("1")){
                                            boolean installed = isAliPayInstalled(WXPayEntryActivity.this);
                                            if (installed){
                                                HashMap<String, String> map = new HashMap<>();
                                                map.put("user_id", user_id);
                                                map.put("token", token);
                                                map.put("id", data.getId() + "");
                                                map.put("address_id", split[0]);
                                                map.put("goods_id", data.getGoods_id());
                                                map.put("pay_way", "1");
                                                newsPresenter.onPayUserOrderById(map);
                                            }else {
                                                Toast.makeText(WXPayEntryActivity.this, "您还未安装支付宝客户端", Toast.LENGTH_SHORT).show();
                                            }
                                        }else if (check_state2.equals("2")){
                                            boolean wxInstalled = App.mWXapi.isWXAppInstalled();
                                            if (wxInstalled){
                                                HashMap<String, String> map = new HashMap<>();
                                                map.put("user_id", user_id);
                                                map.put("token", token);
                                                map.put("id", data.getId() + "");
                                                map.put("address_id", split[0]);
                                                map.put("goods_id", data.getGoods_id());
                                                map.put("pay_way", "2");
                                                newsPresenter.onWXPayUserOrderById(map);
                                            }else {
                                                Toast.makeText(WXPayEntryActivity.this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }else {
                                        Toast.makeText(WXPayEntryActivity.this, "请选择收货人", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("aaa", "失败：" + e.getMessage());
                            Toast.makeText(WXPayEntryActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            finish();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }else if (state.equals("3")){
            wxpayentry_ll_one.setVisibility(View.GONE);
            wxpayentry_ll_state2_two.setVisibility(View.GONE);
            wxpayentry_ll_state4_four.setVisibility(View.GONE);
            wxpayentry_ll_state3_three.setVisibility(View.VISIBLE);
            // state_judge chooses the endpoint pair used on submit: "1" the VIP_PayOrder calls,
            // "2" the vip_orderPayRenew calls, and any other value a 未知错误 toast. It is read once
            // here and captured by the submit listener.
            String state_judge = intent.getStringExtra("state_judge");
            // This local id hides the field, so the id field stays null in state 3.
            String id = intent.getStringExtra("id");
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("id", id);
            ApiSercice apiSercice = RetrofitManager.getmInstance().createService1(ApiSercice.class);
            Observable<VIP_PayPageBean> couPonBeanObservable = apiSercice.VIP_PayPage(map);
            couPonBeanObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<VIP_PayPageBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(VIP_PayPageBean vip_payPageBean) {
                            Log.e("aaa", "支付页面加载成功：" + vip_payPageBean.getMsg());
                            // Code 1 fills the VIP layout, starts the countdown and attaches the
                            // listeners. Code 0 shows the server message and closes. Code -1
                            // clears the session and opens login. Any other code leaves the layout
                            // empty and the buttons inert.
                            if (vip_payPageBean.getCode() == 1){
                                VIP_PayPageBean.DataBean data = vip_payPageBean.getData();
                                wxpayentry_tv_state3_combo.setText(data.getTitle());
                                wxpayentry_tv_state3_price.setText(data.getPrice() + data.getUnit());
                                wxpayentry_tv_state3_money.setText(data.getPrice() + "元");
                                // The same countdown seeding as the goods branch. A creation time
                                // of 0 gives 30:00, and an order past its window hides the label.
                                if (data.getCreate_time() == 0){
                                    minute = 30;
                                }else {
                                    minute = 29 - (int) (System.currentTimeMillis() - data.getCreate_time() * 1000) / (1000*60);
                                    second = 60 - (int) (((Long.valueOf(System.currentTimeMillis()) - Long.valueOf(data.getCreate_time()) * 1000) / (double)(1000*60) - (int) (System.currentTimeMillis() - data.getCreate_time() * 1000) / (1000*60)) * 60);
                                }
                                Log.e("aaa", "getCreate_time: " + data.getCreate_time());
                                Log.e("aaa", "System.currentTimeMillis(): " + System.currentTimeMillis());
                                Log.e("aaa", "minute: " + minute);
                                if (minute < 0){
                                    wxpayentry_tv_time.setVisibility(View.GONE);
                                }else {
                                    timerTask = new TimerTask() {
                                        @Override
                                        public void run() {
                                            Message msg = new Message();
                                            msg.what = 0;
                                            handler.sendMessage(msg);
                                        }
                                    };
                                    timer = new Timer();
                                    timer.schedule(timerTask, 0, 1000);
                                }

                                // The VIP option rows are attached only after a successful load.
                                // Until then check_state3 keeps its default "2", which is WeChat.
                                wxpayentry_rl_state3_wx.setOnClickListener(new NoMoreClickListener() {
                                    @Override
                                    protected void OnMoreClick(View view) {
                                        check_state3 = "2";
                                        wxpayentry_iv_state3_wx.setImageResource(R.drawable.danxuan_true);
                                        wxpayentry_iv_state3_zfb.setImageResource(R.drawable.danxuan_flase);
                                    }
                                });

                                wxpayentry_rl_state3_zfb.setOnClickListener(new NoMoreClickListener() {
                                    @Override
                                    protected void OnMoreClick(View view) {
                                        check_state3 = "1";
                                        wxpayentry_iv_state3_wx.setImageResource(R.drawable.danxuan_flase);
                                        wxpayentry_iv_state3_zfb.setImageResource(R.drawable.danxuan_true);
                                    }
                                });

                                // pay_way is copied straight from check_state3, so the server
                                // receives "1" for Alipay and "2" for WeChat. The order id comes
                                // from the loaded page data, not from the intent.
                                wxpayentry_bt_state3_next.setOnClickListener(new NoMoreClickListener() {
                                    @Override
                                    protected void OnMoreClick(View view) {
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("user_id", user_id);
                                        map.put("token", token);
                                        map.put("id", data.getId() + "");
                                        map.put("pay_way", check_state3);
                                        if (check_state3.equals("1")){
                                            boolean reslult = isAliPayInstalled(WXPayEntryActivity.this);
                                            if (reslult){
                                                if (state_judge.equals("1")){
                                                    ApiSercice apiSercice = RetrofitManager.getmInstance().createService1(ApiSercice.class);
                                                    Observable<VIP_PayOrder_ZFBBean> couPonBeanObservable = apiSercice.VIP_PayOrder_ZFB(map);
                                                    couPonBeanObservable
                                                            .subscribeOn(Schedulers.io())
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .subscribe(new Observer<VIP_PayOrder_ZFBBean>() {
                                                                @Override
                                                                public void onSubscribe(Disposable d) {

                                                                }

                                                                @Override
                                                                public void onNext(VIP_PayOrder_ZFBBean vip_payOrder_zfbBean) {
                                                                    Log.e("aaa", "支付宝支付成功：" + vip_payOrder_zfbBean.getMsg());
                                                                    if (vip_payOrder_zfbBean.getCode() == 1){
                                                                        String orderInfo = vip_payOrder_zfbBean.getData().getOrder_str();

                                                                        // payV2 blocks until the Alipay flow ends, so it
                                                                        // runs on its own thread. The result map is posted
                                                                        // to mHandler with what 1 and handled on the main
                                                                        // thread.
                                                                        Runnable payRunnable = new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                PayTask alipay = new PayTask(WXPayEntryActivity.this);
                                                                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                                                                Message msg = new Message();
                                                                                msg.what = 1;
                                                                                msg.obj = result;
                                                                                mHandler.sendMessage(msg);
                                                                            }
                                                                        };
                                                                        Thread payThread = new Thread(payRunnable);
                                                                        payThread.start();
                                                                    }else if (vip_payOrder_zfbBean.getCode() == 0){
                                                                        Toast.makeText(WXPayEntryActivity.this, vip_payOrder_zfbBean.getMsg(), Toast.LENGTH_SHORT).show();
                                                                        finish();
                                                                    }else if (vip_payOrder_zfbBean.getCode() == -1){
                                                                        // Code -1 clears the whole userinfo preference file,
                                                                        // not only the token, and starts LoginActivity. This
                                                                        // screen is not finished.
                                                                        SharedPreferences sharedPreferences = getSharedPreferences("userinfo",MODE_PRIVATE);
                                                                        SharedPreferences.Editor edit = sharedPreferences.edit();
                                                                        edit.clear();
                                                                        edit.commit();
                                                                        Intent intent = new Intent(WXPayEntryActivity.this, LoginActivity.class);
                                                                        startActivity(intent);
                                                                    }
                                                                }

                                                                @Override
                                                                public void onError(Throwable e) {
                                                                    Log.e("aaa", "支付宝支付失败：" + e.getMessage());
                                                                }

                                                                @Override
                                                                public void onComplete() {

                                                                }
                                                            });
                                                }else if (state_judge.equals("2")){
                                                    // Handled the same way as the branch above. Only the
                                                    // endpoint differs.
                                                    ApiSercice apiSercice = RetrofitManager.getmInstance().createService1(ApiSercice.class);
                                                    Observable<VIP_PayOrder_ZFBBean> couPonBeanObservable = apiSercice.vip_orderPayRenewZFB(map);
                                                    couPonBeanObservable
                                                            .subscribeOn(Schedulers.io())
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .subscribe(new Observer<VIP_PayOrder_ZFBBean>() {
                                                                @Override
                                                                public void onSubscribe(Disposable d) {

                                                                }

                                                                @Override
                                                                public void onNext(VIP_PayOrder_ZFBBean vip_payOrder_zfbBean) {
                                                                    Log.e("aaa", "支付宝支付成功：" + vip_payOrder_zfbBean.getMsg());
                                                                    if (vip_payOrder_zfbBean.getCode() == 1){
                                                                        String orderInfo = vip_payOrder_zfbBean.getData().getOrder_str();

                                                                        Runnable payRunnable = new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                PayTask alipay = new PayTask(WXPayEntryActivity.this);
                                                                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                                                                Message msg = new Message();
                                                                                msg.what = 1;
                                                                                msg.obj = result;
                                                                                mHandler.sendMessage(msg);
                                                                            }
                                                                        };
                                                                        Thread payThread = new Thread(payRunnable);
                                                                        payThread.start();
                                                                    }else if (vip_payOrder_zfbBean.getCode() == 0){
                                                                        Toast.makeText(WXPayEntryActivity.this, vip_payOrder_zfbBean.getMsg(), Toast.LENGTH_SHORT).show();
                                                                        finish();
                                                                    }else if (vip_payOrder_zfbBean.getCode() == -1){
                                                                        SharedPreferences sharedPreferences = getSharedPreferences("userinfo",MODE_PRIVATE);
                                                                        SharedPreferences.Editor edit = sharedPreferences.edit();
                                                                        edit.clear();
                                                                        edit.commit();
                                                                        Intent intent = new Intent(WXPayEntryActivity.this, LoginActivity.class);
                                                                        startActivity(intent);
                                                                    }
                                                                }

                                                                @Override
                                                                public void onError(Throwable e) {
                                                                    Log.e("aaa", "支付宝支付失败：" + e.getMessage());
                                                                }

                                                                @Override
                                                                public void onComplete() {

                                                                }
                                                            });
                                                }else {
                                                    Toast.makeText(WXPayEntryActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
                                                }
                                            }else {
                                                Toast.makeText(WXPayEntryActivity.this, "您还未安装支付宝客户端", Toast.LENGTH_SHORT).show();
                                            }
                                        }else if (check_state3.equals("2")){
                                            boolean installed = App.mWXapi.isWXAppInstalled();
                                            if (installed){
                                                if (state_judge.equals("1")){
                                                    ApiSercice apiSercice = RetrofitManager.getmInstance().createService1(ApiSercice.class);
                                                    Observable<VIP_PayOrder_WXBean> couPonBeanObservable = apiSercice.VIP_PayOrder_WX(map);
                                                    couPonBeanObservable
                                                            .subscribeOn(Schedulers.io())
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .subscribe(new Observer<VIP_PayOrder_WXBean>() {
                                                                @Override
                                                                public void onSubscribe(Disposable d) {

                                                                }

                                                                @Override
                                                                public void onNext(VIP_PayOrder_WXBean vip_payOrder_wxBean) {
                                                                    Log.e("aaa", "微信支付成功：" + vip_payOrder_wxBean.getMsg());
                                                                    if (vip_payOrder_wxBean.getCode() == 1){
                                                                        // The server supplies every PayReq field already
                                                                        // signed. The timestamp arrives as an int and is
                                                                        // sent as its decimal string. WeChat's answer
                                                                        // returns later through onResp, not through this
                                                                        // callback.
                                                                        VIP_PayOrder_WXBean.DataBean data1 = vip_payOrder_wxBean.getData();
                                                                        String appid = data1.getOrder_str().getAppid();
                                                                        String noncestr = data1.getOrder_str().getNoncestr();
                                                                        String packageX = data1.getOrder_str().getPackageX();
                                                                        String partnerid = data1.getOrder_str().getPartnerid();
                                                                        String prepayid = data1.getOrder_str().getPrepayid();
                                                                        int timestamp = data1.getOrder_str().getTimestamp();
                                                                        String sign = data1.getOrder_str().getSign();
                                                                        PayReq request = new PayReq();
                                                                        request.appId = appid;
                                                                        request.partnerId = partnerid;
                                                                        request.prepayId= prepayid;
                                                                        request.packageValue = packageX;
                                                                        request.nonceStr= noncestr;
                                                                        request.timeStamp= timestamp+"";
                                                                        request.sign= sign;
                                                                        App.mWXapi.sendReq(request);
                                                                    }else if (vip_payOrder_wxBean.getCode() == 0){
                                                                        Toast.makeText(WXPayEntryActivity.this, vip_payOrder_wxBean.getMsg(), Toast.LENGTH_SHORT).show();
                                                                        finish();
                                                                    }else if (vip_payOrder_wxBean.getCode() == -1){
                                                                        SharedPreferences sharedPreferences = getSharedPreferences("userinfo",MODE_PRIVATE);
                                                                        SharedPreferences.Editor edit = sharedPreferences.edit();
                                                                        edit.clear();
                                                                        edit.commit();
                                                                        Intent intent = new Intent(WXPayEntryActivity.this, LoginActivity.class);
                                                                        startActivity(intent);
                                                                    }
                                                                }

                                                                @Override
                                                                public void onError(Throwable e) {
                                                                    Log.e("aaa", "微信支付失败：" + e.getMessage());
                                                                }

                                                                @Override
                                                                public void onComplete() {

                                                                }
                                                            });
                                                }else if (state_judge.equals("2")){
                                                    // The same PayReq building as the branch above,
                                                    // against the vip_orderPayRenewWX endpoint.
                                                    ApiSercice apiSercice = RetrofitManager.getmInstance().createService1(ApiSercice.class);
                                                    Observable<VIP_PayOrder_WXBean> couPonBeanObservable = apiSercice.vip_orderPayRenewWX(map);
                                                    couPonBeanObservable
                                                            .subscribeOn(Schedulers.io())
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .subscribe(new Observer<VIP_PayOrder_WXBean>() {
                                                                @Override
                                                                public void onSubscribe(Disposable d) {

                                                                }

                                                                @Override
                                                                public void onNext(VIP_PayOrder_WXBean vip_payOrder_wxBean) {
                                                                    Log.e("aaa", "微信支付成功：" + vip_payOrder_wxBean.getMsg());
                                                                    if (vip_payOrder_wxBean.getCode() == 1){
                                                                        VIP_PayOrder_WXBean.DataBean data1 = vip_payOrder_wxBean.getData();
                                                                        String appid = data1.getOrder_str().getAppid();
                                                                        String noncestr = data1.getOrder_str().getNoncestr();
                                                                        String packageX = data1.getOrder_str().getPackageX();
                                                                        String partnerid = data1.getOrder_str().getPartnerid();
                                                                        String prepayid = data1.getOrder_str().getPrepayid();
                                                                        int timestamp = data1.getOrder_str().getTimestamp();
                                                                        String sign = data1.getOrder_str().getSign();
                                                                        PayReq request = new PayReq();
                                                                        request.appId = appid;
                                                                        request.partnerId = partnerid;
                                                                        request.prepayId= prepayid;
                                                                        request.packageValue = packageX;
                                                                        request.nonceStr= noncestr;
                                                                        request.timeStamp= timestamp+"";
                                                                        request.sign= sign;
                                                                        App.mWXapi.sendReq(request);
                                                                    }else if (vip_payOrder_wxBean.getCode() == 0){
                                                                        Toast.makeText(WXPayEntryActivity.this, vip_payOrder_wxBean.getMsg(), Toast.LENGTH_SHORT).show();
                                                                        finish();
                                                                    }else if (vip_payOrder_wxBean.getCode() == -1){
                                                                        SharedPreferences sharedPreferences = getSharedPreferences("userinfo",MODE_PRIVATE);
                                                                        SharedPreferences.Editor edit = sharedPreferences.edit();
                                                                        edit.clear();
                                                                        edit.commit();
                                                                        Intent intent = new Intent(WXPayEntryActivity.this, LoginActivity.class);
                                                                        startActivity(intent);
                                                                    }
                                                                }

                                                                @Override
                                                                public void onError(Throwable e) {
                                                                    Log.e("aaa", "微信支付失败：" + e.getMessage());
                                                                }

                                                                @Override
                                                                public void onComplete() {

                                                                }
                                                            });
                                                }else {
                                                    Toast.makeText(WXPayEntryActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
                                                }
                                            }else {
                                                Toast.makeText(WXPayEntryActivity.this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                });
                            }else if (vip_payPageBean.getCode() == 0){
                                Toast.makeText(WXPayEntryActivity.this, vip_payPageBean.getMsg(), Toast.LENGTH_SHORT).show();
                                finish();
                            }else if (vip_payPageBean.getCode() == -1){
                                SharedPreferences sharedPreferences = getSharedPreferences("userinfo",MODE_PRIVATE);
                                SharedPreferences.Editor edit = sharedPreferences.edit();
                                edit.clear();
                                edit.commit();
                                Intent intent = new Intent(WXPayEntryActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("aaa", "支付页面加载失败：" + e.getMessage());
                            finish();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }else if (state.equals("4")){
            // State 4 has no countdown, so the label is hidden at once. The quote is loaded
            // directly, and the option and submit listeners are attached immediately rather than
            // after the response.
            wxpayentry_ll_one.setVisibility(View.GONE);
            wxpayentry_ll_state2_two.setVisibility(View.GONE);
            wxpayentry_ll_state3_three.setVisibility(View.GONE);
            wxpayentry_ll_state4_four.setVisibility(View.VISIBLE);
            wxpayentry_tv_time.setVisibility(View.GONE);
            id = intent.getStringExtra("id");
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("order_id", id);
            ApiSercice apiSercice = RetrofitManager.getmInstance().createService1(ApiSercice.class);
            Observable<ListingListBean> zxf = apiSercice.ListingList(map);
            zxf
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ListingListBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ListingListBean listingListBean) {
                            // Code 1 fills title, content and price, writing the price to both
                            // price labels. Code 0 and request errors close the screen. Code -1
                            // logs out.
                            if (listingListBean.getCode() == 1){
                                wxpayentry_tv_state4_title.setText(listingListBean.getData().getTitle());
                                wxpayentry_tv_state4_content.setText(listingListBean.getData().getContent());
                                wxpayentry_tv_state4_price.setText(listingListBean.getData().getPrice());
                                wxpayentry_tv_state4_money.setText(listingListBean.getData().getPrice());
                            }else if (listingListBean.getCode() == 0){
                                Toast.makeText(WXPayEntryActivity.this, listingListBean.getMsg(), Toast.LENGTH_SHORT).show();
                                finish();
                            }else if (listingListBean.getCode() == -1){
                                SharedPreferences sharedPreferences = getSharedPreferences("userinfo",MODE_PRIVATE);
                                SharedPreferences.Editor edit = sharedPreferences.edit();
                                edit.clear();
                                edit.commit();
                                Intent intent = new Intent(WXPayEntryActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("aaa", "查询报价失败：" + e.getMessage());
                            finish();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

            // The state 4 option rows follow the same digit scheme as state 3: "2" for WeChat, "1"
            // for Alipay.
            wxpayentry_rl_state4_wx.setOnClickListener(new NoMoreClickListener() {
                @Override
                protected void OnMoreClick(View view) {
                    check_state4 = "2";
                    wxpayentry_iv_state4_wx.setImageResource(R.drawable.danxuan_true);
                    wxpayentry_iv_state4_zfb.setImageResource(R.drawable.danxuan_flase);
                }
            });

            wxpayentry_rl_state4_zfb.setOnClickListener(new NoMoreClickListener() {
                @Override
                protected void OnMoreClick(View view) {
                    check_state4 = "1";
                    wxpayentry_iv_state4_wx.setImageResource(R.drawable.danxuan_flase);
                    wxpayentry_iv_state4_zfb.setImageResource(R.drawable.danxuan_true);
                }
            });

            // These use the same presenter calls as state 1, onWxPay and onZXB, but without
            // user_coupon_id, since this layout has no coupon row. id here is the field read from
            // the intent above.
            wxpayentry_bt_state4_next.setOnClickListener(new NoMoreClickListener() {
                @Override
                protected void OnMoreClick(View view) {
                    if (check_state4.equals("2")){
                        boolean installed = App.mWXapi.isWXAppInstalled();
                        if (installed){
                            HashMap<String, String> map = new HashMap<>();
                            map.put("user_id", user_id);
                            map.put("token", token);
                            map.put("order_id", id);
                            Log.e("aaa", "user_id：" + user_id );
                            Log.e("aaa", "order_id：" + id );
                            newsPresenter.onWxPay(map);
                        }else {
                            Toast.makeText(WXPayEntryActivity.this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                        }
                    }else if (check_state4.equals("1")){
                        boolean aliPayInstalled = isAliPayInstalled(WXPayEntryActivity.this);
                        if (aliPayInstalled){
                            HashMap<String, String> map = new HashMap<>();
                            map.put("user_id", user_id);
                            map.put("token", token);
                            map.put("order_id", id);
                            newsPresenter.onZXB(map);
                        }else {
                            Toast.makeText(WXPayEntryActivity.this, "您还未安装支付宝客户端", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

        }





        // handleIntent reads the launch intent and, when it carries a WeChat response, calls
        // onResp. It runs after state has been read, which onResp depends on.
        msgApi = WXAPIFactory.createWXAPI(this, APP_ID);
        msgApi.handleIntent(getIntent(), this);
        // advance is only set in state 1, so in the other states these two views are simply
        // hidden.
        if (advance != null && !advance.equals("") && !advance.equals("0")){
            wxpayentry_tv_tuijianserve.setText(advance + "元");
        }else {
            wxpayentry_view_tuijian.setVisibility(View.GONE);
            wxpayentry_rl_tuijian.setVisibility(View.GONE);
        }

        // Attached in every state, although the rows are only visible in state 2. The selected
        // digit is read by the goods submit button.
        wxpayentry_rl_state2_wx.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                check_state2 = "2";
                wxpayentry_iv_state2_wx.setImageResource(R.drawable.danxuan_true);
                wxpayentry_iv_state2_zfb.setImageResource(R.drawable.danxuan_flase);
            }
        });

        wxpayentry_rl_state2_zfb.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                check_state2 = "1";
                wxpayentry_iv_state2_wx.setImageResource(R.drawable.danxuan_flase);
                wxpayentry_iv_state2_zfb.setImageResource(R.drawable.danxuan_true);
            }
        });



        // Sends class_id and pay_price as amount. Request code 0 routes the answer to the coupon
        // branch of onActivityResult.
        wxpayentry_rl_coupon.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                Intent intent = new Intent(WXPayEntryActivity.this, CouponSelectActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("class_id", class_id);
                bundle.putString("amount", pay_price);
                intent.putExtras(bundle);
                startActivityForResult(intent,0);
            }
        });


        // The three state 1 option listeners each set check and update all three radio images, so
        // only one option ever looks selected.
        wxpayentry_ll_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check = "1";
                wxpayentry_iv_wx.setImageResource(R.drawable.danxuan_true);
                wxpayentry_iv_zfb.setImageResource(R.drawable.danxuan_flase);
                wxpayentry_iv_daifu.setImageResource(R.drawable.danxuan_flase);
            }
        });


        wxpayentry_ll_zxb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check = "2";
                wxpayentry_iv_wx.setImageResource(R.drawable.danxuan_flase);
                wxpayentry_iv_zfb.setImageResource(R.drawable.danxuan_true);
                wxpayentry_iv_daifu.setImageResource(R.drawable.danxuan_flase);

            }
        });


        wxpayentry_ll_daifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check = "3";
                wxpayentry_iv_wx.setImageResource(R.drawable.danxuan_flase);
                wxpayentry_iv_zfb.setImageResource(R.drawable.danxuan_flase);
                wxpayentry_iv_daifu.setImageResource(R.drawable.danxuan_true);
            }
        });


        // check is read at tap time. WeChat and Alipay both send order_id and user_coupon_id
        // through the presenter after checking that the app is installed. Choice "3" hands the
        // order to DaifuActivity instead and leaves this screen open.
        wxpayentry_tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check.equals("1")) {
                    //判断是否有微信客户端
                    boolean wxInstalled = App.mWXapi.isWXAppInstalled();
                    if (wxInstalled){
                        HashMap<String, String> map = new HashMap<>();
                        map.put("user_id", user_id);
                        map.put("token", token);
                        map.put("order_id", id);
                        map.put("user_coupon_id", user_coupon_id);
                        Log.e("aaa", "user_id：" + user_id );
                        Log.e("aaa", "order_id：" + id );
                        newsPresenter.onWxPay(map);
                    }else {
                        Toast.makeText(WXPayEntryActivity.this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                    }
                } else if (check.equals("2")) {
                    //判断是否有支付宝客户端
                    boolean installed = isAliPayInstalled(WXPayEntryActivity.this);
                    if (installed){
                        HashMap<String, String> map = new HashMap<>();
                        map.put("user_id", user_id);
                        map.put("token", token);
                        map.put("order_id", id);
                        map.put("user_coupon_id", user_coupon_id);
                        newsPresenter.onZXB(map);
                    }else {
                        Toast.makeText(WXPayEntryActivity.this, "您还未安装支付宝客户端", Toast.LENGTH_SHORT).show();
                    }
                }else if (check.equals("3")) {//代付
                    // DaifuActivity receives the order id, order_number and the coupon currently
                    // chosen, so the coupon picked here carries over.
                    Intent intent = new Intent(WXPayEntryActivity.this, DaifuActivity.class);
                    Log.e("aaa", "order_number: " + order_number);
                    intent.putExtra("id", id);
                    intent.putExtra("order_number", order_number);
                    intent.putExtra("user_coupon_id", user_coupon_id);
                    startActivity(intent);
                }
            }
        });




        wxpayentry_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



    }


    /**
     * Decodes the comma-joined "aaa" extra that the two pickers started above return. Results
     * other than RESULT_OK are ignored, and so are request codes other than 0 and 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK){
            Bundle bundle = data.getExtras();
            String string = bundle.getString("aaa");
            // The coupon result is "couponId,amount". An amount of "0" makes the row read 不使用
            // while user_coupon_id is still replaced.
            String[] split = string.split(",");
            user_coupon_id = split[0];
            if (split[1].equals("0")){
                wxpayentry_tv_coupon.setText("不使用");
            }else {
                wxpayentry_tv_coupon.setText(split[1]);
            }
            // New total = pay_price minus the coupon amount, formatted to two decimals and never
            // shown below 0.01. For example, 100.00 with a 20 coupon shows 80.00元, and with a 150
            // coupon the -50.00 result is replaced by 0.01元. Only the labels change; payment
            // requests carry user_coupon_id, not this amount.
            Double money = Double.valueOf(pay_price) - Double.valueOf(split[1]);
            DecimalFormat df2 = new DecimalFormat("0.00");
            String format = df2.format(money);
            if (Double.valueOf(format) > 0.01){
                wxpayentry_tv_totalmoney.setText(format + "元");
                wxpayentry_tv_stillneedtopay.setText(format + "元");
            }else {
                wxpayentry_tv_totalmoney.setText("0.01元");
                wxpayentry_tv_stillneedtopay.setText("0.01元");
            }
        }else if (requestCode == 1 && resultCode == RESULT_OK){
            // The address result is "addressId,name,phone". It replaces locations, so the next
            // goods submit sends the new address id.
            Bundle bundle = data.getExtras();
            locations = bundle.getString("aaa");
            String[] split = locations.split(",");
            String newStr = DigitUtil.phoneHide(split[2]);
            wxpayentry_tv_state2_site.setText(split[1] + "   " + newStr);
        }
    }

    /**
     * Requests initiated by WeChat are ignored. Only onResp acts.
     */
    @Override
    public void onReq(BaseReq req) {

    }

    /**
     * Called by handleIntent with WeChat's answer to a PayReq sent from this screen. checkArgs
     * runs before the fields are read.
     */
    @Override
    public void onResp(BaseResp resp) {
        Log.e("aaa", "微信支付成功。");
        resp.checkArgs();
        // Only responses of type 5 are acted on. Within them, errCode 0 is success, and -1 and -2
        // show an error or a cancel toast while leaving the screen open for another try.
        if (resp.getType() == 5){
            if (resp.errCode == 0){

                // On success, states 2 and 4 just close. State 3 also closes VIPActivity when it
                // still holds an instance.
                if (state.equals("2")){
                    finish();
                }else if (state.equals("3")){
                    if (VIPActivity.activity != null){
                        VIPActivity.activity.finish();
                    }
                    finish();
                }else if (state.equals("4")){
                    finish();
                }else {
                    // State 1 reports the paid order through onAlipaySuccess for WeChat payments
                    // too, as mHandler does for Alipay. The reply, an AlipaySuccessBean, is
                    // handled by onDataSuccessFour. The success toast appears before that reply.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("user_id", user_id);
                    map.put("token", token);
                    map.put("order_id", id);
                    newsPresenter.onAlipaySuccess(map);
                    Log.e("aaa", "微信支付成功。");
                    Toast.makeText(WXPayEntryActivity.this, "支付成功!", Toast.LENGTH_SHORT).show();
                }
            }else if (resp.errCode == -1){
                Toast.makeText(WXPayEntryActivity.this, "支付错误!", Toast.LENGTH_SHORT).show();
            }else if (resp.errCode == -2){
                Toast.makeText(WXPayEntryActivity.this, "您取消了该操作，请重新支付!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * When this running instance receives a new intent, such as WeChat returning a pay response,
     * handleIntent dispatches it to onResp. setIntent then makes getIntent return the new intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        App.mWXapi.handleIntent(intent, this);
        setIntent(intent);
    }


    /**
     * Fills the state 1 layout from the order detail. On code 1 it starts a separate price-list
     * request, sets the totals from pay_price, starts the countdown and picks labels by
     * classinfo_id. Code -1 logs out, and any other code closes the screen.
     */
    @Override
    public void onDataSuccess(ListingListBean data) {
        if (data.getCode() == 1){
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", user_id);
            map.put("token", token);
            // The price list is looked up by the order's service_id, so it depends on this
            // response and cannot start earlier.
            map.put("service_id", data.getData().getService_id());
            ApiSercice apiSercice = RetrofitManager.getmInstance().createService1(ApiSercice.class);
            Observable<PriceListBean> couPonBeanObservable = apiSercice.PriceList(map);
            couPonBeanObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<PriceListBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(PriceListBean sccount_adapter) {
                            if (sccount_adapter.getCode() == 1){
                                // With fewer than 7 entries the look-all row is hidden and the
                                // container keeps its layout height. With 7 or more, the
                                // container, hint and look-all row are shown and the container is
                                // capped at 275 dp.
                                if (sccount_adapter.getData().size() < 7){
                                    wxpayentry_ll_lookall.setVisibility(View.GONE);
                                }else {
                                    wxpayentry_ll_lookall.setVisibility(View.VISIBLE);
                                    wxpayentry_rl_pricelist.setVisibility(View.VISIBLE);
                                    wxpayentry_tv_hint.setVisibility(View.VISIBLE);
                                    ViewGroup.LayoutParams lp = wxpayentry_rl_pricelist.getLayoutParams();
                                    lp.height = DpZhuanPxUtils.dip2px(WXPayEntryActivity.this, 275);
                                    wxpayentry_rl_pricelist.setLayoutParams(lp);
                                }
                                // The list never scrolls itself, so rows past the 275 dp cap stay
                                // out of view until look-all expands the container.
                                LinearLayoutManager layoutManager = new LinearLayoutManager(WXPayEntryActivity.this, LinearLayoutManager.VERTICAL, false){
                                    @Override
                                    public boolean canScrollVertically() {
                                        return false;
                                    }
                                };
                                wxpayentry_rv_pricelist.setOverScrollMode(View.OVER_SCROLL_NEVER);
                                wxpayentry_rv_pricelist.setLayoutManager(layoutManager);
                                price_list_adapter = new Price_List_Adapter(sccount_adapter.getData(), WXPayEntryActivity.this);
                                wxpayentry_rv_pricelist.setAdapter(price_list_adapter);
                                // Expanding is one-way: the row hides itself and the container
                                // switches to wrap_content. Only a new price-list response sets
                                // the cap again.
                                wxpayentry_ll_lookall.setOnClickListener(new NoMoreClickListener() {
                                    @Override
                                    protected void OnMoreClick(View view) {
                                        wxpayentry_ll_lookall.setVisibility(View.GONE);
                                        ViewGroup.LayoutParams lp = wxpayentry_rl_pricelist.getLayoutParams();
                                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                        wxpayentry_rl_pricelist.setLayoutParams(lp);
                                    }
                                });
                            }else {
                                // A non-1 price-list response or a request error hides the list
                                // and hint. The rest of the order details still fill in below.
                                wxpayentry_rl_pricelist.setVisibility(View.GONE);
                                wxpayentry_tv_hint.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            wxpayentry_rl_pricelist.setVisibility(View.GONE);
                            wxpayentry_tv_hint.setVisibility(View.GONE);
                            Log.e("aaa", "错误：" + e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

            // pay_price is set here, while the price-list request is still in flight. It becomes
            // the base for the coupon maths in onActivityResult and the amount offered to
            // CouponSelectActivity.
            pay_price = data.getData().getOrder().getPrice();




            wxpayentry_tv_totalmoney.setText(pay_price + "元");
            wxpayentry_tv_stillneedtopay.setText(pay_price + "元");
            // The creation time arrives as seconds in a string, and appending "000" turns it into
            // milliseconds: "1234" becomes 1234000. A value of "0" becomes 0 and keeps the full
            // 30:00.
            String create_time = data.getData().getCreate_time();
            long create_time2 = Long.valueOf(create_time + "000");
            int a = 0;
            if (create_time2 == 0){
                minute = 30;
            }else {
                // a is only logged. minute is 29 minus the whole elapsed minutes, so 125 s elapsed
                // gives 2 whole minutes and minute 27.
                a = (int) ((System.currentTimeMillis() - create_time2) / (1000*60));
                minute = 29 - (int) ((System.currentTimeMillis() - create_time2) / (1000*60));
                // The elapsed time in fractional minutes minus the whole minutes leaves the used
                // part of the current minute. Times 60 and truncated, it is taken from 60: 125 s
                // gives 60 − 5 = 55, so the first tick shows 27:54. An exact whole number of
                // minutes gives 60, which the first tick turns into 59.
                second = 60 - (int) (((Long.valueOf(System.currentTimeMillis()) - create_time2) / (double)(1000*60) - (int) (System.currentTimeMillis() - create_time2) / (1000*60)) * 60);
            }
            Log.e("aaa", "a: " + a);
            Log.e("aaa", "create_time2: " + create_time2);
            Log.e("aaa", "System.currentTimeMillis()2: " + System.currentTimeMillis());
            Log.e("aaa", "minute2: " + minute);
            // After 30 minutes the label is hidden and no timer starts, while the payment options
            // stay usable.
            if (minute < 0){
                wxpayentry_tv_time.setVisibility(View.GONE);
            }else {
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.what = 0;
                        handler.sendMessage(msg);
                    }
                };
                timer = new Timer();
                timer.schedule(timerTask, 0, 1000);
            }



            // A missing or "0.00" extra price leaves the row blank. The "25" branch below
            // overwrites this value with the area.
            if (data.getData().getExtra_price() == null || data.getData().getExtra_price().equals("0.00")){
                wxpayentry_tv_bumoney.setText("");
            }else {
                wxpayentry_tv_bumoney.setText(data.getData().getExtra_price() + "元");
            }
            // classinfo_id decides how the second and extra rows are labelled. "23" and "24" show
            // hours and may lock the coupon row. "25" shows a unit price and an area in m². "26"
            // shows a time price. Any other value shows the content text.
            if (classinfo_id.equals("23") || classinfo_id.equals("24")){
                wxpayentry_tv_projectname.setText(data.getData().getTitle() + "");
                wxpayentry_tv_moneyname.setText(data.getData().getPrice() + "元");
                wxpayentry_tv_classtwo.setText("小时");
                wxpayentry_tv_classtwoname.setText(data.getData().getHours() + "小时");
                // An odds value of "1" shows wxpayentry_tv_huodong and disables the coupon row
                // with 暂无可用, so user_coupon_id stays "0" for this order.
                if (data.getData().getOrder().getOdds() != null && data.getData().getOrder().getOdds().equals("1")){
                    wxpayentry_tv_huodong.setVisibility(View.VISIBLE);
                    wxpayentry_rl_coupon.setEnabled(false);
                    wxpayentry_tv_coupon.setText("暂无可用");
                }
            }else if (classinfo_id.equals("25")){
                wxpayentry_tv_projectname.setText(data.getData().getTitle() + "");
                wxpayentry_tv_moneyname.setText(data.getData().getPrice() + "元");
                wxpayentry_tv_classtwo.setText("单价");
                wxpayentry_tv_classtwoname.setText(data.getData().getHour_price() + "元");
                wxpayentry_tv_bu.setText("平方");
                wxpayentry_tv_bumoney.setText(data.getData().getHours() + "m²");
            }else if (classinfo_id.equals("26")){
                wxpayentry_tv_projectname.setText(data.getData().getTitle() + "");
                wxpayentry_tv_moneyname.setText(data.getData().getPrice() + "元");
                wxpayentry_tv_classtwo.setText("时价");
                wxpayentry_tv_classtwoname.setText(data.getData().getHour_price() + "元");
                wxpayentry_tv_bu.setText("其他费用");
            }else {
                wxpayentry_tv_projectname.setText(data.getData().getTitle() + "");
                wxpayentry_tv_classtwoname.setText(data.getData().getContent() + "");
                wxpayentry_tv_moneyname.setText(data.getData().getPrice() + "元");
            }
        }else if (data.getCode() == -1){
            SharedPreferences sharedPreferences = getSharedPreferences("userinfo",MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.clear();
            edit.commit();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }else {
            // Any other code closes the screen. The toast is raised through the static activity
            // reference right after finish.
            finish();
            Toast.makeText(activity, "请求失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Takes the Alipay order string from a ZXFBean and runs PayTask.payV2 on a worker thread,
     * passing the result to mHandler. A non-1 code only shows the server message.
     */
    @Override
    public void onDataSuccessTwo(ZXFBean data) {
        if (data.getCode() == 1){
            final String orderInfo = data.getData();
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(WXPayEntryActivity.this);
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }else {
            Toast.makeText(this, data.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the server's signed fields into a PayReq and sends it through App.mWXapi. WeChat's
     * answer returns through onResp. A non-1 code is only logged, with no toast.
     */
    @Override
    public void onDataSuccessThree(WxPayBean data) {
        Log.e("aaa", "微信支付：" + data.getMsg());
        if (data.getCode() == 1){
            String appid = data.getData().getAppid();
            String noncestr = data.getData().getNoncestr();
            String packageX = data.getData().getPackageX();
            String partnerid = data.getData().getPartnerid();
            String prepayid = data.getData().getPrepayid();
            int timestamp = data.getData().getTimestamp();
            String sign = data.getData().getSign();
            PayReq request = new PayReq();
            request.appId = appid;
            request.partnerId = partnerid;
            request.prepayId= prepayid;
            request.packageValue = packageX;
            request.nonceStr= noncestr;
            request.timeStamp= timestamp+"";
            request.sign= sign;
            App.mWXapi.sendReq(request);
        }else {
            Log.e("aaa", "微信支付2：" + data.getMsg());
        }
    }

    /**
     * Reached with the server's reply to a state 1 success report. Code 1 refreshes the order list
     * fragment held by MainActivity, closes this screen and opens EvaluateActivity for the same
     * order id. Other codes do nothing.
     */
    @Override
    public void onDataSuccessFour(AlipaySuccessBean data) {
        if (data.getCode() == 1){
            MainActivity.orderformFragment.refresh();
            finish();
            Intent intent = new Intent(WXPayEntryActivity.this, EvaluateActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        }
    }

    /**
     * Goods payment by Alipay. The order string under getOrder_str is turned into a String by
     * concatenation, paid on a worker thread, and the result posted to mHandler.
     */
    @Override
    public void onDataSuccessFive(PayUserOrderByIdBean data) {
        if (data.getCode() == 1){
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(WXPayEntryActivity.this);
                    Map<String, String> result = alipay.payV2(data.getData().getOrder_str() + "", true);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }else {
            Toast.makeText(this, data.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Goods payment by WeChat. The PayReq is built as in onDataSuccessThree, but the fields sit
     * one level deeper, under getOrder_str.
     */
    @Override
    public void onDataSuccessSis(WXPayUserOrderByIdBean data) {
        if (data.getCode() == 1){
            String appid = data.getData().getOrder_str().getAppid();
            String partnerid = data.getData().getOrder_str().getPartnerid();
            String prepayid = data.getData().getOrder_str().getPrepayid();
            String packageX = data.getData().getOrder_str().getPackageX();
            String noncestr = data.getData().getOrder_str().getNoncestr();
            int timestamp = data.getData().getOrder_str().getTimestamp();
            String sign = data.getData().getOrder_str().getSign();
            PayReq request = new PayReq();
            request.appId = appid;
            request.partnerId = partnerid;
            request.prepayId= prepayid;
            request.packageValue = packageX;
            request.nonceStr= noncestr;
            request.timeStamp= timestamp+"";
            request.sign= sign;
            App.mWXapi.sendReq(request);
        }else {
            Toast.makeText(this, data.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Failures reported here are only logged, and the screen stays as it is.
     */
    @Override
    public void onFailed(String msg) {
        Log.e("aaa", "支付错误。" + msg);
    }

    /**
     * Cancels the timer so the Timer thread stops posting to handler, then unregisters the
     * receiver registered in initData before the superclass tears the activity down.
     */
    @Override
    protected void onDestroy() {
        if (timer != null){
            timer.cancel();
            timer = null;
        }
        if (timerTask != null){
            timerTask = null;
        }
        minute = -1;
        second = -1;
        finish();
        unregisterReceiver(mRefreshBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * Receives the result map of each PayTask.payV2 call, posted from a worker thread with what 1.
     * On success it applies the same state rules as onResp: close the screen for states 2 to 4,
     * also closing VIPActivity in state 3, or report the order through onAlipaySuccess in state 1.
     * Any other status shows a failure toast.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            /**
             对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
             */
            String resultInfo = payResult.getResult();// 同步返回需要验证的信息
            // TextUtils.equals treats a null status as not equal to "9000", so a missing status
            // counts as failure instead of throwing.
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {

                if (state.equals("2")){
                    finish();
                }else if (state.equals("3")){
                    if (VIPActivity.activity != null){
                        VIPActivity.activity.finish();
                    }
                    finish();
                }else if (state.equals("4")){
                    finish();
                }else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("user_id", user_id);
                    map.put("token", token);
                    map.put("order_id", id);
                    newsPresenter.onAlipaySuccess(map);
                    Toast.makeText(WXPayEntryActivity.this, "支付成功!", Toast.LENGTH_SHORT).show();
                }
            } else {
                // 该笔订单的资金并没有实际进入商户账户
                Toast.makeText(WXPayEntryActivity.this, "支付失败!", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Asks the package manager to resolve a VIEW intent for an alipays: URI and returns whether
     * any activity would handle it. Every Alipay choice on this screen is checked with it before a
     * request is sent.
     */
    public static boolean isAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * Handles the broadcast registered in initData. The content extra is sent as order_id, and the
     * session is re-read from preferences at receipt time. It shows a MyDialog5 whose two buttons
     * call MainActivity.newsPresenter.onChargebackReview, with review_state "-1" for
     * ios_dialog_canel and "1" for ios_dialog_next.
     */
    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String content = intent.getExtras().getString("content");
            if(action.equals("action.view.activity.WXPayEntryActivity")){
                SharedPreferences sp = getSharedPreferences("userinfo", MODE_PRIVATE);
                String user_id = sp.getString("id", "");
                String token = sp.getString("token", "");
                // A new dialog is built for each broadcast, and the field keeps a reference to the
                // latest one only.
                myDialog5 = new MyDialog5(WXPayEntryActivity.this, R.layout.ios_dialog5, new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        switch (view.getId()) {
                            case R.id.ios_dialog_canel:
                                HashMap<String, String> map = new HashMap<>();
                                map.put("user_id", user_id);
                                map.put("token", token);
                                map.put("order_id", content);
                                map.put("review_state", "-1");
                                MainActivity.newsPresenter.onChargebackReview(map);
                                break;

                            case R.id.ios_dialog_next:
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

}
