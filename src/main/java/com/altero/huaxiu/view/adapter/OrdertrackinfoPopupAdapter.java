/*
 * Binds a list of order tracking entries into RecyclerView rows, each showing a state name and a
 * formatted time. onCreateViewHolder inflates the row layout and ViewHolder looks up its five
 * child views once. onBindViewHolder then fills the text and styles the two plain views and the
 * icon by the row's place in the list. The list is kept by reference as passed in, so a caller
 * that changes it must notify the adapter.
 */
package com.altero.huaxiu.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.utils.TimeUtils;
import com.altero.huaxiu.view.bean.OrderTrackInfoBean;

import java.util.List;

public class OrdertrackinfoPopupAdapter extends RecyclerView.Adapter<OrdertrackinfoPopupAdapter.ViewHolder> {
    /**
     * Entries in display order; may be null, in which case getItemCount reports zero and no row is
     * bound.
     */
    private List<OrderTrackInfoBean.DataBean> list;
    private Context context;

    public OrdertrackinfoPopupAdapter(List<OrderTrackInfoBean.DataBean> data, Context context) {
        list=data;
        this.context = context;
    }

    @NonNull
    @Override
    public OrdertrackinfoPopupAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.ordertrackinfo_popup_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrdertrackinfoPopupAdapter.ViewHolder holder, int position) {
        holder.ordertrackinfo_popup_item_tv_name.setText(list.get(position).getOrder_state());
        // The stored time is treated as seconds: appending "000" to its text turns, say, 12 into
        // 12000 milliseconds before formatting. Long.valueOf throws NumberFormatException if the
        // text is not numeric.
        holder.ordertrackinfo_popup_item_tv_time.setText(TimeUtils.timeYMDHMinSFigure(Long.valueOf(list.get(position).getOrder_time()+"000")));

        // Reset both views to grey and clear the icon background first, because a recycled holder
        // may still carry the white or red styling set for a first or last row.
        holder.ordertrackinfo_popup_item_view.setBackgroundColor(Color.parseColor("#DDDDDD"));
        holder.ordertrackinfo_popup_item_view2.setBackgroundColor(Color.parseColor("#DDDDDD"));
        holder.ordertrackinfo_popup_item_iv.setBackground(null);

        // With one entry both views turn white. Otherwise row 0 whitens only the first view, and
        // the last row whitens the second view and gets a red rounded icon background, while
        // middle rows keep the grey set above. For three rows: row 0 has its first view white, row
        // 1 stays all grey, and row 2 has its second view white plus the red icon.
        if (list.size()==1){
            holder.ordertrackinfo_popup_item_view.setBackgroundColor(Color.WHITE);
            holder.ordertrackinfo_popup_item_view2.setBackgroundColor(Color.WHITE);
        }else {
            if (position==0){
                holder.ordertrackinfo_popup_item_view.setBackgroundColor(Color.WHITE);
            }else if (position==list.size()-1){
                GradientDrawable gradientDrawable=new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                // GradientDrawable takes this radius in pixels, so how round the icon looks
                // depends on its size on screen.
                gradientDrawable.setCornerRadius(30);
                gradientDrawable.setColor(Color.RED);
                holder.ordertrackinfo_popup_item_iv.setBackground(gradientDrawable);
                holder.ordertrackinfo_popup_item_view2.setBackgroundColor(Color.WHITE);
            }
        }
    }


    /**
     *总的条目
     */
    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    /**
     * Finds each child view once when the holder is created, so binding reuses them instead of
     * searching the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        View ordertrackinfo_popup_item_view,ordertrackinfo_popup_item_view2;
        TextView ordertrackinfo_popup_item_tv_name,ordertrackinfo_popup_item_tv_time;
        ImageView ordertrackinfo_popup_item_iv;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ordertrackinfo_popup_item_view=itemView.findViewById(R.id.ordertrackinfo_popup_item_view);
            ordertrackinfo_popup_item_view2=itemView.findViewById(R.id.ordertrackinfo_popup_item_view2);
            ordertrackinfo_popup_item_tv_name=itemView.findViewById(R.id.ordertrackinfo_popup_item_tv_name);
            ordertrackinfo_popup_item_tv_time=itemView.findViewById(R.id.ordertrackinfo_popup_item_tv_time);
            ordertrackinfo_popup_item_iv=itemView.findViewById(R.id.ordertrackinfo_popup_item_iv);
        }
    }
}
