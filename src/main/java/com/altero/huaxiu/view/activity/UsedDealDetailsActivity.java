/*
 * Shows one second-hand listing and lets the user buy it, favourite it, call the seller, see its
 * location, or manage it if it is theirs. The listing id and a display state come from the
 * launching intent. onStart reads the stored credentials and asks NewsPresenter for the detail,
 * and pull-to-refresh repeats that request. Each detail reply in onDataSuccess fills the views,
 * picks which bottom bar to show and installs the click listeners. Those listeners send further
 * presenter requests, whose replies arrive in the numbered onDataSuccess callbacks. A broadcast
 * receiver, live from initData to onDestroy, pops a two-button dialog that sends a review decision
 * for an order.
 */
package com.altero.huaxiu.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.net.ApiSercice;
import com.altero.huaxiu.model.net.RetrofitManager;
import com.altero.huaxiu.model.utils.DigitUtil;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.model.utils.PublicUtils;
import com.altero.huaxiu.view.bean.AddOrderByUserIdBean;
import com.altero.huaxiu.view.bean.AddressDefaultBean;
import com.altero.huaxiu.view.bean.CollectByUserIdBean;
import com.altero.huaxiu.view.bean.ContactSellerBean;
import com.altero.huaxiu.view.bean.DeleteGoodsBean;
import com.altero.huaxiu.view.bean.GoodsByIdBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog5;
import com.altero.huaxiu.wxapi.WXPayEntryActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 二手交易商品详情
 */
