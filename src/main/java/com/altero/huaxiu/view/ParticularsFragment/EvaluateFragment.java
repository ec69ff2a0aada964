/*
 * Shows a paged list of evaluations for one service. init reads the service id from the host
 * activity's intent and the user id and token from the userinfo preferences, then requests page 1
 * from NewsPresenter. Pull-to-refresh resets page to 1 and load-more increments it, each sending
 * the same four parameters. onDataSuccess builds the adapter on the first page, appends on later
 * pages, sends the user to login on code -1, and on code 0 shows the empty layout or stops paging.
 * onFailed steps the page counter back so a failed load-more can be retried.
 */
package com.altero.huaxiu.view.ParticularsFragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.view.activity.LoginActivity;
import com.altero.huaxiu.view.adapter.EvaluateAdapter;
import com.altero.huaxiu.view.bean.EvaluateBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.HashMap;
import java.util.List;

/**
 * 评论界面
 */
public class EvaluateFragment extends Fragment implements IBaseView<EvaluateBean, Object, Object, Object, Object,Object>{


    private XRecyclerView evaluate_xrv;
    private NewsPresenter newsPresenter;
    /**
     * Page counter shared by the initial request, both listener callbacks and the result handlers,
     * which read it to tell a first page from an appended one.
     */
    private int page = 1;
    private String id;
    private String user_id;
    private String token;
    private EvaluateAdapter adapter;
    private RelativeLayout evaluate_rl;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_evaluate, container, false);
        init(inflate);
        return inflate;
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    public void init(View view) {
        //初始化控件
        evaluate_xrv = view.findViewById(R.id.evaluate_xrv);
        evaluate_rl = view.findViewById(R.id.evaluate_rl);
        //  获取presenter   绑定view
        newsPresenter = new NewsPresenter();
        // Binds this fragment as the presenter's view before any request is made.
        this.newsPresenter.setView(this);
        //  获取id
        id =  getActivity().getIntent().getStringExtra("id");

        SharedPreferences userinfo = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // Missing preferences give empty strings, which are still sent as user_id and token.
        user_id = userinfo.getString("id", "");
        token = userinfo.getString("token", "");
        page = 1;

        Log.e("sss","user_id: "+user_id);
        Log.e("sss","service_id: "+id);
        Log.e("sss","page: "+page);
        //  请求数据
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("token", token);
        // If the intent has no "id" extra, id is null and id + "" sends the text "null".
        map.put("service_id", id + "");
        map.put("page", "" + page);
        newsPresenter.onEvaluate(map);

        evaluate_xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                HashMap<String, String> map = new HashMap<>();
                map.put("user_id", user_id);
                map.put("token", token);
                map.put("service_id", id + "");
                map.put("page", "" + page);
                newsPresenter.onEvaluate(map);
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request is sent. If it fails, onFailed decrements it
                // again: page 3 fails, drops back to 2, and the next load-more asks for 3 again.
                page++;
                HashMap<String, String> map = new HashMap<>();
                map.put("user_id", user_id);
                map.put("token", token);
                map.put("service_id", id + "");
                map.put("page", "" + page);
                newsPresenter.onEvaluate(map);
            }
        });
    }
    @Override
    public void onDataSuccess(EvaluateBean data) {
        Log.e("aaa", "getMsg"+data.getMsg());
        // Both the refresh and load-more indicators are stopped first, whatever the response code.
        this.resetRecycleViewState();
        if (data.getCode() == 1) {
            //评论信息
            List<EvaluateBean.DataBean> data1 = data.getData();
            // Page 1 means a fresh load or a refresh, so a new layout manager and adapter replace
            // whatever list was shown.
            if (page == 1) {
                if(data.getCode()==0){
                    evaluate_rl.setVisibility(View.VISIBLE);
                    evaluate_rl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }else{
                    final LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
                        @Override
                        public boolean canScrollVertically() {
                            return true;
                        }
                    };
                    evaluate_xrv.setLoadingMoreEnabled(true);//  设置可以加载更多
                    evaluate_xrv.setPullRefreshEnabled(true);//  设置可以下拉刷新更多
                    evaluate_xrv.setOverScrollMode(View.OVER_SCROLL_NEVER);  //防止出现滑动底部和顶部出现阴影
                    //   给RecycleView设置管理者
                    evaluate_xrv.setLayoutManager(manager);
                    //  创建适配器
                    adapter = new EvaluateAdapter(data1, getActivity());
                    //  设置适配器
                    evaluate_xrv.setAdapter(adapter);
                }

            } else {
                // A later page with null data ends paging by turning load-more off.
                if (data1==null){
                    evaluate_xrv.setLoadingMoreEnabled(false);
                    Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                }else{
                    // Relies on adapter having been built by an earlier page-1 result.
                    adapter.resh(data1);
                }
            }
        } else if(data.getCode() == -1){
            // Code -1: the stored user data is wiped with a synchronous commit before the login
            // screen opens.
            SharedPreferences userinfo = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = userinfo.edit();
            edit.clear();
            edit.commit();
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else if(data.getCode() == 0) {
            // Code 0 on the first page shows the empty-state layout; on a later page it means
            // there is no more data.
            if (page == 1) {
                evaluate_rl.setVisibility(View.VISIBLE);
            } else {
                evaluate_xrv.setLoadingMoreEnabled(false);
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
    @Override
    public void onFailed(String msg) {
        Log.e("sss", "评论加载失败: " + msg);
        this.resetRecycleViewState();
        // Only a load-more is rolled back, so page never goes below 1.
        if (page > 1) {
            page--;
        }
    }
    //  停止刷新动作
    private void resetRecycleViewState() {
        evaluate_xrv.refreshComplete(); // 结束下拉刷新
        evaluate_xrv.loadMoreComplete();
    }
}
