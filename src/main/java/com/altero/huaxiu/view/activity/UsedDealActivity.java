/*
 * Runs a second-hand trading home screen that loads three feeds through NewsPresenter and shows
 * them in a vertically scrolling page: a recommended-goods grid, a paged latest-goods grid and a
 * flipping text banner. Requests start from initLisenter, from onStart when activity_state is "1",
 * from pull-to-refresh and from a local "faburesh" broadcast, and each result comes back through
 * the matching onDataSuccess callback. The page and refresh fields are shared between the request
 * side and the callbacks, so a failure has to roll page back. A second local broadcast opens a
 * dialog whose two buttons send a chargeback review through MainActivity's presenter.
 */
package com.altero.huaxiu.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.view.adapter.UseddealAdapter;
import com.altero.huaxiu.view.adapter.UseddealUpdateAdapter;
import com.altero.huaxiu.view.bean.GetRecommendGoodsBean;
import com.altero.huaxiu.view.bean.LatestGoodsBean;
import com.altero.huaxiu.view.bean.ScrollBubbleBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog5;
import com.altero.huaxiu.view.view.ParticularsTextBanner;

import java.util.HashMap;
import java.util.List;

//二手交易首页
public class UsedDealActivity extends BaseActivity implements IBaseView<GetRecommendGoodsBean, LatestGoodsBean, ScrollBubbleBean, Object, Object, Object> {
    private ImageView useddeal_iv_back;
    private RelativeLayout useddeal_rl_search;
    private EditText useddeal_et_search;
    private SmartRefreshLayout useddeal_srl_shangla;
    private RecyclerView useddeal_rv,useddeal_rv_update;
    private NewsPresenter newsPresenter;
    /**
     * Page number of the latest-goods feed, reset to 1 on every full reload and raised by one on
     * each load-more. Callbacks read it to tell a first page from an appended one.
     */
    private int page = 1;
    /**
     * Set to "1" by pull-to-refresh and the "faburesh" broadcast and never set back in this class,
     * so once set, every later latest-goods response also calls finishRefresh.
     */
    private String refresh = "0";
    private ImageView useddeal_iv;

    private UseddealAdapter adapter;
    private UseddealUpdateAdapter useddealUpdateAdapter;

    private boolean isLogin;

    private ParticularsTextBanner useddeal_textbanner;

    private RelativeLayout useddeal_iv_xiangqin;

    /**
     * Public and static, so its value outlives this instance. Every assignment in this class sets
     * it to "1" just before starting another screen, which makes onStart reload all feeds when the
     * user comes back.
     */
    public static String activity_state = "1";

    private ScrollView useddeal_sv;//页面

    private LinearLayout useddeal_ll_tuijianbaobei;//推荐宝贝布局

    private LinearLayout useddeal_ll_zuijinshangxin;//最近上新布局

