/*
 * Shows recommended items as rows with an image and a title; tapping an image opens
 * ParticularsActivity for that item. onCreateViewHolder swaps in the parent's context, which both
 * Glide and startActivity then use. onBindViewHolder loads the image and attaches a fresh click
 * listener on each bind.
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

public class RementuijianAdapter extends RecyclerView.Adapter<RementuijianAdapter.ViewHolder> {
    private List<HotListBean.DataBean> list;
    private Context context;

    public RementuijianAdapter(List<HotListBean.DataBean> data, Context context) {
        list=data;
        this.context = context;
    }

    @NonNull
    @Override
    public RementuijianAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Takes the parent's context so the later startActivity call runs from the context that
        // hosts the list.
        context = parent.getContext();
        View view= LayoutInflater.from(context).inflate(R.layout.rementuijian_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RementuijianAdapter.ViewHolder holder, int position) {
        if (list.get(position).getPoster().startsWith("http://") || list.get(position).getPoster().startsWith("https://")){
            Glide.with(context).load(list.get(position).getPoster()).into(holder.tuijian_item_iv);
        }else {
            Glide.with(context).load("http://api.appserver.example/uploads/"+list.get(position).getPoster()).into(holder.tuijian_item_iv);
        }

        holder.tuijian_item_tv.setText(list.get(position).getTitle());
        // The listener goes on the image view rather than the whole row, and its work runs in
        // OnMoreClick as defined by NoMoreClickListener.
        holder.tuijian_item_iv.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                // Passes the item's id and class_id as extras under the keys "id" and "class_id",
                // using the position captured when this row was bound.
                Intent intent=new Intent(context, ParticularsActivity.class);
                intent.putExtra("id",list.get(position).getId());
                intent.putExtra("class_id",list.get(position).getClass_id());
                context.startActivity(intent);
            }
        });
    }

    /**
     *总的条目
     */
    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list==null?0:list.size();
    }

    /**
     * Keeps the image and title views, found once per row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView tuijian_item_iv;
        TextView tuijian_item_tv;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tuijian_item_iv=itemView.findViewById(R.id.tuijian_item_iv);
            tuijian_item_tv=itemView.findViewById(R.id.tuijian_item_tv);
        }
    }
}
