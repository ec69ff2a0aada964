/*
 * Fetches the help-centre entries once and lists them. initLisenter creates the presenter, binds
 * this activity as its view and sends the request with an empty parameter map. The answer arrives
 * on onDataSuccess, which builds the list when the code is 1 and otherwise shows the server's
 * message. Failures are only logged.
 */
package com.altero.huaxiu.view.activity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.view.adapter.HelpCencerAdapter;
import com.altero.huaxiu.view.bean.HelpCencerBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;

import java.util.HashMap;

/**
 * Help centre: the questions and answers from the server, one open at a time.
 */
public class HelpCencerActivity extends BaseActivity implements IBaseView<HelpCencerBean, Object, Object, Object, Object, Object> {

    private ImageView helpcencer_iv_back;
    private RecyclerView helpcencer_rv;
    private NewsPresenter newsPresenter;
    private HelpCencerAdapter adapter;

    @Override
    public int initLayoutId() {
        return R.layout.activity_help_cencer;
    }

    @Override
    public void initview() {
        helpcencer_iv_back = findViewById(R.id.helpcencer_iv_back);
        helpcencer_rv = findViewById(R.id.helpcencer_rv);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initLisenter() {
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);
        // The map is empty because the help list takes no parameters; initData stays empty because
        // the request is sent from here.
        newsPresenter.onHelpCencer(new HashMap<String, String>());

        helpcencer_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDataSuccess(HelpCencerBean data) {
        // The layout manager and adapter are set only here, so the RecyclerView shows nothing
        // until a successful answer arrives.
        if (data.getCode() == 1) {
            helpcencer_rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
            helpcencer_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // The adapter takes the server's entries as they are, and each answer replaces any
            // earlier adapter.
            adapter = new HelpCencerAdapter(data.getData());
            helpcencer_rv.setAdapter(adapter);
        } else {
            // Concatenating with "" turns a null message into the text "null" instead of passing
            // null to the toast.
            Toast.makeText(this, data.getMsg() + "", Toast.LENGTH_SHORT).show();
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
        // A network failure leaves the list empty and shows the user no message; only the log
        // records it.
        Log.e("aaa", "帮助中心：" + msg);
    }
}
