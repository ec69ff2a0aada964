/*
 * Books a VIP home-service visit for the store named in the launching Intent, and offers a renewal
 * when the membership period has already ended. The BaseActivity hooks bind the views, tint the
 * status bar, then initLisenter reads the contact, address and period extras plus the stored user
 * id and token and wires the click listeners. The time row opens a three-level day/hour/minute
 * picker whose choice lands in service_time, the two fitting buttons set fitting, and the submit
 * button checks both before sending them to NewsPresenter. The presenter answers through
 * onDataSuccessFive for renewal and onDataSuccessSis for the order, each handling a success, a
 * message code and a failed login.
 */
package com.altero.huaxiu.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.model.utils.SingleOptionsPicker;
import com.altero.huaxiu.model.utils.TimeUtils;
import com.altero.huaxiu.view.bean.Data;
import com.altero.huaxiu.view.bean.OrderVIPAddBean;
import com.altero.huaxiu.view.bean.vip_orderAddRenewBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog6;
import com.altero.huaxiu.wxapi.WXPayEntryActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

/**
 * Acts as the presenter's view; only the fifth and sixth typed callbacks carry data here, the
 * first four are left empty.
 */
public class VIPOrderActivity extends BaseActivity implements IBaseView<Object, Object, Object, Object, vip_orderAddRenewBean,OrderVIPAddBean> {
    private TextView vip_order_tv_name;
    private TextView vip_order_tv_site;
    private TextView vip_order_tv_phone;
    private TextView vip_order_tv_time;
    private RelativeLayout vip_order_rl_time;
    private TextView vip_order_rl_tv_time;
    private Button vip_order_bt_masteroffer;
    private Button vip_order_bt_offer;
    private Button vip_order_bt_next;
    /**
     * Null until one of the two fitting buttons is tapped, then "0" or "1"; submit refuses to
     * proceed while it is null.
     */
    private String fitting;
    /**
     * Read from the "userinfo" preferences with an empty-string default, so a missing login still
     * sends an empty value rather than null.
     */
    private String user_id;
    private String token;
    private NewsPresenter newsPresenter;
    private ImageView vip_order_iv_back;
    /**
     * The three picker positions (day, hour, minute) are kept across openings so the picker
     * reopens on the last choice; select1 is only changed by a pick or by the late-evening branch.
     */
    private int select3;
    private int select2;
    private int select1;
    /**
     * Row lists fed to SingleOptionsPicker: days, then per day the hour labels, then per day and
     * hour the minute labels.
     */
    private ArrayList<Data> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Chosen slot as "<date> HH:mm", where the date comes from getmoutianMD; null before any pick
     * and set to "" when a pick or submit rejects the slot.
     */
    private String service_time;
    /**
     * Date strings for offsets 0, 1 and 2 days, used to build service_time from the chosen day
     * row.
     */
    private String aftertomorrow;
    private String tomorrow;
    private String today;
    /**
     * Labels shown in the day column; onOptionsSelect matches the picked label against these to
     * tell which date to use.
     */
    private String week_today;
    private String week_tomorrow;
    private String week_aftertomorrow;
    /**
     * Defaults to 1 when the Intent carries no "address_id" extra.
     */
    private int address_id;

    @Override
    public int initLayoutId() {
        return R.layout.activity_v_i_p_order;
    }

    @Override
    public void initview() {
        vip_order_iv_back = findViewById(R.id.vip_order_iv_back);
        vip_order_tv_name = findViewById(R.id.vip_order_tv_name);
        vip_order_tv_site = findViewById(R.id.vip_order_tv_site);
        vip_order_tv_phone = findViewById(R.id.vip_order_tv_phone);
        vip_order_tv_time = findViewById(R.id.vip_order_tv_time);
        vip_order_rl_time = findViewById(R.id.vip_order_rl_time);
        vip_order_rl_tv_time = findViewById(R.id.vip_order_rl_tv_time);
        vip_order_bt_masteroffer = findViewById(R.id.vip_order_bt_masteroffer);
        vip_order_bt_offer = findViewById(R.id.vip_order_bt_offer);
        vip_order_bt_next = findViewById(R.id.vip_order_bt_next);
    }

