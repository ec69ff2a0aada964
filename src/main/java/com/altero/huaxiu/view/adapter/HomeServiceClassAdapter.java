/*
 * Lists service categories for a side menu, highlighting the row at mCheckedPosition and reporting
 * taps to a listener. The click handler is attached once per inflated view. It reads the row's
 * position from the view tag that onBindViewHolder sets, so a recycled view reports its current
 * position. The adapter never changes mCheckedPosition itself; the caller sets it and refreshes
 * the list to move the highlight.
 */
package com.altero.huaxiu.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.altero.huaxiu.R;
import com.altero.huaxiu.view.bean.HomeServiceClassTwoBean;

import java.util.List;

public class HomeServiceClassAdapter extends RecyclerView.Adapter<HomeServiceClassAdapter.ViewHolder> {

    private List<HomeServiceClassTwoBean.DataBean> list;
    private Context context;
    OnItemClickListener listener;

    /**
     * Index of the highlighted row; 0 highlights the first row until the caller changes it.
     */
    public int mCheckedPosition = 0;

    public HomeServiceClassAdapter(List<HomeServiceClassTwoBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Must be called before any row is tapped, since the click handler calls the listener
     * directly.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @NonNull
    @Override
    public HomeServiceClassAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.homeserviceclass_item, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, (int) view.getTag());
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeServiceClassAdapter.ViewHolder holder, int position) {
        holder.serviceclass_tv.setText(String.valueOf(list.get(position).getTitle()));
        // The selected row gets a white background and a visible indicator; every other row gets
        // light grey 0xFFEEEEEE and no indicator.
        holder.serviceclass_rl.setBackgroundColor(mCheckedPosition == position ? Color.WHITE : 0xFFEEEEEE);
        holder.serviceclass_view.setVisibility(mCheckedPosition == position ? View.VISIBLE : View.GONE);
        // The tag must be refreshed on every bind because the click handler was set only once,
        // when the view was created.
        holder.itemView.setTag(position);


    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView serviceclass_tv;
        RelativeLayout serviceclass_rl;
        View serviceclass_view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            serviceclass_tv = itemView.findViewById(R.id.serviceclass_tv);
            serviceclass_view = itemView.findViewById(R.id.serviceclass_view);
            serviceclass_rl = itemView.findViewById(R.id.serviceclass_rl);

        }
    }
}
