/*
 * Shows home-page category tiles with an image, a title and an optional offer badge, and opens the
 * matching category screen on tap. The tap passes the category id, its title and the number of its
 * subclasses to ShumaWeixiuActivity as extras.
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
import com.altero.huaxiu.view.activity.ShumaWeixiuActivity;
import com.altero.huaxiu.view.bean.HomeClassBean;

import java.util.List;

public class HomeClassAdapter extends RecyclerView.Adapter<HomeClassAdapter.ViewHolder> {

    private List<HomeClassBean.DataBean> list;
    private Context context;

    public HomeClassAdapter(List<HomeClassBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Replacing the field here means later Glide loads and startActivity calls use the
        // RecyclerView's context.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.home_class_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // image_link goes to Glide unchanged, with no base URL added.
        Glide.with(context).load(list.get(position).getImage_link()).into(holder.homg_class_iv);
        holder.homg_class_tv.setText(list.get(position).getTitle());
        // Only the exact string "1" shows the badge; null, "0" or any other value hides it, and
        // the null check keeps equals from being called on null.
        if (list.get(position).getOdds() != null && list.get(position).getOdds().equals("1")) {
            holder.homg_class_tehui.setVisibility(View.VISIBLE);
        } else {
            holder.homg_class_tehui.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                Intent intent = new Intent(context, ShumaWeixiuActivity.class);
                // "size" is the count of subclasses of this category, for example 4 for a category
                // with four entries in getClasses().
                intent.putExtra("size",list.get(position).getClasses().size());
                intent.putExtra("class_id",list.get(position).getId());
                intent.putExtra("title",list.get(position).getTitle());

                context.startActivity(intent);


            }
        });


    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView homg_class_iv, homg_class_tehui;
        TextView homg_class_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            homg_class_iv = itemView.findViewById(R.id.homg_class_iv);
            homg_class_tv = itemView.findViewById(R.id.homg_class_tv);
            homg_class_tehui = itemView.findViewById(R.id.homg_class_tehui);


        }
    }
}
