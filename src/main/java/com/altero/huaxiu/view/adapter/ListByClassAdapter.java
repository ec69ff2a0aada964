/*
 * Binds a list of service entries to RecyclerView rows and opens a screen when a row is tapped.
 * Each row shows a cover image, title, sales count, acceptance rate and score. The list given to
 * the constructor is the adapter's only data: resh appends pages to it and redraws, and
 * getItemCount reports its size. onCreateViewHolder inflates listbyclass_item and swaps in the
 * parent's context, which onBindViewHolder then uses for Glide and for starting activities. The
 * click callback reads the entry at the bound position again at tap time instead of copying its
 * fields.
 */
package com.altero.huaxiu.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.altero.huaxiu.R;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.view.activity.ParticularsActivity;
import com.altero.huaxiu.view.activity.PlaceanOrderActivity;
import com.altero.huaxiu.view.bean.ServiceGetListBean;

import java.text.DecimalFormat;
import java.util.List;

public class ListByClassAdapter extends RecyclerView.Adapter<ListByClassAdapter.ViewHolder> {
    /**
     * Stored by reference, so the caller's list and the adapter's list are the same object; resh
     * needs it non-null and mutable.
     */
    private List<ServiceGetListBean.DataBean> list;
    private Context context;

    public ListByClassAdapter(List<ServiceGetListBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Appends rather than replaces, so a caller loading the next page passes only the new entries;
     * notifyDataSetChanged then rebinds every visible row.
     */
    public void resh(List<ServiceGetListBean.DataBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the RecyclerView's, so image loads and started
        // activities use the parent's context from here on.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.listbyclass_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Keeps this holder out of the recycled pool; the rate and score texts below are set only
        // on some paths, so a reused holder could otherwise show values left from an earlier row.
        holder.setIsRecyclable(false);
        holder.itemView.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                // Any exception while reading the entry or starting the activity is printed and
                // the tap does nothing.
                try {
                    Intent intent;
                    // Titles beginning with either spelling of "other" open the order screen
                    // directly; every other title opens the detail screen. The single | evaluates
                    // both startsWith checks.
                    if (list.get(position).getTitle().startsWith("其它") | list.get(position).getTitle().startsWith("其他")) {
                        intent = new Intent(context, PlaceanOrderActivity.class);
                    } else {
                        intent = new Intent(context, ParticularsActivity.class);
                    }
                    // Id and class id are sent as string extras through + "", so an id of 42
                    // arrives as "42".
                    intent.putExtra("id", list.get(position).getId()+"");
                    intent.putExtra("class_id", list.get(position).getClass_id()+"");
                    intent.putExtra("class_title", list.get(position).getTitle());
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Full http or https URLs load as given; any other cover is taken as a file name and
        // appended to the uploads base URL, so "a.jpg" loads from that folder. The cover must be
        // non-null.
        if (list.get(position).getCover().startsWith("http://") || list.get(position).getCover().startsWith("https://")) {
            Glide.with(context).load(list.get(position).getCover()).into(holder.listbyclass_item_iv);
        } else {
            Glide.with(context).load("http://images.example/uploads/" + list.get(position).getCover()).into(holder.listbyclass_item_iv);
        }
        holder.listbyclass_item_tv_name.setText(list.get(position).getTitle());
        holder.listbyclass_item_tv_sales.setText("已售" + list.get(position).getSales());
        // Both counts must parse as integers. The rate is shown only when neither is zero, so the
        // division never hits zero. 3 of 4 gives "75.00%". 1 of 200 gives "0.50%", because "0.00"
        // keeps the leading zero.
        if (Integer.valueOf(list.get(position).getReceived_number()) != 0 && Integer.valueOf(list.get(position).getOrder_number()) != 0) {
            String received_number = list.get(position).getReceived_number();
            String order_number = list.get(position).getOrder_number();
            Double v = Double.valueOf(received_number) / Double.valueOf(order_number)*100;
            DecimalFormat df = new DecimalFormat("0.00");
            String format = df.format(v);
            holder.listbyclass_item_tv_orderrate.setText("接单率" + format+"%");
        }
        // A null score leaves the grade text as it was.
        if (list.get(position).getScore() != null) {
            holder.listbyclass_item_tv_grade.setText(""+Float.valueOf(list.get(position).getScore()));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        //商品图片
        ImageView listbyclass_item_iv;
        //商品名字
        TextView listbyclass_item_tv_name;
        //已售
        TextView listbyclass_item_tv_sales;
        //接单率
        TextView listbyclass_item_tv_orderrate;
        //商品评分
        TextView listbyclass_item_tv_grade;

        /**
         * Looks up the five row views once per inflated item so binding doesn't search the layout
         * again.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            listbyclass_item_iv = itemView.findViewById(R.id.listbyclass_item_iv);
            listbyclass_item_tv_name = itemView.findViewById(R.id.listbyclass_item_tv_name);
            listbyclass_item_tv_sales = itemView.findViewById(R.id.listbyclass_item_tv_sales);
            listbyclass_item_tv_orderrate = itemView.findViewById(R.id.listbyclass_item_tv_orderrate);
            listbyclass_item_tv_grade = itemView.findViewById(R.id.listbyclass_item_tv_grade);
        }
    }
}
