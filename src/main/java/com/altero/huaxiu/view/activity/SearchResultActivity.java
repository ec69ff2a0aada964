/*
 * Shows paged search results for a title passed in the "name" extra, and lets the user search
 * again from the text box. Each query goes through NewsPresenter.onSearchResult with the title,
 * the page number and a size of 10. The result comes back to onDataSuccess or onFailed, which
 * share the page field with the refresh and load-more listeners. A page-1 result rebuilds the list
 * adapter, and later pages are handed to the existing adapter. While the activity lives, it also
 * listens for a local broadcast carrying an order id and shows a dialog whose two buttons send a
 * chargeback review through MainActivity's presenter.
 */
package com.altero.huaxiu.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.utils.NetUtil;
import com.altero.huaxiu.model.utils.SearchUtils;
import com.altero.huaxiu.view.adapter.SearchResultAdapter;
import com.altero.huaxiu.view.bean.AddServiceBean;
import com.altero.huaxiu.view.bean.SearchResultBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog5;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Only the first two type arguments are used: search results arrive in onDataSuccess and
 * AddServiceBean results in onDataSuccessTwo, while the other four data callbacks are empty.
 */
public class SearchResultActivity extends BaseActivity implements IBaseView<SearchResultBean, AddServiceBean, Object, Object, Object,Object> {

    private ImageView searchresult_iv_back;
    private EditText searchresult_et;
    private ImageView searchresult_yuyin;
    private ImageView searchresult_iv_image;
    private XRecyclerView searchresult_rv;
    private NewsPresenter newsPresenter;
    private SearchResultAdapter adapter;
    /**
     * 1-based page of the last request. Load-more raises it, refresh and new searches reset it to
     * 1, and onFailed lowers it again so a failed page is asked for once more.
     */
    private int page=1;
    /**
     * Static reference to the latest instance, assigned in initLisenter; no code in this class
     * clears it.
     */
    public static Activity activity;
    /**
     * Current search title, first taken from the intent extra and then from the trimmed text of
     * each submitted search; refresh and load-more reuse it.
     */
    private String name;
    List<String> list=new ArrayList<>();

