/*
 * Shows one second-hand trade order for the signed-in user and offers the actions that fit its
 * state. onStart reads the user id and token from the "userinfo" preferences and the order keys
 * from the launching Intent, then asks NewsPresenter for the order. onDataSuccess fills the
 * three-step progress bar and the goods, buyer, payment and time fields, and wires the two bottom
 * buttons for the current status and refund state. Cancel and apply-refund go through the
 * presenter and return in the other IBaseView callbacks, while withdraw-refund, confirm-receipt
 * and refund reminder call ApiSercice directly and handle their replies inline. A not-exported
 * broadcast receiver is registered in initData and removed in onDestroy; it pops a dialog to
 * approve or reject a refund request.
 */
package com.altero.huaxiu.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.net.ApiSercice;
import com.altero.huaxiu.model.net.RetrofitManager;
import com.altero.huaxiu.model.utils.DigitUtil;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.model.utils.TimeUtils;
import com.altero.huaxiu.view.bean.ContactSellerBean;
import com.altero.huaxiu.view.bean.UserApplyRefundBean;
import com.altero.huaxiu.view.bean.UserCancelOrderBean;
import com.altero.huaxiu.view.bean.UserConfirmOrderBean;
import com.altero.huaxiu.view.bean.UserOrderDetailByIdBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog1;
import com.altero.huaxiu.view.view.MyDialog5;
import com.altero.huaxiu.wxapi.WXPayEntryActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 二手交易订单详情
 */
public class SecondHandOrderDetailsActivity extends BaseActivity implements IBaseView<UserOrderDetailByIdBean, UserCancelOrderBean, UserApplyRefundBean, UserConfirmOrderBean, UserApplyRefundBean, ContactSellerBean> {

    /**
     * 返回
     */
    private ImageView secondhandorderdetails_iv_back;
    /**
     * 第一步 拍下
     */
    private LinearLayout secondhandorderdetails_ll_one;
    private ImageView secondhandorderdetails_iv_one;
    private TextView secondhandorderdetails_tv_one;
    private ImageView secondhandorderdetails_iv_one_image;
    /**
     * 第二步 付款
     */
    private LinearLayout secondhandorderdetails_ll_two;
    private ImageView secondhandorderdetails_iv_two;
    private TextView secondhandorderdetails_tv_two;
    private ImageView secondhandorderdetails_iv_two_image;
    /**
     * 第三步签收-----交易成功
     */
    private LinearLayout secondhandorderdetails_ll_three;
    private ImageView secondhandorderdetails_iv_three;
    private TextView secondhandorderdetails_tv_three;
    private TextView secondhandorderdetails_tv_statemessage;
    /**
     * 收货人信息
     */
    private TextView secondhandorderdetails_tv_consignee;
    /**
     * 买家
     */
    private ImageView secondhandorderdetails_iv_image;
    private TextView secondhandorderdetails_tv_name;
    /**
     * 商品
     */
    private ImageView secondhandorderdetails_iv_commodity;
    private TextView secondhandorderdetails_tv_commoditytitle;
    private TextView secondhandorderdetails_tv_commoditymoney;
    private TextView secondhandorderdetails_tv_money;
    private LinearLayout secondhandorderdetails_ll_commodity;
    /**
     * 快递信息 配送方式
     */
    private TextView secondhandorderdetails_tv_modeofdistribution;
    /**
     * 实付款
     */
    private TextView secondhandorderdetails_tv_answermoney;
    /**
     * 拨打电话
     */
    private TextView secondhandorderdetails_tv_callphone;
    /**
     * 订单编号
     */
    private TextView secondhandorderdetails_tv_ordernum;
    /**
     * 付款方式
     */
    private TextView secondhandorderdetails_tv_modeofpayment;
    /**
     * 下单时间
     */
    private TextView secondhandorderdetails_tv_placeanordertime;
    /**
     * 左按钮
     */
    private Button secondhandorderdetails_bt_one;
    /**
     * 右按钮
     */
    private Button secondhandorderdetails_bt_two;
    private RelativeLayout secondhandorderdetails_rl_bottom;
    /**
     * Fetches the order and runs cancel and apply-refund. It is recreated and bound to this view
     * on every onStart.
     */
    private NewsPresenter newsPresenter;
    /**
     * The logged-in user's id and token, read from the "userinfo" preferences in onStart and sent
     * with every request. A missing key gives an empty string, which is still sent.
     */
    private String user_id;
    private String token;
    /**
     * Request map for actions on the order on screen. Each onDataSuccess rebuilds it from the
     * server's own id and goods_id, so it stays null until the first order has loaded; the
     * listeners that post it are attached only after it is built.
     */
    private HashMap<String, String> hashMap;
    /**
     * Order id, gid and goods_id are kept exactly as the Intent passed them, and each may be null.
     * gid is used only to open the goods page; id and goods_id are used to reload the order.
     */
    private String id;
    private String gid;
    /**
     * Refund confirmation dialog, replaced by a new instance on each tap of the apply-refund
     * button.
     */
    private MyDialog1 myDialog1;
    private String goods_id;
    /**
     * Matches eleven-digit numbers that start with 13 and any third digit, 15 and a third digit
     * other than 4, or 18 and 0 or 5 to 9. For example 15012345678 matches, while 15412345678 and
     * 17012345678 do not.
     */
    public static final String PHONE_PATTERN = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
    /**
     * Views of the confirm-receipt dialog, rebound from a fresh inflate each time that dialog
     * opens.
     */
    private Button dingdanqianshou_dialog_bt;
    private TextView dingdanqianshou_dialog_tv_message;
    private TextView dingdanqianshou_dialog_tv;