    /**
     * Handler bound to the thread that creates the activity. It exists to move the jump-to-top
     * onto that thread's message queue, so the scroll runs after onStart has returned instead of
     * during it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1){
                useddeal_sv.fullScroll(ScrollView.FOCUS_UP);//跳到顶部
            }
        }
    };//滚动到顶部
    private ImageView useddeal_iv_tuijianbaobei;
    private ImageView useddeal_iv_zuijinshangxin;

    @Override
    public int initLayoutId() {
        return R.layout.activity_used_deal;
    }

    @Override
    public void initview() {
        useddeal_iv_back = findViewById(R.id.useddeal_iv_back);
        useddeal_rl_search = findViewById(R.id.useddeal_rl_search);
        useddeal_et_search = findViewById(R.id.useddeal_et_search);
        useddeal_srl_shangla = findViewById(R.id.useddeal_srl_shangla);
        useddeal_iv_xiangqin = findViewById(R.id.useddeal_iv_xiangqin);
        useddeal_rv = findViewById(R.id.useddeal_rv);
        useddeal_rv_update = findViewById(R.id.useddeal_rv_update);
        useddeal_iv = findViewById(R.id.useddeal_iv);
        useddeal_ll_tuijianbaobei = findViewById(R.id.useddeal_ll_tuijianbaobei);
        useddeal_ll_zuijinshangxin = findViewById(R.id.useddeal_ll_zuijinshangxin);
        useddeal_sv = findViewById(R.id.useddeal_sv);
        useddeal_textbanner = findViewById(R.id.useddeal_textbanner);
        useddeal_iv_tuijianbaobei = findViewById(R.id.useddeal_iv_tuijianbaobei);
        useddeal_iv_zuijinshangxin = findViewById(R.id.useddeal_iv_zuijinshangxin);
    }

    @Override
    public void initData() {
        // On API 21 and up the status bar is made transparent, the layout is drawn behind it, and
        // dark status-bar icons are requested so they stay readable on a light background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//沉浸式
            Window window = UsedDealActivity.this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//隐藏输入法

        // The same receiver is registered twice, once per action. RECEIVER_NOT_EXPORTED means only
        // broadcasts sent from inside this app can reach it. The single unregisterReceiver in
        // onDestroy removes both registrations.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.view.activity.UsedDealActivity");
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);//订单退单审核

        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction("faburesh");
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, intentFilter1, ContextCompat.RECEIVER_NOT_EXPORTED);//刷新
    }

    @Override
    protected void onStart() {
        // Fires on first launch and on every return to this screen. newsPresenter must already
        // exist, because it is created in initLisenter and used here without a null check.
        super.onStart();
        Log.e("aaa","onStart");
        if (activity_state.equals("1")){

            // Message 1 is the only one handleMessage acts on, and it scrolls the page to its top.
            handler.sendEmptyMessage(1);//页面跳到顶部

            SharedPreferences preferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
            isLogin = preferences.getBoolean("loginstate", false);
            Log.e("aaa","loginstate: "+isLogin);

            // Resetting page before the requests means onDataSuccessTwo takes its first-page
            // branch and rebuilds the latest-goods adapter instead of appending to it.
            page = 1;

            HashMap<String, String> map = new HashMap<>();
            map.put("page", page + "");
            map.put("limit", 4 + "");
            newsPresenter.onGetRecommendGoods(map);//推荐宝贝

            HashMap<String, String> map2 = new HashMap<>();
            map2.put("page", page + "");
            map2.put("limit", 10 + "");
            newsPresenter.onLatestGoods(map2);//最近上新

            HashMap<String, String> map3 = new HashMap<>();
            newsPresenter.onScrollBubble(map3);//滚动泡泡
        }
    }


    @Override
    public void initLisenter() {
        // The presenter gets this activity as its view, so the results of the requests below
        // arrive in the onDataSuccess callbacks and onFailed.
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);

        // The login flag is read here and reread before each reload; the publish button checks it
        // to choose between the publish screen and login.
        SharedPreferences preferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        isLogin = preferences.getBoolean("loginstate", false);

        page = 1;

        HashMap<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("limit", 4 + "");
        newsPresenter.onGetRecommendGoods(map);//推荐宝贝

        HashMap<String, String> map2 = new HashMap<>();
        map2.put("page", page + "");
        map2.put("limit", 10 + "");
        newsPresenter.onLatestGoods(map2);//最近上新

        HashMap<String, String> map3 = new HashMap<>();
        newsPresenter.onScrollBubble(map3);//滚动泡泡

        // Glide loads the two section header images and the publish button image from app
        // resources.
        Glide.with(this).load(R.mipmap.tuijianbaobei).into(useddeal_iv_tuijianbaobei);
        Glide.with(this).load(R.mipmap.zuijinshangxin).into(useddeal_iv_zuijinshangxin);
        Glide.with(this).load(R.mipmap.maiershou).into(useddeal_iv);//下面的宝贝发布图片

        //刷新
        useddeal_srl_shangla.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                SharedPreferences preferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                isLogin = preferences.getBoolean("loginstate", false);

                // A pull-to-refresh reloads all three feeds from page 1. Marking refresh as "1" is
                // what lets onDataSuccessTwo end the refresh animation.
                page = 1;
                refresh = "1";

                HashMap<String, String> map = new HashMap<>();
                map.put("page", page + "");
                map.put("limit", 4 + "");
                newsPresenter.onGetRecommendGoods(map);//推荐宝贝

                HashMap<String, String> map2 = new HashMap<>();
                map2.put("page", page + "");
                map2.put("limit", 10 + "");
                newsPresenter.onLatestGoods(map2);//最近上新

                HashMap<String, String> map3 = new HashMap<>();
                newsPresenter.onScrollBubble(map3);//滚动泡泡
            }
        });

        //加载
        useddeal_srl_shangla.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Only the latest-goods feed is paged. For example, page goes from 1 to 2 and 10
                // more items are requested; if the request fails, onFailed lowers page back to 1
                // so the next pull asks for page 2 again.
                ++page;
                HashMap<String, String> map = new HashMap<>();
                map.put("page", page + "");
                map.put("limit", 10 + "");
                newsPresenter.onLatestGoods(map);//最近上新
            }
        });


        //发布二手宝贝
        useddeal_iv.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                // isLogin is read when the listener is set up and on each reload, so it may be
                // stale if the login state changed since the last reload.
                if (isLogin){
                    activity_state = "1";
                    Intent intent = new Intent(UsedDealActivity.this, UsedDealIssueActivity.class);
                    intent.putExtra("model","0");
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(UsedDealActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        //点击相亲区的事件
        useddeal_iv_xiangqin.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                activity_state = "1";
                Intent intent = new Intent(UsedDealActivity.this,LookImageActivity.class);
                startActivity(intent);
            }
        });

        //搜索框键盘点击搜索事件
        useddeal_et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The IME action button delivers a null event, while a hardware Enter key delivers
                // both a DOWN and an UP event. Passing only null or DOWN opens the search screen
                // once per key press, and returning true consumes the UP event.
                if (keyEvent != null && keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                activity_state = "1";
                hideSoftKeyboard(useddeal_et_search,UsedDealActivity.this);//点击键盘搜索后收起键盘

                Intent intent = new Intent(UsedDealActivity.this, UsedDealSearchActivity.class);
                // The trimmed query is passed as the "title" extra, and an empty query is passed
                // through unchanged.
                intent.putExtra("title",textView.getText().toString().trim());
                startActivity(intent);
                return true;
            }
        });

        //返回事件
        useddeal_iv_back.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                finish();
            }
        });
    }


    //点击搜索关闭软键盘
    public static void hideSoftKeyboard(EditText et, Context context) {
        // Returns without doing anything when either argument is null, so callers need no checks
        // of their own.
        if (null == et || null == context) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }



    /**
     * Handles the recommended-goods result. On code 1 it builds a fresh two-column staggered grid
     * and adapter each time; any other code shows the empty-state layout and hides the list.
     */
    @Override
    public void onDataSuccess(GetRecommendGoodsBean data) {
        Log.e("aaa","推荐宝贝： "+data.getMsg());
        List<GetRecommendGoodsBean.DataBean> data1 = data.getData();
        if (data.getCode() == 1) {
            // The anonymous subclass turns off horizontal scrolling, so the grid can only grow
            // downward inside the page.
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
                @Override
                public boolean canScrollHorizontally() {//禁止横向滑动
                    return false;
                }
            };
            useddeal_rv.setHasFixedSize(true);
            // Nested scrolling is disabled so the outer ScrollView takes every vertical gesture
            // and the grid scrolls only as part of the whole page.
            useddeal_rv.setNestedScrollingEnabled(false);
            useddeal_rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
            useddeal_rv.setLayoutManager(layoutManager);
            adapter = new UseddealAdapter(data1, this);
            useddeal_rv.setAdapter(adapter);
            useddeal_rv.setVisibility(View.VISIBLE);
        }else {//没有数据
            // This path never hides the empty-state layout again, so it stays visible even after a
            // later successful load fills the grid.
            useddeal_ll_tuijianbaobei.setVisibility(View.VISIBLE);//推荐宝贝布局显示
            useddeal_rv.setVisibility(View.GONE);//数据隐藏
        }
    }

    @Override
    public void onDataSuccessTwo(LatestGoodsBean data) {
        Log.e("aaa","最近上新： "+data.getMsg());
        // The refresh and load-more spinners are ended before the code is checked, so they stop
        // whether or not this response carries data.
        if (refresh.equals("1")) {
            useddeal_srl_shangla.finishRefresh(true);
        }
        if (page != 1) {
            useddeal_srl_shangla.finishLoadMore(true);
        }

        if (data.getCode() == 1) {
            // Page 1 replaces the whole list with a new adapter. Higher pages go to the existing
            // adapter through resh, which does nothing until a first page has created that
            // adapter.
            if (page == 1) {
                List<LatestGoodsBean.DataBean> data2 = data.getData();
                // A successful response with an empty list is handled like a failure on page 1:
                // the empty-state layout is shown and the list is hidden.
                if (data2.size() != 0){

                    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
                        @Override
                        public boolean canScrollHorizontally() {
                            return false;
                        }
                    };
                    useddeal_rv_update.setHasFixedSize(true);
                    useddeal_rv_update.setNestedScrollingEnabled(false);
                    useddeal_rv_update.setOverScrollMode(View.OVER_SCROLL_NEVER);
                    useddeal_rv_update.setLayoutManager(layoutManager);
                    useddealUpdateAdapter = new UseddealUpdateAdapter(data2, this);
                    useddeal_rv_update.setAdapter(useddealUpdateAdapter);
                    useddeal_rv_update.setVisibility(View.VISIBLE);
                }else {
                    useddeal_ll_zuijinshangxin.setVisibility(View.VISIBLE);//最近上新布局显示
                    useddeal_rv_update.setVisibility(View.GONE);//数据隐藏
                }
            } else {
                // On later pages only a null list counts as the end of the data. A non-null empty
                // list is passed to resh and no toast is shown.
                if(data.getData() != null){
                    if(useddealUpdateAdapter != null){
                        useddealUpdateAdapter.resh(data.getData());
                    }
                }else{
                    Toast.makeText(UsedDealActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                }
            }
        }else {
            // A non-1 code means no data on the first page but the end of the data on later pages;
            // in that case page is not lowered here, unlike in onFailed.
            if (page == 1){
                useddeal_ll_zuijinshangxin.setVisibility(View.VISIBLE);//最近上新布局显示
                useddeal_rv_update.setVisibility(View.GONE);//数据隐藏
            }else {
                Toast.makeText(UsedDealActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDataSuccessThree(ScrollBubbleBean data) {
        // The banner is made visible before the notices are added, and startFlipping runs even
        // when addNotice was skipped because the activity is finishing or destroyed.
        if (data.getCode() == 1){
            List<ScrollBubbleBean.DataBean> data6 = data.getData();
            useddeal_textbanner.setVisibility(View.VISIBLE);
            if (!isDestroy(this)){
                useddeal_textbanner.addNotice(data6);
            }
            useddeal_textbanner.startFlipping();

        }else {
            useddeal_textbanner.setVisibility(View.GONE);
        }
    }

    /**
     * The presenter's view interface has six result slots, and this screen uses only the first
     * three, so these three callbacks do nothing.
     */
    @Override
    public void onDataSuccessFour(Object data) {

    }

    @Override
    public void onDataSuccessFive(Object data) {

    }

    @Override
    public void onDataSuccessSis(Object data) {
    }

    @Override
    public void onFailed(String msg) {
        Log.e("aaa", "二手交易首页：" + msg);
        // Only a message containing this marker hides the banner. All other failures leave it as
        // it was.
        if (msg != null && msg.contains("ScrollBubble+Failer")) {
            useddeal_textbanner.setVisibility(View.GONE);
        }
        // Both spinners are ended with a failure result on every error, because the message does
        // not say which request failed.
        useddeal_srl_shangla.finishRefresh(false);
        useddeal_srl_shangla.finishLoadMore(false);
        // Undoes the increment from onLoadMore so a retry asks for the same page again. Because
        // page never drops below 1, a failed first-page load leaves it unchanged.
        if (page > 1) {
            --page;
        }
    }



    /**
     * Handles the two local actions registered in initData. The first builds a review dialog for
     * one order, and the second reloads the recommended and latest feeds without the banner.
     */
    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("action.view.activity.UsedDealActivity")){
                // The "content" extra is read from the intent's extras without a null check, so
                // this action must always be sent with that extra present.
                final String content = intent.getExtras().getString("content");//获得订单号
                SharedPreferences preferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                final String user_id = preferences.getString("id", "");
                final String token = preferences.getString("token", "");
                myDialog5 = new MyDialog5(UsedDealActivity.this, R.layout.ios_dialog5,
                        new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        // The cancel button sends review_state "-1" and the confirm button sends
                        // "1" for the same order, user and token. Both go through MainActivity's
                        // static presenter, so its results reach whatever view that presenter is
                        // set to, not this activity.
                        switch (view.getId()){
                            case R.id.ios_dialog_canel://取消
                                HashMap<String, String> map = new HashMap<>();
                                map.put("user_id",user_id);
                                map.put("token",token);
                                map.put("order_id",content);
                                map.put("review_state","-1");
                                MainActivity.newsPresenter.onChargebackReview(map);//退单审核
                                break;
                            case R.id.ios_dialog_next://确定
                                HashMap<String, String> map2 = new HashMap<>();
                                map2.put("user_id",user_id);
                                map2.put("token",token);
                                map2.put("order_id",content);
                                map2.put("review_state","1");
                                MainActivity.newsPresenter.onChargebackReview(map2);//退单审核
                                break;
                        }
                    }
                });
                myDialog5.show();
            }else if (action.equals("faburesh")){
                // Sets up the same state as a pull-to-refresh, so the latest-goods callback
                // rebuilds its adapter and ends the refresh animation.
                page = 1;
                refresh = "1";

                HashMap<String, String> map = new HashMap<>();
                map.put("page", page + "");
                // Asks for 3 recommended items, while the other reload paths ask for 4.
                map.put("limit", 3 + "");
                newsPresenter.onGetRecommendGoods(map);//推荐宝贝

                HashMap<String, String> map2 = new HashMap<>();
                map2.put("page", page + "");
                map2.put("limit", 10 + "");
                newsPresenter.onLatestGoods(map2);//最近上新
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes both registrations made in initData; after this the receiver gets no more
        // broadcasts, including any dialog requests.
        unregisterReceiver(mRefreshBroadcastReceiver);
    }

    //判断Activity是否Destroy
    private boolean isDestroy(Activity mActivity) {
        // Counts a null activity or one that is finishing as destroyed. isDestroyed is checked
        // only on API 17 and up, where that method exists.
        if (mActivity== null||mActivity.isFinishing()||(Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN_MR1&&mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

}
