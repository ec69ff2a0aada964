/*
 * Shows a list of VIP package descriptions, each row with the main package's text and price. A
 * second half-year block appears only when the item carries half-year data. Every field comes from
 * the list passed in, and the rows read it only during binding.
 */
package com.altero.huaxiu.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.altero.huaxiu.R;
import com.altero.huaxiu.view.bean.VIP_PackageExplainBean;

import java.util.List;

public class VIP_Message_Adapter extends RecyclerView.Adapter<VIP_Message_Adapter.ViewHolder> {

    private List<VIP_PackageExplainBean.DataBean> list;

    private Context context;

    public VIP_Message_Adapter(List<VIP_PackageExplainBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Replaces the Context given to the constructor with the parent's, which is the one used
        // for inflation.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.vip_message_item, parent, false);
ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.vip_message_tv_message.setText(list.get(position).getContent());
        // Joins title, "套餐", price and unit: title "Gold", price "30", unit "元" gives "Gold" then
        // a new line and "套餐30元".
        holder.vip_message_tv_price.setText(list.get(position).getTitle() + "\n套餐" + list.get(position).getPrice() + "" + list.get(position).getUnit());

        // The else branch is needed because rows are recycled; without hiding it, a row with no
        // half-year data would keep the previous item's second block.
        if (list.get(position).getHalf_year() != null) {
            holder.vip_message_ll_two.setVisibility(View.VISIBLE);
            holder.vip_message_tv_message_two.setText(list.get(position).getHalf_year().getContent());
            // The half-year price reuses the main item's unit, because the half-year object's own
            // unit is not read here.
            holder.vip_message_tv_price_two.setText("半年套餐\n" + list.get(position).getHalf_year().getPrice() + "" + list.get(position).getUnit());
        } else {
            holder.vip_message_ll_two.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView vip_message_tv_message;
        TextView vip_message_tv_price;
        LinearLayout vip_message_ll_two;
        TextView vip_message_tv_message_two;
        TextView vip_message_tv_price_two;

        public ViewHolder(@NonNull final View itemView) {
            super(itemView);

            vip_message_tv_message = itemView.findViewById(R.id.vip_message_tv_message);
            vip_message_tv_price = itemView.findViewById(R.id.vip_message_tv_price);
            vip_message_ll_two = itemView.findViewById(R.id.vip_message_ll_two);
            vip_message_tv_message_two = itemView.findViewById(R.id.vip_message_tv_message_two);
            vip_message_tv_price_two = itemView.findViewById(R.id.vip_message_tv_price_two);

        }
    }
}