    /**
     * Layout for this screen; every id bound in initview must exist in it.
     */
    @Override
    public int initLayoutId() {
        return R.layout.activity_second_hand_order_details;
    }

    /**
     * Binds each view field once. The listeners and onDataSuccess dereference these fields, so
     * they must be bound before any order data arrives.
     */
    @Override
    public void initview() {
        secondhandorderdetails_iv_back = findViewById(R.id.secondhandorderdetails_iv_back);
        secondhandorderdetails_ll_one = findViewById(R.id.secondhandorderdetails_ll_one);
        secondhandorderdetails_iv_one = findViewById(R.id.secondhandorderdetails_iv_one);
        secondhandorderdetails_tv_one = findViewById(R.id.secondhandorderdetails_tv_one);
        secondhandorderdetails_iv_one_image = findViewById(R.id.secondhandorderdetails_iv_one_image);
        secondhandorderdetails_ll_two = findViewById(R.id.secondhandorderdetails_ll_two);
        secondhandorderdetails_iv_two = findViewById(R.id.secondhandorderdetails_iv_two);
        secondhandorderdetails_tv_two = findViewById(R.id.secondhandorderdetails_tv_two);
        secondhandorderdetails_iv_two_image = findViewById(R.id.secondhandorderdetails_iv_two_image);
        secondhandorderdetails_ll_three = findViewById(R.id.secondhandorderdetails_ll_three);
        secondhandorderdetails_iv_three = findViewById(R.id.secondhandorderdetails_iv_three);
        secondhandorderdetails_tv_three = findViewById(R.id.secondhandorderdetails_tv_three);
        secondhandorderdetails_tv_statemessage = findViewById(R.id.secondhandorderdetails_tv_statemessage);
        secondhandorderdetails_tv_consignee = findViewById(R.id.secondhandorderdetails_tv_consignee);
        secondhandorderdetails_iv_image = findViewById(R.id.secondhandorderdetails_iv_image);
        secondhandorderdetails_tv_name = findViewById(R.id.secondhandorderdetails_tv_name);
        secondhandorderdetails_iv_commodity = findViewById(R.id.secondhandorderdetails_iv_commodity);
        secondhandorderdetails_tv_commoditytitle = findViewById(R.id.secondhandorderdetails_tv_commoditytitle);
        secondhandorderdetails_tv_commoditymoney = findViewById(R.id.secondhandorderdetails_tv_commoditymoney);
        secondhandorderdetails_tv_money = findViewById(R.id.secondhandorderdetails_tv_money);
        secondhandorderdetails_ll_commodity = findViewById(R.id.secondhandorderdetails_ll_commodity);
        secondhandorderdetails_tv_modeofdistribution = findViewById(R.id.secondhandorderdetails_tv_modeofdistribution);
        secondhandorderdetails_tv_answermoney = findViewById(R.id.secondhandorderdetails_tv_answermoney);
        secondhandorderdetails_tv_callphone = findViewById(R.id.secondhandorderdetails_tv_callphone);
        secondhandorderdetails_tv_ordernum = findViewById(R.id.secondhandorderdetails_tv_ordernum);
        secondhandorderdetails_tv_modeofpayment = findViewById(R.id.secondhandorderdetails_tv_modeofpayment);
        secondhandorderdetails_tv_placeanordertime = findViewById(R.id.secondhandorderdetails_tv_placeanordertime);
        secondhandorderdetails_bt_one = findViewById(R.id.secondhandorderdetails_bt_one);
        secondhandorderdetails_bt_two = findViewById(R.id.secondhandorderdetails_bt_two);
        secondhandorderdetails_rl_bottom = findViewById(R.id.secondhandorderdetails_rl_bottom);
    }

