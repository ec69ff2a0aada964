/*
 * Shows each string of a list, given at construction, in one TextView row. The constructor takes
 * the list before the context. No method replaces the list later. Row count and row text both come
 * straight from the list by index.
 */
package com.altero.huaxiu.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.altero.huaxiu.R;

import java.util.List;

/**
 * Inner list of one notice item: its content entries, one per row.
 */
public class UserNoteTwoAdapter extends RecyclerView.Adapter<UserNoteTwoAdapter.ViewHolder> {

    /**
     * May be null; getItemCount then reports 0, so no row is bound.
     */
    private List<String> list;
    private Context context;

    /**
     * Keeps the caller's list reference, not a copy, so later edits to that list show on the next
     * redraw.
     */
    public UserNoteTwoAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_note_two_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Position maps directly to list index, so the rows keep the list's order.
        holder.item_user_note_two_adapter_tv.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView item_user_note_two_adapter_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_user_note_two_adapter_tv = itemView.findViewById(R.id.item_user_note_two_adapter_tv);
        }
    }
}
