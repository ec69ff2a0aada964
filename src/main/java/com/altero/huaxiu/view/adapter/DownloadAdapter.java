/*
 * Shows each string of a list, given at construction, in one TextView row. The adapter has no
 * method to replace the list after construction. Row count and content come straight from that
 * list by position.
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
 * The update notes shown in the download dialog, one line per note.
 */
public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.ViewHolder> {

    private Context context;
    /**
     * May be null. getItemCount then reports 0, so onBindViewHolder never indexes into it.
     */
    private List<String> list;

    /**
     * Keeps the caller's list reference; any later change the caller makes to that list shows on
     * the next redraw.
     */
    public DownloadAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_download_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Row position maps one-to-one to list index, so the rows keep the list's order.
        holder.item_download_adapter_tv.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView item_download_adapter_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_download_adapter_tv = itemView.findViewById(R.id.item_download_adapter_tv);
        }
    }
}
