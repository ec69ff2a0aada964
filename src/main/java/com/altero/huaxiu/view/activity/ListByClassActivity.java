/*
 * Pages through the services of one class in an XRecyclerView. The page field is shared between
 * the pull and load listeners and the two response callbacks. Each listener adjusts page, and
 * getList sends class_id and page to the presenter. onDataSuccess and onFailed then read page to
 * decide whether to replace the adapter, append to it, show the empty text or step page back. Both
 * callbacks first end the refresh and load-more indicators.
 */
package com.altero.huaxiu.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.view.adapter.ListByClassAdapter;
import com.altero.huaxiu.view.bean.ServiceGetListBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.HashMap;

/**
 * The services of one class ("class_id" and "title" extras), a page at a time. Pulling down goes
 * back to page 1; loading more appends the next page.
 */
public class ListByClassActivity extends BaseActivity implements IBaseView<ServiceGetListBean, Object, Object, Object, Object, Object> {

    private ImageView listbyclass_iv_back;
    private TextView listbyclass_tv_title;
    private XRecyclerView listbyclass_xrv;
    private TextView listbyclass_tv_null;
    private NewsPresenter newsPresenter;
    private ListByClassAdapter adapter;
    private String class_id;
    /**
     * The 1-based number of the page most recently requested; the response callbacks read it to
     * tell a first load from an appended one.
     */
    private int page = 1;
    /**
     * ParticularsActivity closes this screen through it once an order is placed.
     */
    public static Activity activity;

    @Override
    public int initLayoutId() {
        return R.layout.activity_list_by_class;
    }

    @Override
    public void initview() {
        listbyclass_iv_back = findViewById(R.id.listbyclass_iv_back);
        listbyclass_tv_title = findViewById(R.id.listbyclass_tv_title);
        listbyclass_xrv = findViewById(R.id.listbyclass_xrv);
        listbyclass_tv_null = findViewById(R.id.listbyclass_tv_null);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initLisenter() {
        activity = this;
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);
        Intent intent = getIntent();
        // Read once, so every later request in this screen reuses the same class_id.
        class_id = intent.getStringExtra("class_id");
        listbyclass_tv_title.setText(intent.getStringExtra("title"));

        listbyclass_xrv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listbyclass_xrv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listbyclass_xrv.setPullRefreshEnabled(true);
        listbyclass_xrv.setLoadingMoreEnabled(true);
        listbyclass_xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Load-more is re-enabled because reaching the end switches it off, and a refresh
                // starts over from page 1.
                listbyclass_xrv.setLoadingMoreEnabled(true);
                getList();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request so the answer is read as that page; an
                // empty or failed answer steps it back.
                page++;
                getList();
            }
        });
        // The first load of page 1, sent after the listener is in place.
        getList();

        listbyclass_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getList() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("class_id", class_id);
        // The page goes out as a decimal string; for example, page 3 is sent as "3".
        hashMap.put("page", page + "");
        newsPresenter.onServiceGetList(hashMap);
    }

    @Override
    public void onDataSuccess(ServiceGetListBean data) {
        // Both indicators are stopped whatever the outcome, because either a refresh or a
        // load-more may have started this request.
        listbyclass_xrv.refreshComplete();
        listbyclass_xrv.loadMoreComplete();
        // Only a non-empty list counts as data; a null or empty list falls through to the branches
        // below.
        if (data.getCode() == 1 && data.getData() != null && data.getData().size() != 0) {
            if (page == 1) {
                listbyclass_tv_null.setVisibility(View.GONE);
                // The adapter appends later pages to this same list.
                adapter = new ListByClassAdapter(data.getData(), this);
                listbyclass_xrv.setAdapter(adapter);
            } else {
                adapter.resh(data.getData());
            }
        } else if (page == 1) {
            // Nothing came back for the first page, so the empty-state text is shown instead of a
            // list.
            listbyclass_tv_null.setVisibility(View.VISIBLE);
        } else {
            // Past the last page: the increment is undone so a later load-more asks for the same
            // page again, and load-more stays off until the next refresh. For example, with two
            // full pages, load-more asks for page 3, gets nothing, and page goes back to 2.
            page--;
            listbyclass_xrv.setLoadingMoreEnabled(false);
            Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
        }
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

    @Override
    public void onDataSuccessFive(Object data) {

    }

    @Override
    public void onDataSuccessSis(Object data) {

    }

    @Override
    public void onFailed(String msg) {
        listbyclass_xrv.refreshComplete();
        listbyclass_xrv.loadMoreComplete();
        // A failed load-more is undone so the next attempt requests the same page; page 1 is never
        // stepped below 1.
        if (page > 1) {
            page--;
        }
        Log.e("aaa", "服务列表：" + msg);
    }
}
