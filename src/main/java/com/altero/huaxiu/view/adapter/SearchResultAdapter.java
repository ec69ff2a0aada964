/*
 * Shows search results as a scrolling list: each row gets a title, a cover image loaded with
 * Glide, a sales count and a score rounded to two decimals. The data list is held by reference,
 * and resh appends to it and redraws every row. Tapping a row either opens ParticularsActivity
 * with the item's id and class_id, or, for titles containing 其它 or 其他, closes both search screens.
 * In that second case the chosen class id and title are saved to the "qita" preferences file and a
 * refresh broadcast is sent.
 */
package com.altero.huaxiu.view.adapter;

import android.annotation.SuppressLint;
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
import com.altero.huaxiu.view.activity.SearchActivity;
import com.altero.huaxiu.view.activity.SearchResultActivity;
import com.altero.huaxiu.view.bean.SearchResultBean;

import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so appends made by resh also change the caller's list.
     */
    private List<SearchResultBean.DataBean> list;
    private Context context;

    public SearchResultAdapter(List<SearchResultBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Adds the new items to the end of the existing list in place, so that list must be mutable.
     * It then rebinds every row rather than only the new ones.
     */
    public void resh(List<SearchResultBean.DataBean> itemList) {
        list.addAll(itemList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the parent's context, and Glide and
        // startActivity use this one from then on.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.searchresult_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.searchresult_tv_item_name.setText(list.get(position).getTitle());
        if (list.get(position).getCover().startsWith("http://") || list.get(position).getCover().startsWith("https://")) {
            Glide.with(context).load(list.get(position).getCover()).into(holder.searchresult_iv_item_image);
        } else {
            Glide.with(context).load("http://api.shop.example/uploads/" + list.get(position).getCover()).into(holder.searchresult_iv_item_image);
        }
        holder.searchresult_tv_item_sales.setText("已售" + list.get(position).getSales() + "单");
        // The extra view is hidden on the first row and shown on every later row, and it is set
        // both ways because rows are recycled.
        if (position == 0) {
            holder.searchresult_view.setVisibility(View.GONE);
        } else {
            holder.searchresult_view.setVisibility(View.VISIBLE);
        }
        if (list.get(position).getScore() != null) {
            // Rounds to two decimals by scaling and rounding: a score of "4.567" becomes 456.7,
            // rounds to 457 and is divided back to 4.57. A null score clears the text instead.
            Float a = Float.valueOf(list.get(position).getScore());
            float f = (float) Math.round(a * 100) / 100;
            holder.searchresult_tv_item_score.setText(f + "");
        } else {
            holder.searchresult_tv_item_score.setText("");
        }
        // The handling lives in OnMoreClick of NoMoreClickListener, and it uses the position
        // captured when the row was bound.
        holder.itemView.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                // A title containing either spelling of the "other" word does not open a details
                // page and instead returns the choice to an earlier screen.
                if (list.get(position).getTitle().contains("其它") || list.get(position).getTitle().contains("其他")) {
                    // Both static activity references must be set; if either is null, the click
                    // does nothing.
                    if (SearchResultActivity.activity != null && SearchActivity.activity != null) {
                        SearchResultActivity.activity.finish();
                        SearchActivity.activity.finish();
                        SharedPreferences sp = context.getSharedPreferences("qita", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("id", list.get(position).getClass_id());
                        edit.putString("title", list.get(position).getTitle());
                        // commit writes synchronously, so the id and title are stored before the
                        // broadcast below is sent.
                        edit.commit();
                        Intent intent = new Intent();
                        intent.setAction("refreshPlaceanorderMainActivity");
                        context.sendBroadcast(intent);
                    }
                } else {
                    // Any other row opens ParticularsActivity and passes the item's id and
                    // class_id as extras.
                    Intent intent = new Intent(context, ParticularsActivity.class);
                    intent.putExtra("id", list.get(position).getId());
                    intent.putExtra("class_id", list.get(position).getClass_id());
                    context.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows rather than throwing.
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the row's views once when the row is created, so binding does not have to search
     * for them again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView searchresult_tv_item_name, searchresult_tv_item_score, searchresult_tv_item_sales;
        ImageView searchresult_iv_item_image;
        View searchresult_view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            searchresult_iv_item_image = itemView.findViewById(R.id.searchresult_iv_item_image);
            searchresult_tv_item_name = itemView.findViewById(R.id.searchresult_tv_item_name);
            searchresult_tv_item_score = itemView.findViewById(R.id.searchresult_tv_item_score);
            searchresult_tv_item_sales = itemView.findViewById(R.id.searchresult_tv_item_sales);
            searchresult_view = itemView.findViewById(R.id.searchresult_view);
        }
    }


}
