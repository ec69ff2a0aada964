/*
 * Shows the services of one class as two linked lists: a left index of groups and a right content
 * list of the groups with their services, both built from the shared arrayList. initData requests
 * up to three hot services. onDataSuccessThree turns them into a leading "热门" group and posts to
 * the handler, which requests the groups. onDataSuccessTwo appends the groups and builds both
 * adapters. A counter raised by each answer is compared with a bound derived from the size extra
 * to decide both steps. Scrolling the content list moves the index selection, and tapping an index
 * entry scrolls the content list.
 */
package com.altero.huaxiu.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.utils.LoadDialogUtils;
import com.altero.huaxiu.view.adapter.HomeServiceClassAdapter;
import com.altero.huaxiu.view.adapter.HomeServiceClassTwoAdapter;
import com.altero.huaxiu.view.bean.HomeServiceClassBean;
import com.altero.huaxiu.view.bean.HomeServiceClassTwoBean;
import com.altero.huaxiu.view.bean.HotListBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog5;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShumaWeixiuActivity extends BaseActivity implements IBaseView<HomeServiceClassBean, HomeServiceClassTwoBean, HotListBean, Object, Object, Object> {

    private RecyclerView shumaweixiu_rv;
    private ImageView homeclass_iv_back;
    private String class_id;
    private int page = 1;
    private NewsPresenter newsPresenter;
    private HomeServiceClassAdapter adapter;
    private TextView shumaweixiu_title;
    private String title;
    /**
     * Static reference to the most recently created instance, set in initData.
     */
    public static Activity activity;
    /**
     * Loading dialog created in initData; it is dismissed only where the adapters are built.
     */
    private Dialog dialog;
    private XRecyclerView shumaweixiu_rv_two;
    private HomeServiceClassTwoAdapter homeServiceClassTwoAdapter;
    /**
     * Size extra from the intent, 1 if absent; it is used only to compute ceil.
     */
    private int size;
    /**
     * Upper bound for chagnlaing. The group request in the handler and the adapter setup in
     * onDataSuccessTwo happen only while chagnlaing does not exceed it.
     */
    private int ceil;
    /**
     * Counts answers from the hot-list and group requests. The hot list is answered first, so the
     * group request goes out with page 1 and the group answer brings the count to 2.
     */
    int chagnlaing = 0;
    /**
     * Holds "1" while a scroll started by an index tap is running and "0" once the user drags.
     * Only "0" lets scrolling move the index.
     */
    private String mIsFromClick = "0";
    private LinearLayoutManager mManagerRight;
    private LinearLayoutManager mManagerLeft;

    @Override
    public int initLayoutId() {
        return R.layout.activity_shuma_weixiu;
    }

    @Override
    public void initview() {
        homeclass_iv_back = findViewById(R.id.homeclass_iv_back);
        shumaweixiu_rv = findViewById(R.id.shumaweixiu_rv);
        shumaweixiu_title = findViewById(R.id.shumaweixiu_title);
        shumaweixiu_rv_two = findViewById(R.id.shumaweixiu_rv_two);
    }

    @Override
    public void initData() {
        activity = this;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.view.activity.ShumaWeixiuActivity");
        ContextCompat.registerReceiver(this, mRefreshBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        dialog = LoadDialogUtils.createLoadingDialog(this, "加载中");
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);
        Intent intent = getIntent();
        class_id = intent.getStringExtra("class_id");
        title = intent.getStringExtra("title");
        size = intent.getIntExtra("size", 1);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("class_id", class_id);
        // Asks for the first three hot services of the class; their answer arrives in
        // onDataSuccessThree.
        hashMap.put("page", "1");
        hashMap.put("size", "3");
        newsPresenter.onHotList(hashMap);
        // ceil = ceil((size + 6) / 3 - 1). Size 1 gives 7/3 - 1 = 1.33, rounded up to 2. Size 4
        // gives 10/3 - 1 = 2.33, rounded up to 3. Any size of 1 or more gives at least 2, which
        // lets both the group request (count 1) and the adapter setup (count 2) go ahead.
        float v = (float) (size+6) / 3;
        Float 商品间隔 = v;
        ceil = (int) Math.ceil(商品间隔-1);

        shumaweixiu_title.setText(title);
        Log.e("sss", "Num：" + ceil);
    }

    @Override
    public void initLisenter() {
        homeclass_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Refresh and load-more step page through the paged group request, which sends no "all"
        // key. Both are switched off once the first group answer arrives.
        shumaweixiu_rv_two.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // At page 1 there is no earlier page, so only the spinner is stopped.
                if (page == 1) {
                    resetRecycleViewState();
                } else {
                    page--;
                    final HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("class_id", class_id);
                    hashMap.put("page", page + "");
                    newsPresenter.onHomeServiceTwoClass(hashMap);
                }
            }

            @Override
            public void onLoadMore() {
                page++;
                HashMap<String, String> hashMap1 = new HashMap<>();
                hashMap1.put("class_id", class_id);
                hashMap1.put("page", page + "");
                newsPresenter.onHomeServiceTwoClass(hashMap1);
            }
        });
    }

    @Override
    public void onDataSuccess(HomeServiceClassBean data) {

    }

    @Override
    public void onDataSuccessTwo(HomeServiceClassTwoBean data) {
        // Raised on every answer, including ones with a failing code, before the code is checked.
        chagnlaing++;
        Log.e("aaa", "chagnlaing " + chagnlaing);
        if (data.getCode() == 1) {
            resetRecycleViewState();
            List<HomeServiceClassTwoBean.DataBean> data1 = data.getData();
            // Appended after the hot group if onDataSuccessThree added one, so index 0 may be that
            // group.
            arrayList.addAll(data1);
            shumaweixiu_rv_two.setPullRefreshEnabled(false);
            shumaweixiu_rv_two.setLoadingMoreEnabled(false);
            mManagerLeft = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
                public boolean canScrollVertically() {
                    //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
                    return true;
                }
            };
            shumaweixiu_rv_two.setOverScrollMode(View.OVER_SCROLL_NEVER);
            shumaweixiu_rv_two.setLayoutManager(mManagerLeft);

            mManagerRight = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
                public boolean canScrollVertically() {
                    //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
                    return true;
                }
            };
            shumaweixiu_rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
            shumaweixiu_rv.setLayoutManager(mManagerRight);

            // After the hot-list answer and one group answer chagnlaing is 2, so this holds
            // whenever ceil is 2 or more.
            if (ceil >= chagnlaing) {
                adapter = new HomeServiceClassAdapter(arrayList, ShumaWeixiuActivity.this);
                shumaweixiu_rv.setAdapter(adapter);

                // Both adapters share the same list, so index entry i and content group i refer to
                // the same element.
                homeServiceClassTwoAdapter = new HomeServiceClassTwoAdapter(arrayList, ShumaWeixiuActivity.this);
                shumaweixiu_rv_two.setAdapter(homeServiceClassTwoAdapter);
                dialog.dismiss();
                shumaweixiu_rv_two.setOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // The user's own drag hands the index back to the content list.
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            mIsFromClick = "0";
                        }
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // "0" means the scroll came from the user, so the index follows the
                        // content list. A click sets "1" until the user drags the list.
                        if (mIsFromClick.equals("0")) {
                            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                            if (layoutManager instanceof LinearLayoutManager) {
                                LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;

                                int lastItemPosition = linearManager.findLastVisibleItemPosition();
                                int firstItemPosition = linearManager.findFirstVisibleItemPosition();
                                // Content positions run one ahead of arrayList indexes, as the tap
                                // handler's position + 1 also assumes. First visible position 3
                                // therefore selects index 2. The index list is scrolled only when
                                // that value changes.
                                if (adapter.mCheckedPosition != firstItemPosition - 1) {
                                    Log.e("aaa", "a");
                                    adapter.mCheckedPosition = firstItemPosition - 1;
                                    adapter.notifyDataSetChanged();
                                    shumaweixiu_rv.scrollToPosition(adapter.mCheckedPosition);
                                }
                                Log.e("可见item的位置--->>", "最后一个可见==" + lastItemPosition + "第一个可见==" + firstItemPosition);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
            // Set outside the ceil check, so it relies on adapter having been created by this
            // answer or an earlier one.
            adapter.setOnItemClickListener(new HomeServiceClassAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    adapter.mCheckedPosition = position;
                    adapter.notifyDataSetChanged();
                    // Marks the scroll that follows as tap-driven, so onScrolled leaves the chosen
                    // index alone until the user drags.
                    mIsFromClick = "1";
                    shumaweixiu_rv_two.scrollToPosition(position);
                    LinearLayoutManager mLayoutManager =
                            (LinearLayoutManager) shumaweixiu_rv_two.getLayoutManager();
                    // Puts the chosen group at the top of the content list. The +1 skips its
                    // leading position, so index 0 goes to content position 1.
                    mLayoutManager.scrollToPositionWithOffset(position + 1, 0);
                }
            });
        } else {
            resetRecycleViewState();
        }
    }

    @Override
    public void onDataSuccessThree(HotListBean data) {
        Log.e("aaa", "three,msg: " + data.getMsg());
        // The groups are asked for whether or not the class has hot services.
        chagnlaing++;
        Log.e("aaa", "chagnlaing " + chagnlaing);
        if (data.getCode() == 1) {
            List<HotListBean.DataBean> data1 = data.getData();
            List<HomeServiceClassTwoBean.DataBean> list = new ArrayList<>();
            // A synthetic group with every field empty except its title. It holds the hot services
            // so they can sit in the same list as real groups.
            HomeServiceClassTwoBean.DataBean dataBean = new HomeServiceClassTwoBean.DataBean();
            dataBean.setId("");
            dataBean.setClass_id("");
            dataBean.setTitle("热门");
            dataBean.setCover("");
            dataBean.setIcon("");
            dataBean.setHot("");
            dataBean.setHome("");
            dataBean.setContent("");
            dataBean.setSort("");
            dataBean.setStatus("");
            dataBean.setCreate_time("");
            dataBean.setLast_time("");
            List<HomeServiceClassTwoBean.DataBean.ServiceBean> serviceBeans = new ArrayList<>();
            // Copies eight fields of each hot item into a ServiceBean of the synthetic group.
            for (int i = 0; i < data1.size(); i++) {
                HomeServiceClassTwoBean.DataBean.ServiceBean serviceBean = new HomeServiceClassTwoBean.DataBean.ServiceBean();
                serviceBean.setId(data1.get(i).getId());
                serviceBean.setClass_id(data1.get(i).getClass_id());
                serviceBean.setTitle(data1.get(i).getTitle());
                serviceBean.setThumb_pic(data1.get(i).getThumb_pic());
                serviceBean.setPrice(data1.get(i).getPrice());
                serviceBean.setOrder_number(data1.get(i).getOrder_number());
                serviceBean.setScore(data1.get(i).getScore());
                serviceBean.setCover(data1.get(i).getCover());
                serviceBeans.add(serviceBean);
            }
            dataBean.setService(serviceBeans);
            list.add(dataBean);
            // Added before any real group, because the group request is sent only from the handler
            // after this.
            arrayList.addAll(list);
        }
        // Posted through the handler so the group request is issued after this callback
        // returns, once the hot group, if any, is already in arrayList.
        handler.sendEmptyMessage(1);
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
        // Any failed request logs the message and closes the screen.
        Log.e("sss", "失败：" + msg);
        finish();
    }

    //恢复状态
    private void resetRecycleViewState() {
        // Ends both spinners of the content list, whichever one is running.
        shumaweixiu_rv_two.refreshComplete();
        shumaweixiu_rv_two.loadMoreComplete();

    }

    public BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            // The "content" extra becomes order_id in both review requests below.
            final String content = intent.getExtras().getString("content");
            if (action.equals("action.view.activity.ShumaWeixiuActivity")) {
                SharedPreferences spf = getSharedPreferences("userinfo", MODE_PRIVATE);
                final String user_id = spf.getString("id", "");
                final String token = spf.getString("token", "");
                myDialog5 = new MyDialog5(ShumaWeixiuActivity.this, R.layout.ios_dialog5,
                        new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next,});
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {

                        switch (view.getId()) {
                            // Cancel sends review_state -1 and the other button sends 1, both
                            // through MainActivity's static presenter.
                            case R.id.ios_dialog_canel:
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("user_id", user_id);
                                hashMap.put("token", token);
                                hashMap.put("order_id", content);
                                hashMap.put("review_state", "-1");

                                MainActivity.newsPresenter.onChargebackReview(hashMap);
                                break;

                            case R.id.ios_dialog_next:
                                HashMap<String, String> hashMap2 = new HashMap<>();
                                hashMap2.put("user_id", user_id);
                                hashMap2.put("token", token);
                                hashMap2.put("order_id", content);
                                hashMap2.put("review_state", "1");
                                MainActivity.newsPresenter.onChargebackReview(hashMap2);
                                break;

                        }
                    }
                });
                myDialog5.show();
            }
        }
    };

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the activity. Message 1 is the only one handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // page takes the value of chagnlaing, which is 1 when this runs after the
                    // hot-list answer. The "all" key set to "1" is left out of the paged requests
                    // in onRefresh and onLoadMore.
                    if (ceil >= chagnlaing) {
                        final HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("class_id", class_id);
                        hashMap.put("page", chagnlaing + "");
                        hashMap.put("all", "1");
                        newsPresenter.onHomeServiceTwoClass(hashMap);
                    }
                    break;
            }
        }
    };

    /**
     * Shared by both adapters. It holds the optional hot group first, then the groups from each
     * successful group answer, and is never cleared.
     */
    private ArrayList<HomeServiceClassTwoBean.DataBean> arrayList = new ArrayList<>();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        this.unregisterReceiver(mRefreshBroadcastReceiver);
    }
}
