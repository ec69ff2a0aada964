/*
 * Shows a grid of service entries with an image and title, and sends a tap on the image to one of
 * two screens. An entry whose title contains either form of the word "other" closes the open
 * ShumaWeixiuActivity, saves the entry's class id and title to the "qita" preferences and opens
 * PlaceanOrderActivity. Every other entry opens ParticularsActivity with its id and class id as
 * extras. Relative cover paths are joined to the same uploads base URL that the case list uses.
 */
package com.altero.huaxiu.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.altero.huaxiu.view.activity.ShumaWeixiuActivity;
import com.altero.huaxiu.view.bean.HomeServiceClassTwoBean;

import java.util.List;

public class HomeServiceClassThreeAdapter extends RecyclerView.Adapter<HomeServiceClassThreeAdapter.ViewHolder> {

    private List<HomeServiceClassTwoBean.DataBean.ServiceBean> list;
    private Context context;

    public HomeServiceClassThreeAdapter(List<HomeServiceClassTwoBean.DataBean.ServiceBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public HomeServiceClassThreeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.homeserviceclassthree_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeServiceClassThreeAdapter.ViewHolder holder, int position) {

        if (!list.get(position).getCover().startsWith("http://") && !list.get(position).getCover().startsWith("https://")) {
            Glide.with(context).load("http://api.repairshop.example/uploads/" + list.get(position).getCover())                   .into(holder.home_servicethree_iv);
        } else {
            Glide.with(context).load(list.get(position).getCover()).into(holder.home_servicethree_iv);
        }

        // Only the image takes the tap; the title has no listener.
        holder.home_servicethree_iv.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {

                // Either spelling of "other" ("其它" or "其他") anywhere in the title takes this
                // branch.
                if (list.get(position).getTitle().contains("其它") || list.get(position).getTitle().contains("其他")) {
                    // If the static field holds no ShumaWeixiuActivity instance, tapping an
                    // "other" entry does nothing.
                    if (ShumaWeixiuActivity.activity != null) {
                        ShumaWeixiuActivity.activity.finish();
                        SharedPreferences share = context.getSharedPreferences("qita", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = share.edit();
                        edit.putString("id", list.get(position).getClass_id());
                        edit.putString("title", list.get(position).getTitle());
                        // commit writes synchronously, so the id and title are stored before
                        // PlaceanOrderActivity starts.
                        edit.commit();

                        // This intent carries no extras; the class id and title are passed only
                        // through the "qita" preferences.
                        context.startActivity(new Intent(context, PlaceanOrderActivity.class));
                    }

                } else {
                    Intent intent = new Intent(context, ParticularsActivity.class);
                    intent.putExtra("id", list.get(position).getId());
                    intent.putExtra("class_id", list.get(position).getClass_id());
                    context.startActivity(intent);
                }
            }
        });
        holder.home_servicethree_tv.setText(list.get(position).getTitle());


    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView home_servicethree_iv;
        TextView home_servicethree_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            home_servicethree_iv = itemView.findViewById(R.id.home_servicethree_iv);
            home_servicethree_tv = itemView.findViewById(R.id.home_servicethree_tv);

        }
    }
}
