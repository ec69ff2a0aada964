/*
 * Shows the signed-in user's orders in a paged, pull-to-refresh RecyclerView and handles the
 * buttons each row raises. The user id and token come from the "userinfo" preferences, and list
 * requests go through a NewsPresenter that reports back through the IBaseView callbacks.
 * onDataSuccess then rebuilds the adapter or extends it, depending on the page field. Row actions
 * open dialogs to reschedule a visit with a day, hour and minute picker, to dial the technician
 * after an optional phone change, or to change the address; they also cancel, pay or confirm
 * service, mostly by calling ApiSercice directly with RxJava. A broadcast with action
 * "OrderformFragment" and the public refresh method both reload page 1, and a result code of -1
 * clears the stored login and opens LoginActivity.
 */
package com.altero.huaxiu.view.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.net.ApiSercice;
import com.altero.huaxiu.model.net.RetrofitManager;
import com.altero.huaxiu.model.utils.LoadDialogUtils;
import com.altero.huaxiu.model.utils.SingleOptionsPicker;
import com.altero.huaxiu.model.utils.StateBarHeightUtils;
import com.altero.huaxiu.model.utils.TimeUtils;
import com.altero.huaxiu.view.activity.ChangeSiteActivity;
import com.altero.huaxiu.view.activity.LoginActivity;
import com.altero.huaxiu.view.adapter.OrderformAdapter;
import com.altero.huaxiu.view.bean.CallShopBean;
import com.altero.huaxiu.view.bean.Data;
import com.altero.huaxiu.view.bean.OrderCancelBean;
import com.altero.huaxiu.view.bean.OrderDelBean;
import com.altero.huaxiu.view.bean.OrderFulfilServiceBean;
import com.altero.huaxiu.view.bean.OrderListBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog1;
import com.altero.huaxiu.view.view.TelUserDialog;
import com.altero.huaxiu.wxapi.WXPayEntryActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

/**
 * Only three of the six IBaseView callbacks do any work: the first receives list results, the
 * second receives cancel results, and the sixth logs a call result. The third, fourth and fifth
 * are empty.
 */
public class OrderformFragment extends Fragment implements IBaseView<OrderListBean, OrderCancelBean, Object, Object, Object, CallShopBean> {

