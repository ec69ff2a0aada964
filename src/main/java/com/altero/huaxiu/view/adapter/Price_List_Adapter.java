/*
 * Binds price list entries into rows that show a title and a price joined to its unit. The list is
 * kept by reference, and onCreateViewHolder takes its context from the parent before inflating
 * each row.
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
import com.altero.huaxiu.view.bean.PriceListBean;

import java.util.List;

public class Price_List_Adapter extends RecyclerView.Adapter<Price_List_Adapter.ViewHolder> {
    private List<PriceListBean.DataBean> list;
    private Context context;

    public Price_List_Adapter(List<PriceListBean.DataBean> data, Context context) {
        list=data;
        this.context = context;
    }

    @NonNull
    @Override
    public Price_List_Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the parent's context so the inflated row matches the context of the hosting list.
        context = parent.getContext();
        View view= LayoutInflater.from(context).inflate(R.layout.price_list_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Price_List_Adapter.ViewHolder holder, int position) {
        holder.price_list_item_tv_xiangmu.setText(list.get(position).getTitle());
        // Joins price and unit with no separator; for example, "30" and "/hour" give "30/hour".
        holder.price_list_item_tv_jiage.setText(list.get(position).getPrice()+list.get(position).getUnit());
    }

    /**
     *总的条目
     */
    @Override
    public int getItemCount() {
        // A null list yields zero rows, so binding never runs.
        return list==null?0:list.size();
    }

    /**
     * Holds the title and price views, found once per row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView price_list_item_tv_xiangmu,price_list_item_tv_jiage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            price_list_item_tv_xiangmu=itemView.findViewById(R.id.price_list_item_tv_xiangmu);
            price_list_item_tv_jiage=itemView.findViewById(R.id.price_list_item_tv_jiage);
        }
    }
}
