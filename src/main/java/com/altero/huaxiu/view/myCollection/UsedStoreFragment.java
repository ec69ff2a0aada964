/*
 * Shows the signed-in user's second-hand collection through NewsPresenter's onGetCollectByUserId,
 * with pull-to-refresh and load-more paging in an XRecyclerView. onStart reads id and token from
 * the "userinfo" preferences, sends the first request and installs the loading listener. Each
 * response lands in onDataSuccess, which uses the shared page field to decide whether to build a
 * new adapter or pass rows to the existing one. onFailed rolls back a failed load-more so that it
 * can be retried.
 */
package com.altero.huaxiu.view.myCollection;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.view.activity.LoginActivity;
import com.altero.huaxiu.view.activity.MainActivity;
import com.altero.huaxiu.view.activity.MyCollectionActivity;
import com.altero.huaxiu.view.adapter.UsedStoreAdapter;
import com.altero.huaxiu.view.bean.GetCollectByUserIdBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.HashMap;
import java.util.List;

/**
 * Only onDataSuccess and onFailed react to results; the other IBaseView callbacks are empty.
 */
public class UsedStoreFragment extends Fragment implements IBaseView<GetCollectByUserIdBean, Object, Object, Object, Object, Object> {

    private LinearLayout used_store_iv;
    private XRecyclerView used_store_rv;
    private Button usedstore_bt;

    /**
     * Built when a page-1 response arrives; later pages go to this same adapter through resh.
     */
    private UsedStoreAdapter adapter;
    private NewsPresenter newsPresenter;
    private String id;
    private String token;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_used_store, container, false);
        init(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so coming back reloads. That request sends no "page" parameter,
        // so the page field goes back to 1 to match.
        page = 1;
        newsPresenter = new NewsPresenter();
        // Registers this fragment with the new presenter so results come back to the callbacks
        // below.
        newsPresenter.setView(this);
        SharedPreferences mUsers = getActivity().getSharedPreferences("userinfo",Context.MODE_PRIVATE);
        // Missing login data gives "" for both values, which are sent unchanged.
        id = mUsers.getString("id", "");
        token = mUsers.getString("token", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id",id);
        params.put("token", token);
        newsPresenter.onGetCollectByUserId(params);

        // The listener is set again on every onStart and captures the id and token read just
        // above.
        used_store_rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh always goes back to the first page, so it requests page=1.
                page = 1;
                HashMap<String, String> params = new HashMap<>();
                params.put("user_id",id);
                params.put("token", token);
                params.put("page",page+"");
                newsPresenter.onGetCollectByUserId(params);
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request; for example, from page 3 a failed load-more is
                // returned to 3 by onFailed, so the retry asks for 4 again.
                page++;
                // Re-enables load-more in case an earlier empty page turned it off.
                used_store_rv.setLoadingMoreEnabled(true);
                HashMap<String, String> params = new HashMap<>();
                params.put("user_id",id);
                params.put("token", token);
                params.put("page",page+"");
                newsPresenter.onGetCollectByUserId(params);

            }
        });

    }
    /**
     * The page of the last request, starting at 1; the response handlers read it to tell a first
     * page from a later one.
     */
    private int page = 1;
    /**
     * Runs from onCreateView, before onStart needs used_store_rv.
     */
    public void init(View view){
        used_store_iv = view.findViewById(R.id.used_store_iv);
        used_store_rv = view.findViewById(R.id.used_store_rv);
        usedstore_bt = view.findViewById(R.id.usedstore_bt);
        usedstore_bt.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                // When the collection activity is alive, closes it and selects MainActivity's
                // first tab.
                if (MyCollectionActivity.activity!=null){
                    MyCollectionActivity.activity.finish();
                    MainActivity.rb1.setChecked(true);
                }
            }
        });
    }

    @Override
    public void onDataSuccess(GetCollectByUserIdBean data) {
        // Stops both list indicators before looking at the response code.
        resetRecycleViewState();
        if (data.getCode()==1){
            List<GetCollectByUserIdBean.DataBean> colletlist2 = data.getData();
            // On the first page the adapter and layout manager are recreated, so a refresh
            // replaces the list rather than extending it.
            if (page == 1) {
                if (data.getCode()==0){
                    used_store_iv.setVisibility(View.VISIBLE);
                    used_store_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }else {
                    LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
                        @Override
                        public boolean canScrollVertically() {
                            return true;
                        }
                    };
                    used_store_rv.setLoadingMoreEnabled(true);
                    used_store_rv.setPullRefreshEnabled(true);
                    used_store_rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
                    used_store_rv.setLayoutManager(manager);
                    adapter = new UsedStoreAdapter(colletlist2, getActivity());
                    used_store_rv.setAdapter(adapter);
                }
            } else {
                // On a later page, a null list ends paging: load-more is disabled and the user
                // sees a "no more data" toast.
                if (colletlist2 == null) {
                    used_store_rv.setLoadingMoreEnabled(false);
                    Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    adapter.resh(colletlist2);
                }
            }

        }else if (data.getCode()==-1){
            SharedPreferences mUsers = getActivity().getSharedPreferences("userinfo",Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = mUsers.edit();
            edit.clear();
            edit.commit();
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }else if (data.getCode()==0){
            if (page == 1) {
                used_store_iv.setVisibility(View.VISIBLE);
            } else {
                used_store_rv.setLoadingMoreEnabled(false);
                Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
            }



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

    /**
     * Logs, stops the indicators and reverts the page increment from a load-more; a first-page
     * failure leaves page at 1.
     */
    @Override
    public void onFailed(String msg) {
        Log.e("aaa", "二手收藏失败："+msg);
        resetRecycleViewState();
        if (page > 1) {
            page--;
        }
    }

    /**
     * Used by both onDataSuccess and onFailed so the refresh and load-more indicators always stop.
     */
    private void resetRecycleViewState() {
        used_store_rv.refreshComplete();
        used_store_rv.loadMoreComplete();
    }
}
