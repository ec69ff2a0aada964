/*
 * Shows two summary rows of a user's messages, message_ershou_ll and message_xitong_ll, each with
 * a title, a time label and a count badge, or the message_img placeholder when there is nothing to
 * show. It acts as the view for a NewsPresenter. onStart, resh, pull-to-refresh and a
 * "MessageFragment" broadcast each send the user id and token from the "userinfo" preferences to
 * the presenter. Results come back through the IBaseView callbacks: onDataSuccess fills both rows,
 * onDataSuccessFour and onDataSuccessSis each hide one row on a successful reply, and onFailed
 * only ends the refresh animation. Long-pressing a row offers a delete through the presenter, and
 * tapping a row opens MessageListActivity with state "1" or "2".
 */
package com.altero.huaxiu.view.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.model.utils.TimeUtils;
import com.altero.huaxiu.view.activity.MainActivity;
import com.altero.huaxiu.view.activity.MessageListActivity;
import com.altero.huaxiu.view.bean.GetUserMessageTotalBean;
import com.altero.huaxiu.view.bean.LatestMessageByUserIdBean;
import com.altero.huaxiu.view.bean.UserMessageBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

/**
 * IBaseView takes six type parameters, one per callback slot; slots two and three are Object here
 * and their callbacks are left empty.
 */
