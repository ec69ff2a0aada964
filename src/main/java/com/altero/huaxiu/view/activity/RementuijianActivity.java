/*
 * Loads the first page of the hot list and shows it in a two-column grid. initLisenter sets the
 * static handle, binds the presenter to this activity and requests page 1 with size 20. The answer
 * arrives on onDataSuccessThree, which builds the grid on code 1 and otherwise shows the server's
 * message. Nothing requests later pages, so only that first page is shown.
 */
package com.altero.huaxiu.view.activity;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.view.adapter.RementuijianAdapter;
import com.altero.huaxiu.view.bean.HotListBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;

import java.util.HashMap;

/**
 * Hot recommendations, two posters a row. The hot list answers on onDataSuccessThree.
 */
public class RementuijianActivity extends BaseActivity implements IBaseView<Object, Object, HotListBean, Object, Object, Object> {

    private ImageView rementuijian_iv_back;
    private RecyclerView rementuijian_rv;
    private NewsPresenter newsPresenter;
    private RementuijianAdapter adapter;
    /**
     * ParticularsActivity closes this screen through it once an order is placed.
     */
    public static Activity activity;

    @Override
    public int initLayoutId() {
        return R.layout.activity_rementuijian;
    }

    @Override
    public void initview() {
        rementuijian_iv_back = findViewById(R.id.rementuijian_iv_back);
        rementuijian_rv = findViewById(R.id.rementuijian_rv);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initLisenter() {
        activity = this;
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);
        HashMap<String, String> hashMap = new HashMap<>();
        // Fixed to page 1 with 20 items per page; this screen never asks for another page.
        hashMap.put("page", "1");
        hashMap.put("size", "20");
        newsPresenter.onHotList(hashMap);

        rementuijian_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDataSuccess(Object data) {

    }

    @Override
    public void onDataSuccessTwo(Object data) {

    }

    /**
     * HotListBean is the third type argument of IBaseView, which is why this slot is typed and the
     * other slots take Object.
     */
    @Override
    public void onDataSuccessThree(HotListBean data) {
        if (data.getCode() == 1) {
            rementuijian_rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // A span count of 2 puts two items on each row, filled left to right.
            rementuijian_rv.setLayoutManager(new GridLayoutManager(this, 2));
            adapter = new RementuijianAdapter(data.getData(), this);
            rementuijian_rv.setAdapter(adapter);
        } else {
            // When the code is not 1, the grid is never set up and stays empty behind the toast.
            Toast.makeText(this, data.getMsg() + "", Toast.LENGTH_SHORT).show();
        }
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
        // A failure is only logged; the grid stays empty and the user sees no message.
        Log.e("aaa", "热门推荐：" + msg);
    }
}
