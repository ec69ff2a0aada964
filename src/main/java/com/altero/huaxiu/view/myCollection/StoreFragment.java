/*
 * Loads the signed-in user's store collection through NewsPresenter and shows it in an
 * XRecyclerView with pull-to-refresh and load-more paging. onStart sends the first request and
 * installs the loading listener. onDataSuccess builds a new adapter when a page-1 response arrives
 * and hands later pages to that adapter. The page field ties these together: the listener sets it
 * before each request, and the response handlers read it to choose between a first-page and a
 * later-page result. A code of -1 clears the stored user info and opens LoginActivity.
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
import com.altero.huaxiu.view.adapter.MyCollectionAdapter;
import com.altero.huaxiu.view.bean.MyCollectionBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.HashMap;
import java.util.List;

/**
 * Shows the user's store collection page by page through NewsPresenter. Only onDataSuccess and
 * onFailed react; the other result callbacks do nothing.
 */
public class StoreFragment extends Fragment implements IBaseView<MyCollectionBean, Object, Object, Object, Object, Object> {

    private LinearLayout mycollection_iv;
    private XRecyclerView mycollection_rv;
    private Button mycollection_bt;

    /**
     * Created only when a page-1 response arrives; later pages are passed to this same instance.
     */
    private MyCollectionAdapter adapter;
    private NewsPresenter newsPresenter;
    /**
     * id and token are read in onStart and reused by every refresh and load-more request.
     */
    private String id;
    private String token;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store, container, false);
        init(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so returning to this screen issues a fresh request. That request
        // carries no "page" parameter, so the page field is reset to the first page.
        page = 1;
        newsPresenter = new NewsPresenter();
        // Registers this fragment as the view the presenter reports results to.
        newsPresenter.setView(this);
        SharedPreferences mUsers = getActivity().getSharedPreferences("userinfo",Context.MODE_PRIVATE);
        // If nobody is logged in, both values are "" and are still sent as parameters.
        id = mUsers.getString("id", "");
        token = mUsers.getString("token", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id",id);
        params.put("token", token);
        newsPresenter.onMyCollection(params);

        // The listener is set again on every onStart, using the id and token read just above.
        mycollection_rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads from the first page, whatever page was shown before.
                page = 1;
                HashMap<String, String> params = new HashMap<>();
                params.put("user_id",id);
                params.put("token", token);
                params.put("page",page+"");
                newsPresenter.onMyCollection(params);


            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request, and onFailed steps it back: for
                // example, page 2 becomes 3, a failure returns it to 2, and the next load-more
                // asks for 3 again.
                page++;
                // Turns load-more back on in case an earlier empty page switched it off.
                mycollection_rv.setLoadingMoreEnabled(true);
                HashMap<String, String> params = new HashMap<>();
                params.put("user_id",id);
                params.put("token", token);
                params.put("page",page+"");
                newsPresenter.onMyCollection(params);

            }
        });

    }


    /**
     * The 1-based page of the most recent request; it starts at 1 and is reset by onStart and
     * onRefresh.
     */
    private int page = 1;
    /**
     * Called from onCreateView, so the views exist before onStart uses mycollection_rv.
     */
    public void init(View view){
        mycollection_iv = view.findViewById(R.id.mycollection_iv);
        mycollection_rv = view.findViewById(R.id.mycollection_rv);
        mycollection_bt = view.findViewById(R.id.mycollection_bt);
        mycollection_bt.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                // Only acts when the collection activity's static reference is set; it closes that
                // activity and checks MainActivity's first tab.
                if (MyCollectionActivity.activity!=null){
                    MyCollectionActivity.activity.finish();
                    MainActivity.rb1.setChecked(true);
                }
            }
        });
    }

    @Override
    public void onDataSuccess(MyCollectionBean data) {
        // Both the refresh and load-more indicators are stopped first, whatever code comes back.
        resetRecycleViewState();
        if (data.getCode()==1){
            List<MyCollectionBean.DataBean> collectlist = data.getData();
            // A first page rebuilds the layout manager and the adapter from this list, so a
            // refresh replaces the rows instead of adding to them.
            if (page ==  1) {
                if (data.getCode()==0){
                    mycollection_iv.setVisibility(View.VISIBLE);
                    mycollection_iv.setOnClickListener(new View.OnClickListener() {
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
                    mycollection_rv.setLoadingMoreEnabled(true);
                    mycollection_rv.setPullRefreshEnabled(true);
                    mycollection_rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
                    mycollection_rv.setLayoutManager(manager);
                    adapter = new MyCollectionAdapter(collectlist, getActivity());
                    mycollection_rv.setAdapter(adapter);
                }
            }else {
                // A null list on a later page is taken as the end: load-more is switched off and a
                // "no more data" toast is shown.
                if (collectlist == null) {
                    mycollection_rv.setLoadingMoreEnabled(false);
                    Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();

                } else {
                    adapter.resh(collectlist);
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
                mycollection_iv.setVisibility(View.VISIBLE);
            } else {
                mycollection_rv.setLoadingMoreEnabled(false);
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
     * Logs the failure, stops the indicators and undoes the page++ from onLoadMore; page 1 is
     * never lowered below 1.
     */
    @Override
    public void onFailed(String msg) {
        Log.e("aaa", "商城收藏失败："+msg);
        resetRecycleViewState();
        if (page > 1) {
            page--;
        }
    }

    /**
     * Called at the start of both result paths so neither indicator keeps spinning.
     */
    private void resetRecycleViewState() {
        mycollection_rv.refreshComplete();
        mycollection_rv.loadMoreComplete();
    }
}