public class MessageFragment extends Fragment implements IBaseView<LatestMessageByUserIdBean, Object, Object, UserMessageBean, GetUserMessageTotalBean, UserMessageBean> {
    private LinearLayout message_ershou_ll, message_xitong_ll;
    private SmartRefreshLayout message_srl_shangla;
    private TextView message_ershou_tv_message, message_ershou_tv_time, message_ershou_tv_num;                           //二手交易相关的消息列表项
    private TextView message_xitong_tv_message, message_xitong_tv_time, message_xitong_tv_num;                           //系统消息相关的消息列表项
    private ImageView message_ershou_iv_ershoujiaoyi, message_ershou_iv_xitongxiaoxi, message_img;                  //二手交易头像，系统消息头像
    /**
     * A new instance is created on every onStart. The listeners set in init read this field only
     * when they fire, so they always use the most recent instance.
     */
    private NewsPresenter newsPresenter;
    /**
     * These cached values are written by onStart, resh and the broadcast receiver. The long-click
     * and pull-to-refresh handlers send them as they are and do not re-read preferences.
     */
    private String token, user_id;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        // init runs here, before onStart, so newsPresenter can still be null while the listeners
        // are attached; they only use it once the user acts.
        init(view);
        return view;
    }

    /**
     * 刷新
     */
    public void resh() {
        // Needs onStart to have assigned newsPresenter first. A missing "id" or "token" key gives
        // an empty string, which is sent unchanged.
        SharedPreferences preferences = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        user_id = preferences.getString("id", "");
        token = preferences.getString("token", "");
        HashMap<String, String> map_latest = new HashMap<>();
        map_latest.put("user_id", user_id);//用户ID
        map_latest.put("token", token);//用户登录认证字符串
        newsPresenter.onLatestMessageByUserId(map_latest);               //刷新最新用户消息列表
        newsPresenter.onGetUserMessageTotal(map_latest);                 //刷新消息总数
    }

    @Override
    public void onStart() {
        super.onStart();

        // Each onStart replaces the presenter and points it back at this fragment before any
        // request is made.
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);

        SharedPreferences preferences = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        user_id = preferences.getString("id", "");
        token = preferences.getString("token", "");
        HashMap<String, String> map_latest = new HashMap<>();
        map_latest.put("user_id", user_id);//用户ID
        map_latest.put("token", token);//用户登录认证字符串
        // Both the latest-message request and the total request go out, so onDataSuccess and
        // onDataSuccessFive can each be called later.
        newsPresenter.onLatestMessageByUserId(map_latest);               //刷新最新用户消息列表
        newsPresenter.onGetUserMessageTotal(map_latest);                 //刷新消息总数
    }

    public void init(View view) {

        message_ershou_tv_message = view.findViewById(R.id.message_ershou_tv_message);
        message_ershou_tv_time = view.findViewById(R.id.message_ershou_tv_time);
        message_ershou_tv_num = view.findViewById(R.id.message_ershou_tv_num);

        message_xitong_tv_message = view.findViewById(R.id.message_xitong_tv_message);
        message_xitong_tv_time = view.findViewById(R.id.message_xitong_tv_time);
        message_xitong_tv_num = view.findViewById(R.id.message_xitong_tv_num);

        message_ershou_ll = view.findViewById(R.id.message_ershou_ll);
        message_xitong_ll = view.findViewById(R.id.message_xitong_ll);

        message_srl_shangla = view.findViewById(R.id.message_srl_shangla);

        message_ershou_iv_ershoujiaoyi = view.findViewById(R.id.message_ershou_iv_ershoujiaoyi);
        message_ershou_iv_xitongxiaoxi = view.findViewById(R.id.message_ershou_iv_xitongxiaoxi);

        message_img = view.findViewById(R.id.message_img);

        // Listens for the "MessageFragment" action; the matching unregisterReceiver call is in
        // onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("MessageFragment");
        getActivity().registerReceiver(mRefreshBroadcastReceiver, intentFilter);

        Glide.with(getActivity()).load(R.mipmap.ershoujiaoyi).into(message_ershou_iv_ershoujiaoyi);
        Glide.with(getActivity()).load(R.mipmap.xitongxiaoxi).into(message_ershou_iv_xitongxiaoxi);
        // The long press opens a one-item dialog. Choosing that item sends the cached id and token
        // to onDeleteAllUserMsg.
        message_ershou_ll.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                final String[] items = {"删除"};
                AlertDialog.Builder listDialog =
                        new AlertDialog.Builder(getActivity());
                listDialog.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The list has a single entry, so which can only be 0; the string check
                        // picks that entry by its text.
                        if (items[which].equals("删除")) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("user_id", user_id);//用户ID
                            map.put("token", token);//用户登录认证字符串
                            newsPresenter.onDeleteAllUserMsg(map);
                        }
                    }
                });
                listDialog.show();
                // Returning true consumes the long press, so the row's click listener does not
                // also open the list.
                return true;
            }
        });

        // Same dialog as the other row, but the choice goes to onDeleteAllUserSysMsg.
        message_xitong_ll.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                final String[] items = {"删除"};
                AlertDialog.Builder listDialog =
                        new AlertDialog.Builder(getActivity());
                listDialog.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (items[which].equals("删除")) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("user_id", user_id);//用户ID
                            map.put("token", token);//用户登录认证字符串
                            newsPresenter.onDeleteAllUserSysMsg(map);
                        }
                    }
                });
                listDialog.show();
                return true;
            }
        });

        message_ershou_ll.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                Intent intent = new Intent(getActivity(), MessageListActivity.class);
                // This row passes state "1"; the message_xitong_ll row passes "2".
                intent.putExtra("state", "1");
                startActivity(intent);
            }
        });

        message_xitong_ll.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                Intent intent = new Intent(getActivity(), MessageListActivity.class);
                intent.putExtra("state", "2");
                startActivity(intent);
            }
        });

        message_srl_shangla.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Uses the cached user_id and token from the last read rather than reading
                // preferences again.
                HashMap<String, String> map_latest = new HashMap<>();
                map_latest.put("user_id", user_id);//用户ID
                map_latest.put("token", token);//用户登录认证字符串
                newsPresenter.onLatestMessageByUserId(map_latest);               //刷新最新用户消息列表
                newsPresenter.onGetUserMessageTotal(map_latest);                 //刷新消息总数
            }
        });

    }

    @Override
    public void onDataSuccess(LatestMessageByUserIdBean data) {
        // Ends the pull-to-refresh indicator before the code is checked, so it stops for both
        // success and non-success codes.
        message_srl_shangla.finishRefresh(true);
        Log.e("aaa", "消息：" + data.getMsg());
        // Only code 1 counts as success; any other code goes to the branch that hides both rows
        // and shows the placeholder.
        if (data.getCode() == 1) {
            if (data.getData() == null) {
                Log.e("aaa", "空2");
                message_ershou_ll.setVisibility(View.GONE);
                message_xitong_ll.setVisibility(View.GONE);
                message_img.setVisibility(View.VISIBLE);
            } else {
                // The placeholder is hidden first and shown again at the end if both the goods and
                // system parts turn out to be null.
                message_img.setVisibility(View.GONE);
                if (data.getData().getGoods() != null) {
                    message_ershou_ll.setVisibility(View.VISIBLE);
                    message_ershou_tv_message.setText(data.getData().getGoods().getTitle());
                    // Appending "000" turns a seconds value into milliseconds before Long.valueOf
                    // parses it; for example, 12 becomes "12000".
                    String create_time = TimeUtils.timeYMDChinese(Long.valueOf(data.getData().getGoods().getCreate_time() + "000"));
                    String sysShowTime = TimeUtils.time2YMDHMinSFigure(Long.valueOf(data.getData().getGoods().getCreate_time() + "000"));
                    Calendar c = Calendar.getInstance();
                    int mYear = c.get(Calendar.YEAR);
                    String timeL = TimeUtils.yyyyFigure(Long.valueOf(data.getData().getGoods().getCreate_time() + "000"));
                    // Today and yesterday are built as "yyyy年MM月dd日" strings, so they only match
                    // create_time when timeYMDChinese gives text in that same form.
                    String today = getmoutian(0);
                    String yesterday = getmoutian(-1);
                    //判断是不是今天
                    if (create_time.equals(today)) {
                        message_ershou_tv_time.setText(sysShowTime);
                    } else if (create_time.equals(yesterday)) {
                        message_ershou_tv_time.setText("昨天" + "  " + sysShowTime);
                    } else {
                        // Compares the current calendar year, as a decimal string, with the year
                        // text from yyyyFigure.
                        if (String.valueOf(mYear).equals(timeL)) {
                            String md = TimeUtils.MMDDFigure(Long.valueOf(data.getData().getGoods().getCreate_time() + "000"));
                            message_ershou_tv_time.setText(md + "  " + sysShowTime);
                        } else {
                            String md = TimeUtils.timeYMDFigure(Long.valueOf(data.getData().getGoods().getCreate_time() + "000"));
                            message_ershou_tv_time.setText(md + "  " + sysShowTime);
                        }
                    }
                    // The badge shows the number only when it is positive; for example, 3 shows
                    // "3", and 0 or a negative value hides the badge.
                    int total = data.getData().getGoods().getTotal();
                    if (total > 0) {
                        message_ershou_tv_num.setVisibility(View.VISIBLE);
                        message_ershou_tv_num.setText(total + "");
                    } else {
                        message_ershou_tv_num.setVisibility(View.GONE);
                    }
                } else {
                    Log.e("aaa", "空");
                    message_ershou_ll.setVisibility(View.GONE);
                }
                // Fills the system row with the same timestamp and badge rules as the goods row.
                if (data.getData().getSystem() != null) {
                    message_xitong_ll.setVisibility(View.VISIBLE);
                    message_xitong_tv_message.setText(data.getData().getSystem().getTitle());
                    String create_time = TimeUtils.timeYMDChinese(Long.valueOf(data.getData().getSystem().getCreate_time() + "000"));
                    String sysShowTime = TimeUtils.time2YMDHMinSFigure(Long.valueOf(data.getData().getSystem().getCreate_time() + "000"));
                    Calendar c = Calendar.getInstance();
                    int mYear = c.get(Calendar.YEAR);
                    String timeL = TimeUtils.yyyyFigure(Long.valueOf(data.getData().getSystem().getCreate_time() + "000"));
                    String today = getmoutian(0);
                    String yesterday = getmoutian(-1);
                    //判断是不是今天
                    if (create_time.equals(today)) {
                        message_xitong_tv_time.setText(sysShowTime);
                    } else if (create_time.equals(yesterday)) {
                        message_xitong_tv_time.setText("昨天" + "  " + sysShowTime);
                    } else {
                        if (String.valueOf(mYear).equals(timeL)) {
                            String md = TimeUtils.MMDDFigure(Long.valueOf(data.getData().getSystem().getCreate_time() + "000"));
                            message_xitong_tv_time.setText(md + "  " + sysShowTime);
                        } else {
                            String md = TimeUtils.timeYMDFigure(Long.valueOf(data.getData().getSystem().getCreate_time() + "000"));
                            message_xitong_tv_time.setText(md + "  " + sysShowTime);
                        }
                    }
                    int total = data.getData().getSystem().getTotal();
                    if (total > 0) {
                        message_xitong_tv_num.setVisibility(View.VISIBLE);
                        message_xitong_tv_num.setText(total + "");
                    } else {
                        message_xitong_tv_num.setVisibility(View.GONE);
                    }
                } else {
                    message_xitong_ll.setVisibility(View.GONE);
                }
                // Needed because the placeholder was hidden at the start of this branch even when
                // neither part exists.
                if (data.getData().getGoods() == null && data.getData().getSystem() == null) {
                    message_img.setVisibility(View.VISIBLE);
                }
            }
        } else {
            Log.e("aaa", "空3");
            message_ershou_ll.setVisibility(View.GONE);
            message_xitong_ll.setVisibility(View.GONE);
            message_img.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDataSuccessTwo(Object data) {

    }

    @Override
    public void onDataSuccessThree(Object data) {

    }

    @Override
    public void onDataSuccessFour(UserMessageBean data) {
        // Shows the server message as a toast whatever the code is; only code 1 changes the rows.
        Log.e("aaa", "消息6：" + data.getMsg());
        Toast.makeText(getActivity(), data.getMsg(), Toast.LENGTH_SHORT).show();
        if (data.getCode() == 1) {
            message_ershou_ll.setVisibility(View.GONE);
            // The goods row was just hidden, so whether the placeholder appears depends only on
            // whether the system row is also gone.
            if (message_ershou_ll.getVisibility() == View.GONE && message_xitong_ll.getVisibility() == View.GONE) {
                message_img.setVisibility(View.VISIBLE);
            }
            MainActivity.resh();
        }
    }

    @Override
    public void onDataSuccessFive(GetUserMessageTotalBean data) {
        // Only logs and, on code 1, calls MainActivity.resh(); the total value itself is not read
        // here.
        Log.e("aaa", "消息five：" + data.getMsg());
        if (data.getCode() == 1) {
            Log.e("aaa", "five空");
            MainActivity.resh();
        }
    }

    @Override
    public void onDataSuccessSis(UserMessageBean data) {
        // Mirrors onDataSuccessFour for the system row: it hides message_xitong_ll and shows the
        // placeholder if the goods row is gone too.
        Log.e("aaa", "消息6：" + data.getMsg());
        Toast.makeText(getActivity(), data.getMsg(), Toast.LENGTH_SHORT).show();
        if (data.getCode() == 1) {
            message_xitong_ll.setVisibility(View.GONE);
            if (message_ershou_ll.getVisibility() == View.GONE && message_xitong_ll.getVisibility() == View.GONE) {
                message_img.setVisibility(View.VISIBLE);
            }
            MainActivity.resh();
        }
    }

    @Override
    public void onFailed(String msg) {
        // Passing false marks the pull-to-refresh as failed; the rows keep whatever they last
        // showed.
        message_srl_shangla.finishRefresh(false);
        Log.e("aaa", "MessageFragment,Failed: " + msg);
    }

    /**
     * Returns the date that is day days away from now, formatted as "yyyy年MM月dd日". For example, 0
     * gives today and -1 gives yesterday. calendar.add rolls over months and years, so on the
     * first of a month, -1 gives the last day of the previous month. If an exception is caught,
     * the result is an empty string.
     */
    public static String getmoutian(int day) {
        Date nowdate = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        String moutiandate = "";
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(nowdate);
        try {
            calendar.add(Calendar.DATE, day);
            nowdate = calendar.getTime();
            moutiandate = simpleDateFormat.format(nowdate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return moutiandate;
    }

    /**
     * On the "MessageFragment" action the receiver re-reads the id and token, but it requests only
     * the latest messages and not the total.
     */
    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Compares against the same action string used in the IntentFilter built in init.
            if (action.equals("MessageFragment")) {
                SharedPreferences preferences = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                user_id = preferences.getString("id", "");
                token = preferences.getString("token", "");
                HashMap<String, String> map_latest = new HashMap<>();
                map_latest.put("user_id", user_id);//用户ID
                map_latest.put("token", token);//用户登录认证字符串
                newsPresenter.onLatestMessageByUserId(map_latest);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in init.
        getActivity().unregisterReceiver(mRefreshBroadcastReceiver);
    }
}
