/*
 * Shows a list of invoice requests, one row each with creation time, amount, category label and
 * status label. Rows come from a caller-supplied list that the adapter holds but never changes.
 * Tapping a row opens InvoiceDetailsActivity with the invoice id. The row's button opens
 * ReopenInvoiceActivity with the id and the e-mail. Both intents are started from the context
 * taken from the RecyclerView parent when holders are created.
 */
package com.altero.huaxiu.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.model.utils.TimeUtils;
import com.altero.huaxiu.view.activity.InvoiceDetailsActivity;
import com.altero.huaxiu.view.activity.ReopenInvoiceActivity;
import com.altero.huaxiu.view.bean.InvoiceListBean;

import java.util.List;

/**
 *
 * RecycleView适配器
 */
public class InvoiceHistoryAdapter extends RecyclerView.Adapter<InvoiceHistoryAdapter.ViewHolder>   {
    /**
     * Held by reference and only read here; a null list is tolerated only by getItemCount.
     */
    private List<InvoiceListBean.DataBean> list;
    private Context context;

    public InvoiceHistoryAdapter(List<InvoiceListBean.DataBean> list, Context context){
        this.list=list;
        this.context=context;
    }


    @Override
    @NonNull
    public InvoiceHistoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Replaces the constructor's context with the parent's context, and the click handlers
        // later start activities from this field.
        context=viewGroup.getContext();
        View view= LayoutInflater.from(context).inflate(R.layout.invoicehistory_item,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        // Appending "000" to the seconds value turns it into milliseconds before formatting, e.g.
        // "1600000000" becomes 1600000000000; a non-numeric create_time makes Long.valueOf throw
        // NumberFormatException.
        viewHolder.invoicehistory_item_tv_time.setText(TimeUtils.timeYMDHMinSFigure2(Long.valueOf(list.get(i).getCreate_time()+"000")));
        viewHolder.invoicehistory_item_tv_money.setText(list.get(i).getMoney()+"元");
        // Only the values "1", "2" and "3" set a category label; any other value sets no text, and
        // a null type throws NullPointerException from the string switch.
        switch (list.get(i).getType()){
            case "1":
                viewHolder.invoicehistory_item_tv_class.setText("家政服务");
                break;
            case "2":
                viewHolder.invoicehistory_item_tv_class.setText("二手交易");
                break;
            case "3":
                viewHolder.invoicehistory_item_tv_class.setText("商城");
                break;
        }

        // Status codes "-1", "0", "1" and "2" each map to a fixed label; other values leave the
        // text view as it was.
        switch (list.get(i).getIssue_state()){
            case "-1":
                viewHolder.invoicehistory_item_tv_state.setText("已拒绝");
                break;
            case "0":
                viewHolder.invoicehistory_item_tv_state.setText("申请中");
                break;
            case "1":
                viewHolder.invoicehistory_item_tv_state.setText("已开票");
                break;
            case "2":
                viewHolder.invoicehistory_item_tv_state.setText("重发发票申请");
                break;
        }

        // The handlers capture the bind-time position i and read the list when tapped, so they use
        // whatever item sits at that index at click time.
        viewHolder.invoicehistory_item_rl.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                Intent intent=new Intent(context, InvoiceDetailsActivity.class);
                intent.putExtra("id",list.get(i).getId());
                context.startActivity(intent);
            }
        });

        viewHolder.invoicehistory_item_bt_next.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                Intent intent=new Intent(context, ReopenInvoiceActivity.class);
                intent.putExtra("id",list.get(i).getId());
                intent.putExtra("e_mail",list.get(i).getE_mail());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        return list==null?0:list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout invoicehistory_item_rl;
        private TextView invoicehistory_item_tv_time,
        invoicehistory_item_tv_class,
        invoicehistory_item_tv_money,
        invoicehistory_item_tv_state;
        private Button invoicehistory_item_bt_next;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            invoicehistory_item_rl=itemView.findViewById(R.id.invoicehistory_item_rl);
            invoicehistory_item_tv_time=itemView.findViewById(R.id.invoicehistory_item_tv_time);
            invoicehistory_item_tv_class=itemView.findViewById(R.id.invoicehistory_item_tv_class);
            invoicehistory_item_tv_money=itemView.findViewById(R.id.invoicehistory_item_tv_money);
            invoicehistory_item_tv_state=itemView.findViewById(R.id.invoicehistory_item_tv_state);
            invoicehistory_item_bt_next=itemView.findViewById(R.id.invoicehistory_item_bt_next);
        }
    }

}
