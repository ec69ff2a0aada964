/*
 * Shows one repair order and keeps it current: the order id comes from the launching intent, and
 * the user id and token come from the "userinfo" preferences. onStart asks NewsPresenter for the
 * order, and each reply arrives in onDataSuccess, which fills the common fields and then rebuilds
 * the map, buttons, status bar and click handlers for the order state. A Handler re-requests the
 * order every 30 s and, while the state is "2" with a shop, asks for the master's position every
 * 10 s; onDataSuccessSis redraws the map when that position moves. The other presenter callbacks
 * handle cancel, delete, chargeback cancel and the tracking list. Changing the time or the contact
 * phone calls the Retrofit service directly through RxJava instead. onStop removes every timer
 * message, and onDestroy tears down the map and the broadcast receiver.
 */
package com.altero.huaxiu.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bumptech.glide.Glide;
import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.net.ApiSercice;
import com.altero.huaxiu.model.net.RetrofitManager;
import com.altero.huaxiu.model.utils.LoadDialogUtils;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.model.utils.SingleOptionsPicker;
import com.altero.huaxiu.model.utils.TimeUtils;
import com.altero.huaxiu.view.adapter.OrdertrackinfoPopupAdapter;
import com.altero.huaxiu.view.bean.CallShopBean;
import com.altero.huaxiu.view.bean.ChargebackCanelBean;
import com.altero.huaxiu.view.bean.Data;
import com.altero.huaxiu.view.bean.OrderCancelBean;
import com.altero.huaxiu.view.bean.OrderDelBean;
import com.altero.huaxiu.view.bean.OrderInfoBean;
import com.altero.huaxiu.view.bean.OrderTrackInfoBean;
import com.altero.huaxiu.view.bean.ShopLocationBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog1;
import com.altero.huaxiu.view.view.MyDialog5;
import com.altero.huaxiu.view.view.TelUserDialog;
import com.altero.huaxiu.wxapi.WXPayEntryActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * The six type arguments of IBaseView line up with the six result callbacks below: OrderInfoBean
 * goes to onDataSuccess, OrderCancelBean to onDataSuccessTwo, OrderDelBean to onDataSuccessThree,
 * ChargebackCanelBean to onDataSuccessFour, OrderTrackInfoBean to onDataSuccessFive and
 * ShopLocationBean to onDataSuccessSis. Every callback treats code 1 as success and code -1 as a
 * dead session. On -1 it wipes the stored login and opens LoginActivity.
 */
public class TheorderdetailsActivity extends BaseActivity implements IBaseView<OrderInfoBean, OrderCancelBean, OrderDelBean, ChargebackCanelBean, OrderTrackInfoBean,ShopLocationBean> {
    private Button theorderdetails_bt_phone,theorderdetails_popup_bt,theorderdetails_bt_canel,theorderdetails_bt_again,theorderdetails_bt_pingjia,theorderdetails_bt_time,theorderdetails_bt_site,theorderdetails_bt_message,theorderdetails_bt_update_evaluate;
    private ImageView theorderdetails_iv_back,theorderdetails_iv_state,theorderdetails_iv_backtwo,theorderdetails_iv_gengduo,theorderdetails_iv_shangpin,theorderdetails_iv_image,theorderdetails_iv_image2,theorderdetails_iv_image3,
            ordertrackinfo_popup_iv_canel;
    private TextView theorderdetails_tv_state,theorderdetails_tv_time,theorderdetails_tv_site,
            theorderdetails_tv_master,theorderdetails_tv_name,theorderdetails_tv_serial,theorderdetails_tv_remark,theorderdetails_tv_shangpin,theorderdetails_tv_jiedantime;
    /**
     * Holds the most recent confirmation dialog. The cancel, change-address and change-time
     * handlers each build a new MyDialog1 and store it here, so this field always points to the
     * last one shown.
     */
    private MyDialog1 myDialog1;
    private RelativeLayout theorderdetails_rl_master,theorderdetails_rl_map,theorderdetails_rl_title;
    private LinearLayout theorderdetails_ll_bt,theorderdetails_ll_image;
    /**
     * These are read from the "userinfo" preferences in onStart and again on every 30 s reload
     * tick. They go into every request map, along with the order id.
     */
    private String user_id,token;
    /**
     * A new presenter is created and bound to this activity on every onStart. Because the field is
     * static, other code that reads it gets the presenter of the most recently started detail
     * screen.
     */
    public static NewsPresenter newsPresenter;
    /**
     * The order id read from the "id" intent extra. It is sent as "id" in order, cancel, delete
     * and track requests, and as "order_id" in call, chargeback and time-change requests.
     */
    private String id="";
    public static Activity activity;
    private OrdertrackinfoPopupAdapter ordertrackinfoPopupAdapter;
    private RecyclerView ordertrackinfo_popup_rv;
    private MapView mMapView;
    /**
     * The loading dialog made in onStart. onDataSuccess closes it on every reply code, and
     * onFailed closes it when a request fails.
     */
    private Dialog dialog;
    private BaiduMap mBaiduMap;
    /**
     * order_state holds the last order state string from the server. wait_shops, kept only in
     * state "1", is the number shown in the "已通知N位师傅" bubble.
     */
    private String order_state="",wait_shops="";
    /**
     * This is set only when a reply has state "2". The 10 s location poll starts only when it is
     * non-null, and the map drawing in onDataSuccessSis checks it.
     */
    private OrderInfoBean.DataBean.ShopBean shop;
    /**
     * Coordinates are kept as strings and parsed with Double.valueOf when drawing, so they must
     * hold numeric text. The shop pair is also compared as strings against each polled position to
     * decide whether a redraw is needed.
     */
    private String latitude="",longitude="",shop_latitude="",shop_longitude="";
    /**
     * Filled on each state "2" reply. today, tomorrow and aftertomorrow are "yyyy-M-dd" strings
     * used to build the new service time. The week_ values are the picker's day labels, such as
     * "今天" or a "M月dd日" date followed by a weekday.
     */
    private String today,tomorrow,aftertomorrow,week_today,week_tomorrow,week_aftertomorrow;
    /**
     * These are the day, hour and minute indexes preselected when the time picker opens. The
     * picker click handler computes them from the clock, and onOptionsSelect stores the user's
     * choice back into them.
     */
    private int select1,select2,select3;
    /**
     * The time string sent to the server, in the form "<yyyy-M-dd> HH:mm", for example "<today>
     * 14:30". It is reset to "" when a pick for today is rejected.
     */
    private String service_time="";
    //    创建时间选择器
    private ArrayList<Data> options1Items = new ArrayList<>();
    /**
     * These lists are parallel to options1Items. options2Items[day] is the list of hour labels,
     * and options3Items[day][hour] is the list of minute labels for that hour.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * The order's shop id from the last reply. A value other than "0" makes the state "1" bubble
     * read "已通知指定师傅", and the location poll sends it as "shop_id".
     */
    private String shop_id;
    @Override
    public int initLayoutId() {
        return R.layout.activity_theorderdetails;
    }

    @Override
    public void initview() {
        mMapView = findViewById(R.id.bmapview);
        theorderdetails_iv_state = findViewById(R.id.theorderdetails_iv_state);
        theorderdetails_iv_back = findViewById(R.id.theorderdetails_iv_back);
        theorderdetails_rl_map = findViewById(R.id.theorderdetails_rl_map);
        theorderdetails_rl_title = findViewById(R.id.theorderdetails_rl_title);
        theorderdetails_iv_backtwo = findViewById(R.id.theorderdetails_iv_backtwo);
        theorderdetails_iv_gengduo = findViewById(R.id.theorderdetails_iv_gengduo);
        theorderdetails_iv_shangpin = findViewById(R.id.theorderdetails_iv_shangpin);
        theorderdetails_tv_shangpin = findViewById(R.id.theorderdetails_tv_shangpin);
        theorderdetails_tv_jiedantime = findViewById(R.id.theorderdetails_tv_jiedantime);
        theorderdetails_tv_state = findViewById(R.id.theorderdetails_tv_state);
        theorderdetails_bt_message= findViewById(R.id.theorderdetails_bt_message);
        theorderdetails_bt_phone= findViewById(R.id.theorderdetails_bt_phone);
        theorderdetails_tv_time = findViewById(R.id.theorderdetails_tv_time);
        theorderdetails_bt_time = findViewById(R.id.theorderdetails_bt_time);
        theorderdetails_tv_site = findViewById(R.id.theorderdetails_tv_site);
        theorderdetails_tv_master = findViewById(R.id.theorderdetails_tv_master);
        theorderdetails_rl_master = findViewById(R.id.theorderdetails_rl_master);
        theorderdetails_tv_name = findViewById(R.id.theorderdetails_tv_name);
        theorderdetails_tv_serial = findViewById(R.id.theorderdetails_tv_serial);
        theorderdetails_tv_remark = findViewById(R.id.theorderdetails_tv_remark);
        theorderdetails_iv_image = findViewById(R.id.theorderdetails_iv_image);
        theorderdetails_iv_image2 = findViewById(R.id.theorderdetails_iv_image2);
        theorderdetails_iv_image3 = findViewById(R.id.theorderdetails_iv_image3);
        theorderdetails_ll_image = findViewById(R.id.theorderdetails_ll_image);
        theorderdetails_bt_again = findViewById(R.id.theorderdetails_bt_again);
        theorderdetails_bt_pingjia = findViewById(R.id.theorderdetails_bt_pingjia);
        theorderdetails_ll_bt = findViewById(R.id.theorderdetails_ll_bt);
        theorderdetails_bt_canel = findViewById(R.id.theorderdetails_bt_canel);
        theorderdetails_bt_site = findViewById(R.id.theorderdetails_bt_site);
        theorderdetails_bt_update_evaluate = findViewById(R.id.theorderdetails_bt_update_evaluate);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The receiver listens for "action.view.activity.TheorderdetailsActivity". It is
        // registered as not exported, so only broadcasts from this app reach it, and onDestroy
        // unregisters it to match.
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.view.activity.TheorderdetailsActivity");
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // The static activity reference is overwritten by each new instance, so it points to the
        // most recently created detail screen.
        activity = this;
    }


