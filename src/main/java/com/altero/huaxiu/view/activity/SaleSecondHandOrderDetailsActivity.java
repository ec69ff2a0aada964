/*
 * Shows one second-hand order from the seller's side and lets the seller act on it according to
 * its state. onStart reads the stored user id and token plus the order and goods ids from the
 * launching intent, and asks NewsPresenter for the order details. onDataSuccess fills the status
 * strip, buyer, goods, price, payment and time views, and wires the bottom buttons to cancel,
 * change the price, remind the buyer to sign or agree to a refund. Each action's result callback
 * shows the server message and, on code 1, repeats the detail request with the same shared map, so
 * the screen redraws from fresh data. A receiver registered in initData and removed in onDestroy
 * listens for an in-app broadcast and opens a two-button dialog that sends a chargeback review
 * through MainActivity's presenter.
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
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.altero.huaxiu.model.utils.DecimalDigitsInputFilter;
import com.altero.huaxiu.model.utils.DigitUtil;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.model.utils.TimeUtils;
import com.altero.huaxiu.view.bean.AgreeRefundBean;
import com.altero.huaxiu.view.bean.ContactSellerBean;
import com.altero.huaxiu.view.bean.UpdateGoodsPriceBean;
import com.altero.huaxiu.view.bean.UserCancelOrderBean;
import com.altero.huaxiu.view.bean.UserOrderDetailByIdBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog5;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The six type arguments of IBaseView line up with the callbacks onDataSuccess through
 * onDataSuccessSis, so the detail, price-change, refund, reminder and cancel results each arrive
 * as their own bean type.
 */
public class SaleSecondHandOrderDetailsActivity extends BaseActivity implements IBaseView<UserOrderDetailByIdBean, UpdateGoodsPriceBean, AgreeRefundBean, ContactSellerBean, UserCancelOrderBean, Object> {


    private ImageView salesecondhandorderdetails_iv_back;
    /**
     * 状态
     */
    private LinearLayout salesecondhandorderdetails_ll_one;
    /**
     * The ll, iv and tv views for one, two and three form a three-step progress strip; only the
     * status switch in onDataSuccess sets their icons, labels and colours, and hides steps for a
     * closed order.
     */
    private ImageView salesecondhandorderdetails_iv_one;
    private TextView salesecondhandorderdetails_tv_one;
    private ImageView salesecondhandorderdetails_iv_one_image;
    private LinearLayout salesecondhandorderdetails_ll_two;
    private ImageView salesecondhandorderdetails_iv_two;
    private TextView salesecondhandorderdetails_tv_two;
    private ImageView salesecondhandorderdetails_iv_two_image;
    private LinearLayout salesecondhandorderdetails_ll_three;
    private ImageView salesecondhandorderdetails_iv_three;
    private TextView salesecondhandorderdetails_tv_three;
    private TextView salesecondhandorderdetails_tv_statemessage;
    private TextView salesecondhandorderdetails_tv_consignee;
    private ImageView salesecondhandorderdetails_iv_image;
    /**
     * 用户名
     */
    private TextView salesecondhandorderdetails_tv_name;
    /**
     * 商品信息
     */
    private ImageView salesecondhandorderdetails_iv_commodity;
    private TextView salesecondhandorderdetails_tv_commoditytitle;
    private TextView salesecondhandorderdetails_tv_commoditymoney;
    private LinearLayout salesecondhandorderdetails_ll_commodity;
    private TextView salesecondhandorderdetails_tv_modeofdistribution;
    private TextView salesecondhandorderdetails_tv_money;
    private TextView salesecondhandorderdetails_tv_answermoney;
    /**
     * 联系买家
     */
    private TextView salesecondhandorderdetails_tv_callphone;
    private TextView salesecondhandorderdetails_tv_modeofpayment;
    private TextView salesecondhandorderdetails_tv_placeanordertime;
    /**
     * Only the status switch makes these three bottom actions visible, and it sets bt_three's
     * label for a refund request; they all sit inside rl_bottom, which must be visible for any of
     * them to show.
     */
    private Button salesecondhandorderdetails_bt_one;
    private Button salesecondhandorderdetails_bt_two;
    private Button salesecondhandorderdetails_bt_three;
    private TextView salesecondhandorderdetails_tv_ordernum;
    private RelativeLayout salesecondhandorderdetails_rl_bottom;


