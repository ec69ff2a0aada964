/*
 * Drives the order screen of a service: it reads the service id, category id and an optional
 * preselected shop from the host activity's intent, sends presenter requests for service info,
 * price list, collect status and default address, and receives each answer through the IBaseView
 * callbacks. The user's choices live in public static fields (the address record string, shop_id,
 * time, switchX and several views), so init resets them before anything else. Address changes come
 * back from MySiteActivity through onActivityResult or are cleared by an "action.mysite"
 * broadcast. Shop recommendation depends on the current address id and is shown in a bottom popup.
 * A three-level picker offers today and the next two days, hours 05 to 23 and ten-minute steps.
 */
package com.altero.huaxiu.view.ParticularsFragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.winfo.photoselector.PhotoSelector;
import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.net.ApiSercice;
import com.altero.huaxiu.model.net.RetrofitManager;
import com.altero.huaxiu.model.utils.DataCleanManagerUtils;
import com.altero.huaxiu.model.utils.DpZhuanPxUtils;
import com.altero.huaxiu.model.utils.LoadDialogUtils;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.model.utils.SingleOptionsPicker;
import com.altero.huaxiu.model.utils.TimeUtils;
import com.altero.huaxiu.view.activity.LoginActivity;
import com.altero.huaxiu.view.activity.MySiteActivity;
import com.altero.huaxiu.view.activity.ParticularsActivity;
import com.altero.huaxiu.view.adapter.CeshiAdapter;
import com.altero.huaxiu.view.adapter.PlaceanorderPopupAdapter;
import com.altero.huaxiu.view.adapter.Price_List_Adapter;
import com.altero.huaxiu.view.bean.ActiveInfoBean;
import com.altero.huaxiu.view.bean.AddressDefaultBean;
import com.altero.huaxiu.view.bean.ChangeStatusBean;
import com.altero.huaxiu.view.bean.Data;
import com.altero.huaxiu.view.bean.IsCollectedBean;
import com.altero.huaxiu.view.bean.NearShopBean;
import com.altero.huaxiu.view.bean.PriceListBean;
import com.altero.huaxiu.view.bean.ServiceInfoBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

/**
 * The six type arguments fix the parameter types of the callbacks below: ServiceInfoBean for
 * onDataSuccess, NearShopBean for onDataSuccessTwo, ChangeStatusBean for onDataSuccessThree,
 * IsCollectedBean for onDataSuccessFour, AddressDefaultBean for onDataSuccessFive and
 * PriceListBean for onDataSuccessSis.
 */
public class PlaceanorderFragment extends Fragment implements IBaseView<ServiceInfoBean, NearShopBean, ChangeStatusBean, IsCollectedBean, AddressDefaultBean, PriceListBean> {
    /**
     * Presenter and image adapter are static, so each new view built by init replaces the ones
     * held for any earlier instance.
     */
    public static NewsPresenter newsPresenter;
    public static CeshiAdapter adapter;
    private RelativeLayout placeanorder_rl_vv;
    private ImageView                      placeanorder_iv_vv;
    private ImageView                      placeanorder_iv_vv_zhan;
    private VideoView                      placeanorder_vv;
    private TextView                       placeanorder_tv_name;
    private TextView                       placeanorder_tv_money;
    private ImageView                      placeanorder_iv_collect;
    private TextView                       placeanorder_tv_grade;
    private TextView                       placeanorder_tv_orderrate;
    private TextView placeanorder_tv_sales;
    private TextView placeanorder_tv_site;
    private RelativeLayout placeanorder_rl_site;
    /**
     * Remark, time and shop-name views are public static, so they stay reachable from other
     * classes and outlive the view they came from until init assigns new ones.
     */
    public static EditText placeanorder_et_remark;
    public static TextView placeanorder_tv_time;
    private RelativeLayout placeanorder_rl_time;
    public static TextView placeanorder_tv_tuijian;
    private RelativeLayout placeanorder_rl_tuijian;
    /**
     * Service id from the intent's "id" extra; sent as "id" for service info and as "service_id"
     * for the price list, collect and activity info requests.
     */
    private String id;
    private String user_id;
    private String token;
    //推荐的收货地址ID
    private String tuijian_address_id="";
    private TextView placeanorder_tv_baojie;
    /**
     * Local copy of the collect flag: set from onDataSuccessFour and flipped in onDataSuccessThree
     * only when the server answers with code 1; the star icon always follows it.
     */
    private boolean state;
    private RecyclerView placeanorder2_rv_image;

    /**
     * Current address as one comma-separated record in the order id, name, phone, address, detail
     * address, longitude, latitude, as built in onDataSuccessFive. Index 0 is used as the address
     * id and indexes 3 and 4 form the shown text; an empty string means no address is chosen.
     */
    public static String string="";
    private ImageView placeanorder2_rl_image;
    /**
     * Request code handed to the photo selector; this fragment's own onActivityResult only reacts
     * to code 0, which comes from the address screen.
     */
    private static final int       LIMIT_CODE                = 2;
    /**
     * Only the camera permission is checked before the photo selector opens.
     */
    public static String[] permissionsREAD = {
            Manifest.permission.CAMERA
    };