    /**
     * Acts only on the action registered in initData. The "content" extra is used as the order id,
     * and the user id and token are read from the "userinfo" preferences, with empty strings if
     * absent.
     */
    public BroadcastReceiver mRefreshBroadcastReceiver= new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle bundle = intent.getExtras();
            final String content = bundle.getString("content");
            if(action.equals("action.view.activity.SearchResultActivity")){
                SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
                final String user_id = userinfo.getString("id", "");
                final String token = userinfo.getString("token", "");
                myDialog5 = new MyDialog5(SearchResultActivity.this,  R.layout.ios_dialog5, new int[]{R.id.ios_dialog_canel,R.id.ios_dialog_next});
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        // The cancel button sends review_state -1 and the next button sends 1,
                        // both through the static MainActivity.newsPresenter, so that presenter
                        // must exist when a button is pressed.
                        switch (view.getId()){
                            case R.id.ios_dialog_canel:
                                HashMap<String, String> map = new HashMap<>();
                                map.put("user_id",user_id);
                                map.put("token",token);
                                map.put("order_id",content);
                                map.put("review_state","-1");
                                MainActivity.newsPresenter.onChargebackReview(map);
                                break;
                            case R.id.ios_dialog_next:
                                HashMap<String, String> map1 = new HashMap<>();
                                map1.put("user_id",user_id);
                                map1.put("token",token);
                                map1.put("order_id",content);
                                map1.put("review_state","1");
                                MainActivity.newsPresenter.onChargebackReview(map1);
                                break;
                        }
                    }
                });
                myDialog5.show();
            }
        }
    };
    @Override
    public int initLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    public void initview() {
        searchresult_iv_back = findViewById(R.id.searchresult_iv_back);
        searchresult_et = findViewById(R.id.searchresult_et);
        searchresult_yuyin = findViewById(R.id.searchresult_yuyin);
        searchresult_iv_image = findViewById(R.id.searchresult_iv_image);
        searchresult_rv = findViewById(R.id.searchresult_rv);


    }

    @Override
    public void initData() {
        IntentFilter filter= new IntentFilter();
        filter.addAction("action.view.activity.SearchResultActivity");
        // Registered as not exported, so other apps cannot deliver this action; onDestroy
        // unregisters it.
        ContextCompat.registerReceiver(this,mRefreshBroadcastReceiver,filter,ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void initLisenter() {
        activity = this;
        Intent intent = getIntent();
        name = intent.getStringExtra("name");

        //去请求网络
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);
        // A network state of 1 shows the no-network image and sends no request; any other value
        // starts the first search for page 1 with 10 items.
        int netWorkStart = NetUtil.getNetWorkStart(this);
        Log.e("aaa", "netWorkStart: "+netWorkStart );
       if(netWorkStart==1){
           searchresult_iv_image.setVisibility(View.VISIBLE);
            searchresult_iv_image.setImageResource(R.mipmap.mine_nonet);

        }else {
           HashMap<String, String> map = new HashMap<String, String>();
           map.put("title",name);
           map.put("page",""+page);
           map.put("size","10");
           newsPresenter.onSearchResult(map);
       }

        searchresult_et.setText(name);
        searchresult_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter key sends both a down and an up event. Only the down event, or
                // an IME action with no event, runs the search, and the rest are consumed so it
                // does not run twice.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // A new search starts again at page 1, so onDataSuccess rebuilds the list instead
                // of appending to the old query's results.
                name = v.getText().toString().trim();
                page=1;
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("title",name);
                map.put("page",""+page);
                map.put("size","10");
                newsPresenter.onSearchResult(map);
                // After the query, the trimmed text is saved to local search history and also sent
                // to the presenter's onAddService with only a title field.
                SearchUtils.saveSearchHistory(v.getText().toString().trim());
                HashMap<String, String> map1 = new HashMap<String, String>();
                map1.put("title",v.getText().toString().trim());
                newsPresenter.onAddService(map1);
                return true;
            }
        });

        searchresult_rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh always reloads from page 1, so onDataSuccess rebuilds the adapter.
                page=1;
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("title",name);
                map.put("page",""+page);
                map.put("size","10");
                newsPresenter.onSearchResult(map);
            }

            @Override
            public void onLoadMore() {
                // Moves to the next page before asking. If that request fails, onFailed steps page
                // back: at page 2, load-more asks for 3, a failure returns page to 2, and the next
                // load-more asks for 3 again.
                page++;
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("title",name);
                map.put("page",""+page);
                map.put("size","10");
                newsPresenter.onSearchResult(map);
            }
        });
        searchresult_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onDataSuccess(SearchResultBean data) {

        // Every successful result closes the soft keyboard, hides the status image and stops both
        // spinners before the data is used.
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchresult_et.getWindowToken(), 0); //强制隐藏键盘

        searchresult_iv_image.setVisibility(View.GONE);
        resetRecycleViewState();
        final List<SearchResultBean.DataBean> data1 = data.getData();
        // Page 1 covers the first load, a refresh and a new search.
        if(page==1){
            // A code of 0 shows the no-data image; the list is still rebuilt below with whatever
            // data holds.
            if(data.getCode()==0){
                searchresult_iv_image.setVisibility(View.VISIBLE);
                searchresult_iv_image.setImageResource(R.mipmap.generl_nodata);
                searchresult_iv_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            }
            // The layout manager always reports that vertical scrolling is possible.
            LinearLayoutManager manager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false){
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            };
            searchresult_rv.setLoadingMoreEnabled(true);
            searchresult_rv.setPullRefreshEnabled(true);
            searchresult_rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
            searchresult_rv.setLayoutManager(manager);
            // A new adapter replaces any earlier one, so rows from a previous query are dropped.
            adapter = new SearchResultAdapter(data1,this);
            searchresult_rv.setAdapter(adapter);
        }else {
            // On a later page, a null list shows a short "no more data" toast; otherwise the rows
            // are passed to adapter.resh.
            if(data1==null){
                Toast.makeText(this,"没有更多数据了",Toast.LENGTH_SHORT).show();
            }else {
                adapter.resh(data1);
            }
        }

    }


    @Override
    public void onDataSuccessTwo(AddServiceBean data) {
        // Only logs the message returned with the AddServiceBean result.
        Log.e("sss", "添加搜索："+data.getMsg() );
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
    public void onDataSuccessSis(Object data) {

    }

    @Override
    public void onFailed(String msg) {
        // Stops the spinners and undoes a load-more increment so the same page can be requested
        // again; page never drops below 1 here.
        resetRecycleViewState();
        if (page>1){
            page--;
        }
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    /**
     * Called on both success and failure, so neither the pull-refresh nor the load-more indicator
     * stays active.
     */
    private void resetRecycleViewState() {
        searchresult_rv.refreshComplete();
        searchresult_rv.loadMoreComplete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        unregisterReceiver(mRefreshBroadcastReceiver);
    }
}
