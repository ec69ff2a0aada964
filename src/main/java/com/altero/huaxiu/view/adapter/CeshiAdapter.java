/*
 * Binds each path in its list to one ImageView, loaded through Glide and center-cropped. Each
 * refresh swaps in the caller's list and redraws every row. Until the first refresh, the list is
 * empty and no rows are shown.
 */
package com.altero.huaxiu.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.altero.huaxiu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Thumbnails of the pictures picked for a form (feedback, complaint, evaluation, order). The list
 * holds local file paths and is replaced as a whole by refresh.
 */
public class CeshiAdapter extends RecyclerView.Adapter<CeshiAdapter.ViewHolder> {

    private Context context;
    /**
     * Starts as an empty list, so the count is 0 before any refresh. If refresh passes null,
     * getItemCount also reports 0.
     */
    private List<String> list = new ArrayList<>();

    public CeshiAdapter(Context context) {
        this.context = context;
    }

    public void refresh(List<String> list) {
        // Stores the caller's list reference, not a copy. Later changes the caller makes to that
        // list appear only after another notify.
        this.list = list;
        // notifyDataSetChanged redraws all rows, because the new list may differ in length and
        // order from the old one.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ceshi_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // centerCrop scales each picture to fill the view and trims whatever overflows, so every
        // thumbnail fills its cell whatever the picture's proportions.
        Glide.with(context).load(list.get(position)).centerCrop().into(holder.item_ceshi_adapter_iv);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView item_ceshi_adapter_iv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_ceshi_adapter_iv = itemView.findViewById(R.id.item_ceshi_adapter_iv);
        }
    }
}
