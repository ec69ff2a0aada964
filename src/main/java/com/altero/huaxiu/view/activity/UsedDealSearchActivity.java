/*
 * Shows a paged list of goods whose title matches the "title" extra of the launching intent. The
 * list is fetched through a NewsPresenter, which reports back into onDataSuccess or onFailed. The
 * page field is shared by the first request, pull-to-refresh and load-more: refresh sets it to 1,
 * load-more raises it before sending, and a failed request steps it back. A page-1 success sets up
 * the list and a fresh adapter, and later pages are passed to that adapter. While the activity
 * lives, a receiver answers one action broadcast by opening a two-button dialog that sends a
 * review decision for the order id carried in the broadcast.
 */
package com.altero.huaxiu.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.view.adapter.UsedDealSearchAdapter;
import com.altero.huaxiu.view.bean.GoodsByGoodsTitleBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog5;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.HashMap;
import java.util.List;

/*
    搜索页面
 */
public class UsedDealSearchActivity extends BaseActivity implements IBaseView<GoodsByGoodsTitleBean,Object,Object,Object,Object,Object> {

    private ImageView useddealsearch_iv_back;
    private NewsPresenter newsPresenter;
    private String user_id;
    private String token;
    private XRecyclerView useddealsearch_rv;
    /**
     * Page number sent with every search request. It starts at 1 and is read in onDataSuccess to
     * tell a first page from a later one.
     */
    private int page = 1;
    /**
     * Created on each page-1 success. A later page can only be shown after a page-1 response has
     * set it.
     */
    private UsedDealSearchAdapter adapter;

    @Override
    public int initLayoutId() {//关联布局
        return R.layout.activity_used_deal_search;
    }

    @Override
    public void initview() {//初始化控件
        useddealsearch_iv_back = findViewById(R.id.useddealsearch_iv_back);
        useddealsearch_rv = findViewById(R.id.useddealsearch_rv);
    }