public class UsedDealDetailsActivity extends BaseActivity implements IBaseView<GoodsByIdBean, CollectByUserIdBean,
        CollectByUserIdBean, AddOrderByUserIdBean, AddressDefaultBean, ContactSellerBean> {

    /**
     * Created anew in every onStart and bound to this view, so replies come back through the
     * IBaseView callbacks below.
     */
    private NewsPresenter newsPresenter;
    private ImageView useddealdetails_iv_back;
    private SmartRefreshLayout useddealdetails_srl_shangla;
    private ImageView useddealdetails_iv_cover;
    private TextView useddealdetails_tv_name;
    private TextView useddealdetails_tv_site;
    private TextView useddealdetails_tv_message;
    private TextView useddealdetails_tv_money;
    private TextView useddealdetails_tv_originalprice;
    private TextView useddealdetails_tv_alreadyyear;
    private ImageView useddealdetails_iv_collect;
    private TextView useddealdetails_tv_shopmessage;
    private Banner useddealdetails_banner;
    private RelativeLayout useddealdetails_rl_site;
    private TextView useddealdetails_tv_site_two;
    private Button useddealdetails_bt_next;
    private Button useddealdetails_bt_callphone;
    /**
     * user_id and token are reloaded from the userinfo preferences on each onStart, and are empty
     * strings when nobody has logged in.
     */
    private String user_id;
    private String token;
    /**
     * Listing id taken from the launching intent and sent as id in every detail request.
     */
    private String id;
    /**
     * Display state from the intent; it must be non-null, because it is compared with equals both
     * in initLisenter and in onDataSuccess.
     */
    private String state;
    private Button useddealdetails_bt_examine;
    private Button useddealdetails_bt_treasureguanli;
    private TextView useddealdetails_popup_item_bianji;
    private TextView useddealdetails_popup_item_shanchu;
    private TextView useddealdetails_popup_item_tv_canel;
    /**
     * Favourite flag: "1" favourited, "0" not, empty until the first detail reply sets it; the
     * collect icon's click picks delete, add or an error toast from it.
     */
    private String collect = "";
    /**
     * Read with the credentials in onStart; when false, taps on buy, call, favourite and location
     * open LoginActivity instead.
     */
    private boolean loginstate;
    private RelativeLayout useddealdetails_rl_next;
    private RelativeLayout useddealdetails_rl_next2;
    /**
     * goods_id and id1 hold the latest detail's two identifiers; the order, edit and delete
     * requests use them, so they only hold values after onDataSuccess has run.
     */
    private String goods_id;
    private int id1;

    @Override
    public int initLayoutId() {
        return R.layout.activity_used_deal_details;
    }

    /**
     * Binds the view fields; the popup items are bound later in popwindow because they live in the
     * popup's own layout.
     */
    @Override
    public void initview() {
        useddealdetails_iv_back = findViewById(R.id.useddealdetails_iv_back);
        useddealdetails_srl_shangla = findViewById(R.id.useddealdetails_srl_shangla);
        useddealdetails_iv_cover = findViewById(R.id.useddealdetails_iv_cover);
        useddealdetails_tv_name = findViewById(R.id.useddealdetails_tv_name);
        useddealdetails_tv_site = findViewById(R.id.useddealdetails_tv_site);
        useddealdetails_tv_message = findViewById(R.id.useddealdetails_tv_message);
        useddealdetails_tv_money = findViewById(R.id.useddealdetails_tv_money);
        useddealdetails_tv_originalprice = findViewById(R.id.useddealdetails_tv_originalprice);
        useddealdetails_tv_alreadyyear = findViewById(R.id.useddealdetails_tv_alreadyyear);
        useddealdetails_iv_collect = findViewById(R.id.useddealdetails_iv_collect);
        useddealdetails_tv_shopmessage = findViewById(R.id.useddealdetails_tv_shopmessage);
        useddealdetails_banner = findViewById(R.id.useddealdetails_banner);
        useddealdetails_rl_site = findViewById(R.id.useddealdetails_rl_site);
        useddealdetails_tv_site_two = findViewById(R.id.useddealdetails_tv_site_two);
        useddealdetails_bt_next = findViewById(R.id.useddealdetails_bt_next);
        useddealdetails_bt_callphone = findViewById(R.id.useddealdetails_bt_callphone);

        useddealdetails_bt_examine = findViewById(R.id.useddealdetails_bt_examine);
        useddealdetails_rl_next = findViewById(R.id.useddealdetails_rl_next);
        useddealdetails_rl_next2 = findViewById(R.id.useddealdetails_rl_next2);
        useddealdetails_bt_treasureguanli = findViewById(R.id.useddealdetails_bt_treasureguanli);
    }

    @Override
    public void initData() {
        // Listens for the app's own refresh action; RECEIVER_NOT_EXPORTED keeps other apps from
        // delivering it, and onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.view.activity.UsedDealDetailsActivity");
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);

        // Credentials are reread on every start, so coming back from LoginActivity picks up a
        // fresh login before the detail is fetched again.
        SharedPreferences userinfo = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        user_id = userinfo.getString("id", "");
        token = userinfo.getString("token", "");
        loginstate = userinfo.getBoolean("loginstate", false);

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", user_id);
        hashMap.put("token", token);
        // id is filled by initLisenter from the intent, so that method must have run before this
        // request goes out.
        hashMap.put("id", id);
        newsPresenter.onGoodsById(hashMap);
        Log.e("aaa", "id: " + id);
        //添加原价的删除线
        useddealdetails_tv_originalprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public void initLisenter() {

        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        state = intent.getStringExtra("state");
        // State "1" leaves both bars as laid out, "2" shows only the second bar and "4" hides
        // both; any other value changes nothing here.
        if (!state.equals("1")) {
            if (state.equals("2")) {
                useddealdetails_rl_next.setVisibility(View.GONE);
                useddealdetails_rl_next2.setVisibility(View.VISIBLE);
            } else if (state.equals("4")) {
                useddealdetails_rl_next.setVisibility(View.GONE);
                useddealdetails_rl_next2.setVisibility(View.GONE);
            }
        }

        // Pull-to-refresh repeats the onStart request; onDataSuccess or onFailed then ends the
        // spinner.
        useddealdetails_srl_shangla.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("user_id", user_id);
                hashMap.put("token", token);
                hashMap.put("id", id);
                newsPresenter.onGoodsById(hashMap);
            }
        });


        useddealdetails_iv_back.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void onDataSuccess(GoodsByIdBean data) {
        useddealdetails_srl_shangla.finishRefresh(true);
        Log.e("aaa", "msg: " + data.getMsg());
        Log.e("aaa", "msg2: " + data.getData().getStatus());
        GoodsByIdBean.DataBean data1 = data.getData();
        // Kept in fields for onDataSuccessFive and popwindow, which run outside this method.
        goods_id = data1.getGoods_id();
        id1 = data1.getId();
        // Glide refuses a destroyed activity, so the cover is skipped when the reply lands after
        // the screen has closed.
        if (!isDestroy(this)) {
            // A cover without an http or https scheme is treated as a bare file name and prefixed
            // with the upload base URL; both branches crop to a circle and fall back to the
            // default avatar on error.
            if (!data1.getCover().startsWith("http://") && !data1.getCover().startsWith("https://")) {
                Glide.with(UsedDealDetailsActivity.this).load("http://api.appserver.example/uploads/" + data1.getCover())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.bindphone_touxiang))
                        .into(useddealdetails_iv_cover);
            } else {
                Glide.with(UsedDealDetailsActivity.this).load(data1.getCover())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.bindphone_touxiang))
                        .into(useddealdetails_iv_cover);
            }
        }

        // 名字为手机号时，中间号码用*代替
        if (data1.getName() != null) {
            // An empty name falls back to the masked phone number, any other length is shown as
            // is, and a null name leaves the previous text in place.
            if (data1.getName().length() == 11) {
                String newStr = DigitUtil.phoneHide(data1.getName());
                useddealdetails_tv_name.setText(newStr);
            } else if (data1.getName().length() == 0) {
                String newStr = DigitUtil.phoneHide(data1.getPhone());
                useddealdetails_tv_name.setText(newStr);
            } else {
                useddealdetails_tv_name.setText(data1.getName());
            }
        }
        useddealdetails_tv_site.setText("发布于" + data1.getCity() + data1.getDistrict());

        useddealdetails_tv_message.setText(data1.getTitle());
        useddealdetails_tv_money.setText("￥" + PublicUtils.getPrice(data1.getCost_price()));
        // The price string must parse as a number; above zero it is shown struck through (the flag
        // is set in onStart), otherwise the view is hidden.
        if (Double.valueOf(data1.getPrice()) > 0) {
            useddealdetails_tv_originalprice.setText("原价" + PublicUtils.getPrice(data1.getPrice()));
        } else {
            useddealdetails_tv_originalprice.setVisibility(View.GONE);
        }
        // Buy years is a code: 11 shows over 10 years, 0 under one year, -1 brand new, and any
        // other value N shows bought N years, so 3 gives 已购3年.
        if (data1.getBuy_years() == 11) {
            useddealdetails_tv_alreadyyear.setText("已购10年+");
        } else if (data1.getBuy_years() == 0) {
            useddealdetails_tv_alreadyyear.setText("不到1年");
        } else if (data1.getBuy_years() == -1) {
            useddealdetails_tv_alreadyyear.setText("全新");
        } else {
            useddealdetails_tv_alreadyyear.setText("已购" + data1.getBuy_years() + "年");
        }
        useddealdetails_tv_shopmessage.setText(data1.getDescription());
        // 位置描述
        useddealdetails_tv_site_two.setText(data1.getCity() + data1.getDistrict());
        // 轮播图
        String[] split = data1.getDetail_image().split(",");
        Log.e("aaa", split.length + "");
        // Detail images arrive as one comma-separated string; each entry without a scheme gets the
        // file upload base prefixed, so "a.jpg,b.jpg" yields two prefixed URLs, while full http or
        // https URLs pass through unchanged.
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            if (!split[i].startsWith("http://") && !split[i].startsWith("https://")) {
                list.add("http://file.appserver.example/Uploads/" + split[i]);
            } else {
                list.add(split[i]);
            }
        }
        //设置banner样式
        useddealdetails_banner.setBannerStyle(2);
        //设置图片加载器
        useddealdetails_banner.setImageLoader(new MyLoader());
        //设置图片集合
        useddealdetails_banner.setImages(list);
        //设置自动轮播，默认为true
        useddealdetails_banner.isAutoPlay(false);
        // The banner loads each entry through MyLoader and stays on the first image, since
        // auto-play is off.
        useddealdetails_banner.start();
        // Only in state "1" does the listing status drive the buy button: status 2 disables it
        // with the taken text and background, and status 1 restores the buy bar with an enabled
        // buy button; other statuses leave it unchanged.
        if (state.equals("1")) {
            if (data1.getStatus() == 2) {
                useddealdetails_bt_next.setText("商品被拍下");
                useddealdetails_bt_next.setBackgroundResource(R.drawable.useddealdetails_bt_yipaixia);
                useddealdetails_bt_next.setEnabled(false);
            } else if (data1.getStatus() == 1) {
                useddealdetails_rl_next.setVisibility(View.VISIBLE);
                useddealdetails_rl_next2.setVisibility(View.GONE);
                useddealdetails_bt_next.setText("直接购买");
                useddealdetails_bt_next.setBackgroundResource(R.drawable.useddealdetails_bt);
                useddealdetails_bt_next.setEnabled(true);
            }
        }
        // Runs after the state checks, so it overrides them: the seller sees the second bar, and
        // the buyer sees it too but with the order button instead of manage. user_id must be
        // numeric here, as Integer.valueOf parses it.
        if (user_id != null && !user_id.equals("")) {
            if (data1.getUid() == Integer.valueOf(user_id)) {
                useddealdetails_rl_next.setVisibility(View.GONE);
                useddealdetails_rl_next2.setVisibility(View.VISIBLE);
            }
            if (data1.getPurchase_id() == Integer.valueOf(user_id)) {
                useddealdetails_rl_next.setVisibility(View.GONE);
                useddealdetails_rl_next2.setVisibility(View.VISIBLE);
                //管理显示隐藏
                useddealdetails_bt_treasureguanli.setVisibility(View.GONE);
                //查看订单显示隐藏
                useddealdetails_bt_examine.setVisibility(View.VISIBLE);
            }
        }

        // Collect 1 or 0 sets both the icon and the flag; any other value leaves the flag as it
        // was.
        if (data1.getCollect() == 1) {
            useddealdetails_iv_collect.setImageResource(R.mipmap.shoucang);
            collect = "1";
        } else if (data1.getCollect() == 0) {
            useddealdetails_iv_collect.setImageResource(R.mipmap.wujiaoxing);
            collect = "0";
        }

        Log.e("aaa", "user_id: " + user_id);
        Log.e("aaa", "id: " + data1.getId() + ",Goods_id: " + data1.getGoods_id());

        // Listeners are set again on every detail reply, replacing the earlier ones, so each one
        // captures the newest data1; before the first reply these buttons have none.
        useddealdetails_bt_treasureguanli.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                popwindow();
            }
        });

        useddealdetails_bt_examine.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                // Opens the order details with an empty id and the listing's id and goods_id as
                // strings.
                Intent intent = new Intent(UsedDealDetailsActivity.this, SecondHandOrderDetailsActivity.class);
                Log.e("aaa", ",goods_id: " + data1.getGoods_id() + ",gid: " + data1.getId());
                intent.putExtra("id", "");
                intent.putExtra("gid", data1.getId() + "");
                intent.putExtra("goods_id", data1.getGoods_id() + "");
                startActivity(intent);
            }
        });

        useddealdetails_bt_callphone.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                // The contact request is sent and the dialer opened at once, without waiting for
                // the reply, which onDataSuccessSis only logs.
                if (loginstate) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("goods_id", data1.getGoods_id());
                    newsPresenter.onContactSeller(hashMap);
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + data1.getPhone());
                    intent.setData(data);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(UsedDealDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        useddealdetails_bt_next.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                // Buying takes two steps: this asks for the default address, then
                // onDataSuccessFive either places the order or sends the user to add an address.
                if (loginstate) {
                    // 先判断地址问题
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("user_id", user_id);
                    hashMap.put("token", token);
                    newsPresenter.onAddressDefault(hashMap);
                } else {
                    Intent intent = new Intent(UsedDealDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        useddealdetails_iv_collect.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                if (loginstate) {
                    // The icon is disabled until a reply or onFailed re-enables it, so a second
                    // tap cannot send another request meanwhile.
                    if (collect.equals("1")) {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("user_id", user_id);
                        hashMap.put("token", token);
                        hashMap.put("id", data1.getId() + "");
                        hashMap.put("goods_id", data1.getGoods_id());
                        newsPresenter.onDeleteCollectByUserId(hashMap);
                        useddealdetails_iv_collect.setEnabled(false);
                    } else if (collect.equals("0")) {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("user_id", user_id);
                        hashMap.put("token", token);
                        hashMap.put("id", data1.getId() + "");
                        hashMap.put("goods_id", data1.getGoods_id());
                        newsPresenter.onAddCollectByUserId(hashMap);
                        useddealdetails_iv_collect.setEnabled(false);
                    } else {
                        Toast.makeText(UsedDealDetailsActivity.this, "数据错误，请重试。", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Intent intent = new Intent(UsedDealDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        useddealdetails_rl_site.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {

                // Longitude and latitude arrive as strings and must parse as doubles, or
                // Double.valueOf throws.
                if (loginstate) {
                    Intent intent = new Intent(UsedDealDetailsActivity.this, UsedGoodsLocationActivity.class);
                    intent.putExtra("lon", Double.valueOf(data1.getLongitude()));
                    intent.putExtra("lat", Double.valueOf(data1.getLatitude()));
                    intent.putExtra("location", data1.getLocation());
                    intent.putExtra("area", data1.getArea());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(UsedDealDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void onDataSuccessTwo(CollectByUserIdBean data) {
        // The message is toasted and the icon re-enabled whatever the code; on code 1 the filled
        // star is shown and collect becomes "1", so the next tap sends the delete request.
        Toast.makeText(this, data.getMsg(), Toast.LENGTH_SHORT).show();
        useddealdetails_iv_collect.setEnabled(true);
        if (data.getCode() == 1) {
            useddealdetails_iv_collect.setImageResource(R.mipmap.shoucang);
            collect = "1";
        }
    }

    @Override
    public void onDataSuccessThree(CollectByUserIdBean data) {
        // Counterpart of onDataSuccessTwo: on code 1 the empty star is shown and collect becomes
        // "0", so the next tap sends the add request.
        Toast.makeText(this, data.getMsg(), Toast.LENGTH_SHORT).show();
        useddealdetails_iv_collect.setEnabled(true);
        if (data.getCode() == 1) {
            useddealdetails_iv_collect.setImageResource(R.mipmap.wujiaoxing_man);
            collect = "0";
        }
    }

    @Override
    public void onDataSuccessFour(AddOrderByUserIdBean data) {
        Toast.makeText(this, data.getMsg(), Toast.LENGTH_SHORT).show();
        // On code 1 payment opens with state "2" and the goods_id stored by onDataSuccess;
        // otherwise only the message is shown.
        if (data.getCode() == 1) {
            Intent intent = new Intent(this, WXPayEntryActivity.class);
            intent.putExtra("state", "2");
            intent.putExtra("goods_id", goods_id);
            startActivity(intent);
        }
    }

    @Override
    public void onDataSuccessFive(AddressDefaultBean data) {
        // Code 1 sends the order with id1 and goods_id; any other code asks the user to add an
        // address and opens MySiteActivity with flag "2".
        if (data.getCode() == 1) {
            // 进入买东西流程
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("user_id", user_id);
            hashMap.put("token", token);
            hashMap.put("id", id1 + "");
            hashMap.put("goods_id", goods_id);
            newsPresenter.onAddOrderByUserId(hashMap);
        } else {
            Toast.makeText(this, "购买前请添加地址。", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(UsedDealDetailsActivity.this, MySiteActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("flag", "2");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onDataSuccessSis(ContactSellerBean data) {
        Log.e("aaa", data.getMsg());
    }

    /**
     * Shared failure path: ends any refresh as failed and re-enables the collect icon, which would
     * otherwise stay disabled after a failed favourite request.
     */
    @Override
    public void onFailed(String msg) {
        Log.e("aaa", "商品详情：" + msg);
        useddealdetails_srl_shangla.finishRefresh(false);
        useddealdetails_iv_collect.setEnabled(true);
    }

    /**
     * Banner image loader; the paths are the strings built in onDataSuccess, so the cast holds,
     * and images are shown fit-centred.
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide 加载图片简单用法
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Log.e("aaa", "(String) path: " + path);
            Glide.with(context).load((String) path).into(imageView);
        }
    }

    /**
     * Bottom management popup with edit, delete and cancel; the window is dimmed while it is open
     * and restored when it is dismissed.
     */
    private void popwindow() {

        View view = LayoutInflater.from(this).inflate(R.layout.useddealdetails_guanli_popupwindow, null);

        useddealdetails_popup_item_bianji = view.findViewById(R.id.useddealdetails_popup_item_bianji);
        useddealdetails_popup_item_shanchu = view.findViewById(R.id.useddealdetails_popup_item_shanchu);
        useddealdetails_popup_item_tv_canel = view.findViewById(R.id.useddealdetails_popup_item_tv_canel);

        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int screenHeight = dm.heightPixels;
        //创建PopupWindow对象
        final PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        useddealdetails_popup_item_bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Edit opens the issue screen with model "1" and the listing's id1.
                Intent intent = new Intent(UsedDealDetailsActivity.this, UsedDealIssueActivity.class);
                intent.putExtra("model", "1");
                intent.putExtra("id", id1 + "");
                startActivity(intent);
                popupWindow.dismiss();
            }
        });

        useddealdetails_popup_item_shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("user_id", user_id);
                hashMap.put("token", token);
                hashMap.put("id", id1 + "");
                // Delete calls the API directly instead of going through the presenter: the
                // request runs on the io scheduler and replies on the main thread, success toasts
                // the message and closes this screen, and failure toasts the error.
                ApiSercice service = RetrofitManager.getmInstance().createService1(ApiSercice.class);
                Observable<DeleteGoodsBean> couPonBeanObservable = service.DeleteGoods(hashMap);
                couPonBeanObservable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<DeleteGoodsBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(DeleteGoodsBean value) {
                                Toast.makeText(UsedDealDetailsActivity.this, value.getMsg(), Toast.LENGTH_SHORT).show();
                                finish();
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e("aaa", "删除失败：" + e.getMessage());
                                Toast.makeText(UsedDealDetailsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                // Dismissed right after subscribing, so the popup closes before the delete reply
                // arrives.
                popupWindow.dismiss();
            }
        });

        useddealdetails_popup_item_tv_canel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        //设置PopupWindow的背景
        popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        //设置PopupWindow是否能响应外部点击事件
        popupWindow.setOutsideTouchable(true);
        //设置PopupWindow是否能响应点击事件
        popupWindow.setTouchable(true);
        //设置PopupWindow的动画
        popupWindow.setAnimationStyle(R.style.take_photo_anim);

        //显示PopupWindow，其中：
        //第一个参数是父视图，第二个是对齐方式，第三和第四个分别是x、y偏移
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        //背景变暗
        darkenBackground(0.2f);
        // Restores full opacity on every dismissal, including taps outside, which
        // setOutsideTouchable allows.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                darkenBackground(1f);
            }
        });

    }

    /**
     * Sets the alpha of the whole window: 0.2 while the popup shows and 1 to restore it.
     */
    private void darkenBackground(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * The content extra is an order id, and the broadcast must carry extras, because getExtras is
     * used directly. A new dialog is built for each broadcast; cancel sends review_state -1 and
     * confirm sends 1 through MainActivity's static presenter, using credentials reread when the
     * broadcast arrives.
     */
    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle extras = intent.getExtras();
            final String content = extras.getString("content");
            if (action.equals("action.view.activity.UsedDealDetailsActivity")) {
                SharedPreferences sp = getSharedPreferences("userinfo", MODE_PRIVATE);
                final String user_id = sp.getString("id", "");
                final String token = sp.getString("token", "");
                myDialog5 = new MyDialog5(UsedDealDetailsActivity.this, R.layout.ios_dialog5, new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        switch (view.getId()) {
                            case R.id.ios_dialog_canel:
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("user_id", user_id);
                                hashMap.put("token", token);
                                hashMap.put("order_id", content);
                                hashMap.put("review_state", "-1");
                                MainActivity.newsPresenter.onChargebackReview(hashMap);
                                break;
                            case R.id.ios_dialog_next:
                                //审核退款
                                HashMap<String, String> hashMap2 = new HashMap<>();
                                hashMap2.put("user_id", user_id);
                                hashMap2.put("token", token);
                                hashMap2.put("order_id", content);
                                hashMap2.put("review_state", "1");
                                MainActivity.newsPresenter.onChargebackReview(hashMap2);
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
    }

    /**
     * True for a null, finishing or destroyed activity; isDestroyed exists only from API 17, so
     * older devices check finishing alone.
     */
    private boolean isDestroy(Activity mActivity) {
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }
}
