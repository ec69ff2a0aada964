/*
 * Shows recommended goods as cards, each with a square thumbnail rounded at its two top corners, a
 * title, a formatted price and a view count. Unlike the search and latest-goods adapters it has no
 * append method, so its rows come only from the list given to the constructor. Tapping a card sets
 * the static UsedDealActivity.activity_state to "2" and then opens UsedDealDetailsActivity for
 * that item.
 */
package com.altero.huaxiu.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.altero.huaxiu.R;
import com.altero.huaxiu.model.utils.NoMoreClickListener;
import com.altero.huaxiu.model.utils.PublicUtils;
import com.altero.huaxiu.view.activity.UsedDealActivity;
import com.altero.huaxiu.view.activity.UsedDealDetailsActivity;
import com.altero.huaxiu.view.bean.GetRecommendGoodsBean;
import com.altero.huaxiu.view.view.GlideRoundedCornersTransform;

import java.util.List;

/*
* 处置资产推荐的适配器
* */
public class UseddealAdapter extends RecyclerView.Adapter<UseddealAdapter.ViewHolder> {
    private List<GetRecommendGoodsBean.DataBean> list;
    private Context context;

    public UseddealAdapter(List<GetRecommendGoodsBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }



    @NonNull
    @Override
    public UseddealAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context replaces the constructor's and is the one later used by dip2px,
        // Glide and startActivity.
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.used_item,parent,false);
        UseddealAdapter.ViewHolder myholder = new UseddealAdapter.ViewHolder(v);
        return myholder;
    }

    /**
     * Holds the last computed thumbnail side in pixels; it is recomputed on every bind.
     */
    private int mWidth;

    @Override
    public void onBindViewHolder(@NonNull UseddealAdapter.ViewHolder holder, final int position) {
        holder.setIsRecyclable(false);
        // Converts 169dp to pixels for this screen, giving 338 px at density 2.0. The same value
        // is used for width and height, so every thumbnail is square.
        mWidth = dip2px(context, 169);
        // The new LinearLayout params replace whatever the layout XML set for this image,
        // including any margins.
        holder.useddeal_item_iv.setLayoutParams(new LinearLayout.LayoutParams(mWidth, mWidth));
        // Rounds only the top-left and top-right corners, by a 20dp radius. optionalTransform lets
        // Glide skip the rounding for resources it cannot transform instead of failing the load.
        RequestOptions myOptions = new RequestOptions()
                .optionalTransform(new GlideRoundedCornersTransform(dip2px(context, 20),
                        GlideRoundedCornersTransform.CornerType.TOP_LEFT_TOP_RIGHT));
        // Relative thumbnail paths are prefixed with the upload base URL, while full http or https
        // URLs load unchanged.
        if (!list.get(position).getThumbnail().startsWith("http://") && !list.get(position).getThumbnail().startsWith("https://")) {
            Glide.with(context).load("http://files.example/Uploads/" + list.get(position).getThumbnail())
                    .apply(myOptions).into(holder.useddeal_item_iv);
        }else {
            Glide.with(context).load(list.get(position).getThumbnail()).apply(myOptions).into(holder.useddeal_item_iv);
        }
        holder.useddeal_item_tv_message.setText(list.get(position).getTitle());
        holder.useddeal_item_tv_money.setText("￥ " +  PublicUtils.getPrice(list.get(position).getCost_price()));
        holder.useddeal_item_tv_year.setText(list.get(position).getClick()+"人浏览");

        holder.itemView.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                // Sets the shared static flag to "2" before launching the details screen.
                // UsedStoreAdapter and UsedDealSearchAdapter open the same screen without touching
                // it.
                UsedDealActivity.activity_state="2";
                Intent intent = new Intent(context, UsedDealDetailsActivity.class);
                intent.putExtra("id",""+list.get(position).getId());
                intent.putExtra("state","1");
                context.startActivity(intent);
            }
        });
    }

    /**
     * Converts dp to pixels by multiplying by the display density, adding 0.5 and truncating,
     * which rounds to the nearest pixel for positive values. For example, 20dp at density 2.75
     * gives 55.5, truncated to 55.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }



    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            useddeal_item_ll = itemView.findViewById(R.id.useddeal_item_ll);

            useddeal_item_iv = itemView.findViewById(R.id.useddeal_item_iv);
            useddeal_item_tv_message = itemView.findViewById(R.id.useddeal_item_tv_message);
            useddeal_item_tv_money = itemView.findViewById(R.id.useddeal_item_tv_money);
            useddeal_item_tv_year = itemView.findViewById(R.id.useddeal_item_tv_year);

        }
        LinearLayout useddeal_item_ll;

        ImageView useddeal_item_iv; //缩略图
        TextView useddeal_item_tv_message; //标题
        TextView useddeal_item_tv_money; //价格
        TextView useddeal_item_tv_year; //浏览人数
    }
}