    @Override
    public void initData() {
        // The status-bar calls need API 21; the light-status-bar flag makes its icons dark against
        // the red background set below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(option);
            // 当状态栏设置为可以绘图时，就可以设置状态栏颜色
            window.setStatusBarColor(Color.rgb(255, 41, 41));
        }
    }

    @Override
    public void initLisenter() {
        // The presenter must be created and bound before any listener or the expiry dialog can
        // call it.
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);
        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        Log.e("aaa","id: "+id);
        String contact_name = intent.getStringExtra("contact_name");
        String address = intent.getStringExtra("address");
        String phone = intent.getStringExtra("phone");
        // The store id is captured by the submit listener as store_id, so it stays fixed for the
        // life of this screen.
        address_id = intent.getIntExtra("address_id",1);
        String begin_time = intent.getStringExtra("begin_time");
        String expire_time = intent.getStringExtra("expire_time");
        SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
        user_id = userinfo.getString("id", "");
        token = userinfo.getString("token", "");
        vip_order_tv_name.setText(contact_name);
        vip_order_tv_site.setText(address);
        vip_order_tv_phone.setText(phone);
        /**
         * 开始时间和到期时间
         */
        vip_order_tv_time.setText(TimeUtils.timeYMDFigure(Long.parseLong(begin_time+"000"))+"~"+TimeUtils.timeYMDFigure(Long.parseLong(expire_time+"000")));
        /**
         * 判断到期直接提示续费
         */
        long l = System.currentTimeMillis();
        Log.e("aaa","l: "+l);
        Log.e("expire_time","expire_time: "+expire_time);
        // begin_time and expire_time arrive as second counts; appending "000" turns them into
        // milliseconds, so "100" becomes 100000, which is then compared with the current
        // millisecond clock.
        if(l>Long.parseLong(expire_time+"000")){
            // Cancel closes the screen, while the confirm button asks the presenter for a renewal
            // order using only user id and token; the reply arrives in onDataSuccessFive.
            MyDialog6 myDialog6 = new MyDialog6(VIPOrderActivity.this, R.layout.dialogmipmap, new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
            myDialog6.setOnCenterItemClickListener(new MyDialog6.OnCenterItemClickListener() {
                @Override
                public void OnCenterItemClick(MyDialog6 dialog, View view) {
                    switch (view.getId()){
                        case R.id.ios_dialog_canel:
                            VIPOrderActivity.this.finish();
                            break;
                        case R.id.ios_dialog_next:
                            HashMap<String,String> map = new HashMap<>();
                            map.put("user_id",user_id);
                            map.put("token",token);
                            newsPresenter.onvip_orderAddRenew(map);
                            break;
                    }
                }
            });
            myDialog6.show();
        }
        /**
         * 提交订单
         */
        vip_order_bt_next.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                // Checks run in order time, freshness, fitting, so the user sees the first missing
                // item only.
                if(service_time == null){
                    Toast.makeText(VIPOrderActivity.this, "时间未选择", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The earliest bookable moment comes from TimeUtils.getminutenext() parsed with
                // the same pattern as the slot; if that moment is later than the chosen slot the
                // choice is wiped and the user must pick again.
                long timestamp = TimeUtils.getStringToDate(TimeUtils.getminutenext(),"yyyy-MM-dd HH:mm");
                long stringToDate = getStringToDate(service_time, "yyyy-MM-dd HH:mm");
                if(timestamp>stringToDate){
                    service_time = "";
                    vip_order_rl_tv_time.setText("请选择");
                    Toast.makeText(VIPOrderActivity.this, "时间已过期，请重新选择", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(fitting == null){
                    Toast.makeText(VIPOrderActivity.this, "配件未选择", Toast.LENGTH_SHORT).show();
                    return;
                }
                HashMap<String,String> map = new HashMap<>();
                map.put("user_id",user_id);
                map.put("token",token);
                map.put("store_id",id);
                map.put("service_time",service_time);
                map.put("fitting",fitting);
                // address_id is an int, so it is concatenated to a string because the request map
                // holds only strings.
                map.put("address_id",""+address_id);
                newsPresenter.onOrderVIPAdd(map);
            }
        });
        /**
         * 选择配件
         */
        vip_order_bt_masteroffer.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                // The two fitting buttons act as a pair: each tap marks itself with the true image
                // and the other with the false one.
                vip_order_bt_masteroffer.setBackgroundResource(R.mipmap.vip_peijian_true);
                vip_order_bt_offer.setBackgroundResource(R.mipmap.vip_peijian_false);
                fitting = "0";
            }
        });
        vip_order_bt_offer.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                vip_order_bt_masteroffer.setBackgroundResource(R.mipmap.vip_peijian_false);
                vip_order_bt_offer.setBackgroundResource(R.mipmap.vip_peijian_true);
                fitting = "1";
            }
        });
        //获取今天日期
        today = getmoutianMD(0);
        //获取明天日期
        tomorrow = getmoutianMD(1);
        //获取后天日期
        aftertomorrow = getmoutianMD(2);
        // Today is labelled plainly while the other two days combine the month-day text from
        // getmoutian with the weekday from getWeek.
        week_today = "今天";
        //获取明天的月日和星期
        week_tomorrow = getmoutian(1) + getWeek(tomorrow);
        //获取后天的月日和星期
        week_aftertomorrow = getmoutian(2) + getWeek(aftertomorrow);
        /**
         * 选择时间
         */
        vip_order_rl_time.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                ArrayList<Data> dataArrayList = new ArrayList<>();
                Data data = new Data(); //今天
                Data data1 = new Data();//明天
                Data data2 = new Data();//后天
                data.setName(week_today);
                data1.setName(week_tomorrow);
                data2.setName(week_aftertomorrow);
                // Hours "05" to "23" give 19 hour rows, so hour index equals hour minus 5; every
                // hour shares the same six minute values "00" to "50".
                ArrayList<Data.CityBean> cityList = new ArrayList<>();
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
                cityList.add(city1);
                cityList.add(city2);
                cityList.add(city3);
                cityList.add(city4);
                cityList.add(city5);
                cityList.add(city6);
                cityList.add(city7);
                cityList.add(city8);
                cityList.add(city9);
                cityList.add(city10);
                cityList.add(city11);
                cityList.add(city12);
                cityList.add(city13);
                cityList.add(city14);
                cityList.add(city15);
                cityList.add(city16);
                cityList.add(city17);
                cityList.add(city18);
                cityList.add(city19);

                ArrayList<String> cityList1 = new ArrayList<>();
                cityList1.add("00");
                cityList1.add("10");
                cityList1.add("20");
                cityList1.add("30");
                cityList1.add("40");
                cityList1.add("50");
                city1.setArea(cityList1);
                city2.setArea(cityList1);
                city3.setArea(cityList1);
                city4.setArea(cityList1);
                city5.setArea(cityList1);
                city6.setArea(cityList1);
                city7.setArea(cityList1);
                city8.setArea(cityList1);
                city9.setArea(cityList1);
                city10.setArea(cityList1);
                city11.setArea(cityList1);
                city12.setArea(cityList1);
                city13.setArea(cityList1);
                city14.setArea(cityList1);
                city15.setArea(cityList1);
                city16.setArea(cityList1);
                city17.setArea(cityList1);
                city18.setArea(cityList1);
                city19.setArea(cityList1);

                // All three days share one hour list, so the same hours are offered on each day.
                data.setCity(cityList);
                data1.setCity(cityList);
                data2.setCity(cityList);
                dataArrayList.add(data);
                dataArrayList.add(data1);
                dataArrayList.add(data2);
                options1Items=dataArrayList;
                // Flattens the Data tree into the parallel string lists the picker expects; an
                // hour with a null or empty minute list gets a single "" entry so each hour row
                // has at least one minute.
                for (int i=0;i<dataArrayList.size();i++){
                    ArrayList<String> Province_AreaList = new ArrayList<>();
                    ArrayList<ArrayList<String>> Province_AreaList_AreaList = new ArrayList<>();
                    for (int c=0;c<dataArrayList.get(i).getCity().size();c++){
                        String CityName = dataArrayList.get(i).getCity().get(c).getName();
                        Province_AreaList.add(CityName);
                        ArrayList<String> City_AreaList = new ArrayList<>();
                        if (dataArrayList.get(i).getCity().get(c).getArea()==null){
                            City_AreaList.add("");
                        }else {
                            if (dataArrayList.get(i).getCity().get(c).getArea().size()==0){
                                City_AreaList.add("");
                            }else {
                                City_AreaList.addAll(dataArrayList.get(i).getCity().get(c).getArea());
                            }
                        }
                        Province_AreaList_AreaList.add(City_AreaList);
                    }
                    options2Items.add(Province_AreaList);
                    options3Items.add(Province_AreaList_AreaList);
                }
                // Preselects the next bookable slot on today's row from the current clock when the
                // picker opens.
                Calendar cal = Calendar.getInstance();
                int hour = cal.get(Calendar.HOUR_OF_DAY);
                int minute = cal.get(Calendar.MINUTE);
                // Before 05:00 the picker starts at the first hour, minute "00".
                if(hour<5){
                    select2 = 0;
                    select3 = 0;
                }else if(hour>=5&&hour<23){
                    // a is the minute divided by ten. For minutes 0 to 20, a ≤ 2 and the minute
                    // index is 3 plus ceil(a): at 14:07, a = 0.7 gives index 4, so hour row 9
                    // ("14") and minute "40". From 21 onward the hour moves up one row: at 14:25,
                    // a = 2.5 gives "15" and "00"; at 14:55, a = 5.5 gives "15" and "30".
                    select2 = hour-5;
                    double a = minute * 0.1;
                    if(a<=2){
                        select3 = 3+(int)Math.ceil(a);
                    }else if(a>2&&a<=3){
                        select2 = hour-4;
                        select3 = 0;
                    }else if(a>3&&a<=4){
                        select2 = hour-4;
                        select3 = 1;
                    }else if(a>4&&a<=5){
                        select2 = hour-4;
                        select3 = 2;
                    }else if(a>5&&a<=6){
                        select2 = hour-4;
                        select3 = 3;
                    }
                    Log.e("aaaa","select2: "+ select2+",select3: "+ select3+",a: "+a);
                }else if(hour==23){
                    // Hour 23 is the last row (index 18); up to 23:10 it preselects "40", up to
                    // 23:20 "50", and later it jumps to the first slot of the next day.
                    if(minute<=20){
                        select2 = 18;
                        if(minute <= 10){
                            select3 = 4;
                        }else if(minute > 10 &&minute <=20){
                            select3 = 5;
                        }
                    }else {
                        select1=1;
                        select2=0;
                        select3=0;
                    }
                }
                SingleOptionsPicker<Data> pvNoLinkOptions = new SingleOptionsPicker<>(VIPOrderActivity.this,select1,select2,select3, options1Items, options2Items, options3Items, new SingleOptionsPicker.OnPickerOptionsClickListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String tx = options1Items.get(options1).getPickerViewText()
                                + options2Items.get(options1).get(options2)
                                + options3Items.get(options1).get(options2).get(options3);
                        // Only a slot on today's row is checked against the earliest bookable
                        // moment here; slots on the later days are accepted as picked and checked
                        // again on submit.
                        if(options1Items.get(options1).getPickerViewText().equals(week_today)){
                            service_time = today+" "+options2Items.get(options1).get(options2)+":"+options3Items.get(options1).get(options2).get(options3);
                             // getTimestamp feeds only the log line below; the comparison uses the
                             // parsed strings.
                             long timestamp = getTimestamp();
                             long toDate = TimeUtils.getStringToDate(TimeUtils.getminutenext(),"yyyy-MM-dd HH:mm");
                             long stringToDate = getStringToDate(service_time, "yyyy-MM-dd HH:mm");
                            Log.e("aaa","timestamp: "+timestamp + ", toDate: " +toDate+", stringToDate: " +stringToDate);
                             if(toDate>stringToDate){
                                 Toast.makeText(VIPOrderActivity.this, "选择时间不能小于当前时间30分钟内", Toast.LENGTH_SHORT).show();
                                 service_time = "";
                                 vip_order_rl_tv_time.setText("请选择");
                             }else {
                                 service_time = today+" "+options2Items.get(options1).get(options2)+":"+options3Items.get(options1).get(options2).get(options3);
                                 vip_order_rl_tv_time.setText(today+" "+options2Items.get(options1).get(options2)+":"+options3Items.get(options1).get(options2).get(options3));
                             }
                        }else if(options1Items.get(options1).getPickerViewText().equals(week_tomorrow)){
                            service_time = tomorrow+" "+options2Items.get(options1).get(options2)+":"+options3Items.get(options1).get(options2).get(options3);
                            vip_order_rl_tv_time.setText(tomorrow+" "+options2Items.get(options1).get(options2)+":"+options3Items.get(options1).get(options2).get(options3));
                        }else if(options1Items.get(options1).getPickerViewText().equals(week_aftertomorrow)){
                            service_time = aftertomorrow+" "+options2Items.get(options1).get(options2)+":"+options3Items.get(options1).get(options2).get(options3);
                            vip_order_rl_tv_time.setText(aftertomorrow+" "+options2Items.get(options1).get(options2)+":"+options3Items.get(options1).get(options2).get(options3));
                        }
                        // Remembering the positions means the next opening starts from this
                        // choice, unless the hour-based logic above overrides select2 and select3.
                        select1=options1;
                        select2=options2;
                        select3=options3;
                    }
                });
                pvNoLinkOptions.show();
            }
        });
        /**
         * 返回
         */
        vip_order_iv_back.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                // Closes this screen without sending anything.
                VIPOrderActivity.this.finish();
            }
        });
    }

    /**
     * 今天 明天 后天的 日期 年月日
     */
    public static String getmoutianMD(int is) {
        // Returns the date shifted by is days in "yyyy-M-dd" form, month unpadded and day padded,
        // which service_time and getWeek both consume; an exception leaves the result as "".
        String time = "";
        Date date = new Date();// 当前日期
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-dd");
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // i为正数 向后推迟i天，负数时向前提前i天
        try {
            calendar.add(Calendar.DATE, is);
            date = calendar.getTime();
            time = format.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 今天 明天 后天的 日期 月日
     */
    public static String getmoutian(int is) {
        // Same shift as getmoutianMD but formatted as month and day with Chinese markers, used
        // only for the day labels.
        String time = "";
        Date date = new Date();// 当前日期
        SimpleDateFormat format = new SimpleDateFormat("M月dd日");
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // i为正数 向后推迟i天，负数时向前提前i天
        try {
            calendar.add(Calendar.DATE, is);
            date = calendar.getTime();
            time = format.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 获取日期的星期
     * @param date
     * @return
     */
    public String getWeek(String date){
        // The array starts on Sunday because Calendar.DAY_OF_WEEK runs 1 for Sunday to 7 for
        // Saturday, so subtracting 1 gives the index.
        String[] weeks ={"周日","周一","周二","周三","周四","周五","周六"};
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        try {
            // The "yyyy-MM-dd" pattern also reads the unpadded month that getmoutianMD produces;
            // if parsing fails, cal keeps the current time and today's weekday is returned.
            cal.setTime(simpleDateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int week_index = cal.get(Calendar.DAY_OF_WEEK) - 1;
        String week = weeks[week_index];
        return week;
    }

    /**
     * Unused callbacks required by IBaseView; this screen ignores these result slots.
     */
    @Override
    public void onDataSuccess(Object data) {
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

    /**
     * VIP服务续费
     * @param data
     */
    @Override
    public void onDataSuccessFive(vip_orderAddRenewBean data) {
        // The screen is closed before the result is handled, so each branch below starts its
        // follow-up from a finishing activity.
        Log.e("aaa","Code："+data.getCode());
        Log.e("aaa","Msg："+data.getMsg());
        VIPOrderActivity.this.finish();
        // Code 1 hands the new renewal order id to WXPayEntryActivity with state "3" and
        // state_judge "2"; code 0 shows the server message; code -1 wipes the stored login and
        // opens LoginActivity.
        if(data.getCode()==1){
            Intent intent1 = new Intent(VIPOrderActivity.this,WXPayEntryActivity.class);
            intent1.putExtra("state","3");
            intent1.putExtra("state_judge","2");
            intent1.putExtra("id",data.getData().getId()+"");
            startActivity(intent1);
        }else if(data.getCode()==0){
            Toast.makeText(VIPOrderActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
        }else if(data.getCode()==-1){
            Toast.makeText(this, "登录验证失败，请重新登录", Toast.LENGTH_SHORT).show();
            // commit writes synchronously, so the preferences are empty before LoginActivity
            // starts.
            SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
            SharedPreferences.Editor edit = userinfo.edit();
            edit.clear();
            edit.commit();
            Intent intent1 = new Intent(this, LoginActivity.class);
            startActivity(intent1);
        }
    }

    /**
     * VIP服务下订单
     * @param orderVIPAddBean
     */
    @Override
    public void onDataSuccessSis(OrderVIPAddBean orderVIPAddBean) {
        Log.e("aaa","Code："+orderVIPAddBean.getCode());
        Log.e("aaa","Msg："+orderVIPAddBean.getMsg());
        // On success the screen closes and the static MainActivity.rb3 button is checked; unlike
        // renewal, a code 0 or -1 result leaves this screen open.
        if(orderVIPAddBean.getCode()==1){
            Toast.makeText(VIPOrderActivity.this, "下单成功", Toast.LENGTH_SHORT).show();
            VIPOrderActivity.this.finish();
            MainActivity.rb3.setChecked(true);
        }else if(orderVIPAddBean.getCode()==0){
            Toast.makeText(VIPOrderActivity.this, orderVIPAddBean.getMsg(), Toast.LENGTH_SHORT).show();
        }else if(orderVIPAddBean.getCode()==-1){
            Toast.makeText(this, "登录验证失败，请重新登录", Toast.LENGTH_SHORT).show();
            SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
            SharedPreferences.Editor edit = userinfo.edit();
            edit.clear();
            edit.commit();
            Intent intent1 = new Intent(this, LoginActivity.class);
            startActivity(intent1);
        }
    }

    @Override
    public void onFailed(String message) {
        // A failed request is only logged; the user sees no message.
        Log.e("aaa","VIP服务下单失败："+message);
    }

    /**
     * 时间的时间戳
     * @return
     */
    public static long getTimestamp() {
        // Returns the current wall-clock time in milliseconds.
        long time = System.currentTimeMillis();
        return time;
    }

    /**
     * 时间的转换时间戳
     * @param date
     * @return
     */
    public static long getStringToDate(String date,String fromat){
        // Parses date with the given pattern and returns epoch milliseconds; on a ParseException
        // the stack trace is printed and the current time is returned instead.
        SimpleDateFormat dateFormat = new SimpleDateFormat(fromat);
        Date date1 = new Date();
        try{
            date1 = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date1.getTime();
    }
}