    /**
     * Listens only for this screen's own action string. RECEIVER_NOT_EXPORTED keeps broadcasts
     * from other apps out, and onDestroy undoes this registration.
     */
    @Override
    public void initData() {
        IntentFilter ift = new IntentFilter();
        ift.addAction("action.view.activity.SecondHandOrderDetailsActivity");
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, ift, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Runs on every return to the foreground, not only on creation. Coming back from the payment
     * screen or the goods page therefore always refetches the order and redraws its state.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // A new presenter is bound on each start and any older instance is dropped.
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);
        SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
        user_id = userinfo.getString("id", "");
        token = userinfo.getString("token", "");
        Intent intent = getIntent();
        // The order id comes from the launching Intent. When it is empty (opened from the goods
        // page), goods_id finds the order.
        id = intent.getStringExtra("id");
        gid = intent.getStringExtra("gid");
        goods_id = intent.getStringExtra("goods_id");
        Log.e("aaa","user_id: "+user_id+",goods_id: "+goods_id+",gid: "+gid);
        // This local map is separate from the hashMap field. It carries the Intent's id and
        // goods_id, either of which may be null, and it identifies the order before any server
        // record exists.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", user_id);
        hashMap.put("token", token);
        hashMap.put("id", id);
        hashMap.put("goods_id", goods_id);
        // The reply arrives in onDataSuccess. A failure goes to onFailed, which only logs it.
        newsPresenter.onUserOrderDetailById(hashMap);
    }

    /**
     * Only the back arrow gets its listener here. Every other click handler depends on the loaded
     * order and is attached in onDataSuccess.
     */
    @Override
    public void initLisenter() {
        //返回
        secondhandorderdetails_iv_back.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                finish();
            }
        });
    }

    /**
     * 退单审核
     */
    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        // Expects an Intent with a "content" extra that holds the order id to review. Each
        // broadcast builds a fresh dialog. Its cancel button sends review_state -1 to reject and
        // its next button sends 1 to approve, both through the static presenter held by
        // MainActivity rather than this screen's own.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle bundle = intent.getExtras();
            String content = bundle.getString("content");
            if (action.equals("action.view.activity.SecondHandOrderDetailsActivity")) {
                // These locals shadow the fields of the same name; the credentials are reread from
                // preferences for each broadcast.
                SharedPreferences sP = getSharedPreferences("userinfo", MODE_PRIVATE);
                String user_id = sP.getString("id", "");
                String token = sP.getString("token", "");
                myDialog5 = new MyDialog5(SecondHandOrderDetailsActivity.this, R.layout.ios_dialog5,
                        new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        switch (view.getId()) {
                            case R.id.ios_dialog_canel:
                                //审核驳回
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("user_id", user_id);
                                hashMap.put("token", token);
                                hashMap.put("order_id", content);
                                hashMap.put("review_state", "-1");
                                MainActivity.newsPresenter.onChargebackReview(hashMap);
                                break;
                            case R.id.ios_dialog_next:
                                //审核通过
                                HashMap<String, String> hashMap1 = new HashMap<>();
                                hashMap1.put("user_id", user_id);
                                hashMap1.put("token", token);
                                hashMap1.put("order_id", content);
                                hashMap1.put("review_state", "1");
                                MainActivity.newsPresenter.onChargebackReview(hashMap1);
                                break;
                        }
                    }
                });

                myDialog5.show();
            }
        }
    };

    /**
     * Draws the whole screen from one order record. It replaces the click listeners on the goods
     * row, both buttons and the phone text, and each listener closes over this record, so after a
     * reload every tap acts on the latest status. The hashMap field is rebuilt first because every
     * button action posts it.
     */
    @Override
    public void onDataSuccess(UserOrderDetailByIdBean data) {
        UserOrderDetailByIdBean.DataBean orderDetail = data.getData();
        hashMap = new HashMap<>();
        hashMap.put("user_id", user_id);
        hashMap.put("token", token);
        hashMap.put("id", orderDetail.getId() + "");
        hashMap.put("goods_id", orderDetail.getGoods_id());
        Log.e("aaa","getStatus: "+orderDetail.getStatus());
        // Status -1 is closed, 1 is awaiting payment, 2 is paid with the refund field choosing a
        // sub-state, and 3 is finished. Any other value leaves the step views and buttons as the
        // layout or an earlier call left them.
        switch (orderDetail.getStatus()) {
            // A closed order shows only two steps. The third step, the second step's extra image
            // and the bottom button bar are hidden.
            case -1://交易关闭
                secondhandorderdetails_tv_statemessage.setText("订单交易已关闭");
                secondhandorderdetails_iv_one.setImageResource(R.mipmap.yipaixia);
                secondhandorderdetails_tv_one.setText("已拍下");
                secondhandorderdetails_iv_two.setImageResource(R.mipmap.jiaoyichenggong);
                secondhandorderdetails_tv_two.setText("交易关闭");
                secondhandorderdetails_rl_bottom.setVisibility(View.GONE);
                secondhandorderdetails_iv_two_image.setVisibility(View.GONE);
                secondhandorderdetails_ll_three.setVisibility(View.GONE);
                break;
            // Awaiting payment: the left button cancels, the right button opens payment, and the
            // steps after the first are drawn in the highlight colour.
            case 1:  //待付款
                secondhandorderdetails_tv_statemessage.setText("拍下成功，等待您的付款");
                secondhandorderdetails_bt_one.setText("取消订单");
                secondhandorderdetails_bt_one.setTextColor(Color.parseColor("#000000"));
                secondhandorderdetails_bt_one.setBackgroundResource(R.drawable.second_hand_order_bt);
                secondhandorderdetails_bt_two.setText("确认支付");
                secondhandorderdetails_iv_one.setImageResource(R.mipmap.yipaixia);
                secondhandorderdetails_tv_one.setText("已拍下");
                secondhandorderdetails_iv_two.setImageResource(R.mipmap.daifukuan);
                secondhandorderdetails_tv_two.setText("代付款");
                secondhandorderdetails_tv_two.setTextColor(Color.parseColor("#FD8989"));
                secondhandorderdetails_iv_three.setImageResource(R.mipmap.qianshoutixing);
                secondhandorderdetails_tv_three.setText("待签收");
                secondhandorderdetails_tv_three.setTextColor(Color.parseColor("#FD8989"));
                break;
            case 2://refund 1待签收 2待退款 3退款成功
                // Refund 1 means paid and waiting for receipt, 2 means a refund request is waiting
                // for the seller, and 3 means the refund is done. A refund value outside 1 to 3
                // changes nothing in this branch.
                if (orderDetail.getRefund() == 1) {
                    secondhandorderdetails_tv_statemessage.setText("付款成功，请您验货签收");
                    secondhandorderdetails_bt_one.setText("申请退款");
                    secondhandorderdetails_bt_one.setTextColor(Color.parseColor("#000000"));
                    secondhandorderdetails_bt_one.setBackgroundResource(R.drawable.second_hand_order_bt);
                    secondhandorderdetails_bt_two.setText("确认签收");
                    secondhandorderdetails_iv_one.setImageResource(R.mipmap.yipaixia);
                    secondhandorderdetails_tv_one.setText("已拍下");
                    secondhandorderdetails_iv_two.setImageResource(R.mipmap.yishoukuan);
                    secondhandorderdetails_tv_two.setText("已付款");
                    secondhandorderdetails_iv_three.setImageResource(R.mipmap.daifukuan);
                    secondhandorderdetails_tv_three.setText("待签收");
                    secondhandorderdetails_tv_three.setTextColor(Color.parseColor("#FD8989"));
                } else if (orderDetail.getRefund() == 2) {
                    // While a refund is pending, the same two buttons become withdraw-request and
                    // remind-seller. This matches the refund == 2 branches of the click handlers
                    // below.
                    secondhandorderdetails_tv_statemessage.setText("申请成功，等待卖家处理");
                    secondhandorderdetails_bt_one.setText("撤销申请");
                    secondhandorderdetails_bt_one.setTextColor(Color.parseColor("#000000"));
                    secondhandorderdetails_bt_one.setBackgroundResource(R.drawable.second_hand_order_bt);
                    secondhandorderdetails_bt_two.setText("提醒退款");
                    secondhandorderdetails_iv_one.setImageResource(R.mipmap.yipaixia);
                    secondhandorderdetails_tv_one.setText("已拍下");
                    secondhandorderdetails_iv_two.setImageResource(R.mipmap.yishoukuan);
                    secondhandorderdetails_tv_two.setText("已付款");
                    secondhandorderdetails_iv_three.setImageResource(R.mipmap.daifukuan);
                    secondhandorderdetails_tv_three.setText("待退款");
                    secondhandorderdetails_tv_three.setTextColor(Color.parseColor("#FD8989"));
                } else if (orderDetail.getRefund() == 3) {
                    // Once the refund is done nothing is left to act on, so the button bar is
                    // hidden.
                    secondhandorderdetails_tv_statemessage.setText("订单退款已完成");
                    secondhandorderdetails_iv_one.setImageResource(R.mipmap.yipaixia);
                    secondhandorderdetails_tv_one.setText("已拍下");
                    secondhandorderdetails_iv_two.setImageResource(R.mipmap.yishoukuan);
                    secondhandorderdetails_tv_two.setText("已付款");
                    secondhandorderdetails_iv_three.setImageResource(R.mipmap.jiaoyichenggong);
                    secondhandorderdetails_tv_three.setText("退款成功");
                    secondhandorderdetails_rl_bottom.setVisibility(View.GONE);
                }
                break;
            case 3://交易成功
                // A finished trade shows all three steps as done and hides the button bar.
                secondhandorderdetails_tv_statemessage.setText("订单交易已完成");
                secondhandorderdetails_iv_one.setImageResource(R.mipmap.yipaixia);
                secondhandorderdetails_tv_one.setText("已拍下");
                secondhandorderdetails_iv_two.setImageResource(R.mipmap.yishoukuan);
                secondhandorderdetails_tv_two.setText("已付款");
                secondhandorderdetails_iv_three.setImageResource(R.mipmap.jiaoyichenggong);
                secondhandorderdetails_tv_three.setText("交易成功");
                secondhandorderdetails_rl_bottom.setVisibility(View.GONE);
                break;
        }

        // An absolute http or https address is loaded as given; anything else is treated as a path
        // under the cover upload folder. For example, a cover of "a/b.jpg" is appended to that
        // folder's address. The thumbnail below uses a different base address.
        if (orderDetail.getCover().startsWith("http://") || orderDetail.getCover().startsWith("https://")) {
            Glide.with(SecondHandOrderDetailsActivity.this).load(orderDetail.getCover()).into(secondhandorderdetails_iv_image);
        } else {
            Glide.with(SecondHandOrderDetailsActivity.this).load("http://api.shop.example/uploads/" + orderDetail.getCover()).into(secondhandorderdetails_iv_image);
        }
        // A name that matches PHONE_PATTERN goes through DigitUtil.phoneHide before display; any
        // other name is shown as it is.
        boolean matchered = isMatchered(PHONE_PATTERN, orderDetail.getName());
        if (matchered) {
            String newStr = DigitUtil.phoneHide(orderDetail.getName());
            secondhandorderdetails_tv_name.setText(newStr);
        } else {
            secondhandorderdetails_tv_name.setText(orderDetail.getName());
        }
        if (orderDetail.getThumbnail().startsWith("http://") || orderDetail.getThumbnail().startsWith("https://")) {
            Glide.with(SecondHandOrderDetailsActivity.this).load(orderDetail.getThumbnail()).into(secondhandorderdetails_iv_commodity);
        } else {
            Glide.with(SecondHandOrderDetailsActivity.this).load("http://file.shop.example/Uploads/" + orderDetail.getThumbnail()).into(secondhandorderdetails_iv_commodity);
        }
        secondhandorderdetails_tv_commoditytitle.setText(orderDetail.getTitle());
        // One total price fills three fields: the goods price, the sum, and the paid amount, which
        // is shown without the currency sign.
        secondhandorderdetails_tv_commoditymoney.setText("￥" + orderDetail.getTotal_price());
        secondhandorderdetails_tv_money.setText("￥" + orderDetail.getTotal_price());
        secondhandorderdetails_tv_answermoney.setText(orderDetail.getTotal_price());
        secondhandorderdetails_tv_ordernum.setText(orderDetail.getOrder_id());
        // create_time is in seconds. Appending "000" as text turns it into milliseconds, so 1234
        // becomes 1234000, before TimeUtils formats it.
        secondhandorderdetails_tv_placeanordertime.setText(TimeUtils.timeYMDHM(Long.valueOf(orderDetail.getCreate_time() + "000")));
        // With address_id 0 the consignee line keeps its layout text. Otherwise it shows the buyer
        // name and the buyer phone passed through DigitUtil.phoneHide.
        if (orderDetail.getAddress_id() != 0) {
            String newStr = DigitUtil.phoneHide(orderDetail.getBuyer_phone());
            secondhandorderdetails_tv_consignee.setText(orderDetail.getBuyer_name() + "   " + newStr);
        }
        // Values 1 to 6 name the payment channel and mark the order paid. Both 0 and any value
        // outside 0 to 6 show the unpaid cashier text.
        switch (orderDetail.getPay_way()) {
            case 0:
                secondhandorderdetails_tv_modeofpayment.setText("收银台（未支付）");
                break;
            case 1:
                secondhandorderdetails_tv_modeofpayment.setText("支付宝（已支付）");
                break;
            case 2:
                secondhandorderdetails_tv_modeofpayment.setText("微信（已支付）");
                break;
            case 3:
                secondhandorderdetails_tv_modeofpayment.setText("微信公众号（已支付）");
                break;
            case 4:
                secondhandorderdetails_tv_modeofpayment.setText("微信H5（已支付）");
                break;
            case 5:
                secondhandorderdetails_tv_modeofpayment.setText("支付宝手机网站（已支付）");
                break;
            case 6:
                secondhandorderdetails_tv_modeofpayment.setText("支付宝小程序（已支付）");
                break;
            default:
                secondhandorderdetails_tv_modeofpayment.setText("收银台（未支付）");
                break;
        }
        //商品详情
        secondhandorderdetails_ll_commodity.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                // Opens the goods page with gid from the launching Intent, not from the loaded
                // record, plus state "4".
                Intent intent = new Intent(SecondHandOrderDetailsActivity.this, UsedDealDetailsActivity.class);
                intent.putExtra("id", gid);
                intent.putExtra("state", "4");
                startActivity(intent);
            }
        });
        //左按钮
        secondhandorderdetails_bt_one.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                // Left button. Status 1 cancels at once with no confirmation; the reply type is
                // the one onDataSuccessTwo receives. Under status 2, refund 1 asks before
                // requesting a refund and refund 2 withdraws the request.
                switch (orderDetail.getStatus()) {
                    case 1://取消订单
                        newsPresenter.onUserCancelOrder(hashMap);
                        break;
                    case 2:
                        if (orderDetail.getRefund() == 1) {
                            //申请退款
                            myDialog1 = new MyDialog1(SecondHandOrderDetailsActivity.this, R.layout.ios_dialog7, new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                            // Only a tap on the next button posts the refund request.
                            myDialog1.setOnCenterItemClickListener(new MyDialog1.OnCenterItemClickListener() {
                                @Override
                                public void OnCenterItemClick(MyDialog1 dialog, View view) {
                                    switch (view.getId()) {
                                        case R.id.ios_dialog_next:
                                            newsPresenter.onUserApplyRefund(hashMap);
                                            break;
                                    }
                                }
                            });
                            myDialog1.show();
                        } else if (orderDetail.getRefund() == 2) {
                            //撤销申请UserCancelApplyRefund
                            ApiSercice service = RetrofitManager.getmInstance().createService1(ApiSercice.class);
                            // Withdrawing a refund calls the API directly with the current order's
                            // map. On code 1 the order is reloaded by the Intent's id and
                            // goods_id; on any other code only the server message is shown.
                            Observable<UserApplyRefundBean> couPonBeanObservable = service.UserCancelApplyRefund(hashMap);
                            couPonBeanObservable.subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<UserApplyRefundBean>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(UserApplyRefundBean value) {
                                            Toast.makeText(SecondHandOrderDetailsActivity.this, value.getMsg(), Toast.LENGTH_SHORT).show();
                                            if (value.getCode() == 1) {
                                                HashMap<String, String> hashMap = new HashMap<>();
                                                hashMap.put("user_id", user_id);
                                                hashMap.put("token", token);
                                                hashMap.put("id", id);
                                                hashMap.put("goods_id", goods_id);
                                                newsPresenter.onUserOrderDetailById(hashMap);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            Toast.makeText(SecondHandOrderDetailsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                        }
                        break;
                }
            }
        });
        //右按钮
        secondhandorderdetails_bt_two.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                // Right button. Status 1 opens the payment screen with state "2" and the record's
                // goods_id. Under status 2, refund 1 confirms receipt and refund 2 reminds the
                // seller. In every other case the button bar is hidden or no action is taken.
                switch (orderDetail.getStatus()) {
                    case 1://确认支付
                        Intent intent = new Intent(SecondHandOrderDetailsActivity.this, WXPayEntryActivity.class);
                        intent.putExtra("state", "2");
                        intent.putExtra("goods_id", orderDetail.getGoods_id());
                        startActivity(intent);
                        break;
                    case 2:
                        if (orderDetail.getRefund() == 1) {
                            //确认签收
                            AlertDialog.Builder alterDiaglog = new AlertDialog.Builder(SecondHandOrderDetailsActivity.this, R.style.MyDialog);
                            // A fresh confirmation dialog is inflated on each tap, and its three
                            // views are stored in the fields before they are wired.
                            View inflate = LayoutInflater.from(SecondHandOrderDetailsActivity.this).inflate(R.layout.dingdanqianshou_dialog, null);
                            dingdanqianshou_dialog_tv_message = inflate.findViewById(R.id.dingdanqianshou_dialog_tv_message);
                            dingdanqianshou_dialog_bt = inflate.findViewById(R.id.dingdanqianshou_dialog_bt);
                            dingdanqianshou_dialog_tv = inflate.findViewById(R.id.dingdanqianshou_dialog_tv);
                            alterDiaglog.setView(inflate);
                            AlertDialog dialog = alterDiaglog.create();
                            dialog.show();
                            SpannableStringBuilder style = new SpannableStringBuilder("确认签收后钱款将打入卖家账户,您无法再发起退款申请,请谨慎操作");
                            // Characters 15 to 24 are coloured red, because the end index 25 is
                            // exclusive; this covers the phrase saying a refund can no longer be
                            // requested. If the sentence changes, these offsets must move with it.
                            style.setSpan(new ForegroundColorSpan(Color.RED), 15, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            dingdanqianshou_dialog_tv_message.setText(style);

                            dingdanqianshou_dialog_bt.setOnClickListener(new NoMoreClickListener() {
                                @Override
                                protected void OnMoreClick(View view) {
                                    ApiSercice service = RetrofitManager.getmInstance().createService1(ApiSercice.class);
                                    // Confirms receipt with the current order's map. The dialog
                                    // closes right after the request is sent, before any reply. On
                                    // code 1 the order reloads by the Intent's id and goods_id.
                                    Observable<UserConfirmOrderBean> couPonBeanObservable = service.UserConfirmOrder(hashMap);
                                    couPonBeanObservable.subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Observer<UserConfirmOrderBean>() {
                                                @Override
                                                public void onSubscribe(Disposable d) {

                                                }

                                                @Override
                                                public void onNext(UserConfirmOrderBean value) {
                                                    Toast.makeText(SecondHandOrderDetailsActivity.this, value.getMsg(), Toast.LENGTH_SHORT).show();
                                                    if (value.getCode() == 1) {
                                                        HashMap<String, String> hashMap = new HashMap<>();
                                                        hashMap.put("user_id", user_id);
                                                        hashMap.put("token", token);
                                                        hashMap.put("id", id);
                                                        hashMap.put("goods_id", goods_id);
                                                        newsPresenter.onUserOrderDetailById(hashMap);
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    Toast.makeText(SecondHandOrderDetailsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                                }

                                                @Override
                                                public void onComplete() {

                                                }
                                            });
                                    dialog.dismiss();
                                }
                            });
                            // The dialog's secondary text only closes it and sends no request.
                            dingdanqianshou_dialog_tv.setOnClickListener(new NoMoreClickListener() {
                                @Override
                                protected void OnMoreClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                        } else if (orderDetail.getRefund() == 2) {
                            //提醒退款ReminderRefund
                            ApiSercice service = RetrofitManager.getmInstance().createService1(ApiSercice.class);
                            // A reminder only shows the server message and does not reload the
                            // order. A failure is logged, not shown to the user.
                            Observable<ContactSellerBean> couPonBeanObservable = service.ReminderRefund(hashMap);
                            couPonBeanObservable.subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<ContactSellerBean>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(ContactSellerBean value) {
                                            Toast.makeText(SecondHandOrderDetailsActivity.this, value.getMsg(), Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            Log.e("aaa", "提醒退款：" + e.getMessage());
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                        }
                        break;
                }
            }
        });
        //拨打电话
        secondhandorderdetails_tv_callphone.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                //用intent启动拨打电话
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with the record's phone number filled in but does
                // not place the call, so no call permission is needed.
                Log.e("aaa","phone: "+orderDetail.getPhone());
                Uri data = Uri.parse("tel:" + orderDetail.getPhone());
                intent.setData(data);
                startActivity(intent);
            }
        });
    }

    /**
     * Result of a cancel. The server message is always shown, and code 1 closes the screen instead
     * of reloading it.
     */
    @Override
    public void onDataSuccessTwo(UserCancelOrderBean data) {
        Toast.makeText(SecondHandOrderDetailsActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
        if (data.getCode() == 1) {
            finish();
        }
    }

    /**
     * Result for the third type, UserApplyRefundBean. On code 1 the order is reloaded with the
     * Intent's id and goods_id, so the pending-refund state appears.
     */
    @Override
    public void onDataSuccessThree(UserApplyRefundBean data) {
        Toast.makeText(SecondHandOrderDetailsActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
        if (data.getCode() == 1) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("user_id", user_id);
            hashMap.put("token", token);
            hashMap.put("id", id);
            hashMap.put("goods_id", goods_id);
            newsPresenter.onUserOrderDetailById(hashMap);
        }
    }

    /**
     * On code 1 this reloads with only user_id, token and goods_id, so the lookup rests on
     * goods_id alone.
     */
    @Override
    public void onDataSuccessFour(UserConfirmOrderBean data) {
        Toast.makeText(SecondHandOrderDetailsActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
        if (data.getCode() == 1) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("user_id", user_id);
            hashMap.put("token", token);
            hashMap.put("goods_id", goods_id);
            newsPresenter.onUserOrderDetailById(hashMap);
        }

    }

    /**
     * Handles the fifth type the same way: the message is shown, and code 1 reloads by goods_id
     * without the order id.
     */
    @Override
    public void onDataSuccessFive(UserApplyRefundBean data) {

        Toast.makeText(SecondHandOrderDetailsActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
        if (data.getCode() == 1) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("user_id", user_id);
            hashMap.put("token", token);
            hashMap.put("goods_id", goods_id);
            newsPresenter.onUserOrderDetailById(hashMap);
        }

    }

    /**
     * Sixth type, ContactSellerBean: the message is shown, and code 1 reloads by goods_id without
     * the order id.
     */
    @Override
    public void onDataSuccessSis(ContactSellerBean data) {
        Toast.makeText(SecondHandOrderDetailsActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
        if (data.getCode() == 1) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("user_id", user_id);
            hashMap.put("token", token);
            hashMap.put("goods_id", goods_id);
            newsPresenter.onUserOrderDetailById(hashMap);
        }

    }

    /**
     * Failures from the presenter are only logged, and the screen keeps whatever it last showed.
     */
    @Override
    public void onFailed(String msg) {
        Log.e("aaa", "二手交易点单详情失败：" + msg);
    }

    /**
     * Compiles the pattern on every call and returns whether find locates a match. PHONE_PATTERN
     * is anchored with ^ and $, so find succeeds with it only when the whole input matches, as in
     * 13812345678.
     */
    public static boolean isMatchered(String patternStr, CharSequence input) {
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(input);
        if (matcher.find()) {
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData. Unregistering a receiver that was never
        // registered throws IllegalArgumentException, so initData must have run before this point.
        unregisterReceiver(mRefreshBroadcastReceiver);
    }
}