    @Override
    protected void onStart() {
        super.onStart();
        dialog = LoadDialogUtils.createLoadingDialog(this, "加载中...");
         newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);

        Intent intent = getIntent();
        // The launching intent must carry extras with an "id" string. getExtras() is dereferenced
        // without a check.
        id = intent.getExtras().getString("id");
        Log.e("aaa", "订单详情onCreate：id: "+id );

        SharedPreferences preferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        user_id = preferences.getString("id", "");
        token =   preferences.getString("token", "");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", user_id);
        hashMap.put("token", token);
        hashMap.put("id", id);
        newsPresenter.onOrderInfo(hashMap);
        // Pending 3 messages are removed before a new one is posted, so a stop and restart, or an
        // earlier onStart, does not leave two reload chains running side by side.
        handler.removeMessages(3);
        handler.sendEmptyMessageDelayed(3,30000);


    }

    @Override
    public void initData() {

    }
    /**
     * Messages 1, 2 and 3 drive two timers. 1 asks for the master's location for shop_id and posts
     * 2 at once. 2 posts 1 again after 10000 ms, so once a 1 is sent the location poll repeats
     * every 10 s. 3 reloads the order and posts itself again after 30000 ms, which gives a 30 s
     * refresh loop. The poll is (re)started by each order response in state "2" and stopped by
     * any other; onDestroy removes every pending message.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            // The handler is created on the main thread without an explicit Looper, so every
            // branch runs on the UI thread. Presenter calls are only started from here, and their
            // results come back through the view callbacks.
            super.handleMessage(msg);
            if (msg.what==1){
                Log.e("aaa", "订单详情handler。" );
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("user_id", user_id);
                hashMap.put("token", token);
                // shop_id is whatever the last onDataSuccess stored.
                hashMap.put("shop_id", shop_id);
                // The reply to this request arrives in onDataSuccessSis, which redraws the map
                // only if the position has changed.
                newsPresenter.onShopLocation(hashMap);
                handler.sendEmptyMessage(2);
            }
            else if (msg.what==2) {
                handler.sendEmptyMessageDelayed(1,10000);
            }
            else if (msg.what==3) {
                    // Credentials are re-read from preferences on each tick, so the reload uses
                    // whatever login is currently stored rather than the values captured in
                    // onStart.
                    SharedPreferences preferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                    user_id = preferences.getString("id", "");
                    token = preferences.getString("token", "");
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("user_id", user_id);
                    hashMap.put("token", token);
                    hashMap.put("id", id);
                    // The reply goes through onDataSuccess again, which resets the location poll
                    // to match the new state. A state change on the server is therefore reflected
                    // within about 30 s.
                    newsPresenter.onOrderInfo(hashMap);
                handler.sendEmptyMessageDelayed(3,30000);
            }
        }
    };
    @Override
    public void initLisenter() {
        mBaiduMap = mMapView.getMap();
        handler.sendEmptyMessageDelayed(3,30000);
    }
    public void baidumap() {  }



    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();//必须
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();//必须
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 退出时销毁定位
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();//必须
        mMapView=null;
        //注销广播
        unregisterReceiver(mRefreshBroadcastReceiver);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDataSuccess(OrderInfoBean data) {
        // On any code other than 1 the loading dialog is closed here. A code -1 reply also goes on
        // to the logout branch at the end.
        if (data.getCode()!=1&&dialog!=null){
            LoadDialogUtils.closeDialog(dialog);
        }
        if (data.getCode()==1){
            OrderInfoBean.DataBean data1 = data.getData();
            // The listener captures this reply's data1. It is replaced on every reply, so the
            // complaint popup always receives the latest order id.
            theorderdetails_iv_gengduo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popwindow(data1.getId());
                }
            });
//            -----------------------------------上面通用-----------------------------------------------------------
                if (data1.getService()!=null){
                    if (data1.getService().getCover()!=null){
                        if (data1.getService().getCover().startsWith("http://")||data1.getService().getCover().startsWith("https://")) {
                            Glide.with(this).load(data1.getService().getCover()).into(theorderdetails_iv_shangpin);
                        }
                        else {
                            Glide.with(this).load("http://api.repairapp.example/uploads/"+data1.getService().getCover()).into(theorderdetails_iv_shangpin);
                        }
                    }
                    theorderdetails_tv_shangpin.setText(data1.getService().getTitle());
                }
                // The server sends service_time as whole seconds. Appending "000" turns it into
                // milliseconds, so "1234567890" becomes 1234567890000. A null value or "0" shows
                // "尽快" instead.
                if (data1.getService_time()!=null&&!data1.getService_time().equals("0")){
                    Log.e("aaa", "getService_time: "+data1.getService_time() );
                    theorderdetails_tv_time.setText(TimeUtils.timeYMDHMinSFigure(Long.valueOf(data1.getService_time() + "000")));
                }else {
                    theorderdetails_tv_time.setText("尽快");
                }

                theorderdetails_tv_site.setText(data1.getAddress());
                // The master row appears only when advance is not "0" and the order has a shop. If
                // either check fails the row is hidden, so the row also disappears on a reload
                // where the shop has gone.
                if (!data1.getAdvance().equals("0")) {
                    if (data1.getShop()!=null){
                        String true_name = data1.getShop().getTrue_name();
                        // Only the first character of the master's true name is shown, followed by
                        // "师傅". true_name must be non-empty, or substring throws.
                        String substring = true_name.substring(0, 1);
                        theorderdetails_tv_master.setText(substring+"师傅");
                        theorderdetails_rl_master.setVisibility(View.VISIBLE);
                    }
                    else {
                        theorderdetails_rl_master.setVisibility(View.GONE);
                    }
                }
                else {
                    theorderdetails_rl_master.setVisibility(View.GONE);
                }
                theorderdetails_tv_name.setText(data1.getContact_name());
                theorderdetails_tv_serial.setText(data1.getOrder_number());
                theorderdetails_tv_remark.setText(data1.getRemark());
                // The phone button opens TelUserDialog prefilled with the order's contact phone.
                // If the user keeps that number, the CallShop request runs and the dialer opens.
                // If the user types a different number, OrderAlterCall sends it first, the order
                // is reloaded, and the dialer opens with the number from that reply.
                theorderdetails_bt_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final TelUserDialog telUserDialog =  new TelUserDialog(TheorderdetailsActivity.this);
                        telUserDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        telUserDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        telUserDialog.setPhone(data1.getPhone()+"");
                        telUserDialog.setOnCallClickListener(new TelUserDialog.OnItemClickListener() {
                            @Override
                            public void onItemClick(String updatePhone) {
                                // The comparison uses data1.getPhone()+"", so a null phone becomes
                                // the text "null". Any typed number other than that goes to the
                                // change branch.
                                if (telUserDialog.getPhoneNummber().equals(data1.getPhone()+"")){
                                    HashMap<String, String> map_tel = new HashMap<>();
                                    map_tel.put("user_id", user_id);
                                    map_tel.put("token", token);
                                    map_tel.put("order_id", id);
                                    // This request goes straight to the Retrofit service instead
                                    // of through NewsPresenter. It runs on the io scheduler and
                                    // delivers to the main thread, where onNext starts the dialer.
                                    ApiSercice service = RetrofitManager.getmInstance().createService1(ApiSercice.class);
                                    Observable<CallShopBean> couPonBeanObservable = service.CallShop(map_tel);
                                    couPonBeanObservable.subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Observer<CallShopBean>() {
                                                @Override
                                                public void onSubscribe(Disposable d) {

                                                }

                                                @Override
                                                public void onNext(CallShopBean value) {
                                                    // ACTION_DIAL only fills the dialer, so no call
                                                    // permission is needed. The tel_x number from the
                                                    // order is preferred when it is non-empty; otherwise
                                                    // the shop's phone is used, so the shop must then be
                                                    // non-null.
                                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                                    Uri data;
                                                    if (data1.getTel_x()!=null&&!data1.getTel_x().equals("")) {
                                                        data = Uri.parse("tel:" + data1.getTel_x());
                                                    }else {
                                                        data = Uri.parse("tel:" + data1.getShop().getPhone());
                                                    }
                                                    intent.setData(data);
                                                    startActivity(intent);
                                                    Log.e("aaa", "联系师傅成功：" + value.getMsg());
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    // A failed request only shows a toast, and no dialer
                                                    // is opened.
                                                    Toast.makeText(TheorderdetailsActivity.this, "联系师傅失败", Toast.LENGTH_SHORT).show();
                                                    Log.e("aaa", "联系师傅：" + e.getMessage());
                                                }

                                                @Override
                                                public void onComplete() {

                                                }
                                            });
                                    // The dialog is dismissed as soon as the request is
                                    // subscribed. The result arrives later, after the dialog is
                                    // gone.
                                    telUserDialog.dismiss();
                                }
                                else {
                                    HashMap<String, String> map_update = new HashMap<>();
                                    map_update.put("user_id", user_id);
                                    map_update.put("token", token);
                                    map_update.put("order_id", id);
                                    map_update.put("phone",updatePhone+"");
                                    ApiSercice service = RetrofitManager.getmInstance().createService1(ApiSercice.class);
                                    // OrderAlterCall sends the typed number as "phone" together
                                    // with the order id. Its reply decides which number is
                                    // dialled.
                                    Observable<CallShopBean> couPonBeanObservable = service.OrderAlterCall(map_update);
                                    couPonBeanObservable.subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Observer<CallShopBean>() {
                                                @Override
                                                public void onSubscribe(Disposable d) {

                                                }

                                                @Override
                                                public void onNext(CallShopBean value) {
                                                    Log.e("aaa", "联系师傅成功：" + value.getMsg());
                                                    HashMap<String, String> hashMap = new HashMap<>();
                                                    hashMap.put("user_id", user_id);
                                                    hashMap.put("token", token);
                                                    hashMap.put("id", id);
                                                    // The reload is sent before the reply is inspected,
                                                    // so the displayed contact phone is refreshed even
                                                    // when the server refuses the new number.
                                                    newsPresenter.onOrderInfo(hashMap);
                                                    // A refused number comes back with no data.
                                                    if (value.getData() == null) {
                                                        Toast.makeText(TheorderdetailsActivity.this, value.getMsg(), Toast.LENGTH_SHORT).show();
                                                        return;
                                                    }
                                                    // After a successful change, the tel_x number from
                                                    // the reply is dialled if it is non-empty, and the
                                                    // shop phone from the current order otherwise.
                                                    if (value.getData().getTel_x()!=null&&!value.getData().getTel_x().equals("")) {
                                                        Intent intent = new Intent(Intent.ACTION_DIAL);
                                                        Uri data = Uri.parse("tel:" + value.getData().getTel_x());
                                                        intent.setData(data);
                                                        startActivity(intent);
                                                    }else {
                                                        Intent intent = new Intent(Intent.ACTION_DIAL);
                                                        Uri data = Uri.parse("tel:" + data1.getShop().getPhone());
                                                        intent.setData(data);
                                                        startActivity(intent);
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    Toast.makeText(TheorderdetailsActivity.this, "联系师傅失败", Toast.LENGTH_SHORT).show();
                                                    Log.e("aaa", "联系师傅：" + e.getMessage());
                                                }

                                                @Override
                                                public void onComplete() {

                                                }
                                            });
                                    telUserDialog.dismiss();
                                }
                            }
                        });
                        telUserDialog.show();

                    }
                });
                theorderdetails_bt_message.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Messaging only shows a toast. Every state branch also hides this button.
                        Toast.makeText(TheorderdetailsActivity.this, "暂停使用。", Toast.LENGTH_SHORT).show();
                    }
                });

                if (data1.getPicture()!=null) {
                    // Pictures come as one comma-separated string: "a.jpg,b.jpg" gives two slots,
                    // and unused slots are hidden. A count above three matches no case, so none of
                    // the three slots is loaded by this switch.
                    String [] all =data1.getPicture().split(",");
                    switch (all.length){
                        case 1:
                            if (all[0].startsWith("http://")||all[0].startsWith("https://")) {
                                Glide.with(this).load(all[0]).into(theorderdetails_iv_image);
                            }
                            else {
                                Glide.with(this).load("http://api.repairapp.example/uploads/"+all[0]).into(theorderdetails_iv_image);
                            }
                            theorderdetails_iv_image2.setVisibility(View.GONE);
                            theorderdetails_iv_image3.setVisibility(View.GONE);
                            break;
                        case 2:
                            if (all[0].startsWith("http://")||all[0].startsWith("https://")) {
                                Glide.with(this).load(all[0]).into(theorderdetails_iv_image);
                            }
                            else {
                                Glide.with(this).load("http://api.repairapp.example/uploads/"+all[0]).into(theorderdetails_iv_image);
                            }
                            if (all[1].startsWith("http://")||all[1].startsWith("https://")) {
                                Glide.with(this).load(all[1]).into(theorderdetails_iv_image2);
                            }
                            else {
                                Glide.with(this).load("http://api.repairapp.example/uploads/"+all[1]).into(theorderdetails_iv_image2);
                            }
                            theorderdetails_iv_image3.setVisibility(View.GONE);
                            break;
                        case 3:
                            if (all[0].startsWith("http://")||all[0].startsWith("https://")) {
                                Glide.with(this).load(all[0]).into(theorderdetails_iv_image);
                            }
                            else {
                                Glide.with(this).load("http://api.repairapp.example/uploads/"+all[0]).into(theorderdetails_iv_image);
                            }
                            if (all[1].startsWith("http://")||all[1].startsWith("https://")) {
                                Glide.with(this).load(all[1]).into(theorderdetails_iv_image2);
                            }
                            else {
                                Glide.with(this).load("http://api.repairapp.example/uploads/"+all[1]).into(theorderdetails_iv_image2);
                            }
                            if (all[2].startsWith("http://")||all[2].startsWith("https://")) {
                                Glide.with(this).load(all[2]).into(theorderdetails_iv_image3);
                            }
                            else {
                                Glide.with(this).load("http://api.repairapp.example/uploads/"+all[2]).into(theorderdetails_iv_image3);
                            }
                            break;
                    }

                } else {
                     // A null picture string hides the whole image row.
                     theorderdetails_ll_image.setVisibility(View.GONE);
                }
                // On code 1 the loading dialog is closed here.
                if (dialog!=null){
                    LoadDialogUtils.closeDialog(dialog);
                }
//            -----------------------------------上面通用-----------------------------------------------------------
//              -----------------------------------下面选中-----------------------------------------------------------
                order_state=data1.getOrder_state();
                shop_id=data1.getShop_id();

                latitude=data1.getLatitude();
                longitude=data1.getLongitude();
                // Each state keeps only the fields its own branch needs: "1" keeps the count of
                // notified masters, and "2" keeps the shop and its coordinates. For other states
                // these fields keep their earlier values.
                if (order_state.equals("1")){
                    wait_shops=data1.getWait_shops();
                }
                else if (order_state.equals("2")){
                    shop=data1.getShop();
                    if (shop!=null) {
                        shop_latitude = data1.getShop().getLatitude();
                        shop_longitude = data1.getShop().getLongitude();
                    }
                }
                // The master's place is polled while he is on his way (state "2" with a shop).
                handler.removeMessages(1);
                handler.removeMessages(2);
                if (order_state.equals("2") && shop != null) {
                    handler.sendEmptyMessage(1);
                }
                // The branches draw the screens for states "1" (waiting for a master), "2"
                // (accepted), "3" (in service), "4" (waiting for payment), "5" (waiting for a
                // review), "6" (finished) and "-1" (cancelled). These names follow the texts and
                // buttons each branch sets. Any other state changes nothing below, so the views
                // keep their previous setup.
                switch (data1.getOrder_state()){
                    case "1":
                        // create_time is in seconds, as with service_time, and "000" turns it into
                        // milliseconds before formatting.
                        if (data1.getCreate_time()!=null){
                            theorderdetails_tv_jiedantime.setText("订单创建   "+TimeUtils.timeCompareYMDHMinSFigure(Long.valueOf(data1.getCreate_time()+"000")));
                        }
                        // clear() removes every marker, line and info window from the previous
                        // pass, so each 30 s reload redraws from nothing.
                        mBaiduMap.clear();
//                            地图中心点
                        if (latitude!=null&&longitude!=null) {
                            // Only null is screened here. Empty or non-numeric coordinate text
                            // makes Double.valueOf throw.
                            LatLng cenpt = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
//                            定义地图状态
                            MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(18).build();
                            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                            mBaiduMap.setMapStatus(mMapStatusUpdate);
//                            gif 图标
                            BitmapDescriptor bdA = BitmapDescriptorFactory
                                    .fromResource(R.drawable.datouzhen_0);
                            BitmapDescriptor bdB = BitmapDescriptorFactory
                                    .fromResource(R.drawable.datouzhen_1);
                            BitmapDescriptor bdC = BitmapDescriptorFactory
                                    .fromResource(R.drawable.datouzhen_2);
                            BitmapDescriptor bdD = BitmapDescriptorFactory
                                    .fromResource(R.drawable.datouzhen_3);
                            ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
                            giflist.add(bdA);
                            giflist.add(bdB);
                            giflist.add(bdC);
                            giflist.add(bdD);
//                            MarkerOption 对象
                            OverlayOptions ooD = new MarkerOptions().position(cenpt).icons(giflist)
                                    .zIndex(0).period(20);
                            Marker mMarkerD = (Marker) (mBaiduMap.addOverlay(ooD));
                            // The bubble text is chosen in this order: by default it shows the
                            // wait_shops count, or "1" if that count is null. A shop_id other than
                            // "0" then replaces it with "已通知指定师傅". For example, wait_shops "3"
                            // with shop_id "0" reads "已通知3位师傅".
                            Button button = new Button(getApplicationContext());
                            button.setBackgroundColor(Color.WHITE);
                            button.setTextColor(Color.BLACK);
                            if (wait_shops!=null){
                                button.setText("已通知"+wait_shops+"位师傅");
                            }
                            else {
                                button.setText("已通知1位师傅");
                            }
                            if (shop_id!=null){
                                if (!shop_id.equals("0")) {
                                    button.setText("已通知指定师傅");
                                }
                            }
                            // The bubble is anchored at the address, shifted 150 pixels vertically
                            // so that it sits clear of the animated marker.
                            InfoWindow mInfoWindow = new InfoWindow(button, cenpt, -150);
                            mBaiduMap.showInfoWindow(mInfoWindow);
                        }
                        // The map screens use a transparent status bar with dark icons. They also
                        // lay out fullscreen, so the map extends under the bar.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Window window = getWindow();
                            // Transparent status bar with dark icons
                            window.clearFlags(
                                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.setStatusBarColor(Color.TRANSPARENT);
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                        // State "1" shows the map and the floating back button and hides the title
                        // bar, the time, address, message and phone buttons, the bottom button row
                        // and the edit-review button.
                        theorderdetails_tv_state.setText("");
                        theorderdetails_rl_map.setVisibility(View.VISIBLE);
                        theorderdetails_iv_back.setVisibility(View.VISIBLE);
                        theorderdetails_bt_time.setVisibility(View.GONE);
                        theorderdetails_bt_site.setVisibility(View.GONE);
                        theorderdetails_bt_message.setVisibility(View.GONE);
                        theorderdetails_bt_phone.setVisibility(View.GONE);
                        theorderdetails_rl_title.setVisibility(View.GONE);
                        theorderdetails_ll_bt.setVisibility(View.GONE);
                        theorderdetails_bt_update_evaluate.setVisibility(View.GONE);
                        Glide.with(this).load(R.mipmap.daijiedan).into(theorderdetails_iv_state);
                        // Cancelling in state "1" sends onOrderCancel at once, without a
                        // confirmation dialog. The reply arrives in onDataSuccessTwo, which closes
                        // the screen on success.
                        theorderdetails_bt_canel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("user_id", user_id);
                                hashMap.put("token", token);
                                hashMap.put("id", id);
                                newsPresenter.onOrderCancel(hashMap);
                            }
                        });
                        theorderdetails_iv_back.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });
                        break;
                    case "2":
                        // receive_time is in seconds and is turned into milliseconds the same way.
                        if (data1.getReceive_time()!=null){
                            theorderdetails_tv_jiedantime.setText("师傅接单   "+TimeUtils.timeCompareYMDHMinSFigure(Long.valueOf(data1.getReceive_time()+"000")));
                        }
                        mBaiduMap.clear();
//                            地图中心点
                        if (latitude!=null&&longitude!=null) {
                            LatLng cenpt2 = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
//                            定义地图状态
                            MapStatus mMapStatus2 = new MapStatus.Builder().target(cenpt2).zoom(18).build();
                            MapStatusUpdate mMapStatusUpdate2 = MapStatusUpdateFactory.newMapStatus(mMapStatus2);
                            mBaiduMap.setMapStatus(mMapStatusUpdate2);
                            // Without a shop, only the centred map is shown: no markers, distance
                            // bubble or line.
                            if (shop!=null){
                                LatLng point = new LatLng(Double.valueOf(latitude),Double.valueOf(longitude));//用户
                                LatLng point2 = new LatLng(Double.valueOf(shop_latitude),Double.valueOf(shop_longitude));//师傅
                                // DistanceUtil returns the straight-line distance in metres
                                // between the customer's pin and the master's pin.
                                double distance = DistanceUtil.getDistance(point, point2);
                                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.shifu_icon);
                                OverlayOptions option = new MarkerOptions()
                                        .position(point2)
                                        .icon(bitmap);
                                mBaiduMap.addOverlay(option);

                                BitmapDescriptor bitmap2 = BitmapDescriptorFactory.fromResource(R.mipmap.user_icon);
                                OverlayOptions option2 = new MarkerOptions()
                                        .position(point)
                                        .icon(bitmap2);
                                mBaiduMap.addOverlay(option2);
                                Button button2 = new Button(getApplicationContext());
                                button2.setBackgroundColor(Color.WHITE);
                                button2.setTextColor(Color.BLACK);
                                int max;
                                double max1;
                                int finalMax;
                                MapStatus.Builder builder2;
                                // max is the distance truncated to whole metres, and the ladder
                                // picks a zoom level from it. For example, 350 m gives 17 and 3000
                                // m gives 14. From 200000 m upward the test uses the exact double
                                // instead of max.
                                max = (int) distance;
                                builder2 = new MapStatus.Builder();
                                if (max < 20) {
                                    builder2.zoom(20.0f);
                                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));
                                } else if (max >=20 && max < 50) {
                                    builder2.zoom(20.0f);
                                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));
                                } else if (max >= 50 && max < 100) {
                                    builder2.zoom(19.0f);
                                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));
                                } else if (max >= 100 && max < 200) {
                                    builder2.zoom(18.0f);
                                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));
                                } else if (max >= 200 && max < 500) {
                                    builder2.zoom(17.0f);
                                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));
                                } else if (max >= 500 && max < 1000) {
                                    builder2.zoom(16.0f);
                                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));
                                } else if (max >= 1000 && max < 2000) {
                                    builder2.zoom(15.0f);
                                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));
                                } else if (max >= 2000 && max < 5000) {
                                    builder2.zoom(14.0f);
                                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));
                                }else if (max >= 5000 && max < 100000) {
                                    builder2.zoom(13.0f);
                                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));
                                }
                                else if (max >= 100000 && max < 200000) {
                                    builder2.zoom(13.0f);
                                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));
                                }
                                else if (distance >=200000.00&&distance<250000) {
                                    builder2.zoom(9.0f);
                                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));
                                }
                                else if (distance >=250000&&distance<500000) {
                                    builder2.zoom(8.0f);
                                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));
                                }
                                else if (distance >=500000&&distance<1000000) {
                                    builder2.zoom(7.0f);
                                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));
                                }
                                else if (distance >=1000000&&distance<2000000) {
                                    builder2.zoom(6.0f);
                                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));
                                }
                                else if (distance >=2000000&&distance<5000000) {
                                    builder2.zoom(5.0f);
                                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));
                                }
                                else if (distance >=5000000&&distance<10000000) {
                                    builder2.zoom(4.0f);
                                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));
                                }
                                else {
                                    builder2.zoom(3.0f);
                                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));
                                }
                                // Above 1000 m the label shows kilometres rounded half-up to two
                                // places, so 1234.5 m reads "1.23km". Up to 1000 m it shows whole
                                // metres, so exactly 1000 m reads "1000米".
                                finalMax =max;
                                if(finalMax>1000){
                                    BigDecimal bigDecimal = new BigDecimal((float) distance / 1000);
                                    max1 = bigDecimal.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
                                    button2.setText("师傅离您还有"+max1+"km");
                                }else {
                                    button2.setText("师傅离您还有"+finalMax+"米");
                                }
                                // The distance bubble is anchored at the customer's pin, not the
                                // master's.
                                InfoWindow mInfoWindow2 = new InfoWindow(button2, point, -150);
                                mBaiduMap.showInfoWindow(mInfoWindow2);

                                List<LatLng> points = new ArrayList<>();
                                points.add(point);
                                points.add(point2);
                                List<Integer> colors = new ArrayList<>();
                                colors.add(0xFF0000FF);
                                // A dotted line with a width of 10 joins the customer's pin and
                                // the master's pin.
                                OverlayOptions mOverlayOptions = new PolylineOptions().width(10).color(0xAAFF0000).points(points).dottedLine(true);
                                Overlay mPolyline = (Polyline) mBaiduMap.addOverlay(mOverlayOptions);
                                ((Polyline)mPolyline).setDottedLine(true);
                            }
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Window window = getWindow();
                            // Transparent status bar with dark icons
                            window.clearFlags(
                                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.setStatusBarColor(Color.TRANSPARENT);
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                        // State "2" shows the map, the back button, the time, address and phone
                        // buttons, and the "已接单" state image. It hides messaging, the title bar,
                        // the bottom row and the edit-review button.
                        Log.e("aaa", "shop_id："+shop_id );
                        theorderdetails_tv_state.setText("");
                        theorderdetails_rl_map.setVisibility(View.VISIBLE);
                        theorderdetails_iv_back.setVisibility(View.VISIBLE);
                        theorderdetails_bt_time.setVisibility(View.VISIBLE);
                        theorderdetails_bt_site.setVisibility(View.VISIBLE);
                        Glide.with(this).load(R.mipmap.yijiedan).into(theorderdetails_iv_state);
                        theorderdetails_bt_phone.setVisibility(View.VISIBLE);
                        theorderdetails_bt_message.setVisibility(View.GONE);
                        theorderdetails_rl_title.setVisibility(View.GONE);
                        theorderdetails_ll_bt.setVisibility(View.GONE);
                        theorderdetails_bt_update_evaluate.setVisibility(View.GONE);
                        // In state "2", cancelling goes through a confirmation dialog and then
                        // through onChargebackCancel, whose reply arrives in onDataSuccessFour.
                        // The dialog's cancel button sends nothing.
                        theorderdetails_bt_canel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                myDialog1 = new MyDialog1(TheorderdetailsActivity.this, R.layout.ios_dialog, new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                                myDialog1.setOnCenterItemClickListener(new MyDialog1.OnCenterItemClickListener() {
                                    @Override
                                    public void OnCenterItemClick(MyDialog1 dialog, View view) {
                                        switch (view.getId()) {
                                            case R.id.ios_dialog_canel:

                                                break;
                                            case R.id.ios_dialog_next:
                                                HashMap<String, String> hashMap = new HashMap<>();
                                                hashMap.put("user_id", user_id);
                                                hashMap.put("token", token);
                                                hashMap.put("order_id", id);
                                                newsPresenter.onChargebackCancel(hashMap);
                                                break;
                                        }
                                    }
                                });
                                myDialog1.show();
                            }
                        });





                        // The day strings are computed from the clock on each state "2" reply, not
                        // when the picker opens. A screen left open past midnight keeps the
                        // previous day's strings until the next reload.
                        today = getmoutianMD(0);
                        tomorrow = getmoutianMD(1);
                        aftertomorrow = getmoutianMD(2);
                        week_today = "今天";
                        week_tomorrow = getmoutian(1) + getWeek(tomorrow);
                        week_aftertomorrow = getmoutian(2) + getWeek(aftertomorrow);
                        // NoMoreClickListener wraps the handler. After confirmation,
                        // ChangeSiteActivity opens with the order id, the current address id and
                        // check "2".
                        theorderdetails_bt_site.setOnClickListener(new NoMoreClickListener() {
                            @Override
                            protected void OnMoreClick(View view) {
                                myDialog1 = new MyDialog1(TheorderdetailsActivity.this, R.layout.ios_dialog10, new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                                myDialog1.setOnCenterItemClickListener(new MyDialog1.OnCenterItemClickListener() {
                                    @Override
                                    public void OnCenterItemClick(MyDialog1 dialog, View view) {
                                        switch (view.getId()) {
                                            case R.id.ios_dialog_canel:

                                                break;
                                            case R.id.ios_dialog_next:
                                                Intent intent = new Intent(TheorderdetailsActivity.this, ChangeSiteActivity.class);
                                                intent.putExtra("order_id",data1.getId());
                                                intent.putExtra("id", data1.getAddress_id());
                                                intent.putExtra("check", "2");
                                                TheorderdetailsActivity.this.startActivity(intent);
                                                break;
                                        }
                                    }
                                });
                                myDialog1.show();
                            }
                        });
                        // After confirmation, the three-level picker is built (day, hour, minute),
                        // its starting position is chosen from the current clock, and the chosen
                        // time is sent with AlterServiceTime.
                        theorderdetails_bt_time.setOnClickListener(new NoMoreClickListener() {
                            @Override
                            protected void OnMoreClick(View view) {
                                myDialog1 = new MyDialog1(TheorderdetailsActivity.this, R.layout.iosdialog11_time, new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                                myDialog1.setOnCenterItemClickListener(new MyDialog1.OnCenterItemClickListener() {
                                    @Override
                                    public void OnCenterItemClick(MyDialog1 dialog, View view) {
                                        switch (view.getId()) {
                                            case R.id.ios_dialog_canel:

                                                break;
                                            case R.id.ios_dialog_next:
                                                //                        选项1
                                                ArrayList<Data> list = new ArrayList<>();
                                                Data data1 = new Data();
                                                Data data2 = new Data();
                                                Data data3 = new Data();
                                                data1.setName(week_today);
                                                data2.setName(week_tomorrow);
                                                data3.setName(week_aftertomorrow);
//                            选项2
                                                ArrayList<Data.CityBean> cityBeans1 = new ArrayList<>();
                                                Data.CityBean cityBean5 = new Data.CityBean();
                                                Data.CityBean cityBean6 = new Data.CityBean();
                                                Data.CityBean cityBean7 = new Data.CityBean();
                                                Data.CityBean cityBean8 = new Data.CityBean();
                                                Data.CityBean cityBean9 = new Data.CityBean();
                                                Data.CityBean cityBean10 = new Data.CityBean();
                                                Data.CityBean cityBean11 = new Data.CityBean();
                                                Data.CityBean cityBean12 = new Data.CityBean();
                                                Data.CityBean cityBean13 = new Data.CityBean();
                                                Data.CityBean cityBean14 = new Data.CityBean();
                                                Data.CityBean cityBean15 = new Data.CityBean();
                                                Data.CityBean cityBean16 = new Data.CityBean();
                                                Data.CityBean cityBean17 = new Data.CityBean();
                                                Data.CityBean cityBean18 = new Data.CityBean();
                                                Data.CityBean cityBean19 = new Data.CityBean();
                                                Data.CityBean cityBean20 = new Data.CityBean();
                                                Data.CityBean cityBean21 = new Data.CityBean();
                                                Data.CityBean cityBean22 = new Data.CityBean();
                                                Data.CityBean cityBean23 = new Data.CityBean();
                                                cityBean5.setName("05");
                                                cityBean6.setName("06");
                                                cityBean7.setName("07");
                                                cityBean8.setName("08");
                                                cityBean9.setName("09");
                                                cityBean10.setName("10");
                                                cityBean11.setName("11");
                                                cityBean12.setName("12");
                                                cityBean13.setName("13");
                                                cityBean14.setName("14");
                                                cityBean15.setName("15");
                                                cityBean16.setName("16");
                                                cityBean17.setName("17");
                                                cityBean18.setName("18");
                                                cityBean19.setName("19");
                                                cityBean20.setName("20");
                                                cityBean21.setName("21");
                                                cityBean22.setName("22");
                                                cityBean23.setName("23");
                                                cityBeans1.add(cityBean5);
                                                cityBeans1.add(cityBean6);
                                                cityBeans1.add(cityBean7);
                                                cityBeans1.add(cityBean8);
                                                cityBeans1.add(cityBean9);
                                                cityBeans1.add(cityBean10);
                                                cityBeans1.add(cityBean11);
                                                cityBeans1.add(cityBean12);
                                                cityBeans1.add(cityBean13);
                                                cityBeans1.add(cityBean14);
                                                cityBeans1.add(cityBean15);
                                                cityBeans1.add(cityBean16);
                                                cityBeans1.add(cityBean17);
                                                cityBeans1.add(cityBean18);
                                                cityBeans1.add(cityBean19);
                                                cityBeans1.add(cityBean20);
                                                cityBeans1.add(cityBean21);
                                                cityBeans1.add(cityBean22);
                                                cityBeans1.add(cityBean23);
                                                //                            选项3
                                                ArrayList<String> area1 = new ArrayList<>();
                                                area1.add("00");
                                                area1.add("10");
                                                area1.add("20");
                                                area1.add("30");
                                                area1.add("40");
                                                area1.add("50");
                                                cityBean5.setArea(area1);
                                                cityBean6.setArea(area1);
                                                cityBean7.setArea(area1);
                                                cityBean8.setArea(area1);
                                                cityBean9.setArea(area1);
                                                cityBean10.setArea(area1);
                                                cityBean11.setArea(area1);
                                                cityBean12.setArea(area1);
                                                cityBean13.setArea(area1);
                                                cityBean14.setArea(area1);
                                                cityBean15.setArea(area1);
                                                cityBean16.setArea(area1);
                                                cityBean17.setArea(area1);
                                                cityBean18.setArea(area1);
                                                cityBean19.setArea(area1);
                                                cityBean20.setArea(area1);
                                                cityBean21.setArea(area1);
                                                cityBean22.setArea(area1);
                                                cityBean23.setArea(area1);
                                                data1.setCity(cityBeans1);
                                                data2.setCity(cityBeans1);
                                                data3.setCity(cityBeans1);
                                                list.add(data1);
                                                list.add(data2);
                                                list.add(data3);
                                                options1Items = list;
                                                // The nested Data tree is flattened into the
                                                // parallel lists the picker reads, indexed by day,
                                                // then hour, then minute. An hour whose minute list
                                                // is null or empty gets a single "" entry, so every
                                                // index stays in range.
                                                for (int i = 0; i < list.size(); i++) {
                                                    ArrayList<String> CityList = new ArrayList<>();
                                                    ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();
                                                    for (int c = 0; c < list.get(i).getCity().size(); c++) {
                                                        String CityName = list.get(i).getCity().get(c).getName();
                                                        CityList.add(CityName);

                                                        ArrayList<String> City_AreaList = new ArrayList<>();
                                                        if (list.get(i).getCity().get(c).getArea()!=null) {
                                                            if (list.get(i).getCity().get(c).getArea().size() != 0) {
                                                                City_AreaList.addAll(list.get(i).getCity().get(c).getArea());
                                                            } else {
                                                                City_AreaList.add("");
                                                            }
                                                        }else {
                                                            City_AreaList.add("");
                                                        }

                                                        Province_AreaList.add(City_AreaList);
                                                    }
                                                    options2Items.add(CityList);
                                                    options3Items.add(Province_AreaList);
                                                }
                                                // The starting selection is the first ten-minute
                                                // slot at least 30 minutes after now. The hour index
                                                // counts from 05, so index = hour - 5.
                                                Calendar calendar = Calendar.getInstance();
                                                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                                                int minute = calendar.get(Calendar.MINUTE);
                                                // Before 05:00 the picker starts at today 05:00,
                                                // which is index 0 and index 0.
                                                if (hour < 5) {
                                                    select2 = 0;
                                                    select3 = 0;
                                                } else if (hour >= 5 && hour < 23) {
                                                    // a is the minute divided by ten. Minutes 0 to 20
                                                    // stay in the same hour at minute index ceil(a)+3:
                                                    // at 14:15, a = 1.5, giving index 5, so the picker
                                                    // shows 14:50. Later minutes move to the next hour:
                                                    // at 14:35, a = 3.5, giving hour index 10 and minute
                                                    // index 1, so it shows 15:10.
                                                    select2 = hour - 5;
                                                    double a = minute * 0.1;
                                                    if (a <= 2) {
                                                        select3 = (int) Math.ceil(a) + 3;
                                                    } else if (a <= 3) {
                                                        select3 = 0;
                                                        select2 = hour - 4;
                                                    } else if (a <= 4) {
                                                        select3 = 1;
                                                        select2 = hour - 4;
                                                    } else if (a <= 5) {
                                                        select3 = 2;
                                                        select2 = hour - 4;
                                                    } else if (a <= 6) {
                                                        select3 = 3;
                                                        select2 = hour - 4;
                                                    }
                                                    Log.e("aaaa", "select2: " + select2 + ",select3: " + select3 + ",a: " + a);
                                                } else if (hour == 23) {
                                                    if (minute <= 20) {
                                                        select2 = 18;
                                                        if (minute <= 10) {
                                                            select3 = 4;
                                                        } else if (minute <= 20) {
                                                            select3 = 5;
                                                        }
                                                    } else {
                                                        // Only this branch sets select1 during opening. In
                                                        // every other case select1 keeps its last value,
                                                        // such as a day picked earlier.
                                                        select1 = 1;
                                                        select2 = 0;
                                                        select3 = 0;
                                                    }
                                                }
                                                // The picker opens on the indexes computed above.
                                                // The callback receives the chosen indexes, which
                                                // are looked up in the same three lists.
                                                new SingleOptionsPicker<>(TheorderdetailsActivity.this, select1, select2, select3, options1Items, options2Items, options3Items,
                                                        new SingleOptionsPicker.OnPickerOptionsClickListener() {
                                                            @Override
                                                            public void onOptionsSelect(int options1, int options2, int options3, View view) {
                                                                String tx = options1Items.get(options1).getPickerViewText()
                                                                        + options2Items.get(options1).get(
                                                                        options2)
                                                                        + options3Items.get(options1).get(options2).get(options3);
                                                                // The day is identified by comparing the chosen
                                                                // label with week_today, week_tomorrow and
                                                                // week_aftertomorrow, and the matching date string
                                                                // becomes the prefix of service_time.
                                                                if (options1Items.get(options1).getPickerViewText().equals(week_today)) {
                                                                    // Only a pick for today is compared with
                                                                    // TimeUtils.getminutenext(). A rejected pick sets
                                                                    // service_time to "" and sends no request. Picks for
                                                                    // tomorrow and the day after are sent without that
                                                                    // comparison.
                                                                    service_time = today + " " + options2Items.get(options1).get(options2)+":"+options3Items.get(options1).get(options2).get(options3);
                                                                    long timestamp = getTimestamp();
                                                                    long toDate = TimeUtils.getStringToDate(TimeUtils.getminutenext(), "yyyy-MM-dd HH:mm");
                                                                    long stringToDate = getStringToDate(service_time, "yyyy-MM-dd HH:mm");
                                                                    Log.e("aaa", "timestamp: "+timestamp + ", toDate: "+toDate+", stringToDate: "+stringToDate);
                                                                    // A pick exactly equal to the reference time passes,
                                                                    // because only a strictly later reference time
                                                                    // rejects it.
                                                                    if (toDate > stringToDate) {
                                                                        Toast.makeText(TheorderdetailsActivity.this, "选择时间不能小于当前时间30分钟内", Toast.LENGTH_SHORT).show();
                                                                        service_time = "";
                                                                        return;
                                                                    }else {
                                                                        service_time = today + " " + options2Items.get(options1).get(options2)+":"+options3Items.get(options1).get(options2).get(options3);
                                                                    }
                                                                } else if (options1Items.get(options1).getPickerViewText().equals(week_tomorrow)) {
                                                                    service_time = tomorrow + " " + options2Items.get(options1).get(options2)+":"+options3Items.get(options1).get(options2).get(options3);
                                                                } else if (options1Items.get(options1).getPickerViewText().equals(week_aftertomorrow)) {
                                                                    service_time = aftertomorrow + " " + options2Items.get(options1).get(options2)+":"+options3Items.get(options1).get(options2).get(options3);
                                                                }
                                                                // The chosen indexes are stored. When the picker
                                                                // opens again, select2 and select3 are recomputed
                                                                // from the clock, and select1 is kept except after
                                                                // 23:20.
                                                                select1=options1;
                                                                select2=options2;
                                                                select3=options3;
                                                                HashMap<String, String> hashMap = new HashMap<>();
                                                                hashMap.put("user_id", user_id);
                                                                hashMap.put("token", token);
                                                                hashMap.put("order_id",id);
                                                                hashMap.put("service_time",service_time);
                                                                ApiSercice service = RetrofitManager.getmInstance().createService1(ApiSercice.class);
                                                                // On success the server's message is shown as a
                                                                // toast and the order is reloaded, so the new time
                                                                // appears through onDataSuccess. A failure is only
                                                                // logged.
                                                                Observable<OrderDelBean> couPonBeanObservable = service.AlterServiceTime(hashMap);
                                                                couPonBeanObservable.subscribeOn(Schedulers.io())
                                                                        .observeOn(AndroidSchedulers.mainThread())
                                                                        .subscribe(new Observer<OrderDelBean>() {
                                                                            @Override
                                                                            public void onSubscribe(Disposable d) {

                                                                            }

                                                                            @Override
                                                                            public void onNext(OrderDelBean value) {
                                                                                Toast.makeText(TheorderdetailsActivity.this,value.getMsg(), Toast.LENGTH_SHORT).show();
                                                                                HashMap<String, String> hashMap = new HashMap<>();
                                                                                hashMap.put("user_id", user_id);
                                                                                hashMap.put("token", token);
                                                                                hashMap.put("id", id);
                                                                                newsPresenter.onOrderInfo(hashMap);
                                                                            }

                                                                            @Override
                                                                            public void onError(Throwable e) {
                                                                                Log.e("aaa", "修改订单时间失败："+e.getMessage() );
                                                                            }

                                                                            @Override
                                                                            public void onComplete() {

                                                                            }
                                                                        });
                                                            }
                                                        })
                                                        .show();
                                                break;
                                        }
                                    }
                                });
                                myDialog1.show();
                            }
                        });


                        // In state "2" the floating back button closes the screen, because the
                        // title bar with its own back button is hidden.
                        theorderdetails_iv_back.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                               finish();
                            }
                        });
                        break;
                    case "3":
                        // visit_time is in seconds and is turned into milliseconds before
                        // formatting.
                        if (data1.getVisit_time()!=null){
                            theorderdetails_tv_jiedantime.setText("服务开始   "+TimeUtils.timeCompareYMDHMinSFigure(Long.valueOf(data1.getVisit_time()+"000")));
                        }
                        mBaiduMap.clear();
                        //上方View
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Window window = getWindow();
                            //白色背景 灰色字体
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            int mRed = Color.rgb(255, 255, 255);
                            window.setStatusBarColor(mRed);
                        }
                        // State "3" shows the title bar with "服务中" and the phone button. It hides
                        // the map, the floating back button, the time and address buttons,
                        // messaging, the bottom row, cancel and edit-review.
                        theorderdetails_tv_state.setText("服务中");
                        theorderdetails_bt_time.setVisibility(View.GONE);
                        theorderdetails_bt_site.setVisibility(View.GONE);
                        theorderdetails_rl_title.setVisibility(View.VISIBLE);
                        theorderdetails_bt_phone.setVisibility(View.VISIBLE);
                        theorderdetails_bt_message.setVisibility(View.GONE);
                        theorderdetails_rl_map.setVisibility(View.GONE);
                        theorderdetails_iv_back.setVisibility(View.GONE);
                        theorderdetails_ll_bt.setVisibility(View.GONE);
                        theorderdetails_bt_canel.setVisibility(View.GONE);
                        theorderdetails_bt_update_evaluate.setVisibility(View.GONE);
                        // With the map hidden, backtwo in the title bar is the way back. States
                        // "3" to "-1" each rebind it to finish().
                        theorderdetails_iv_backtwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });
                        break;
                    case "4":
                        // serviced_time is in seconds, the same as the other timestamps.
                        if (data1.getServiced_time()!=null){
                            theorderdetails_tv_jiedantime.setText("完成服务   "+TimeUtils.timeCompareYMDHMinSFigure(Long.valueOf(data1.getServiced_time()+"000")));
                        }
                        theorderdetails_tv_state.setText("待支付");
                        theorderdetails_bt_time.setVisibility(View.GONE);
                        theorderdetails_bt_site.setVisibility(View.GONE);
                        theorderdetails_rl_title.setVisibility(View.VISIBLE);
                        theorderdetails_rl_map.setVisibility(View.GONE);
                        theorderdetails_iv_back.setVisibility(View.GONE);
                        theorderdetails_bt_canel.setVisibility(View.GONE);
                        theorderdetails_bt_again.setVisibility(View.GONE);
                        theorderdetails_bt_update_evaluate.setVisibility(View.GONE);
                        // State "4" shows the bottom row with only the pingjia button, relabelled
                        // "付款". The "again", cancel and edit-review buttons are hidden.
                        theorderdetails_ll_bt.setVisibility(View.VISIBLE);
                        theorderdetails_bt_pingjia.setVisibility(View.VISIBLE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Window window = getWindow();
                            //白色背景 灰色字体
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            int mRed = Color.rgb(255, 255, 255);
                            window.setStatusBarColor(mRed);
                        }
                        theorderdetails_bt_pingjia.setText("付款");
                        theorderdetails_bt_pingjia.setOnClickListener(new NoMoreClickListener() {
                            @Override
                            protected void OnMoreClick(View view) {
                                // The payment screen receives the order id, advance, price, order
                                // number, class id, class info id and state "1". getClass_info()
                                // must be non-null when the button is tapped.
                                Intent intent = new Intent(TheorderdetailsActivity.this, WXPayEntryActivity.class);
                                intent.putExtra("id",data1.getId());
                                intent.putExtra("advance",data1.getAdvance());
                                intent.putExtra("pay_price",data1.getPrice());
                                Log.e("aaa", "order_number: "+data1.getOrder_number() );
                                intent.putExtra("order_number",data1.getOrder_number());
                                intent.putExtra("class_id",data1.getClass_id());
                                intent.putExtra("classinfo_id",data1.getClass_info().getId());
                                intent.putExtra("state","1");
                                startActivity(intent);
                            }
                        });
                        theorderdetails_iv_backtwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });
                        break;
                    case "5":
                        // pay_time is in seconds and is turned into milliseconds before
                        // formatting.
                        if (data1.getPay_time()!=null){
                            theorderdetails_tv_jiedantime.setText("支付完成   "+TimeUtils.timeCompareYMDHMinSFigure(Long.valueOf(data1.getPay_time()+"000")));
                        }
                        // State "5" relabels pingjia as "评价" and hides the "again" button. It
                        // leaves the bottom row's visibility as it was set before.
                        theorderdetails_tv_state.setText("待评价");
                        theorderdetails_bt_time.setVisibility(View.GONE);
                        theorderdetails_bt_site.setVisibility(View.GONE);
                        theorderdetails_rl_title.setVisibility(View.VISIBLE);
                        theorderdetails_bt_message.setVisibility(View.GONE);
                        theorderdetails_bt_phone.setVisibility(View.GONE);
                        theorderdetails_rl_map.setVisibility(View.GONE);
                        theorderdetails_iv_back.setVisibility(View.GONE);
                        theorderdetails_bt_canel.setVisibility(View.GONE);
                        theorderdetails_bt_again.setVisibility(View.GONE);
                        theorderdetails_bt_update_evaluate.setVisibility(View.GONE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Window window = getWindow();
                            //白色背景 灰色字体
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            int mRed = Color.rgb(255, 255, 255);
                            window.setStatusBarColor(mRed);
                        }
                        theorderdetails_bt_pingjia.setText("评价");
                        // In state "5" the "again" button opens ParticularsActivity with the
                        // order's service id and class id, so the same service can be ordered
                        // again.
                        theorderdetails_bt_again.setOnClickListener(new NoMoreClickListener() {
                            @Override
                            protected void OnMoreClick(View view) {
                                Intent intent = new Intent(TheorderdetailsActivity.this, ParticularsActivity.class);
                                intent.putExtra("id",data1.getService_id());
                                intent.putExtra("class_id",data1.getClass_id());
                                startActivity(intent);
                            }
                        });
                        // In state "5" the review button opens EvaluateActivity with only the
                        // order id. State "6" opens the same screen with an extra "from" of
                        // "update".
                        theorderdetails_bt_pingjia.setOnClickListener(new NoMoreClickListener() {
                            @Override
                            protected void OnMoreClick(View view) {
                                Intent intent = new Intent(TheorderdetailsActivity.this, EvaluateActivity.class);
                                intent.putExtra("id",data1.getId());
                                startActivity(intent);
                            }
                        });
                        theorderdetails_iv_backtwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });
                        break;
                    case "6":
                        // comment_time is in seconds and is turned into milliseconds before
                        // formatting.
                        if (data1.getComment_time()!=null){
                            theorderdetails_tv_jiedantime.setText("提交评价   "+TimeUtils.timeCompareYMDHMinSFigure(Long.valueOf(data1.getComment_time()+"000")));
                        }
                        // State "6" shows "已完成" with the title bar and hides the bottom row,
                        // cancel, the map and all contact buttons.
                        theorderdetails_tv_state.setText("已完成");
                        theorderdetails_bt_time.setVisibility(View.GONE);
                        theorderdetails_bt_site.setVisibility(View.GONE);
                        theorderdetails_rl_title.setVisibility(View.VISIBLE);
                        theorderdetails_bt_message.setVisibility(View.GONE);
                        theorderdetails_bt_phone.setVisibility(View.GONE);
                        theorderdetails_rl_map.setVisibility(View.GONE);
                        theorderdetails_iv_back.setVisibility(View.GONE);
                        theorderdetails_ll_bt.setVisibility(View.GONE);
                        theorderdetails_bt_canel.setVisibility(View.GONE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Window window = getWindow();
                            //白色背景 灰色字体
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            int mRed = Color.rgb(255, 255, 255);
                            window.setStatusBarColor(mRed);
                        }
                        // In states "6" and "-1", tapping the time line asks for the tracking
                        // list. The reply goes to onDataSuccessFive, which opens the bottom popup.
                        theorderdetails_tv_jiedantime.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("user_id", user_id);
                                hashMap.put("token", token);
                                hashMap.put("id", id);
                                newsPresenter.onOrderTrackInfo(hashMap);
                            }
                        });
                        theorderdetails_bt_update_evaluate.setOnClickListener(new NoMoreClickListener() {
                            @Override
                            protected void OnMoreClick(View view) {
                                Intent intent = new Intent(TheorderdetailsActivity.this, EvaluateActivity.class);
                                // This reads the id through the captured reply object, which gives
                                // the same value as data1.getId().
                                intent.putExtra("id",data.getData().getId());
                                intent.putExtra("from","update");
                                startActivity(intent);
                            }
                        });
                        theorderdetails_bt_again.setOnClickListener(new NoMoreClickListener() {
                            @Override
                            protected void OnMoreClick(View view) {
                                Intent intent = new Intent(TheorderdetailsActivity.this, ParticularsActivity.class);
                                intent.putExtra("id",data1.getService_id());
                                intent.putExtra("class_id",data1.getClass_id());
                                startActivity(intent);
                            }
                        });
                        theorderdetails_iv_backtwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });
                        break;
                    case "-1":
                        // cancel_time is in seconds and is turned into milliseconds before
                        // formatting.
                        if (data1.getCancel_time()!=null){
                            theorderdetails_tv_jiedantime.setText("订单已取消   "+TimeUtils.timeCompareYMDHMinSFigure(Long.valueOf(data1.getCancel_time()+"000")));
                        }
                        theorderdetails_tv_state.setText("已取消");
                        theorderdetails_bt_time.setVisibility(View.GONE);
                        theorderdetails_bt_site.setVisibility(View.GONE);
                        theorderdetails_rl_title.setVisibility(View.VISIBLE);
                        theorderdetails_bt_message.setVisibility(View.GONE);
                        theorderdetails_bt_phone.setVisibility(View.GONE);
                        theorderdetails_rl_map.setVisibility(View.GONE);
                        theorderdetails_iv_back.setVisibility(View.GONE);
                        theorderdetails_ll_bt.setVisibility(View.GONE);
                        // State "-1" hides the "more" icon as well, so a cancelled order offers no
                        // complaint entry. The cancel button is relabelled "删除订单".
                        theorderdetails_iv_gengduo.setVisibility(View.GONE);
                        theorderdetails_bt_update_evaluate.setVisibility(View.GONE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Window window = getWindow();
                            //白色背景 灰色字体
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            int mRed = Color.rgb(255, 255, 255);
                            window.setStatusBarColor(mRed);
                        }
                        theorderdetails_bt_canel.setText("删除订单");
                        theorderdetails_tv_jiedantime.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("user_id", user_id);
                                hashMap.put("token", token);
                                hashMap.put("id", id);
                                newsPresenter.onOrderTrackInfo(hashMap);
                            }
                        });
                        // Deleting sends onOrderDel without confirmation, and onDataSuccessThree
                        // closes the screen when the reply has code 1.
                        theorderdetails_bt_canel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("user_id", user_id);
                                hashMap.put("token", token);
                                hashMap.put("id", id);
                                newsPresenter.onOrderDel(hashMap);
                            }
                        });
                        theorderdetails_iv_backtwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });
                        break;
                }
//              -----------------------------------下面选中-----------------------------------------------------------
            }
        else if (data.getCode()==-1){
            SharedPreferences preferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.clear();
            editor.commit();
            handler.removeMessages(3);
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onDataSuccessTwo(OrderCancelBean data) {
        Toast.makeText(TheorderdetailsActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
        if (data.getCode()==1){
            Intent intent = new Intent();
            intent.setAction("OrderformFragment");
            sendBroadcast(intent);
            // The player releases itself when playback completes, so nothing else keeps a
            // reference to it.
            MediaPlayer mPlayer = MediaPlayer.create(this,R.raw.quxiaodingdan);
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            mPlayer.start();
            finish();
        }else if (data.getCode()==-1) {
            SharedPreferences preferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.clear();
            editor.commit();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onDataSuccessThree(OrderDelBean data) {
        if (data.getCode()==1){
            finish();
        }else if (data.getCode()==-1) {
            SharedPreferences preferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.clear();
            editor.commit();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onDataSuccessFour(ChargebackCanelBean data) {
        Toast.makeText(TheorderdetailsActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
        if (data.getCode()==1){
            Intent intent = new Intent();
            intent.setAction("OrderformFragment");
            sendBroadcast(intent);
            finish();
        }else if (data.getCode()==-1) {
            SharedPreferences preferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.clear();
            editor.commit();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onDataSuccessFive(OrderTrackInfoBean data) {
        if (data.getCode()==1){
            ordertrackinfoPopupAdapter= new OrdertrackinfoPopupAdapter(data.getData(), this);
            popupwindow();
        }else if (data.getCode()==-1) {
            SharedPreferences preferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.clear();
            editor.commit();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onDataSuccessSis(ShopLocationBean data) {
        Log.e("aaa", "用户查询师傅位置："+data.getMsg() );
        Log.e("aaa", "用户查询师傅位置Latitude："+data.getData().getLatitude() );
        Log.e("aaa", "用户查询师傅位置Longitude："+data.getData().getLongitude() );
        Log.e("aaa", "师傅位置Longitude："+shop_latitude );
        Log.e("aaa", "师傅位置Longitude："+shop_longitude );
        if (!(shop_latitude.equals(data.getData().getLatitude())&&shop_longitude.equals(data.getData().getLongitude()))) {
            Log.e("aaa", "用户查询师傅位置run" );
            // The new position is stored before drawing, so the next poll is compared against it.
            shop_latitude=data.getData().getLatitude();
            shop_longitude=data.getData().getLongitude();
            mBaiduMap.clear();
//                            地图中心点
            if (latitude != null && longitude != null) {
                LatLng cenpt2 = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
//                            定义地图状态
                MapStatus mMapStatus2 = new MapStatus.Builder().target(cenpt2).zoom(18).build();
                MapStatusUpdate mMapStatusUpdate2 = MapStatusUpdateFactory.newMapStatus(mMapStatus2);
                mBaiduMap.setMapStatus(mMapStatusUpdate2);
                if (shop != null) {
                    LatLng point = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));//用户
                    LatLng point2 = new LatLng(Double.valueOf(shop_latitude), Double.valueOf(shop_longitude));//师傅
                    double distance = DistanceUtil.getDistance(point, point2);
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.shifu_icon);
                    OverlayOptions option = new MarkerOptions()
                            .position(point2)
                            .icon(bitmap);
                    mBaiduMap.addOverlay(option);

                    BitmapDescriptor bitmap2 = BitmapDescriptorFactory.fromResource(R.mipmap.user_icon);
                    OverlayOptions option2 = new MarkerOptions()
                            .position(point)
                            .icon(bitmap2);
                    mBaiduMap.addOverlay(option2);
                    Button button2 = new Button(getApplicationContext());
                    button2.setBackgroundColor(Color.WHITE);
                    button2.setTextColor(Color.BLACK);
                    int max;
                    double max1;
                    int finalMax;
                    MapStatus.Builder builder2;
                    max = (int) distance;
                    builder2 = new MapStatus.Builder();
                    // This uses the same distance-to-zoom ladder as in onDataSuccess. For example,
                    // 800 m gives zoom 16 and the label "800米".
                    if (max < 20) {
                        builder2.zoom(20.0f);
                        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));
                    } else if (max >= 20 && max < 50) {
                        builder2.zoom(20.0f);
                        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));
                    } else if (max >= 50 && max < 100) {
                        builder2.zoom(19.0f);
                        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));
                    } else if (max >= 100 && max < 200) {
                        builder2.zoom(18.0f);
                        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));
                    } else if (max >= 200 && max < 500) {
                        builder2.zoom(17.0f);
                        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));
                    } else if (max >= 500 && max < 1000) {
                        builder2.zoom(16.0f);
                        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));
                    } else if (max >= 1000 && max < 2000) {
                        builder2.zoom(15.0f);
                        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));
                    } else if (max >= 2000 && max < 5000) {
                        builder2.zoom(14.0f);
                        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));
                    }else if (max >= 5000 && max < 100000) {
                        builder2.zoom(13.0f);
                        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));
                    }
                    else if (max >= 100000 && max < 200000) {
                        builder2.zoom(13.0f);
                        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));
                    }
                    else if (distance >200000.00&&distance<=250000) {
                        builder2.zoom(9.0f);
                        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));
                    }
                    else if (distance >250000&&distance<=500000) {
                        builder2.zoom(8.0f);
                        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));
                    }
                    else if (distance >500000&&distance<=1000000) {
                        builder2.zoom(7.0f);
                        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));
                    }
                    else if (distance >1000000&&distance<=2000000) {
                        builder2.zoom(6.0f);
                        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));
                    }
                    else if (distance >2000000&&distance<=5000000) {
                        builder2.zoom(5.0f);
                        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));
                    }
                    else if (distance >5000000&&distance<=10000000) {
                        builder2.zoom(4.0f);
                        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));
                    }
                    else {
                        builder2.zoom(3.0f);
                        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));
                    }
                    finalMax =max;
                    // Above 1000 m the distance shows in kilometres to two decimals. For example,
                    // 2500 m gives "2.5km", because doubleValue drops the trailing zero.
                    if(finalMax>1000){
                        BigDecimal bigDecimal = new BigDecimal((float) distance / 1000);
                        max1 = bigDecimal.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
                        button2.setText("师傅离您还有"+max1+"km");
                    }else {
                        button2.setText("师傅离您还有"+finalMax+"米");
                    }
                    InfoWindow mInfoWindow2 = new InfoWindow(button2, point, -150);
                    mBaiduMap.showInfoWindow(mInfoWindow2);

                    List<LatLng> points = new ArrayList<>();
                    points.add(point);
                    points.add(point2);
                    List<Integer> colors = new ArrayList<>();
                    colors.add(0xFF0000FF);
                    OverlayOptions mOverlayOptions = new PolylineOptions().width(10).color(0xAAFF0000).points(points).dottedLine(true);
                    Overlay mPolyline = (Polyline) mBaiduMap.addOverlay(mOverlayOptions);
                    ((Polyline)mPolyline).setDottedLine(true);
                }
            }
        }
    }


    @Override
    public void onFailed(String msg) {
        Log.e("aaa", "订单详情页面：" + msg);
        if (dialog!=null){
            LoadDialogUtils.closeDialog(dialog);
        }
    }

    private void popwindow(final String id) {
        // Shows a small popup of 120 by 60 dp under the "more" icon, shifted 40 px to the right.
        // Its single button closes the popup and opens ComplainActivity with the order id passed
        // in, not the id field.
        View inflate = LayoutInflater.from(this).inflate(R.layout.theorderdetails_popup, null);
        theorderdetails_popup_bt =  inflate.findViewById(R.id.theorderdetails_popup_bt);
        final PopupWindow popupWindow = new PopupWindow(inflate, dip2px(this, 120), dip2px(this, 60));
        theorderdetails_popup_bt.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                popupWindow.dismiss();
                Intent intent = new Intent(TheorderdetailsActivity.this,ComplainActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
            }
        });
        // Setting a background drawable and outside-touchable lets a tap outside the popup dismiss
        // it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAsDropDown(theorderdetails_iv_gengduo, 40, 0);
    }

    private void popupwindow() {

        View view = LayoutInflater.from(this).inflate(R.layout.ordertrackinfo_popup, null);
        ordertrackinfo_popup_iv_canel = view.findViewById(R.id.ordertrackinfo_popup_iv_canel);
        ordertrackinfo_popup_rv =  view.findViewById(R.id.ordertrackinfo_popup_rv);
        Resources resources = this.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int hight = dm.heightPixels;
        PopupWindow popupWindow = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The layout manager always reports that it can scroll vertically, so a long tracking list
        // scrolls inside the popup.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        ordertrackinfo_popup_rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ordertrackinfo_popup_rv.setLayoutManager(layoutManager);
        ordertrackinfo_popup_rv.setAdapter(ordertrackinfoPopupAdapter);
        // The close icon and any tap outside the popup both dismiss it. The take_photo_anim style
        // animates it in and out.
        ordertrackinfo_popup_iv_canel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.take_photo_anim);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }


    @Override
    @Subscribe
    public void getimgs(String JPush) {
        if (JPush.equals("1")){
            Log.e("aaa", "刷新订单详情页面" );
            Log.e("aaa", "getimgs,id: "+id );
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("user_id",user_id);
            hashMap.put("token",token);
            hashMap.put("id",id);
            newsPresenter.onOrderInfo(hashMap);
        }
    }

    //    获取当前时间戳
    public static long getTimestamp() {
        long time = System.currentTimeMillis();
        return time;
    }

    /**
     * Parses time with format and returns milliseconds since the epoch. If parsing fails, date
     * keeps its initial value, so the result is the current time rather than an error.
     * SimpleDateFormat is lenient by default, so "yyyy-MM-dd HH:mm" also accepts the single-digit
     * months that getmoutianMD produces.
     */
    public static long getStringToDate(String time,String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = new Date();
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long aLong = date.getTime();
//        字符串转时间戳
        return aLong;
    }
    //  日期时间差换算月日
    public static String getmoutianMD(int i) {
        Date nowTime = new Date();
        SimpleDateFormat time = new SimpleDateFormat("yyyy-M-dd");
        Calendar theCa = new GregorianCalendar();
        theCa.setTime(nowTime);
        Date start = null;
        String date_moutian = "";
        try {
            theCa.add(Calendar.DATE, i);
            start = theCa.getTime();
            date_moutian = time.format(start);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date_moutian;
    }

    /**
     * Returns the date i days ahead in "M月dd日" form, which the picker uses as part of its day
     * labels.
     */
    public static String getmoutian(int i) {
        Date nowTime = new Date();
        SimpleDateFormat time = new SimpleDateFormat("M月dd日");
        Calendar theCa = new GregorianCalendar();
        theCa.setTime(nowTime);
        Date start = null;
        String date_moutian = "";
        try {
            theCa.add(Calendar.DATE, i);
            start = theCa.getTime();
            date_moutian = time.format(start);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date_moutian;
    }

    //  周几
    public String getWeek(String s) {
        String wek = "";
        String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(s));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        wek = weekDays[w];
        return wek;
    }

    //    转成px
    public static int dip2px(Context context, float f) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) ((f * scale) + 0.5f);
    }

    //    广播方法
    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle bundle = intent.getExtras();
            // The intent must carry extras, and the "content" value is sent as the order_id of the
            // review request.
            final String content = bundle.getString("content");
            if (action.equals("action.view.activity.TheorderdetailsActivity")) {
                SharedPreferences preferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                // These locals hide the fields of the same names and are read fresh from
                // preferences for each broadcast. The dialog's callbacks capture them.
                final String user_id = preferences.getString("id", "");
                final String token = preferences.getString("token", "");
                myDialog5 = new MyDialog5(TheorderdetailsActivity.this, R.layout.ios_dialog5, new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        switch (view.getId()) {
                            case R.id.ios_dialog_canel:
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("user_id", user_id);
                                hashMap.put("token", token);
                                hashMap.put("order_id",content);
                                hashMap.put("review_state","-1");
                                MainActivity.newsPresenter.onChargebackReview(hashMap);
                                break;
                            case R.id.ios_dialog_next:
                                HashMap<String, String> hashMap1 = new HashMap<>();
                                hashMap1.put("user_id", user_id);
                                hashMap1.put("token", token);
                                hashMap1.put("order_id",content);
                                hashMap1.put("review_state","1");
                                MainActivity.newsPresenter.onChargebackReview(hashMap1);
                                break;
                        }
                    }
                });
                myDialog5.show();

            }
        }};
}
