/*
 * Backs a grid of picked images, where the list holds image paths plus a trailing "1" entry that
 * stands for the add-image slot. refresh replaces the paths and delete removes one. Both keep the
 * add slot at the end when there is room, then rebind every row. Clicks on a row or its text view
 * go to the registered ClickInterface with the row's position, and the caller decides what an
 * add-slot or image click means.
 */
package com.altero.huaxiu.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.altero.huaxiu.R;
import com.altero.huaxiu.model.utils.NoMoreClickListener;

import java.util.ArrayList;
import java.util.List;

public class UsedDealIssueImageAdapter extends RecyclerView.Adapter<UsedDealIssueImageAdapter.ViewHolder> {

    private Context context;

    // "1" marks the trailing "add image" slot
    private List<String> list = new ArrayList<String>() {{
        add("1");
    }};
    private ClickInterface clickInterface;

    public UsedDealIssueImageAdapter(Context context) {
        this.context = context;
    }

    public void refresh(ArrayList<String> list) {
        this.list.clear();
        this.list.addAll(list);
        // The add slot is appended only when fewer than 9 paths were passed. So 8 paths give 9
        // rows ending in the slot, and 9 paths give 9 image rows with no slot.
        if (this.list.size() < 9) {
            this.list.add("1");
        }
        notifyDataSetChanged();
    }

    public void delete(int position) {
        list.remove(position);
        // Re-adds the slot when the removal emptied the list or left an image last. For example,
        // deleting from 9 images leaves 8, and the slot comes back.
        if (list.isEmpty() || !list.get(list.size() - 1).equals("1")) {
            list.add("1");
        }
        notifyDataSetChanged();
    }


    public void setOnclick(ClickInterface clickInterface) {
        this.clickInterface = clickInterface;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.useddealissueimage_item, parent, false);
        ViewHolder myholder = new ViewHolder(v);
        return myholder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The holder is kept out of reuse, so the visibility changes made below for image rows
        // never carry into a holder showing the add slot.
        holder.setIsRecyclable(false);

        if (!list.get(position).equals("1")) {
            holder.iv2.setVisibility(View.GONE);
            holder.tv.setVisibility(View.VISIBLE);
            Glide.with(context).load(list.get(position)).into(holder.iv);
        }

        holder.itemView.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                if (clickInterface != null) {
                    // position is the index at bind time; it stays current because every change
                    // above calls notifyDataSetChanged, which rebinds all rows.
                    clickInterface.onItemClick(v, position);
                }
            }
        });
        holder.tv.setOnClickListener(new NoMoreClickListener() {
            @Override
            protected void OnMoreClick(View v) {
                if (clickInterface != null) {
                    clickInterface.onTextViewClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            tv = itemView.findViewById(R.id.tv);
            iv2 = itemView.findViewById(R.id.iv2);
        }

        ImageView iv;
        TextView tv;
        RelativeLayout iv2;
    }

    public interface ClickInterface {
        void onItemClick(View view, int position);

        void onTextViewClick(View view, int position);
    }
}