    @Override
    public void initData() {//初始化数据
        /*广播*/
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.view.activity.UsedDealSearchActivity");
        // Registered as not exported, so broadcasts from other apps do not reach the receiver.
        // onDestroy removes this registration.
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    @Override
    public void initLisenter() {//监听或者事件处理

        newsPresenter = new NewsPresenter();
        // The presenter needs this view before any request, so that results come back to
        // onDataSuccess or onFailed.
        newsPresenter.setView(this);
        SharedPreferences preferences = getSharedPreferences("userinfo", MODE_PRIVATE);
        // Credentials fall back to empty strings when none are stored. They are read once here and
        // reused by refresh and load-more.
        user_id = preferences.getString("id","");
        token = preferences.getString("token","");
        Intent intent = getIntent();
        // The search term is captured by the listeners below, so every page is requested with the
        // same title.
        String title = intent.getStringExtra("title");
        /*根据商品名称搜索商品*/
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id",user_id);
        map.put("token",token);
        map.put("title",title);
        // The first request always asks for page 1, since page starts at 1.
        map.put("page",page+"");
        newsPresenter.onGoodsByGoodsTitle(map);

        /*下拉刷新*/
        useddealsearch_rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                /*从第一页重新加载*/
                page = 1;
                // Page was reset before this request, so onDataSuccess builds a new adapter
                // instead of passing rows to the old one.
                HashMap<String, String> map = new HashMap<>();
                map.put("user_id",user_id);
                map.put("token",token);
                map.put("title",title);
                map.put("page",""+page);
                newsPresenter.onGoodsByGoodsTitle(map);
            }

            @Override
            public void onLoadMore() {
                /*上拉加载*/
                page++;
                // Page is raised before sending, for example from 1 to 2. onFailed lowers it again
                // if this request fails.
                useddealsearch_rv.setLoadingMoreEnabled(true);
                HashMap<String, String> map = new HashMap<>();
                map.put("user_id",user_id);
                map.put("token",token);
                map.put("title",title);
                map.put("page",""+page);
                newsPresenter.onGoodsByGoodsTitle(map);

            }
        });


        /*点击事件*/
        useddealsearch_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDataSuccess(GoodsByGoodsTitleBean goodsByGoodsTitleBean) {
        // Both loading indicators are stopped first, whichever gesture started the request.
        resetRecycleViewState();
        Log.e("aaa", "Msg: " + goodsByGoodsTitleBean.getMsg());
        // Code 1 carries data and code 0 only shows a message. Any other code leaves the list and
        // page untouched.
        if (goodsByGoodsTitleBean.getCode() == 1) {
            List<GoodsByGoodsTitleBean.DataBean> data = goodsByGoodsTitleBean.getData();
            if (page == 1)
            {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false){
                    @Override
                    public boolean canScrollVertically() {
                        // Returning true keeps vertical scrolling enabled for this layout manager.
                        return true;//是否允许垂直方向滑动
                    }
                };
                useddealsearch_rv.setLoadingMoreEnabled(true);//允许上拉加载
                useddealsearch_rv.setPullRefreshEnabled(true);//允许下拉刷新
                useddealsearch_rv.setOverScrollMode(View.OVER_SCROLL_NEVER);//禁止滑动到边缘后的回弹
                useddealsearch_rv.setLayoutManager(linearLayoutManager);
                // A new adapter replaces the old one, so a refresh drops every row shown before
                // it.
                adapter = new UsedDealSearchAdapter(data, UsedDealSearchActivity.this);
                useddealsearch_rv.setAdapter(adapter);
            }else {
                // A null list on a later page marks the end of results. Load-more stays off until
                // a page-1 response turns it back on. The page counter is not rolled back here; a
                // later refresh reloads from page one.
                if (data == null){
                    useddealsearch_rv.setLoadingMoreEnabled(false);//禁止上拉加载
                    Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                }else {
                    // The later page's list goes to the adapter built by an earlier page-1
                    // response.
                    adapter.resh(data);
                }
            }

        } else if (goodsByGoodsTitleBean.getCode() == 0) {
            // With code 0, page 1 shows the server message and later pages show the no-more-data
            // toast. Page is not stepped back in either case.
            if (page == 1)
            {
                Toast.makeText(this, goodsByGoodsTitleBean.getMsg(), Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDataSuccessTwo(Object o) {

    }

    @Override
    public void onDataSuccessThree(Object o) {

    }

    @Override
    public void onDataSuccessFour(Object o) {

    }

    @Override
    public void onDataSuccessFive(Object o) {

    }

    @Override
    public void onDataSuccessSis(Object o) {

    }

    @Override
    public void onFailed(String msg) {
        resetRecycleViewState();
        // Only a failed later page is undone. For example, if page 3 fails, page returns to 2, so
        // the next load-more asks for 3 again. Page 1 is never lowered.
        if (page > 1) {
            page--;
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public static void hideSoftKeyboard(EditText editText, Context context) {
        // Does nothing when either argument is null. Otherwise it asks the input method manager to
        // hide the keyboard for the field's window.
        if (editText != null && context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters the same receiver instance that initData registered. It is held in a field
        // so both calls see one object.
        unregisterReceiver(mRefreshBroadcastReceiver);
    }

    private void resetRecycleViewState()
    {
        // Ending both indicators lets callers skip tracking which gesture started the request.
        useddealsearch_rv.refreshComplete();
        useddealsearch_rv.loadMoreComplete();
    }

/*创建一个新的BroadcastReceiver的子类,复写onReceive方法处理接收到的广播*/
    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            //接收广播的action
            String action = intent.getAction();
            //获得广播内容
            String content = intent.getExtras().getString("content");

            // Only the action registered in initData is handled. Credentials are read again at
            // receive time instead of being taken from the fields, and content serves as the order
            // id for both buttons.
            if (action.equals("action.view.activity.UsedDealSearchActivity")){
                SharedPreferences preferences = getSharedPreferences("userinfo", MODE_PRIVATE);
                final String user_id = preferences.getString("id", "");
                final String token = preferences.getString("token", "");

                // A new dialog is built and stored in myDialog5 on each matching broadcast, with
                // the cancel and next views as its clickable items.
                myDialog5 = new MyDialog5(UsedDealSearchActivity.this, R.layout.ios_dialog5, new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        switch (view.getId()) {
                            // Reject sends review_state -1 through MainActivity's shared presenter
                            // rather than this activity's own.
                            case R.id.ios_dialog_canel:/*拒绝*/
                                HashMap<String, String> map5 = new HashMap<>();
                                map5.put("user_id", user_id);
                                map5.put("token", token);
                                map5.put("order_id", content);
                                map5.put("review_state", "-1");
                                MainActivity.newsPresenter.onChargebackReview(map5);

                                break;
                            // Approve sends the same fields, with review_state 1.
                            case R.id.ios_dialog_next:/*通过*/
                                HashMap<String, String> map6 = new HashMap<>();
                                map6.put("user_id", user_id);
                                map6.put("token", token);
                                map6.put("order_id", content);
                                map6.put("review_state", "1");
                                MainActivity.newsPresenter.onChargebackReview(map6);

                                break;
                            default:
                                break;
                        }
                    }
                });
                myDialog5.show();
            }
        }
    };


}
