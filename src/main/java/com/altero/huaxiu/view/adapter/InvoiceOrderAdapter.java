/*
 * Displays invoiced orders as read-only rows showing creation time, service title, address and
 * paid amount. The adapter reads the caller's list by index and never changes it. No row has a
 * click handler. The layout is inflated from the parent's context in onCreateViewHolder, which
 * also overwrites the stored context.
 */
package com.altero.huaxiu.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.utils.TimeUtils;
import com.altero.huaxiu.view.bean.InvoicedListBean;

import java.util.List;

/**
 *
 * RecycleView适配器
 */
public class InvoiceOrderAdapter extends RecyclerView.Adapter<InvoiceOrderAdapter.ViewHolder>   {
    private List<InvoicedListBean.DataBean> list;
    private Context context;

    public InvoiceOrderAdapter(List<InvoicedListBean.DataBean> list, Context context){
        this.list=list;
        this.context=context;
    }


    @Override
    @NonNull
    public InvoiceOrderAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context=viewGroup.getContext();
        View view= LayoutInflater.from(context).inflate(R.layout.invoiceorder_item,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // The seconds timestamp gets "000" appended to become milliseconds, e.g. "1700000000"
        // becomes 1700000000000; non-numeric text throws NumberFormatException.
        viewHolder.invoiceorder_item_tv_time.setText(TimeUtils.timeYMDHMinSFigure2(Long.valueOf(list.get(i).getCreate_time()+"000")));
        // Requires getService() to be non-null for every row, or binding throws
        // NullPointerException.
        viewHolder.invoiceorder_item_tv_class.setText(list.get(i).getService().getTitle());
        viewHolder.invoiceorder_item_tv_site.setText(list.get(i).getAddress());
        viewHolder.invoiceorder_item_tv_money.setText(list.get(i).getPay_price()+"元");

    }

    @Override
    public int getItemCount() {

        // Treats a null list as having zero rows.
        return list==null?0:list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView invoiceorder_item_tv_time,
        invoiceorder_item_tv_class,invoiceorder_item_tv_site,
        invoiceorder_item_tv_money;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            invoiceorder_item_tv_time=itemView.findViewById(R.id.invoiceorder_item_tv_time);
            invoiceorder_item_tv_class=itemView.findViewById(R.id.invoiceorder_item_tv_class);
            invoiceorder_item_tv_site=itemView.findViewById(R.id.invoiceorder_item_tv_site);
            invoiceorder_item_tv_money=itemView.findViewById(R.id.invoiceorder_item_tv_money);
        }
    }

}
