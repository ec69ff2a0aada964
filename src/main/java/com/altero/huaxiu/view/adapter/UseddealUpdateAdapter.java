/*
 * Shows the newest listed goods as cards laid out like the recommended list: a square thumbnail
 * rounded at the top corners, a title, a formatted price and a view count. The caller's list is
 * held directly, and resh appends further pages to it, then rebinds all rows. A tap sets
 * UsedDealActivity.activity_state to "2" and opens UsedDealDetailsActivity with the item's id and
 * a state of "1".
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
import com.altero.huaxiu.view.bean.LatestGoodsBean;
import com.altero.huaxiu.view.view.GlideRoundedCornersTransform;

import java.util.List;

/*
* 处置资产最新上架的适配器
* */
public class UseddealUpdateAdapter extends RecyclerView.Adapter<UseddealUpdateAdapter.ViewHolder> {

    /**
     * This is the same list object the caller passed, and resh grows it in place.
     */
    private List<LatestGoodsBean.DataBean> list;
    private Context context;

    public UseddealUpdateAdapter(List<LatestGoodsBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Appends the next page after the existing rows without clearing. notifyDataSetChanged then
     * rebinds everything, refreshing the positions captured by the click handlers.
     */
    public void resh(List<LatestGoodsBean.DataBean> listData){
        list.addAll(listData);
        notifyDataSetChanged();
    }



    @NonNull
    @Override
    public UseddealUpdateAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context is what dip2px, Glide and startActivity use once the first row has
        // been created.
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.used_item, parent, false);
        UseddealUpdateAdapter.ViewHolder myholder = new UseddealUpdateAdapter.ViewHolder(v);
        return myholder;
    }

    private int mWidth;
    @Override
    public void onBindViewHolder(@NonNull UseddealUpdateAdapter.ViewHolder holder, final int position) {
        // The holder stays out of the recycled pool, so the layout params set below belong to this
        // row alone.
        holder.setIsRecyclable(false);
        // The thumbnail side is 169dp in pixels, for example 254 at density 1.5 (169 × 1.5 =
        // 253.5, plus 0.5 gives 254). It is applied to width and height alike.
        mWidth = dip2px(context, 169);
        holder.useddeal_item_iv.setLayoutParams(new LinearLayout.LayoutParams(mWidth, mWidth));
        // Only the top two corners get the 20dp radius. optionalTransform has Glide skip the
        // rounding for resources it cannot transform instead of failing the load.
        RequestOptions myOptions = new RequestOptions()
                .optionalTransform(new GlideRoundedCornersTransform(dip2px(context, 20),
                        GlideRoundedCornersTransform.CornerType.TOP_LEFT_TOP_RIGHT));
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
                // Writes the static flag before the details screen starts, the same way the
                // recommended-list adapter does.
                UsedDealActivity.activity_state="2";
                Intent intent = new Intent(context, UsedDealDetailsActivity.class);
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


    /**
     * Rounds dp × density to the nearest pixel for positive values by adding 0.5 before the int
     * cast, the same formula as UseddealAdapter.dip2px.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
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