    /**
     * Picker data: level one holds the three day entries, level two the hour labels of each day
     * and level three the minute labels of each day and hour; the picker reads all three with the
     * same index triple.
     */
    private ArrayList<Data> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Indexes of the day, hour and minute the picker opens on; recomputed from the clock on each
     * open and overwritten by the user's pick.
     */
    private int select1;
    private int select2;
    private int select3;
    private RelativeLayout placeanorder_rl_pricelist;
    private RecyclerView placeanorder_rv_pricelist;
    private Price_List_Adapter price_list_adapter;
    private LinearLayout placeanorder_ll_lookall;
    /**
     * Becomes true once service info has arrived; onFailed closes the host activity only while it
     * is still false.
     */
    private boolean newwork_state=false;
    /**
     * Category id from the intent, sent with the service id for activity info and with the address
     * id when looking up nearby shops.
     */
    private String class_id;
    /**
     * The "mysite" extra, an address record in the same comma layout as string; used only when a
     * shop list is also passed in.
     */
    private String mysite;
    private PlaceanorderPopupAdapter popupAdapter;
    /**
     * Shop chosen for the order: null right after init, the intent's shop id when a shop list is
     * passed in, the popup's choice after confirm, and "0" after a new address is picked.
     */
    public static String shop_id="0";
    private RecyclerView placeanorder_pop_rv;
    private Button placeanorder_pop_bt;
    private TextView placeanorder_pop_tv_exit;
    private TextView placeanorder_tv_hint;
    private TextView placeanorder_tv_tishi;
    /**
     * Picker day labels and their matching date strings; onOptionsSelect picks the date by
     * comparing the chosen label against these, so the three labels must differ.
     */
    private String week_today;
    private String week_tomorrow;
    private String week_aftertomorrow;
    private String today;
    private String tomorrow;
    private String aftertomorrow;
    /**
     * Chosen service time as date plus " HH:mm"; empty until a valid pick and cleared again when a
     * pick for today is rejected.
     */
    public static String time="";
    private static final String TAG ="PlaceanorderFragment" ;
    /**
     * Loading dialog created in init and closed only when service info arrives.
     */
    private Dialog mDialog;
    /**
     * Filled from the activity info response, which is only requested for the cleaning service
     * title; otherwise it stays empty after init.
     */
    public static String switchX;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All network requests start from init, so each newly created view sends a fresh set.
        View view = inflater.inflate(R.layout.fragment_placeanorder2, container, false);
        init(view);
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        // User id and token are reloaded on every start, and the video cover is put back over the
        // player so a returning user sees the poster rather than a stopped video.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        user_id = sharedPreferences.getString("id", "");
        token = sharedPreferences.getString("token", "");
        placeanorder_iv_vv.setVisibility(View.VISIBLE);
        placeanorder_iv_vv_zhan.setVisibility(View.VISIBLE);
        placeanorder_vv.setVisibility(View.GONE);
    }

    public void init(View view) {
        // These fields are static and would otherwise keep the previous order's address, time and
        // shop; note shop_id starts as null here, not its declared "0".
        this.shop_id=null;
        //地址
        this.string="";
        this.time="";
        //保洁激活标示
        switchX = "";

        mDialog = LoadDialogUtils.createLoadingDialog(getActivity(),"加载中");
        placeanorder_rl_vv=view.findViewById(R.id.placeanorder_rl_vv);
        placeanorder_iv_vv=view.findViewById(R.id.placeanorder_iv_vv);
        placeanorder_iv_vv_zhan=view.findViewById(R.id.placeanorder_iv_vv_zhan);
        placeanorder_vv=view.findViewById(R.id.placeanorder_vv);
        placeanorder_tv_name=view.findViewById(R.id.placeanorder_tv_name);
        placeanorder_tv_money=view.findViewById(R.id.placeanorder_tv_money);
        placeanorder_iv_collect=view.findViewById(R.id.placeanorder_iv_collect);
        placeanorder_tv_grade=view.findViewById(R.id.placeanorder_tv_grade);
        placeanorder_tv_orderrate=view.findViewById(R.id.placeanorder_tv_orderrate);
        placeanorder_tv_sales =view. findViewById(R.id.placeanorder_tv_sales);
        placeanorder_tv_site =view. findViewById(R.id.placeanorder_tv_site);
        placeanorder_rl_site =view. findViewById(R.id.placeanorder_rl_site);
        placeanorder_tv_time =view. findViewById(R.id.placeanorder_tv_time);
        placeanorder_rl_time = view.findViewById(R.id.placeanorder_rl_time);
        placeanorder_et_remark = view.findViewById(R.id.placeanorder_et_remark);
        placeanorder_rl_tuijian = view.findViewById(R.id.placeanorder_rl_tuijian);
        placeanorder_tv_tuijian = view.findViewById(R.id.placeanorder_tv_tuijian);
        placeanorder_tv_baojie = view.findViewById(R.id.placeanorder_tv_baojie);
        placeanorder2_rv_image =  view.findViewById(R.id.placeanorder2_rv_image);
        placeanorder2_rl_image =  view.findViewById(R.id.placeanorder2_rl_image);
        placeanorder_rl_pricelist = view.findViewById(R.id.placeanorder_rl_pricelist);
        placeanorder_rv_pricelist = view.findViewById(R.id.placeanorder_rv_pricelist);
        placeanorder_ll_lookall = view.findViewById(R.id.placeanorder_ll_lookall);
        placeanorder_tv_hint = view.findViewById(R.id.placeanorder_tv_hint);
        placeanorder_tv_tishi = view.findViewById(R.id.placeanorder_tv_tishi);

        // Listens for "action.mysite" on the host activity; the matching unregister is in
        // onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.mysite");
        getActivity().registerReceiver(mRefreshBroadcastReceiver,filter);

        //获取id值
        Intent intent = getActivity().getIntent();
        // All inputs come from the host activity's intent, not from fragment arguments.
        id= intent.getStringExtra("id");
        class_id = intent.getStringExtra("class_id");
        mysite = intent.getStringExtra("mysite");
        NearShopBean nearshoplist = (NearShopBean) intent.getSerializableExtra("nearshoplist");
        String intent_shop_id = intent.getStringExtra("shop_id");
        String true_name = intent.getStringExtra("true_name");
        String subscript = intent.getStringExtra("subscript");
        // A passed-in shop list means a shop was already chosen: its id and name are shown, the
        // address record comes from the "mysite" extra, and the popup adapter is built in advance
        // with only the "subscript" row checked, so the first recommendation tap can open the
        // popup without a request. subscript must be a numeric string or Integer.valueOf throws.
        if (nearshoplist!=null){
            this.shop_id = intent_shop_id;
            placeanorder_tv_tuijian.setText(true_name);
            string = mysite;
            String[] Str = string.split(",");
            // Remembering this address id makes the recommendation click treat the address as
            // unchanged and reuse the prepared popup.
            tuijian_address_id=Str[0];
            List<NearShopBean.DataBean> data = nearshoplist.getData();
            popupAdapter = new PlaceanorderPopupAdapter(data,getActivity());
            popupAdapter.isCheck.clear();
            popupAdapter.isCheck.add(Integer.valueOf(subscript));
            popupAdapter.notifyDataSetChanged();
            Log.e("aaa","intent_shop_id："+intent_shop_id);
            Log.e("aaa","true_name："+true_name);
            Log.e("aaa","subscript："+subscript);
        }


        Log.e("aaa","商品ID："+id);
        //初始化
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        user_id = sharedPreferences.getString("id", "");
        token = sharedPreferences.getString("token", "");
        //服务信息
        HashMap<String, String> map = new HashMap<>();
        map.put("id",id);
        newsPresenter.onServiceInfo(map);
        //获取价格表
        HashMap<String, String> map3 = new HashMap<>();
        map3.put("user_id",user_id);
        map3.put("token",token);
        map3.put("service_id",id);
        newsPresenter.onPriceList(map3);

        // Horizontal list for the chosen photos; the override turns vertical scrolling off.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false){
            @Override
            public boolean canScrollVertically() {
                //禁用纵向垂直滑动
                return false;
            }
        };
        placeanorder2_rv_image.setOverScrollMode(View.OVER_SCROLL_NEVER);
        placeanorder2_rv_image.setLayoutManager(layoutManager);
        adapter = new CeshiAdapter(getActivity());
        placeanorder2_rv_image.setAdapter(adapter);


        // With an address record from the intent, its address and detail fields (indexes 3 and 4)
        // are shown at once; otherwise onDataSuccessFive later fills both the text and string from
        // the server's default address.
        if (!string.equals("")){
            String str=string;
            if (string!=null){
                String[] Str=str.split(",");
                //显示详情
                placeanorder_tv_site.setText(Str[3]+Str[4]);
            }
        }else{
            //默认地址
            HashMap<String, String> map1 = new HashMap<>();
            map1.put("user_id",user_id);
            map1.put("token",token);
            newsPresenter.onAddressDefault(map1);
        }



        //是否收藏
        HashMap<String, String> map2 = new HashMap<>();
        map2.put("user_id",user_id);
        map2.put("token",token);
        map2.put("service_id",id);
        newsPresenter.onIsCollected(map2);

        //设置最大字数
        placeanorder_et_remark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(80)});



        // Today and the next two days as "yyyy-M-dd", where a one-digit month stays one digit; the
        // labels for tomorrow and the day after join an "M月dd日" date with the weekday from
        // getWeek, while today's label is just "今天".
        today = getmoutianMD(0);
        tomorrow = getmoutianMD(1);
        aftertomorrow = getmoutianMD(2);
        week_today="今天";
        week_tomorrow=getmoutian(1)+getWeek(tomorrow);
        week_aftertomorrow=getmoutian(2)+getWeek(aftertomorrow);






        //添加图片
        placeanorder2_rl_image.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                // When the camera permission is missing, this only asks for it; the selector is
                // not opened, so the user has to tap again after granting.
                if (lacksPermissions(getActivity(),permissionsREAD)) {
                    ActivityCompat.requestPermissions(getActivity(), permissionsREAD, 0);
                } else {
                    // Opens the selector with a camera tile, at most three images, the activity's
                    // current image list preselected and a three-column grid.
                    PhotoSelector.builder().setShowCamera(true).setMaxSelectCount(3).setSelected(ParticularsActivity.images).setGridColumnCount(3)
                            .setMaterialDesign(true).setToolBarColor(ContextCompat.getColor(getActivity(), R.color.colorAccent))
                            .setBottomBarColor(ContextCompat.getColor(getActivity(), R.color.colorAccent))
                            .setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.colorAccent))
                            .start(getActivity(), LIMIT_CODE);
                }
            }
        });
        //点击收藏
        placeanorder_iv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends a toggle request; the icon and state change only in onDataSuccessThree,
                // when the server returns code 1.
                HashMap<String, String> map2 = new HashMap<>();
                map2.put("user_id",user_id);
                map2.put("token",token);
                map2.put("service_id",id);
                newsPresenter.onChangeStatus(map2);
            }
        });

        //跳转到个人地址去选择地址
        placeanorder_rl_site.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                // Playback is stopped before leaving; onStart brings the cover back when the user
                // returns. The result, with request code 0, is handled in onActivityResult.
                placeanorder_vv.stopPlayback();
                hideSoftKeyboard(placeanorder_et_remark,getActivity());
                Intent intent = new Intent(getActivity(), MySiteActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("flag","1");
                intent.putExtras(bundle);
                startActivityForResult(intent,0);
            }
        });

        //点击推荐
        placeanorder_rl_tuijian.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                hideSoftKeyboard(placeanorder_et_remark,getActivity());
                // "".split(",") gives a single empty element, so split[0] is "" when no address is
                // set and the request branch runs with an empty address id. The existing popup is
                // reused only when the address id is unchanged and non-empty.
                String[] split = string.split(",");
                Log.e("aaa","tuijian_address_id: "+tuijian_address_id);
                Log.e("aaa","split[0]: "+split[0]);
                if (tuijian_address_id.equals(split[0])&&!split[0].equals("")){
                    popwindow();
                }else{
                    // Recording the new id before the request lets the next tap reuse the popup;
                    // onDataSuccessTwo sets it to "0" when the server does not return code 1, so
                    // the following tap asks again.
                    tuijian_address_id=split[0];
                    Log.e("aaa","address_id: "+tuijian_address_id);
                    Log.e("aaa","class_id: "+class_id);
                    //获取附近门店
                    HashMap<String, String> map3 = new HashMap<>();
                    map3.put("user_id",user_id);
                    map3.put("token",token);
                    map3.put("address_id",tuijian_address_id);
                    map3.put("class_id",class_id);
                    newsPresenter.onNearShop(map3);
                }

            }
        });


      placeanorder_vv.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
          @Override
          public void onCompletion(MediaPlayer mp) {
              Log.i(TAG, "-------------->播放完成");
          }
      });


        //时间选择器
        placeanorder_rl_time.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                hideSoftKeyboard(placeanorder_et_remark,getActivity());
                // The three-level data is rebuilt on every tap: three days, 19 hours from 05 to 23
                // and six minute marks from 00 to 50 in steps of ten.
                ArrayList<Data> Province = new ArrayList<>();//初始化一级选项的集合
                Data data1 = new Data();
                Data data2 = new Data();
                Data data3 = new Data();
                data1.setName(week_today);
                data2.setName(week_tomorrow);
                data3.setName(week_aftertomorrow);
                ArrayList<Data.CityBean> city = new ArrayList<>();//初始化二级选项的集合
                Data.CityBean city1 = new Data.CityBean();
                Data.CityBean city2 = new Data.CityBean();
                Data.CityBean city3 = new Data.CityBean();
                Data.CityBean city4 = new Data.CityBean();
                Data.CityBean city5 = new Data.CityBean();
                Data.CityBean city6 = new Data.CityBean();
                Data.CityBean city7 = new Data.CityBean();
                Data.CityBean city8 = new Data.CityBean();
                Data.CityBean city9 = new Data.CityBean();
                Data.CityBean city10 = new Data.CityBean();
                Data.CityBean city11 = new Data.CityBean();
                Data.CityBean city12 = new Data.CityBean();
                Data.CityBean city13 = new Data.CityBean();
                Data.CityBean city14 = new Data.CityBean();
                Data.CityBean city15 = new Data.CityBean();
                Data.CityBean city16 = new Data.CityBean();
                Data.CityBean city17 = new Data.CityBean();
                Data.CityBean city18 = new Data.CityBean();
                Data.CityBean city19 = new Data.CityBean();
                city1.setName("05");
                city2.setName("06");
                city3.setName("07");
                city4.setName("08");
                city5.setName("09");
                city6.setName("10");
                city7.setName("11");
                city8.setName("12");
                city9.setName("13");
                city10.setName("14");
                city11.setName("15");
                city12.setName("16");
                city13.setName("17");
                city14.setName("18");
                city15.setName("19");
                city16.setName("20");
                city17.setName("21");
                city18.setName("22");
                city19.setName("23");
                city.add(city1);    //添加小时
                city.add(city2);
                city.add(city3);
                city.add(city4);
                city.add(city5);
                city.add(city6);
                city.add(city7);
                city.add(city8);
                city.add(city9);
                city.add(city10);
                city.add(city11);
                city.add(city12);
                city.add(city13);
                city.add(city14);
                city.add(city15);
                city.add(city16);
                city.add(city17);
                city.add(city18);
                city.add(city19);

                ArrayList<String> area = new ArrayList<>();//初始化三级选项的数组
                area.add("00");
                area.add("10");
                area.add("20");
                area.add("30");
                area.add("40");
                area.add("50");
                city1.setArea(area);
                city2.setArea(area);
                city3.setArea(area);
                city4.setArea(area);
                city5.setArea(area);
                city6.setArea(area);
                city7.setArea(area);
                city8.setArea(area);
                city9.setArea(area);
                city10.setArea(area);
                city11.setArea(area);
                city12.setArea(area);
                city13.setArea(area);
                city14.setArea(area);
                city15.setArea(area);
                city16.setArea(area);
                city17.setArea(area);
                city18.setArea(area);
                city19.setArea(area);


               // One hour list is shared by all three days and one minute list by all hours, so
               // every day offers the full 05 to 23 range, including hours already past today;
               // only today's picks are time-checked afterwards.
               data1.setCity(city);
                data2.setCity(city);
                data3.setCity(city);
                Province.add(data1);
                Province.add(data2);
                Province.add(data3);


                //  选项1
                options1Items = Province;
                //  选项2
                for (int i = 0; i < Province.size(); i++) {//遍历日期
                    ArrayList<String> Province_AreaList = new ArrayList<>();//该日期的所有小时列表（第二级）
                    ArrayList<ArrayList<String>> Province_AreaList_Area = new ArrayList<>();//该日期所有小时的分钟列表（第三级）
                    for (int c = 0; c < Province.get(i).getCity().size(); c++) {//遍历该日期的所有小时
                        String CityName = Province.get(i).getCity().get(c).getName();
                        Province_AreaList.add(CityName);//添加小时
                        ArrayList<String> City_AreaList = new ArrayList<>();//该小时的所有分钟列表
                        //如果无分钟数据，添加空字符串，防止三个选项长度不匹配造成崩溃
                        if (Province.get(i).getCity().get(c).getArea() == null
                                || Province.get(i).getCity().get(c).getArea().size() == 0) {
                            City_AreaList.add("");
                        } else {

                            City_AreaList.addAll(Province.get(i).getCity().get(c).getArea());
                        }
                        Province_AreaList_Area.add(City_AreaList);//添加该小时的分钟数据
                    }
                    /**
                     * 添加小时数据
                     */
                    options2Items.add(Province_AreaList);

                    /**
                     * 添加分钟数据
                     */
                    options3Items.add(Province_AreaList_Area);
                }
                // Preselection aims about one hour ahead, rounded up to the next ten-minute mark.
                // The hour label index is hour minus 5, so hour minus 4 is the next hour. Example
                // 14:23: select2 = 10 ("15"), a = 2.3, ceil gives 3 ("30"), so the picker opens on
                // 15:30. At 14:55, a = 5.5, so the hour moves one further to "16" and minutes to
                // "00".
                Calendar c = Calendar.getInstance();
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);
                Log.d(TAG, "OnMoreClick: "+hour);
                Log.d(TAG, "OnMoreClick: "+minute);
                // Before five o'clock the picker opens on 05:00, and select1 keeps whatever day it
                // last held.
                if (hour<5){
                    select2=0;
                    select3=0;

                }else if (hour>=5&&hour<23){
                   select2= hour-4;
                    double a=minute*0.1;
                    Log.d(TAG, "OnMoreClick: "+a);
                    if (a>=5){//超过50分钟
                        // From 22:50 the usual rule would need hour index 19, one past the last
                        // label "23", so the choice stops at 23:50 instead.
                        if(hour==22){
                            select2=18;
                            select3=5;
                        }else {
                            select3=0;
                            select2=hour-3;
                        }

                    }else{
                        select3= (int) Math.ceil(a);
                    }
                    Log.e("aaaa","select2: "+select2+",select3: "+select3+",a: "+a);
                }else if (hour==23){
                    double a=minute*0.1;
                    select1=1;
                    if (a>=5) {//超过50分钟
                        select2=1;
                        select3=0;
                    }else{
                        select2=0;
                        select3=(int) Math.ceil(a);
                    }

                }
                Log.d(TAG, "OnMoreClick: "+select1+"   "+select2+"   "+select3);
                // The picker opens on the computed index triple and reports the chosen triple back
                // into the callback.
                new SingleOptionsPicker<>(getActivity(), select1,select2,select3, options1Items, options2Items, options3Items, new SingleOptionsPicker.OnPickerOptionsClickListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {



                        String tx = options1Items.get(options1).getPickerViewText()
                                + options2Items.get(options1).get(options2)
                                + options3Items.get(options1).get(options2).get(options3);
                        // A pick for today is parsed with getStringToDate and compared with a
                        // bound computed by TimeUtils; when the bound is later, the pick is
                        // rejected, time is cleared and the label goes back to "请选择". Picks for
                        // tomorrow and the day after are taken without a check.
                        if (options1Items.get(options1).getPickerViewText().equals(week_today)){
                            time=today+" "+options2Items.get(options1).get(options2)+":"+options3Items.get(options1).get(options2).get(options3);
                            long a=getTimestamp();
                            long b = TimeUtils.getStringToDate(TimeUtils.getminutenext(), "yyyy-MM-dd HH:mm");
                            long c =getStringToDate(time,"yyyy-MM-dd HH:mm");
                            Log.e("aaa","timestamp: "+a+", toDate: "+b+", stringToDate: "+c);
                            if (b>c){
                                Toast.makeText(getActivity(),"选择时间不能小于当前时间30分钟内。",Toast.LENGTH_SHORT).show();
                                time="";
                                placeanorder_tv_time.setText("请选择");
                            }else{
                                time=today+" "+options2Items.get(options1).get(options2)+":"+options3Items.get(options1).get(options2).get(options3);
                                placeanorder_tv_time.setText(today+" "+options2Items.get(options1).get(options2)+":"+options3Items.get(options1).get(options2).get(options3));
                            }
                        }else if(options1Items.get(options1).getPickerViewText().equals(week_tomorrow)){
                            time = tomorrow+" "+options2Items.get(options1).get(options2)+":"+options3Items.get(options1).get(options2).get(options3);
                            placeanorder_tv_time.setText(tomorrow+" "+options2Items.get(options1).get(options2)+":"+options3Items.get(options1).get(options2).get(options3));
                        }else if(options1Items.get(options1).getPickerViewText().equals(week_aftertomorrow)){
                            time = aftertomorrow+" "+options2Items.get(options1).get(options2)+":"+options3Items.get(options1).get(options2).get(options3);
                            placeanorder_tv_time.setText(aftertomorrow+" "+options2Items.get(options1).get(options2)+":"+options3Items.get(options1).get(options2).get(options3));
                        }
                        // In practice only select1 carries over to the next open: the clock-based
                        // branches above set select2 and select3 on every open.
                        select1=options1;
                        select2=options2;
                        select3=options3;


                    }
                }).show();
            }
        });

    }



    //选择地址成功回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("aaa","333");
        // Code 0 comes from the address row's startActivityForResult. The returned "aaa" extra
        // must use the same comma layout as string, with address at index 3 and detail at 4. The
        // shop choice goes back to "0" and its name is cleared, while tuijian_address_id keeps the
        // old id, so the next recommendation tap sees a new address id and requests shops again.
        if(requestCode==0&& resultCode==Activity.RESULT_OK){
            Log.e("aaa","222");
            Bundle bunde=data.getExtras();
            string=bunde.getString("aaa");
            String[] Str=string.split(",");
            //显示详情
            placeanorder_tv_site.setText(Str[3]+Str[4]);
            this.shop_id="0";
            this.placeanorder_tv_tuijian.setText("");
        }
    }



    //服务信息成功回调
    @Override
    public void onDataSuccess(ServiceInfoBean data) {
        // Marks that service info has arrived, which stops onFailed from closing the activity.
        newwork_state=true;
        ServiceInfoBean.DataBean data1 = data.getData();
        placeanorder_tv_name.setText(data1.getTitle());


        //查询活动信息
        if (data1.getTitle().equals("家庭日常保洁")){
            HashMap<String, String> map2 = new HashMap<>();
            map2.put("class_id",class_id);
            map2.put("service_id",id);
            ApiSercice apiService = RetrofitManager.getmInstance().createService1(ApiSercice.class);
            Observable<ActiveInfoBean> realZhucecodeBeanObservable = apiService.ActiveInfo(map2);
            realZhucecodeBeanObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ActiveInfoBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(ActiveInfoBean loginDataBean) {
                            Log.e("aaa", "查询活动信息成功："+loginDataBean.getMsg());
                            Log.e("aaa", "getSwitchX："+loginDataBean.getData().getSwitchX());
                            if (loginDataBean.getCode()==1){
                                placeanorder_tv_baojie.setVisibility(View.VISIBLE);
                                placeanorder_tv_tishi.setVisibility(View.VISIBLE);
                                placeanorder_tv_tishi.setText(loginDataBean.getData().getDesc());
                                placeanorder_tv_baojie.setText(loginDataBean.getData().getTitle());
                                switchX=loginDataBean.getData().getSwitchX();
                            }else{
                                placeanorder_tv_tishi.setVisibility(View.GONE);
                                placeanorder_tv_baojie.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("aaa", "查询活动信息失败："+e.getMessage());
                            placeanorder_tv_baojie.setVisibility(View.GONE);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

        if (data1.getVideo()==null){
            placeanorder_rl_vv.setVisibility(View.GONE);
        }else{
            if (data1.getVideo().getCover().startsWith("http://")||data1.getVideo().getCover().startsWith("https://")){
                Glide.with(getActivity()).load(data1.getVideo().getCover()).into(placeanorder_iv_vv);
            }else{
                Glide.with(getActivity()).load("http://api.shop.example/uploads/" + data1.getVideo().getCover()).into(placeanorder_iv_vv);
            }

            // The cover image and the overlay icon start playback in the same way: hide both, show
            // the player, clear the app cache through DataCleanManagerUtils, attach a new
            // MediaController, set the path and start.
            placeanorder_iv_vv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("aaa","111");
                    placeanorder_iv_vv.setVisibility(View.GONE);
                    placeanorder_iv_vv_zhan.setVisibility(View.GONE);
                    placeanorder_vv.setVisibility(View.VISIBLE);
                    DataCleanManagerUtils.clearAllCache(getActivity());
                    //创建媒体控制器 ：控制声音播放的工具
                    MediaController mediaController = new MediaController(getActivity());
                    //绑定媒体控制器
                    placeanorder_vv.setMediaController(mediaController);
                    //利用路径来进行视频的播放
                    if (data1.getVideo().getUrl().startsWith("http://")||data1.getVideo().getUrl().startsWith("https://")){
                        placeanorder_vv.setVideoPath(data1.getVideo().getUrl());
                        Log.e("PlaceanorderFragment","视频路径："+data1.getVideo().getUrl());
                    }else{
                        placeanorder_vv.setVideoPath("http://api.shop.example/uploads/" + data1.getVideo().getUrl());
                        Log.e("PlaceanorderFragment","视频路径：http://api.shop.example/uploads/" + data1.getVideo().getUrl());
                    }
                    //播放
                    placeanorder_vv.start();
                    //控制焦点
                    placeanorder_vv.requestFocus();
                    placeanorder_vv.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            Toast.makeText(getActivity(),"视频未知错误。",Toast.LENGTH_SHORT).show();

                            // Returning false lets VideoView carry on with its own error handling
                            // after the toast.
                            return false;
                        }
                    });}
            });
            placeanorder_iv_vv_zhan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("aaa","111");
                    placeanorder_iv_vv.setVisibility(View.GONE);
                    placeanorder_iv_vv_zhan.setVisibility(View.GONE);
                    placeanorder_vv.setVisibility(View.VISIBLE);
                    DataCleanManagerUtils.clearAllCache(getActivity());
                    //创建媒体控制器 ：控制声音播放的工具
                    MediaController mediaController = new MediaController(getActivity());
                    //绑定媒体控制器
                    placeanorder_vv.setMediaController(mediaController);
                    //利用路径来进行视频的播放
                    if (data1.getVideo().getUrl().startsWith("http://")||data1.getVideo().getUrl().startsWith("https://")){
                        placeanorder_vv.setVideoPath(data1.getVideo().getUrl());
                    }else{
                        Log.e("aaa","视频路径：http://api.shop.example/uploads/" + data1.getVideo().getUrl());
                        placeanorder_vv.setVideoPath("http://api.shop.example/uploads/" + data1.getVideo().getUrl());
                        Log.i(TAG, "onClick: http://api.shop.example/uploads/" + data1.getVideo().getUrl());
                    }
                    //播放
                    placeanorder_vv.start();
                    //控制焦点
                    placeanorder_vv.requestFocus();
                    placeanorder_vv.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            Toast.makeText(getActivity(),"视频未知错误。",Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    });}
            });

        }
        // The score is rounded to two decimals: 4.567 becomes 456.7, rounds to 457 and divides
        // back to 4.57. The string must parse as a float.
        if (data1.getScore()!=null){
            Float aFloat = Float.valueOf(data1.getScore());
            float round= (float) (Math.round(aFloat*100))/100;
            placeanorder_tv_grade.setText(round +"");
        }
        // Both counts are parsed as integers and must be non-zero, which keeps the rate away from
        // a division by zero; when either is zero the rate text keeps its layout default.
        if (Integer.valueOf(data1.getReceived_number())!=0&&Integer.valueOf(data1.getOrder_number())!=0){
            Log.e("aaa","getReceived_number"+data1.getReceived_number());
            Log.e("aaa","getOrder_number"+data1.getOrder_number());
            String received_number = data1.getReceived_number();
            String order_number = data1.getOrder_number();
            // Acceptance rate in percent. For example, 45 of 50 gives 90.00 and 1 of 3 gives
            // 33.33. "0.00" keeps the leading zero, so 0.5 prints as "0.50".
            Double v = (Double.valueOf(received_number) / Double.valueOf(order_number))*100;
            DecimalFormat fnum  =   new DecimalFormat("0.00");
            String format = fnum.format(v);
            placeanorder_tv_orderrate.setText("接单率："+format+"%");
        }

        placeanorder_tv_sales.setText("已售"+data1.getSales()+"单");

        // The loading dialog is closed only on this success path.
        LoadDialogUtils.closeDialog(mDialog);

    }


    @Override
    public void onDataSuccessTwo(NearShopBean data) {
        // Code 1 replaces the popup adapter with the new shop list and opens the popup at once;
        // code -1 sends the user to login; any other code keeps the old adapter. In both
        // non-success cases tuijian_address_id becomes "0", so the next tap requests again.
        if (data.getCode()==1){
            popupAdapter = new PlaceanorderPopupAdapter(data.getData(),getActivity());
            popwindow();
        }else if (data.getCode()==-1){
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            tuijian_address_id="0";
        }else{
            tuijian_address_id="0";
        }
    }

    //改变收藏状态
    @Override
    public void onDataSuccessThree(ChangeStatusBean data) {
        if (data.getCode()==1){
            // The toggle follows the local state, not the response body; a code other than 1
            // changes nothing.
            if (state){
                state=false;
                Toast.makeText(getActivity(),"已取消",Toast.LENGTH_SHORT).show();
                placeanorder_iv_collect.setImageResource(R.mipmap.wujiaoxing);
            }else{
                state=true;
                Toast.makeText(getActivity(),"已收藏",Toast.LENGTH_SHORT).show();
                placeanorder_iv_collect.setImageResource(R.mipmap.shoucang);
            }
        }
    }

    @Override
    public void onDataSuccessFour(IsCollectedBean data) {
        // Sets the starting collect state that later toggles flip; a code other than 1 leaves
        // state false and the icon at its layout default.
        if (data.getCode()==1){
            if (data.isData()){
                state=true;
                placeanorder_iv_collect.setImageResource(R.mipmap.shoucang);
            }else{
                state=false;
                placeanorder_iv_collect.setImageResource(R.mipmap.wujiaoxing);
            }
        }
    }
    //默认地址
    @Override
    public void onDataSuccessFive(AddressDefaultBean data) {
        // Rebuilds string in the shared comma layout; the field order matters because other code
        // reads index 0 as the address id and indexes 3 and 4 as the shown text.
        if (data.getCode()==1){
            placeanorder_tv_site.setText(data.getData().getAddress()+data.getData().getDetail_address());
            string= data.getData().getId()+","+data.getData().getName()+","+data.getData().getPhone()+","
                    +data.getData().getAddress()+","+data.getData().getDetail_address()+","
                    +data.getData().getLongitude()+","+data.getData().getLatitude() +"";
        }
    }


    //价格表成功回调
    @Override
    public void onDataSuccessSis(PriceListBean data) {
        if (data.getCode()==1){
            placeanorder_rl_pricelist.setVisibility(View.VISIBLE);
            placeanorder_tv_hint.setVisibility(View.VISIBLE);
            // Up to six rows show in full with no "look all" link. Seven or more cap the container
            // at 275 dp and show the link, which restores WRAP_CONTENT and hides itself when
            // tapped. Vertical scrolling is off, so rows past the cap stay hidden until then.
            if(data.getData().size()<7){
                placeanorder_ll_lookall.setVisibility(View.GONE);
            }else{
                placeanorder_ll_lookall.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = placeanorder_rl_pricelist.getLayoutParams();
                layoutParams.height= DpZhuanPxUtils.dip2px(getActivity(),275);
                placeanorder_rl_pricelist.setLayoutParams(layoutParams);
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false){
                @Override
                public boolean canScrollVertically() {
                    //禁用纵向垂直滑动
                    return false;
                }
            };
            placeanorder_rv_pricelist.setOverScrollMode(View.OVER_SCROLL_NEVER);
            placeanorder_rv_pricelist.setLayoutManager(layoutManager);
            price_list_adapter = new Price_List_Adapter(data.getData(),getActivity());
            placeanorder_rv_pricelist.setAdapter(price_list_adapter);
            placeanorder_ll_lookall.setOnClickListener(new NoMoreClickListener() {
                @Override
                protected void OnMoreClick(View view) {
                    placeanorder_ll_lookall.setVisibility(View.GONE);
                    ViewGroup.LayoutParams layoutParams = placeanorder_rl_pricelist.getLayoutParams();
                    layoutParams.height= ViewGroup.LayoutParams.WRAP_CONTENT;
                    placeanorder_rl_pricelist.setLayoutParams(layoutParams);
                }
            });
        }else{
            // A non-success code hides the price block and its hint.
            placeanorder_rl_pricelist.setVisibility(View.GONE);
            placeanorder_tv_hint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailed(String msg) {
        Log.e("aaa","下单失败："+msg);
        // While service info has not arrived, a failure closes the host activity through its
        // static reference; after that, failures are only logged.
        if (!newwork_state){
            if(ParticularsActivity.activity!=null){
                ParticularsActivity.activity.finish();
            }
        }
    }

    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            // Clears the address record and its text; the next recommendation tap then sends an
            // empty address id.
            if(intent.getAction().equals("action.mysite")){
                Log.e("aaa","aaa");
                string="";
                placeanorder_tv_site.setText("");
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in init.
        getActivity().unregisterReceiver(mRefreshBroadcastReceiver);
    }



    //推荐商家
    private void popwindow() {
        // Builds a new popup on each call, showing whatever popupAdapter holds at that moment: the
        // list from the intent or from the last near-shop response.
        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.placeanorderpopwindow, null);
        placeanorder_pop_rv = view1.findViewById(R.id.placeanorder_pop_rv);
        placeanorder_pop_bt = view1.findViewById(R.id.placeanorder_pop_bt);
        placeanorder_pop_tv_exit = view1.findViewById(R.id.placeanorder_pop_tv_exit);
        //获取屏幕高度
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        int screenHeight = dm.heightPixels;
        //创建一个PopuWidow对象
        final PopupWindow popupWindow = new PopupWindow(view1, -1, screenHeight / 2);
        //创建布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {

            @Override
            public boolean canScrollVertically() {
                //允许纵向滑动
                return true;
            }
        };
        //RecycleView滑动到底避免出现蓝色波纹
        placeanorder_pop_rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        placeanorder_pop_rv.setLayoutManager(layoutManager);
        //设置适配器
        placeanorder_pop_rv.setAdapter(popupAdapter);
        //确认选择的门店
        placeanorder_pop_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               // Confirm copies the adapter's current shop id and name into shop_id and the
               // recommendation text; the exit text only closes the popup.
               shop_id = popupAdapter.shop_id;
                placeanorder_tv_tuijian.setText(popupAdapter.shop_name);
                popupWindow.dismiss();
            }
        });
        //移除
        placeanorder_pop_tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // On older Android versions a PopupWindow needs a background drawable before outside
        // touches can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //点击外部可关闭
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        //设置屏幕透明
        backgroundAlpha(0.5f);
        //在dismiss中恢复透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                //关闭pop是恢复透明度
                backgroundAlpha(1);
            }
        });
        //动画
        popupWindow.setAnimationStyle(R.style.take_photo_anim);
        //第一个参数：所依附的父布局
        //第二个参数：从哪个方向开始弹出
        //x轴偏移量
        //y轴偏移量
        popupWindow.showAtLocation(view1, Gravity.BOTTOM,0,0);

    }

    /**
     * 设置屏幕透明
     * @param bgAlpha 透明度
     */

    public void backgroundAlpha(float bgAlpha) {
        // Alpha is set on the activity's window attributes, so it affects the entire window, not
        // only this fragment.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }
    /**
     * Returns the date moutian days from now as "yyyy-M-dd"; 5 is Calendar.DATE, so add shifts by
     * days and rolls over month and year ends. The result stays "" only if the block throws.
     */
    public static String getmoutianMD(int moutian) {
        String moutianyy = "";
        Date date; //存取当前时间
        SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-M-dd");
        date = new Date();
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);
        try {
            gc.add(5, moutian);
            date = gc.getTime();
            moutianyy = bartDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return moutianyy;
    }
    /**
     * Same day shift as getmoutianMD, formatted as "M月dd日" for the picker labels.
     */
    public static String getmoutian(int moutian) {
        String moutianyy = "";
        Date date; //存取当前时间
        SimpleDateFormat bartDateFormat = new SimpleDateFormat("M月dd日");
        date = new Date();
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);
        try {
            gc.add(5, moutian);
            date = gc.getTime();
            moutianyy = bartDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return moutianyy;
    }


    /**
     * Parses a "yyyy-MM-dd" style date; lenient parsing also accepts the one-digit month that
     * getmoutianMD produces. DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting
     * one indexes the array. On a parse error the calendar keeps the current time and today's
     * weekday is returned.
     */
    public  String getWeek(String pTime) {
        String Week = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(pTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int wek=c.get(Calendar.DAY_OF_WEEK);
        String[] s=new String[]{"周日","周一","周二","周三","周四","周五","周六"};
        Week=s[wek-1];
        return Week;
    }


    /**
     * Current time in epoch milliseconds.
     */
    public static  long getTimestamp(){
        long time=System.currentTimeMillis();
        return time;
    }
    /**
     * Parses cc_time with the given pattern and returns epoch milliseconds; on a parse error it
     * returns the current time instead, because date starts as now.
     */
    public static long getStringToDate(String cc_time,String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        Date date = new Date();
        try {
            date = dateFormat.parse(cc_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }



    /**
     * 拍照、读写权限
     */
    public static boolean lacksPermissions(Context mContexts,String[] permissionsREAD) {
        // Returns true as soon as any listed permission is denied, and false for an empty array.
        for (String permission : permissionsREAD) {
            if (lacksPermission(mContexts,permission)) {
                return true;
            }
        }
        return false;
    }
    /**
     * A permission counts as lacking only when checkSelfPermission reports PERMISSION_DENIED.
     */
    private static boolean lacksPermission(Context mContexts,String permission) {
        return ContextCompat.checkSelfPermission(mContexts, permission) ==
                PackageManager.PERMISSION_DENIED;
    }


    @Override
    public void onDestroyView() {
        // Playback stops when the view goes away, and clearing the listeners removes the player's
        // references to this fragment's callbacks.
        super.onDestroyView();

        // 关闭视频的播放
        placeanorder_vv.stopPlayback();
        // 关闭监听器
        placeanorder_vv.setOnCompletionListener(null);
        placeanorder_vv.setOnPreparedListener(null);
        placeanorder_vv.setOnErrorListener(null);
        Log.i(TAG, "==========视频资源被释放==========");
    }



    /**
     * Does nothing when either argument is null; otherwise hides the soft keyboard bound to the
     * edit text's window.
     */
    public static void hideSoftKeyboard(EditText editText,Context context) {
        if (editText != null && context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