    /**
     * Built in onStart with user_id, token, id and goods_id, then reused unchanged for every
     * detail refetch and for the cancel, remind-to-sign and agree-refund requests.
     */
    private HashMap<String, String> hashMap;
    private NewsPresenter newsPresenter;
    /**
     * Read from the "userinfo" preferences in onStart; the price-change dialog reads these fields
     * when it builds its own request map.
     */
    private String token;
    private String user_id;
    /**
     * Goods id from the intent; it is sent as "id" to the goods detail screen and to the price
     * update, whereas hashMap carries the order's id.
     */
    private String gid;

    /**
     * 修改商品价格
     */
    private ImageView issue_dialog_item_iv_back;
    private ImageView issue_dialog_item_iv_cover;
    private TextView issue_dialog_item_tv_cost_price;
    private EditText issue_dialog_item_et_new_cost_price;
    private Button issue_dialog_item_bt;
    /**
     * Eleven digits in all: 13 plus any digit, 15 plus any digit except 4, or 18 plus 0 or 5 to 9,
     * then eight more digits. "13812345678" matches; "15412345678" does not.
     */
    public static final String PHONE_PATTERN = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";

    @Override
    public int initLayoutId() {
        // BaseActivity inflates this layout; the ids bound in initview must exist in it.
        return R.layout.activity_sale_second_hand_order_details;
    }

    @Override
    public void initview() {
        // Binds every view field once; onDataSuccess relies on these being non-null.
        salesecondhandorderdetails_iv_back = findViewById(R.id.salesecondhandorderdetails_iv_back);
        salesecondhandorderdetails_ll_one = findViewById(R.id.salesecondhandorderdetails_ll_one);
        salesecondhandorderdetails_iv_one = findViewById(R.id.salesecondhandorderdetails_iv_one);
        salesecondhandorderdetails_tv_one = findViewById(R.id.salesecondhandorderdetails_tv_one);
        salesecondhandorderdetails_iv_one_image = findViewById(R.id.salesecondhandorderdetails_iv_one_image);
        salesecondhandorderdetails_ll_two = findViewById(R.id.salesecondhandorderdetails_ll_two);
        salesecondhandorderdetails_iv_two = findViewById(R.id.salesecondhandorderdetails_iv_two);
        salesecondhandorderdetails_tv_two = findViewById(R.id.salesecondhandorderdetails_tv_two);
        salesecondhandorderdetails_iv_two_image = findViewById(R.id.salesecondhandorderdetails_iv_two_image);
        salesecondhandorderdetails_ll_three = findViewById(R.id.salesecondhandorderdetails_ll_three);
        salesecondhandorderdetails_iv_three = findViewById(R.id.salesecondhandorderdetails_iv_three);
        salesecondhandorderdetails_tv_three = findViewById(R.id.salesecondhandorderdetails_tv_three);
        salesecondhandorderdetails_tv_statemessage = findViewById(R.id.salesecondhandorderdetails_tv_statemessage);
        salesecondhandorderdetails_tv_consignee = findViewById(R.id.salesecondhandorderdetails_tv_consignee);
        salesecondhandorderdetails_iv_image = findViewById(R.id.salesecondhandorderdetails_iv_image);
        salesecondhandorderdetails_tv_name = findViewById(R.id.salesecondhandorderdetails_tv_name);
        salesecondhandorderdetails_iv_commodity = findViewById(R.id.salesecondhandorderdetails_iv_commodity);
        salesecondhandorderdetails_tv_commoditytitle = findViewById(R.id.salesecondhandorderdetails_tv_commoditytitle);
        salesecondhandorderdetails_tv_commoditymoney = findViewById(R.id.salesecondhandorderdetails_tv_commoditymoney);
        salesecondhandorderdetails_tv_money = findViewById(R.id.salesecondhandorderdetails_tv_money);
        salesecondhandorderdetails_ll_commodity = findViewById(R.id.salesecondhandorderdetails_ll_commodity);
        salesecondhandorderdetails_tv_modeofdistribution = findViewById(R.id.salesecondhandorderdetails_tv_modeofdistribution);
        salesecondhandorderdetails_tv_answermoney = findViewById(R.id.salesecondhandorderdetails_tv_answermoney);
        salesecondhandorderdetails_tv_callphone = findViewById(R.id.salesecondhandorderdetails_tv_callphone);
        salesecondhandorderdetails_tv_ordernum = findViewById(R.id.salesecondhandorderdetails_tv_ordernum);
        salesecondhandorderdetails_tv_modeofpayment = findViewById(R.id.salesecondhandorderdetails_tv_modeofpayment);
        salesecondhandorderdetails_tv_placeanordertime = findViewById(R.id.salesecondhandorderdetails_tv_placeanordertime);
        salesecondhandorderdetails_bt_one = findViewById(R.id.salesecondhandorderdetails_bt_one);
        salesecondhandorderdetails_bt_two = findViewById(R.id.salesecondhandorderdetails_bt_two);
        salesecondhandorderdetails_bt_three = findViewById(R.id.salesecondhandorderdetails_bt_three);
        salesecondhandorderdetails_rl_bottom = findViewById(R.id.salesecondhandorderdetails_rl_bottom);
    }