    private TextView order_statebar;
    private RecyclerView orderform_rv;
    /**
     * Static, so every instance of this fragment shares one presenter. It points at whichever
     * presenter the most recent init created and bound to its own fragment.
     */
    public static NewsPresenter newsPresenter;
    private LinearLayout order_ll_kong;
    private LinearLayout order_ll_kong_two;
    private Dialog dialog;
    private String user_id;
    private String token;
    private SmartRefreshLayout orderform_srl_shangla;
    /**
     * The 1-based page of the last list request, always sent with size 10. onDataSuccess reads it
     * to choose between replacing the adapter and appending to it, so it must be set before each
     * request goes out.
     */
    private int page = 1;
    private OrderformAdapter adapter;
    private MyDialog1 myDialog1;
    /**
     * Start positions for the picker's day, hour and minute columns. Each time the picker opens,
     * select2 and select3 are recomputed from the clock. select1 keeps the last picked day and
     * changes only when the clock is past 23:20.
     */
    private int select1;
    private int select2;
    private int select3;
    /**
     * The chosen visit time in the form "yyyy-M-dd HH:mm", sent as service_time to
     * AlterServiceTime. It is reset to empty when a time for today is rejected.
     */
    private String service_time = "";
    /**
     * The picker's three columns: day entries, hour labels per day, and minute labels per hour per
     * day. They are filled when the reschedule dialog is confirmed.
     */
    private ArrayList<Data> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Dates 0, 1 and 2 days ahead in "yyyy-M-dd" form. The month is not zero-padded but the day
     * is. They are computed when a page-1 list arrives and become the date part of service_time.
     */
    private String today;
    private String tomorrow;
    private String aftertomorrow;
    /**
     * Day labels shown in the first picker column. The picker callback compares the picked label
     * with these strings to decide which date to use, so the labels must stay distinct from each
     * other.
     */
    private String week_today;
    private String week_tomorrow;
    private String week_aftertomorrow;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout without attaching it to the container; the fragment manager attaches
        // it. init then wires the views and sends the first list request.
        View view = inflater.inflate(R.layout.fragment_orderform, container, false);
        init(view);
        return view;
    }


    /**
     * Reloads page 1 when another screen sends the "OrderformFragment" broadcast. It re-reads the
     * id and token from preferences, so a login change made since init takes effect.
     */
    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registered in init only carries this one action, so this check is a guard
            // on that filter.
            if (intent.getAction().equals("OrderformFragment")) {
                dialog = LoadDialogUtils.createLoadingDialog(getActivity(), "加载中...");
                SharedPreferences userinfo1 = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                user_id = userinfo1.getString("id", "");
                token = userinfo1.getString("token", "");
                // Resetting page before the request makes onDataSuccess treat the response as a
                // fresh list and build a new adapter, instead of appending to the old one.
                page = 1;
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("user_id", user_id);
                hashMap.put("token", token);
                hashMap.put("page", page + "");
                hashMap.put("size", "10");
                newsPresenter.onOrderList(hashMap);
            }
        }


    };


    /**
     * Same page-1 reload as the broadcast receiver, but callable directly. Row actions call it
     * after a successful cancel, a confirmed service or a phone change, so the list shows the new
     * order state.
     */
    public void refresh() {
        dialog = LoadDialogUtils.createLoadingDialog(getActivity(), "加载中...");
        SharedPreferences userinfo1 = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        user_id = userinfo1.getString("id", "");
        token = userinfo1.getString("token", "");
        page = 1;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", user_id);
        hashMap.put("token", token);
        hashMap.put("page", page + "");
        hashMap.put("size", "10");
        newsPresenter.onOrderList(hashMap);
    }

    /**
     * Binds the views and registers the refresh receiver on the host activity. It then creates the
     * presenter, reads the credentials, requests page 1 and installs the listeners. It needs
     * getActivity() to be non-null, which holds during onCreateView.
     */
    public void init(View view) {
        order_statebar = view.findViewById(R.id.order_statebar);
        orderform_rv = view.findViewById(R.id.orderform_rv);
        order_ll_kong = view.findViewById(R.id.order_ll_kong);
        order_ll_kong_two = view.findViewById(R.id.order_ll_kong_two);
        //刷新控件
        orderform_srl_shangla = view.findViewById(R.id.orderform_srl_shangla);

        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        // The action string matches the one the receiver checks. The registration stays active
        // until onDestroy unregisters it from the same activity.
        intentFilter.addAction("OrderformFragment");
        getActivity().registerReceiver(mRefreshBroadcastReceiver, intentFilter);
        //加载动画控件
        dialog = LoadDialogUtils.createLoadingDialog(getActivity(), "加载中...");
        //网络请求
        newsPresenter = new NewsPresenter();
        // The view is attached before the first onOrderList call below, so the presenter has a
        // target for its callbacks.
        newsPresenter.setView(this);
        //获取Id,Token
        SharedPreferences userinfo = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // Stored in fields that the refresh and load-more listeners and every row action reuse.
        // Only refresh() and the broadcast receiver read preferences again; missing keys give
        // empty strings.
        user_id = userinfo.getString("id", "");
        token = userinfo.getString("token", "");
        //网络请求
        page = 1;
        // First page request: page 1, size 10. Its result builds the adapter and the picker date
        // labels in onDataSuccess.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", user_id);
        hashMap.put("token", token);
        hashMap.put("page", page + "");
        hashMap.put("size", "10");
        newsPresenter.onOrderList(hashMap);

        //状态栏占位高度
        int statusBarHeight = StateBarHeightUtils.getStatusBarHeight(getActivity());
        // An empty view at the top is stretched to the status bar height, so the list content
        // starts below the status bar.
        order_statebar.setMinimumHeight(statusBarHeight);

        Log.e("aaa", "订单页状态栏：" + statusBarHeight);

        //刷新
        orderform_srl_shangla.setOnRefreshListener(new OnRefreshListener() {
            // Unlike refresh() and the receiver, this uses the id and token cached in the fields
            // and does not re-read preferences.
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-down goes back to page 1. The response rebuilds the adapter only when
                // page is 1.
                page = 1;
                //网络请求
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("user_id", user_id);
                hashMap.put("token", token);
                hashMap.put("page", page + "");
                hashMap.put("size", "10");
                newsPresenter.onOrderList(hashMap);
            }
        });

        //加载
        orderform_srl_shangla.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Moves to the next page before the request. The value is not rolled back if the
                // response carries no data or fails, so the next load-more asks for the page after
                // it.
                page++;
                //网络请求
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("user_id", user_id);
                hashMap.put("token", token);
                hashMap.put("page", page + "");
                hashMap.put("size", "10");
                newsPresenter.onOrderList(hashMap);
            }
        });

        //订单为空时点击，发送广播通知主页
        order_ll_kong_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty-list view only notifies the host activity with a
                // "refreshMainActivity" broadcast. This fragment does not reload anything itself
                // here.
                Intent intent1 = new Intent();
                intent1.setAction("refreshMainActivity");
                getActivity().sendBroadcast(intent1);
            }
        });

    }

    @Override
    public void onDataSuccess(OrderListBean data) {
        // Both indicators are stopped for every list response, whichever gesture started it, so
        // the header and footer never stay spinning after a successful callback.
        orderform_srl_shangla.finishRefresh(true);
        orderform_srl_shangla.finishLoadMore(true);
        if (dialog != null) {
            LoadDialogUtils.closeDialog(dialog);
        }
        // A code of 0 on page 1 means there are no orders: the empty view is shown and any
        // existing rows are cleared. A code of 0 on a later page matches no branch and leaves the
        // list unchanged.
        if (page == 1 && data.getCode() == 0) {
            order_ll_kong.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.clear();
            }
        } else if (data.getCode() == 1) {
            // A code of 1 carries data. The empty view is hidden, and page then decides between a
            // new adapter and appending.
            order_ll_kong.setVisibility(View.GONE);
            List<OrderListBean.DataBean> data1 = data.getData();
            if (page == 1) {
                // The layout manager is a vertical list whose vertical scrolling is forced on.
                LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return true;
                    }
                };
                orderform_rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
                orderform_rv.setLayoutManager(manager);
                // Each page-1 response replaces the adapter and installs a new click handler
                // below. Earlier pages are dropped instead of merged.
                adapter = new OrderformAdapter(data1, getActivity());
                orderform_rv.setAdapter(adapter);
                // The picker labels are computed here, when the list loads, not when the picker
                // opens. If the list stays open past midnight, the labels keep the old dates until
                // the next page-1 load.
                today = getmoutianMD(0);
                tomorrow = getmoutianMD(1);
                aftertomorrow = getmoutianMD(2);
                week_today = "今天";
                // The label is the "M月dd日" date followed by the weekday name, for example
                // "3月05日周二". getWeek parses the matching "yyyy-M-dd" string to find the weekday.
                week_tomorrow = getmoutian(1) + getWeek(tomorrow);
                week_aftertomorrow = getmoutian(2) + getWeek(aftertomorrow);
                adapter.setOnclick(new OrderformAdapter.ClickInterface() {


                    //普通下单 修改预约时间
                    @Override
                    public void onButtonClick(View view, final String id) {
                        // A confirmation dialog with cancel and next buttons. Only next does
                        // anything: it builds the time picker for this order id.
                        myDialog1 = new MyDialog1(getActivity(), R.layout.ios_dialog9, new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                        myDialog1.setOnCenterItemClickListener(new MyDialog1.OnCenterItemClickListener() {
                            @Override
                            public void OnCenterItemClick(MyDialog1 dialog, View view) {
                                switch (view.getId()) {
                                    // No case handles the cancel button, so pressing it changes
                                    // nothing here.
                                    case R.id.ios_dialog_next:
                                        // Builds a three-level tree: three days, each with the
                                        // same hours 05 to 23, and each hour with the same minute
                                        // steps. Data and CityBean serve as generic nodes, with
                                        // setCity holding hours and setArea holding minutes.
                                        ArrayList<Data> uList = new ArrayList<>();
                                        Data uData1 = new Data();
                                        Data uData2 = new Data();
                                        Data uData3 = new Data();
                                        uData1.setName(week_today);
                                        uData2.setName(week_tomorrow);
                                        uData3.setName(week_aftertomorrow);
                                        ArrayList<Data.CityBean> city1_uList1 = new ArrayList<>();
                                        Data.CityBean city1_uData5 = new Data.CityBean();
                                        Data.CityBean city1_uData6 = new Data.CityBean();
                                        Data.CityBean city1_uData7 = new Data.CityBean();
                                        Data.CityBean city1_uData8 = new Data.CityBean();
                                        Data.CityBean city1_uData9 = new Data.CityBean();
                                        Data.CityBean city1_uData10 = new Data.CityBean();
                                        Data.CityBean city1_uData11 = new Data.CityBean();
                                        Data.CityBean city1_uData12 = new Data.CityBean();
                                        Data.CityBean city1_uData13 = new Data.CityBean();
                                        Data.CityBean city1_uData14 = new Data.CityBean();
                                        Data.CityBean city1_uData15 = new Data.CityBean();
                                        Data.CityBean city1_uData16 = new Data.CityBean();
                                        Data.CityBean city1_uData17 = new Data.CityBean();
                                        Data.CityBean city1_uData18 = new Data.CityBean();
                                        Data.CityBean city1_uData19 = new Data.CityBean();
                                        Data.CityBean city1_uData20 = new Data.CityBean();
                                        Data.CityBean city1_uData21 = new Data.CityBean();
                                        Data.CityBean city1_uData22 = new Data.CityBean();
                                        Data.CityBean city1_uData23 = new Data.CityBean();

                                        // Nineteen hour labels. The position of an hour equals the
                                        // hour minus 5, so "05" is at position 0 and "23" at
                                        // position 18, which is what the select2 arithmetic below
                                        // relies on.
                                        city1_uData5.setName("05");
                                        city1_uData6.setName("06");
                                        city1_uData7.setName("07");
                                        city1_uData8.setName("08");
                                        city1_uData9.setName("09");
                                        city1_uData10.setName("10");
                                        city1_uData11.setName("11");
                                        city1_uData12.setName("12");
                                        city1_uData13.setName("13");
                                        city1_uData14.setName("14");
                                        city1_uData15.setName("15");
                                        city1_uData16.setName("16");
                                        city1_uData17.setName("17");
                                        city1_uData18.setName("18");
                                        city1_uData19.setName("19");
                                        city1_uData20.setName("20");
                                        city1_uData21.setName("21");
                                        city1_uData22.setName("22");
                                        city1_uData23.setName("23");

                                        city1_uList1.add(city1_uData5);
                                        city1_uList1.add(city1_uData6);
                                        city1_uList1.add(city1_uData7);
                                        city1_uList1.add(city1_uData8);
                                        city1_uList1.add(city1_uData9);
                                        city1_uList1.add(city1_uData10);
                                        city1_uList1.add(city1_uData11);
                                        city1_uList1.add(city1_uData12);
                                        city1_uList1.add(city1_uData13);
                                        city1_uList1.add(city1_uData14);
                                        city1_uList1.add(city1_uData15);
                                        city1_uList1.add(city1_uData16);
                                        city1_uList1.add(city1_uData17);
                                        city1_uList1.add(city1_uData18);
                                        city1_uList1.add(city1_uData19);
                                        city1_uList1.add(city1_uData20);
                                        city1_uList1.add(city1_uData21);
                                        city1_uList1.add(city1_uData22);
                                        city1_uList1.add(city1_uData23);

                                        // Ten-minute steps at positions 0 to 5. The same list
                                        // instance is shared by every hour node.
                                        ArrayList<String> qu = new ArrayList<>();
                                        qu.add("00");
                                        qu.add("10");
                                        qu.add("20");
                                        qu.add("30");
                                        qu.add("40");
                                        qu.add("50");

                                        city1_uData5.setArea(qu);
                                        city1_uData6.setArea(qu);
                                        city1_uData7.setArea(qu);
                                        city1_uData8.setArea(qu);
                                        city1_uData9.setArea(qu);
                                        city1_uData10.setArea(qu);
                                        city1_uData11.setArea(qu);
                                        city1_uData12.setArea(qu);
                                        city1_uData13.setArea(qu);
                                        city1_uData14.setArea(qu);
                                        city1_uData15.setArea(qu);
                                        city1_uData16.setArea(qu);
                                        city1_uData17.setArea(qu);
                                        city1_uData18.setArea(qu);
                                        city1_uData19.setArea(qu);
                                        city1_uData20.setArea(qu);
                                        city1_uData21.setArea(qu);
                                        city1_uData22.setArea(qu);
                                        city1_uData23.setArea(qu);

                                        // All three days share one hour list, so every day offers
                                        // the same 05:00 to 23:50 range. The check that the time
                                        // is not already past happens only for today, in the
                                        // picker callback.
                                        uData1.setCity(city1_uList1);
                                        uData2.setCity(city1_uList1);
                                        uData3.setCity(city1_uList1);

                                        uList.add(uData1);
                                        uList.add(uData2);
                                        uList.add(uData3);

                                        // The day column is replaced, while the hour and minute
                                        // columns below are appended to with add.
                                        options1Items = uList;
                                        // Flattens the tree into the parallel lists the picker
                                        // expects. For each day, options2Items gets that day's
                                        // hour labels, and options3Items gets one minute list per
                                        // hour at the same positions.
                                        for (int i = 0; i < uList.size(); i++) {//遍历日期
                                            ArrayList<String> CityList = new ArrayList<>();//该日期的小时列表（第二级）
                                            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该日期的所有分钟列表（第三级）

                                            for (int c = 0; c < uList.get(i).getCity().size(); c++) { //遍历该日期的所有小时
                                                String CityName = uList.get(i).getCity().get(c).getName();
                                                CityList.add(CityName);//添加小时
                                                ArrayList<String> City_AreaList = new ArrayList<>();//该小时的所有分钟列表

                                                //如果无分钟数据，添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                                                if (uList.get(i).getCity().get(c).getArea() == null
                                                        || uList.get(i).getCity().get(c).getArea().size() == 0) {
                                                    City_AreaList.add("");
                                                } else {

                                                    City_AreaList.addAll(uList.get(i).getCity().get(c).getArea());
                                                }
                                                Province_AreaList.add(City_AreaList);//添加该日期所有分钟数据
                                            }
                                            // The hour and minute lists for a day are added at the
                                            // same step, so options2Items.get(d) and
                                            // options3Items.get(d) stay aligned for the picker.
                                            options2Items.add(CityList);
                                            options3Items.add(Province_AreaList);
                                        }

                                        // 获取系统时间
                                        Calendar c = Calendar.getInstance();
                                        // 获取当前小时
                                        int hour = c.get(Calendar.HOUR_OF_DAY);
                                        // 获取当前分钟
                                        int minute = c.get(Calendar.MINUTE);

                                        // Before 05:00 the picker starts at the first slot of the
                                        // current select1 day, at 05:00.
                                        if (hour < 5) {
                                            select2 = 0;
                                            select3 = 0;
                                        } else if (hour >= 5 && hour < 23) {
                                            // Between 05:00 and 22:59 the picker starts in the
                                            // current hour. The branches below move it to a later
                                            // minute, or to the next hour.
                                            select2 = hour - 5;
                                            // a is the minute divided by 10, which places the
                                            // minute into ten-minute bands.
                                            double a = 0.1 * minute;
                                            if (a <= 2) {
                                                // For minutes up to about 20, the start slot is 3
                                                // plus the rounded-up band. For example, at 09:07 a
                                                // is 0.7, which rounds up to 1, so select3 is 4 and
                                                // select2 is 4, giving 09:40.
                                                select3 = 3 + (int) Math.ceil(a);
                                            } else if (a <= 3) {
                                                // For minutes just past 20, the picker jumps to the
                                                // next hour at :00. For example, 09:25 gives a =
                                                // 2.5, so select2 is 5 ("10") and select3 is 0,
                                                // giving 10:00.
                                                select3 = 0;
                                                select2 = hour - 4;
                                            } else if (a <= 4) {
                                                // Bands (3, 4] start at :10 of the next hour. For
                                                // example, 14:35 gives 15:10.
                                                select3 = 1;
                                                select2 = hour - 4;
                                            } else if (a <= 5) {
                                                // Bands (4, 5] start at :20 of the next hour. For
                                                // example, 09:45 gives a = 4.5 and starts at 10:20.
                                                // At 22:45 select2 becomes 18, the "23" slot, since
                                                // 23 is the last hour.
                                                select3 = 2;
                                                select2 = hour - 4;
                                            } else if (a <= 6) {
                                                // The remaining band, minutes above 50, starts at
                                                // :30 of the next hour. For example, 09:55 gives
                                                // 10:30.
                                                select3 = 3;
                                                select2 = hour - 4;
                                            }

                                            // A debug log of the chosen start positions and the
                                            // band value.
                                            Log.e("aaaa", "select2: " + select2 + ",select3: " + select3 + ",a: " + a);
                                        } else if (hour == 23) {
                                            // At 23:xx only the last hour slot remains. Up to
                                            // minute 10 the picker starts at 23:40; minutes 11 to
                                            // 20 start at 23:50.
                                            if (minute <= 20) {
                                                select2 = 18;
                                                if (minute <= 10) {
                                                    select3 = 4;
                                                } else if (minute <= 20) {
                                                    select3 = 5;
                                                }
                                            } else {
                                                // Past 23:20 no slot is left today, so the picker
                                                // moves to the second day entry, tomorrow, at 05:00.
                                                // This is the only place besides the callback that
                                                // sets select1.
                                                select1 = 1;
                                                select2 = 0;
                                                select3 = 0;
                                            }
                                        }
                                        // The picker opens at select1, select2 and select3. In its
                                        // callback, options1 to options3 are positions in the same
                                        // three lists.
                                        SingleOptionsPicker pickerView = new SingleOptionsPicker(getActivity(), select1, select2, select3, options1Items, options2Items, options3Items,
                                                new SingleOptionsPicker.OnPickerOptionsClickListener() {
                                                    @Override
                                                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                                        //返回的分别是三个级别的选中位置
                                                        String tx = options1Items.get(options1).getPickerViewText()
                                                                + options2Items.get(options1).get(options2)
                                                                + options3Items.get(options1).get(options2).get(options3);
                                                        // The day is identified by its label text. Only
                                                        // today's slot is checked against the clock;
                                                        // tomorrow and the day after are accepted as picked.
                                                        if (options1Items.get(options1).getPickerViewText().equals(week_today)) {
                                                            // The result is today's date plus the picked hour
                                                            // and minute, for example "yyyy-M-dd 09:40". It is
                                                            // parsed with "yyyy-MM-dd HH:mm" just below; lenient
                                                            // parsing accepts the unpadded month.
                                                            service_time = today + " " + options2Items.get(options1).get(options2) + ":" + options3Items.get(options1).get(options2).get(options3);
                                                            long timestamp = getTimestamp();
                                                            // The earliest allowed time comes from
                                                            // TimeUtils.getminutenext, parsed with the same
                                                            // pattern. The timestamp above is only logged.
                                                            long toDate = TimeUtils.getStringToDate(TimeUtils.getminutenext(), "yyyy-MM-dd HH:mm");
                                                            long stringToDate = getStringToDate(service_time, "yyyy-MM-dd HH:mm");
                                                            Log.e("aaa", "timestamp: " + timestamp + ", toDate: " + toDate + ", stringToDate: " + stringToDate);
                                                            // A picked time earlier than that limit is refused
                                                            // with a toast. service_time is cleared and the
                                                            // method returns before any request is sent.
                                                            if (toDate > stringToDate) {
                                                                Toast.makeText(getActivity(), "选择时间不能小于当前时间30分钟内", Toast.LENGTH_SHORT).show();
                                                                service_time = "";
                                                                return;
                                                            } else {
                                                                service_time = today + " " + options2Items.get(options1).get(options2) + ":" + options3Items.get(options1).get(options2).get(options3);
                                                            }
                                                        } else if (options1Items.get(options1).getPickerViewText().equals(week_tomorrow)) {
                                                            service_time = tomorrow + " " + options2Items.get(options1).get(options2) + ":" + options3Items.get(options1).get(options2).get(options3);
                                                        } else if (options1Items.get(options1).getPickerViewText().equals(week_aftertomorrow)) {
                                                            service_time = aftertomorrow + " " + options2Items.get(options1).get(options2) + ":" + options3Items.get(options1).get(options2).get(options3);
                                                        }

                                                        // The picked positions are kept, so the next time
                                                        // the picker opens it can start from them. select2
                                                        // and select3 are still recomputed from the clock at
                                                        // that point.
                                                        select1 = options1;
                                                        select2 = options2;
                                                        select3 = options3;

                                                        // The reschedule request sends the credentials, the
                                                        // row's order id and the new time.
                                                        HashMap<String, String> hashMap = new HashMap<>();
                                                        hashMap.put("user_id", user_id);
                                                        hashMap.put("token", token);
                                                        hashMap.put("order_id", id);
                                                        hashMap.put("service_time", service_time);

                                                        //订阅接口
                                                        ApiSercice service = RetrofitManager.getmInstance().createService1(ApiSercice.class);
                                                        // The call goes straight to the API instead of
                                                        // through the presenter, so the result is handled in
                                                        // the observer below and not in onDataSuccess.
                                                        Observable<OrderDelBean> couPonBeanObservable = service.AlterServiceTime(hashMap);

                                                        // The request runs on the IO scheduler, and the
                                                        // result is delivered on the main thread, so the
                                                        // toasts can touch the UI.
                                                        couPonBeanObservable.subscribeOn(Schedulers.io())
                                                                .observeOn(AndroidSchedulers.mainThread())
                                                                .subscribe(new Observer<OrderDelBean>() {
                                                                    @Override
                                                                    public void onSubscribe(Disposable d) {

                                                                    }

                                                                    @Override
                                                                    public void onNext(OrderDelBean data) {

                                                                        // The server message is shown whatever the response
                                                                        // code is. The list is not reloaded after a
                                                                        // reschedule.
                                                                        Toast.makeText(getActivity(), data.getMsg(), Toast.LENGTH_SHORT).show();

                                                                    }

                                                                    @Override
                                                                    public void onError(Throwable e) {
                                                                        Toast.makeText(getActivity(), "修改订单时间失败", Toast.LENGTH_SHORT).show();
                                                                        Log.e("aaa", "修改订单时间失败：" + e.getMessage());
                                                                    }

                                                                    @Override
                                                                    public void onComplete() {

                                                                    }
                                                                });
                                                    }
                                                });
                                        pickerView.show();
                                        break;
                                }

                            }
                        });
                        myDialog1.show();
                    }

                    //普通下单我司来电
                    @Override
                    public void onButtonCallPhoneClick(View view, final String id, final String phone, final String tel_x, final String user_phone) {
                        // The dialog shows the user's contact number and lets the user edit it.
                        // Which request is sent depends on whether the number was changed.
                        final TelUserDialog telUserDialog = new TelUserDialog(getActivity());

                        //设置dialog背景透明
                        telUserDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        // Clearing this window flag lets an editable field in the dialog bring up
                        // the soft keyboard.
                        telUserDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        // Appending "" turns a null user_phone into the text "null" instead of
                        // passing null, and the comparison below uses the same form.
                        telUserDialog.setPhone(user_phone + "");
                        telUserDialog.setOnCallClickListener(new TelUserDialog.OnItemClickListener() {
                            @Override
                            public void onItemClick(String updatePhone) {
                                // If the number is unchanged, only CallShop is sent, and the
                                // dialer opens once it succeeds.
                                if (telUserDialog.getPhoneNummber().equals(user_phone + "")) {
                                    HashMap<String, String> map_tel = new HashMap<>();
                                    map_tel.put("user_id", user_id);
                                    map_tel.put("token", token);
                                    map_tel.put("order_id", id);
                                    ApiSercice service = RetrofitManager.getmInstance().createService1(ApiSercice.class);
                                    Observable<CallShopBean> couPonBeanObservable = service.CallShop(map_tel);
                                    couPonBeanObservable.subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Observer<CallShopBean>() {
                                                @Override
                                                public void onSubscribe(Disposable d) {

                                                }

                                                @Override
                                                public void onNext(CallShopBean couponSearchBean) {
                                                    // ACTION_DIAL fills in the dialer without placing
                                                    // the call, so no call permission is needed.
                                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                                    Uri data;
                                                    // A non-empty tel_x is dialed in preference to the
                                                    // technician's own phone.
                                                    if (tel_x != null && !tel_x.equals("")) {
                                                        data = Uri.parse("tel:" + tel_x);
                                                    } else {
                                                        data = Uri.parse("tel:" + phone);
                                                    }
                                                    intent.setData(data);
                                                    startActivity(intent);
                                                    Log.e("aaa", "联系师傅成功：" + couponSearchBean.getMsg());
                                                }

                                                @Override
                                                public void onError(Throwable e) {

                                                    Toast.makeText(getActivity(), "联系师傅失败", Toast.LENGTH_SHORT).show();
                                                    Log.e("aaa", "联系师傅：" + e.getMessage());
                                                }

                                                @Override
                                                public void onComplete() {
                                                }
                                            });
                                    // The dialog closes as soon as the request is subscribed,
                                    // without waiting for its result.
                                    telUserDialog.dismiss();
                                } else {
                                    // If the number was edited, OrderAlterCall sends the new phone
                                    // for this order, and the response decides which number to
                                    // dial.
                                    HashMap<String, String> map_update = new HashMap<>();
                                    map_update.put("user_id", user_id);
                                    map_update.put("token", token);
                                    map_update.put("order_id", id);
                                    map_update.put("phone", updatePhone + "");
                                    ApiSercice service = RetrofitManager.getmInstance().createService1(ApiSercice.class);
                                    Observable<CallShopBean> couPonBeanObservable = service.OrderAlterCall(map_update);
                                    couPonBeanObservable.subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Observer<CallShopBean>() {
                                                @Override
                                                public void onSubscribe(Disposable d) {

                                                }

                                                @Override
                                                public void onNext(CallShopBean couponSearchBean) {

                                                    Log.e("aaa", "联系师傅成功：" + couponSearchBean.getMsg());
                                                    // Reloads page 1 so the row shows the updated
                                                    // contact data. It runs before the dialer opens.
                                                    refresh();
                                                    // The tel_x in the response takes precedence. If it
                                                    // is null or empty, the dialer falls back to the
                                                    // technician's phone from the row.
                                                    if (couponSearchBean.getData().getTel_x() != null && !couponSearchBean.getData().getTel_x().equals("")) {
                                                        Intent intent = new Intent(Intent.ACTION_DIAL);
                                                        Uri data = Uri.parse("tel:" + couponSearchBean.getData().getTel_x());
                                                        intent.setData(data);
                                                        startActivity(intent);
                                                    } else {
                                                        Intent intent = new Intent(Intent.ACTION_DIAL);
                                                        Uri data = Uri.parse("tel:" + phone);
                                                        intent.setData(data);
                                                        startActivity(intent);
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    Toast.makeText(getActivity(), "联系师傅失败", Toast.LENGTH_SHORT).show();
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

                    //普通下单修改上门地址
                    @Override
                    public void onButtonSiteClick(View view, final String id, final String address_id) {
                        // A confirmation dialog for an address change. Only the next button leads
                        // anywhere: it opens ChangeSiteActivity.
                        myDialog1 = new MyDialog1(getActivity(), R.layout.ios_dialog10, new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                        myDialog1.setOnCenterItemClickListener(new MyDialog1.OnCenterItemClickListener() {
                            @Override
                            public void OnCenterItemClick(MyDialog1 dialog, View view) {
                                switch (view.getId()) {
                                    case R.id.ios_dialog_next:
                                        // The screen receives the order id, the current address
                                        // id, and a check value of "2".
                                        Intent intent = new Intent(getActivity(), ChangeSiteActivity.class);
                                        intent.putExtra("order_id", id);
                                        intent.putExtra("id", address_id);
                                        intent.putExtra("check", "2");
                                        startActivity(intent);
                                        break;
                                }

                            }
                        });
                        myDialog1.show();
                    }

                    @Override
                    public void onVIPButtonOrderCancelClick(View view, String id) {

                        // Cancel goes through the presenter, so its result arrives in
                        // onDataSuccessTwo, which reloads the list on success.
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("user_id", user_id);
                        hashMap.put("token", token);
                        hashMap.put("id", id);
                        newsPresenter.onOrderCancel(hashMap);

                    }

                    @Override
                    public void onVIPButtonSiteClick(View view, final String id, String order_state, final String phone, String tel_x, String create_time) {
                        // Maps the order state to an action: "2" dials the technician, "3" opens
                        // payment, and "4" confirms the service is done. Any other state leaves i
                        // at -1, so nothing happens.
                        int i = -1;
                        switch (order_state) {
                            case "2":
                                i = 0;
                                break;
                            case "3":
                                i = 1;
                                break;
                            case "4":
                                i = 2;
                                break;
                        }
                        switch (i) {
                            case 0:
                                // State "2": the dialer opens with the phone passed for the row.
                                Intent intent2 = new Intent(Intent.ACTION_DIAL);
                                Uri data3 = Uri.parse("tel:" + phone);
                                intent2.setData(data3);
                                startActivity(intent2);
                                break;
                            case 1:
                                // State "3": WXPayEntryActivity opens with state "4" and the order
                                // id.
                                Intent intent1 = new Intent(getActivity(), WXPayEntryActivity.class);
                                intent1.putExtra("state", "4");
                                intent1.putExtra("id", id);
                                startActivity(intent1);
                                break;
                            case 2:
                                // State "4": OrderFulfilService is sent for this order, and the
                                // list is reloaded on success.
                                HashMap<String, String> hashMap1 = new HashMap<>();
                                hashMap1.put("user_id", user_id);
                                hashMap1.put("token", token);
                                hashMap1.put("order_id", id);

                                //订阅接口
                                ApiSercice service = RetrofitManager.getmInstance().createService1(ApiSercice.class);
                                Observable<OrderFulfilServiceBean> couPonBeanObservable = service.OrderFulfilService(hashMap1);

                                couPonBeanObservable.subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<OrderFulfilServiceBean>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onNext(OrderFulfilServiceBean data) {


                                                Log.e("aaa", "用户完成服务：" + data.getMsg());

                                                // Response code 1 means success and reloads the
                                                // list, 0 shows the server message, and -1 means the
                                                // login has expired.
                                                if (data.getCode() == 1) {
                                                    Toast.makeText(getActivity(), data.getMsg(), Toast.LENGTH_SHORT).show();
                                                    //刷新
                                                    refresh();
                                                } else if (data.getCode() == 0) {
                                                    Toast.makeText(getActivity(), data.getMsg(), Toast.LENGTH_SHORT).show();
                                                } else if (data.getCode() == -1) {
                                                    Toast.makeText(getActivity(), "登录验证过期，请重新登录", Toast.LENGTH_SHORT).show();
                                                    // Clears every key in the "userinfo" preferences,
                                                    // not only id and token, before opening the login
                                                    // screen. commit writes the change synchronously.
                                                    SharedPreferences userinfo = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor edit = userinfo.edit();
                                                    edit.clear();
                                                    edit.commit();
                                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                                    startActivity(intent);
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // On failure the error is only logged; the user sees
                                                // no toast.
                                                Log.e("aaa", "用户完成服务失败：" + e.getMessage());
                                            }

                                            @Override
                                            public void onComplete() {

                                            }
                                        });
                                break;
                        }
                    }


                });
            } else {
                // Pages after the first are handed to the existing adapter. A null list means the
                // server has no more data, and only a toast is shown.
                if (data1 == null) {
                    Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    // adapter is not null here, because reaching page 2 or later requires a page-1
                    // response that created it.
                    adapter.resh(data1);
                }
            }
        } else if (data.getCode() == -1) {
            // An expired login on a list request clears the stored user data and opens the login
            // screen without a toast.
            SharedPreferences userinfo = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = userinfo.edit();
            edit.clear();
            edit.commit();
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }else if (data.getCode() == 0&&page==1) {
            if (adapter != null){
                adapter.clear();
            }
        }
    }

    @Override
    public void onDataSuccessTwo(OrderCancelBean data) {
        // Handles the cancel result requested through the presenter from a row's cancel button.
        Log.e("aaa", "Code: " + data.getCode());
        Log.e("aaa", "Msg: " + data.getMsg());
        // The codes follow the same scheme as OrderFulfilService: 1 means success and reloads the
        // list, 0 shows the message, and -1 logs out.
        if (data.getCode() == 1) {
            Toast.makeText(getActivity(), data.getMsg(), Toast.LENGTH_SHORT).show();
            //刷新
            refresh();
        } else if (data.getCode() == 0) {
            Toast.makeText(getActivity(), data.getMsg(), Toast.LENGTH_SHORT).show();
        } else if (data.getCode() == -1) {
            Toast.makeText(getActivity(), "登录验证过期，请重新登录", Toast.LENGTH_SHORT).show();
            SharedPreferences userinfo = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = userinfo.edit();
            edit.clear();
            edit.commit();
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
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
    public void onDataSuccessSis(CallShopBean data) {
        // The sixth callback only logs the message.
        Log.e("aaa", "Msg: " + data.getMsg());
    }

    @Override
    public void onFailed(String msg) {
        // Only the loading dialog is closed here. Closing the refresh layout's header and footer
        // happens only in onDataSuccess.
        if (dialog != null) {
            LoadDialogUtils.closeDialog(dialog);
        }
        Log.e("aaa","Orderform: "+msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init on the same activity. super.onDestroy runs first,
        // and getActivity() is still available at this point.
        getActivity().unregisterReceiver(mRefreshBroadcastReceiver);
    }


    /**
     * Current epoch milliseconds. In this file its value is only logged, in the picker callback.
     */
    public static long getTimestamp() {
        long currentTime = System.currentTimeMillis();
        return currentTime;
    }

    /**
     * Parses dateString with pattern and returns epoch milliseconds. Because date starts as new
     * Date(), a parse failure returns the current time instead of throwing.
     */
    public static long getStringToDate(String dateString, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        Date date = new Date();
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * Returns today moved by moth days in "yyyy-M-dd" form, with an unpadded month and a two-digit
     * day. The fragment calls it with offsets 0, 1 and 2.
     */
    public static String getmoutianMD(int moth) {
        Date dt = new Date();
        //可以方便地修改日期格式
        SimpleDateFormat matter1 = new SimpleDateFormat("yyyy-M-dd");
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(dt);
        String nextDate_3 = "";
        try {
            // Calendar.add rolls over month and year ends. A negative moth moves the date
            // backward.
            calendar.add(calendar.DATE, moth);//把日期往后增加moth天,整数  往后推,负数往前移动
            dt = calendar.getTime();   //这个时间就是日期推移后的结果
            nextDate_3 = matter1.format(dt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nextDate_3;
    }

    /**
     * Same day offset as getmoutianMD, but formatted as "M月dd日" for the picker labels. The
     * formatter uses the default locale.
     */
    public static String getmoutian(int moth) {
        Date dt = new Date();
        //可以方便地修改日期格式
        SimpleDateFormat matter1 = new SimpleDateFormat("M月dd日");
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(dt);
        String nextDate_3 = "";
        try {
            calendar.add(calendar.DATE, moth);//把日期往后增加moth天,整数  往后推,负数往前移动
            dt = calendar.getTime();   //这个时间就是日期推移后的结果
            nextDate_3 = matter1.format(dt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nextDate_3;
    }


    /**
     * Returns the Chinese weekday name for a date string. If parsing fails, the error is printed
     * and the weekday of the current date is used.
     */
    public String getWeek(String date) {
        String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        // The "yyyy-MM-dd" pattern still parses the unpadded month from getmoutianMD, because
        // SimpleDateFormat is lenient by default.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance(); // 获得一个日历
        try {
            cal.setTime(sdf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives positions 0 to
        // 6 in weekDays. For example, a Sunday maps to "周日".
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        // 指示一个星期中的某天。
        return weekDays[w];
    }
}
