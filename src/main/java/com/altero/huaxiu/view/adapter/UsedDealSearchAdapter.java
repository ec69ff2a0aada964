/*
 * Shows search results for listed goods. Each row has a circle-cropped thumbnail, a title, a
 * formatted price and how long the item has been owned. The caller's list is held directly, and
 * resh appends further pages to it before rebinding all rows. Tapping a row opens
 * UsedDealDetailsActivity with that item's id and a state of "1".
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
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.altero.huaxiu.R;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.model.utils.PublicUtils;
import com.altero.huaxiu.view.activity.UsedDealDetailsActivity;
import com.altero.huaxiu.view.bean.GoodsByGoodsTitleBean;

import java.util.List;

public class UsedDealSearchAdapter extends RecyclerView.Adapter<UsedDealSearchAdapter.ViewHolder> {

    /**
     * This is the same list object the caller passed in, so entries appended through resh are also
     * visible through the caller's reference.
     */
    private List<GoodsByGoodsTitleBean.DataBean> list;
    private Context context;

    public UsedDealSearchAdapter(List<GoodsByGoodsTitleBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Appends without clearing, so earlier rows stay in place and the whole list is rebound.
     */
    public void resh(List<GoodsByGoodsTitleBean.DataBean> listData) {
        list.addAll(listData);
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public UsedDealSearchAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the parent's. That is the context later used for
        // Glide loads and for starting the details activity.
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.useddeal_item,parent,false);
        UsedDealSearchAdapter.ViewHolder myholder = new UsedDealSearchAdapter.ViewHolder(v);
        return myholder;
    }

    @Override
    public void onBindViewHolder(@NonNull UsedDealSearchAdapter.ViewHolder holder, final int position) {
        // Keeps this holder out of the shared pool so it is never handed to another position.
        holder.setIsRecyclable(false);
        if (!list.get(position).getThumbnail().startsWith("http://") && !list.get(position).getThumbnail().startsWith("https://")) {
            Glide.with(context).load("http://files.example/Uploads/" + list.get(position).getThumbnail())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.useddeal_item_iv);
        }else {
            Glide.with(context).load(list.get(position).getThumbnail())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())).into( holder.useddeal_item_iv);
        }
        holder.useddeal_item_tv_message.setText(list.get(position).getTitle());
        holder.useddeal_item_tv_money.setText("￥ " +  PublicUtils.getPrice(list.get(position).getCost_price()));

        // Owned years uses marker values: 11 means more than 10 years, 0 means less than one year
        // and -1 means brand new. Any other value n shows as bought n years ago, so 3 gives
        // "已购3年".
        if (list.get(position).getBuy_years() == 11){
            holder.useddeal_item_tv_year.setText("大于10年");
        }else if (list.get(position).getBuy_years() == 0){
            holder.useddeal_item_tv_year.setText("不足1年");
        }else if (list.get(position).getBuy_years() == -1){
            holder.useddeal_item_tv_year.setText("全新");
        }else {
            holder.useddeal_item_tv_year.setText("已购"+list.get(position).getBuy_years()+"年");
        }
        holder.itemView.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                Intent intent = new Intent(context, UsedDealDetailsActivity.class);
                // The id becomes a string by concatenation with an empty string. position is the
                // bind-time index, kept current because resh rebinds every row.
                intent.putExtra("id",""+list.get(position).getId());
                intent.putExtra("state","1");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }



    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            useddeal_item_iv = itemView.findViewById(R.id.useddeal_item_iv);
            useddeal_item_tv_message = itemView.findViewById(R.id.useddeal_item_tv_message);
            useddeal_item_tv_money = itemView.findViewById(R.id.useddeal_item_tv_money);
            useddeal_item_tv_year = itemView.findViewById(R.id.useddeal_item_tv_year);
            useddeal_item_view2 = itemView.findViewById(R.id.useddeal_item_view2);
        }

        ImageView useddeal_item_iv; //缩略图
        TextView useddeal_item_tv_message; //标题
        TextView useddeal_item_tv_money; //价格
        TextView useddeal_item_tv_year; //购买年数
        View useddeal_item_view2;

    }
}