    @Override
    public void initData() {

        //注册广播 接收
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.view.activity.SaleSecondHandOrderDetailsActivity");
        // The action string must equal the one checked again in onReceive, or the dialog never
        // opens.
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onStart() {
        // Because this runs on every onStart, returning to the screen from another activity builds
        // a new presenter and requests the details again.
        super.onStart();
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);

        // A missing key yields an empty string, which then goes into every request map as is.
        SharedPreferences SharedPreferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        user_id = SharedPreferences.getString("id", "");
        token = SharedPreferences.getString("token", "");

        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        gid = intent.getStringExtra("gid");
        String goods_id = intent.getStringExtra("goods_id");
        // Debug output of the ids that the detail request is about to use.
        Log.e("aaa", "user_id" + user_id + ",id"+id+",goods_id"+goods_id);
        // The field map is replaced on each onStart, so later actions always use the ids from the
        // current intent.
        hashMap = new HashMap<>();
        hashMap.put("user_id", user_id);
        hashMap.put("token", token);
        hashMap.put("id", id);
        hashMap.put("goods_id", goods_id);
        newsPresenter.onUserOrderDetailById(hashMap);
    }

    @Override
    public void initLisenter() {
        // NoMoreClickListener wraps every click here and below; the code runs in its OnMoreClick
        // method.
        salesecondhandorderdetails_iv_back.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDataSuccess(UserOrderDetailByIdBean data) {
        // orderData is captured by the click listeners below; each call reassigns all of them, so
        // a refetch leaves them reading the latest order.
        final UserOrderDetailByIdBean.DataBean orderData = data.getData();
        // The buyer line is filled only when address_id is non-zero; DigitUtil.phoneHide turns the
        // buyer phone into the shown form, otherwise the layout's own text stays.
        if (orderData.getAddress_id() != 0){
            String newStr = DigitUtil.phoneHide(orderData.getBuyer_phone());
            salesecondhandorderdetails_tv_consignee.setText(orderData.getBuyer_name() + "   " + newStr);
        }
        // Status -1 is closed, 1 awaits payment, 2 is paid with a refund sub-state, 3 is complete;
        // any other value leaves the strip and buttons as the layout defines them.
        switch (orderData.getStatus()) {
            // Closed: only two steps remain, and the bottom bar is hidden so no action can be
            // taken.
            case -1:
                salesecondhandorderdetails_tv_statemessage.setText("订单交易已关闭");
                salesecondhandorderdetails_iv_one.setImageResource(R.mipmap.yipaixia);
                salesecondhandorderdetails_tv_one.setText("已拍下");
                salesecondhandorderdetails_iv_two.setImageResource(R.mipmap.jiaoyichenggong);
                salesecondhandorderdetails_tv_two.setText("交易关闭");
                salesecondhandorderdetails_iv_two_image.setVisibility(View.GONE);
                salesecondhandorderdetails_ll_three.setVisibility(View.GONE);
                salesecondhandorderdetails_rl_bottom.setVisibility(View.GONE);
                break;
            // Awaiting payment: bt_one cancels and bt_two opens the price dialog; the later steps
            // are shown in the highlight colour as not yet reached.
            case 1://等待付款
                salesecondhandorderdetails_tv_statemessage.setText("拍下成功，等待买家付款");
                salesecondhandorderdetails_rl_bottom.setVisibility(View.VISIBLE);
                salesecondhandorderdetails_bt_one.setVisibility(View.VISIBLE);
                salesecondhandorderdetails_bt_two.setVisibility(View.VISIBLE);
                salesecondhandorderdetails_iv_one.setImageResource(R.mipmap.yipaixia);
                salesecondhandorderdetails_tv_one.setText("已拍下");
                salesecondhandorderdetails_iv_two.setImageResource(R.mipmap.daifukuan);
                salesecondhandorderdetails_tv_two.setText("代收款");
                salesecondhandorderdetails_tv_two.setTextColor(Color.parseColor("#FD8989"));
                salesecondhandorderdetails_iv_three.setImageResource(R.mipmap.qianshoutixing);
                salesecondhandorderdetails_tv_three.setText("待签收");
                salesecondhandorderdetails_tv_three.setTextColor(Color.parseColor("#FD8989"));
                break;
            // In status 2, refund 1 means waiting for the buyer to sign, 2 means the buyer asked
            // for a refund and 3 means the refund is done; other refund values change nothing.
            case 2:
                if (orderData.getRefund() == 1) {
                    salesecondhandorderdetails_tv_statemessage.setText("收款成功，等待买家签收");
                    salesecondhandorderdetails_rl_bottom.setVisibility(View.VISIBLE);
                    // bt_three keeps its layout label here; its click handler sends the sign
                    // reminder because refund is 1.
                    salesecondhandorderdetails_bt_three.setVisibility(View.VISIBLE);
                    salesecondhandorderdetails_iv_one.setImageResource(R.mipmap.yipaixia);
                    salesecondhandorderdetails_tv_one.setText("已拍下");
                    salesecondhandorderdetails_iv_two.setImageResource(R.mipmap.yishoukuan);
                    salesecondhandorderdetails_tv_two.setText("已收款");
                    salesecondhandorderdetails_iv_three.setImageResource(R.mipmap.daifukuan);
                    salesecondhandorderdetails_tv_three.setText("待签收");
                    salesecondhandorderdetails_tv_three.setTextColor(Color.parseColor("#FD8989"));
                } else if (orderData.getRefund() == 2) {
                    salesecondhandorderdetails_tv_statemessage.setText("买家退款，请您进行处理");
                    salesecondhandorderdetails_rl_bottom.setVisibility(View.VISIBLE);
                    // The label change is needed because the same button serves both the sign
                    // reminder and the refund approval.
                    salesecondhandorderdetails_bt_three.setText("同意退款");
                    salesecondhandorderdetails_bt_three.setVisibility(View.VISIBLE);
                    salesecondhandorderdetails_iv_one.setImageResource(R.mipmap.yipaixia);
                    salesecondhandorderdetails_tv_one.setText("已拍下");
                    salesecondhandorderdetails_iv_two.setImageResource(R.mipmap.yishoukuan);
                    salesecondhandorderdetails_tv_two.setText("已收款");
                    salesecondhandorderdetails_iv_three.setImageResource(R.mipmap.daifukuan);
                    salesecondhandorderdetails_tv_three.setText("待退款");
                    salesecondhandorderdetails_tv_three.setTextColor(Color.parseColor("#FD8989"));
                } else if (orderData.getRefund() == 3) {
                    // Refund finished: the bottom bar is not made visible, so no actions are
                    // offered.
                    salesecondhandorderdetails_tv_statemessage.setText("订单退款已完成");
                    salesecondhandorderdetails_iv_one.setImageResource(R.mipmap.yipaixia);
                    salesecondhandorderdetails_tv_one.setText("已拍下");
                    salesecondhandorderdetails_iv_two.setImageResource(R.mipmap.yishoukuan);
                    salesecondhandorderdetails_tv_two.setText("已收款");
                    salesecondhandorderdetails_iv_three.setImageResource(R.mipmap.jiaoyichenggong);
                    salesecondhandorderdetails_tv_three.setText("退款成功");
                }
                break;
            case 3://已完成
                salesecondhandorderdetails_tv_statemessage.setText("订单交易已完成");
                salesecondhandorderdetails_iv_one.setImageResource(R.mipmap.yipaixia);
                salesecondhandorderdetails_tv_one.setText("已拍下");
                salesecondhandorderdetails_iv_two.setImageResource(R.mipmap.yishoukuan);
                salesecondhandorderdetails_tv_two.setText("已收款");
                salesecondhandorderdetails_iv_three.setImageResource(R.mipmap.jiaoyichenggong);
                salesecondhandorderdetails_tv_three.setText("交易成功");
                break;

        }

        if (orderData.getCover().startsWith("http://") || orderData.getCover().startsWith("https://")) {
            Glide.with(this)
                    .load(orderData.getCover())
                    .into(salesecondhandorderdetails_iv_image);
        } else {
            Glide.with(this)
                    .load("http://api.shop.example/uploads/" + orderData.getCover())
                    .into(salesecondhandorderdetails_iv_image);
        }
        // A name that matches PHONE_PATTERN is shown through phoneHide; other names are shown
        // unchanged. For example, "13812345678" goes through phoneHide, while "Alice" is shown as
        // is.
        boolean matchered = isMatchered(PHONE_PATTERN, orderData.getName());
        if (matchered) {
            String newStr = DigitUtil.phoneHide(orderData.getName());
            salesecondhandorderdetails_tv_name.setText(newStr);
        } else {
            salesecondhandorderdetails_tv_name.setText(orderData.getName());
        }
        // Same rule as the cover, but relative thumbnails use a different base URL; the price
        // dialog repeats this rule for its cover.
        if (orderData.getThumbnail().startsWith("http://") || orderData.getThumbnail().startsWith("https://")) {
            Glide.with(this)
                    .load(orderData.getThumbnail())
                    .into(salesecondhandorderdetails_iv_commodity);
        } else {
            Glide.with(this)
                    .load("http://file.shop.example/Uploads/" + orderData.getThumbnail())
                    .into(salesecondhandorderdetails_iv_commodity);
        }
        salesecondhandorderdetails_tv_commoditytitle.setText(orderData.getTitle());
        // The total price appears in three places, prefixed with ￥ in two of them.
        salesecondhandorderdetails_tv_commoditymoney.setText("￥" + orderData.getTotal_price());
        salesecondhandorderdetails_tv_money.setText("￥" + orderData.getTotal_price());
        salesecondhandorderdetails_tv_answermoney.setText(orderData.getTotal_price());
        // getOrder_id goes to the order number view; the request map's "id" comes from the intent,
        // not from this field.
        salesecondhandorderdetails_tv_ordernum.setText(orderData.getOrder_id());
        // create_time holds seconds; appending "000" as text turns it into milliseconds before
        // parsing, so 1600 becomes 1600000.
        salesecondhandorderdetails_tv_placeanordertime.setText(TimeUtils.timeYMDHM(Long.valueOf(orderData.getCreate_time() + "000")));

        // pay_way 0 and any unknown value both show the cashier not-paid label; 1 to 6 name the
        // specific payment channel.
        switch (orderData.getPay_way()) {
            case 0:
                salesecondhandorderdetails_tv_modeofpayment.setText("收银台（未支付）");
                break;
            case 1:
                salesecondhandorderdetails_tv_modeofpayment.setText("支付宝（已支付）");
                break;
            case 2:
                salesecondhandorderdetails_tv_modeofpayment.setText("微信（已支付）");
                break;
            case 3:
                salesecondhandorderdetails_tv_modeofpayment.setText("微信公众号（已支付）");
                break;
            case 4:
                salesecondhandorderdetails_tv_modeofpayment.setText("微信H5（已支付）");
                break;
            case 5:
                salesecondhandorderdetails_tv_modeofpayment.setText("支付宝手机网站（已支付）");
                break;
            case 6:
                salesecondhandorderdetails_tv_modeofpayment.setText("支付宝小程序（已支付）");
                break;
            default:
                salesecondhandorderdetails_tv_modeofpayment.setText("收银台（未支付）");
                break;
        }

        salesecondhandorderdetails_ll_commodity.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                // Opens the goods detail screen for gid with state "4".
                Intent intent = new Intent(SaleSecondHandOrderDetailsActivity.this, UsedDealDetailsActivity.class);
                intent.putExtra("id", gid);
                intent.putExtra("state", "4");
                startActivity(intent);
            }
        });

        salesecondhandorderdetails_bt_one.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                // Cancel uses the shared map, so it sends the same user_id, token, id and goods_id
                // as the detail request.
                newsPresenter.onUserCancelOrder2(hashMap);
            }
        });

        salesecondhandorderdetails_bt_two.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                // The price dialog uses a custom style and a custom layout instead of the
                // builder's own title and buttons.
                AlertDialog.Builder alterDiaglog = new AlertDialog.Builder(SaleSecondHandOrderDetailsActivity.this, R.style.MyDialog);
                // Inflating with a null root means the layout's own root layout parameters are not
                // applied; the dialog sizes the view.
                View view = LayoutInflater.from(SaleSecondHandOrderDetailsActivity.this).inflate(R.layout.issue_dialog_item, null);
                issue_dialog_item_iv_back = view.findViewById(R.id.issue_dialog_item_iv_back);
                issue_dialog_item_iv_cover = view.findViewById(R.id.issue_dialog_item_iv_cover);
                issue_dialog_item_tv_cost_price = view.findViewById(R.id.issue_dialog_item_tv_cost_price);
                issue_dialog_item_et_new_cost_price = view.findViewById(R.id.issue_dialog_item_et_new_cost_price);
                issue_dialog_item_bt = view.findViewById(R.id.issue_dialog_item_bt);

                alterDiaglog.setView(view);  //这句代码就能将自定义好的布局与dialog整合
                // Showing before wiring the listeners is fine because the listeners only run on
                // later user input.
                final AlertDialog dialog = alterDiaglog.create();
                dialog.show();

                issue_dialog_item_iv_back.setOnClickListener(new NoMoreClickListener() {
                    @Override
                    protected void OnMoreClick(View v) {
                        dialog.dismiss();
                    }
                });
                if (orderData.getThumbnail().startsWith("http://") || orderData.getThumbnail().startsWith("https://")) {
                    Glide.with(SaleSecondHandOrderDetailsActivity.this)
                            .load(orderData.getThumbnail())
                            .into(issue_dialog_item_iv_cover);
                } else {
                    Glide.with(SaleSecondHandOrderDetailsActivity.this)
                            .load("http://file.shop.example/Uploads/" + orderData.getThumbnail())
                            .into(issue_dialog_item_iv_cover);
                }
                issue_dialog_item_tv_cost_price.setText("现    价 ￥" + orderData.getTotal_price());
                // LengthFilter caps the entry at 8 characters; DecimalDigitsInputFilter is given
                // 2.
                issue_dialog_item_et_new_cost_price.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2), new InputFilter.LengthFilter(8)});
                // Only afterTextChanged does anything; the other two methods are required by the
                // interface.
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Reads the field rather than s; they are the same text. Empty input greys
                        // out and disables the submit button, and any text enables it with the red
                        // background.
                        int length = issue_dialog_item_et_new_cost_price.getText().length();
                        Log.e("aaa", "length：" + length);
                        if (length == 0) {
                            issue_dialog_item_bt.setEnabled(false);
                            issue_dialog_item_bt.setBackgroundResource(R.drawable.select_invoice_bt_hui);
                        } else {
                            issue_dialog_item_bt.setEnabled(true);
                            issue_dialog_item_bt.setBackgroundResource(R.drawable.select_invoice_bt_red);
                        }
                    }
                };
                issue_dialog_item_et_new_cost_price.addTextChangedListener(watcher);

                issue_dialog_item_bt.setOnClickListener(new NoMoreClickListener() {
                    @Override
                    protected void OnMoreClick(View v) {
                        // The trimmed-empty check still matters, because the button's enabled
                        // state before the first edit comes from the layout.
                        String cost_price = issue_dialog_item_et_new_cost_price.getText().toString().trim();
                        if (!cost_price.equals("")) {
                            // This local map shadows the field: it carries gid as "id" and the new
                            // cost_price, not the order id and goods_id.
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("user_id", user_id);
                            hashMap.put("token", token);
                            hashMap.put("id", gid);
                            hashMap.put("cost_price", cost_price);
                            newsPresenter.onUpdateGoodsPrice(hashMap);
                            // The dialog closes as soon as the request is sent; the outcome
                            // arrives later in onDataSuccessTwo.
                            dialog.dismiss();
                        } else {
                            Toast.makeText(SaleSecondHandOrderDetailsActivity.this, "请输入商品的新价格。", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });


        salesecondhandorderdetails_bt_three.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                // orderData.getRefund() is evaluated at click time: 1 sends the sign reminder, 2
                // approves the refund, and any other value makes the click do nothing.
                if (orderData.getRefund() == 1) {
                    newsPresenter.onReminderSign(hashMap);
                } else if (orderData.getRefund() == 2) {
                    newsPresenter.onAgreeRefund(hashMap);
                }
            }
        });
        salesecondhandorderdetails_tv_callphone.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                Intent phone = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + orderData.getBuyer_phone());
                phone.setData(data);
                startActivity(phone);
            }
        });
    }

    @Override
    public void onDataSuccessTwo(UpdateGoodsPriceBean data) {
        // The server message is always shown; only code 1 triggers a refetch, which redraws the
        // screen with the new price.
        Toast.makeText(this, data.getMsg(), Toast.LENGTH_SHORT).show();
        if (data.getCode() == 1) {
            newsPresenter.onUserOrderDetailById(hashMap);
        }
    }

    @Override
    public void onDataSuccessThree(AgreeRefundBean data) {
        // On code 1 the detail refetch redraws status 2 with the refund sub-state returned by the
        // server.
        Toast.makeText(this, data.getMsg(), Toast.LENGTH_SHORT).show();
        if (data.getCode() == 1) {
            newsPresenter.onUserOrderDetailById(hashMap);
        }
    }

    @Override
    public void onDataSuccessFour(ContactSellerBean data) {
        // Result of the remind-to-sign request; a refetch follows only when the code is 1.
        Toast.makeText(this, data.getMsg(), Toast.LENGTH_SHORT).show();
        if (data.getCode() == 1) {
            newsPresenter.onUserOrderDetailById(hashMap);
        }
    }

    @Override
    public void onDataSuccessFive(UserCancelOrderBean data) {
        // Result of the cancel request; on code 1 the refetch redraws the screen from the order
        // status the server returns.
        Toast.makeText(this, data.getMsg(), Toast.LENGTH_SHORT).show();
        if (data.getCode() == 1) {
            newsPresenter.onUserOrderDetailById(hashMap);
        }
    }

    @Override
    public void onDataSuccessSis(Object data) {

    }

    @Override
    public void onFailed(String msg) {
        // Failures are only logged; the screen keeps whatever it last showed, and no message
        // reaches the user.
        Log.e("aaa", "二手交易卖家订单详情：" + msg);
    }

    /**
     * The pattern is compiled on every call. With a ^…$ pattern, find() only succeeds when the
     * whole input matches, so "13812345678x" returns false.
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
        // Matches the registration in initData; leaving it out would keep the receiver alive after
        // the activity is gone.
        super.onDestroy();
        unregisterReceiver(mRefreshBroadcastReceiver);
    }

    /**
     * A field, so the same instance is passed to both registerReceiver and unregisterReceiver.
     */
    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle bundle = intent.getExtras();
            // The "content" extra becomes the order_id of the chargeback review request.
            final String content = bundle.getString("content");
            if (action.equals("action.view.activity.SaleSecondHandOrderDetailsActivity")) {
                // Reads user_id and token again into locals that the dialog's click handler
                // captures, instead of using the activity's fields.
                SharedPreferences SharedPreferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String user_id = SharedPreferences.getString("id", "");
                String token = SharedPreferences.getString("token", "");
                // The two id arguments are the dialog's cancel and next views, which the switch
                // below tells apart.
                myDialog5 = new MyDialog5(SaleSecondHandOrderDetailsActivity.this, R.layout.ios_dialog5,
                        new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        switch (view.getId()) {
                            case R.id.ios_dialog_canel:
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("user_id", user_id);
                                hashMap.put("token", token);
                                hashMap.put("order_id", content);
                                // The cancel view sends review_state -1; the next view sends 1 for
                                // the same order.
                                hashMap.put("review_state", "-1");
                                // The request goes through MainActivity's static presenter, so its
                                // result does not come back to this activity's callbacks.
                                MainActivity.newsPresenter.onChargebackReview(hashMap);
                                break;
                            case R.id.ios_dialog_next:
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
}
