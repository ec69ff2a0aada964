/*
 * Shows a numbered list of help entries where tapping a row expands its details and collapses any
 * other open row. The open positions live in isCheck, which onBindViewHolder reads to pick the
 * arrow, checkbox state and detail visibility. The click handler only edits that set and calls
 * notifyDataSetChanged, so every row is rebound from it.
 */
package com.altero.huaxiu.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.altero.huaxiu.R;
import com.altero.huaxiu.view.bean.HelpCencerBean;

import java.util.ArrayList;
import java.util.List;

public class HelpCencerAdapter extends RecyclerView.Adapter<HelpCencerAdapter.ViewHolder> {

    private List<HelpCencerBean.DataBean> list;
    private Context context;
    /**
     * Positions whose details are shown; the click handler clears it before adding, so it holds at
     * most one position.
     */
    private ArrayList<Integer> isCheck = new ArrayList<>();

    public HelpCencerAdapter(List<HelpCencerBean.DataBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.helpcencer_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HelpCencerAdapter.ViewHolder holder, int position) {
        // Numbers are 1-based: position 0 with title "Login" shows as "1、Login".
        holder.helpcencer_item_tv.setText(position + 1 + "、" + list.get(position).getTitle());
        if (isCheck.contains(position)) {
            holder.helpcencer_item_iv.setChecked(true);
            holder.helpcencer_item_iv.setBackgroundResource(R.mipmap.invoice_up);
            holder.helpcencer_item_visibility_tv.setVisibility(View.VISIBLE);
            holder.helpcencer_item_visibility_view.setVisibility(View.VISIBLE);
            // Details text is set only in the expanded branch; a collapsed row keeps any older
            // text, but hidden.
            holder.helpcencer_item_visibility_tv.setText(list.get(position).getDetails());
        } else {
            holder.helpcencer_item_iv.setChecked(false);
            holder.helpcencer_item_iv.setBackgroundResource(R.mipmap.invoice_down);
            holder.helpcencer_item_visibility_tv.setVisibility(View.GONE);
            holder.helpcencer_item_visibility_view.setVisibility(View.GONE);

        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the open row closes it; tapping any other row replaces the open one.
                if (isCheck.contains(position)) {
                    // Boxing to Integer makes remove match by value; remove(int) would drop the
                    // element at that index instead.
                    isCheck.remove(Integer.valueOf(position));
                    holder.helpcencer_item_iv.setChecked(false);
                } else {
                    isCheck.clear();
                    isCheck.add(position);
                    holder.helpcencer_item_iv.setChecked(true);
                }
                // This rebind is what applies the new state: onBindViewHolder overwrites the
                // setChecked calls above for every visible row, including the row just closed.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView helpcencer_item_tv, helpcencer_item_visibility_tv;
        CheckBox helpcencer_item_iv;
        View helpcencer_item_visibility_view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            helpcencer_item_tv = itemView.findViewById(R.id.helpcencer_item_tv);
            helpcencer_item_iv = itemView.findViewById(R.id.helpcencer_item_iv);
            helpcencer_item_visibility_tv = itemView.findViewById(R.id.helpcencer_item_visibility_tv);
            helpcencer_item_visibility_view = itemView.findViewById(R.id.helpcencer_item_visibility_view);


        }
    }
}
