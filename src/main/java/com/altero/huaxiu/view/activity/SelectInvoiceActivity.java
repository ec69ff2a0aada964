/*
 * Lists orders that can be invoiced, page by page, and lets the user tick orders before moving on
 * to IssueElectronicInvoiceActivity with their ids and total. Each onStart loads page 1 through
 * NewsPresenter.onOrderInvoiceList with the stored user id and token and clears the selection
 * summary; refresh and load-more reuse those fields and the shared page counter. onDataSuccess
 * branches on the response code: 1 builds or extends the list, -1 wipes the stored login and opens
 * LoginActivity, and 0 shows the empty view or ends paging. The selected positions, prices and ids
 * live in the adapter's isCheck, cbCheck and idCheck lists, which the select-all box and the next
 * button read and write.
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
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.BaseActivity;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.view.adapter.SelectInvoiceAdapter;
import com.altero.huaxiu.view.bean.OrderInvoiceListBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog5;
import com.zhouyou.recyclerview.XRecyclerView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

/**
 * Only the first type argument is used; every other data callback is empty.
 */
public class SelectInvoiceActivity extends BaseActivity implements IBaseView<OrderInvoiceListBean, Object, Object, Object,Object,Object> {

    private ImageView selectinvoice_iv_back;
    private LinearLayout selectinvoice_ll;
    private XRecyclerView selectinvoice_rv;
    private CheckBox selectinvoice_cb;
    private TextView selectinvoice_tv_quantity;
    private TextView selectinvoice_tv_money;
    private Button selectinvoice_bt_next;
    private TextView selectinvoice_tv_invoice;
    /**
     * user_id and token are read from "userinfo" in onStart and reused by the refresh and
     * load-more requests.
     */
    private String user_id;
    private String token;
    private NewsPresenter newsPresenter;
    /**
     * 1-based page of the last request. onStart and refresh reset it to 1, load-more raises it,
     * and onFailed lowers it again when it is above 1.
     */
    private int page=1;
    private SelectInvoiceAdapter adapter;
    /**
     * Static reference to the latest instance, assigned in initLisenter; no code in this class
     * clears it.
     */
    public static Activity activity;

