/*
 * Shows one of two message lists, selected by the "state" extra: "1" for second-hand trade
 * messages and "2" for system messages. Each onStart binds a new NewsPresenter to this view,
 * requests the first page of 10 items of the chosen kind, marks all messages of that kind read,
 * and sets the title. Replies return through the IBaseView callbacks. The two list types go to
 * onDataSuccess and onDataSuccessFour, which build the RecyclerView adapter. The read
 * acknowledgements go to onDataSuccessTwo and onDataSuccessThree, which only log.
 */
package com.altero.huaxiu.view.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.view.adapter.MessageListAdapter;
import com.altero.huaxiu.view.bean.GetMessageListByUserIdBean;
import com.altero.huaxiu.view.bean.GetSysMsgListByUserIdBean;
import com.altero.huaxiu.view.bean.SystemMessageAdapter;
import com.altero.huaxiu.view.bean.UserMessageBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.HashMap;
import java.util.List;

/**
 * 消息：
 * 1、二手消息列表
 * 2、系统消息列表
 */
public class MessageListActivity extends BaseActivity implements IBaseView<GetMessageListByUserIdBean, UserMessageBean, UserMessageBean, GetSysMsgListByUserIdBean, Object, Object> {

    private ImageView messagelist_iv_back;
    private TextView messagelist_tv_title;
    private XRecyclerView messagelist_xrv;
    private NewsPresenter newsPresenter;
    /**
     * Page number sent with each list request; nothing in this class changes it, so only page 1
     * with up to 10 items is ever fetched.
     */
    private int page=1;
    private String user_id;
    private String token;
    /**
     * Message type from the launching intent; it picks which requests run in onStart and is also
     * handed to whichever adapter is built.
     */
    private String state;
    private MessageListAdapter adapter;//二手交易消息适配器
    private SystemMessageAdapter systemMessageAdapter;//系统消息的适配器

    @Override
    public int initLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    public void initview() {
        messagelist_iv_back = findViewById(R.id.messagelist_iv_back);
        messagelist_tv_title = findViewById(R.id.messagelist_tv_title);
        messagelist_xrv = findViewById(R.id.messagelist_xrv);
    }

    @Override
    public void initData() {

    }

    /**
     * Runs each time the screen becomes visible, so returning to it fetches the list again and
     * repeats the mark-all-read request.
     */
    @Override
    protected void onStart() {
        super.onStart();



        // A new presenter bound to this view is created on every start, replacing the previous
        // reference.
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);

        SharedPreferences preferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        user_id = preferences.getString("id", "");
        token = preferences.getString("token", "");

        //接收消息类型
        state = getIntent().getStringExtra("state");

        // Any value other than "1" or "2" sends no request and leaves the title as the layout
        // defines it.
        if (state.equals("1")) {

            //获取二手交易消息列表
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id",user_id);
            map.put("token",token);
            map.put("page",page+"");
            map.put("limit","10");
            // The reply is delivered to onDataSuccess, which builds the trade-message adapter.
            newsPresenter.onGetMessageListByUserId(map);


            //设置全部二手交易消息已读
            HashMap<String, String> map1 = new HashMap<>();
            map1.put("user_id",user_id);
            map1.put("token", token);

            // Acknowledged in onDataSuccessTwo, which only logs the returned message.
            newsPresenter.onSetAllUserMessageRead(map1);


            //设置标题
            messagelist_tv_title.setText("二手交易");

        } else if (state.equals("2")) {

            //系统消息列表
            HashMap<String, String> map1 = new HashMap<>();
            map1.put("user_id", user_id);
            map1.put("token", token);
            map1.put("page", page + "");
            map1.put("limit", "10");
            // The reply is delivered to onDataSuccessFour, which builds the system-message
            // adapter.
            newsPresenter.onGetSysMsgListByUserId(map1);


            //设置全部系统消息已读
            HashMap<String, String> map2 = new HashMap<>();
            map2.put("user_id", user_id);
            map2.put("token", token);

            // Acknowledged in onDataSuccessThree, which only logs the returned message.
            newsPresenter.onSetAllUserSysMsgRead(map2);



            //设置标题
            messagelist_tv_title.setText("系统消息");

        }
    }

    @Override
    public void initLisenter() {
        messagelist_iv_back.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onDataSuccess(GetMessageListByUserIdBean data) {//二手消息信息获取成功
        List<GetMessageListByUserIdBean.DataBean> bean = data.getData();
        //适配器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };

        // Loading more and pull-to-refresh are disabled, which matches fetching a single page
        // only.
        messagelist_xrv.setLoadingMoreEnabled(false);
        messagelist_xrv.setPullRefreshEnabled(false);
        messagelist_xrv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        messagelist_xrv.setLayoutManager(linearLayoutManager);
        // A new adapter replaces any earlier one each time a list arrives, for example once after
        // every onStart.
        adapter = new MessageListAdapter(bean,this,state);
        messagelist_xrv.setAdapter(adapter);

    }

    @Override
    public void onDataSuccessTwo(UserMessageBean data) {//二手交易消息全部已读
        Log.e("aaa","二手交易消息已读："+data.getMsg());
    }

    @Override
    public void onDataSuccessThree(UserMessageBean data) {//系统消息全部已读
        Log.e("aaa","系统消息已读："+data.getMsg());
    }

    @Override
    public void onDataSuccessFour(GetSysMsgListByUserIdBean data) {//系统消息列表获取成功
        List<GetSysMsgListByUserIdBean.DataBean> data2 = data.getData();

        //适配器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };

        messagelist_xrv.setLoadingMoreEnabled(false);
        messagelist_xrv.setPullRefreshEnabled(false);
        messagelist_xrv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        messagelist_xrv.setLayoutManager(linearLayoutManager);
        // Same list setup as onDataSuccess, but it uses the system-message adapter built from the
        // system message beans.
        systemMessageAdapter = new SystemMessageAdapter(data2,this,state);
        messagelist_xrv.setAdapter(systemMessageAdapter);



    }

    /**
     * The fifth and sixth callback slots are typed Object and are unused by this screen.
     */
    @Override
    public void onDataSuccessFive(Object data) {

    }

    @Override
    public void onDataSuccessSis(Object data) {

    }

    @Override
    public void onFailed(String msg) {
        // Failures are only logged, and whatever list is already showing stays unchanged.
        Log.e("aaa","消息失败："+msg);
    }
}
