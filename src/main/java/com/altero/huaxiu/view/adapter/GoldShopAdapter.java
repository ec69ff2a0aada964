/*
 * Shows GoldShopBean.DataBean entries in a RecyclerView, one goldshop_item row each, with name and
 * class text, a star rating parsed from the score string and a rounded cover image loaded through
 * Glide. Relative cover paths get the upload base URL prepended, while full http or https URLs
 * load as given.
 */
package com.altero.huaxiu.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.altero.huaxiu.R;
import com.altero.huaxiu.view.bean.GoldShopBean;
import com.altero.huaxiu.view.view.GlideRoundedCornersTransform;

import java.util.List;

public class GoldShopAdapter extends RecyclerView.Adapter<GoldShopAdapter.ViewHolder> {

    /**
     * Used for inflation, Glide and the corner-radius conversion; unlike EvaluateAdapter, this
     * class never replaces it with the parent's context.
     */
    private Context context;
    private List<GoldShopBean.DataBean> list;

    public GoldShopAdapter(Context context, List<GoldShopBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.goldshop_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Concatenating with an empty string turns a null field into the text null rather than
        // passing null to setText.
        holder.gold_shop_name.setText(""+list.get(position).getTrue_name());
        holder.gold_shop_class.setText(""+list.get(position).getClass_info());
        //unparsable score shows full stars
        try {
            // Whole-number scores map directly, e.g. 4 gives four stars; 4.5 or null make parseInt
            // throw, and the catch then shows five.
            holder.gold_shop_star.setRating(Integer.parseInt(list.get(position).getScore()));
        } catch (Exception e) {
            holder.gold_shop_star.setRating(5);
        }
        // Rebuilt on each bind: corners rounded with 50 passed through UseddealAdapter.dip2px, and
        // bindphone_touxiang used as placeholder while loading, as fallback for a null model and
        // as error image on failure.
        RequestOptions myOptions = new RequestOptions()
                .optionalTransform(new GlideRoundedCornersTransform(UseddealAdapter.dip2px(context,50),GlideRoundedCornersTransform.CornerType.ALL))
                .placeholder(R.mipmap.bindphone_touxiang)
                .fallback(R.mipmap.bindphone_touxiang)
                .error(R.mipmap.bindphone_touxiang);

        if (list.get(position).getCover().startsWith("http://")||list.get(position).getCover().startsWith("https://")){
            Glide.with(context).load(list.get(position).getCover()).apply(myOptions).into(holder.gold_shop_touxiang);
        }else{
            Glide.with(context).load("http://api.service.example/uploads/"+list.get(position).getCover()).apply(myOptions).into(holder.gold_shop_touxiang);
        }
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView gold_shop_touxiang; TextView gold_shop_name,gold_shop_class;
        RatingBar gold_shop_star;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            gold_shop_touxiang=itemView.findViewById(R.id.gold_shop_touxiang);
            gold_shop_name=itemView.findViewById(R.id.gold_shop_name);
            gold_shop_class=itemView.findViewById(R.id.gold_shop_class);
            gold_shop_star=itemView.findViewById(R.id.gold_shop_star);
        }
    }
}
