/*
 * Shows recommended items as a list of poster image plus title, and opens a details screen for the
 * tapped item. Rows are read by position from the list passed in, and the context taken in
 * onCreateViewHolder serves both the Glide loads and the click handler.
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
import com.altero.huaxiu.view.bean.HotListBean;

import java.util.List;

//推荐
public class HomeTuijianAdapter extends RecyclerView.Adapter<HomeTuijianAdapter.ViewHolder> {
    private List<HotListBean.DataBean> list;
    private Context context;

    /**
     * Keeps the given list by reference; a null list yields zero rows through getItemCount.
     */
    public HomeTuijianAdapter(List<HotListBean.DataBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The constructor takes no context, so it is captured here; the bind and click code rely
        // on it being set first.
        context = parent.getContext();
        View inflate = LayoutInflater.from(context).inflate(R.layout.home_tuijian_item, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Full URLs load as they are, while any other value is treated as a path under the uploads
        // base, so "a.jpg" loads from the base plus "a.jpg". The poster must be non-null.
        if(list.get(position).getPoster().startsWith("http://") || list.get(position).getPoster().startsWith("https://")){
            Glide.with(context).load(list.get(position).getPoster()).into(holder.tuijian_item_iv);
        }else{
            Glide.with(context).load("http://api.shop.example/uploads/"+list.get(position).getPoster()).into(holder.tuijian_item_iv);
        }

        holder.tuijian_item_tv.setText(list.get(position).getTitle());

        // The tap reads the row at the position captured at bind time and passes its id and
        // class_id as extras to ParticularsActivity.
        holder.tuijian_item_iv.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View view) {
                Intent intent=new Intent(context, ParticularsActivity.class);
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("class_id", list.get(position).getClass_id());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView tuijian_item_iv;
        TextView tuijian_item_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tuijian_item_iv = itemView.findViewById(R.id.tuijian_item_iv);
            tuijian_item_tv = itemView.findViewById(R.id.tuijian_item_tv);

        }
    }
}