    /**
     * Acts only on the action registered in initData. It shows a two-button dialog for the order
     * id in the "content" extra, and reads the user id and token again from "userinfo" rather than
     * using the fields.
     */
    public BroadcastReceiver mRefreshBroadcastReceiver= new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle bundle = intent.getExtras();
            final String content = bundle.getString("content");
            if(action.equals("action.view.activity.SelectInvoiceActivity")) {
                SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
                final String user_id = userinfo.getString("id", "");
                final String token = userinfo.getString("token", "");
                myDialog5 = new MyDialog5(SelectInvoiceActivity.this, R.layout.ios_dialog5, new int[]{R.id.ios_dialog_canel, R.id.ios_dialog_next});
                myDialog5.setOnCenterItemClickListener(new MyDialog5.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(MyDialog5 dialog, View view) {
                        // Cancel sends review_state -1 and next sends 1, both through the static
                        // MainActivity.newsPresenter, which must exist when a button is pressed.
                        switch (view.getId()) {
                            case R.id.ios_dialog_canel:
                                HashMap<String, String> map = new HashMap<>();
                                map.put("user_id", user_id);
                                map.put("token", token);
                                map.put("order_id", content);
                                map.put("review_state", "-1");
                                MainActivity.newsPresenter.onChargebackReview(map);
                                break;
                            case R.id.ios_dialog_next:
                                HashMap<String, String> map1 = new HashMap<>();
                                map1.put("user_id", user_id);
                                map1.put("token", token);
                                map1.put("order_id", content);
                                map1.put("review_state", "1");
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
        return R.layout.activity_select_invoice;
    }

    @Override
    public void initview() {
        selectinvoice_iv_back = findViewById(R.id.selectinvoice_iv_back);
        selectinvoice_ll = findViewById(R.id.selectinvoice_ll);
        selectinvoice_rv = findViewById(R.id.selectinvoice_rv);
        selectinvoice_cb = findViewById(R.id.selectinvoice_cb);
        selectinvoice_tv_quantity = findViewById(R.id.selectinvoice_tv_quantity);
        selectinvoice_tv_money = findViewById(R.id.selectinvoice_tv_money);
        selectinvoice_tv_invoice = findViewById(R.id.selectinvoice_tv_invoice);
        selectinvoice_bt_next = findViewById(R.id.selectinvoice_bt_next);
    }

    @Override
    public void initData() {
        IntentFilter filter= new IntentFilter();
        filter.addAction("action.view.activity.SelectInvoiceActivity");
        // Not exported, so other apps cannot deliver this action; onDestroy unregisters it.
        ContextCompat.registerReceiver(this,mRefreshBroadcastReceiver,filter,ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    /**
     * Runs on every return to this screen. The list is fetched again from page 1. The summary is
     * put back to 0 orders and "0.00", and the next button is disabled
     * and grey.
     */
    @Override
    protected void onStart() {
        super.onStart();

        //网络请求
        newsPresenter = new NewsPresenter();
        // Each start creates a fresh presenter and binds it to this screen before the first
        // request is sent.
        newsPresenter.setView(this);
        SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
        user_id = userinfo.getString("id", "");
        token = userinfo.getString("token", "");
        page=1;
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id",user_id);
        map.put("token",token);
        map.put("page",""+page);
        map.put("size","10");
        newsPresenter.onOrderInvoiceList(map);
        //设置默认值
        selectinvoice_cb.setChecked(false);
        selectinvoice_tv_quantity.setText("0个订单");
        selectinvoice_tv_money.setText("0.00");
        selectinvoice_bt_next.setEnabled(false);
        selectinvoice_bt_next.setBackgroundResource(R.drawable.select_invoice_bt_hui);
    }

    @Override
    public void initLisenter() {
        activity=this;
        selectinvoice_iv_back.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                finish();
            }
        });

        selectinvoice_rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to page 1, reusing the credentials loaded in
                // onStart.
                page=1;
                HashMap<String, String> map = new HashMap<>();
                map.put("user_id",user_id);
                map.put("token",token);
                map.put("page",""+page);
                map.put("size","10");
                newsPresenter.onOrderInvoiceList(map);
            }

            @Override
            public void onLoadMore() {
                // Moves to the next page and turns loading more back on, since a null page or a
                // code-0 reply turns it off.
                page++;
                selectinvoice_rv.setLoadingMoreEnabled(true);
                HashMap<String, String> map = new HashMap<>();
                map.put("user_id",user_id);
                map.put("token",token);
                map.put("page",""+page);
                map.put("size","10");
                newsPresenter.onOrderInvoiceList(map);
            }
        });
    }

    @Override
    public void onDataSuccess(OrderInvoiceListBean data) {
        // The spinners stop before any branch, including the -1 and 0 codes.
        resetRecycleViewState();
        if(data.getCode()==1){
            final List<OrderInvoiceListBean.DataBean> data1 = data.getData();
            // Page 1 comes from onStart or refresh and replaces the adapter; rows from later pages
            // are appended instead.
            if(page==1){
                if(data.getCode()==0){
                    selectinvoice_ll.setVisibility(View.VISIBLE);
                    selectinvoice_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                }else {
                    // The layout manager always allows vertical scrolling.
                    LinearLayoutManager manager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false){
                        @Override
                        public boolean canScrollVertically() {
                            return true;
                        }
                    };
                    selectinvoice_rv.setLoadingMoreEnabled(true);
                    selectinvoice_rv.setPullRefreshEnabled(true);
                    selectinvoice_rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
                    selectinvoice_rv.setLayoutManager(manager);
                    // The adapter receives the rows together with the select-all box, the next
                    // button and the quantity, money and invoice-hint views.
                    adapter = new SelectInvoiceAdapter(data1,this,selectinvoice_cb,selectinvoice_bt_next,selectinvoice_tv_quantity,selectinvoice_tv_money,selectinvoice_tv_invoice);
                    selectinvoice_rv.setAdapter(adapter);
                    selectinvoice_bt_next.setOnClickListener(new NoMoreClickListener() {
                        @Override
                        protected void OnMoreClick(View view) {
                            // Ids are joined with commas, e.g. ["12","15"] becomes "12,15". Prices
                            // are summed exactly as decimals and passed as text. Each entry must
                            // parse as a decimal number, or BigDecimal throws.
                            String s = listToString(adapter.idCheck);
                            // Example: cbCheck ["10.50", "5.5"] sums to 16.00 and is passed as
                            // "16.0", because doubleValue drops the trailing zeros.
                            BigDecimal i=BigDecimal.ZERO;
                            for(int a=0;a<adapter.cbCheck.size();a++){
                                i=i.add(new BigDecimal(adapter.cbCheck.get(a).trim()));
                            }
                            Intent intent = new Intent(SelectInvoiceActivity.this, IssueElectronicInvoiceActivity.class);
                            intent.putExtra("id",s);
                            intent.putExtra("money",""+i.doubleValue());
                            startActivity(intent);
                        }
                    });
                    selectinvoice_cb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("eee", "isChecked: "+selectinvoice_cb.isChecked() );
                            // Checking select-all marks every position of data1, the list the
                            // adapter was built with. It copies each row's pay_price and id into
                            // cbCheck and idCheck in the same order, so index a in both lists
                            // refers to the same order.
                            if(selectinvoice_cb.isChecked()){
                                adapter.isCheck.clear();
                                for(int i=0;i<data1.size();i++){
                                    adapter.isCheck.add(i);
                                }
                                adapter.cbCheck.clear();
                                adapter.idCheck.clear();
                                for(int i=0;i<data1.size();i++){
                                    adapter.cbCheck.add(data1.get(i).getPay_price());
                                    adapter.idCheck.add(data1.get(i).getId());
                                }
                                adapter.notifyDataSetChanged();
                                selectinvoice_bt_next.setEnabled(true);
                                selectinvoice_bt_next.setBackgroundResource(R.drawable.select_invoice_bt_red);
                                // The invoice hint is made visible when more than one order is
                                // selected.
                                if(adapter.cbCheck.size()>1){
                                    selectinvoice_tv_invoice.setVisibility(View.VISIBLE);
                                }
                                selectinvoice_tv_quantity.setText(adapter.cbCheck.size()+"个订单");
                                // The float sum is rounded half-up to two decimals for display.
                                // For example, "10" and "5.5" give 15.5, shown as "15.5" because
                                // the double form drops trailing zeros.
                                float a=0;
                                for(int i=0;i<adapter.cbCheck.size();i++){
                                    a+=Float.valueOf(adapter.cbCheck.get(i));
                                }
                                Log.e("aaa", "A: "+a );
                                double money = (new BigDecimal(a).setScale(2, BigDecimal.ROUND_HALF_UP)).doubleValue();
                                selectinvoice_tv_money.setText(""+money);
                            }else {
                                // Unchecking clears all three selection lists, returns the summary
                                // to the defaults that onStart sets, and hides the invoice hint.
                                adapter.isCheck.clear();
                                adapter.cbCheck.clear();
                                adapter.idCheck.clear();
                                selectinvoice_bt_next.setEnabled(false);
                                adapter.notifyDataSetChanged();
                                selectinvoice_bt_next.setEnabled(false);
                                selectinvoice_bt_next.setBackgroundResource(R.drawable.select_invoice_bt_hui);
                                selectinvoice_tv_quantity.setText("0个订单");
                                selectinvoice_tv_money.setText("0.00");
                                selectinvoice_tv_invoice.setVisibility(View.GONE);
                            }
                        }
                    });

                }
            }else {
                // A null later page ends paging: load-more is disabled and a "no more data" toast
                // is shown.
                if(data1==null){
                    selectinvoice_rv.setLoadingMoreEnabled(false);
                    Toast.makeText(this,"没有更多数据了",Toast.LENGTH_SHORT).show();
                }else {
                    adapter.resh(data1);
                }
            }
        }else if(data.getCode()==-1){
            // A code of -1 clears every key in "userinfo" with a synchronous commit and then opens
            // LoginActivity; this screen is not finished.
            SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
            SharedPreferences.Editor edit = userinfo.edit();
            edit.clear();
            edit.commit();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }else if(data.getCode()==0){
            // Code 0 on page 1 reveals selectinvoice_ll; on a later page it ends paging the same
            // way a null list does.
            if(page==1){
                selectinvoice_ll.setVisibility(View.VISIBLE);
            }else {
                selectinvoice_rv.setLoadingMoreEnabled(false);
                Toast.makeText(this,"没有更多数据了",Toast.LENGTH_SHORT).show();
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
        // Stops the spinners and steps back a load-more increment so the same page is asked for
        // again; unlike in search results, no message is shown.
        resetRecycleViewState();
        if (page>1){
            page--;
        }

    }

    //把list集合变为以逗号分隔的字符串
    public static String listToString(List<String> stringList) {
        StringBuilder result = new StringBuilder();
        if (stringList != null && stringList.size() > 0) {
            for (int i = 0; i < stringList.size(); i++) {
                // Every entry except the last gets a trailing comma.
                if (i < stringList.size() - 1) {
                    result.append(stringList.get(i) + ",");
                } else {
                    result.append(stringList.get(i));
                }
            }
        }
        return result.toString();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        unregisterReceiver(mRefreshBroadcastReceiver);
    }

    /**
     * Called on both success and failure, so neither the pull-refresh nor the load-more indicator
     * stays active.
     */
    private void resetRecycleViewState() {
        selectinvoice_rv.refreshComplete();
        selectinvoice_rv.loadMoreComplete();
    }
}
