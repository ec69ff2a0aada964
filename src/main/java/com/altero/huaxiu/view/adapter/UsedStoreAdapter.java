/*
 * Lists a user's collected goods, each row with a thumbnail, a title, the price text and a view
 * count. The caller's list is held directly, and resh appends more entries before rebinding every
 * row. Tapping a row opens UsedDealDetailsActivity with the item's id and a state of "1".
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
import com.altero.huaxiu.view.activity.UsedDealDetailsActivity;
import com.altero.huaxiu.view.bean.GetCollectByUserIdBean;

import java.util.List;

/*
* 收藏时用的适配器
* */
public class UsedStoreAdapter extends RecyclerView.Adapter<UsedStoreAdapter.ViewHolder> {
    /**
     * Shared with the caller; resh adds to this same list object.
     */
    private List<GetCollectByUserIdBean.DataBean> list;
    private Context context;

    public UsedStoreAdapter(List<GetCollectByUserIdBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }


    /**
     * Appends without clearing, so earlier entries keep their positions and new ones follow them.
     */
    public void resh(List<GetCollectByUserIdBean.DataBean> listData) {
        list.addAll(listData);
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public UsedStoreAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context replaces the constructor's, and Glide and the click handler use it
        // from then on.
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.usedstore_adapter_item,parent,false);
        UsedStoreAdapter.ViewHolder myholder = new UsedStoreAdapter.ViewHolder(v);
        return myholder;
    }

    @Override
    public void onBindViewHolder(@NonNull UsedStoreAdapter.ViewHolder holder, final int position) {
        // Keeps this holder out of the shared pool so it is not handed to another position.
        holder.setIsRecyclable(false);
        if (!list.get(position).getThumbnail().startsWith("http://") && !list.get(position).getThumbnail().startsWith("https://")) {
            Glide.with(context).load("http://files.example/Uploads/" + list.get(position).getThumbnail()).into(holder.usedstoreadapter_item_iv);
        }else {
            Glide.with(context).load(list.get(position).getThumbnail()).into(holder.usedstoreadapter_item_iv);
        }
        holder.usedstoreadapter_item_tv_message.setText(list.get(position).getTitle());
        // The price string is shown as given, with no currency prefix or PublicUtils.getPrice call
        // as in the other list adapters.
        holder.usedstoreadapter_item_tv_money.setText(list.get(position).getCost_price());
        // Shows the view count followed by the "people viewed" suffix, so 12 becomes "12人浏览".
        holder.usedstoreadapter_item_tv_year.setText(list.get(position).getClick()+"人浏览");

        holder.itemView.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                Intent intent = new Intent(context, UsedDealDetailsActivity.class);
                // The id is turned into a string before being passed as the "id" extra, alongside
                // a fixed state of "1".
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
            usedstoreadapter_item_view = itemView.findViewById(R.id.usedstoreadapter_item_view);
            usedstoreadapter_item_iv = itemView.findViewById(R.id.usedstoreadapter_item_iv);
            usedstoreadapter_item_tv_message = itemView.findViewById(R.id.usedstoreadapter_item_tv_message);
            usedstoreadapter_item_tv_money = itemView.findViewById(R.id.usedstoreadapter_item_tv_money);
            usedstoreadapter_item_tv_year = itemView.findViewById(R.id.usedstoreadapter_item_tv_year);
        }
        View usedstoreadapter_item_view;
        ImageView usedstoreadapter_item_iv; //缩略图
        TextView usedstoreadapter_item_tv_message; //标题
        TextView usedstoreadapter_item_tv_money; //价格
        TextView usedstoreadapter_item_tv_year; //浏览人数
    }
}
